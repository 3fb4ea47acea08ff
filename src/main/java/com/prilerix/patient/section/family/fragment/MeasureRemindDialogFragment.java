/*
 * Shows a family-care reminder dialog asking the user to measure, built the same way as the ECG
 * reminder. readArguments takes the care item id, initViews sets images, hint text and margins,
 * and loadData fetches the item and fills in the name, avatars and date. Unlike the ECG variant,
 * the fetched item is not stored. The button sends the user to the home tab of MainActivity and
 * finishes the host activity.
 */
package com.prilerix.patient.section.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.prilerix.framework_common.bean.base.UserPhoneBean;
import com.prilerix.framework_common.bean.patient.family.CareItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.AvatarLoader;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.section.family.member.FamilyRepository;
import com.prilerix.patient.section.navigation.MainTabController;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;

public class MeasureRemindDialogFragment extends BaseDialogFragment {
    private FamilyRepository presenter;
    /**
     * Read from the "id" argument. When it is null or empty, loadData makes no request.
     */
    private String careItemId;

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle bundle = getArguments();
        if (null != bundle){
            careItemId = bundle.getString("id");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mIvTopBg.setImageResource(R.drawable.family_bg_two);
        mIvMiddle.setImageResource(R.drawable.family_remind_icon);
        mTvContentHint.setText("每天都要坚持测量哦~");
        mBtnClick.setVisibility(View.VISIBLE);
        // The cast requires the hint's parent to be a LinearLayout. Margins become 18 dp left and
        // right, 15 dp top and 0 bottom, each converted to pixels for the device density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvContentHint.getLayoutParams();
        params.setMargins(DensityUtil2.dpToPx(activity, 18.0F), DensityUtil2.dpToPx(activity, 15.0F), DensityUtil2.dpToPx(activity, 18.0F), 0);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        mBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainPage();
            }
        });
    }

    /**
     * Runs dismiss, then the optional family dialog, then starts MainActivity with the home tab
     * key under "item". It then calls loadMore on the main activity held by the application and
     * finally finishes the host activity. The loadMore call expects getMainActivity to return an
     * instance at this point.
     */
    private void goToMainPage(){
        dismiss();
        if(canOpenFamilyDialog()) {
            openFamilyDialog();
        }
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        mainIntent.putExtra("item", MainTabController.TAB_HOME);
        startActivity(mainIntent);
        EhcPatientApplication.getInstance().getMainActivity().loadMore();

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
                    UserPhoneBean user = careItemBean.getUser();
                    if (user != null){
                        if (!TextUtils.isEmpty(user.getName())){
                            // The measure hint resource takes the user's name as its format
                            // argument. With no name, the content view keeps its earlier text.
                            mTvContent.setText(String.format(MeasureRemindDialogFragment.this.getResources().getString(R.string.measure_dialog_main_hint), user.getName()));
                        }
                        // The care item's user fills the other-person avatar and the peer fills
                        // the user avatar, each chosen by sex, image and huid.
                        AvatarLoader.load(activity, mRivOtherIcon, user.getSex(), ""+user.getImage(), user.getHuid());
                    }
                    UserPhoneBean peer = careItemBean.getPeer();
                    if (peer != null){
                        AvatarLoader.load(activity, mRivUserIcon, peer.getSex(), ""+peer.getImage(), peer.getHuid());
                    }
                    if (!TextUtils.isEmpty(careItemBean.getCreate_time())){
                        String date = null;
                        try {
                            // Reformats create_time between the two patterns. A ParseException
                            // leaves date null, so the view below is not touched.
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
