/*
 * Holds a latitude, a longitude and an address as public fields, with the coordinates as doubles.
 */
package com.renvovan.travel.provider.pojo;

public class GeoMessage {

    public double latitude;    //纬度

    public double longtitude; //经度

    public String address;    //地址
}
