/*
 * Holds a mobile number and a SAME_WAY_TIME value for one member, both as strings.
 */
package com.renvovan.travel.provider.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TribeMember implements Serializable {

    /**
     * Kept as a String here, while TFContact maps the same key to an Integer.
     */
    @SerializedName("SAME_WAY_TIME")
    public String sameWayTime;

    @SerializedName("MOBILE")
    public String mobile;

}
