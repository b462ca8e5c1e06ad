/*
 * A clickable span for a member's name. A tap posts UserClickEvent with that member's id and
 * nickname on the default EventBus. The text is painted in the assist blue without an underline.
 */
package com.renvovan.travel.timeline.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvovan.travel.R;
import com.renvovan.travel.event.UserClickEvent;
import com.renvovan.travel.utils.ResourceUtil;

import de.greenrobot.event.EventBus;

/**
 * A member's name in a moment's likes or comments; tapping it posts UserClickEvent for that member.
 */
public class TouchSpan extends ClickableSpan {

    private final String memberId;
    private final String nickName;

    public TouchSpan(Context context, String memberId, String nickName) {
        this.memberId = memberId;
        this.nickName = nickName;
    }

    @Override
    public void onClick(View widget) {
        EventBus.getDefault().post(new UserClickEvent(memberId, nickName));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // These settings replace ClickableSpan's default link look, which uses the link colour and
        // an underline.
        ds.setColor(ResourceUtil.getColor(R.color.assist_blue));
        ds.setUnderlineText(false);
    }
}
