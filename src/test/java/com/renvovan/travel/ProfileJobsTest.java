/*
 * Drives the profile screen through Robolectric as a user would and checks what reaches the
 * backend. The first test walks a newly registered member through the required fields in the order
 * the screen validates them. It fills industry, birth date and area through their pickers and
 * submits, then reopens the screen for editing and checks that the saved values load back. The
 * second test plays both the image selector and the crop screen by hand, hands each result back to
 * the profile screen, and waits for the avatar upload to be recorded.
 */
package com.renvovan.travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvovan.travel.backend.BackendStub;
import com.renvovan.travel.ui.industry.IndustryActivity;
import com.renvovan.travel.ui.main.MainActivity;
import com.renvovan.travel.ui.users.info.UserInfoActivity;
import com.soundcloud.android.crop.CropImageActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static com.renvovan.travel.TestHelper.click;
import static com.renvovan.travel.TestHelper.type;
import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile, avatar, industry picker. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Backend the app talks to in each test; its memberInfo is read back to check what the screens
     * saved.
     */
    private BackendStub backend;

    @Before
    public void setUp() {
        backend = TestHelper.backend();
        // External storage is marked mounted so the avatar test can create the public pictures
        // folder and write the crop output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds the profile intent for a mobile; true opens the flow for a just-registered member,
     * false opens an existing profile for editing.
     */
    private static Intent profile(String mobile, boolean register) {
        return UserInfoActivity.newIntent(RuntimeEnvironment.getApplication(), mobile, register);
    }

    @Test
    public void registeredMemberCompletesProfile() throws Exception {
        String mobile = TestHelper.newMobile();
        // The member is added with no nick name so the profile starts empty.
        backend.addMember(mobile, "pw1234", null);
        final UserInfoActivity info = TestHelper.start(profile(mobile, true));
        final AppCompatSpinner province = (AppCompatSpinner) info.findViewById(R.id.user_info_area_province_spinner);
        final AppCompatSpinner city = (AppCompatSpinner) info.findViewById(R.id.user_info_area_city_spinner);
        // The area lists load asynchronously; the province list is expected to hold five entries,
        // the first being the 请选择 placeholder.
        waitFor(() -> province.getAdapter() != null && province.getAdapter().getCount() == 5);
        assertEquals("请选择", province.getAdapter().getItem(0).toString());
        // With nothing filled in, submitting stops at the nick name check. Each later submit stops
        // at the next missing field, so the toasts come in the screen's validation order: nick
        // name, sex, industry.
        click(info, R.id.user_info_submit_btn);
        assertEquals("请取一个昵称", ShadowToast.getTextOfLatestToast());

        type(info, R.id.user_info_nick_name_et, "小张");
        click(info, R.id.user_info_submit_btn);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.user_info_sex_woman_rbtn).performClick();
        // Picking a sex opens a confirmation dialog; its first button confirms, after which the
        // sex is shown as text and the radio group is hidden.
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        sexDialog.findViewById(R.id.dialog_tf_button1_btn).performClick();
        assertEquals("女", ((TextView) info.findViewById(R.id.user_info_sex_tv)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.user_info_sex_group_rg).getVisibility());
        click(info, R.id.user_info_submit_btn);
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());

        click(info, R.id.user_info_industry_tv);
        // The industry screen is started from the intent the profile screen fired. Clicking the
        // second row finishes it, and although the test hands back no result, the profile must
        // show 金融 at once.
        IndustryActivity industry = TestHelper.start(waitForStarted(info, IndustryActivity.class));
        ListView industries = (ListView) industry.findViewById(R.id.industry_lv);
        shadowOf(industries).performItemClick(1);
        assertTrue(industry.isFinishing());
        assertEquals("金融", ((TextView) info.findViewById(R.id.user_info_industry_tv)).getText().toString());

        click(info, R.id.user_info_birth_tv);
        // The date picker is a popup window, found as the application's latest one.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) picker.getContentView().findViewById(R.id.view_date_picker_dp)).updateDate(1988, 4, 6);
        // DatePicker months count from zero, so updateDate(1988, 4, 6) is 6 May and the field must
        // show 1988/05/06.
        picker.getContentView().findViewById(R.id.view_date_picker_ok_btn).performClick();
        assertEquals("1988/05/06", ((TextView) info.findViewById(R.id.user_info_birth_tv)).getText().toString());

        // Choosing province index 3 reloads the city list, which is expected to hold two cities
        // with 广州市 selected first.
        province.setSelection(3);
        waitFor(() -> city.getAdapter().getCount() == 2 && "广州市".equals(city.getSelectedItem().toString()));
        city.setSelection(1);
        // Idling lets the city selection be handled before the adapter is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Clearing the adapter lets the wait below tell that tapping the down arrow loads the city
        // list again.
        city.setAdapter(null);
        click(info, R.id.user_info_area_city_down_iv);
        waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 2);
        click(info, R.id.user_info_submit_btn);
        waitForStarted(info, MainActivity.class);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

        // The backend must now hold the nick name, SEX 2 for the woman button, the industry and
        // area id 440300.
        Map<String, Object> saved = backend.memberInfo(mobile);
        assertEquals("小张", saved.get("NICK_NAME"));
        assertEquals(2, saved.get("SEX"));
        assertEquals("金融", saved.get("INDUSTRY"));
        assertEquals("440300", saved.get("AREA_ID"));

        // Reopening with register false loads the saved profile asynchronously, so the wait on the
        // birth date comes before the other fields are read.
        UserInfoActivity again = TestHelper.start(profile(mobile, false));
        waitFor(() -> "1988/05/06".equals(((TextView) again.findViewById(R.id.user_info_birth_tv)).getText().toString()));
        assertEquals("小张", ((TextView) again.findViewById(R.id.user_info_nick_name_et)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.user_info_sex_tv)).getText().toString());
        final AppCompatSpinner againCity = (AppCompatSpinner) again.findViewById(R.id.user_info_area_city_spinner);
        // The saved area must select 深圳市 once the city list has loaded again.
        waitFor(() -> againCity.getSelectedItem() != null && "深圳市".equals(againCity.getSelectedItem().toString()));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        String mobile = TestHelper.signIn();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs makes sure the public pictures folder exists; the 40×40 PNG written there is the
        // image the selector is expected to list first.
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoActivity info = TestHelper.start(profile(mobile, false));
        click(info, R.id.user_info_upload_avatar_tv);
        Intent pick = waitForStarted(info, MultiImageSelectorActivity.class);
        Activity picker = TestHelper.start(pick);
        shadowOf(findList(picker)).performItemClick(0);
        // The picker's result intent holds the chosen paths under EXTRA_RESULT, and its first
        // entry must be the photo's absolute path.
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(photo.getAbsolutePath(), picked.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0));

        // receiveResult feeds that result to the profile screen, which must then start the crop
        // screen on the photo's file URI.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, picked);
        Intent crop = waitForStarted(info, CropImageActivity.class);
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop screen itself is not run; the test writes a 20×20 PNG to the output URI the
        // profile asked for and returns that URI as the crop result.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // The upload is asynchronous, so the test waits until the backend records a head image,
        // then expects its URL to start with /pic/.
        waitFor(() -> backend.memberInfo(mobile).get("HEAD_IMG_URL") != null);
        assertTrue(String.valueOf(backend.memberInfo(mobile).get("HEAD_IMG_URL")).startsWith("/pic/"));
    }

    /**
     * Expects the selector's list to be the first child of the content view's first child; another
     * layout there makes the cast fail.
     */
    private static ListView findList(Activity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) root.getChildAt(0);
    }
}
