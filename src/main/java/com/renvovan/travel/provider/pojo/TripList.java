/*
 * Pairs a member id with one followed HLTRIP_ID.
 */
package com.renvovan.travel.provider.pojo;

public class TripList {

    public String MEMBER_ID;    //用户ID
    public String HLTRIP_ID;    //已关注HLTRIP_ID
}
