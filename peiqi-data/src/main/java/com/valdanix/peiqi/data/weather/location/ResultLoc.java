/*
 * Wraps the AddressLoc part of a location result, so callers of ResponseLoc reach address data
 * through getResult and then getAddressComponent.
 */
package com.valdanix.peiqi.data.weather.location;

import java.io.Serializable;

public class ResultLoc implements Serializable {
    /**
     * addressComponent 逆地理编码的地址信息
     */
    private AddressLoc addressComponent;

    public AddressLoc getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressLoc addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public String toString() {
        // A null addressComponent prints as "null" rather than failing.
        return "ResultLoc{" +
                "addressComponent=" + addressComponent +
                '}';
    }
}
