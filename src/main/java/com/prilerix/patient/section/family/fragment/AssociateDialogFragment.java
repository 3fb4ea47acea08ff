/*
 * Shows the notice for a link request between two users, filling the shared dialog layout from the
 * family member record named by the "id" argument. The base class calls readArguments, initViews,
 * setListeners and loadData in that order, so the id and list flag are set before the fetch and
 * before the button listener reads them. Pressing the button opens the associate screen for that
 * id and leaves the current host, while the close icon keeps the base behaviour.
 */
package com.prilerix.patient.section.family.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prilerix.framework_common.bean.base.UserPhoneBean;
import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.AvatarLoader;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.patient.R;
import com.prilerix.patient.section.family.activity.FamilyAssociateActivity;
import com.prilerix.patient.section.family.member.FamilyRepository;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;

public class AssociateDialogFragment extends BaseDialogFragment {
    // 加关联的对象的id
    private String associateId;
    private FamilyRepository carePresenter;
    /**
     * Read from the isList argument, false when absent, and passed unchanged to
     * FamilyAssociateActivity.startForList.
     */
    private boolean isList;

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        // Without arguments both fields keep their defaults, null and false, and loadData then
        // closes the dialog and its host.
        if (arguments != null) {
            associateId = arguments.getString("id");
            isList = arguments.getBoolean("isList", false);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mIvTopBg.setImageResource(R.drawable.family_bg_four);

        mIvMiddle.setImageResource(R.drawable.family_arrow_icon);
        // Unlike in EncourageDialogFragment, the action button stays visible here with its own
        // label.
        mBtnClick.setText("去查看");

        mTvContentHint.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        mBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The associate screen is started before this dialog is dismissed and the host is
                // finished, so it launches from a live activity. Unlike the close icon, this
                // finishes the host whatever its type.
                FamilyAssociateActivity.startForList(activity, associateId, isList);

                dismiss();
                // By this point onDismiss has already removed this dialog from a
                // FamilyDialogActivity host's list. A new FamilyDialogActivity opens only when the
                // host is one in list mode and MainActivity.pushMessages is set.
                if (canOpenFamilyDialog()) openFamilyDialog();

                if (activity != null) activity.finish();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // An empty or null id leaves nothing to show, so the dialog and its host are closed
        // instead of fetching.
        if (!TextUtils.isEmpty(associateId)) {
            carePresenter = new FamilyRepository(activity);
            carePresenter.fetchFamilyMember(associateId, new EmptyCallback<FamilyItemBean>() {
                @Override
                public void onSuccess(FamilyItemBean result) {
                    // The requesting user fills the other avatar and the main sentence, and the
                    // peer fills the own avatar. Concatenating an empty string turns the image
                    // into a String, so a null image arrives as the text null.
                    UserPhoneBean user = result.getUser();
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getName())) {
                            mTvContent.setText(String.format(getResources().getString(R.string.associate_dialog_main_hint), user.getName()));
                        }
                        AvatarLoader.load(activity, mRivOtherIcon, user.getSex(), user.getImage() + "", user.getHuid());
                    }
                    UserPhoneBean peer = result.getPeer();
                    if (peer != null) {
                        AvatarLoader.load(activity, mRivUserIcon, peer.getSex(), peer.getImage() + "", peer.getHuid());
                    }

                    // The creation time is reformatted between the two patterns. When parsing
                    // fails the trace is printed, date stays null and the date view keeps its
                    // layout text.
                    if (!TextUtils.isEmpty(result.getCreate_time())) {
                        String date = null;
                        try {
                            date = DateFormatUtil.reformat(result.getCreate_time(),
                                    "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        if (!TextUtils.isEmpty(date)) {
                            mTvContentDate.setText(date);
                        }
                    }
                }
            });
        } else {
            dismiss();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

    }
}
