/*
 * Base fragment that builds its content view once and keeps it across view re-creation, so
 * onCreateView returns the same cached view each time. Subclasses create the view in initView
 * through setContentView, then run processLogic. onUserVisible fires whenever the visibility hint
 * turns true, including once after the activity is created. Like the activity base, it owns one
 * lazily built loading dialog and maps server result codes to toast messages in onError.
 */
package com.renvovan.travel.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvovan.travel.R;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidinject.annotation.present.AISupportFragment;

public abstract class BaseFragment extends AISupportFragment implements IBaseViewer{

    /**
     * Cached root view; once it is set, later onCreateView calls reuse it instead of inflating
     * again.
     */
    protected View mContentView;
    private ProgressDialog loadingDialog;

    public BaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First pass only: initView must call setContentView, or this method returns null and the
        // fragment has no view.
        if(mContentView == null) {
            initView(savedInstanceState);
            processLogic(savedInstanceState);
        } else {
            // On re-creation the cached view may still belong to the old container, and a view
            // that has a parent cannot be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fires onUserVisible once its activity exists for a fragment the user sees, including
        // fragments not shown through a pager; a pager's offscreen pages wait for their true hint.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checks the stored hint after the super call, and runs on each true hint, so
        // onUserVisible may run more than once and should tolerate repeats.
        if (this.getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog(String message) {
        ensureLoadingDialog();
        if(TextUtils.isEmpty(message)) {
            message = ResourceUtil.getString(R.string.loading);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Unlike the activity version, this builds the dialog if needed, so cancel always has a
        // dialog to act on even when nothing was shown.
        ensureLoadingDialog();
        loadingDialog.cancel();
    }

    private void ensureLoadingDialog() {
        if(loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    public String getFragmentTitle() {
        // Default label for subclasses that do not override it.
        return "NONE";
    }

    // 初始化view
    protected abstract void initView(Bundle savedInstanceState);

    // 处理逻辑
    protected abstract void processLogic(Bundle savedInstanceState);

    // fragment对用户可见时调用
    protected abstract void onUserVisible();

    protected void setContentView(@LayoutRes int layoutResID) {
        // Inflated with no parent, so the root stays detached until onCreateView returns it to the
        // container.
        mContentView = LayoutInflater.from(context).inflate(layoutResID, null);
    }

    @Override
    public void onError(String resultCode) {
        cancelLoadingDialog();
        // A null code only closes the dialog. Known codes map to their message constant, e.g.
        // RESULT_CODE_NO_MEMBER shows RESULT_MSG_NO_MEMBER, and an unmatched code is shown as
        // given.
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
}
