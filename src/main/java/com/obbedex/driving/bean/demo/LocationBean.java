/*
 * Location record built on Result that carries every value as a raw string: clue id and types, a
 * time, a start and end angle, a radius, a name and a latitude/longitude pair. Nothing is parsed
 * or checked, so numeric fields such as lat, lon or radius keep whatever text was set and may be
 * null. Callers must convert them to numbers themselves and handle bad or missing values.
 */
package com.obbedex.driving.bean.demo;

import com.obbedex.driving.base.Result;

public class LocationBean extends Result {

    private String clueId;
    private String cluetype;
    private String dataype;
    private String time;
    private String startangle;
    private String endangle;
    private String radius;
    private String name;
    /**
     * Kept as text, so getLat/getLon return exactly the string that was set, not a normalised
     * number.
     */
    private String lat;
    private String lon;

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public String getDataype() {
        return dataype;
    }

    public void setDataype(String dataype) {
        this.dataype = dataype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartangle() {
        return startangle;
    }

    public void setStartangle(String startangle) {
        this.startangle = startangle;
    }

    public String getEndangle() {
        return endangle;
    }

    public void setEndangle(String endangle) {
        this.endangle = endangle;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
