/*
 * Reacts to the download manager's completion broadcast by looking up the finished download by its
 * id. When the record reports success and has a local URI, it turns that URI into a file and hands
 * it to the app utility that installs APKs. A missing cursor, a failed status or a missing URI
 * ends in an error toast instead, and any other broadcast action is ignored.
 */
package com.renvovan.travel.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 升级apk的下载，下载完成需要安装广播接收器
 */
public class ApkDownloadReceiver extends BroadcastReceiver {

    private static final String TAG = "ApkDownloadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 is the fallback when the extra is absent, and the query still filters on that id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();

            query.setFilterById(downloadId);
            Cursor cursor = manager.query(query);
            // A null cursor means the query gave nothing to read, so there is also nothing to
            // close.
            if (cursor == null) {
                Logger.e(TAG, "onReceive: 下载的文件出错");
                Toast.makeText(context, "下载的文件出错", Toast.LENGTH_SHORT).show();
            } else {
                // An empty cursor, meaning no record exists for the id, skips straight to the
                // close below.
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    String filename = null;

                    if (cursor.moveToFirst()) {
                        filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    String uri = null;

                    if (cursor.moveToFirst()) {
                        uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    }

                    URI file_uri = null;
                    // A missing local URI and any status other than successful both count as a
                    // failed download, so a failed or paused record also gets the toast.
                    if (uri == null || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                        Toast.makeText(context, "下载的文件出错", Toast.LENGTH_SHORT).show();
                    } else try {
                        // File(URI) accepts only an absolute file: URI and throws
                        // IllegalArgumentException otherwise. A syntactically malformed string is
                        // only printed, with no toast.
                        file_uri = new URI(uri);
                        File file = new File(file_uri);
                        if (file != null) {
                            ABAppUtil.installApk(context, file);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                }
                // Runs on every path with a non-null cursor, whether or not a row was found.
                cursor.close();
            }
        }
    }
}
