/*
 * Application entry that sets up the Alibaba SDK on start and configures file logging into
 * Constants.APP_LOG_PATH, creating that directory when external storage is mounted.
 */
package com.renvovan.travel.base;

import android.os.Environment;

import com.alibaba.wxlib.util.SysUtil;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.InitHelper;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.log.LogConfig;
import com.wangjie.androidbucket.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TFApplication extends ABApplication {

    public TFApplication() {}

    public static final int ALIBC_ID = 0;
    public static final String ALIBC_KEY = "YOUR_ALIBC_KEY";

    /**
     * 应用背景
     */
    public static int backgroundId = R.color.colorWindow;
    /**
     * 提示标记
     */
    public static Map<String, String> alertMap = new HashMap<String, String>();

    @Override
    public void onCreate() {
        // setApplication comes first so the process check has the application; the SDK is
        // initialized only in processes that isTCMSServiceProcess rejects.
        super.onCreate();
        /**
         * 使用阿里百川SDK
         */
        SysUtil.setApplication(this);
        //初始化百川， 由于IMSDK，TRADESDK同进程，所以做此判断限定
        if (!SysUtil.isTCMSServiceProcess(this)) {
            //初始化
            InitHelper.initYWSDK(this);
        }
    }

    @Override
    protected void initLogger() {
        // The directory is created before the logger is configured with it; file logging is on and
        // debug output is off.
        createSDCardDir();

        LogConfig logConfig = new LogConfig()
                .setLogFile(true)
                .setDebug(false)
                .setLogFilePath(Constants.APP_LOG_PATH);
        Logger.initLogger(logConfig);
    }

    private void createSDCardDir() {	//创建SD卡文件夹
        // When storage is not mounted nothing is created, yet the logger still gets the same path.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(Constants.APP_LOG_PATH);
            // 判断文件目录是否存在
            if (!file.exists()) {
                // mkdirs also creates any missing parent directories.
                file.mkdirs();
            }
        }
    }
}
