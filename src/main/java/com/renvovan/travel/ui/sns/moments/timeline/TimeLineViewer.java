/*
 * The contract between TimeLinePresenter and the timeline screen. The presenter invokes the
 * on-callbacks for like, unlike and comment on success, passing back the itemPosition it was given
 * so the screen can locate the affected row.
 */
package com.renvovan.travel.ui.sns.moments.timeline;

import com.renvovan.travel.base.IBaseViewer;
import com.renvovan.travel.provider.pojo.LineCommentItem;
import com.renvovan.travel.provider.pojo.LineLikeItem;
import com.renvovan.travel.provider.pojo.Moment;

import java.util.List;

public interface TimeLineViewer extends IBaseViewer {
    void getMoments();
    void onGetMoments(List<Moment> messages);

    void lineLike(String id, int itemPosition);
    void onLineLike(LineLikeItem lineLikeItem, int itemPosition);

    void cancelLike(String id, int itemPosition);
    void onCancelLike(String memberId, int itemPosition);

    void comment(LineCommentItem commentItem, int itemPosition);
    void onComment(LineCommentItem comment, int itemPosition);
}
