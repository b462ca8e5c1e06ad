/*
 * Bottom-anchored popup holding a text field and a send button for entering a comment. show
 * toggles it, opening it at the screen bottom and raising the keyboard, and dismiss hides the
 * keyboard as well. A send with non-empty text passes the text to the TFClickListener and closes
 * the popup.
 */
package com.renvovan.travel.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.renvovan.travel.R;
import com.renvovan.travel.ui.adapter.TFClickListener;
import com.wangjie.androidbucket.utils.ABAppUtil;

public class CommentInputPopup extends PopupWindow {

    private View contentView;
    private EditText inputEt;
    private Button sendBtn;

    private Context context;

    public CommentInputPopup(final Context context) {
        super(context);
        this.context = context;
        if(contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_moment_comment_input, null);
        }

        inputEt = (EditText) contentView.findViewById(R.id.pop_moment_input_et);
        sendBtn = (Button) contentView.findViewById(R.id.pop_moment_input_send_btn);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup; it must be focusable so
        // the EditText can receive keyboard input.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setAnimationStyle(R.style.animDialogPushUp);
        // 使控件在键盘之上
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        sendBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputStr = inputEt.getText().toString();
                // Empty text or a missing listener leaves the popup open and does nothing.
                if(!TextUtils.isEmpty(inputStr) && null != tfClickListener) {
                    tfClickListener.onClick(v, inputStr);
                    dismiss();
                }
            }
        });
    }

    /**
     * 显示popup
     * @param view
     * 把popup改成窗口的样子，不和parent view绑定
     */
    public void show(View view) {
        // Calling show while the popup is visible closes it, so one button can both open and close
        // it.
        if(this.isShowing()) {
            dismiss();
        } else {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            ABAppUtil.showSoftInput(context, inputEt);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Outside touches and sends both end here, so the keyboard is hidden together with the
        // popup.
        ABAppUtil.hideSoftInput(context, inputEt);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        ABAppUtil.hideSoftInput(context, inputEt);
    }

    /**
     * input 的placeholder
     */
    public void setPlaceHolder(String content) {
        inputEt.setHint(content);
    }

    private TFClickListener tfClickListener;

    public TFClickListener getTfClickListener() {
        return tfClickListener;
    }

    public void setTfClickListener(TFClickListener tfClickListener) {
        this.tfClickListener = tfClickListener;
    }
}
