/*
 * Methods the trip tab view forwards to TabTripPresenter, plus the result callbacks the presenter
 * invokes on it.
 */
package com.renvovan.travel.ui.fragment.trip;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.model.HttpLastTripModel;
import com.renvovan.travel.provider.pojo.Flight;

/**
 * 行程
 */
public interface TabTripViewer extends IBaseViewer {

    void getLastTrip(boolean hasDialog);

    /**
     * Receives null whenever no trip could be loaded.
     */
    void onGetLastTrip(HttpLastTripModel lastTripModel);

    void shareWechat(int type, String content);

    void searchFlight(String flightNum, String date);

    void onSearchFlight(Flight flight);

}
