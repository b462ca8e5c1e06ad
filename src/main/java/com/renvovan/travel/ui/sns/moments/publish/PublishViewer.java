/*
 * View contract for publishing a moment: start a publish, then hear that it succeeded.
 */
package com.renvovan.travel.ui.sns.moments.publish;

import com.renvovan.travel.base.IBaseViewer;

import java.util.List;

public interface PublishViewer extends IBaseViewer {

    void publish(String info, List<String> pics);

    void onPublish();
}
