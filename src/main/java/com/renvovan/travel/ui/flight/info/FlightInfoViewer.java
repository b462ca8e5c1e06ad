/*
 * Callbacks between the flight screen and its presenter: the actions start a save or delete, and
 * the on methods receive the results.
 */
package com.renvovan.travel.ui.flight.info;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.provider.pojo.HlTrip;

public interface FlightInfoViewer extends IBaseViewer {
    void addFlight(Flight flight);

    void onAddFlight(HlTrip trip);

    void deleteFlight(String id);

    void onDeleteFlight();
}
