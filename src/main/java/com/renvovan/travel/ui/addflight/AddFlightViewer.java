/*
 * Contract between the add-flight screen and its presenter, for starting a search and receiving
 * the found flight.
 */
package com.renvovan.travel.ui.addflight;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.Flight;

public interface AddFlightViewer extends IBaseViewer {
  void searchFlight(String flight,String date);
  void onSearchFlight(Flight flight);
}
