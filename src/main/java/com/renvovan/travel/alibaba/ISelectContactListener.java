/*
 * Callback contract through which a multi-select screen hands back the chosen contact ids.
 */
package com.renvovan.travel.alibaba;

import java.util.List;

/**
 * 处理多选功能的接口
 */
public interface ISelectContactListener {

    void onSelectCompleted(final List<String> contactIds);

}
