/*
 * Runs the account settings screen: it shows the cache size and version label, switches between an
 * exhibition video row and a logout button, stores a measurement-guide flag, and routes taps on
 * each row to another screen or a dialog. onCreate inflates the layout, binds views, registers
 * with EventBus, then calls initData, init, initColor and refresh in that order, all after binding
 * so the view fields are non-null. Clearing the cache starts a worker thread for the file
 * deletions and hops back to the UI thread to show the new size, call updatePushStatus with a flag
 * read beforehand and resync members. The EventBus subscription made in onCreate is dropped in
 * onDestroy, and onEvent keeps the exhibition layout in step with broadcasts between those two
 * points.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.post.OnRefreshExhibition;
import com.prilerix.framework_common.util.CacheUtils;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.patient.AboutUsActivity;
import com.prilerix.patient.AgreementActivity;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.MemberSyncHelper;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.core.update.UpdateChecker;
import com.prilerix.patient.core.util.UserManager;
import com.prilerix.patient.section.equipment.activity.AddEquipmentTestActivity;
import com.prilerix.patient.section.exhibition.VideoSurfaceActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener itself, so one onClick serves every view registered in
 * initListener and tells them apart by view id.
 */
public class MySettingActivity extends EhcapBaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.rl_mysetting_toolbar)
    RelativeLayout mRlMysettingToolbar;
    @InjectView(R.id.tv_mysetting_tag_cache)
    TextView mTvMysettingTagCache;
    @InjectView(R.id.tv_mysetting_cachesize)
    TextView mTvMysettingCachesize;
    @InjectView(R.id.ll_p_detail_comment)
    RelativeLayout mLlPDetailComment;
    @InjectView(R.id.tv_mysetting_tag_version)
    TextView mTvMysettingTagVersion;
    @InjectView(R.id.ll_p_detail_tag)
    RelativeLayout mLlPDetailTag;
    @InjectView(R.id.tv_mysetting_tag_communi)
    TextView mTvMysettingTagCommuni;
    @InjectView(R.id.ll_p_detail_info)
    RelativeLayout mLlPDetailInfo;
    @InjectView(R.id.tv_mysetting_tag_advice)
    TextView mTvMysettingTagAdvice;
    @InjectView(R.id.ll_mysetting_reply)
    RelativeLayout mLlMysettingReply;
    @InjectView(R.id.tv_mysetting_tag_aboutme)
    TextView mTvMysettingTagAboutme;
    @InjectView(R.id.ll_p_detail_quiz_history)
    RelativeLayout mLlPDetailQuizHistory;
    @InjectView(R.id.tv_mysetting_tag_help)
    TextView mTvMysettingTagHelp;
    @InjectView(R.id.tv_mysetting_tag_annouce)
    TextView mTvMysettingTagAnnouce;
    @InjectView(R.id.ll_mysetting_agreement)
    RelativeLayout mLlMysettingAgreement;
    @InjectView(R.id.bt_mysetting_exit)
    Button mBtMysettingExit;
    @InjectView(R.id.tv_mysetting_tag_password)
    TextView mTvMysettingTagPassword;
    @InjectView(R.id.ll_mysetting_password)
    RelativeLayout mLlMysettingPassword;
    @InjectView(R.id.tv_mysetting_tag_normal_problem)
    TextView mTvMysettingTagNormalProblem;
    @InjectView(R.id.ll_mysetting_normal_problem)
    RelativeLayout mLlMysettingNormalProblem;
    @InjectView(R.id.tv_mysetting_tag_ecg_guide)
    TextView mTvMysettingTagEcgGuide;
    @InjectView(R.id.ll_mysetting_ecg_guide)
    RelativeLayout mLlMysettingEcgGuide;
    @InjectView(R.id.tb_sett)
    ToggleButton tbSett;
    @InjectView(R.id.tv_sett_version)
    TextView tvSettVersion;
    @InjectView(R.id.tv_new_version)
    TextView mTvNewVersion;
    @InjectView(R.id.ll_check_version)
    RelativeLayout mLlCheckVersion;
    /**
     * Shown instead of mBtMysettingExit whenever the exhibition flag is true; initData and onEvent
     * both toggle the two views as a pair.
     */
    @InjectView(R.id.ll_mysetting_play)
    RelativeLayout mLlMysettingPlay;
    /**
     * Mirrors the stored "measure_guide" flag: initData sets it from preferences and its listener
     * writes each change back.
     */
    @InjectView(R.id.tb_measure_set)
    ToggleButton mTbMeasureSet;
    @InjectView(R.id.ll_camera)
    RelativeLayout mLlCamera;

    /**
     * setContentView must come before ButterKnife.inject, which looks the ids up in the inflated
     * layout; any init step moved above the inject call would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sett);
        ButterKnife.inject(this);
        // Registration follows binding, so an OnRefreshExhibition delivered right after this point
        // finds mLlMysettingPlay and mBtMysettingExit already set.
        EventBus.getDefault().register(this);

        initData();

        init();

        initColor();

        refresh();
    }

    /**
     * Runs UpdateChecker.checkUpdate once per onCreate with mTvNewVersion as the label it is
     * given; the check-version row in onClick uses checkUpdateWithDialog instead.
     */
    private void refresh() {
        UpdateChecker.checkUpdate(activity, patientApi, mTvNewVersion);
    }

    private void init() {

        parseCachedUser();

        tvSettVersion.setText("v1.8.3");
    }

    /**
     * Reads only the cache size. If CacheUtils.getCacheSize throws, the trace is printed,
     * cacheSize stays null and setText(null) leaves the label empty instead of crashing the
     * screen.
     */
    private void parseCachedUser() {

        String cacheSize = null;
        try {
            cacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        mTvMysettingCachesize.setText(cacheSize);
    }

    /**
     * Applies the same font27 colour to all ten row labels; a new label row needs its own line
     * here to match the others.
     */
    private void initColor() {
        mTvMysettingTagAboutme.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagAdvice.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagAnnouce.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagCache.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagCommuni.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagHelp.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagVersion.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagPassword.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagNormalProblem.setTextColor(getResources().getColor(R.color.font27));
        mTvMysettingTagEcgGuide.setTextColor(getResources().getColor(R.color.font27));
    }

    /**
     * Toolbar and listeners are set up before saved state is restored, so the measure toggle's
     * listener is already attached when setChecked runs below.
     */
    private void initData() {
        //初始化Toolbar
        initToolbar();

        //监听
        initListener();

        // With "exhibition" true the play row shows and the logout button hides; otherwise the
        // reverse. onEvent repeats this mapping, so both places must change together.
        if (PrefsUtils.getBoolean2(activity, "exhibition")) {
            mLlMysettingPlay.setVisibility(View.VISIBLE);
            mBtMysettingExit.setVisibility(View.GONE);
        } else {
            mLlMysettingPlay.setVisibility(View.GONE);
            mBtMysettingExit.setVisibility(View.VISIBLE);
        }

        // Because the listener is already attached, a setChecked call that changes the state fires
        // it once and saves the same value back to "measure_guide"; when the state is unchanged no
        // listener call happens.
        if (PrefsUtils.getBooleanOrTrue(activity, "measure_guide")) {
            mTbMeasureSet.setChecked(true);
        } else {
            mTbMeasureSet.setChecked(false);
        }

        if (TextUtils.equals("release", "debug")) {
            mLlCamera.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only views registered here reach onClick; a row added to the layout also needs a line here
     * and a case in onClick.
     */
    private void initListener() {
        mBtMysettingExit.setOnClickListener(this);
        mLlPDetailComment.setOnClickListener(this);
        mLlMysettingAgreement.setOnClickListener(this);
        mLlPDetailQuizHistory.setOnClickListener(this);
        mLlMysettingReply.setOnClickListener(this);
        mLlMysettingPassword.setOnClickListener(this);
        mLlMysettingNormalProblem.setOnClickListener(this);
        mLlCheckVersion.setOnClickListener(this);
        mLlMysettingPlay.setOnClickListener(this);
        mLlCamera.setOnClickListener(this);
        // Each toggle, including the one triggered from initData, writes the new checked state
        // straight to "measure_guide" with no confirm step.
        mTbMeasureSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    PrefsUtils.saveBoolean(activity, "measure_guide", true);
                } else {
                    PrefsUtils.saveBoolean(activity, "measure_guide", false);
                }
            }
        });

    }

    /**
     * The toolbar's own title is blanked so that only mTvEcgPatientDetail shows the screen title.
     * getSupportActionBar below relies on setSupportActionBar having installed this toolbar first.
     */
    private void initToolbar() {
        mToolbarPatientDetail.setTitle("");
        setSupportActionBar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setTextColor(Color.parseColor("#ffffff"));
        // The up arrow enabled below goes back through this listener.
        mToolbarPatientDetail.setNavigationOnClickListener(v -> onBackPressed());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTvEcgPatientDetail.setText("系统设置");
        mBtMysettingExit.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case fall through the switch and are ignored.
        switch (v.getId()) {
            case -1:
                onBackPressed();
                break;
            case R.id.ll_check_version://检查版本
                if (!ClickUtils.isFastClick()) {
                    UpdateChecker.checkUpdateWithDialog(activity, patientApi);
                }
                break;
            case R.id.ll_p_detail_quiz_history://关于
                startActivity(new Intent(MySettingActivity.this, AboutUsActivity.class));
                break;
            // This row opens the clear-cache confirmation built by finishAllActivities; no
            // activities are closed here.
            case R.id.ll_p_detail_comment://清除缓存
                finishAllActivities();
                break;
            case R.id.ll_mysetting_password://修改密码
                Intent intent = new Intent();
                intent.setClass(this, FindPwdAtLoggedActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mysetting_reply://回复
                startActivity(new Intent(MySettingActivity.this, ReplyActivity.class));
                break;
            // Logout goes through showLogoutDialog, so nothing is cleared until the user confirms
            // there.
            case R.id.bt_mysetting_exit://退出登录
                if (!ClickUtils.isFastClick()) {
                    showLogoutDialog();
                }
                break;
            case R.id.ll_mysetting_agreement://用户协议
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.ll_mysetting_normal_problem:
                Log.e("TAG", "ll_mysetting_normal_problem");
                startActivity(new Intent(this, NormalProblemActivity.class));
                break;
            // This row is GONE unless the exhibition flag is set (see initData and onEvent), so
            // this case is reached only in exhibition mode.
            case R.id.ll_mysetting_play:
                VideoSurfaceActivity.start(activity);
                Log.e("TAG", "启动video121212");
                break;
            case R.id.ll_camera:
                Intent intent2=new Intent(activity, AddEquipmentTestActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Asks for confirmation and, on OK, clears stored user data at once on the UI thread, then
     * does the slower file and image-cache deletions on a new thread. Cancel has an empty handler;
     * the dialog closes by itself either way.
     */
    private void finishAllActivities() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("是否清除缓存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CacheUtils.clearUserData(activity);
                        // Read after clearUserData but before the worker starts; the captured
                        // value is handed to updatePushStatus once the deletions finish, so that
                        // call sees the flag as it stood at this point.
                        boolean deviceEnable = EhcPatientApplication.getInstance().getCurrentUser().getBean().isDeviceEnable();
                        Log.e("TAG", "Mysettting deveceEnalbe=" + deviceEnable);
                        //清除应用缓存和数据
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Glide's clearDiskCache must not run on the main thread, which is
                                // why this block sits on a worker thread; the deletions after it
                                // only touch storage.
                                Glide.get(activity).clearDiskCache();
                                CacheUtils.clearInternalCache(MySettingActivity.this);
                                CacheUtils.clearPreferences(activity);

                                // userDetail is read from this worker thread, and its huid selects
                                // which per-user cache is removed.
                                CacheUtils.clearHuidCache(userDetail.getHuid());

                                CacheUtils.clearFileCache(MySettingActivity.this);
                                CacheUtils.clearExternalCache(MySettingActivity.this);
                                // The four paths are built from the external storage root each
                                // time and passed to deleteDirectory as full paths ending in a
                                // slash.
                                CacheUtils.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgcache/");
                                CacheUtils.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/medvendor/image/");
                                CacheUtils.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/medvendor/audio/");
                                CacheUtils.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/medvendor/patient/");

                                // Views may only be touched on the UI thread, so the new size and
                                // the follow-up calls are posted back here after all deletions
                                // have run.
                                MySettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If getCacheSize throws, updatePushStatus and
                                        // resetLocalData are skipped for this run, since they
                                        // follow it in the same try block.
                                        try {
                                            mTvMysettingCachesize.setText(CacheUtils.getCacheSize(MySettingActivity.this));
                                            updatePushStatus(deviceEnable);
                                            resetLocalData();
                                        } catch (Exception e) {
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    }
                                });
                            }
                        }).start();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();
    }

    /**
     * Called only from the UI-thread block in finishAllActivities, after a cache clear, to refill
     * member data through patientApi.
     */
    private void resetLocalData() {
        MemberSyncHelper.syncMemberList(patientApi, null);
    }

    /**
     * The negative button carries the confirm label and calls logout, while the positive one
     * carries the cancel label and only dismisses; moving a label means moving its handler with
     * it.
     */
    private void showLogoutDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("是否退出登录？")
                .setNegativeButton("确定", (dialog, id) -> {
                    logout();
                })
                .setPositiveButton("取消", (dialog, id) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * UserManager.saveCurrentUser is called before app.userLogout(false), and finish then closes
     * this activity itself.
     */
    private void logout() {
        UserManager.saveCurrentUser();
        app.userLogout(false);
        finish();
    }

    /**
     * Runs for each OnRefreshExhibition posted while this activity is registered, between onCreate
     * and onDestroy, and applies the same play-row and exit-button swap as initData so the screen
     * follows changes made elsewhere.
     */
    @Subscribe
    public void onEvent(OnRefreshExhibition bean) {
        if (bean.isExhibition) {
            mLlMysettingPlay.setVisibility(View.VISIBLE);
            mBtMysettingExit.setVisibility(View.GONE);
        } else {
            mLlMysettingPlay.setVisibility(View.GONE);
            mBtMysettingExit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Undoes the register in onCreate; without it EventBus would keep a reference to the finished
     * activity and keep calling onEvent on its released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
