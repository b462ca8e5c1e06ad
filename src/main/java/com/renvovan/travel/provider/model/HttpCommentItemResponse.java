/*
 * Response shape whose data field holds a single LineCommentItem, on top of the HttpBaseResponse
 * fields.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.LineCommentItem;

public class HttpCommentItemResponse extends HttpBaseResponse {

    private LineCommentItem data;

    public LineCommentItem getData() { return data;}

    public void setData(LineCommentItem data) { this.data = data;}

}
