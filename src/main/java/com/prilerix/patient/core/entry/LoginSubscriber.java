/*
 * Completes a login or registration request. It shows a loading state when subscribed, then takes
 * the login response and fetches the patient's channel so its green-channel flag can be copied
 * onto the patient detail. After that it saves the user, picks the next screen and signs in to the
 * EMClient chat client, first logging out any earlier chat session. Messages that arrive through
 * onModelReceived only hide the loading state and show the text.
 */
package com.prilerix.patient.core.entry;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.push.ParityUtils;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.core.util.UserManager;
import com.prilerix.patient.section.appendinfo.AppendInfoActivity;
import com.prilerix.patient.section.equipment.activity.AddEquipmentActivity;
import com.prilerix.patient.section.fragment.mvp.ChannelPresenter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.List;

import retrofit2.Response;

public class LoginSubscriber extends ModelSubscriber {

    private EhcapBaseActivity activity2;
    /**
     * The constructor always overwrites this initializer. When it is true, a passing login opens
     * the device-adding screen instead of the main screen.
     */
    private boolean registering = true;

    public LoginSubscriber(EhcapBaseActivity activity2, boolean registering) {

        this.activity2 = activity2;
        this.registering = registering;
    }

    /**
     * Hides the loading state started in onStart and shows the message only when it is non-empty.
     * It never navigates.
     */
    @Override
    public void onModelReceived(PostOkModel m) {

        activity2.hideLoading();
        if (!TextUtils.isEmpty(m.getMessage())) {
            activity2.showMessage("" + m.getMessage());
        }

    }

    @Override
    public void onNext(Object o) {
        // The emitted item must be a Response carrying EhPatientDetail, or this cast throws
        // ClassCastException.
        handleLoginResponse((Response<EhPatientDetail>) o);
    }

    public void handleLoginResponse(final Response<EhPatientDetail> response) {

        //登录成功后根据频道ID获取频道对象，拿到绿色通道数据
         new ChannelPresenter(activity2).fetchChannel(response.body().getChannel(), new EmptyCallback<ChannelBean>() {
                    @Override
                    public void onSuccess(ChannelBean channelBean) {
                        // Reads the body from the captured response, so has_green is written onto
                        // the same detail object that onLoginSuccess saves.
                        EhPatientDetail body = response.body();
                        body.setHas_green(channelBean.isHas_green());
                        onLoginSuccess(body);
                    }
                });
    }

    private void onLoginSuccess(EhPatientDetail body)
    {
        activity2.hideLoading();
        PrefsUtils.saveBoolean(activity2.getApplicationContext(), "isFrist", false);
        UserManager.saveUserDetail(body);
        // The user is marked logged in and sent on only when ParityUtils.isOdd accepts the
        // integrity value. Otherwise the append-info screen opens and the login flag is left as it
        // was.
        if (ParityUtils.isOdd(body.getIntegrity())) {
            EhcPatientApplication.getInstance().setLogin(true);

            if (registering) {
                Intent intent = new Intent();
                intent.setClass(activity2, AddEquipmentActivity.class);
                intent.putExtra("from", "register");
                activity2.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.setClass(activity2, MainActivity.class);
                activity2.startActivity(in);
                PrefsUtils.saveBoolean(activity2, "register", false);
            }

            // Runs only after the next screen has been started; the append-info path finishes
            // nothing.
            finishOtherActivities();
        } else {
            navigateToAppendInfo();
        }
        //登录成功，进入主界面，否则，跳转到补充资料界面
        EMClient emClient = EMClient.getInstance();
        if (emClient.isLoggedInBefore()) {
            logoutThenLogin(body, emClient);
        } else {
            //登录环信
            loginEaseChat(body.getHuid(), body.getChat_password());
        }
    }


    private void logoutThenLogin(final EhPatientDetail body, EMClient emClient) {
        // The new login runs only from onSuccess. If logout fails, the error is printed and no
        // chat login follows.
        emClient.logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                loginEaseChat(body.getHuid(), body.getChat_password());
            }

            @Override
            public void onError(int i, String s) {
                System.out.println("ease login failed:" + i + "..." + s);
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    private void navigateToAppendInfo() {
        Intent in = new Intent();
        in.setClass(activity2, AppendInfoActivity.class);
        activity2.startActivity(in);
    }

    private void finishOtherActivities() {
        // A null or empty list finishes nothing; otherwise each tracked activity is finished.
        List<Activity> needFinishActivities = EhcPatientApplication.getInstance().mLifecycleCallbacks.getActivityList();
        if (needFinishActivities == null || needFinishActivities.isEmpty()) {
            return;
        }
        for (Activity activity : needFinishActivities) {
            activity.finish();
        }
    }

    private void loginEaseChat(String identifierV3, String chatPassword) {
        EMClient.getInstance().login(identifierV3, chatPassword, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after a successful chat login; a
                // failure is just logged.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("TAG", "EMClicent has logined sucess!");
            }

            @Override
            public void onError(int code, String message) {
                Log.e("TAG", "EMClicent has logined failed!");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading shown here is hidden by onLoginSuccess or onModelReceived; onCompleted does
        // nothing.
        activity2.showLoading();
    }

    @Override
    public void onCompleted() {

    }
}
