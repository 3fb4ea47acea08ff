/*
 * Shows an introduction prompt in the shared dialog layout, with the avatars and middle icon
 * hidden and only the action button and close icon left. The button dismisses the dialog and opens
 * FamilyIntroduceActivity from the current host without finishing it.
 */
package com.prilerix.patient.section.family.fragment;

import android.view.View;

import com.prilerix.patient.section.family.activity.FamilyIntroduceActivity;

public class FamilyIntroduceDialogFragment extends BaseDialogFragment {
    @Override
    public void initViews() {
        super.initViews();
        mRivOtherIcon.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.GONE);
        mRivUserIcon.setVisibility(View.GONE);

        mBtnClick.setText("了解一下");
        mBtnClick.setVisibility(View.VISIBLE);
        mTvContentHint.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        mBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the close icon, this leaves the host; it then opens the introduction.
                dismiss();
                FamilyIntroduceActivity.start(getActivity());
            }
        });
    }

}
