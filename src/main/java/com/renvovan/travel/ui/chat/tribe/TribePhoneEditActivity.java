/*
 * Replaces a group's avatar by picking an image, cropping it and uploading it to the app's server.
 * On open it loads the current avatar from URL_PIC plus the group id plus ".png". The pick button
 * starts a single-image picker. Its result is cropped to a square of at most 120 by 120 pixels. A
 * successful crop fills imgUri and the preview. Submit decodes the cropped image, saves it through
 * AppUtil and posts it as a multipart upload. A successful upload opens the group info screen and
 * posts a TribeUpdateEvent. Submitting before a successful crop leaves imgUri null, so nothing is
 * uploaded.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.event.TribeUpdateEvent;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.utils.AppUtil;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.OkHttpClientManager;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.Request;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@AILayout(R.layout.activity_tribe_upload_photo)
public class TribePhoneEditActivity extends BaseActivity {
  @AIView(R.id.header_upload_head_img_avatar_iv)
  private CircleImageView tribeHeadIv;
  @AIView(R.id.header_upload_head_img_btn_tv)
  private TextView        uploadImgTv;
  private long            tribeId;
  /**
   * Only handleCrop sets this, after a successful crop; uploadHeadImg does nothing while it is
   * null.
   */
  private Uri             imgUri;

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    setTitleBarText("修改群头像");
    // Defaults to 0 when the extra is missing.
    tribeId = getIntent().getLongExtra("tribe_id", 0);
    String path = HttpNetworkAPI.URL_PIC + tribeId + ".png";
    // A new random signature on every load gives Glide a fresh cache key, so the image at this URL
    // is fetched again instead of coming from cache. If loading fails, the default group head is
    // shown.
    Glide.with(ABApplication.getInstance()).load(path).signature(new StringSignature(UUID.randomUUID
        ().toString())).error(R.mipmap.aliwx_tribe_head_default).crossFade().into(tribeHeadIv);
  }

  @Override
  protected void setListener() {

  }

  @AIClick({R.id.header_upload_head_img_btn_tv, R.id.tribe_upload_photo_submit_btn})
  @Override
  public void onClickCallbackSample(View view) {
    switch (view.getId()) {

      case R.id.header_upload_head_img_btn_tv:
        // Single mode lets the picker return one image path.
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, Constants.ACTIVITY_CODE_PICTURE_SINGLE);
        break;
      case R.id.tribe_upload_photo_submit_btn:
        uploadHeadImg(imgUri);
        break;
    }

  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK; cancelled or failed picks and cancelled crops are ignored here;
    // a crop's Crop.RESULT_ERROR is handled in handleCrop.
    if (resultCode ==  RESULT_OK || requestCode == Crop.REQUEST_CROP) {
      if (requestCode ==  Constants.ACTIVITY_CODE_PICTURE_SINGLE) {
        // In single mode the list holds the chosen path; only its first entry is cropped.
        List<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity
                                                                    .EXTRA_RESULT);
        StringBuilder sb = new StringBuilder();
        for (String p : mSelectPath) {
          sb.append(p);
          sb.append("\n");
        }
        File imgFile = new File(mSelectPath.get(0));
        Uri uri = Uri.fromFile(imgFile);
        beginCrop(uri);
      } else if (requestCode  == Crop.REQUEST_CROP) {
        handleCrop(resultCode, data);
      }

    }
  }

  private void beginCrop(Uri source) {
    // Every crop writes to the same "cropped" file in the app cache, replacing the previous one.
    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
    // Starting the crop with this activity delivers its result back to onActivityResult with
    // Crop.REQUEST_CROP.
    Crop.of(source, destination).asSquare().withMaxSize(120, 120).start(this);
  }

  private void handleCrop(int resultCode, Intent result) {
    if (resultCode ==  RESULT_OK) {
      imgUri = Crop.getOutput(result);
      // The same output URI is stored for upload and shown as the preview.
      tribeHeadIv.setImageURI(Crop.getOutput(result));
    } else if (resultCode ==  Crop.RESULT_ERROR) {
      // Shows the crop library's error message.
      Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 上传图片
   */
  void uploadHeadImg(Uri data) {

      // Decoding or saving can throw IOException. The catch below turns that into a failure toast
      // instead of a crash.
      try {
          String fileKey = "file";
          String cachePath = Constants.APP_CACHE_SDPATH;
          String filePath = "";
          if (data != null) {
              Bitmap bitmap = MediaStore.Images.Media.getBitmap(this
                      .getContentResolver(), data);
              //获取保存到sandcard的地址
              String fileName = AppUtil.saveToSDCard(bitmap);
              // A null name from saveToSDCard means the image could not be saved, so the upload is
              // abandoned with a toast.
              if (fileName == null) {
                  showToastMessage("图片地址错误");
                  return;
              } else {
                  filePath = fileName;
                  File file = new File(filePath);
                  // The group id is sent both as a form parameter and as the GROUP_ID query
                  // parameter of the upload URL.
                  OkHttpClientManager.Param param = new OkHttpClientManager.Param(Constants.RequestParam.GROUP_ID, ""+tribeId);
                  // The saved file goes out under the "file" form field; the callback's methods
                  // report the outcome.
                  OkHttpClientManager.getUploadDelegate().postAsyn(HttpNetworkAPI.URL_CHAT_UPLOAD_GROUP_IMG
                          + "?GROUP_ID=" + tribeId, fileKey, file, new
                                                                           OkHttpClientManager.Param
                                                                               []{param},
                                                       new OkHttpClientManager.ResultCallback<String>() {
                                                           @Override
                                                           public void onAfter() {
                                                               super.onAfter();
                                                               // Dismisses the loading dialog through
                                                               // cancelLoadingDialog after the request.
                                                               cancelLoadingDialog();
                                                           }

                                                           @Override
                                                           public void onError(Request request, Exception e) {
                                                               showToastMessage("头像上传失败");
                                                           }

                                                           @Override
                                                           public void onResponse(String response) {
                                                             // On success the group info screen is opened again
                                                             // for the same id, this screen closes, and a
                                                             // TribeUpdateEvent(true) is posted for any EventBus
                                                             // subscribers.
                                                             Intent intent = new Intent(TribePhoneEditActivity.this,TribeInfoActivity.class);
                                                             intent.putExtra("tribe_id",tribeId);
                                                             startActivity(intent);
                                                             finish();
                                                             EventBus.getDefault().post(new TribeUpdateEvent(true));
                                                           }

                                                       }, fileKey);
              }
          }
      } catch (IOException e) {
          e.printStackTrace();
          showToastMessage("头像上传失败");
      }


  }
}
