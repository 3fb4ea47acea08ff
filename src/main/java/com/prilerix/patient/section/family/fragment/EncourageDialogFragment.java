/*
 * Shows the notice for a care record named by the "id" argument, putting the sender's avatar, name
 * and time into the shared dialog layout. The action button is hidden, so the base close icon is
 * the only way out, with its list-mode chaining and host handling.
 */
package com.prilerix.patient.section.family.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prilerix.framework_common.bean.base.UserPhoneBean;
import com.prilerix.framework_common.bean.patient.family.CareItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.AvatarLoader;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.patient.R;
import com.prilerix.patient.section.family.member.FamilyRepository;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;

public class EncourageDialogFragment extends BaseDialogFragment {
    // 送关注的id
    private String careId;
    /**
     * Created only when an id is present; it fetches the record, and the callback fills the views.
     */
    private FamilyRepository carePresenter;

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        if (arguments != null) {
            careId = arguments.getString("id");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mIvTopBg.setImageResource(R.drawable.family_bg_one);
        mIvMiddle.setImageResource(R.drawable.family_praise_icon);
        // With the button gone, no click listener is needed beyond the base close icon.
        mBtnClick.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        super.setListeners();
    }

    @Override
    public void loadData() {
        super.loadData();
        // An empty or null id means there is no record to fetch, so the dialog is dismissed and
        // whatever activity hosts it is finished.
        if (!TextUtils.isEmpty(careId)) {
            carePresenter = new FamilyRepository(activity);
            carePresenter.fetchCareItem(careId, new EmptyCallback<CareItemBean>() {
                @Override
                public void onSuccess(CareItemBean result) {
                    // The record's user supplies the name substituted into the format string and
                    // the other avatar, and the peer supplies the own avatar. An empty name leaves
                    // the text from the layout.
                    UserPhoneBean user = result.getUser();
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getName())) {
                            mTvContent.setText(String.format(getResources().getString(R.string.encourage_dialog_main_hint), user.getName()));
                        }
                        AvatarLoader.load(activity, mRivOtherIcon,
                                user.getSex(), user.getImage() + "", user.getHuid());
                    }
                    UserPhoneBean peer = result.getPeer();
                    if (peer != null) {
                        AvatarLoader.load(activity, mRivUserIcon, peer.getSex(), peer.getImage() + "", peer.getHuid());
                    }

                    // If parsing fails, the trace is printed and date stays null, so the date view
                    // is left as laid out; an empty result is skipped the same way.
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
