/*
 * Backs a list of searchable contacts by inflating or reusing a member-item row for each position.
 * For ComparableContact entries it shows the name and hands the head ImageView to
 * YWContactHeadLoadHelper, which loads heads asynchronously when the base adapter calls
 * loadAsyncTask. Each head view stores its row position as a tag and sends clicks back to this
 * adapter, which passes the view and position to the TFClickListener given through
 * setTfClickListener. A null contact list yields zero rows.
 */
package com.renvovan.travel.ui.adapter.contact;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.model.contact.ISearchable;
import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.renvovan.travel.R;
import com.renvovan.travel.ui.adapter.TFClickListener;
import com.renvovan.travel.ui.adapter.contact.component.ComparableContact;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

/**
 * <p>
 * 联系人搜索adapter<br>
 * 该adpater通过异步加载head.
 * </p>
 */
public class SearchAdapter extends YWAsyncBaseAdapter implements View.OnClickListener {

  private List<ISearchable> mContactlist;
  private Activity mContext;
  private LayoutInflater mlayoutInflater;
  private YWContactHeadLoadHelper mHelper;
  private TFClickListener tfClickListener;
  private int maxVisibleCount;
  public static final int CONTACTS = 1;

  /**
   * 构造函数
   *
   * @param context     Activity
   * @param contactlist 联系人列表
   * @param type        类型
   */
  public SearchAdapter(Activity context, List<ISearchable> contactlist, int type) {
    this.mContactlist = contactlist;
    this.mContext = context;
    this.mlayoutInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.mHelper = new YWContactHeadLoadHelper(context, this);
  }

  @Override
  public int getCount() {
    return mContactlist != null ? mContactlist.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // With a null list this returns null; otherwise an out-of-range position throws from List.get.
    return mContactlist != null ? mContactlist.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself, so an item's id changes whenever the list order changes.
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // A recycled row is reused as is; a new one is inflated without a parent, so layout params on
    // the XML root are not applied.
    if (view == null) {
      view = mlayoutInflater.inflate(R.layout.aliwx_member_item, null);
    }
    ImageView headView = ABViewUtil.obtainView(view, R.id.aliwx_head);
    TextView selectNameTv = ABViewUtil.obtainView(view, R.id.aliwx_select_name);

    if (mContactlist != null) {
      ISearchable contact = mContactlist.get(position);
      String showname = contact.getShowName();
      headView.setTag(R.id.aliwx_select_name, contact);
      if (contact != null && contact instanceof ComparableContact) {
        ComparableContact contact2 = (ComparableContact) contact;
        headView.setVisibility(View.VISIBLE);
        // onClick reads this tag back to know which row was tapped.
        headView.setTag(R.id.head, position);
        // The last argument is true only when the contact's online status equals 0.
        mHelper.setHeadView(headView, contact2.getUserId(), contact2.getAppKey(),contact2.getOnlineStatus()==0);
        selectNameTv.setText(showname);
        selectNameTv.setVisibility(View.VISIBLE);
        headView.setOnClickListener(this);
      }
    }

    return view;
  }

  @Override
  public void loadAsyncTask() {
    // The head requests queued by setHeadView during getView are carried out here.
    this.mHelper.loadAyncHead();
  }

  @Override public void onClick(View view) {
    // Only clicks on the head view are handled; any other id falls through and does nothing.
    int i = view.getId();
    if (i == R.id.aliwx_head) {
      // position is stored under R.id.head in getView
      if (!(view.getTag(R.id.head) instanceof Integer)) {
        return;
      }
      int pos = (int) view.getTag(R.id.head);
      // Without a registered listener, head clicks are dropped.
      if (tfClickListener != null) {
        tfClickListener.onChildClick(view, pos);
      }
    }
  }

  public void setTfClickListener(TFClickListener tfClickListener) {
    this.tfClickListener = tfClickListener;
  }

}
