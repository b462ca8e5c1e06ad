/*
 * Shows a group's current name for editing and saves the edited name back through the IM kit's
 * tribe service. processLogic runs init, which looks up the group by the "tribe_id" intent extra,
 * fills the text field with its name and keeps its notice. The submit button calls
 * updateTribeInfo, which sends the typed name together with that kept notice, because
 * modifyTribeInfo takes both values in one call.
 */
package com.renvovan.travel.ui.chat.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.alibaba.Notification;
import com.renvovan.travel.base.BaseActivity;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

@AILayout(R.layout.activity_tribe_rename)
public class TribeNickEditActivity extends BaseActivity {

  private static
  final String TAG = "TribeNickEditActivity";

  private
  YWIMKit mIMKit;
  private
  IYWTribeService mTribeService;
  @AIView(R.id.tribe_rename_eidt_et)
  private
  EditText nickEt;

  private
  long mTribeId;
  private String notice;

  @Override
  protected
  void processLogic(final Bundle savedInstanceState) {
    init();
  }

  private
  void init() {
    mIMKit = LoginSampleHelper.getInstance().getIMKit();
    mTribeService = mIMKit.getTribeService();
    setTitleBarText("群名称");
    Intent intent = getIntent();
    if (intent != null) {
      // With no "tribe_id" extra the id stays 0, and that 0 is still passed to getTribe below.
      mTribeId = getIntent().getLongExtra("tribe_id", 0);
    }
    YWTribe tribe = mTribeService.getTribe(mTribeId);
    if (tribe != null) {
      String  tribeNick = tribe.getTribeName();
      // The notice is kept only so the rename call can send it back unchanged; if no group is
      // found it stays null.
      notice = tribe.getTribeNotice();
      nickEt.setText(tribeNick);
      // Puts the cursor after the last character of the loaded name.
      nickEt.setSelection(tribeNick.length());
    }


  }

  @Override
  protected
  void setListener() {

  }



  /**
   * Sends the field's text as typed, even if empty. On success it shows a toast and closes the
   * screen; on error it logs the code and message, shows a toast and stays open so the user can
   * try again.
   */
  private void updateTribeInfo() {
    String nick = nickEt.getText().toString();
    mTribeService.modifyTribeInfo(new IWxCallback() {
      @Override
      public
      void onSuccess(final Object... result) {
        Notification.showToastMsg(TribeNickEditActivity.this, "修改成功");
        finish();
      }

      @Override
      public
      void onError(final int code, final String info) {
        Logger.e(TAG, "修改群信息失败，code = " + code + ", info = " + info);
        Notification.showToastMsg(TribeNickEditActivity.this, "修改失败");
        return;
      }

      @Override
      public
      void onProgress(final int progress) {

      }
    }, mTribeId,  nick, notice);
  }

  /**
   * Only the submit button is bound to this handler.
   */
  @AIClick(R.id.tribe_rename_submit_btn)
  @Override
  public
  void onClickCallbackSample(final View view) {
    switch (view.getId()) {

      case R.id.tribe_rename_submit_btn:
        updateTribeInfo();
        break;
    }
  }
}
