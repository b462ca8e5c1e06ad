/*
 * A vertical layout rebuilt for each moment. updateWithItem clears it and adds one line with the
 * likes text when there are likes. It then adds one line per comment; tapping a comment line posts
 * CommentClickEvent with the commenter's nickname, the moment's shareId, the comment id and the
 * list position.
 */
package com.renvovan.travel.timeline.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovan.travel.event.CommentClickEvent;
import com.renvovan.travel.provider.pojo.LineCommentItem;
import com.renvovan.travel.provider.pojo.Moment;

import de.greenrobot.event.EventBus;

/**
 * A moment's likes and comments, their names clickable; tapping a comment posts CommentClickEvent
 * so it can be replied to.
 */
public class CommentView extends LinearLayout {

    public CommentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateWithItem(final Moment moment, final int position) {
        // Clearing first lets a recycled row be bound to another moment without leftover lines.
        removeAllViews();
        // The likes line needs both a non-empty likes list and a prepared span string.
        if (!moment.likes.isEmpty() && moment.likeSpanStr != null) {
            addView(newLine(moment.likeSpanStr));
        }
        // The loop stops at the shorter of the two lists, so a comment without a prepared string
        // is not shown; for example, 3 comments and 2 strings give 2 lines.
        for (int i = 0; i < moment.commentSpanStrs.size() && i < moment.comments.size(); i++) {
            final LineCommentItem comment = moment.comments.get(i);
            TextView commentTv = newLine(moment.commentSpanStrs.get(i));
            commentTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CommentClickEvent(comment.nickName, moment.shareId, comment.commentId, position));
                }
            });
            addView(commentTv);
        }
    }

    private TextView newLine(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // LinkMovementMethod is what makes the TouchSpan names inside the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }
}
