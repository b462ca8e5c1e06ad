/*
 * Base screen for every activity subclass. On creation it locks portrait, registers itself with
 * ActivityStackManager, then hands control to the subclass through processLogic and setListener
 * before wiring the title bar's close button. It keeps one lazily built loading dialog that
 * showLoadingDialog, cancelLoadingDialog and onError share, and onError turns a server result code
 * into a toast. The stack manager is told about the activity on create, on destroy and on back
 * press.
 */
package com.renvovan.travel.base;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.utils.ActivityStackManager;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidinject.annotation.present.AIAppCompatActivity;

public abstract class BaseActivity extends AIAppCompatActivity implements IBaseViewer {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏

        // Registered before any subclass code runs, so the activity is already on the stack while
        // processLogic executes; onDestroy removes it again.
        ActivityStackManager.getInstance().pushActivity(this);

        // Order matters: processLogic is expected to set the layout, setListener then binds to its
        // views, and closeActivity comes last because findViewById returns null until a content
        // view exists.
        processLogic(savedInstanceState);
        setListener();
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityStackManager.getInstance().popActivityWithFinish(this);
    }

    /**
     * 清空背景
     */
    public void clearBackground() {
        // Passing null removes the window background drawable entirely.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 设置标题栏文字
     */
    public void setTitleBarText(String title) {
        // The current layout must contain title_bar_title_tv; otherwise findViewById returns null
        // and setText throws.
        TextView titleText = (TextView) findViewById(R.id.title_bar_title_tv);
        titleText.setText(title);
    }

    public void setTitleBarText(int sourceId) {
        TextView titleText = (TextView) findViewById(R.id.title_bar_title_tv);
        titleText.setText(sourceId);
    }

    /**
     * 处理关闭activity
     */
    public void closeActivity() {
        ImageButton closeIbtn = (ImageButton) findViewById(R.id.title_bar_left_ibtn);
        // Screens without a title bar back button are skipped silently.
        if(closeIbtn != null) {
            closeIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes through onBackPressed so the close button and the hardware back key
                    // take the same path, including the stack manager update.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        ensureLoadingDialog();
        // A null or empty message falls back to the loading string resource.
        if(TextUtils.isEmpty(message)) {
            message = ResourceUtil.getString(R.string.loading);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Does nothing when no dialog was ever shown.
        if(loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    private void ensureLoadingDialog() {
        // Built once on first use and reused afterwards; touches outside do not dismiss the
        // spinner.
        if(loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onError(String resultCode) {
        cancelLoadingDialog();
        // A null code still closes the dialog but shows no toast. A known code is swapped for its
        // message: a code equal to RESULT_CODE_PWD_ERROR shows RESULT_MSG_PWD_ERROR, while a code
        // matching none of the constants is shown as the raw code string.
        if(null != resultCode) {
            String errorToast = resultCode;
            if(Constants.RESULT_CODE_FAIL.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_FAIL;
            } else if(Constants.RESULT_CODE_PARAM_EMPTY.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_PARAM_EMPTY;
            } else if(Constants.RESULT_CODE_FORMAT_ERROR.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_FORMAT_ERROR;
            } else if(Constants.RESULT_CODE_HAS_MEMBER.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_HAS_MEMBER;
            } else if(Constants.RESULT_CODE_NO_MEMBER.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_NO_MEMBER;
            } else if(Constants.RESULT_CODE_PWD_ERROR.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_PWD_ERROR;
            } else if(Constants.RESULT_CODE_CHECKCODE_ERROR.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_CHECKCODE_ERROR;
            } else if(Constants.RESULT_CODE_CUSTOM.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_CUSTOM;
            } else if(Constants.RESULT_CODE_ADD_FLIGHT_ERROR.equals(resultCode)) {
                errorToast = Constants.RESULT_MSG_ADD_FLIGHT_ERROR;
            }
            showToastMessage(errorToast);
        }
    }

    /**
     * 处理逻辑
     * @param savedInstanceState
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 设置监听,下级类进行实现
     */
    protected abstract void setListener();

}
