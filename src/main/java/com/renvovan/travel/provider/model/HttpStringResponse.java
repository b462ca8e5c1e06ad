/*
 * Backend answer whose data is a single string value.
 */
package com.renvovan.travel.provider.model;

public class HttpStringResponse extends HttpBaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Renders the inherited resultCode and data as text, for example {resultCode=SYS_001,
     * data=abc}.
     */
    @Override
    public String toString() {
        return "{" +
                "resultCode=" + getResultCode() +
                ", data=" + data +
                '}';
    }
}
