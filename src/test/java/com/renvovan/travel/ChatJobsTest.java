/*
 * Robolectric tests of chatting: the conversation list on the main screen's chat tab, sending text
 * and a location into a group chat, and opening a private chat from a friend's profile. Messages
 * are fed in and read back through the chat kit held by LoginSampleHelper. Screens are driven by
 * searching their view trees for input and button views.
 */
package com.renvovan.travel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.renvovan.travel.alibaba.ChattingFragmentSample;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.event.GeoMessageEvent;
import com.renvovan.travel.provider.pojo.GeoMessage;
import com.renvovan.travel.ui.chat.CustomTribeChattingUI;
import com.renvovan.travel.ui.chat.userinfo.FriendUserInfoActivity;
import com.renvovan.travel.ui.main.MainActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.greenrobot.event.EventBus;

import static com.renvovan.travel.TestHelper.waitFor;
import static com.renvovan.travel.TestHelper.waitForStarted;
import static org.junit.Assert.assertEquals;

/** Chat list, group chat, private chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Depth-first search, in child order, for the first view that is an instance of the class,
     * checking the root itself first. Subclasses match too. Returns null when nothing matches, so
     * callers can poll with it.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the open chat and sends it. */
    static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText(text);
        find(root, Button.class).performClick();
    }

    private static YWIMKit kit() {
        return LoginSampleHelper.getInstance().getIMKit();
    }

    @Test
    public void chatTabListsTheConversations() {
        String mobile = TestHelper.newMobile();
        String friend = TestHelper.newMobile();
        // Adds both members to the backend and links them as friends, using the member ids that
        // addMember returns.
        TestHelper.befriend(mobile, TestHelper.backend().addMember(mobile, "secret1", "Me"),
                TestHelper.backend().addMember(friend, "pw1234", "Sun"));
        TestHelper.signIn(mobile);
        // Waits until the contact service reports the friend's display name, which the
        // conversation row below is expected to show.
        waitFor(() -> "Sun".equals(IYWContactService.getShowName(friend)));
        kit().receiveMessage(friend, "你好");
        // Tab index 1 is the chat tab. Its list appears after the click, so the test polls for it
        // before reading it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(1).performClick();
        waitFor(() -> find(main.findViewById(R.id.tab_chat_content), ListView.class) != null);
        ListView conversations = find(main.findViewById(R.id.tab_chat_content), ListView.class);
        // Each conversation item is the contact's display name and the last message, joined by a
        // newline.
        assertEquals("Sun\n你好", conversations.getAdapter().getItem(0));
    }

    @Test
    public void groupChatSendsTextAndLocation() {
        TestHelper.signIn();
        // A fixed group id, used again to look up the group conversation afterwards.
        long groupId = 300001;
        Activity chat = TestHelper.start(CustomTribeChattingUI.newIntent(RuntimeEnvironment.getApplication(), groupId));
        send(chat, "大家好");
        GeoMessage geo = new GeoMessage();
        geo.latitude = 39.9;
        geo.longtitude = 116.4;
        geo.address = "北京首都机场";
        // Two location events are posted, but the conversation ends with two messages in total:
        // the text and one geo message. Its content is latitude, longitude and address joined by
        // commas.
        EventBus.getDefault().post(new GeoMessageEvent(false, geo));
        EventBus.getDefault().post(new GeoMessageEvent(true, geo));
        List<YWMessage> messages = kit().getConversationService().getTribeConversation(groupId).getMessages();
        assertEquals(2, messages.size());
        assertEquals("大家好", messages.get(0).getContent());
        assertEquals(YWMessage.SUB_TYPE_GEO, messages.get(1).getSubType());
        assertEquals("39.9,116.4,北京首都机场", messages.get(1).getContent());
        ListView shown = find(chat.getWindow().getDecorView(), ListView.class);
        // The on-screen list shows the same two messages the conversation holds.
        assertEquals(2, shown.getAdapter().getCount());
    }

    @Test
    public void friendProfileOpensPrivateChat() {
        String mobile = TestHelper.signIn();
        // The signed-in member's id is read back from preferences to link the friendship.
        String me = ABPrefsUtil.getInstance().getString("tf_member_id", "");
        String friend = TestHelper.newMobile();
        TestHelper.befriend(mobile, me, TestHelper.backend().addMember(friend, "pw1234", "Sun"));

        FriendUserInfoActivity profile = TestHelper.start(FriendUserInfoActivity.newIntent(RuntimeEnvironment.getApplication(), friend));
        // Polled rather than asserted, because the send-message button may become visible only
        // after the profile screen finishes starting.
        waitFor(() -> profile.findViewById(R.id.friend_info_send_msg_tv).getVisibility() == View.VISIBLE);
        TestHelper.click(profile, R.id.friend_info_send_msg_tv);
        Intent open = waitForStarted(profile, ChattingFragmentSample.class);
        // The chat is opened with the friend's mobile as the targetId extra.
        assertEquals(friend, open.getStringExtra("targetId"));
        Activity chat = TestHelper.start(open);
        send(chat, "一起走吧");
        YWConversation conversation = kit().getConversationService().getP2PConversation(friend);
        assertEquals("一起走吧", conversation.getLastestMessage().getContent());
        // The sent text is the newest message in the private conversation, and its author is the
        // signed-in mobile, which also serves as the chat user id.
        assertEquals(mobile, conversation.getLastestMessage().getAuthorUserId());
    }
}
