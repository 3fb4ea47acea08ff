/*
 * Starts an ECG measurement for the logged-in patient or a chosen family member, and manages
 * downloading the external ECG app when it is missing or outdated. checkAliveEcgAndMeasure is the
 * entry point: driver users have the external app checked first, then everyone goes through
 * measureSafely. That may show a member picker and then reaches measureOrGuide, which opens either
 * a guide screen or openEcgRecord. The static selectedMember persists between calls and is read by
 * buildUserInfo, so openEcgRecord uses whatever choice was last made. downloadManager and
 * downloadId also persist so canStartDownload can check the last enqueued download.
 */
package com.prilerix.patient.core.util;

import com.prilerix.framework_common.constant.ApiConstants;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.prilerix.ecg.activity.RecordActivity;
import com.prilerix.framework_common.adapter.SpaceItemDecoration;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.bean.user.UserInfo;
import com.prilerix.framework_common.callback.UpdateCallback;
import com.prilerix.framework_common.constant.AppConstant;
import com.prilerix.framework_common.util.AppLauncher;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_common.util.DebugLog;
import com.prilerix.framework_common.util.EcgAppUpdater;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.framework_common.util.NetworkUtils;
import com.prilerix.framework_common.util.PackageUtils;
import com.prilerix.framework_common.util.PinyinUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.update.DownloadInfo;
import com.prilerix.patient.core.update.UpdateChecker;
import com.prilerix.patient.section.aboutme.users.InsertManagrActivity;
import com.prilerix.patient.section.ecg_override.EcgFileHelper;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;
import com.prilerix.patient.section.equipment.activity.MeasureGuideActivity;
import com.prilerix.patient.section.userselect.UserSelectAdapter;
import com.hyphenate.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import retrofit2.Response;

public class MeasureEcgHelper {
    /**
     * Member picked in the dialog; null means the logged-in patient. It is kept statically because
     * buildUserInfo reads it later instead of receiving it as an argument.
     */
    private static UserMemberModel selectedMember;
    private static DownloadManager downloadManager;
    /**
     * Stays 0 until the first enqueue in this process, and canStartDownload treats 0 as no
     * download yet.
     */
    private static long downloadId;

    /**
     * Delegates to measureSafely, so a failure while choosing a member is logged rather than
     * thrown to the caller.
     */
    public static void startMeasure(EhcapBaseActivity activity) {
        measureSafely(activity);
    }

    /**
     * promptDialog is forwarded to EcgAppUpdater.promptEcgApp. checkAliveEcgAndMeasure passes 1
     * when the app is not installed and 2 when it is outdated; here only 2 changes behaviour, on
     * cancel.
     */
    public static void guideAliveEcgInstall(EhcapBaseActivity activity, int promptDialog) {
        activity.runOnUiThread(() -> {
            boolean canDownload = canStartDownload();
            boolean networkConnected = NetworkUtils.isNetworkConnected(activity);
            // While an earlier download is pending, running or paused, no prompt is shown. Instead
            // the user gets a waiting message when online, or the no-network string when offline.
            if (!canDownload) {
                if (networkConnected) {
                    activity.showMessage("正在下载，请稍候！");
                } else {
                    activity.showMessage(activity.getResources().getString(R.string.net_out));
                }
                return;
            }
            EcgAppUpdater.promptEcgApp(activity, promptDialog, new UpdateCallback() {
                @Override
                public void onConfirm(Context context) {
                    // API 23 and up downloads the APK, which matches the @RequiresApi on
                    // downloadEcgApk. Older versions only show a dialog telling the user to
                    // contact support.
                    if (Build.VERSION.SDK_INT >= 23) {
                        downloadEcgApk((EhcapBaseActivity) context);
                    } else {
                        activity.showMessageDialog("请联系客服，获取下载ECG二维码！");
                    }
                }

                @Override
                public void onCancel() {
                    // Only the outdated case falls back to measuring with the installed app;
                    // cancelling the not-installed prompt ends the flow.
                    if (promptDialog == 2) {
                        measureSafely(activity);
                    }
                }
            });
        });
    }

    public static void measureSafely(EhcapBaseActivity activity) {
        // Any exception from prefs, the database or the picker is printed and logged, with an
        // empty string when the message is null or empty, and the measurement simply does not
        // start.
        try {
            chooseMemberOrMeasure(activity);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
        }
    }

    private static void chooseMemberOrMeasure(EhcapBaseActivity activity) {
        boolean goMeasureEcg = PrefsUtils.getBoolean2(activity, "exhibition");
        boolean isOfficial = EhcPatientApplication.getInstance().isAutoOrVideo;
        // The "exhibition" pref flag marks isHaveOpenKardia on the application whenever it is set,
        // even when the shortcut below is not taken.
        if (goMeasureEcg) {
            EhcPatientApplication.getInstance().isHaveOpenKardia = true;
        }
        // When both the flag and isAutoOrVideo are set, isAutoOrVideo is reset so this shortcut
        // applies once. Measuring then goes straight to the main user without a picker.
        if (goMeasureEcg && isOfficial) {
            EhcPatientApplication.getInstance().isAutoOrVideo = false;
            selectedMember = null;
            measureOrGuide(activity);
            return;
        }
        List<UserMemberModel> userMemberModelList = DbHelper.queryAll(UserMemberModel.class);
        // syncMemberList stores the logged-in patient as a row too, so one row means no other
        // members; null or one row skips the picker. With more rows, an empty UserMemberModel is
        // appended as a last entry before the list is shown.
        if (userMemberModelList != null && userMemberModelList.size() > 1) { // ignore the only main user
            userMemberModelList.add(new UserMemberModel());
            showMemberPicker(activity, userMemberModelList);
        } else {
            selectedMember = null;
            measureOrGuide(activity);
        }
    }

    @NonNull
    private static UserInfo buildUserInfo(EhcapBaseActivity activity) {
        EhPatientDetail detail = EhcPatientApplication.getInstance().getCurrentUser().getBean();
        UserInfo userInfo = new UserInfo();
        try {
            // The email always comes from the patient's lowercased huid plus a fixed domain, even
            // when a member is selected.
            userInfo.setEmail(detail.getHuid().toLowerCase() + "@mail.example");
            userInfo.setSmoker(0);
            userInfo.setPassword(detail.getChat_password());
            userInfo.setRegister(PrefsUtils.getBoolean2(activity, "isFrist"));
            if (selectedMember == null) {
                userInfo.setHuid(detail.getHuid());
                // Driver users get the birthday passed through DateUtils.addDate(1, date) and the
                // name converted to lowercase pinyin. Other users keep the raw date and name.
                if (isDriverUser(activity)) {
                    java.util.Date date = DateUtils.parseDate(detail.getBirthday(), "");
                    userInfo.setDob(DateUtils.addDate(1, date).getTime());
                    userInfo.setName(PinyinUtils.convertToPinyin(detail.getName()).toLowerCase());
                } else {
                    userInfo.setDob(DateUtils.parseDate(detail.getBirthday(), "").getTime());
                    userInfo.setName(detail.getName());
                }
                userInfo.setBirthdary(detail.getBirthday());
                // The patient's sex compares case-insensitively, so "m" also gives 1; the member
                // branch uses TextUtils.equals, which is case-sensitive and tolerates null.
                userInfo.setMale(detail.getSex().equalsIgnoreCase("M") ? 1 : 0);
                userInfo.setHeight(detail.getHeight());
                userInfo.setWeight(detail.getWeight());
                PrefsUtils.saveString(activity.getApplicationContext(), "member_id", detail.getHuid());
            } else {
                userInfo.setHuid(selectedMember.getHuid());
                if (isDriverUser(activity)) {
                    java.util.Date date = DateUtils.parseDate(selectedMember.getBirthday(), "");
                    userInfo.setDob(DateUtils.addDate(1, date).getTime());
                    userInfo.setName(PinyinUtils.convertToPinyin(selectedMember.getName()).toLowerCase());
                } else {
                    userInfo.setDob(DateUtils.parseDate(selectedMember.getBirthday(), "").getTime());
                    userInfo.setName(selectedMember.getName());
                }
                userInfo.setBirthdary(selectedMember.getBirthday());
                userInfo.setMale(TextUtils.equals(selectedMember.getSex(), "M") ? 1 : 0);
                // Member height and weight are not read from the model; fixed values are used
                // instead, 170 and 75 for "M" and 160 and 50 otherwise.
                userInfo.setHeight(TextUtils.equals(selectedMember.getSex(), "M") ? 170 : 160);
                userInfo.setWeight(TextUtils.equals(selectedMember.getSex(), "M") ? 75 : 50);
                PrefsUtils.saveString(activity.getApplicationContext(), "member_id", selectedMember.getHuid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Shows a centred, cancelable dialog holding a horizontal member list with 45dp spacing.
     * Picking a member measures; the add action opens member creation instead.
     */
    private static void showMemberPicker(EhcapBaseActivity activity, final List<UserMemberModel> memberList) {
        Dialog dialog = new Dialog(activity, R.style.paydialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View view = View.inflate(activity, R.layout.item_users_select, null);
        RecyclerView rvIcon = (RecyclerView) view.findViewById(R.id.rv_icon);
        rvIcon.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvIcon.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(activity, 45)));
        final UserSelectAdapter adapter = new UserSelectAdapter(activity, memberList);
        rvIcon.setAdapter(adapter);
        adapter.setListener(new UserSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String memberId = EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();
                UserMemberModel member = memberList.get(position);
                // Picking the row whose huid equals the logged-in patient's clears selectedMember.
                // buildUserInfo then takes the patient path, with real height and weight, instead
                // of the member defaults.
                if (TextUtils.equals(member.getHuid(), memberId)) {
                    selectedMember = null;
                } else {
                    selectedMember = member;
                }
                measureOrGuide(activity);
                dialog.dismiss();
            }

            @Override
            public void onAddClick(View view, int position) {
                // Opens the add-member screen with request code 80 and closes the picker without
                // starting a measurement.
                InsertManagrActivity.start(activity, 80);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    private static void measureOrGuide(EhcapBaseActivity activity) {
        // The guide screen opens unless the "measure_guide" pref reads false; otherwise recording
        // starts at once.
        if (PrefsUtils.getBooleanOrTrue(activity, "measure_guide")) {
            MeasureGuideActivity.start(activity);
        } else {
            openEcgRecord(activity);
        }
    }

    public static void openEcgRecord(EhcapBaseActivity activity) {
        // The info is built before the target is chosen, so "member_id" in prefs is updated on
        // both paths and the analytics event is sent either way.
        UserInfo userInfo = buildUserInfo(activity);
        // Driver users are handed to the external app package through AppLauncher; everyone else
        // records in-app with RecordActivity.
        if (isDriverUser(activity)) {
            AppLauncher.launchAppWithUserInfo("com.alivecor.aliveecg", activity, userInfo);
        } else {
            RecordActivity.start(activity, userInfo);
        }
        MobclickAgent.onEvent(activity, "p_measure_ecg");
    }

    public static void uploadEcgFile(File file, EhcapBaseActivity activity) {
        String fileName = file.getName();
        // The check is case-sensitive: "record_ecg.dat" is uploaded, while "Report.PDF" is
        // rejected with a message.
        if (fileName.contains("ecg") || fileName.contains("pdf")) {
            uploadEcgReport(file, activity);
            new Thread(() -> {
                SystemClock.sleep(500);
                System.out.println("is running");
            }).start();

        } else {
            activity.showMessage("文件名中不包含ecg及pdf信息");
        }
    }

    private static void uploadEcgReport(File file, final EhcapBaseActivity activity) {
        try {
            // On success, opens ShowEcgNewActivity with the huid from the response body and isRead
            // false. Exceptions thrown while building the upload are printed and swallowed.
            EcgFileHelper.uploadEcgFile(file, activity.patientApi).subscribe(
                    new ModelSubscriber(activity, true, true) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((Response) o);
                        }

                        public void handleResponse(Response<RealmPatientEcgObject> response) {
                            Intent intent = new Intent();
                            intent.setClass(activity, ShowEcgNewActivity.class);
                            intent.putExtra("huid", response.body().getHuid());
                            intent.putExtra("isRead", false);
                            activity.startActivity(intent);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = 23)
    public static void downloadEcgApk(EhcapBaseActivity activity) {
        // When either storage permission is missing, a request is launched with
        // UpdateChecker.storageRequestCode and nothing is enqueued on this call.
        if (StoragePermissionHelper.requestStoragePermission(activity, UpdateChecker.storageRequestCode)) {
            return;
        }

        try {
            // Deletes any earlier APK at AppConstant.F_ECG_APK before the new download starts.
            FileUtils.deleteFileQuietly(AppConstant.F_ECG_APK);
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApiConstants.host("http://download.app.example/download/ecg")));
            request.allowScanningByMediaScanner();
            request.setDestinationInExternalPublicDir("downloads", "ECG.apk");
            request.setTitle("ECG");
            request.setDescription("正在下载ECG");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The enqueue id goes into the static field, for canStartDownload, and into
            // DownloadInfo.ID together with the app name.
            downloadId = downloadManager.enqueue(request);
            DownloadInfo.ID.setDownloadId(downloadId);
            DownloadInfo.ID.setAppName("ECG");
            activity.showMessage("开始下载ECG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when nothing was enqueued in this process or the last download failed or
     * succeeded, and false while it is pending, running or paused. An id the DownloadManager no
     * longer knows yields -1, matches no case, and so allows a new download.
     */
    private static boolean canStartDownload() {
        boolean result = true;

        if (downloadId != 0 && downloadManager != null) {
            switch (queryDownloadStatus(downloadManager, downloadId)) {
                case DownloadManager.STATUS_FAILED:
                    result = true;
                    break;
                case DownloadManager.STATUS_PAUSED:
                    result = false;
                    break;
                case DownloadManager.STATUS_PENDING:
                    result = false;
                    break;
                case DownloadManager.STATUS_RUNNING:
                    result = false;
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    result = true;
                    break;
            }
        }

        return result;
    }

    /**
     * Looks up one download by id and reads its status column, returning -1 for a null or empty
     * cursor. The finally block closes the cursor even after the early return.
     */
    public static int queryDownloadStatus(DownloadManager downloadManager, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    public static boolean isAliveEcgInstalled(Context context) {
        return PackageUtils.getPackageInfo(context, "com.alivecor.aliveecg") != null;
    }

    /**
     * Reads use_driver from activity.user. A null user or bean throws, is caught and gives false,
     * so such users take the in-app recorder path.
     */
    public static boolean isDriverUser(EhcapBaseActivity activity) {
        boolean isDriverUser = false;
        try {
            isDriverUser = activity.user.getBean().isUse_driver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDriverUser;
    }

    private static boolean isAliveEcgOutdated(EhcapBaseActivity activity) {
        // Installed version codes below 93 count as outdated: 92 gives true, while 93 or higher
        // gives false.
        final int currentVersionCode = 93;
        int installedCode = PackageUtils.getVersionCode(activity, "com.alivecor.aliveecg");
        return installedCode < currentVersionCode;
    }

    /**
     * For driver users: not installed leads to prompt 1, installed but outdated to prompt 2, and
     * otherwise measuring starts. Non-driver users always measure directly.
     */
    public static void checkAliveEcgAndMeasure(EhcapBaseActivity activity) {
        if (MeasureEcgHelper.isDriverUser(activity)) {
            if (!MeasureEcgHelper.isAliveEcgInstalled(activity)) {
                MeasureEcgHelper.guideAliveEcgInstall(activity, 1);
            } else if (MeasureEcgHelper.isAliveEcgOutdated(activity)) {
                MeasureEcgHelper.guideAliveEcgInstall(activity, 2);
            } else {
                startMeasure(activity);
            }
        } else {
            startMeasure(activity);
        }
    }
}
