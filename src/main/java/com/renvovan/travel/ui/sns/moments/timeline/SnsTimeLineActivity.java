/*
 * Shows a paged, pull-to-refresh list of shared moments. From it the user can like, unlike,
 * comment, reply to comments, preview pictures, open a member's page and start publishing. Each
 * network action goes to TimeLinePresenter, which answers through the TimeLineViewer callbacks
 * here. Those callbacks either reload from page one or change the adapter's list in place. pageNo
 * and endLoad hold the paging state shared by the first load, refresh, load-more and the event
 * handlers. EventBus events from list items and from the publish screen arrive in onEvent between
 * registration in processLogic and unregistration in onDestroy.
 */
package com.renvovan.travel.ui.sns.moments.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.base.TFApplication;
import com.renvovan.travel.customview.CommentInputPopup;
import com.renvovan.travel.customview.CommentLikePopup;
import com.renvovan.travel.customview.RecyclerDivider;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.event.CommentClickEvent;
import com.renvovan.travel.event.MomentsPublish;
import com.renvovan.travel.event.UserClickEvent;
import com.renvovan.travel.event.UserNotificatonEvent;
import com.renvovan.travel.provider.pojo.LineCommentItem;
import com.renvovan.travel.provider.pojo.LineLikeItem;
import com.renvovan.travel.provider.pojo.Moment;
import com.renvovan.travel.ui.adapter.SnsLineTimeAdapter;
import com.renvovan.travel.ui.adapter.TFClickSampleListener;
import com.renvovan.travel.ui.img.ImgPreviewActivity;
import com.renvovan.travel.ui.sns.moments.publish.SnsPublishActivity;
import com.renvovan.travel.ui.sns.user.SnsLineUserActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

import java.util.List;

@AILayout(R.layout.activity_sns_line_time)
public class SnsTimeLineActivity extends BaseActivity implements TimeLineViewer, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Intent extra key. A true value makes processLogic clear the pending moments alert when the
     * screen opens.
     */
    private static final String KEY_NEW_MOMEMT = "New_momemt";
    @AIView(R.id.title_bar_right_ibtn)
    private ImageButton rightIbtn;
    @AIPresenter
    private TimeLinePresenter presenter;
    @AIView(R.id.sns_line_time_recyclerview)
    private RecyclerView dataReView;
    @AIView(R.id.sns_line_time_fresh_layout)
    private BGARefreshLayout mRefreshLayout;

    /**
     * Owns the list that onGetMoments and onComment change directly through getList() before
     * calling notifyDataSetChanged.
     */
    private SnsLineTimeAdapter adapter;
    private String currentMemberId;
    /**
     * Next page to request. It starts at 1 and goes up only after a non-empty page arrives. It is
     * reset to 1 whenever the whole list must be rebuilt.
     */
    private int pageNo;
    /**
     * Set when a page comes back null or empty. It blocks further load-more requests until a
     * pull-to-refresh clears it.
     */
    private boolean endLoad;
    private CommentLikePopup likeAndCommetPop;

    public static Intent newIntent(Context context, boolean isNewMoment) {
        Intent intent = new Intent(context, SnsTimeLineActivity.class);
        intent.putExtra(KEY_NEW_MOMEMT, isNewMoment);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
        clearBackground();
        EventBus.getDefault().register(this);
        // Without the extra the flag defaults to false. With it, the moments alert is removed from
        // the app-wide map and a sticky event is posted, so subscribers that register later also
        // see the moments notification switched off.
        boolean isNewMoment = getIntent().getBooleanExtra(KEY_NEW_MOMEMT, false);
        if (isNewMoment) {
            TFApplication.alertMap.remove(Constants.ALERT_MOMENTS);
            EventBus.getDefault().postSticky(new UserNotificatonEvent(UserNotificatonEvent.NotifyType.moments, false));
        }
    }

    private void init() {
        setTitleBarText(R.string.text_shared_moment);
        rightIbtn.setImageResource(R.mipmap.ic_new_says);
        rightIbtn.setVisibility(View.VISIBLE);
        initViews();
        // Member id stored at login, or an empty string if none is stored. It becomes the author
        // of comments written on this screen.
        currentMemberId = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, "");
        pageNo = 1;
        // The first page request is issued here. beginRefreshing only starts the header's
        // refreshing display.
        getMoments();
        mRefreshLayout.beginRefreshing();
    }

    private void initViews() {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        adapter = new SnsLineTimeAdapter(context);
        dataReView.addItemDecoration(new RecyclerDivider(this));
        dataReView.setLayoutManager(new LinearLayoutManager(this));
        dataReView.setAdapter(adapter);
        adapter.setTfClickListener(new TFClickSampleListener() {

            @Override
            public void onChildClick(View v, int itemPosition) {
                switch (v.getId()) {
                    case R.id.item_sns_line_time_like_ibtn:
                        showLikeAndComment(v, itemPosition);
                        break;
                    case R.id.item_sns_line_time_picture_iv:
                        Moment pictureMoment = adapter.getList().get(itemPosition);
                        // pictures is a comma-separated string, so "a,b" becomes ["a","b"].
                        // Tapping the single-picture view always opens the preview at index 0.
                        String[] pics = pictureMoment.pictures.split(",");
                        startActivity(ImgPreviewActivity.newIntent(context, pics, 0));
                        break;
                    case R.id.item_sns_line_time_avatar_iv:
                        Moment avatarMoment = adapter.getList().get(itemPosition);
                        Intent intent = SnsLineUserActivity.newIntent(context, avatarMoment.memberId, avatarMoment.nickName);
                        startActivity(intent);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, int itemPosition) {
                // Tapping a picture inside a grid opens the preview at childPosition, the index of
                // the tapped picture in the split array.
                Moment moment = adapter.getList().get(itemPosition);
                String[] pics = moment.pictures.split(",");
                startActivity(ImgPreviewActivity.newIntent(context, pics, childPosition));
            }
        });
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
    }

    @AIClick({R.id.title_bar_right_ibtn})
    @Override
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_ibtn:
                showAddDialog();
                break;
        }
    }

    /**
     * The dialog can't be closed by an outside touch. Each choice dismisses it before starting the
     * publish screen with that moment type.
     */
    private void showAddDialog() {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_moment, null);
        final TFDialogBuilder dialogBuilder = TFDialogBuilder.getInstance(context);
        dialogBuilder.setCustomView(dialogView);
        dialogBuilder.isCancelableOnTouchOutside(false);
        dialogBuilder.show();
        final TextView picTv = (TextView) dialogView.findViewById(R.id.dialog_add_moment_picture_tv);
        final TextView textTv = (TextView) dialogView.findViewById(R.id.dialog_add_moment_text_tv);
        picTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // 1: picture moment
                Intent intent = SnsPublishActivity.newIntent(context, Constants.MOMENT_PUBLISH_PIC);
                startActivity(intent);
            }
        });
        textTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // 2: text moment
                Intent intent = SnsPublishActivity.newIntent(context, Constants.MOMENT_PUBLISH_TEXT);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getMoments() {
        presenter.getMoments(pageNo);
    }

    @Override
    public void onGetMoments(List<Moment> messages) {
        // Both indicators are stopped, because this callback serves the first load, refresh and
        // load-more alike.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        // An empty or null page leaves the list and pageNo untouched and only marks the end, so
        // the items already shown stay.
        if (messages == null || messages.size() == 0) {
            endLoad = true;
            return;
        }
        List<Moment> list = adapter.getList();
        // Page 1 replaces the list, and later pages append. For example, a refresh loads page 1
        // and sets pageNo to 2, then load-more appends page 2 and sets pageNo to 3.
        if (pageNo == 1) {
            list.clear();
            list.addAll(messages);
        } else {
            list.addAll(messages);
        }
        pageNo++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void lineLike(String messageId, int itemPosition) {
        presenter.lineLike(messageId, itemPosition);
    }

    @Override
    public void onLineLike(LineLikeItem lineLikeItem, int itemPosition) {
        // A successful like rebuilds the list from page one, so each moment's isLike and likeUpId
        // come fresh from the server before the next toggle.
        pageNo = 1;
        getMoments();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelLike(String msgLikeId, int itemPosition) {
        presenter.cancelLike(msgLikeId, itemPosition);
    }

    @Override
    public void onCancelLike(String likeId, int itemPosition) {
        // A successful unlike also reloads from page one to refresh the like state shown.
        pageNo = 1;
        getMoments();
    }

    @Override
    public void comment(LineCommentItem commentItem, int position) {
        presenter.comment(commentItem, position);
    }

    @Override
    public void onComment(LineCommentItem commentItem, int itemPosition) {
        // itemPosition is the adapter index captured when the popup opened. The comment returned
        // by the server is appended to that moment's comments without a reload.
        Moment moment = adapter.getList().get(itemPosition);
        List<LineCommentItem> itemLists = moment.comments;
        itemLists.add(commentItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts paging at 1 and clears endLoad, so load-more works again after the end
        // had been reached.
        pageNo = 1;
        getMoments();
        endLoad = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value reports whether a new page request was started. Once endLoad is set, a
        // toast is shown instead and false is returned.
        if (!endLoad) {
            getMoments();
        } else {
            showToastMessage("已加载完");
        }
        return !endLoad;
    }

    /**
     * The popup shows like or unlike according to item.isLike. A liked item is unliked by its
     * likeUpId, and an unliked one is liked by its shareId. The comment option builds a top-level
     * comment with flag COMMENT_REPLY, no reviewId and an empty placeholder.
     */
    private void showLikeAndComment(View view, final int position) {
        final Moment item = adapter.getList().get(position);
        likeAndCommetPop = new CommentLikePopup(context);
        likeAndCommetPop.toggleLikeView(item.isLike);
        likeAndCommetPop.show(view);
        final View pView = view;
        likeAndCommetPop.setLikeListener(new CommentLikePopup.TFCommentLikeListener() {
            @Override
            public void onLiked() {
                if (item.isLike) {
                    cancelLike(item.likeUpId, position);
                } else {
                    lineLike(item.shareId, position);
                }
            }

            @Override
            public void onComment() {
                LineCommentItem commentItem = new LineCommentItem();
                commentItem.infoId = item.shareId;
                commentItem.memberId = currentMemberId;
                commentItem.flag = Constants.COMMENT_REPLY;
                showCommentInput(pView, commentItem, position, "");
            }
        });
    }

    /**
     * On submit, the typed text is written into commentItem.info and sent. Each submit from this
     * popup reuses the same commentItem object.
     */
    private void showCommentInput(View pView, final LineCommentItem commentItem, final int position, String placehodler) {
        CommentInputPopup commentInput = new CommentInputPopup(context);
        commentInput.show(pView);
        commentInput.setPlaceHolder(placehodler);
        commentInput.setTfClickListener(new TFClickSampleListener() {
            @Override
            public void onClick(View view, String text) {
                commentItem.info = text;
                comment(commentItem, position);
            }
        });
    }

    /**
     * With EventBus's onEvent convention and an Object parameter, every posted event type reaches
     * this method. Only three types are handled, and the rest are ignored.
     */
    public void onEvent(Object evt) {
        if (evt instanceof MomentsPublish) {
            MomentsPublish publishedEvent = (MomentsPublish) evt;
            if (publishedEvent.isPublished()) {
                pageNo = 1;
                getMoments();
            }
        } else if (evt instanceof CommentClickEvent) {
            CommentClickEvent commentEvent = (CommentClickEvent) evt;
            // A reply to a comment: the placeholder is the reply prefix plus the nickname and a
            // colon. reviewId is the clicked comment's id, the flag is COMMENT_REPLY_USER, and the
            // popup is anchored to the RecyclerView.
            String placeHolder = "回复" + commentEvent.nickName + ":";
            LineCommentItem commentItem = new LineCommentItem();
            commentItem.infoId = commentEvent.infoId;
            commentItem.memberId = currentMemberId;
            commentItem.reviewId = commentEvent.commentId;
            commentItem.flag = Constants.COMMENT_REPLY_USER;
            showCommentInput(dataReView, commentItem, commentEvent.position, placeHolder);
        } else if (evt instanceof UserClickEvent) {
            UserClickEvent userClickEvent = (UserClickEvent) evt;
            startActivity(SnsLineUserActivity
                    .newIntent(context, userClickEvent.memberId, userClickEvent.nickname));
        }
    }

    @Override
    public void onError(String code) {
        // After the base error handling, both indicators are stopped so that a failed request
        // doesn't leave the list refreshing or loading.
        super.onError(code);
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
