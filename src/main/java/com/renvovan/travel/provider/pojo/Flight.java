/*
 * Groups one flight's details as public strings, plus a TravelSub totals object and a list of
 * TravelFriend entries.
 */
package com.renvovan.travel.provider.pojo;

import java.io.Serializable;
import java.util.List;

public class Flight implements Serializable {

    public String date;
    public String name;
    public String status;
    public String company;
    /**
     * Snake-case names such as fly_time and dep_temperature match JSON keys directly under
     * name-based mapping, because no field is annotated.
     */
    public String fly_time;
    public String distance;
    public TravelSub travelSub;
    public List<TravelFriend> friends;
    public String dep_temperature;
    public String arr_temperature;
    public String etd;
    public String eta;
    public String dep_time;
    public String arr_time;
    public String dep;
    public String arr;
    public String airmode;
    public String punctuality;


}
