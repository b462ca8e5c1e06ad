/*
 * Backend answer whose data is a list of AreaData; Gson leaves data null when the JSON has no data
 * field.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.AreaData;

import java.util.List;

public class HttpAreaResponse extends HttpBaseResponse {

    private List<AreaData> data;

    public List<AreaData> getData() {
        return data;
    }

    public void setData(List<AreaData> data) {
        this.data = data;
    }
}
