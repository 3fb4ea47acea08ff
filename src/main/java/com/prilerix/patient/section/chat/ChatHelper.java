package com.prilerix.patient.section.chat;

import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.core.util.DateUtils;
import com.prilerix.patient.section.pay_override.PayTeamChatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Response;

public class ChatHelper {

    public static void ensureEmLogin() {
        checkEmLoginStatus();
    }

    /*检测用户在环信服务器的登录状态
    * */
    public static void checkEmLoginStatus(){
        final EhPatientDetail patient = EhcPatientApplication.getInstance().getCurrentUser().getBean();
        final EMClient client = EMClient.getInstance();
        boolean connected = client.isConnected();
        Log.e("test","current:"+patient.getHuid()+"..."+client.getCurrentUser()+"..."+client.isLoggedInBefore()+"..."+String.valueOf(connected));
        if (TextUtils.isEmpty(client.getCurrentUser())
                ||!client.isLoggedInBefore()
                || !TextUtils.equals(patient.getHuid(), client.getCurrentUser())) {
            loginEmUser(patient, client);
        }

    }

    /*用户未登录环信服务器后则尝试登录
    *
    * @patient 用户信息
    * @client 环信客户端
    * */
    public static void loginEmUser(final EhPatientDetail patient, final EMClient client) {
        client.login(
                patient.getHuid(),
                patient.getChat_password(),
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        verifyCurrentUser();

                    }

                    @Override
                    public void onError(int code, String error) {
                        verifyCurrentUser();
                    }

                    private void verifyCurrentUser() {
                        String current = client.getCurrentUser();

                        if (TextUtils.isEmpty(patient.getHuid()) ||
                                TextUtils.isEmpty(current) ||
                                !patient.getHuid().equalsIgnoreCase(current)) {
                            EhcPatientApplication.getInstance().userLogout();
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
    }
    /*用户未登录环信服务器后则尝试登录，登录结束后释放countDownLatch
  *
  * @patient 用户信息
  * @client 环信客户端
  * */
    public static void loginEmUserAndWait(final EhPatientDetail patient, final EMClient client,final CountDownLatch countDownLatch) {
        client.login(
                patient.getHuid(),
                patient.getChat_password(),
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        countDownLatch.countDown();
                        verifyCurrentUser();

                    }

                    @Override
                    public void onError(int code, String error) {
                        countDownLatch.countDown();
                        verifyCurrentUser();
                    }

                    private void verifyCurrentUser() {
                        String current = client.getCurrentUser();

                        if (TextUtils.isEmpty(patient.getHuid()) ||
                                TextUtils.isEmpty(current) ||
                                !patient.getHuid().equalsIgnoreCase(current)) {
                            EhcPatientApplication.getInstance().userLogout();
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
    }


    public static void payForTeamChat(final BaseActivity activityBase, final String target_helper, PatientApi api) {
        api.getBestCouponForTeam(EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid(), "TCHAT", "50.0",
                null, target_helper)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<CouponsBean>>(activityBase, true, true) {
            @Override
            public void onNext(Response<CouponsBean> couponsBeanResponse) {
                handleResponse(couponsBeanResponse);
            }

            public void handleResponse(Response<CouponsBean> response) {
                if (response.body() != null) {
                    ReportType.TEAMCHAT.setHint(target_helper);
                    ReportType.TEAMCHAT.setPriceText("50.0");
                    PayTeamChatActivity.startPay(activityBase, ReportType.TEAMCHAT, new CouponWrapper(response.body()));
                }
            }
        });
    }

    /*
     * 与payForTeamChat相同，但金额取自group_price；group_price为空时不做任何事
     * */
    public static void payForTeamChatPrice(final BaseActivity activityBase, final String target_helper, TeamBean group_price, PatientApi api) {
        if (group_price != null) {
            api.getBestCouponForTeam(EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid(), "TCHAT", group_price.getPrice(),
                    null, target_helper)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<CouponsBean>>(activityBase, true, true) {
                @Override
                public void onNext(Response<CouponsBean> couponsBeanResponse) {
                    handleResponse(couponsBeanResponse);
                }

                public void handleResponse(Response<CouponsBean> response) {
                    if (response.body() != null) {
                        ReportType.TEAMCHAT.setHint(target_helper);
                        ReportType.TEAMCHAT.setPriceText(group_price.getPrice());
                        PayTeamChatActivity.startPay(activityBase, ReportType.TEAMCHAT, new CouponWrapper(response.body()));
                    }
                }
            });
        }
    }


    public static void updateLastTimes(List<PatientsConsultChatModel> list) {
        for (PatientsConsultChatModel model : list) {
            model.setLastTime(DateUtils.parseDateTime(model.getLast_flow().getCreate_time()).getTime());
            if (model.getLast_msg() != null) {
                model.setLastTime(model.getLast_msg().getTimestamp());
            }
        }
    }

    /**
     * 向列表中的每个会话添加未读消息的条数
     * @param list
     * @return
     */
    public static List<PatientsConsultChatModel> fillUnreadCounts(List<PatientsConsultChatModel> list){
        for (PatientsConsultChatModel model : list) {
            int count = DbHelper.countUnreadByChuid(model.getHuid());
            if ( count != 0 ) {
                Log.e("litepal","未读消息条数="+count);
                model.setUnreadMsgCount(count);
            }
        }
        return list;
    }

    public static List<VisitModel> fillVisitUnreadCounts(List<VisitModel> list){
        for (VisitModel model : list) {
            int count = DbHelper.countUnreadByVisitHuid(model.getHuid());
            if ( count != 0 ) {
                Log.e("litepal","未读消息条数="+count);
                model.setUnreadMsgCount(count);
            }
        }
        return list;
    }

    /**
     * 返回某种类型消息有多少未读消息
     * @param ctype 消息的类型
     * @return 未读消息的条数
     */
    public static int getUnreadCount( String ctype){
        return DbHelper.countUnreadByCtype(ctype);
    }


}
