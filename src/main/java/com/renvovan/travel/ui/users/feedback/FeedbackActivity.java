/*
 * Collects free-text feedback and submits it through the presenter. Pressing submit checks that
 * the text is not empty, then hands it to feedback. The presenter's success callback, onFeedback,
 * shows a confirmation and closes the screen.
 */
package com.renvovan.travel.ui.users.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * 意见反馈
 */

@AILayout(R.layout.activity_feedback_add)
public class FeedbackActivity extends BaseActivity implements FeedbackViewer {

    @AIView(R.id.feedback_add_content_et)
    private EditText contentEt;
    @AIPresenter
    private FeedbackPresenter presenter;

    @Override
    protected void setListener() { }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init(){
        setTitleBarText(R.string.text_advice_and_feedback);
    }


    @AIClick(R.id.feedback_add_submit_btn)
    @Override
    public void onClickCallbackSample(View view) {
        // Only the submit button is bound, through @AIClick, so other view ids fall through
        // silently.
        switch (view.getId()){
            case R.id.feedback_add_submit_btn:
                validate();
                break;
        }
    }

    private void validate(){
        String content=contentEt.getText().toString();
        // Empty input returns with no message, so the user gets no sign the press was ignored.
        if (TextUtils.isEmpty(content))
            return;
        feedback(content);
    }

    @Override
    public void feedback(String content) {
        presenter.feedback(content);
    }

    @Override
    public void onFeedback() {
        showToastMessage("成功反馈");
        // Leaves the screen the same way the back button does, once the server has confirmed.
        onBackPressed();
    }
}
