/*
 * Contract for the friend trip screen: request trips by mobile number, then receive the list,
 * which is null after a network failure.
 */
package com.renvovan.travel.ui.flight.friendtrip;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.HlTrip;

import java.util.List;

public interface FriendTripViewer extends IBaseViewer{

    void getFriendTrip(String fMobile);

    void onGetFriendTrip(List<HlTrip> data);
}
