/*
 * Holds one delivery location read from JSON: an id, a name, a street address, city and zip code,
 * plus latitude, longitude and a distance value. Each field is filled from the key named in its
 * annotation. With no setters, values come only from deserialization and stay at Java defaults
 * when a key is absent.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

public class DeliveryPoint {
    @SerializedName("id")
    private int id;

    @SerializedName("distance")
    private float distance;

    @SerializedName("name")
    private String name;

    @SerializedName("deliveryAddress")
    private String deliveryAddress;

    @SerializedName("deliveryCity")
    private String deliveryCity;

    @SerializedName("deliveryZipCode")
    private String deliveryZipCode;

    /**
     * Coordinates are floats, which keep only about seven significant decimal digits.
     */
    @SerializedName("latitude")
    private float latitude;

    @SerializedName("longitude")
    private float longitude;

    public int getId() {
        return id;
    }

    public float getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public String getDeliveryZipCode() {
        return deliveryZipCode;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

}
