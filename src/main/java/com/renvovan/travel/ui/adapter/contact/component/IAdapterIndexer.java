package com.renvovan.travel.ui.adapter.contact.component;

import android.widget.SectionIndexer;

/**
 * 联系人分类索引管理接口
 *
 */
public interface IAdapterIndexer<T> extends SectionIndexer {

    /**
     * 更新索引
     */
    void updateIndexer();

    /**
     * 更新索引
     *
     * @param mData 数据
     */
    void updateIndexer(T mData);
    /**
     * 清除索引
     */
    void clearIndexr();

}
