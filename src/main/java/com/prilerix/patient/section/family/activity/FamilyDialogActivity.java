/*
 * Shows a pop-up dialog for a family push message. The message is either the one in the "push"
 * extra or, in list mode, the head of the static queue MainActivity.pushMessages. onAddSuccess
 * checks the message against stored records: a message already read just finishes the activity,
 * and any other is saved before showDialogFragment picks a dialog by its code. In list mode each
 * handled message is removed from the queue head and a new instance is started for the next one,
 * so the queue is worked through with one activity per message. Shown dialogs are kept in
 * fragments so onRelease can dismiss any still open.
 */
package com.prilerix.patient.section.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.bean.PatientStatus;
import com.prilerix.patient.section.family.fragment.AssociateDialogFragment;
import com.prilerix.patient.section.family.fragment.BaseDialogFragment;
import com.prilerix.patient.section.family.fragment.EcgRemindDialogFragment;
import com.prilerix.patient.section.family.fragment.EncourageDialogFragment;
import com.prilerix.patient.section.family.fragment.MeasureRemindDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * Description : FamilyDialogActivity  主要用来 显示家属推送消息的弹窗
 */
public class FamilyDialogActivity extends EhBaseActivity {
    /**
     * Set only when the launching intent carries a "push" extra. start never adds one, while
     * FamilyIndexActivity's item click does.
     */
    private PushExtrasModel pushModel;
    public List<BaseDialogFragment> fragments;
    public boolean listMode;

    /**
     * @return LayoutResID
     */

    @Override
    public int refresh() {
        return R.layout.activity_family_dialog;
    }

    /**
     * 跳转方法，显示消息弹窗
     *
     * @param context 上下文
     * @param listMode 是否按消息列表依次显示
     */
    public static void start(Context context, boolean listMode) {
        Intent intent = new Intent(context, FamilyDialogActivity.class);
        intent.putExtra("isList", listMode);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        setDarkStatusBar();
        fragments = new ArrayList<>();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        pushModel = (PushExtrasModel) getIntent().getSerializableExtra("push");
        listMode = getIntent().getBooleanExtra("isList", false);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        if (listMode) {

            // Static list shared with MainActivity. This code treats index 0 as the next message
            // and removes it once it is handled.
            List<PushMessageModel> models = MainActivity.pushMessages;
            //   判断集合是否为空
            if (models == null || models.isEmpty()) {
                finish();
                return;
            }

            //  看下当前要显示的是否是空
            PushMessageModel msg = models.get(0);

            if (msg == null) {
                finish();
                return;
            }
            //  判断如果不为空
            if (!TextUtils.isEmpty(msg.getExtras())) {
                PushExtrasModel m = new Gson().fromJson(msg.getExtras(), PushExtrasModel.class);
                //   判断数据库中是否已读
                if (finishIfRead(m)) {
                    models.remove(0);
                    // Go on with the next queued message, as a dialog's close button does.
                    if (!models.isEmpty()) start(this, true);
                    return;
                }
                //   数据库没有数据的 DB保存显示
                saveRecord(m);
                // A size of 1 means this is the last queued message, so PatientStatus is posted
                // once per queue. With three messages queued, the first instance sees size 3, the
                // second sees 2, and only the third posts.
                if (models.size() == 1)
                    EventBus.getDefault().post(new PatientStatus());
                showDialogFragment(msg.getCode(), m.getItem());
            } else {
                // A message with empty extras has nothing to parse, so it is dropped without a
                // dialog and the next one gets its own instance.
                models.remove(0);
                finish();
                if (!models.isEmpty()) start(this, true);
                return;
            }
        }

        // A list-mode instance launched through start has no "push" extra, so pushModel is null
        // and only the queue path above can show a dialog.
        if (pushModel != null) {
            if (pushModel.getNotificationId() != 0)
                JPushInterface.clearNotificationById(getApplicationContext(), pushModel.getNotificationId());
            if (finishIfRead(pushModel)) return;
            saveRecord(pushModel);
            EventBus.getDefault().post(new PatientStatus());
            showDialogFragment(pushModel.getCode(), pushModel.getItem());
        }
    }

    /**
     * Inserts the model only when PushMessageModel.query finds no stored record, so a repeated
     * push is not saved twice. updateState(false) runs in both cases.
     */
    private void saveRecord(PushExtrasModel model) {
        if (PushMessageModel.query(model) == null) {
            model.changeAndSave();
        }
        model.updateState(false);
    }

    /**
     * A message counts as read only when a stored record exists and its displayUnReadIcon is
     * false; with no record it counts as unread. On a read message this also finishes the
     * activity, so callers only need to return.
     */
    private boolean finishIfRead(PushExtrasModel model) {
        boolean flag = false;
        PushMessageModel messageModel = PushMessageModel.query(model);
        if (messageModel != null && !messageModel.displayUnReadIcon) {
            flag = true;
            finish();
        }
        return flag;
    }

    private void showDialogFragment(int code, String item) {
        Bundle bundle = new Bundle();
        BaseDialogFragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        // Each known code gets its own fragment class and tag, with item passed as "id". For
        // example, code 903 with item "12" shows a MeasureRemindDialogFragment tagged "measure".
        // Any other code leaves fragment null, and no dialog appears.
        switch (code) {
            case 901://心电 弹窗
                fragment = new EcgRemindDialogFragment();
                bundle.putString("id", item);
                fragment.setArguments(bundle);
                fragment.show(fm, "readecg");
                break;
            case 902://鼓励 弹窗
                fragment = new EncourageDialogFragment();
                bundle.putString("id", item);
                fragment.setArguments(bundle);
                fragment.show(fm, "encourage");
                break;
            case 903: // 测量提醒 弹窗
                fragment = new MeasureRemindDialogFragment();
                bundle.putString("id", item);
                fragment.setArguments(bundle);
                fragment.show(fm, "measure");
                break;
            case 904:
                fragment = new AssociateDialogFragment();
                bundle.putString("id", item);
                bundle.putBoolean("isList", listMode);
                fragment.setArguments(bundle);
                fragment.show(fm, "associate");
                break;
        }
        if (fragment != null) {
            fragments.add(fragment);
        }
        // The queue head is removed even when the code matched no dialog, so an unknown code is
        // skipped rather than met again.
        if (listMode) {
            List<PushMessageModel> l = MainActivity.pushMessages;
            if (l != null && !l.isEmpty()) {
                l.remove(0);
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (fragments != null && !fragments.isEmpty()) {
            for (BaseDialogFragment fragment : fragments) {
                if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                    fragment.getDialog().dismiss();
                }
            }
        }
    }
}
