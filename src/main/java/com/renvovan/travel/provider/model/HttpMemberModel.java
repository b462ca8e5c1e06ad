/*
 * Response shape carrying one MemberModel in data; toString prints only that field, not the base
 * response fields, and writes null when it is absent.
 */
package com.renvovan.travel.provider.model;

public class HttpMemberModel extends HttpBaseResponse {

    private MemberModel data;

    public MemberModel getData() {
        return data;
    }

    public void setData(MemberModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "{" +
                "data=" + (data == null ? "null" : data.toString()) +
                '}';
    }
}
