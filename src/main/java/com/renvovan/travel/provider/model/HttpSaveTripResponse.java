/*
 * Backend answer for saving a trip; the saved HlTrip sits one level down, in data.trip.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.HlTrip;

public class HttpSaveTripResponse extends HttpBaseResponse {

    private TripData data;

    public TripData getData() {
        return data;
    }

    public void setData(TripData data) {
        this.data = data;
    }

    /**
     * Matches the JSON object nested under data, which holds a single trip field; either level is
     * null when missing.
     */
    public static class TripData {
        private HlTrip trip;

        public HlTrip getTrip() {
            return trip;
        }

        public void setTrip(HlTrip trip) {
            this.trip = trip;
        }
    }
}
