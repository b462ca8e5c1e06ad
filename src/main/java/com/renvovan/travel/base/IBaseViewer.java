/*
 * Viewer contract that adds onError, which receives a server result code to report.
 */
package com.renvovan.travel.base;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

/**
 * base viewer 的基本作用:启动dialog,取消dialog
 */
public interface IBaseViewer extends ABActivityViewer {

    public abstract void onError(String resultCode);

}
