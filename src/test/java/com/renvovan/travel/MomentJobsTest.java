/*
 * Robolectric tests cover the moments timeline, the publish screen, picture preview and one
 * member's share list, seeding the backend through TestHelper.post before each screen loads.
 * withFriend signs in and befriends a new member so that member's posts reach the timeline;
 * pictures writes distinct PNG files and returns their paths; row gets the laid-out view for an
 * adapter position. row only works for positions already laid out, which is why the class asks for
 * a tall screen (h2400dp) and tests wait on getChildCount as well as item counts. Refresh and
 * load-more are triggered by calling the activities' BGARefreshLayout callbacks directly.
 */
package com.renvovan.travel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvovan.travel.provider.pojo.Moment;
import com.renvovan.travel.timeline.view.CommentView;
import com.renvovan.travel.ui.adapter.SnsLineTimeAdapter;
import com.renvovan.travel.ui.img.ImgPreviewActivity;
import com.renvovan.travel.ui.sns.moments.publish.SnsPublishActivity;
import com.renvovan.travel.ui.sns.moments.timeline.SnsTimeLineActivity;
import com.renvovan.travel.ui.sns.user.SnsLineUserActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static com.renvovan.travel.TestHelper.click;
import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moments, publish, picture preview, a member's shares. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MomentJobsTest {

    /** Signs in and befriends a member; returns the friend's id. */
    private static String withFriend(String nickName) {
        // signIn returns the signed-in mobile, which befriend needs along with both member ids.
        String mobile = TestHelper.signIn();
        String me = ABPrefsUtil.getInstance().getString("tf_member_id", "");
        String friendId = TestHelper.backend().addMember(TestHelper.newMobile(), "pw1234", nickName);
        TestHelper.befriend(mobile, me, friendId);
        return friendId;
    }

    /**
     * Each file is one pixel wider than the last (10x10, 11x10, ...), so the files differ from one
     * another.
     */
    private static List<String> pictures(int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so
        // callers wait for child views before using this.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void momentsArePublishedWithTextOrPictures() throws Exception {
        TestHelper.signIn();
        String me = ABPrefsUtil.getInstance().getString("tf_member_id", "");
        // A one-picture share is seeded first, so the timeline later holds three moments: this
        // one, the text-only one and the two-picture one.
        TestHelper.post("publishShare", "MEMBER_ID", me, "INFO", "单图", "PICS_URL", "pic/a.png");
        // Mode 2 opens a text-only publisher; submitting it empty must raise the prompt toast and
        // leave the screen open.
        SnsPublishActivity text = TestHelper.start(SnsPublishActivity.newIntent(RuntimeEnvironment.getApplication(), 2));
        click(text, R.id.title_bar_right_tv);
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        TestHelper.type(text, R.id.moments_publish_info_et, "第一次坐红眼航班");
        click(text, R.id.title_bar_right_tv);
        waitFor(text::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        List<String> picked = pictures(2);
        // Mode 1 starts the image selector at once, allowing at most 8 pictures.
        SnsPublishActivity withPictures = TestHelper.start(SnsPublishActivity.newIntent(RuntimeEnvironment.getApplication(), 1));
        Intent pick = waitForStarted(withPictures, MultiImageSelectorActivity.class);
        assertEquals(8, pick.getIntExtra("max_select_count", 0));
        shadowOf(withPictures).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(picked)));
        GridView grid = (GridView) withPictures.findViewById(R.id.moments_publish_pic_gv);
        // Two picked pictures plus one add tile make 3 grid cells; clicking the tile at index 2
        // reopens the selector with the current picks as "default_list".
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);
        assertEquals(picked, waitForStarted(withPictures, MultiImageSelectorActivity.class).getStringArrayListExtra("default_list"));
        click(withPictures, R.id.title_bar_right_tv);
        waitFor(withPictures::isFinishing);

        SnsTimeLineActivity timeline = TestHelper.start(SnsTimeLineActivity.newIntent(RuntimeEnvironment.getApplication(), false));
        RecyclerView list = (RecyclerView) timeline.findViewById(R.id.sns_line_time_recyclerview);
        // Three moments must be loaded and all three rows laid out; the newest, first, is the
        // two-picture one.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        SnsLineTimeAdapter adapter = (SnsLineTimeAdapter) list.getAdapter();
        Moment newest = adapter.getList().get(0);
        assertEquals(2, newest.pictures.split(",").length);
        GridView shown = (GridView) row(list, 0).findViewById(R.id.item_sns_line_time_picture_gv);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Clicking the second picture opens preview on page index 1, titled "2/2".
        shadowOf(shown).performItemClick(1);
        Intent preview = waitForStarted(timeline, ImgPreviewActivity.class);
        ImgPreviewActivity previewScreen = TestHelper.start(preview);
        ViewPager pager = (ViewPager) previewScreen.findViewById(R.id.img_preview_vp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) previewScreen.findViewById(R.id.title_bar_title_tv)).getText().toString());

        // The single-picture moment at row 2 uses a lone image view rather than the grid, and its
        // preview opens at position 0.
        row(list, 2).findViewById(R.id.item_sns_line_time_picture_iv).performClick();
        assertEquals(0, waitForStarted(timeline, ImgPreviewActivity.class).getIntExtra("position", -1));

        // a comment whose flag marks no reply gets one name span, and a moment with comments and likes can be handed on
        Moment textOnly = adapter.getList().get(1);
        TestHelper.post("infoReview", "INFO_ID", textOnly.shareId, "MEMBER_ID", me, "INFO", "好", "FLAG", "0");
        TestHelper.post("infoUp", "INFO_ID", textOnly.shareId, "MEMBER_ID", me);
        // Refreshing reloads from the backend so the new comment and like are included.
        timeline.onBGARefreshLayoutBeginRefreshing(null);
        waitFor(() -> !adapter.getList().get(1).commentSpanStrs.isEmpty());
        Moment commented = adapter.getList().get(1);
        assertEquals(1, ((android.text.Spanned) commented.commentSpanStrs.get(0)).getSpans(0, 99, ClickableSpan.class).length);
        // Writing the commented moment to an object stream must not throw, so a Moment with
        // comment spans and likes must be serializable.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(commented);
    }

    @Test
    public void friendsMomentsAreLikedCommentedAndReplied() {
        String friendId = withFriend("Feng");
        String me = ABPrefsUtil.getInstance().getString("tf_member_id", "");
        // Eleven shares overflow the first page of 10, which is newest first; loading more appends
        // the oldest as the 11th item.
        for (int i = 1; i <= 11; i++) {
            TestHelper.post("publishShare", "MEMBER_ID", friendId, "INFO", "分享" + i, "PICS_URL", "");
        }
        SnsTimeLineActivity timeline = TestHelper.start(SnsTimeLineActivity.newIntent(RuntimeEnvironment.getApplication(), false));
        RecyclerView list = (RecyclerView) timeline.findViewById(R.id.sns_line_time_recyclerview);
        SnsLineTimeAdapter adapter = (SnsLineTimeAdapter) list.getAdapter();
        assertEquals("朋友圈", ((TextView) timeline.findViewById(R.id.title_bar_title_tv)).getText().toString());
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals("分享11", adapter.getList().get(0).info);
        timeline.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) timeline.findViewById(R.id.sns_line_time_fresh_layout));
        waitFor(() -> adapter.getItemCount() == 11);
        assertEquals("分享1", adapter.getList().get(10).info);

        // The like button opens a popup whose label shows the like action while not liked;
        // choosing it adds one like and sets isLike, and idling the main looper lets pending
        // updates run first.
        row(list, 0).findViewById(R.id.item_sns_line_time_like_ibtn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("赞", ((TextView) menu.getContentView().findViewById(R.id.pop_moment_like_text)).getText().toString());
        menu.getContentView().findViewById(R.id.pop_moment_like_layout).performClick();
        waitFor(() -> adapter.getItemCount() == 10 && adapter.getList().get(0).likes.size() == 1 && list.getChildCount() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(adapter.getList().get(0).isLike);

        row(list, 0).findViewById(R.id.item_sns_line_time_like_ibtn).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The comment entry opens an input popup, and sending adds one comment to the moment.
        menu.getContentView().findViewById(R.id.pop_moment_comment_layout).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.pop_moment_input_et)).setText("好羡慕");
        input.getContentView().findViewById(R.id.pop_moment_input_send_btn).performClick();
        waitFor(() -> adapter.getList().get(0).comments.size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        CommentView comments = (CommentView) row(list, 0).findViewById(R.id.item_sns_line_time_comment_view);
        // The comment view holds the likes line at child 0 and the comment at child 1; clicking
        // the comment opens a reply input whose hint names the commenter.
        assertEquals(2, comments.getChildCount());
        comments.getChildAt(1).performClick();
        input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText replyEt = (EditText) input.getContentView().findViewById(R.id.pop_moment_input_et);
        assertTrue(replyEt.getHint().toString().startsWith("回复Nick"));
        replyEt.setText("谢谢");
        input.getContentView().findViewById(R.id.pop_moment_input_send_btn).performClick();
        waitFor(() -> adapter.getList().get(0).comments.size() == 2);
        // A reply is stored with flag 2 and memberId2 set to the signed-in member, the author of
        // the comment being replied to.
        assertEquals(2, adapter.getList().get(0).comments.get(1).flag);
        assertEquals(me, adapter.getList().get(0).comments.get(1).memberId2);

        timeline.onBGARefreshLayoutBeginRefreshing(null);
        waitFor(() -> adapter.getItemCount() == 10 && list.getChildCount() > 0 && adapter.getList().get(0).comments.size() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView likes = (TextView) ((CommentView) row(list, 0).findViewById(R.id.item_sns_line_time_comment_view)).getChildAt(0);
        // After a refresh, the first clickable span on the likes line is the liker's name, and
        // clicking it opens that member's shares.
        ClickableSpan name = ((android.text.Spanned) likes.getText()).getSpans(0, likes.getText().length(), ClickableSpan.class)[0];
        name.onClick(likes);
        Intent shares = waitForStarted(timeline, SnsLineUserActivity.class);
        assertEquals(me, shares.getStringExtra("memberId"));

        row(list, 0).findViewById(R.id.item_sns_line_time_like_ibtn).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // While liked, the popup label switches to the cancel text, and choosing it empties the
        // likes and clears isLike.
        assertEquals("取消", ((TextView) menu.getContentView().findViewById(R.id.pop_moment_like_text)).getText().toString());
        menu.getContentView().findViewById(R.id.pop_moment_like_layout).performClick();
        waitFor(() -> adapter.getItemCount() == 10 && adapter.getList().get(0).likes.isEmpty());
        assertFalse(adapter.getList().get(0).isLike);
    }

    @Test
    public void memberSharesAreGroupedByDayAndPaged() {
        String friendId = withFriend("Chen");
        for (int i = 1; i <= 12; i++) {
            // Twelve shares are posted; only the newest carries two pictures.
            TestHelper.post("publishShare", "MEMBER_ID", friendId, "INFO", "日记" + i, "PICS_URL", i == 12 ? "pic/a.png,pic/b.png" : "");
        }
        SnsLineUserActivity shares = TestHelper.start(SnsLineUserActivity.newIntent(RuntimeEnvironment.getApplication(), friendId, "Chen"));
        assertEquals("Chen的分享", ((TextView) shares.findViewById(R.id.title_bar_title_tv)).getText().toString());
        RecyclerView list = (RecyclerView) shares.findViewById(R.id.sns_user_list_rcv);
        // The list holds a header row plus the first 10 shares, 11 items; loading more adds the
        // remaining 2 for 13.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 2);
        assertEquals("Chen", ((TextView) row(list, 0).findViewById(R.id.header_avatar_name_tv)).getText().toString());
        // The first share row shows the day block labelled as today and a count of two pictures;
        // the next share falls on the same day, so its day block is INVISIBLE and still keeps its
        // space.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_sns_line_user_time_layout).getVisibility());
        assertEquals("今天", ((TextView) row(list, 1).findViewById(R.id.item_sns_line_user_day_tv)).getText().toString());
        assertEquals("共2张", ((TextView) row(list, 1).findViewById(R.id.item_sns_user_imges_count_tv)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.item_sns_line_user_time_layout).getVisibility());
        assertEquals("日记11", ((TextView) row(list, 2).findViewById(R.id.item_sns_line_user_textonly_tv)).getText().toString());
        shares.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) shares.findViewById(R.id.sns_user_refresh_layout));
        waitFor(() -> list.getAdapter().getItemCount() == 13);

        // Clicking the two-picture share opens preview with the "pics" array, whose second entry
        // is the second path posted.
        row(list, 1).findViewById(R.id.item_sns_user_content_ll).performClick();
        Intent preview = waitForStarted(shares, ImgPreviewActivity.class);
        assertEquals("pic/b.png", preview.getStringArrayExtra("pics")[1]);
    }
}
