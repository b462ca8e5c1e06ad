/*
 * Holds one area as an id and a name, filled either by Gson from the AREA_ID and AREA_NAME keys or
 * through the two-argument constructor.
 */
package com.renvovan.travel.provider.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AreaData implements Serializable {

    @SerializedName("AREA_ID")
    public String areaId;

    @SerializedName("AREA_NAME")
    public String areaName;


    public AreaData() {

    }

    public AreaData(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        // Only the name is returned, so wherever an AreaData is shown as text only the name
        // appears; a null name gives null.
        return areaName;
    }

}
