/*
 * Response shape for the latest trip: Gson's SerializedName maps the JSON keys data1, data2 and
 * data3 onto a trip, a TravelSub and a list of TravelFriend. The Java field names therefore differ
 * from the keys on the wire.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.provider.pojo.TravelFriend;
import com.renvovan.travel.provider.pojo.TravelSub;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HttpLastTripModel extends HttpBaseResponse {

    /**
     * Renaming the Java field is harmless, but changing the annotation value stops the data1 key
     * from filling this field.
     */
    @SerializedName("data1")
    private HlTrip trip;


    @SerializedName("data2")
    private TravelSub travelSub;



    @SerializedName("data3")
    private List<TravelFriend> friends;




    public HlTrip getTrip() {
        return trip;
    }

    public void setTrip(HlTrip trip) {
        this.trip = trip;
    }

    public TravelSub getTravelSub() {
        return travelSub;
    }

    public void setTravelSub(TravelSub travelSub) {
        this.travelSub = travelSub;
    }

    public List<TravelFriend> getFriends() {
        return friends;
    }

    public void setFriends(List<TravelFriend> friends) {
        this.friends = friends;
    }
}
