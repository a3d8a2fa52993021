// Stand-in for AMap search SDK's SuggestionCity (com.amap.api.services.core): a city where a keyword that
// found nothing in the asked city would find places.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;

    public SuggestionCity(String cityName) {
        this.cityName = cityName;
    }
}
