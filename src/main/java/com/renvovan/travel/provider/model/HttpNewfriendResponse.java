/*
 * Response shape whose data field holds a list of Newfriend entries; the list reference is stored
 * and returned as given.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.Newfriend;

import java.util.List;

public class HttpNewfriendResponse extends HttpBaseResponse {

    private List<Newfriend> data;

    public List<Newfriend> getData() {
        return data;
    }

    public void setData(List<Newfriend> data) {
        this.data = data;
    }


}
