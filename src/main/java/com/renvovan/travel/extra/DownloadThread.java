/*
 * Runs on its own thread and hands the app's package download to the system DownloadManager. It
 * builds a request for HttpNetworkAPI.URL_APK_DOWNLOAD and allows both mobile and Wi-Fi networks.
 * The file is saved in the public Downloads folder under a name built from the current time, and
 * the request is then enqueued. run() only queues the request; the system service performs the
 * transfer after run() returns.
 */
package com.renvovan.travel.extra;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.wangjie.androidbucket.utils.ABTimeUtil;

public class DownloadThread extends Thread {
    private Context context;
    public DownloadThread(Context context){
        this.context = context;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void run() {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(HttpNetworkAPI.URL_APK_DOWNLOAD);


        DownloadManager.Request request = new DownloadManager.Request(uri);


        // 可以设置下载的网络类型
        // 默认2/4g和wifi网络都可以下载
        int type = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;

        request.setAllowedNetworkTypes(type);


        // 让该请求显示在下载页面
        request.setVisibleInDownloadsUi(true);

        // 设置下载文件保存路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "航侣_" + ABTimeUtil.millisToStringFilename(System.currentTimeMillis()) + ".apk");


        // 显示在通知栏
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
            // Only reached above Honeycomb, so a completion notification is requested only there;
            // older versions keep DownloadManager's default behaviour.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        downloadManager.enqueue(request);
    }
}
