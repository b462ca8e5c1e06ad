/*
 * Response shape whose data field holds one LineLikeItem, on top of the HttpBaseResponse fields.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.LineLikeItem;

public class HttpCommentLikeResponse extends HttpBaseResponse {

	private LineLikeItem data;

	public LineLikeItem getData() {
		return data;
	}

	public void setData(LineLikeItem data) {
		this.data = data;
	}
}
