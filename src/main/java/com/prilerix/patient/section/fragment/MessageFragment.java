/*
 * Shows push messages in a pull-to-refresh list, with an empty panel when there are none.
 * onCreateView inflates and binds the layout, registers on EventBus, attaches the adapter and
 * wires the refresh listener. onActivityCreated then creates the PushMessagePresenter and starts
 * the first load. Initial loads, pull-to-refresh and posted OnPushRefreshEvents all go through
 * loadData, and the presenter answers through showPushMessages or onPushLoadError. EventBus
 * registration lasts until onDestroy, while the bound views are cleared earlier, in onDestroyView.
 */
package com.prilerix.patient.section.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.widget.LazyFragmentPagerAdapter;
import com.prilerix.patient.section.chat.chatpresenter.PushMessagePresenter;
import com.prilerix.patient.section.chat.chatpresenter.PushMessageView;
import com.prilerix.patient.section.message.MessageAdapter;
import com.prilerix.patient.section.message.SystemMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements View.OnClickListener, LazyFragmentPagerAdapter.Laziable, PushMessageView {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.line)
    View mLine;
    @InjectView(R.id.lv_message)
    ListView mLvMessage;
    @InjectView(R.id.iv_icon_empty)
    ImageView mIvIconEmpty;
    @InjectView(R.id.tv_no_content)
    TextView mTvNoContent;
    @InjectView(R.id.btn_skip)
    Button mBtnSkip;
    @InjectView(R.id.ll_no_consult)
    LinearLayout mLlNoConsult;
    @InjectView(R.id.srl_message)
    SmartRefreshLayout mSrlMessage;

    /**
     * Root of the inflated fragment_message layout, built in initView and returned by
     * onCreateView.
     */
    private View rootView;
    private MessageAdapter messageAdapter;
    /**
     * Created in onActivityCreated, so it is still null during onCreateView; loadData checks for
     * that.
     */
    private PushMessagePresenter messagePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because it creates rootView and binds the fields that
        // initRefresh then uses.
        initView(container);
        ButterKnife.inject(this, rootView);
        initRefresh();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView(final ViewGroup container) {
        // Inflated with a null parent, so the layout is not attached to container here; the
        // fragment manager adds the view that onCreateView returns.
        rootView = View.inflate(container.getContext(), R.layout.fragment_message, null);
        // Binding happens here, before the list, empty text and line are touched below;
        // onCreateView binds again with the same root.
        ButterKnife.inject(this, rootView);
        // Pairs with the unregister in onDestroy, so events keep arriving between onDestroyView
        // and onDestroy.
        EventBus.getDefault().register(this);
        messageAdapter = new MessageAdapter();
        mLvMessage.setAdapter(messageAdapter);
        mTvNoContent.setText("您还没有消息哦~");
        // Starts in the empty state: the panel is shown and the line is hidden until
        // showPushMessages receives a non-empty list.
        mLlNoConsult.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.GONE);
        loadMore();
    }

    /**
     * Only sets the title text and colours it white; it loads nothing.
     */
    private void loadMore() {
        mTvEcgPatientDetail.setTextColor(Color.parseColor("#ffffff"));
        mTvEcgPatientDetail.setText("消息");
    }

    // 消息刷新
    private void initRefresh() {
        // A pull-to-refresh reloads through loadData with a new OnPushRefreshEvent, the same path
        // as the first load.
        mSrlMessage.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MessageFragment.this.loadData(new OnPushRefreshEvent());
            }
        });
    }

    private void initData() {
        messagePresenter = new PushMessagePresenter();
        // The fragment is handed over as the PushMessageView before the first load, so results
        // come back to showPushMessages or onPushLoadError.
        messagePresenter.setPresenter(this);
        loadData(new OnPushRefreshEvent());
    }

    /**
     * The type comes from the event's notification bean when there is one and is otherwise null. A
     * request made before initData has created the presenter is dropped, not queued.
     */
    private void loadData(OnPushRefreshEvent event) {
        String type = null;
        if (event.getNotificationBean() != null) {
            type = event.getNotificationBean().getType();
        }
        if (messagePresenter != null) {
            messagePresenter.loadPushMessages(type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens SystemMessageActivity with the extra type set to CHAT; every other id is
            // ignored.
            case R.id.ll_msg_chat: {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), SystemMessageActivity.class);
                intent.putExtra("type", "CHAT");
                startActivity(intent);
            }

            break;
            default:
                break;
        }
    }

    @Override
    public void showPushMessages(List<PushMessageModel> models) {
        if (mSrlMessage != null) {
            mSrlMessage.finishRefresh();
        }
        messageAdapter.setMessages(models);
        if (mLlNoConsult != null && mLine != null) {
            mLlNoConsult.setVisibility(models == null || models.isEmpty() ? View.VISIBLE : View.GONE);
            mLine.setVisibility(models == null || models.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPushLoadError(String message) {
        activity.runOnUiThread(() -> {
            if (mSrlMessage != null) {
                mSrlMessage.finishRefresh();
            }
        });
    }

    /**
     * EventBus delivers posted OnPushRefreshEvents here, and the event is passed on so that its
     * notification type reaches the load.
     */
    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        loadData(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
