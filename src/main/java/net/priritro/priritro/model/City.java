/*
 * Holds a city name and its district names; districts starts as an empty list, so it is never null
 * unless the JSON or setDistricts sets it so.
 */
package net.priritro.priritro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city and the names of its districts.
 */
public class City extends BaseBean {
    private String city;
    private List<String> districts = new ArrayList<>();

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<String> getDistricts() {
        return districts;
    }

    public void setDistricts(List<String> districts) {
        this.districts = districts;
    }
}
