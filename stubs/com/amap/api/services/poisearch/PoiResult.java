// Stand-in for AMap search SDK's PoiResult (com.amap.api.services.poisearch): the answer to a PoiSearch.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<SuggestionCity> suggestionCitys;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<SuggestionCity> suggestionCitys) {
        this.query = query;
        this.pois = pois;
        this.suggestionCitys = suggestionCitys;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** Cities where the keyword finds places, when it finds none in the asked city. */
    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCitys;
    }
}
