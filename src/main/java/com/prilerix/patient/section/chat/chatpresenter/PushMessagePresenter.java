/*
 * Loads push messages for a user and hands the whole list to the view. It then emits each message
 * one by one and sets that message's displayUnReadIcon from the local database. An error model
 * from ModelSubscriber is forwarded to the view through onPushLoadError.
 */
package com.prilerix.patient.section.chat.chatpresenter;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.section.message.MessageRepository;

import rx.Observable;

import java.util.List;

public class PushMessagePresenter extends PresenterHolder<PushMessageView> {
    public void loadPushMessages(String user_id) {
        // Appending an empty string turns a null id into the text "null" rather than passing null.
        new MessageRepository().loadMessages(user_id+"")
                .flatMap(pushMessageModels -> {
                    // The view gets the full list before the per-item unread flags are computed,
                    // so the flags set below change the same objects after they are shown.
                    presenter.showPushMessages(pushMessageModels);
                    return Observable.from(pushMessageModels);
                }).doOnNext((rx.functions.Action1<PushMessageModel>) pushMessageModel -> {
                //处理小红点显示
                List<PushMessageModel> list = DbHelper.queryByTwoFields(PushMessageModel.class,
                        "type",pushMessageModel.getType(),
                        "displayUnReadIcon","1");
                // True when at least one stored message of the same type has displayUnReadIcon
                // "1"; a null or empty query result gives false.
                pushMessageModel.displayUnReadIcon = (list!=null && !list.isEmpty());
            })
                .subscribe(new ModelSubscriber(){

                    @Override
                    public void onNext(Object o) {
                        onPushMessage((PushMessageModel) o);
                    }

                    public void onPushMessage(PushMessageModel pushMessageModel) {

                    }
                    @Override
                    public void onModelReceived(PostOkModel okModel) {
                        super.onModelReceived(okModel);
                        presenter.onPushLoadError(okModel.getMessage());
                    }
                });
    }
}
