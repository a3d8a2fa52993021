// Stand-in for CityPicker (com.zaaach.citypicker): the city the app located itself in.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
