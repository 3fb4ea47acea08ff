/*
 * Runs an ECG measurement screen. It builds patient details and allows recording only when
 * microphone and storage permission are held and NFC is unavailable, then drives a RecordManager
 * through its listener callbacks. Waveform, heart rate and signal reports update the QRS view, the
 * heart pulse animation and the signal icon, while CountDownView ticks and its finish call back
 * here. On finish the recording is stopped, a PDF report and a local Realm record are written on
 * an IO thread, and an EDF file is saved before the record is uploaded and a result screen opens.
 */
package com.prilerix.ecg.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.lib.util.NfcUtils;
import com.prilerix.ecg.EcgPdfReport;
import com.prilerix.ecg.R;
import com.prilerix.ecg.activity.RecordActivity;
import com.prilerix.ecg.record.RecordManager;
import com.prilerix.ecg.entiy.PatientInfo;
import com.prilerix.ecg.util.HeartbeatUtils;
import com.prilerix.ecg.util.SettingsReader;
import com.prilerix.ecg.ui.xindian.DrawQrsView;
import com.prilerix.ecg.widget.CountDownView;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.EcgMemberModel;
import com.prilerix.framework_common.bean.post.guard.OnRefreshGuardPlan;
import com.prilerix.framework_common.bean.user.UserInfo;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_common.util.TimeUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;
import com.prilerix.patient.section.ecg_override.activity.ShowLocalEcgActivity;
import com.prilerix.patient.section.ecg_override.presenter.EcgRecordPresenter;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecordFragment extends BaseLayoutFragment implements RecordManager.RecordListener, CountDownView.OnTimeDownListener {
    /**
     * Pattern for the report date stamp, used for the PDF report and for the "edf_ecg_" file name,
     * so both files of one recording share the same stamp.
     */
    private static final String DATE_FORMAT_NOW = "yyyyMMdd-HHmmss";
    @InjectView(com.prilerix.patient.R.id.demoview)
    DrawQrsView mDemoview;
    @InjectView(com.prilerix.patient.R.id.signal_tv)
    TextView mSignalTv;
    @InjectView(com.prilerix.patient.R.id.signal_img)
    ImageView mSignalImg;
    @InjectView(R.id.cdv_time)
    CountDownView mCdvTime;
    @InjectView(R.id.img_xin)
    ImageView mImgXin;
    @InjectView(com.prilerix.patient.R.id.tv_xin)
    TextView mTvXin;
    @InjectView(R.id.tv_ecg_limit_reached)
    TextView mTvEcgLimitReached;
    @InjectView(R.id.imageHands)
    ImageView mImageHands;
    @InjectView(R.id.rl_info)
    RelativeLayout mRlInfo;
    @InjectView(R.id.cv_nfc_set)
    CardView mCvNfcSet;
    @InjectView(R.id.cv_audio_set)
    CardView mCvAudioSet;
    @InjectView(R.id.tv_nfc_set)
    TextView mTvNfcSet;
    @InjectView(R.id.tv_audio_set)
    TextView mTvAudioSet;
    @InjectView(R.id.btn_grant_permission)
    Button mBtnGrantPermission;
    /**
     * Last remaining-time value reported by onTick; saveRecord writes it as the record length.
     */
    private int savedIndex;

    /**
     * Set by startRecord and cleared by stopRecord. It decides whether refreshRecordState starts a
     * new session or resumes the device, and whether onPause touches the presenter.
     */
    private boolean recording;
    private int recordLength;//测量的长度
    /**
     * Patient details and recording metadata gathered over the session and handed to the PDF
     * report. fillEcgRecord must create it before loadRecordLength or onTimerStarted write to it,
     * or they fail with a null pointer.
     */
    private PatientInfo ecgRecord;
    /**
     * resetRecord replaces this instance entirely, so callbacks reach the current RecordManager
     * only through this field.
     */
    private RecordManager presenter;
    //控制小心的播放速度
    private static final int HEART_FINISH = 1;
    /**
     * 心跳动画
     */
    private ObjectAnimator heartAnimator;

    /**
     * 心电数据
     */
    private RealmPatientEcgObject patientEcg;
    /**
     * UI线程消息处理
     */
    private Handler uiHandler = new Handler() {
        // Bound to the looper of the thread that built the fragment, so heartbeat ticks sent from
        // onHeartRateChanged animate the heart image on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HEART_FINISH: {
                    onHeartbeatTick();
                }
                break;
            }
        }
    };

    //心跳间隔时间
    private int heartDuration = 1000;

    @Override
    public void onAttach(Context context) {
        // A fresh RecordManager is made on each attach and given the host activity before
        // startRecord initializes it.
        super.onAttach(context);
        //心电测量启动
        presenter = new RecordManager();
        presenter.setActivity(activity);
    }

    @Override
    public int refresh() {
        return R.layout.fragment_ecg_record;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Views exist only between inflation and teardown, so a configuration change outside that
        // window is ignored.
        if (getView() == null || mImageHands == null) {
            return;
        }
        updateHandsVisibility(newConfig);
    }

    private void updateHandsVisibility(Configuration config) {
        // The hands hint image is hidden in landscape and shown otherwise;
        // applyCurrentConfiguration applies the same rule at start-up.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mImageHands.setVisibility(View.GONE);
        } else {
            mImageHands.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // initHeartAnimator needs mImgXin already bound, and fillEcgRecord creates the ecgRecord
        // that later steps write to.
        applyCurrentConfiguration();
        initHeartAnimator();
        fillEcgRecord(((RecordActivity) activity).onDeleteSuccess());
    }

    private void applyCurrentConfiguration() {
        Configuration config = activity.getResources().getConfiguration();
        updateHandsVisibility(config);
    }

    private void fillEcgRecord(UserInfo info) {
        ecgRecord = new PatientInfo();
        // Without UserInfo from the activity, details come from the logged-in user. Sex "M" or "m"
        // maps to 1 and anything else to 0; if there is no user bean, only the app version is set.
        if (info == null) {
            if (user != null && user.getBean() != null) {
                ecgRecord.setHuid(user.getBean().getHuid());
                ecgRecord.setBirthday(TimeUtils.add(1, TimeUtils.parse(user.getBean().getBirthday(), "")).getTime());
                ecgRecord.setEmail(user.getBean().getEmail());
                ecgRecord.setHeight((float) user.getBean().getHeight());
                ecgRecord.setWeight((float) user.getBean().getWeight());
                ecgRecord.setSex(user.getBean().getSex().equalsIgnoreCase("M") ? 1 : 0);
                ecgRecord.setName(user.getBean().getName());
            }
        } else {
            // UserInfo values are copied as they are, including the password, register flag and
            // smoker status.
            ecgRecord.setHuid(info.getHuid());
            ecgRecord.setName(info.getName());
            ecgRecord.setBirthday(info.getDob());
            ecgRecord.setEmail(info.getEmail());
            ecgRecord.setHeight(info.getHeight());
            ecgRecord.setWeight(info.getWeight());
            ecgRecord.setSex(info.getMale());
            ecgRecord.setPassword(info.getPassword());
            ecgRecord.setRegister(info.isRegister());
            ecgRecord.setSmoker(info.getSmoker());
        }
        // The version string is written on every path, whichever branch filled the rest.
        ecgRecord.setAppVersion("1.8.3");
    }

    @Override
    public void initListeners() {
        mCdvTime.setOnTimeDownListener(this);
        mTvNfcSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped; request code 111 makes onActivityResult re-check
                // state on return from the NFC settings screen.
                if (!ClickUtils.isFastClick()) {
                    // Go to NFC setting
                    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                    startActivityForResult(intent, 111);
                }
            }
        });
        mTvAudioSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> refusedPerms = new ArrayList<>();
                refusedPerms.add(Manifest.permission.RECORD_AUDIO);
                // If the microphone was permanently refused, the app settings screen opens with
                // code 110. Otherwise both permissions are requested again with code 100, which
                // onRequestPermissionsResult handles.
                if (PermissionUtils.hasAlwaysDeniedPermission(RecordFragment.this, refusedPerms)){
                    PermissionUtils.openSettingsForResult(RecordFragment.this, 110);
                } else {
                    PermissionUtils.requestPermissions(RecordFragment.this, 100, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }

    @Override
    public void afterActivityCreated() {
        // Recording starts here only when requestAudioPermission returns true and NFC is
        // unavailable; the && skips the NFC check, and its card update, when that call returns
        // false.
        loadRecordLength();
        if (requestAudioPermission() && !checkNfcAvailable()) {
            Log.e("TAG", "initData initRecord");
            startRecord();
        }
    }

    private boolean refreshAudioSetting() {
        // Returns whether both microphone and storage permissions are held, and shows the audio
        // settings card only when at least one is missing.
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = PermissionUtils.hasPermissions(activity, perms);
        mCvAudioSet.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        return hasPermission;
    }

    private boolean requestAudioPermission() {
        return PermissionUtils.requestPermissions(this, 100, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void loadRecordLength() {
        // Uses the saved "length" setting, or 30 when none is stored; the same value feeds the
        // presenter and the countdown.
        recordLength = SettingsReader.getInt(activity, "length", 30);
        ecgRecord.setLength(recordLength);
    }

    private void startRecord() {
        // The fragment registers itself as the listener, so RecordManager progress arrives through
        // the RecordListener methods below.
        presenter.initialize(recordLength, this);
        recording = true;
    }

    /**
     * Starts a fresh session after a save. The old RecordManager is stopped and replaced, the new
     * one is initialized with the same length, the signal icon goes back to level 1 and the heart
     * rate text is cleared. The recording flag is left unchanged.
     */
    private void resetRecord() {
        if (presenter != null) {
            presenter.stopRecording();
        }
        presenter = new RecordManager();
        presenter.setActivity(activity);
        presenter.initialize(recordLength, this);
        mSignalImg.getDrawable().setLevel(1);
        mTvXin.setText("--");
    }

    private void stopRecord() {
        // The flag makes repeated calls harmless: the presenter is stopped only once per started
        // recording.
        if (recording && presenter != null) {
            presenter.stopRecording();
            recording = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecordState();
    }

    private void refreshRecordState() {
        boolean hasPermission = refreshAudioSetting();
        // The single & evaluates both calls, so the NFC card is refreshed even without permission.
        // With NFC unavailable and permission held, a running session is resumed and otherwise
        // started; every other combination stops the recording.
        if (!checkNfcAvailable() & hasPermission) {
            if (!recording) {
                Log.e("TAG", "onResume initRecord");
                startRecord();
            } else {
                presenter.resumeDevice();
            }
        } else {
            stopRecord();
        }
    }

    private boolean checkNfcAvailable() {
        // Returns true and shows the NFC settings card when NFC is available; callers treat true
        // as blocking the recording.
        if (NfcUtils.isAvailable(activity)) {
            mCvNfcSet.setVisibility(View.VISIBLE);
            return true;
        } else {
            mCvNfcSet.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void onRecordStarted() {
        // Calculating the scale
        DisplayMetrics metrics = new DisplayMetrics();
        // The display's real x and y density sets the waveform scale in DrawQrsView.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // If the view has already been torn down, the started recording is stopped instead of
        // drawn.
        if (mDemoview == null) {
            presenter.stopRecording();
            return;
        }
        mDemoview.setScale(metrics.xdpi, metrics.ydpi);
        presenter.setMaxSeconds(recordLength);
        mCdvTime.startOverlayAnimation();
        // Fades the hands hint out over one second while recording.
        setHandsAlpha(0);
    }

    @Override
    public void onDeviceStarted() {
        // runOnUiThread moves this to the UI thread, and the null check covers views that have
        // already been reset.
        activity.runOnUiThread(() -> {
            if (mCdvTime != null) {
                mCdvTime.highlight();
            }
        });
    }

    @Override
    public void onDevicePaused() {
        // Offers to close the screen: the confirm button finishes the activity and cancel only
        // dismisses the dialog.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("资源初始化失败，请关闭当前页面重试！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).setNegativeButton("取消", null).show());
    }

    @Override
    public void onDeviceResumed() {
        activity.runOnUiThread(() -> showMessage("初始化已完成"));
    }

    @Override
    public void onRecordAborted() {
        // Ends the session and fades out the waveform, restoring the ring and overlay just as a
        // restart does.
        activity.runOnUiThread(() -> {
            presenter.finish(true);
            setHeartIdle(false);
        });
    }

    @Override
    public void onTimerStarted() {
        // The pulse starts with the current heartDuration, which is 1000 ms until a heart rate
        // arrives.
        if (!heartAnimator.isRunning()) {
            Log.e("heart", "开始动画");
            heartAnimator.setDuration(heartDuration);
            heartAnimator.start();
        }
        // The start time stamped here names the PDF and EDF files and becomes both the huid and
        // the measure time of the Realm record.
        ecgRecord.setTime(System.currentTimeMillis());
        mCdvTime.startCountdown(recordLength);
        // Cancels any fade left by setHeartIdle(false) so the new trace stays visible.
        mDemoview.animate().cancel();
    }

    @Override
    public void onWaveUpdated(ArrayList<Double> result, ArrayList<Integer> markers) {
        if (mDemoview != null) {
            mDemoview.setData(result, markers);
        }
    }

    /**
     * resetRecord touches views, so it is posted to the UI thread.
     */
    @Override
    public void onRecordSaved() {
        // also reached from the device's capture thread (RecordManager.finishAutomatically)
        activity.runOnUiThread(this::resetRecord);
    }

    @Override
    public void onRetryRequested() {
        // A retry runs the whole report pipeline again, including a new local record and upload.
        saveRecord();
    }

    private void saveRecord() {
        // Without the waveform view there is no data for the report, so nothing is saved.
        if (mDemoview == null) {
            return;
        }
        final String reportDate = DateUtils.format(ecgRecord.getTime(), DATE_FORMAT_NOW);
        // The report takes the grid cell sizes, the recorded data and the QRS data directly from
        // the view.
        final EcgPdfReport pdf = new EcgPdfReport(activity, reportDate, mDemoview.getXItemLength(),
                mDemoview.getYItemLength(), mDemoview.getRecordData(), mDemoview.getQrsData());
        ecgRecord.setBeatCount(presenter.getBeatCount());
        // The length written is savedIndex, the last countdown value from onTick, rather than
        // recordLength.
        ecgRecord.setLength(savedIndex);
        pdf.setPatientInfo(ecgRecord);
        showLoading();
        // First generates the PDF and saves the local Realm record on an IO thread, then stores
        // the PDF path. Next it saves the EDF file under the same date stamp and stores its path.
        // Finally it uploads the record on the main thread. An exception in the first step goes to
        // the subscriber's error handling instead of onNext.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String pdfPath = pdf.generatePdf();
                    Log.e("TAG", "pdfPath=" + pdfPath);
                    saveLocalEcg();
                    subscriber.onNext(pdfPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                ecgRecord.setPdfPath(s);
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                // Runs on the IO scheduler after the PDF step, so the EDF write also stays off the
                // main thread.
                String edfPath = presenter.saveRecord("edf_ecg_"+reportDate);
                return Observable.just(edfPath);
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                ecgRecord.setEdfPath(s);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<String>(activity, false, false) {
            @Override
            public void onNext(String path) {
                // The upload starts only after both files are written; its callbacks hide the
                // loading indicator.
                uploadEcg();
            }

            @Override
            public void onModelReceived(PostOkModel mode) {
                // Hides the loading indicator when ModelSubscriber delivers a model.
                super.onModelReceived(mode);
                hideLoading();
            }
        });
    }

    private void saveLocalEcg() {
        // Builds the record that uploadEcg sends; it runs on the IO thread inside saveRecord.
        patientEcg = new RealmPatientEcgObject();
        // The measurement time string serves as both huid and measure time, and
        // ShowLocalEcgActivity later opens the record by this value.
        patientEcg.setHuid(DateUtils.format(ecgRecord.getTime(), "yyyy-MM-dd HH:mm:ss"));//时间
        patientEcg.setMeasure_time(DateUtils.format(ecgRecord.getTime(), "yyyy-MM-dd HH:mm:ss"));
        patientEcg.setBpm(ecgRecord.getBpm());
        patientEcg.setOwnHuid(user.getBean().getHuid());  //该心电是属于谁的
        patientEcg.setRead_type("UNREAD");
        patientEcg.setDuration(ecgRecord.getDuration());
        patientEcg.setLocal(true);//标识是否为本地的
        // When the recorded patient differs from the logged-in user, that patient is attached as a
        // member; sex 1 becomes "M" and any other value "F".
        if (!TextUtils.equals(user.getBean().getHuid(), ecgRecord.getHuid())) {
            EcgMemberModel member = new EcgMemberModel();
            member.setHuid(ecgRecord.getHuid());
            member.setName(ecgRecord.getName());
            member.setBirthday(DateUtils.format(ecgRecord.getBirthday(), "yyyy-MM-dd"));
            member.setSex(ecgRecord.getSex() == 1 ? "M" : "F");
            patientEcg.setMember(member);
        }
        patientEcg.saveSelf(true);
    }

    /**
     * On success it posts the guard plan refresh event and opens the server result by its huid. On
     * failure it opens the locally saved record by its time-string huid. Either way the recording
     * screen closes.
     */
    private void uploadEcg() {
        ((EcgRecordPresenter) new EcgRecordPresenter(activity).enable())
                .uploadEcg(patientEcg, new EmptyCallback<RealmPatientEcgObject>() {
            @Override
            public void onSuccess(RealmPatientEcgObject result) {
                hideLoading();
                EventBus.getDefault().post(new OnRefreshGuardPlan());
                ShowEcgNewActivity.start(activity, result.getHuid());
                activity.finish();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The failure path is posted to the UI thread before it touches views and starts
                // an activity.
                activity.runOnUiThread(() -> {
                    hideLoading();
                    ShowLocalEcgActivity.start(activity, patientEcg.getHuid());
                    activity.finish();
                });
            }

        });
    }

    /**
     * hasData false is the abort or restart case: the waveform fades over 4000 ms, is then cleared
     * and made opaque again, and the countdown ring and overlay are restored. In every case the
     * hands hint fades back in and the heart pulse stops at full size and opacity.
     */
    private void setHeartIdle(boolean hasData) {
        if (!hasData) {
            mDemoview.animate().alpha(0).setDuration(4000).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view may be gone by the time the four-second fade ends.
                    if (mDemoview != null) {
                        mDemoview.clearData();
                        mDemoview.setAlpha(1);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mCdvTime.restoreRing();
            mCdvTime.restoreOverlay();
        }
        setHandsAlpha(1.0f);
        Log.e("heart", "取消动画");
        heartAnimator.cancel();
        mImgXin.setAlpha(1.0f);
        mImgXin.setScaleX(1f);
        mImgXin.setScaleY(1f);
    }

    private void setHandsAlpha(float alpha) {
        // Any running fade is cancelled before the new one-second fade to the requested alpha
        // starts.
        mImageHands.animate().cancel();
        mImageHands.animate().alpha(alpha).setDuration(1000);
    }

    private void initHeartAnimator() {
        // Each pulse fades the heart image in from transparent and grows it to 1.2 times its size;
        // the duration is set per beat from heartDuration.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f);
        heartAnimator = ObjectAnimator.ofPropertyValuesHolder(mImgXin, alpha, scaleX, scaleY);
    }

    /**
     * 心跳一次
     */
    private void onHeartbeatTick() {
        // Both branches apply the latest heartDuration, and a stopped animator is restarted so
        // each reported rate triggers a pulse.
        if (heartAnimator.isRunning()) {
            heartAnimator.setDuration(heartDuration);
        } else {
            heartAnimator.setDuration(heartDuration);
            heartAnimator.start();
        }
    }

    @Override
    public void onHeartRateChanged(String HeartRate) {
        if (mTvXin != null) {
            mTvXin.setText(HeartRate);
            // The interval is derived from the displayed rate text and applied through the
            // handler's HEART_FINISH message.
            heartDuration = HeartbeatUtils.calculateDuration(HeartRate);
            uiHandler.sendEmptyMessage(HEART_FINISH);
        }
    }

    @Override
    public void onTimeChanged(int bat) {
        if (mSignalImg != null) {
            // Signal level bat maps to drawable level bat + 1, so level 1, which resetRecord sets,
            // matches bat 0, and bat 3 gives level 4.
            mSignalImg.getDrawable().setLevel(bat + 1);
        }
    }

    @Override
    public void onMeasureRestart() {
        // Does the same reset as onRecordAborted, but on the calling thread.
        presenter.finish(true);
        setHeartIdle(false);
    }

    @Override
    public void onTimeUp() {
        // Only the ring is restored here; saving happens in onFinish.
        activity.runOnUiThread(() -> {
            if (mCdvTime != null) {
                mCdvTime.restoreRing();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // Only code 100, the recording permission request, can start a recording, and only
                // when NFC is unavailable and no recording is running.
                if (requestCode == 100) {
                    if (!checkNfcAvailable() && !recording) {
                        startRecord();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // Denied permissions are requested again with an explanation dialog under the same
                // request code.
                PermissionUtils.requestPermissionsWithRationale(RecordFragment.this, requestCode, deniedPermissions, "测量心电图需要您的麦克风及存储权限，请进行设置");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from app settings (110) or NFC settings (111) re-runs the resume checks.
        if (requestCode == 110 || requestCode == 111) {
            refreshRecordState();
        }
    }

    @Override
    public void onTick(int time) {
        // Each tick goes to the presenter and is kept as savedIndex, the length later saved with
        // the record.
        presenter.updateCountdown(time);
        savedIndex = time;
    }

    @Override
    public void onFinish() {
        //call stop record
        if(presenter!=null)presenter.stopRecording();
        // The date stamp comes from the start time set in onTimerStarted, so this EDF name matches
        // the one saveRecord builds.
        final String reportDate = DateUtils.format(ecgRecord.getTime(), DATE_FORMAT_NOW);
        presenter.stopAndSave("edf_ecg_"+reportDate);
        //call savePdf
        saveRecord();
        // true keeps the finished trace on screen while the report is saved, resetting only the
        // hands hint and heart pulse.
        setHeartIdle(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running recording goes through presenter.startDevice on pause; onResume later calls
        // resumeDevice for it.
        if (recording) {
            presenter.startDevice();
        }
        // The recording is stopped and the countdown timer halted only when the activity is
        // actually closing.
        if (activity!=null && activity.isFinishing()) {
            if (recording) {
                presenter.stopRecording();
            }
            if (mCdvTime != null) {
                mCdvTime.stopTimer();
            }
        }
    }
}
