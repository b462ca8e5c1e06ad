/*
 * Callbacks between the report screen and its presenter: a submit entry point and a success
 * notice.
 */
package com.renvovan.travel.ui.chat.tribe.report;

import com.renvovan.travel.base.IBaseViewer;

public interface ReportViewer extends IBaseViewer {
    void report(final String groupId, int reason, final String maseterId);

    void onReport();
}
