/*
 * Holds one trip record as 21 private fields, each reached only through its own setter and getter.
 * No field has a SerializedName, so reflection-based mapping such as Gson's default reads and
 * writes the upper-case field names, for example ARRIVAL_TIME, rather than going through the
 * accessors. The accessor names differ from the field names. Nothing is validated or derived, and
 * no accessor reads or changes any field other than its own.
 */
package com.renvovan.travel.provider.pojo;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be passed as a whole wherever Java serialization is
 * used.
 */
public class HlTrip implements Serializable {

    private String HEAD_IMG_URL;
    /**
     * Times, dates, weather and stations are all kept as raw strings. Nothing here parses them, so
     * comparing two of them compares text.
     */
    private String ARRIVAL_TIME;
    private String GROUP_MEMBER_ID;
    private String LOGO_URL;
    private String GROUP_NOTICE;

    private String ARRIVAL_TERMINAL;
    private String HLTRIP_ID;
    private String DEPARTURE_WEATHER;
    private String DEPARTURE_STATION;
    private String AIRLINE_NAME;
    private String DEPARTURE_TERMINAL;
    private String GROUP_ID;
    private String MEMBER_ID;
    /**
     * CREATE_TIME and DISSOLUTION_TIME are the only long fields. Until they are set they read as
     * 0, while every String field reads as null.
     */
    private long CREATE_TIME;
    private String GROUP_NAME;
    private String TRIP_DATE;
    private String DEPARTURE_TIME;
    private long DISSOLUTION_TIME;
    private String FLIGHT_NUMBER;
    private String ARRIVAL_WEATHER;
    private String ARRIVAL_STATION;

    /**
     * Each setter stores its argument unchanged, so null, empty and duplicate values are all
     * accepted.
     */
    public void setArrival_time(String arrival_time){
        this.ARRIVAL_TIME = arrival_time;
    }

    public void setGroup_member_id(String group_member_id){
        this.GROUP_MEMBER_ID = group_member_id;
    }

    public void setLogo_url(String logo_url){
        this.LOGO_URL = logo_url;
    }

    public void setGroup_notice(String group_notice){
        this.GROUP_NOTICE = group_notice;
    }

    public void setArrival_terminal(String arrival_terminal){
        this.ARRIVAL_TERMINAL = arrival_terminal;
    }

    public void setHltrip_id(String hltrip_id){
        this.HLTRIP_ID = hltrip_id;
    }

    /**
     * Setting HEAD_IMG_URL affects only that field, even though LOGO_URL also holds an image
     * address.
     */
    public void setHead_img_url(String head_img_url) {
        this.HEAD_IMG_URL = head_img_url;
    }

    public void setDeparture_weather(String departure_weather){
        this.DEPARTURE_WEATHER = departure_weather;
    }

    public void setDeparture_station(String departure_station){
        this.DEPARTURE_STATION = departure_station;
    }

    public void setAirline_name(String airline_name){
        this.AIRLINE_NAME = airline_name;
    }

    public void setDeparture_terminal(String departure_terminal){
        this.DEPARTURE_TERMINAL = departure_terminal;
    }

    public void setGroup_id(String group_id){
        this.GROUP_ID = group_id;
    }

    public void setGroup_name(String group_name){
        this.GROUP_NAME = group_name;
    }

    public void setTrip_date(String trip_date){
        this.TRIP_DATE = trip_date;
    }

    public void setDeparture_time(String departure_time){
        this.DEPARTURE_TIME = departure_time;
    }

    public void setMember_id(String member_id){
        this.MEMBER_ID = member_id;
    }

    /**
     * Stores the long exactly as given; no range or unit check is made, so 0 and negative values
     * are kept.
     */
    public void setDissolution_time(long dissolution_time){
        this.DISSOLUTION_TIME = dissolution_time;
    }

    public void setFlight_number(String flight_number){
        this.FLIGHT_NUMBER = flight_number;
    }

    public void setCreate_time(long create_time){
        this.CREATE_TIME = create_time;
    }

    public void setArrival_weather(String arrival_weather){
        this.ARRIVAL_WEATHER = arrival_weather;
    }

    public void setArrival_station(String arrival_station){
        this.ARRIVAL_STATION = arrival_station;
    }

    /**
     * Each getter returns its field as stored, with no copy, default or formatting step, so a
     * field that was never set comes back as null or 0.
     */
    public String getArrival_time(){
        return this.ARRIVAL_TIME;
    }

    public String getGroup_member_id(){
        return this.GROUP_MEMBER_ID;
    }

    public String getLogo_url(){
        return this.LOGO_URL;
    }

    public String getGroup_notice(){
        return this.GROUP_NOTICE;
    }

    public String getArrival_terminal(){
        return this.ARRIVAL_TERMINAL;
    }

    public String getHltrip_id(){
        return this.HLTRIP_ID;
    }

    public String getHead_img_url() {
        return this.HEAD_IMG_URL;
    }

    public String getDeparture_weather(){
        return this.DEPARTURE_WEATHER;
    }

    public String getDeparture_station(){
        return this.DEPARTURE_STATION;
    }

    public String getAirline_name(){
        return this.AIRLINE_NAME;
    }

    public String getDeparture_terminal(){
        return this.DEPARTURE_TERMINAL;
    }

    public String getGroup_id(){
        return this.GROUP_ID;
    }

    public String getGroup_name(){
        return this.GROUP_NAME;
    }

    public String getTrip_date(){
        return this.TRIP_DATE;
    }

    public String getDeparture_time(){
        return this.DEPARTURE_TIME;
    }

    public String getMember_id(){
        return this.MEMBER_ID;
    }

    /**
     * Returns 0 if neither setDissolution_time nor a mapping of DISSOLUTION_TIME has filled the
     * field.
     */
    public long getDissolution_time(){
        return this.DISSOLUTION_TIME;
    }

    public String getFlight_number(){
        return this.FLIGHT_NUMBER;
    }

    public long getCreate_time(){
        return this.CREATE_TIME;
    }

    public String getArrival_weather(){
        return this.ARRIVAL_WEATHER;
    }

    public String getArrival_station(){
        return this.ARRIVAL_STATION;
    }

}
