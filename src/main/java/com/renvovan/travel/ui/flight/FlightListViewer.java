/*
 * Contract between the flight list screen and its presenter: request methods paired with callbacks
 * for the trip list and flight search results.
 */
package com.renvovan.travel.ui.flight;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.provider.pojo.HlTrip;

import java.util.List;

public interface FlightListViewer extends IBaseViewer{

    void getData();

    void onGetData(List<HlTrip> data);

    void searchFlight(String flightNum, String date);

    void onSearchFlight(Flight flight);
}
