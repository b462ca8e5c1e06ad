/*
 * Holds one member's totals as ints: total time in minutes, number of flights, mileage, and friend
 * count.
 */
package com.renvovan.travel.provider.pojo;

public class TravelSub {
    public int TOTAL_TIME;    //累积飞行时间（分钟）合计
    public int TOTAL_NUMBER;    //累积飞行次数合计
    public int TOTAL_MILEAGE;    //累积飞行里程合计
    public String MEMBER_ID;    //用户MEIBER_ID
    public int FRIENDSNUM;   //好友数
}
