/*
 * Backend answer with an int data value, which reads 0 when the field is absent.
 */
package com.renvovan.travel.provider.model;

public class HttpIntResponse extends HttpBaseResponse {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
