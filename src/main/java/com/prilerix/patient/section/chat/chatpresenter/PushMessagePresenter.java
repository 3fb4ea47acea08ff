package com.prilerix.patient.section.chat.chatpresenter;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.core.Manager;
import com.prilerix.patient.section.message.MessageRepository;

import i.e_2;

import java.util.List;

public class PushMessagePresenter extends PresenterHolder<PushMessageView> {
    public void loadPushMessages(String user_id) {
        new MessageRepository().loadMessages(user_id+"")
                .d(pushMessageModels -> {
                    presenter.showPushMessages(pushMessageModels);
                    return e_2.a(pushMessageModels);
                }).b((i.c.b_2<PushMessageModel>) pushMessageModel -> {
                //处理小红点显示
                List<PushMessageModel> list = Manager.VoiceManagerBase.queryByTwoFields(PushMessageModel.class,
                        "type",pushMessageModel.getType(),
                        "displayUnReadIcon","1");
                pushMessageModel.displayUnReadIcon = (list!=null && !list.isEmpty());
            })
                .b(new ModelSubscriber(){

                    @Override
                    public void onNext(Object o) {
                        onPushMessage((PushMessageModel) o);
                    }

                    public void onPushMessage(PushMessageModel pushMessageModel) {

                    }
                    @Override
                    public void onModelReceived(PostOkModel okModel) {
                        super.onModelReceived(okModel);
                        presenter.showMessage2(okModel.getMessage());
                    }
                });
    }
}
