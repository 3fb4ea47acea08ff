/*
 * Provides the shared layout, window setup and lifecycle for the family notice dialogs, which
 * subclasses customise through four hooks. onViewCreated calls readArguments, initViews,
 * setListeners and loadData in that order, so a subclass override that calls super first sees the
 * bound views and has its arguments read before data loads. The host activity is kept in a public
 * field that subclasses share. When the host is a FamilyDialogActivity, the dialog removes itself
 * from that host's fragments list on dismissal, and list-mode hosts can chain a fresh
 * FamilyDialogActivity.
 */
package com.prilerix.patient.section.family.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.family.activity.FamilyDialogActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BaseDialogFragment extends AppCompatDialogFragment {
    @InjectView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @InjectView(R.id.riv_other_icon)
    RoundedImageView mRivOtherIcon;
    @InjectView(R.id.riv_user_icon)
    RoundedImageView mRivUserIcon;
    @InjectView(R.id.ll_icon)
    LinearLayout mLlIcon;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.tv_content_hint)
    TextView mTvContentHint;
    @InjectView(R.id.tv_content_date)
    TextView mTvContentDate;
    @InjectView(R.id.cv_content)
    CardView mCvContent;
    @InjectView(R.id.iv_close)
    ImageView mIvClose;
    @InjectView(R.id.iv_middle)
    ImageView mIvMiddle;
    @InjectView(R.id.btn_click)
    Button mBtnClick;

    /**
     * Set in onAttach; the cast there throws ClassCastException if the host is not an
     * EhcapBaseActivity.
     */
    public EhcapBaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (EhcapBaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() or its window may be missing, for instance when the fragment is shown
        // embedded rather than as a dialog. Any exception is printed and the view is still
        // inflated and returned.
        try {
            //设置好了出现和消失动画
            getDialog().getWindow().setWindowAnimations(R.style.DialogFragmentStyle);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        //设置成透明状态，所有的效果都写在内容的VIew中了
        View fragmentView = inflater.inflate(R.layout.fragment_dialog_encourage, null);
        // Binding runs right after inflation, before any hook touches the fields, and is undone in
        // onDestroyView.
        ButterKnife.inject(this, fragmentView);
        try {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViews();
        setListeners();
        loadData();
    }

    public void readArguments() {

    }

    public void initViews() {

    }

    @Override
    public void onStart() {
        // With both flags off, neither the back key nor an outside tap closes the dialog; it
        // closes only through the close icon or a subclass button.
        super.onStart();
        //点击Dialog意外,Dialog是否消失:false 不消失  true 消失
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setListeners() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, so onDismiss drops this dialog from the host list before another
                // dialog opens and a FamilyDialogActivity host finishes; another host
                // (MainActivity) stays.
                BaseDialogFragment.this.dismiss();
                // The new dialog host opens only when canOpenFamilyDialog holds, and the current
                // host is then finished only if it is a FamilyDialogActivity.
                if (canOpenFamilyDialog()) openFamilyDialog();

                if (BaseDialogFragment.this.activity instanceof FamilyDialogActivity) {
                    BaseDialogFragment.this.activity.finish();
                }
            }
        });
    }

    public void openFamilyDialog() {
        // Starts a separate FamilyDialogActivity with isList set to true. It is launched through
        // the fragment, so the fragment must still be attached.
        Intent intent = new Intent(activity, FamilyDialogActivity.class);
        intent.putExtra("isList", true);
        startActivity(intent);
    }

    public void loadData() {

    }

    public boolean canOpenFamilyDialog() {
        // True only for a FamilyDialogActivity host whose listMode flag is set while
        // MainActivity.pushMessages is non-null; any other host yields false.
        return activity instanceof FamilyDialogActivity && ((FamilyDialogActivity) activity).listMode && MainActivity.pushMessages != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until a view is created and bound again.
        ButterKnife.reset(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a FamilyDialogActivity host keeps a list, so no other host is touched. A missing
        // list, or a dialog not in it, leaves everything unchanged.
        if (activity instanceof FamilyDialogActivity) {
            List<BaseDialogFragment> fragments = ((FamilyDialogActivity) activity).fragments;
            if (fragments != null && fragments.contains(this)) fragments.remove(this);
        }
    }
}
