// Stand-in for CityPicker (com.zaaach.citypicker): a city entry; the app reads its name only.
package com.zaaach.citypicker.model;

public class City {
    private final String name;

    /** name, province and AMap city code, as the app makes one; the stand-in keeps the name. */
    public City(String name, String province, String code) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
