/*
 * Holds one friend entry as public fields named like their JSON keys, mostly upper case. Flight
 * keeps a list of these.
 */
package com.renvovan.travel.provider.pojo;

public class TravelFriend {
    public String name;

    /**
     * create_time and CREATE_TIME are separate fields, and so are FRIEND_ID and FRIENDS_ID. Each
     * is filled only from the key that matches it exactly.
     */
    public long create_time;
    public String ID;
    public String MEMBER_ID;
    public String NICK_NAME;
    public String MOBILE;
    public String INDUSTRY;
    public int SEX;
    public String HEAD_IMG_URL;
    public String PASSWORD;
    public int STATE;
    public String FRIEND_ID;
    public long CREATE_TIME;
    public String POSITION;
    public int NUM;
    public String FRIENDS_ID;
}
