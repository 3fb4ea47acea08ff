/*
 * Shows a family-care reminder dialog asking the user to take an ECG, filled in from a care item
 * fetched by id. readArguments takes the id from the arguments, initViews sets fixed texts and
 * images, loadData fetches the care item and fills in the name, avatars and date, and the button
 * opens the ECG viewer for that item. loadData needs careItemId from readArguments and the views
 * prepared by initViews. The fetched item is kept in a field so the click handler can read its ECG
 * huid later.
 */
package com.prilerix.patient.section.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prilerix.framework_common.bean.base.UserPhoneBean;
import com.prilerix.framework_common.bean.patient.family.CareItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.AvatarLoader;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.patient.R;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;
import com.prilerix.patient.section.family.member.FamilyRepository;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;

public class EcgRemindDialogFragment extends BaseDialogFragment {
    private FamilyRepository presenter;
    /**
     * Set only in the fetch callback. It stays null until the detail arrives, and until then the
     * click handler skips opening the ECG page.
     */
    private CareItemBean careItem;
    private String careItemId;

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle bundle = getArguments();
        if (null != bundle){
            // A missing bundle or key leaves careItemId null, so loadData makes no request and the
            // dialog keeps its default text.
            careItemId = bundle.getString("id");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mIvTopBg.setImageResource(R.drawable.family_bg_three);
        mTvContent.setText("小明刚刚提醒您要测量心电图哦~");
        mTvContentHint.setVisibility(View.GONE);
        mBtnClick.setText("查看心电图");
        mBtnClick.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        mBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToEcgPage();
            }
        });
    }

    /**
     * Dismisses first, then may open the family dialog. It opens ShowEcgNewActivity with the
     * item's ECG huid only when the item has loaded and the huid is non-empty. The host activity
     * finishes in every case.
     */
    private void goToEcgPage() {
        dismiss();
        if(canOpenFamilyDialog()) {
            openFamilyDialog();
        }
        if (null != careItem){
            if (!TextUtils.isEmpty(careItem.getEcg_huid())){
                Intent i = new Intent(getActivity(), ShowEcgNewActivity.class);
                i.putExtra("huid", careItem.getEcg_huid());
                startActivity(i);
            }
        }

        if (activity != null) activity.finish();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!TextUtils.isEmpty(careItemId)){
            presenter = new FamilyRepository(activity);
            presenter.fetchCareItemDetail(careItemId, new EmptyCallback<CareItemBean>() {
                @Override
                public void onSuccess(CareItemBean careItemBean) {
                    EcgRemindDialogFragment.this.careItem = careItemBean;
                    UserPhoneBean user = careItemBean.getUser();
                    if (user != null){
                        if (!TextUtils.isEmpty(user.getName())){
                            // The string resource's placeholder is filled with the caring user's
                            // name. An empty name keeps the fixed text set in initViews.
                            mTvContent.setText(String.format(EcgRemindDialogFragment.this.getResources().getString(R.string.readecg_dialog_main_hint), user.getName()));
                        }
                        AvatarLoader.load(activity, mRivOtherIcon, user.getSex(), ""+user.getImage(), user.getHuid());
                    }
                    UserPhoneBean peer = careItemBean.getPeer();
                    if (peer != null){
                        AvatarLoader.load(activity, mRivUserIcon, peer.getSex(), ""+peer.getImage(), peer.getHuid());
                    }
                    if (!TextUtils.isEmpty(careItemBean.getCreate_time())){
                        String date = null;
                        try {
                            // On ParseException date stays null, so the empty check below leaves
                            // the date view unchanged.
                            date = DateFormatUtil.formatDate(careItemBean.getCreate_time(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        if (!TextUtils.isEmpty(date)){
                            mTvContentDate.setText(date);
                        }
                    }
                }
            });
        }
    }
}
