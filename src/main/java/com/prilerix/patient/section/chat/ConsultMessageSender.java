package com.prilerix.patient.section.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.chat.ExtBean;
import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.bean.green.CityModel;
import com.prilerix.framework_common.bean.patient.chat.FirstAskModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.callback.ReportListener;
import com.prilerix.framework_model.patient.message.ChatMessageConverter;
import com.prilerix.framework_model.patient.message.MessageUtils;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import rx.Observable;
import rx.Subscriber;

import java.util.concurrent.CountDownLatch;

public class ConsultMessageSender {
    public static Observable<PatientsConsultChatModel> sendFirstAskWithProfile(final PatientsConsultChatModel consultModel,
                                                                               final String content, final FirstAskModel askModel,
                                                                               final int sendMode, final Activity activity) {

        return Observable.create(new Observable.OnSubscribe<PatientsConsultChatModel>() {
            @Override
            public void call(final Subscriber<? super PatientsConsultChatModel> subscriber) {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                EhPatientDetail patient = EhcPatientApplication.getInstance().getCurrentUser().getBean();
                ExtBean extBean = new ExtBean();
                extBean.setAct("first");
                extBean.setType("txt");
                //set age
                extBean.setAge(MessageUtils.calculateAge(patient.getBirthday()));
                //set bmi
                String bmi = MessageUtils.calculateBmi(patient.getWeight(), patient.getHeight());
                if (!TextUtils.isEmpty(bmi)) {
                    extBean.setBmi(bmi);
                }
                extBean.setChat_id(consultModel.getHuid());
                PostActionBean actionModel = new PostActionBean();

                actionModel.setExt(extBean);
                actionModel.setMsg(askModel.getSubject());
                actionModel.setTreatment(askModel.getTreatment_process());
                actionModel.setAllergy(askModel.getAllergy());
                actionModel.setMedicine(askModel.getMedicine());
                actionModel.setDuration(askModel.getDuration());

                sendAndWait(consultModel, content, sendMode, subscriber, countDownLatch, patient, actionModel);

                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


        });

    }

    private static void sendAndWait(final PatientsConsultChatModel consultModel, final String content, final int sendMode, final Subscriber<? super PatientsConsultChatModel> subscriber, final CountDownLatch countDownLatch, final EhPatientDetail patient, PostActionBean actionModel) {
        final ChatMessageSender sender = ChatMessageSender.createActionMessage(actionModel, content,
                "send");
        sender.setSendMode(sendMode);
        sender.send();
        final String msgId = sender.buildEMMessage().getMsgId();
        sender.setCallback(new ReportListener() {
            @Override
            public void onChatItem(ChatItemModel chatItemModel) {
                Log.e("TAG", "发送成功");
                subscriber.onNext(consultModel);
                countDownLatch.countDown();
                MessageLocalModel messageLocalModel = ChatMessageConverter.fromChatItem(chatItemModel, patient.getHuid(), sendMode, content);
                messageLocalModel.setMsg_huid(chatItemModel.getHuid());
                messageLocalModel.setMessageStatus("success");
                DbHelper.saveOrUpdateByField(messageLocalModel, "msgId", msgId);
            }

            @Override
            public void onResult(int code, String msg) {
                Log.e("TAG", msg);
                ChatHelper.loginEmUserAndWait(patient, EMClient.getInstance(), countDownLatch);
                subscriber.onError(new ApiError("网络异常，请点击重试", true));
            }
        });
    }


    public static Observable<PatientsConsultChatModel> sendEcgAsk(final PatientsConsultChatModel consultModel,
                                                                  final String content, final FirstAskModel askModel, final int sendMode) {
        return Observable.create((Observable.OnSubscribe<PatientsConsultChatModel>) subscriber -> {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            EhPatientDetail patient = EhcPatientApplication.getInstance().getCurrentUser().getBean();
            ExtBean extBean = new ExtBean();
            extBean.setAct("first");
            extBean.setType("txt");
            //set age
            extBean.setAge(MessageUtils.calculateAge(patient.getBirthday()));
            //set bmi
            String bmi = MessageUtils.calculateBmi(patient.getWeight(), patient.getHeight());
            if (!TextUtils.isEmpty(bmi)) {
                extBean.setBmi(bmi);
            }
            extBean.setEcg_help(askModel.getEcg_help());
            extBean.setEcg_result(askModel.getEcg_result());
            extBean.setMeasure_time(askModel.getMeasure_time());
            extBean.setChat_id(consultModel.getHuid());

            extBean.setName(askModel.getName());
            extBean.setAge(askModel.getAge());
            extBean.setSex(askModel.getSex());

            PostActionBean actionModel = new PostActionBean();

            actionModel.setExt(extBean);
            actionModel.setMsg(askModel.getSubject());

            ChatMessageSender sender = ChatMessageSender.createActionMessage(actionModel, content,
                    "send");
            sender.setSendMode(sendMode);
            sender.send();
            final EMMessage sentMessage = sender.buildEMMessage();
            final String msgId = sentMessage.getMsgId();
            sender.setCallback(new ReportListener() {
                @Override
                public void onChatItem(ChatItemModel chatItemModel) {
                    Log.e("TAG", "发送成功");
                    subscriber.onNext(consultModel);
                    countDownLatch.countDown();

                    MessageLocalModel messageLocalModel = ChatMessageConverter.toLocalModel(sentMessage);
                    messageLocalModel.setMsg_huid(chatItemModel.getHuid());
                    messageLocalModel.setMessageStatus("success");
                    DbHelper.saveOrUpdateByField(messageLocalModel, "msgId", msgId);
                }

                @Override
                public void onResult(int code, String msg) {
                    Log.e("TAG", msg);
                    ChatHelper.loginEmUserAndWait(patient, EMClient.getInstance(), countDownLatch);
                    subscriber.onError(new ApiError("网络异常，请点击重试", true));
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        });

    }


    public static Observable<PatientsConsultChatModel> sendFirstAsk(final PatientsConsultChatModel consultModel,
                                                                    final String content, final FirstAskModel askModel, final int sendMode) {

        return Observable.create((Observable.OnSubscribe<PatientsConsultChatModel>) subscriber -> {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            EhPatientDetail patient = EhcPatientApplication.getInstance().getCurrentUser().getBean();
            ExtBean extBean = new ExtBean();
            extBean.setAct("first");
            extBean.setType("txt");
            PostActionBean actionModel = new PostActionBean();
            actionModel.setExt(extBean);
            actionModel.setMsg(askModel.getSubject());

            ChatMessageSender sender = ChatMessageSender.createActionMessage(actionModel, content,
                    "send");
            sender.setSendMode(sendMode);
            sender.send();
            final EMMessage sentMessage = sender.buildEMMessage();
            final String msgId = sentMessage.getMsgId();
            sender.setCallback(new ReportListener() {
                @Override
                public void onChatItem(ChatItemModel chatItemModel) {
                    Log.e("TAG", "发送成功");
                    subscriber.onNext(consultModel);
                    countDownLatch.countDown();
                    MessageLocalModel messageLocalModel = ChatMessageConverter.toLocalModel(sentMessage);
                    messageLocalModel.setMsg_huid(chatItemModel.getHuid());
                    messageLocalModel.setMessageStatus("success");
                    DbHelper.saveOrUpdateByField(messageLocalModel, "msgId", msgId);
                }

                @Override
                public void onResult(int code, String msg) {
                    Log.e("TAG", msg);
                    ChatHelper.loginEmUserAndWait(patient, EMClient.getInstance(), countDownLatch);
                    subscriber.onError(new ApiError("网络异常，请点击重试", true));
                }

            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        });

    }

    public static Observable<PatientsConsultChatModel> sendVisitMessage(
            final PatientsConsultChatModel consultModel,
            final String content,
            final int sendMode,
            final VisitModel visitModel
    ) {
        return Observable.create((Observable.OnSubscribe<PatientsConsultChatModel>) subscriber -> {
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            final EhPatientDetail patient = EhcPatientApplication.getInstance().getCurrentUser().getBean();
            ExtBean extBean = new ExtBean();
            extBean.setAct("first");
            extBean.setType("txt");

            extBean.setChat_id(consultModel.getHuid());
            CityModel cityModel = visitModel.getCity();
            if (cityModel != null) {
                extBean.setAddress(cityModel.getProv().getName() + " " + cityModel.getName());
            }
            String expectDate = !TextUtils.isEmpty(visitModel.getPlan_date()) ? visitModel.getPlan_date() + " " + visitModel
                            .getPlan_span() :
                    visitModel.getExpect_start() + " - " + visitModel.getExpect_end();
            extBean.setHosp_name(visitModel.getHosp_name());
            extBean.setDept_name(visitModel.getDept_name());
            extBean.setExpert_name(visitModel.getExpert_name());
            extBean.setExpect_date(expectDate);
            PostActionBean actionModel = new PostActionBean();
            actionModel.setExt(extBean);
            actionModel.setMsg("green");
            final ChatMessageSender sender = ChatMessageSender.createActionMessage(actionModel, content,
                    "send");
            sender.setSendMode(sendMode);

            final EMMessage sentMessage = sender.buildEMMessage();
            final String msgId = sentMessage.getMsgId();

            sender.setCallback(new ReportListener() {
                @Override
                public void onChatItem(ChatItemModel chatItemModel) {

                    Log.e("TAG", "发送成功");
                    subscriber.onNext(consultModel);
                    countDownLatch.countDown();
                    MessageLocalModel messageLocalModel = ChatMessageConverter.toLocalModel(sentMessage);
                    messageLocalModel.setMsg_huid(chatItemModel.getHuid());
                    messageLocalModel.setTimestamp(chatItemModel.getTimestamp());
                    messageLocalModel.setMsgTime(chatItemModel.getTimestamp());
                    messageLocalModel.setCtype("visit");

                    messageLocalModel.setMessageStatus("success");
                    DbHelper.saveOrUpdateByField(messageLocalModel, "msgId", msgId);
                }

                @Override
                public void onResult(int code, String msg) {
                    Log.e("TAG", msg);
                    ChatHelper.loginEmUserAndWait(patient, EMClient.getInstance(), countDownLatch);
                    subscriber.onError(new ApiError("网络异常，请点击重试", true));
                }
            });
            sender.send();
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        });

    }


}
