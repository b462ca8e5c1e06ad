/*
 * Creates a new IM tribe or edits an existing one, chosen by the "tribe_op" extra. The title bar's
 * submit button either sends the edited name and notice through modifyTribeInfo, or checks both
 * fields and creates a tribe whose only initial member is the logged-in user. After creation, an
 * avatar that was picked and cropped is uploaded over HTTP for the new tribe id. Then
 * TribeInfoActivity is opened and this screen finishes. The avatar flow runs from the picker
 * result to the crop to handleCrop, which leaves the chosen image in imgUri for the upload step.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.tribe.YWTribeCreationParam;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.alibaba.Notification;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.utils.AppUtil;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.OkHttpClientManager;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.Request;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@AILayout(R.layout.demo_activity_edit_tribe_info)
public class EditTribeInfoActivity extends BaseActivity {

    private static final String TAG = "EditTribeInfoActivity";

    /**
     * This must be set in the launching intent, since init and the submit handler call equals on
     * it; "tribe_create" and "tribe_edit" are the values acted on.
     */
    private String mTribeOp;
    private EditText mTribeName;
    private EditText mTribeNotice;
    private IYWTribeService mTribeService;
    /**
     * Stays 0 in create mode until the tribe exists; it is then set to the new id, so a later
     * submit edits that tribe.
     */
    private long mTribeId;
    /**
     * Set only in create mode; initTitle uses whether it is empty to pick the title.
     */
    private String mTribeType;
    private YWIMKit mIMKit;

    @AIView(R.id.title_bar_title_tv)
    private TextView titleTv;
    @AIView(R.id.title_bar_right_tv)
    private TextView rightTv;
    @AIView(R.id.header_upload_head_img_avatar_iv)
    private CircleImageView tribeHeadIv;
    @AIView(R.id.header_upload_head_img_btn_tv)
    private TextView uploadImgTv;
    /**
     * Set only by a successful creation; it becomes the GROUP_ID of the upload and the "tribe_id"
     * handed to TribeInfoActivity.
     */
    private long tribeId;
    /**
     * Null until a crop succeeds; creation checks it to decide whether to upload an avatar before
     * finishing.
     */
    private Uri imgUri;


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();

    }

    @Override
    protected void setListener() {
    }

    private void init(){


        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        mTribeService = mIMKit.getTribeService();

        //获取传入参数
        mTribeOp = getIntent().getStringExtra("tribe_op");
        if (mTribeOp.equals("tribe_create")) {
            mTribeType = getIntent().getStringExtra("tribe_type");
        } else if (mTribeOp.equals("tribe_edit")) {
            mTribeId = getIntent().getLongExtra("tribe_id", 0);
        }

        mTribeName = (EditText) findViewById(R.id.tribe_name);
        mTribeNotice = (EditText) findViewById(R.id.tribe_description);

        // In create mode this looks up id 0; the fields are prefilled only when a tribe is
        // returned.
        YWTribe tribe = mTribeService.getTribe(mTribeId);
        if (tribe != null) {
            mTribeName.setText(tribe.getTribeName());
            mTribeNotice.setText(tribe.getTribeNotice());
        }

        // The placeholder head stays until handleCrop replaces it with the cropped image.
        tribeHeadIv.setImageResource(R.mipmap.aliwx_tribe_head_default);
        initTitle();
    }



    private void initTitle() {
        // An empty type means the screen was not opened for creation, so the edit title is shown.
        if (TextUtils.isEmpty(mTribeType)) {
            titleTv.setText("编辑群信息");
        } else {
            titleTv.setText("创建群组");
        }

        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("提交");
        rightTv.setTextColor(Color.WHITE);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful create, mTribeOp is already "tribe_edit", so a second press
                // updates the same tribe.
                if (mTribeOp.equals("tribe_edit")) {
                    updateTribeInfo();
                } else {
                    // The type extra is matched against each enum constant's toString; a value
                    // that matches neither makes the press do nothing.
                    if (mTribeType.equals(YWTribeType.CHATTING_GROUP.toString())) {
                        createTribe(YWTribeType.CHATTING_GROUP);
                    } else if (mTribeType.equals(YWTribeType.CHATTING_TRIBE.toString())) {
                        createTribe(YWTribeType.CHATTING_TRIBE);
                    }

                }
            }
        });
    }

    /**
     * Sends the current texts as they are, with no empty-field check. On success it toasts and
     * closes the screen; on failure it shows the SDK's code and info and keeps the screen open.
     */
    private void updateTribeInfo(){
        String name = mTribeName.getText().toString();
        String notice = mTribeNotice.getText().toString();
        mTribeService.modifyTribeInfo(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                Notification.showToastMsg(EditTribeInfoActivity.this, "修改群信息成功！");
                EditTribeInfoActivity.this.finish();
            }

            @Override
            public void onError(int i, String s) {
                Notification.showToastMsg(EditTribeInfoActivity.this, "修改群信息失败，code = " + i + ", info = " + s);
            }

            @Override
            public void onProgress(int i) {

            }
        }, mTribeId, name, notice);
    }
    private void createTribe(YWTribeType type) {
        List<String> users = new ArrayList<>();
        final String tribeName = mTribeName.getText().toString();
        final String notice = mTribeNotice.getText().toString();

        // Both name and notice are required; if either is empty, the method stops here before any
        // request is made.
        if (TextUtils.isEmpty(tribeName) ||
                TextUtils.isEmpty(notice)) {
            showToastMessage("请填写完整");
            return;
        }

        //将当前登录用户加入群成员列表
        users.add(mIMKit.getIMCore().getLoginUserId());


        // The creator is the only member passed in, and the tribe type comes from the submit
        // handler.
        YWTribeCreationParam param = new YWTribeCreationParam();
        param.setTribeType(type);
        param.setTribeName(tribeName);
        param.setNotice(notice);
        param.setUsers(users);


        mTribeService.createTribe(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                if (objects != null && objects.length > 0) {
                    // The first callback argument is taken as the created YWTribe.
                    final YWTribe tribe = (YWTribe) objects[0];
                    tribeId = tribe.getTribeId();
                    // A second submit edits the created tribe instead of creating another one.
                    mTribeOp = "tribe_edit";
                    mTribeId = tribeId;
                    //未选头像直接完成，否则先上传头像
                    if(imgUri == null){
                        createSuccess();
                    } else {
                        uploadHeadImg(imgUri);
                    }

                }
            }

            @Override
            public void onError(int i, String s) {
                // Closes any loading dialog opened by onProgress before reporting the failure.
                Log.e(TAG, "onError: 创建群组失败，code = " + i + ", info = " + s);
                cancelLoadingDialog();
                Notification.showToastMsg(EditTribeInfoActivity.this, "创建群组失败");
            }

            @Override
            public void onProgress(int i) {
                // The loading dialog is shown from progress callbacks and closed by createSuccess,
                // the upload's onAfter or a failed step.
                showLoadingDialog("正在创建群组");
            }
        }, param);
    }

    @Override
    @AIClick({R.id.header_upload_head_img_btn_tv})
    public void onClickCallbackSample(View view) {
        switch (view.getId()){
            case R.id.header_upload_head_img_btn_tv:
                // The picker answers through onActivityResult with
                // Constants.ACTIVITY_CODE_PICTURE_SINGLE as its request code.
                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                // 选择模式
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, Constants.ACTIVITY_CODE_PICTURE_SINGLE);
                break;
        }
    }


    void uploadHeadImg(Uri data) {
        try {
            // The tribe id is sent both in the query string and as a form field; for tribeId 42
            // the query part is "?GROUP_ID=42".
            String url =HttpNetworkAPI.URL_CHAT_UPLOAD_GROUP_IMG + "?"+"GROUP_ID"+"="+tribeId;
            String fileKey = "file";
            File file;
            String cacheUrl = Constants.APP_CACHE_SDPATH;
            if (data != null) {
                // Decodes the cropped file and saves it again through AppUtil.saveToSDCard. A null
                // path means that save failed, so the loading dialog is closed and the upload is
                // skipped.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                String filePath = AppUtil.saveToSDCard(bitmap);
                if (filePath == null) {
                    cancelLoadingDialog();
                    showToastMessage("图片地址错误");
                } else {
                    file = new File(filePath);
                    OkHttpClientManager.UploadDelegate uploadDelegate = OkHttpClientManager.getUploadDelegate();
                    OkHttpClientManager.Param param = new OkHttpClientManager.Param(Constants.RequestParam.GROUP_ID,""+tribeId);
                    // Sends the file as the "file" part of a multipart post; a response leads to
                    // createSuccess, and onAfter closes the loading dialog.
                    uploadDelegate.postAsyn(url, fileKey, file, new OkHttpClientManager.Param[]{param}, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Logger.e(TAG, " upload img onError: ", e);
                            // A failed upload still leaves the tribe created, and the screen stays
                            // open to edit it.
                            showToastMessage("头像上传失败");
                        }
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            cancelLoadingDialog();
                        }
                        @Override
                        public void onResponse(String response) {
                            Logger.d(TAG, "upload img onResponse: " + response.toString());
                            createSuccess();
                        }
                    }, "file");
                }
            }

        } catch (IOException e) {
            // Reached when the cropped image cannot be read; the tribe already exists, so only the
            // dialog is closed and a toast is shown.
            e.printStackTrace();
            cancelLoadingDialog();
            showToastMessage("头像上传失败");
        }

    }

    /**
     * Wrapped in runOnUiThread so the SDK and HTTP callbacks can call it while the toast, the
     * dialog and the navigation run on the main thread.
     */
    private void createSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastMessage("创建成功");
                cancelLoadingDialog();
                //进入群界面
                Intent intent = new Intent(EditTribeInfoActivity.this, TribeInfoActivity.class);
                // Uses the same "tribe_id" key this screen reads in edit mode.
                intent.putExtra("tribe_id", tribeId);
                startActivity(intent);
                EditTribeInfoActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 is the image picker request; a cancelled pick or crop is ignored, a failed crop
        // is shown by handleCrop.
        if(resultCode==RESULT_OK || requestCode == Crop.REQUEST_CROP){
            // Only the picker's first returned path is used; it is turned into a file Uri and
            // passed to the cropper, and the joined list exists only for the log line.
            if (requestCode == Constants.ACTIVITY_CODE_PICTURE_SINGLE) {
                // 获取返回的图片列表
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                for(String p :mSelectPath){
                    sb.append(p);
                    sb.append("\n");
                }
                File file = new File(mSelectPath.get(0));
                Uri resultUri = Uri.fromFile(file);
                beginCrop(resultUri);
                Logger.d(TAG, "onActivityResult: " + sb.toString());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            }
        }
    }

    private void beginCrop(Uri source) {
        // Uses a fixed file name in the cache dir, so each new crop overwrites the previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // Crops to a square of at most 120 by 120 pixels; the result comes back under
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().withMaxSize(120,120).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Kept for the upload that follows a successful creation; an edit does not upload it.
            imgUri = Crop.getOutput(result);
            tribeHeadIv.setImageURI(Crop.getOutput(result));

        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
