/*
 * Backend answer whose data is one User, beside the inherited resultCode.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.User;

public class HttpUserModel extends HttpBaseResponse {

    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
