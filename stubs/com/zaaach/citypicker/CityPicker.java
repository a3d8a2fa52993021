// Stand-in for CityPicker (com.zaaach.citypicker): a list dialog of the located city (when known)
// followed by a fixed list of major cities; a tap calls onPick(position, city), dismissing onCancel().
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京", "苏州", "成都", "重庆", "武汉", "西安", "天津"};

    private final FragmentActivity activity;
    private LocatedCity locatedCity;
    private OnPickListener listener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /** The list dialog has no animation to switch; kept for the builder chain. */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final List<City> cities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (locatedCity != null && !TextUtils.isEmpty(locatedCity.getName())) {
            cities.add(locatedCity);
            labels.add("当前定位：" + locatedCity.getName());
        }
        for (String c : CITIES) {
            cities.add(new City(c, "", ""));
            labels.add(c);
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> listener.onPick(which, cities.get(which)))
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }
}
