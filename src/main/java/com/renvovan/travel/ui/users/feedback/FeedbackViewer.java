/*
 * Pairs the feedback request with onFeedback, which is called only after a success result code.
 */
package com.renvovan.travel.ui.users.feedback;

import com.renvovan.travel.base.IBaseViewer;

public interface FeedbackViewer extends IBaseViewer {

    void feedback(String content);
    void onFeedback();
}
