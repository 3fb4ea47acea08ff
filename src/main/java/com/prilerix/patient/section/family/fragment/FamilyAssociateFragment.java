/*
 * Shows a pending link request between two users, with each side's avatar, name and phone plus the
 * relation type, and lets the patient accept or reject it. The request id comes from the "id"
 * argument. The member record is loaded through FamilyMemberPresenter, and the results come back
 * through the FamilyMemberView methods. Accept and reject each go through a confirmation dialog
 * before the presenter is asked to respond. Both outcomes post OnRefreshCare on EventBus, may
 * reopen a list-mode FamilyDialogActivity, and finish the host.
 */
package com.prilerix.patient.section.family.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.base.UserPhoneBean;
import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.bean.post.OnRefreshCare;
import com.prilerix.framework_common.util.AvatarLoader;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.family.activity.FamilyAssociateActivity;
import com.prilerix.patient.section.family.activity.FamilyDialogActivity;
import com.prilerix.patient.section.family.member.FamilyMemberPresenter;
import com.prilerix.patient.section.family.member.FamilyMemberView;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class FamilyAssociateFragment extends BaseLayoutFragment implements View.OnClickListener, FamilyMemberView {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.riv_other_icon)
    RoundedImageView mRivOtherIcon;
    @InjectView(R.id.tv_other_name)
    TextView mTvOtherName;
    @InjectView(R.id.tv_other_phone)
    TextView mTvOtherPhone;
    @InjectView(R.id.tv_line)
    ImageView mTvLine;
    @InjectView(R.id.tv_associate)
    TextView mTvAssociate;
    @InjectView(R.id.riv_user_icon)
    RoundedImageView mRivUserIcon;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @InjectView(R.id.btn_reject)
    Button mBtnReject;
    @InjectView(R.id.btn_agree)
    Button mBtnAgree;

    // 加关联对象的id
    private String associateId;
    /**
     * Created and attached in afterActivityCreated; the click handlers reach it only through the
     * confirmation dialog, after that setup.
     */
    private FamilyMemberPresenter presenter;

    static {
        // Runs once when the class is loaded and turns on AppCompat's process-wide support for
        // vector drawables referenced from resources, before any layout of this fragment is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public int refresh() {
        // Returns this screen's layout id, not a refresh result.
        return R.layout.fragment_family_associate;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Stores the request id. A missing bundle leaves associateId null, which
        // afterActivityCreated treats as bad data.
        Bundle arguments = getArguments();
        if (arguments != null) {
            associateId = arguments.getString("id");
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                activity.onBackPressed();
            }
        });
        mBtnReject.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
    }

    @Override
    public void afterActivityCreated() {
        super.afterActivityCreated();
        // attachView registers this fragment as the presenter's FamilyMemberView before the load
        // starts, so the loaded record can come back to showFamilyMember; this relies on loadMore
        // having already stored associateId.
        presenter = new FamilyMemberPresenter(activity);
        presenter.attachView(this);

        if (!TextUtils.isEmpty(associateId)) {
            presenter.loadFamilyMember(associateId);
        } else {
            // Without an id there is nothing to load, so a message is shown and the screen closes.
            showMessage("数据异常");
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                // Both buttons are ignored while the id is empty. Otherwise each passes its action
                // word, accept or reject, with a matching message to the confirmation dialog.
                if (!TextUtils.isEmpty(associateId)) {
                    String content = getResources().getString(R.string.associate_accept_message);
                    showConfirmDialog(associateId, "accept", content);
                }
                break;
            case R.id.btn_reject:
                if (!TextUtils.isEmpty(associateId)) {
                    String content = getResources().getString(R.string.associate_reject_message);
                    showConfirmDialog(associateId, "reject", content);
                }
                break;
        }
    }

    private void showConfirmDialog(final String id, final String action, String content) {
        // Only the positive button sends the response; the negative button has no listener, so it
        // just closes the dialog. The id and action are final so the anonymous listener can
        // capture them.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击"确认"后的操作
                        presenter.respondToRequest(id, action);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void showFamilyMember(FamilyItemBean memberBean) {
        // The record's user fills the other side of the layout and the peer fills this user's
        // side. An empty name or phone leaves that view's layout text.
        UserPhoneBean user = memberBean.getUser();
        if (user != null) {
            AvatarLoader.load(activity, mRivOtherIcon, user.getSex(), user.getImage() + "", user.getHuid());
            if (!TextUtils.isEmpty(user.getName())) mTvOtherName.setText(user.getName());
            if (!TextUtils.isEmpty(user.getPhone())) mTvOtherPhone.setText(user.getPhone());
        }

        UserPhoneBean peer = memberBean.getPeer();
        if (peer != null) {
            AvatarLoader.load(activity, mRivUserIcon, peer.getSex(), peer.getImage() + "", peer.getHuid());
            if (!TextUtils.isEmpty(peer.getName())) mTvUserName.setText(peer.getName());
            if (!TextUtils.isEmpty(peer.getPhone())) mTvUserPhone.setText(peer.getPhone());
        }

        if (!TextUtils.isEmpty(memberBean.getRelation_type())) {
            // relation_type is resolved by name through RELATION.valueOf, and the matching entry's
            // content text labels the link.
            FamilyItemBean.RELATION relation = FamilyItemBean.RELATION.valueOf(memberBean.getRelation_type());
            if (relation != null) mTvAssociate.setText(relation.getContent());
        }
    }

    @Override
    public void showAcceptSuccess() {
        // Posting before finishing lets subscribers refresh their care data, and the next dialog
        // host is started from this still-live activity before it finishes.
        EventBus.getDefault().post(new OnRefreshCare());
        openFamilyDialogIfNeeded();
        activity.finish();
    }

    private void openFamilyDialogIfNeeded() {
        // Only a FamilyAssociateActivity host whose listMode flag is set gets a new
        // FamilyDialogActivity in list mode; other hosts just finish.
        if (activity instanceof FamilyAssociateActivity && ((FamilyAssociateActivity) activity).listMode) {
            FamilyDialogActivity.start(activity, true);
        }
    }

    @Override
    public void showRejectSuccess() {
        // Same sequence as acceptance: notify subscribers, possibly reopen the dialog host, then
        // close.
        EventBus.getDefault().post(new OnRefreshCare());
        openFamilyDialogIfNeeded();
        activity.finish();
    }
}
