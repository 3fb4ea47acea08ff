/*
 * Family doctor screen: a toolbar titled 私人医生 (private doctor) above a FamilyDoctorFragment, with
 * a right-side button and an unread badge. parseCachedUser registers for EventBus, sets up the
 * toolbar and installs the fragment. initData wires the button to the fragment's refreshData. The
 * badge follows the "reg" unread count in onAddSuccess and, after that, ChatParams events labelled
 * "reg".
 */
package com.prilerix.patient.section.doctor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.doctor.fragment.FamilyDoctorFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class FamilyDoctorActivity extends EhBaseActivity {
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @InjectView(R.id.iv_toolbar_right)
    ImageView mIvToolbarRight;
    @InjectView(R.id.civ_chat_unread)
    CircleImageView mCivChatUnread;
    @InjectView(R.id.ll_right)
    LinearLayout mLlRight;

    private FamilyDoctorFragment doctorFragment;

    @Override
    public int refresh() {
        // Returns the layout id for the base class to use rather than inflating the layout here.
        return R.layout.activity_family_doctor;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyDoctorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        registerEventBus();
        setupToolbar(mToolbar);

        mTvToolbarTitle.setText("私人医生");
        doctorFragment = new FamilyDoctorFragment();
        // replace puts the fragment into fl_fragment; doctorFragment keeps the reference the
        // right-side button uses later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, doctorFragment).commit();
    }

    @Override
    public void initData() {
        super.initData();

        mLlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped so the fragment is not asked to refresh several
                // times in a row.
                if (ClickUtils.isFastClick()) return;

                doctorFragment.refreshData();
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        updateUnreadBadge();
    }

    // 更新未读信息标签
    private void updateUnreadBadge() {
        // The badge shows only for a positive count; zero hides it with GONE so it takes no space.
        if (ChatHelper.getUnreadCount("reg") > 0) {
            mCivChatUnread.setVisibility(View.VISIBLE);
        } else {
            mCivChatUnread.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(ChatParams params){
        // Switched to the UI thread because EventBus delivers on the posting thread by default,
        // which need not be the main one; events with an empty or different label are ignored.
        runOnUiThread(()->{
            if(!TextUtils.isEmpty(params.label)){
                if(TextUtils.equals(params.label, "reg")){
                    if (params.isEnabled()) {
                        mCivChatUnread.setVisibility(View.VISIBLE);
                    } else {
                        mCivChatUnread.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
