/*
 * Response shape whose data field holds a list of TribeMember entries; the list reference is
 * stored and returned as given.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.TribeMember;

import java.util.List;

public class HttpTribeMember extends HttpBaseResponse {

    private List<TribeMember> data;


    public List<TribeMember> getData() {
        return data;
    }

    public void setData(List<TribeMember> data) {
        this.data = data;
    }
}
