/*
 * Response shape whose data field holds a list of TFContact entries; the list reference is stored
 * and returned as given.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.TFContact;

import java.util.List;

public class HttpContactsResponse extends HttpBaseResponse {

    private List<TFContact> data;

    public List<TFContact> getData() {
        return data;
    }

    public void setData(List<TFContact> data) {
        this.data = data;
    }


}
