/*
 * Shows and edits a member profile: the member is requested by mobile through the presenter, the
 * form is filled from the reply, and checkFrom sends the edited values back through the presenter.
 * Requests leave through presenter calls and return through the on* callbacks, which write shared
 * fields (sex, industryStr, proviceId, areaId, the calendar fields) that checkFrom later reads.
 * onGetMember triggers the province load, and onGetProvince then requests cities when a province
 * id is known, so a saved area is restored in that order. The avatar goes from image picker to
 * cropper to multipart upload to Glide display. Registration mode lets sex be chosen once and
 * opens MainActivity on save or back.
 */
package com.renvovan.travel.ui.users.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.event.IndustryEvent;
import com.renvovan.travel.event.UserUpdateEvent;
import com.renvovan.travel.provider.model.HttpStringResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.AreaData;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.ui.industry.IndustryActivity;
import com.renvovan.travel.ui.main.MainActivity;
import com.renvovan.travel.utils.AppUtil;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.DatePickerUtil;
import com.renvovan.travel.utils.OkHttpClientManager;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.Request;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@AILayout(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity implements UserInfoViewer, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = "UserInfoActivity";
    /**
     * Intent extra keys written by newIntent and read by init; both sides must use these same
     * constants.
     */
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_ISREGSITER = "isregsiter";

    private String mobile;
    private boolean isRegister;
    private String nickName;
    private String industryStr = "";
    /**
     * 0 means not chosen, which checkFrom rejects; onCheckedChanged sets 1 or 2, and onGetMember
     * and onUpdate copy the server value.
     */
    private int sex;
    /**
     * Province id of the current selection; the placeholder id "0" means no province, as the city
     * button check and onItemSelected treat it.
     */
    private String proviceId;
    /**
     * City id to submit; null or the placeholder "0" is sent as an empty string by checkFrom.
     */
    private String areaId;

    private Uri imageUri;
    /**
     * Seed for the date picker, starting at 1990-01-01; the month is zero-based as in Calendar, so
     * 0 is January.
     */
    private int calendarYear;
    private int calendarMonth;
    private int calendarDay;

    private ABPrefsUtil prefsUtil;

    /**
     * Empty list backing the first city adapter; onGetCity and nullCity later replace the adapter
     * instead of filling this list.
     */
    private List<AreaData> cityData = new ArrayList<>();
    private ArrayAdapter<AreaData> cityAdapter;
    private ArrayAdapter<AreaData> provinceAdapter;

    @AIView(R.id.user_info_sex_group_rg)
    private RadioGroup sexRg;

    @AIView(R.id.user_info_nick_name_et)
    private EditText nickNameEt;

    @AIView(R.id.user_info_marital_status_spinner)
    private AppCompatSpinner maritalStatusSpinner;

    @AIView(R.id.user_info_area_province_spinner)
    private AppCompatSpinner proviceSpinner;

    @AIView(R.id.user_info_area_city_spinner)
    private AppCompatSpinner citySpinner;

    @AIView(R.id.user_info_profession_et)
    private EditText positionEt;
    @AIView(R.id.user_info_birth_tv)
    private TextView birthdayTv;
    @AIView(R.id.user_info_industry_tv)
    private TextView industryTv;
    @AIView(R.id.user_info_sex_tv)
    private TextView sexTv;
    @AIView(R.id.user_info_working_dynamics_et)
    private EditText dynamicsEt;
    @AIView(R.id.user_info_signature_et)
    private EditText signatureEt;
    @AIView(R.id.user_info_avatar_iv)
    private ImageView headIv;
    @AIView(R.id.user_info_scrollview)
    private ScrollView scrollView;

    private Handler mHandler = new Handler();

    @AIPresenter
    private UserInfoPresenter presenter;
    private boolean moreViewExpand;

    /**
     * jump to UserInfoActivity
     */
    public static Intent newIntent(Context context, String mobile, boolean isRegister) {

        // isRegister true marks first-time setup: sex becomes selectable and saving or going back
        // opens MainActivity.
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
        intent.putExtra(KEY_ISREGSITER, isRegister);
        return intent;

    }

    @Override
    protected void setListener() {
        // One item listener serves all three spinners; onItemSelected tells them apart by view id
        // and ignores the marital status spinner.
        sexRg.setOnCheckedChangeListener(this);
        maritalStatusSpinner.setOnItemSelectedListener(this);
        proviceSpinner.setOnItemSelectedListener(this);
        citySpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
        // Registration is needed so IndustryEvent, posted once an industry is picked, reaches
        // onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    private void init() {
        setTitleBarText("个人信息");
        Intent intent = getIntent();
        mobile = intent.getStringExtra(KEY_MOBILE);
        // A missing extra falls back to false, which is edit mode.
        isRegister = intent.getBooleanExtra(KEY_ISREGSITER, false);
        prefsUtil = ABPrefsUtil.getInstance();
        // Starts the load chain; the reply arrives in onGetMember, which also triggers the
        // province request.
        getMember(mobile);
        /**
         * 初始化日历
         */
        initCalendar();
        /**
         *初始化婚姻情况Spinner
         */
        maritalStatusSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.item_spinner, getResources().getStringArray(R.array.maritalStatus)));
        /**
         * 初始化城市列表Spinner
         */
        cityAdapter = new ArrayAdapter<AreaData>(context, R.layout.item_spinner, cityData);
        // The city spinner stays empty until a province is picked or restored.
        citySpinner.setAdapter(cityAdapter);
        /**
         * 初始化性别
         */
        if (!isRegister) {
            // In edit mode sex can no longer change, so only the read-only text is shown.
            sexRg.setVisibility(View.GONE);
            sexTv.setVisibility(View.VISIBLE);
        } else {
            sexRg.setVisibility(View.VISIBLE);
            sexTv.setVisibility(View.GONE);
        }

        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
    }


    private void initCalendar() {
        calendarYear = 1990;
        calendarMonth = 0;
        calendarDay = 1;
    }

    @Override
    public void getMember(String mobile) {
        presenter.getMember(mobile);
    }

    @Override
    public void onGetMember(UserUpper user) {
        // Provinces are requested before the null check, so the province spinner is filled even
        // when no member comes back.
        getProvince();
        if (user == null) return;
        nickName = user.nickName;
        // Every field is filled only when a nickname exists; a member without one leaves the form
        // at its defaults, with sex still 0.
        if (!TextUtils.isEmpty(nickName)) {
            prefsUtil.putString(Constants.PRE_MEMBER_NICKNAME, nickName);
            prefsUtil.commit();
            nickNameEt.setText(user.nickName);
            sex = user.sex;
            sexTv.setText(1 == sex ? "男" : "女");
            industryStr = user.industry;
            industryTv.setText(null == industryStr ? "" : industryStr);
            // Both ids are kept only when a province is set; onGetProvince and onGetCity use them
            // to preselect the spinners.
            if (!TextUtils.isEmpty(user.province_id)) {
                proviceId = user.province_id;
                areaId = user.areaId;
            }
            positionEt.setText(user.position);
            dynamicsEt.setText(null == user.dynamics ? "" : user.dynamics);
            Calendar calendar = Calendar.getInstance();
            // The picker seed comes from the stored birthday even when the displayed text is left
            // empty.
            calendar.setTimeInMillis(user.birthday);
            calendarYear = calendar.get(Calendar.YEAR);
            calendarMonth = calendar.get(Calendar.MONTH);
            calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
            // These two stored values show an empty field instead of a date; any other value is
            // shown as yyyy/MM/dd, the same format getDateString produces.
            birthdayTv.setText((0L == user.birthday || -28800000L == user.birthday) ? "" : ABTimeUtil.millisToStringDate(user.birthday, "yyyy/MM/dd"));
            signatureEt.setText(null == user.signature ? "" : user.signature);
            // The stored marital status is used directly as the spinner position, so it must fall
            // within the maritalStatus array.
            maritalStatusSpinner.setSelection(user.maritalStatus);
            String avatarPath = user.avatarPath;
            // The avatar path is relative; loadHeadImg prefixes the server base URL.
            if (avatarPath != null)
                loadHeadImg(avatarPath);
        }
    }

    /**
     * get province info
     */
    @Override
    public void getProvince() {

        presenter.getProvince();

    }

    @Override
    public void onGetProvince(List<AreaData> provinceList) {

        //用列表数据为Spinner设置Adapter

        provinceAdapter = new ArrayAdapter<AreaData>(context, R.layout.item_spinner, provinceList);
        proviceSpinner.setAdapter(provinceAdapter);
        // With a saved province, its cities are requested and the matching index is selected; the
        // saved city is matched later in onGetCity.
        if (!TextUtils.isEmpty(proviceId)) {
            // 得到对应的城市
            getCity(proviceId);
            // 比对得到省Id,  选中选择器
            for (int i = 0; i < provinceList.size(); i++) {
                AreaData areaData = provinceList.get(i);
                if (!proviceId.equals(areaData.areaId))
                    continue;
                proviceSpinner.setSelection(i);
                provinceAdapter.notifyDataSetChanged();
                break;
            }
        } else {
            // Without a saved province a placeholder with id "0" sits at index 0, and the city
            // spinner gets its own placeholder.
            provinceList.add(0, new AreaData("0", "请选择"));
            nullCity();
        }
    }

    @Override
    public void getCity(String areaId) {
        presenter.getCity(areaId);
    }

    /**
     * Replaces the city adapter with one placeholder entry of id "0", which checkFrom submits as
     * an empty area.
     */
    private void nullCity() {
        List<AreaData> cityList = new ArrayList<>();
        cityList.add(new AreaData("0", "请选择城市"));
        cityAdapter = new ArrayAdapter<AreaData>(context, R.layout.item_spinner, cityList);
        citySpinner.setAdapter(cityAdapter);
    }

    /**
     * get city info by province id  (areaId)
     */
    @Override
    public void onGetCity(List<AreaData> cityList) {
        // A new adapter is built on each reply, so the earlier city list is dropped.
        cityAdapter = new ArrayAdapter<AreaData>(context, R.layout.item_spinner, cityList);
        citySpinner.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        // A matching saved areaId preselects that city; otherwise the spinner's default selection
        // decides, and onItemSelected records its id.
        if (!TextUtils.isEmpty(areaId)) {
            for (int i = 0; i < cityList.size(); i++) {
                AreaData areaData = cityList.get(i);
                if (!areaId.equals(areaData.areaId))
                    continue;
                citySpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    @AIClick({R.id.user_info_upload_avatar_tv, R.id.user_info_birth_tv, R.id.user_info_industry_tv, R.id.user_info_area_province_down_iv, R.id.user_info_area_city_down_iv, R.id.user_info_submit_btn})
    public void onClickCallbackSample(View view) {
        // Dispatches the clicks bound by the AIClick ids above.
        switch (view.getId()) {
            /**
             * 头像
             */
            case R.id.user_info_upload_avatar_tv:
                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                // 设置模式 (单选)
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, Constants.ACTIVITY_CODE_PICTURE_SINGLE);
                break;
            /**
             * 行业
             */
            case R.id.user_info_industry_tv:
                // The current industry is passed along; the new choice comes back as an
                // IndustryEvent to onEvent, not as an activity result.
                startActivity(IndustryActivity.newIntent(context, industryStr));
                break;
            /**
             * 生日
             */
            case R.id.user_info_birth_tv:
                // The picker opens at the last loaded or picked date; getDateString updates that
                // seed.
                DatePickerUtil pickerUtil = new DatePickerUtil(context, calendarYear, calendarMonth ,calendarDay);
                pickerUtil.showDatePicker();
                pickerUtil.setListener(new DatePickerUtil.OnDatePickerResultListener() {
                    @Override
                    public void onResult(int year, int monthOfYear, int dayOfMonth) {
                        birthdayTv.setText(getDateString(year, monthOfYear, dayOfMonth));
                    }
                });
                break;
            /**
             * 城市
             */
            case R.id.user_info_area_province_down_iv:
                // The province list is loaded here only if no province adapter exists yet.
                if (provinceAdapter == null)
                    getProvince();
                break;
            case R.id.user_info_area_city_down_iv:
                // Cities can be loaded only for a real province, not for null or the placeholder
                // "0".
                if (proviceId == null || proviceId.equals("0")) {
                    showToastMessage("请选择省份");
                    return;
                }
                getCity(proviceId);
                break;
            /**
             * 提交
             */
            case R.id.user_info_submit_btn:
                // Validates the form and submits it.
                checkFrom();
        }
    }

    @NonNull
    private String getDateString(int year, int monthOfYear, int dayOfMonth) {
        // Stores the picked date so the next picker opens on it.
        calendarYear = year;
        calendarMonth = monthOfYear;
        calendarDay = dayOfMonth;
        StringBuffer stringBuffer = new StringBuffer();
        // Months are zero-based, so one is added, and both parts are zero-padded; for example
        // 2001, 2, 5 gives "2001/03/05".
        String month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
        String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
        stringBuffer.append(year).append("/").append(month).append("/").append(day);
        return stringBuffer.toString();
    }

    /**
     * From  submit
     */
    private void checkFrom() {

        // Checks run in order (nickname, sex, industry); the first failure shows a toast and stops
        // the submit.
        String nickStr = nickNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickStr)) {
            showToastMessage("请取一个昵称");
            return;
        }
        // In edit mode sex comes from the loaded member; in register mode it comes from the radio
        // group.
        if (sex == 0) {
            showToastMessage("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(industryStr)) {
            showToastMessage("请选择行业");
            return;
        }
        String positionStr = positionEt.getText().toString().trim();
        if (TextUtils.isEmpty(positionStr)) {
            positionStr = "";
        }
        String dynamicsStr = dynamicsEt.getText().toString();
        // The birthday is sent as the displayed text, which may be empty.
        String birthStr = birthdayTv.getText().toString();
        // Marital status is sent as the spinner position, the same value onGetMember uses to
        // select it.
        String maritalStatusStr = "" + maritalStatusSpinner.getSelectedItemPosition();
        String signatureStr = signatureEt.getText().toString();

        User user = new User();
        user.mobile = mobile;
        user.nickName = nickStr;
        user.sex = sex;
        user.industry = industryStr;
        user.position = positionStr;
        user.dynamics = dynamicsStr;
        user.birthdayStr = birthStr;
        user.maritalStatus = maritalStatusStr;
        user.signature = signatureStr;
        // Null and the placeholder "0" are both sent as an empty area id.
        if (areaId != null && !areaId.equals("0"))
            user.areaId = areaId;
        else
            user.areaId = "";
        // The presenter's reply comes back through onUpdate.
        update(user);

    }

    /**
     * radioGroup select item
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any checked id other than the male button counts as 2.
        if (checkedId == R.id.user_info_sex_man_rbtn) {  //男性
            sex = 1;
        } else {
            sex = 2;
        }
        // The dialog appears on every change; only confirming hides the group, while reselect
        // leaves it open with sex already set.
        showSexDialog();

    }

    private void showSexDialog() {
        final TFDialogBuilder dialogBuilder = TFDialogBuilder.getInstance(context);
        dialogBuilder
                .showMiddleLine()
                .withMessage("一旦确认后不能修改")
                .withButton1Text("确认")
                .withButton2Text("重选")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexRg.setVisibility(View.GONE);
                        sexTv.setVisibility(View.VISIBLE);
                        sexTv.setText(1 == sex ? "男" : "女");
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    @Override
    public void update(User user) {
        presenter.updateUser(user);
    }

    @Override
    public void onUpdate(User user) {

        // A null reply leaves the activity open with no message.
        if (user != null) {
            nickName = user.nickName;
            // The stored mobile is the one uploadHeadImg later reads for the upload.
            prefsUtil.putString(Constants.PRE_MEMBER_NICKNAME, nickName);
            prefsUtil.putString(Constants.PRE_MEMBER_MOBILE, user.mobile);
            prefsUtil.putString(Constants.PRE_MEMBER_ID, user.id);
            sex = user.sex;
            prefsUtil.putInt(Constants.PRE_MEMBER_SEX, sex);
            prefsUtil.commit();
            showToastMessage("更新成功");
            // Subscribers get the registration flag and mobile before this screen closes.
            EventBus.getDefault().post(new UserUpdateEvent(isRegister, user.mobile));
            if (isRegister) {
                startActivity(new Intent(context, MainActivity.class));
            }
            finish();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop results pass even when not RESULT_OK, so handleCrop can report crop errors.
        if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            if (requestCode == Constants.ACTIVITY_CODE_PICTURE_SINGLE) {
                // Only the first selected path is cropped; the joined list is built just for the
                // log.
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                for (String p : mSelectPath) {
                    sb.append(p);
                    sb.append("\n");
                }
                File file = new File(mSelectPath.get(0));
                Uri uri = Uri.fromFile(file);

                beginCrop(uri);

                Logger.d(TAG, "onActivityResult: " + sb.toString());
            } else if (requestCode == Crop.REQUEST_PICK) {

                beginCrop(data.getData());

            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            }


        }
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file, replacing the previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // The crop is square and at most 120 by 120 pixels; its result returns under
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().withMaxSize(120, 120).start(this);

    }

    private void handleCrop(int resultCode, Intent result) {
        // A crop that neither succeeds nor reports an error does nothing.
        if (resultCode == RESULT_OK) {
            uploadHeadImg(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void uploadHeadImg(Uri data) {

        try {

            // The mobile is read from preferences, which onUpdate writes, not from the field.
            final String mobile = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_MOBILE, "");
            String key = "file";
            if (data != null ) {
                Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                // The cropped bitmap is saved again to get a file path; a null path stops the
                // upload with a toast.
                String imgPath = AppUtil.saveToSDCard(photo);

                if (null == imgPath) {
                    showToastMessage("图片地址错误");
                    return;
                }
                File file = new File(imgPath);
                OkHttpClientManager.UploadDelegate uploadDelegate = OkHttpClientManager.getUploadDelegate();


                OkHttpClientManager.Param param = new OkHttpClientManager.Param(Constants.RequestParam.MOBILE_UPPER, mobile);

                // The mobile travels both in the query string and as a form parameter, and the
                // image goes under the field name "file".
                uploadDelegate.postAsyn(HttpNetworkAPI.URL_MEMBER_UPLOADHEADIMG + "?" + "MOBILE=" + mobile, key, file, new OkHttpClientManager.Param[]{param}, new OkHttpClientManager.ResultCallback<HttpStringResponse>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The loading dialog spans the request, from onBefore until onAfter.
                        showLoadingDialog("正在上传");
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e(TAG, " upload img onError: ", e);
                        showToastMessage("头像上传失败");
                    }

                    @Override
                    public void onResponse(HttpStringResponse response) {
                        Logger.d(TAG, "upload img onResponse: " + response.toString());
                        // Only a success code updates the avatar and posts a UserUpdateEvent, with
                        // the registration flag false.
                        if (response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                            String avatarPath = response.getData();
                            loadHeadImg(avatarPath);
                            EventBus.getDefault().post(new UserUpdateEvent(false, mobile));
                        }
                    }

                }, "file");
            }
        } catch (IOException e) {
            // An IOException from reading the bitmap is only printed, and no upload starts.
            e.printStackTrace();
        }

    }

    public void loadHeadImg(String imgUrl) {
        // imgUrl is relative to BASE_URL; the default avatar icon is shown if loading fails.
        Glide.with(context)
                .load(HttpNetworkAPI.BASE_URL + imgUrl).centerCrop()
                .error(R.mipmap.icon_user_info_avatar)
                .crossFade()
                .into(headIv);
    }

    @Override
    public void onBackPressed() {

        // Leaving is blocked until a nickname exists, either loaded or saved by onUpdate.
        if (TextUtils.isEmpty(nickName)) {
            showToastMessage("请完善个人信息");
        } else {
            // In registration mode this does what onUpdate does: post the event and open
            // MainActivity.
            if (isRegister) {
                EventBus.getDefault().post(new UserUpdateEvent(isRegister, mobile));
                startActivity(new Intent(context, MainActivity.class));
            }
            finish();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AreaData area;
        switch (parent.getId()) {
            case R.id.user_info_area_province_spinner:

                // Records the province id; the placeholder "0" resets the city spinner instead of
                // requesting cities.
                area = provinceAdapter.getItem(position);
                proviceId = area.areaId;

                if (!area.areaId.equals("0"))
                    getCity(area.areaId);
                else
                    nullCity();

                break;
            case R.id.user_info_area_city_spinner:

                area = cityAdapter.getItem(position);
                // This id is the one checkFrom submits.
                areaId = area.areaId;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onEvent(IndustryEvent event) {
        // The chosen industry becomes the value checkFrom requires and IndustryActivity receives
        // next time.
        industryStr = event.getString();
        industryTv.setText(industryStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in processLogic.
        EventBus.getDefault().unregister(this);
    }
}
