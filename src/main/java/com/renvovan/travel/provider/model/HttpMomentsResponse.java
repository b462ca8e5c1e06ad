/*
 * Backend answer whose data is a list of Moment entries, beside the inherited resultCode.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.Moment;

import java.util.List;

public class HttpMomentsResponse extends HttpBaseResponse {

    private List<Moment> data;

    public List<Moment> getData() {
        return data;
    }

    public void setData(List<Moment> data) {
        this.data = data;
    }
}
