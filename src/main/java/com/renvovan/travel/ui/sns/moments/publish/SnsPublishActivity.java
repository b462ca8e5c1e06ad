/*
 * Screen for writing a moment, optionally with pictures. The intent's type decides whether the
 * picture grid is shown. In picture mode the image picker opens at once, and again from the cell
 * after the chosen pictures. The picker's result replaces both the selected path list and the
 * grid's data. The title bar's right text sends: empty trimmed text with no pictures only shows a
 * prompt, otherwise the presenter publishes. On success a MomentsPublish event is posted and the
 * screen closes.
 */
package com.renvovan.travel.ui.sns.moments.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.event.MomentsPublish;
import com.renvovan.travel.ui.sns.moments.publish.adapter.PictureAddAdapter;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.customviews.NestedGridView;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@AILayout(R.layout.activity_moments_publish)
public class SnsPublishActivity extends BaseActivity implements PublishViewer {
    private static final String KEY_TYPE = "type";
    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_IMAGE = 18;
    private static final String TAG = "SnsPublishActivity";
    @AIView(R.id.title_bar_right_tv)
    private TextView submitTv;
    @AIView(R.id.moments_publish_pic_gv)
    private NestedGridView picGv;
    @AIView(R.id.moments_publish_info_et)
    private EditText infoEt;
    @AIPresenter
    private PublishPresenter presenter;

    private PictureAddAdapter adapter;
    /**
     * Starts empty, so a text-only post hands publish an empty list, which the presenter treats as
     * having no pictures.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    /**
     * type is compared with MOMENT_PUBLISH_PIC in init; any other value gives the text-only
     * layout.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, SnsPublishActivity.class);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText("发布");
        submitTv.setText("发送");
        submitTv.setVisibility(View.VISIBLE);
        // type 1 publishes with pictures, the default 2 text only
        int type = getIntent().getIntExtra(KEY_TYPE, Constants.MOMENT_PUBLISH_TEXT);
        if (type == Constants.MOMENT_PUBLISH_PIC) {
            picGv.setVisibility(View.VISIBLE);
            initAdapter();
            // Opening the picker straight away means picture mode starts with a selection step.
            startSelectPicActivity();
        }
    }

    private void initAdapter() {
        adapter = new PictureAddAdapter(context);
        picGv.setAdapter(adapter);

        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the cell after the selected pictures opens the picker
                if (position == mSelectPath.size()) {
                    startSelectPicActivity();
                }
            }
        });
    }

    private void startSelectPicActivity() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The picker is limited to eight pictures in total.
        intent.putExtra("max_select_count", 8);
        intent.putExtra("select_count_mode", 1);
        // The current selection is passed back under default_list, so reopening the picker starts
        // from the pictures already chosen.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void publish(String info, List<String> pics) {
        presenter.publish(info, pics);
    }

    @Override
    public void onPublish() {
        // A plain post, not sticky, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post(
                new MomentsPublish(true));
        showToastMessage("发布成功");
        finish();
    }

    @AIClick({R.id.title_bar_right_tv})
    @Override
    public void onClickCallbackSample(View viewClicked) {
        switch (viewClicked.getId()) {
            case R.id.title_bar_right_tv:
                String info = getInfoText();
                // Text alone or pictures alone is enough to send; whitespace-only text counts as
                // empty because getInfoText trims it.
                if (TextUtils.isEmpty(info) && mSelectPath.size() == 0) {
                    showToastMessage("说点什么吧");
                } else {
                    publish(info, mSelectPath);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker's list replaces the whole selection rather than being appended to it.
            mSelectPath = data.getStringArrayListExtra("select_result");

            StringBuilder sb = new StringBuilder();
            for (String p : mSelectPath) {
                sb.append(p);
                sb.append("\n");
            }
            // adapter exists only in picture mode, which is also the only mode that starts the
            // picker.
            adapter.setList(mSelectPath);
            adapter.notifyDataSetChanged();
            // Logs every selected path, one per line.
            Logger.d(TAG, sb.toString());
        }
    }
    /**
     * Trimmed, so leading and trailing spaces are neither sent nor counted as content.
     */
    private String getInfoText(){
        return infoEt.getText().toString().trim();
    }
}
