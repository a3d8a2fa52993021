// Stand-in for AMap search SDK's PoiSearch (com.amap.api.services.poisearch): keyword search over the places
// of the stand-in place data (com.amap.standin.Places) instead of AMap's servers. A place matches when its
// name or address contains the keyword and it lies in the query's city; the answer (1000 with the matches,
// possibly none) is posted to the main thread, as AMap calls back.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        Map<String, SuggestionCity> elsewhere = new LinkedHashMap<>();
        for (Places.Place p : Places.ALL) {
            if (p.name.contains(query.keyword) || p.address.contains(query.keyword)) {
                if (p.inCity(query.city)) {
                    found.add(new PoiItem(p));
                } else {
                    elsewhere.put(p.city, new SuggestionCity(p.city));
                }
            }
        }
        int from = Math.min(found.size(), Math.max(query.pageNum - 1, 0) * query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
        final PoiResult result = new PoiResult(query, page,
                found.isEmpty() ? new ArrayList<>(elsewhere.values()) : new ArrayList<>());
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum = 1;

        /** keyword, POI type (not used by the stand-in's data), city name or city code ("" for all). */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 also means the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
