/*
 * Small fixed-size popup with a like entry and a comment entry, shown to the left of an anchor
 * view. show toggles it, and a tap on either entry forwards to TFCommentLikeListener and closes
 * it. toggleLikeView switches the like label based on the current liked state.
 */
package com.renvovan.travel.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.wangjie.androidbucket.utils.ABTextUtil;

public class CommentLikePopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private RelativeLayout likeLayout;
    private RelativeLayout commentLayout;
    private ImageView likeIconIv;
    private TextView likeTextTv;

    private boolean isLike;

    public CommentLikePopup(Context context) {
        super(context);
        if(contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_moment_like, null);
        }
        likeLayout = (RelativeLayout) contentView.findViewById(R.id.pop_moment_like_layout);
        commentLayout = (RelativeLayout) contentView.findViewById(R.id.pop_moment_comment_layout);
        likeIconIv = (ImageView) contentView.findViewById(R.id.pop_moment_like_icon_iv);
        likeTextTv = (TextView) contentView.findViewById(R.id.pop_moment_like_text);

        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        setContentView(contentView);
        // Fixed 150 x 35 dp size converted to pixels; show relies on this width to place the
        // popup.
        setWidth(ABTextUtil.dip2px(context, 150.0F));
        setHeight(ABTextUtil.dip2px(context, 35.0F));
        setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so the window beneath keeps focus and input while the popup is up.
        setFocusable(false);
        setOutsideTouchable(true);
        update();
    }

    public void toggleLikeView(boolean isLiked) {
        // Shows 取消 when already liked, so the same entry undoes the like, and 赞 otherwise.
        if(isLiked) {
            likeTextTv.setText("取消");
        } else {
            likeTextTv.setText("赞");
        }
    }

    public void show(View view) {
        if(this.isShowing()) {
            dismiss();
        } else {
            int popupHeight = view.getHeight();
            int popupWidth = getWidth();
            int[] windowPos = new int[2];
            // The popup's right edge is placed at the anchor's left edge and its top at the
            // anchor's top: with the anchor at x 600, y 400 and a width of 300 px (150 dp at
            // density 2), it appears at x 300, y 400.
            view.getLocationOnScreen(windowPos); //获取锚点View在屏幕上的左上角坐标位置

            // 显示在锚点View的左侧
            int x = windowPos[0] - popupWidth;
            int y = windowPos[1];
            // NO_GRAVITY makes x and y absolute screen coordinates.
            showAtLocation(view, Gravity.NO_GRAVITY
                    , x
                    , y);
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing and the popup stays open.
        if (null != likeListener) {
            switch (v.getId()) {
                case R.id.pop_moment_like_layout: { //点赞
                    likeListener.onLiked();
                    break;
                }
                case R.id.pop_moment_comment_layout: { //评论动作
                    likeListener.onComment();
                    break;
                }
                default: {

                }
            }
            // Once a listener exists, any tap inside closes the popup, even one on an unmatched
            // id.
            dismiss();
        }
    }

    private TFCommentLikeListener likeListener;

    public TFCommentLikeListener getLikeListener() {
        return likeListener;
    }

    public void setLikeListener(TFCommentLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface TFCommentLikeListener {
        /**
         * 点赞监听
         */
        void onLiked();
        /**
         * 评论动作
         */
        void onComment();
    }
}
