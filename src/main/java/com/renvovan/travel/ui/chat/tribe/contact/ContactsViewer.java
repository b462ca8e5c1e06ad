/*
 * View side of ContactsPresenter, which passes the server's friend list here after a successful
 * load.
 */
package com.renvovan.travel.ui.chat.tribe.contact;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.TFContact;

import java.util.List;

public interface ContactsViewer extends IBaseViewer {

    void onGetContacts(List<TFContact> contacts);
}
