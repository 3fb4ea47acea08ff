/*
 * View contract for push messages: it receives the loaded list, or the error message when loading
 * fails.
 */
package com.prilerix.patient.section.chat.chatpresenter;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface PushMessageView extends PresenterView {
    void showPushMessages(List<PushMessageModel> data);

    void onPushLoadError(String message);
}
