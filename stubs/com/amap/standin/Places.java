// Stand-in data for the AMap location and search stand-ins (com.amap.api.location, com.amap.api.services):
// the named places of amap-places.json, a Java resource beside this class (stubs/ is a resource root, so the
// file lands on the class path next to Places.class, and in an APK's java resources). Replaces AMap's servers.
package com.amap.standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

public final class Places {

    /** Metres: a point farther than this from every place has no address. */
    public static final double REACH = 30000;

    public static final class Place {
        public String name, address, city, province, district, cityCode;
        public double lat, lon;

        /** As AMap writes an address: province (when not the city itself), city, district, street, place. */
        public String formatAddress() {
            return (province.equals(city) ? "" : province) + city + district + address + name;
        }

        /** True for an empty city (all of China), or a city named with or without "市", or its city code. */
        public boolean inCity(String query) {
            String q = query == null ? "" : query.trim();
            return q.isEmpty() || q.equals(cityCode) || city.replace("市", "").equals(q.replace("市", ""));
        }
    }

    public static final List<Place> ALL = load();

    private static List<Place> load() {
        try (Reader r = new InputStreamReader(Places.class.getResourceAsStream("amap-places.json"), "UTF-8")) {
            return Arrays.asList(new Gson().fromJson(r, Place[].class));
        } catch (IOException e) {
            throw new IllegalStateException("amap-places.json", e);
        }
    }

    /** The place nearest to the point, or null when none is within REACH. */
    public static Place nearest(double lat, double lon) {
        Place best = null;
        double bestDistance = REACH;
        for (Place p : ALL) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
