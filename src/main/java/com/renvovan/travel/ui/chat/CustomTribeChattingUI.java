/*
 * Hosts the IM kit's tribe chat fragment for one tribe id and relays activity results to it, since
 * results reach the activity first. While the screen is alive it is registered on the default
 * EventBus. Each GeoMessageEvent flagged as geo is sent as a location message into the same
 * tribe's conversation. Registration happens in onCreate and is undone in onDestroy.
 */
package com.renvovan.travel.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.LoginSampleHelper;
import com.renvovan.travel.event.GeoMessageEvent;
import com.renvovan.travel.provider.pojo.GeoMessage;

import de.greenrobot.event.EventBus;

public class CustomTribeChattingUI extends AppCompatActivity{

    private static final String KEY_TARGETID = "targetId";
    private long targetId;
    public static int GEO_MESSAGE = 33;

    /**
     * The id is stored under three keys, but only KEY_TARGETID is read back in this class, with 0
     * as the fallback when it is absent.
     */
    public static Intent newIntent(Context context, long targetId) {
        Intent intent = new Intent(context, CustomTribeChattingUI.class);
        intent.putExtra(KEY_TARGETID, targetId);
        intent.putExtra("extraTribeId", targetId);
        intent.putExtra("conversationType", YWConversationType.Tribe.getValue());
        return intent;
    }
    private Fragment mCurrentFrontFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_chatting);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        targetId = getIntent().getLongExtra(KEY_TARGETID, 0L);
        YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
        mCurrentFrontFragment = mIMKit.getTribeChattingFragment(targetId);
        getSupportFragmentManager().beginTransaction().replace(R.id.custom_chatting_layout, mCurrentFrontFragment).commit();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is null only before init has run; the fragment gets the original request and result
        // codes unchanged.
        if(mCurrentFrontFragment != null){
            mCurrentFrontFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * EventBus calls this by its onEvent name for each posted GeoMessageEvent; events whose isGeo
     * is false are dropped without sending.
     */
    public void onEvent(GeoMessageEvent event){
        if (event.isGeo()){
            GeoMessage geoMessage = event.getMessage();
            IYWConversationService conversationService = LoginSampleHelper.getInstance().getIMKit()
                    .getConversationService();
            // Uses the targetId read in init, so a location always goes to the tribe this screen
            // shows; the sender gets no callback, so a failed send is not reported here.
            YWConversation conversation = conversationService.getTribeConversation(targetId);
            //发送位置消息
            conversation.getMessageSender().sendMessage(YWMessageChannel.createGeoMessage(geoMessage.latitude,geoMessage.longtitude,geoMessage.address),120, null);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
