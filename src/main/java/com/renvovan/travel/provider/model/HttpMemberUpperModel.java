/*
 * Response shape whose data field holds one UserUpper, on top of the HttpBaseResponse fields.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.UserUpper;

public class HttpMemberUpperModel extends HttpBaseResponse {
    private UserUpper data;

    public UserUpper getData() {
        return data;
    }

    public void setData(UserUpper data) {
        this.data = data;
    }
}
