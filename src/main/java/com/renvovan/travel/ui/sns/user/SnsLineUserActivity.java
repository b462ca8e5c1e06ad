/*
 * Shows the list of posts shared by one member, headed by that member's profile, and loads further
 * pages as the user scrolls. The member id and nickname come from the launch intent built by
 * newIntent. init asks the presenter for the profile and for page 1. The presenter then calls back
 * onGetMember and onGetData, which fill the shared adapter. pageNo and endLoad hold the paging
 * state between those callbacks and the load-more callback from the refresh layout.
 */
package com.renvovan.travel.ui.sns.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.pojo.LineUserItem;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.ui.adapter.SnsLineUserRenderAdapter;
import com.renvovan.travel.ui.adapter.TFClickSampleListener;
import com.renvovan.travel.ui.img.ImgPreviewActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

/**
 * 用户分享列表
 */

@AILayout(R.layout.activity_sns_user)
public class SnsLineUserActivity extends BaseActivity implements SnsUserViewer, BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * Extra keys written by newIntent and read back in init; both sides must use the same names.
     */
    private static final String KEY_MEMBERID ="memberId";
    private static final String KEY_NICK_NAME="nick_name";

    @AIView(R.id.sns_user_refresh_layout)
    private BGARefreshLayout mRefreshLayout;
    @AIPresenter
    private SnsUserPresenter presenter;
    @AIView(R.id.sns_user_list_rcv)
    private RecyclerView reListView;

    private SnsLineUserRenderAdapter adapter;

    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page arrives.
     */
    private int pageNo;
    /**
     * Set once an empty or null page comes back, after which load-more requests stop.
     */
    private boolean endLoad;
    private String memberId;

    /**
     * The nickname is used only for the title when memberId differs from the locally stored member
     * id.
     */
    public static Intent newIntent(Context context,String memberId,String nick){
        Intent intent=new Intent(context, SnsLineUserActivity.class);
        intent.putExtra(KEY_MEMBERID,memberId);
        intent.putExtra(KEY_NICK_NAME,nick);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        clearBackground();
    }
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setTfClickListener(new TFClickSampleListener() {
            @Override
            public void onChildClick(View view, int position) {
                // The position indexes the adapter's own item list, so it stays valid only while
                // that list matches what is shown.
                List<LineUserItem> userItems=adapter.getLineUserItems();
                LineUserItem item=userItems.get(position);
                String picStr=item.picUrls;
                if (TextUtils.isEmpty(picStr))
                    return;
                // picUrls holds comma-separated URLs; for example "a.jpg,b.jpg" gives two images,
                // and the preview opens on the first.
                String[] picArrays=picStr.split(",");
                Intent intent=ImgPreviewActivity.newIntent(context,picArrays,0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
         mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context,true));
        // Pull-down refresh is off, so the empty onBGARefreshLayoutBeginRefreshing is never
        // needed; only loading more at the bottom fetches data.
        mRefreshLayout.setPullDownRefreshEnable(false);
        adapter=new SnsLineUserRenderAdapter();
        reListView.setLayoutManager(new LinearLayoutManager(this));
        reListView.setAdapter(adapter);
    }

    private void init() {
        String localUser= ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID,"");
        Intent intent=getIntent();
        memberId= intent.getStringExtra(KEY_MEMBERID);
        // The stored id defaults to "", so when no member is stored locally the title always takes
        // the other member's form.
        if (localUser.equals(memberId)){//自己
            setTitleBarText("我的分享");
        }else {
            String nick=intent.getStringExtra(KEY_NICK_NAME);
            setTitleBarText(nick+"的分享");
        }
        getMember(memberId);
        // Page 1 is requested here, and each later page comes from
        // onBGARefreshLayoutBeginLoadingMore using the advanced pageNo.
        pageNo=1;
        getShareData(memberId,pageNo);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {  }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (!endLoad){
            getShareData(memberId,pageNo);
        }
        // The result tells the layout whether a load was started; false after the last page keeps
        // it from showing a loading state.
        return !endLoad;
    }

    @Override
    public void getMember(String memberId) {
        presenter.getMember(memberId);
    }

    @Override
    public void onGetMember(UserUpper user) {
        adapter.setUser(user);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getShareData(String memberId, int pageNo) {
        presenter.getShareData(memberId,pageNo);
    }

    @Override
    public void onGetData(List<LineUserItem> lineUserItems) {
        // Ends the loading indicator before the result is checked, so it stops whether or not more
        // data exists.
        mRefreshLayout.endLoadingMore();
        // Example: pages 1 and 2 return items, so pageNo reaches 3. Page 3 returns empty, which
        // sets endLoad, and no further requests are sent.
        if (lineUserItems!=null&&lineUserItems.size()!=0){
            if (lineUserItems!=null){
                adapter.getLineUserItems().addAll(lineUserItems);
                pageNo++;
                adapter.notifyDataSetChanged();
            }
        }else {
            endLoad=true;
        }
    }
}
