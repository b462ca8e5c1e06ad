/*
 * Response shape whose data field holds a list of LineUserItem entries, stored and returned
 * without copying.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.LineUserItem;

import java.util.List;

public class HttpLineUserResponse extends HttpBaseResponse {
    private List<LineUserItem> data;

    public List<LineUserItem> getData() { return data;}

    public void setData(List<LineUserItem> data) { this.data = data;}
}
