/*
 * Shows the signed-in patient's profile screen: name, phone and avatar come from the shared user
 * bean, and six rows open other screens or the avatar picker. A picked photo flows from
 * onActivityResult through PhotoPicker into uploadIcon, which posts it as a multipart form. On an
 * accepted upload it refetches the account, stores the new update time, saves the user and
 * broadcasts the change. The activity adds itself to the app's refresh list for its lifetime, and
 * refresh() reloads the avatar on the UI thread.
 */
package com.prilerix.patient.section.aboutme.activity;

import com.prilerix.framework_common.constant.ApiConstants;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.PhotoUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.chat.ChatListener;
import com.prilerix.patient.core.util.FileUtils;
import com.prilerix.patient.core.util.UserManager;
import com.prilerix.patient.section.aboutme.AvatarUpdatedEvent;
import com.prilerix.patient.section.aboutme.PhotoPickDialog;
import com.prilerix.patient.section.appendinfo.DangerContractActivity;
import com.prilerix.patient.section.appendinfo.MyEditableInfoDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for every wired row, and as a ChatListener whose refresh() callback
 * reloads the avatar.
 */
public class MyActivity extends EhcapBaseActivity implements View.OnClickListener, ChatListener {

    /**
     * These fields are filled by ButterKnife.inject in onCreate through the generated injector and
     * are null before that call.
     */
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;

    @InjectView(R.id.iv_patient_icon)
    RoundedImageView mIvPatientIcon;
    @InjectView(R.id.tv_my_tag_head)
    TextView mTvMyTagHead;
    @InjectView(R.id.rl_my_icon)
    RelativeLayout mRlMyIcon;
    @InjectView(R.id.et_p_detail_sortgroup)
    EditText mEtPDetailSortgroup;
    @InjectView(R.id.et_p_detail_bookmark)
    EditText mEtPDetailBookmark;
    @InjectView(R.id.tv_my_tag_name)
    TextView mTvMyTagName;
    @InjectView(R.id.tv_my_name)
    TextView mTvMyName;
    @InjectView(R.id.tv_my_tag_phone)
    TextView mTvMyTagPhone;
    @InjectView(R.id.tv_my_phone)
    TextView mTvMyPhone;
    @InjectView(R.id.ll_p_detail_comment)
    RelativeLayout mLlPDetailComment;
    @InjectView(R.id.tv_myinfo_tag_des)
    TextView mTvMyinfoTagDes;
    @InjectView(R.id.rl_myinfo_brief)
    RelativeLayout mRlMyinfoBrief;
    @InjectView(R.id.tv_myinfo_tag_bg)
    TextView mTvMyinfoTagBg;
    @InjectView(R.id.rl_myinfo_edu)
    RelativeLayout mRlMyinfoEdu;
    @InjectView(R.id.tv_myinfo_tag_reward)
    TextView mTvMyinfoTagReward;
    @InjectView(R.id.rl_myinfo_des)
    RelativeLayout mRlMyinfoDes;
    @InjectView(R.id.rl_myinfo_location)
    RelativeLayout mRlMyinfoLocation;
    @InjectView(R.id.rl_myinfo_qrcode)
    RelativeLayout mRlMyinfoQrcode;

    /**
     * Replaced with a fresh dialog each time the avatar row is tapped.
     */
    private PhotoPickDialog photoDialog;
    /**
     * Set in resetConfiguration to icon.jpg under FileUtils' external storage path.
     */
    private File iconFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, because injection looks the ids up
        // in the inflated layout.
        setContentView(R.layout.fragment_aboutme_mydeatail);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("我");
        // Adds this activity to the app's refresh list; onDestroy removes it, so the list only
        // holds live instances of this screen.
        app.getRefreshIconActivityList().add(this);
        // Fills in the name and phone before the listeners are wired and the avatar is loaded.
        resetConfiguration();
        onAddSuccess();
        loadMore();
        onDeleteSuccess();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The name may have been edited (MyEditableInfoDetailActivity) since onCreate.
        resetConfiguration();
    }

    /**
     * Wires exactly six rows to onClick; other bound views such as mLlPDetailComment get no click
     * handling from this activity.
     */
    private void onAddSuccess() {
        mRlMyIcon.setOnClickListener(this);
        mRlMyinfoBrief.setOnClickListener(this);
        mRlMyinfoEdu.setOnClickListener(this);
        mRlMyinfoDes.setOnClickListener(this);
        mRlMyinfoLocation.setOnClickListener(this);
        mRlMyinfoQrcode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate.
        app.getRefreshIconActivityList().remove(this);

    }

    private void onDeleteSuccess() {

        // Applies the same font27 colour to the name, the phone and the head label.
        mTvMyName.setTextColor(getResources().getColor(R.color.font27));
        mTvMyPhone.setTextColor(getResources().getColor(R.color.font27));
        mTvMyTagHead.setTextColor(getResources().getColor(R.color.font27));

    }


    public void loadMore() {
        // Loads the avatar of the current user bean into the rounded image view. Called once from
        // onCreate and again from refresh().
        AvatarLoader.loadPatientAvatar(user.getBean(),this,mIvPatientIcon);
    }


    private void resetConfiguration() {
        // Rebuilt on every call, which includes each onResume.
        iconFile = new File(FileUtils.getExternalStoragePath(), "icon.jpg");
        mTvMyName.setText(user.getBean().getName());
        try {
            // The empty-string concatenation turns the phone value into text. If reading it
            // throws, the stack trace is printed and the view keeps its earlier text.
            mTvMyPhone.setText("" + user.getBean().getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.rl_my_icon://头像
                parseCachedUser();
                break;
            case R.id.rl_myinfo_brief://简介
                startActivity(new Intent(this, MyEditableInfoDetailActivity.class));
                break;
            case R.id.rl_myinfo_des://危险契约
                startActivity(new Intent(this, DangerContractActivity.class));
                break;
            case R.id.rl_myinfo_edu:
                startActivity(new Intent(this, SelfIntroduceActivity.class));
                break;
            case R.id.rl_myinfo_location:
                startActivity(new Intent(this, AdressActivity.class));
                break;
            case R.id.rl_myinfo_qrcode://二维码
                // Uses the inherited activity reference, unlike the other cases, which pass this
                // into an Intent.
                QRCodeCardActivity.start(activity);
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes first to MediaPermissionHelper, then to PermissionUtils with the
        // listener below.
        MediaPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            // Nothing is done on grant; the camera or gallery is only opened from the dialog when
            // requestPermissions returns true.
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                String message = "";
                // 100 and 200 are the request codes parseCachedUser uses for the camera and for
                // storage. Any other code leaves the message empty.
                switch (requestCode) {
                    case 100: // camera
                        message = getResources().getString(R.string.request_camera_message);
                        break;
                    case 200: // storage
                        message = getResources().getString(R.string.request_SD_message);
                        break;
                }
                // Asks again for only the denied permissions, showing the message chosen for that
                // request code.
                PermissionUtils.requestPermissionsWithRationale(MyActivity.this, requestCode, deniedPermissions, message);
            }
        });
    }

    /**
     * Shows the dialog for taking or choosing a new avatar photo.
     */
    public void parseCachedUser() {
        // Builds the dialog as an anonymous subclass so that its two buttons call back into this
        // activity.
        photoDialog = new PhotoPickDialog(this, 0) {

            @Override
            public void onCameraClick() {
                // The camera opens only when requestPermissions returns true for code 100.
                if (PermissionUtils.requestPermissions(MyActivity.this, 100, Manifest.permission.CAMERA)) {
                    PhotoUtils.openCamera(MyActivity.this);
                }
            }

            @Override
            public void onPhotoClick() {
                // Both storage permissions are requested together under code 200, and the gallery
                // opens only when the call returns true.
                if (PermissionUtils.requestPermissions(MyActivity.this, 200, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PhotoUtils.openGallery(MyActivity.this);
                }
            }
        };
        photoDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first; PhotoPicker then handles requestCode and
        // resultCode and calls onPhotoPicked with a file path.
        super.onActivityResult(requestCode, resultCode, data);

        new com.prilerix.patient.core.photo.PhotoPicker(this) {
            @Override
            protected void onPhotoPicked(String filePath) {
                // This activity is passed as the context, which meets uploadIcon's need for an
                // EhcapBaseActivity.
                uploadIcon(new File(filePath), MyActivity.this);
            }
        }.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uploads the picked avatar, then reloads the patient detail so the new icon is shown.
     */
    public void uploadIcon(File file, final Context context) {

        ((EhcapBaseActivity) context).showLoading();

        // The request body streams the picked file with ApiConstants2.JPEG_TYPE as its media type.
        RequestBody requestBody =  RequestBody.create(
                ApiConstants2.JPEG_TYPE, file);
        // Sends a form with a single part named "filename", whose client-side file name is always
        // temp.jpg whatever the file was called.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filename", "temp.jpg", requestBody)
                .build();
        // The context is cast to EhcapBaseActivity twice before this point and again here; its
        // httpClient, patientApi, user and app fields drive the rest of the upload.
        final EhcapBaseActivity baseActivity = (EhcapBaseActivity) context;
        // The upload URL is passed through ApiConstants.host before the request is built.
        Request request = new Request.Builder()
                .url(ApiConstants.host("https://api.patient-app.example/account/image/"))
                .post(body)
                .build();
        // enqueue runs the call asynchronously, and OkHttp delivers both callbacks on its own
        // worker thread, not the main thread.
        baseActivity.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // On a network failure the error is logged and the loader hidden; the avatar and
                // the user bean stay unchanged.
                Log.e("test", "failed");
                e.printStackTrace();
                ((EhcapBaseActivity) context).hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                ((EhcapBaseActivity) context).hideLoading();
                // Only a status equal to ApiConstants.CONNECT_SUCCESS starts the refresh. Any
                // other status just hides the loader without a message.
                if (response.code() == ApiConstants.CONNECT_SUCCESS) {
                    Log.i("TAG", "upSuccess");
                    // Refetches the account with "full"; the call runs on io and the result is
                    // observed on the main thread, so the view and app updates below happen there.
                    baseActivity.patientApi.getPatientAccount("full")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(patientInfoResponse -> {
                                // handle, update image
                                baseActivity.user.getBean().setUpdate_time(patientInfoResponse.body().getUpdate_time());
                                // Saved after update_time is copied in, so the stored user carries
                                // the new value.
                                UserManager.saveCurrentUser();
                                // App-level icon refresh, followed by an event for other
                                // subscribers.
                                baseActivity.app.refreshIcon();
                                EventBus.getDefault().post(new AvatarUpdatedEvent());
                                    // Shown only after the account refetch succeeds; if the
                                    // refetch fails, the error is just logged.
                                    showMessage("上传成功");
                            }, throwable -> Log.e("test", "account refresh failed", throwable));
                }
            }
        });
    }

    @Override
    public void refresh() {
        // runOnUiThread lets this be called from any thread, because loadMore touches the image
        // view.
        runOnUiThread(this::loadMore);

    }
}
