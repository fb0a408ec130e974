/*
 * Holds the city taken from a reverse-geocoding answer's addressComponent. A null or empty city
 * stops the weather lookup.
 */
package com.valdanix.peiqi.data.weather.location;

import java.io.Serializable;

/**
 * addressComponent 逆地理编码的地址信息: the city of a reverse-geocoded address.
 */
public class AddressLoc implements Serializable {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "AddressLoc{" +
                "city='" + city + '\'' +
                '}';
    }
}
