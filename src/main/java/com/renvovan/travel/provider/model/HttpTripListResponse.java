/*
 * Backend answer for listing trips; the trips sit in data.tripList, and either level is null when
 * the JSON lacks it.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.HlTrip;

import java.util.List;

public class HttpTripListResponse extends HttpBaseResponse {

    private TripListData data;

    public TripListData getData() {
        return data;
    }

    public void setData(TripListData data) {
        this.data = data;
    }

    /**
     * Matches the object nested under data; Gson fills tripList in the order of the JSON array.
     */
    public static class TripListData {
        private List<HlTrip> tripList;

        public List<HlTrip> getTripList() {
            return tripList;
        }

        public void setTripList(List<HlTrip> tripList) {
            this.tripList = tripList;
        }
    }
}
