// Stand-in for AMap search SDK's PoiSearch (com.amap.api.services.poisearch): keyword search over the places
// of the stand-in place data (com.amap.standin.Places) instead of AMap's servers. A place matches when its
// name or address contains the keyword and it lies in the query's city; the answer (1000 with all the matches,
// possibly none, on one page) is posted to the main thread, as AMap calls back.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.standin.Places;

import java.util.ArrayList;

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
        for (Places.Place p : Places.ALL) {
            if ((p.name.contains(query.keyword) || p.address.contains(query.keyword)) && p.inCity(query.city)) {
                found.add(new PoiItem(p));
            }
        }
        final PoiResult result = new PoiResult(query, found);
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public static class Query {
        final String keyword, city;

        /** keyword, POI type (not used by the stand-in's data), city name or city code ("" for all). */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        /** The app asks the first page only, which holds every match here. */
        public void setPageSize(int pageSize) {
        }

        public void setPageNum(int pageNum) {
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
