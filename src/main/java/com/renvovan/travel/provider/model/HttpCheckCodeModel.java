/*
 * Backend answer that carries one CheckCode as data, beside the resultCode inherited from
 * HttpBaseResponse.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.CheckCode;

public class HttpCheckCodeModel extends HttpBaseResponse {

    private CheckCode data;

    public CheckCode getData() {
        return data;
    }

    public void setData(CheckCode data) {
        this.data = data;
    }
}
