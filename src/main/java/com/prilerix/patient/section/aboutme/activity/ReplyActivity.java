/*
 * Feedback screen: the user types or dictates text, submits it as a FeedBackBean, and can open the
 * phone dialer. onCreate binds the views and wires every clickable view to onClick, which
 * dispatches on the view id. Submitting goes through sendFeedback, which posts on an io thread and
 * finishes the activity after a successful response. Dialing is gated on the CALL_PHONE
 * permission, requested with code 100 and completed in onRequestPermissionsResult.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.other.FeedBackBean;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.patient.core.Manager.SpeechInputHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;

/**
 * 意见反馈的界面.
 */
public class ReplyActivity extends EhcapBaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbar;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.et_reply_content)
    EditText mEtReplyContent;
    @InjectView(R.id.bt_reply_commit)
    Button mBtReplyCommit;
    @InjectView(R.id.iv_speech_reply)
    ImageView mIvSpeechReply;
    @InjectView(R.id.tv_telephone)
    TextView mTvTelephone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        // Injection must follow setContentView, since the binder looks up the views in the
        // inflated layout.
        ButterKnife.inject(this);
        //标题
        ToolbarHelper.setupToolbar(mToolbar);
        mTvEcgPatientDetail.setText("意见反馈");
        //提交
        mBtReplyCommit.setOnClickListener(this);
        //语音输入反馈内容
        mIvSpeechReply.setOnClickListener(this);

        mTvTelephone.setOnClickListener(this);

        String str = activity.getResources().getString(R.string.guider_phone);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));

        // Everything from index 5 to the end of guider_phone is colored; the string must be at
        // least 5 characters long or setSpan throws.
        builder.setSpan(redSpan, 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置给ＴｅｘｔＶｉｅｗ
        mTvTelephone.setText(builder);
    }

    /**
     * Loading is shown in onStart and hidden in onCompleted. An unsuccessful response only hides
     * the loading and leaves the screen open for another try.
     */
    private void sendFeedback(FeedBackBean bean) {
        patientApi.postFeedback(bean)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<PostOkModel>>(activity) {

                    @Override
                    public void onNext(Response<PostOkModel> response) {
                        onFeedbackResponse(response);
                    }

                    @Override
                    public void onCompleted() {
                        ReplyActivity.this.hideLoading();
                    }

                    public void onFeedbackResponse(Response<PostOkModel> response) {
                        // isSuccessful covers HTTP 2xx codes only; the body is not inspected.
                        if (response.isSuccessful()) {
                            ReplyActivity.this.showMessage(ReplyActivity.this.getResources().getString(R.string.feedbacks_dialog));
                            ReplyActivity.this.finish();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ReplyActivity.this.showLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reply_commit:
                // Clicks for which isFastClick reports true are dropped without any effect.
                if (!ClickUtils.isFastClick()) {
                    String editContent = mEtReplyContent.getText().toString();
                    // Only zero-length text is rejected; text made only of spaces passes and is
                    // sent.
                    if (TextUtils.isEmpty(editContent)) {
                        // The button's listener is empty; the dialog closes itself when the button
                        // is pressed.
                        new AlertDialog.Builder(this).setMessage("提交内容不能为空")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    } else {
                        FeedBackBean feedBackBean = new FeedBackBean();
                        // The title is always the fixed string feedbacks; only the content comes
                        // from the user.
                        feedBackBean.setTitle("feedbacks");
                        feedBackBean.setContent(editContent);
                        sendFeedback(feedBackBean);
                    }
                }
                break;
            case R.id.iv_speech_reply:
                // The helper is built for its effect on mEtReplyContent; no reference to it is
                // kept here.
                new SpeechInputHelper(activity, mEtReplyContent);
                break;
            case R.id.tv_telephone:
                //拨打电话
                if (PermissionUtils.requestPermissions(activity, 100, new String[]{Manifest.permission.CALL_PHONE})) {
                    dialPhone();
                }
                break;

        }
    }

    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only code 100, the one used for CALL_PHONE in onClick, is handled; any other code is
            // ignored.
            case 100:
                PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new com.yanzhenjie.permission.PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        dialPhone();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // On denial the user is offered a dialog about going to the settings. The
                        // cancel listener does nothing, so cancelling just closes it.
                        PermissionUtils.requestPermissionsWithCustomDialog(activity, requestCode, deniedPermissions, "拨打电话需要相关权限，是否现在就去设置？", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });
                break;
        }
    }
}
