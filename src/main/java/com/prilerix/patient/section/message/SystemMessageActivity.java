/*
 * Shows the push messages of one type, read from the "type" intent extra, in a pull-to-refresh
 * list paged ten at a time. On start it shows the first page stored in the local database, then
 * asks MessagePresenter for the same page from the server. Refresh resets to offset 0, and
 * load-more advances the offset by one page. The presenter reports back through the MessageView
 * callbacks, which end the refresh or load-more animation and replace or append rows in the inner
 * adapter. Tapping a row decodes the message's JSON extras and hands them to PushDispatcher once
 * storage write permission is held.
 */
package com.prilerix.patient.section.message;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.push.PushDispatcher;
import com.prilerix.patient.section.message.push.MessagePresenter;
import com.prilerix.patient.section.message.push.MessageView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends EhcapBaseActivity implements MessageView {
    @InjectView(R.id.toolbar_addinfo)
    Toolbar toolbarAddinfo;
    @InjectView(R.id.tv_addinfo_title)
    TextView tvAddinfoTitle;
    @InjectView(R.id.rl_addinfo_top)
    RelativeLayout rlAddinfoTop;
    @InjectView(R.id.lv_system_message)
    ListView lvSystemMessage;
    @InjectView(R.id.mrl_message)
    SmartRefreshLayout mMrlMessage;
    private SystemMessageAdapter adapter;
    private MessagePresenter presenter;
    public String messageType;

    /**
     * Page size for the local query and for every server request. offset counts rows already
     * requested, in steps of pageSize.
     */
    private int pageSize =10;
    private int offset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.inject(this);
        adapter = new SystemMessageAdapter();
        lvSystemMessage.setAdapter(adapter);
        initData();
        setupViews();
        setupRefresh();
    }


    private void setupRefresh() {
        mMrlMessage.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The offset moves before the request is sent: from 0, the first load-more asks
                // for offset 10 and the next for 20. onLoadMoreError moves it back.
                offset+=pageSize;
                presenter.loadMoreMessages(messageType, pageSize, offset);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches only when the activity is finishing, so a plain pause keeps the presenter
        // delivering to this view.
        if (activity.isFinishing()) {
            presenter.detachView();
        }
    }

    private void initData(){
        // For a type not listed below, the title text stays unchanged.
        messageType = getIntent().getStringExtra("type");
        switch (messageType){
            case "ECG":
                tvAddinfoTitle.setText("心电报告");
                break;
            case "CHAT":
                tvAddinfoTitle.setText("聊天咨询");
                break;
            case "TRADE":
                tvAddinfoTitle.setText("优惠券");
                break;
            case "GREEN":
                tvAddinfoTitle.setText("名医预约");
                break;
            case "ICE":
                tvAddinfoTitle.setText("120急救");
                break;
            case "SHOP":
                tvAddinfoTitle.setText("在线商城");
                break;
            case "CARE":
                tvAddinfoTitle.setText("亲情关联");
                break;
            case "HEALTH_GUARD":
                tvAddinfoTitle.setText("系统提醒");
                break;
        }
        // The presenter must be attached before any data is shown and before refreshData sends the
        // first request.
        presenter = new MessagePresenter(activity, patientApi);
        presenter.attachView(this);
        // Cached messages appear at once. The server refresh that follows replaces them through
        // onRefreshSuccess.
        showLocalMessages(DbHelper.queryPageByField(PushMessageModel.class, "type", messageType+"", pageSize, 0));
        refreshData();

    }

    /**
     * Resetting the offset makes a pull-to-refresh start again from the first page, however far
     * load-more had reached.
     */
    private void refreshData() {
        offset = 0;
        presenter.loadMessages(messageType, pageSize, offset);
    }

    /**
     * An empty local result leaves the adapter's initial empty list in place instead of replacing
     * it.
     */
    private void showLocalMessages(@NonNull List<PushMessageModel> messages) {
        if (messages != null && !messages.isEmpty()) {
            adapter.setMessages(messages);
        }
    }

    @Override
    public void onRefreshSuccess(List<PushMessageModel> models) {
        if (mMrlMessage != null) {
            mMrlMessage.finishRefresh();
        }
        // The adapter keeps this list itself, so later appendMessages calls add into it; it must
        // therefore be mutable.
        adapter.setMessages(models);
    }

    @Override
    public void onRefreshEmpty() {
        // An empty refresh keeps whatever rows are already shown, including cached rows from the
        // database.
        if (mMrlMessage != null) {
            mMrlMessage.finishRefresh();
        }
    }

    /**
     * Unlike onLoadMoreError, this does not display the message text.
     */
    @Override
    public void onRefreshError(String error) {
        if (mMrlMessage != null) {
            mMrlMessage.finishRefresh();
        }
    }

    @Override
    public void onLoadMoreSuccess(List<PushMessageModel> models) {
        if (mMrlMessage != null) {
            mMrlMessage.finishLoadMore();
        }
        adapter.appendMessages(models);
    }

    @Override
    public void onLoadMoreEmpty() {
        if (mMrlMessage != null) {
            mMrlMessage.finishLoadMore();
        }
    }

    @Override
    public void onLoadMoreError(String errMessage) {
        if (mMrlMessage != null) {
            mMrlMessage.finishLoadMore();
        }
        // Undoes the step onLoadmore took, so the next attempt asks for the same page. For
        // example, offset 20 returns to 10, and the clamp keeps 0 at 0.
        offset = Math.max(0, offset - pageSize);
        showMessage(errMessage);
    }

    private void setupViews() {
        setupListeners();
        setupTitleColor();
        setupToolbar();
    }
    private void setupListeners() {
        // Without write permission, the tap only requests read and write storage access with
        // request code 100 and dispatches nothing. Since onSucceed does nothing, the user has to
        // tap the row again after granting.
        lvSystemMessage.setOnItemClickListener((parent, view, position, id) -> {
            Log.e("test","click:::");
            String extras = adapter.getMessage(position).getExtras();
            if (PermissionChecker.checkSelfPermission(parent.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
            } else {
                    // The extras string is decoded with Gson into a PushExtrasModel, then
                    // dispatched with this activity and patientApi.
                    PushDispatcher.dispatchWithCheck(new Gson().fromJson(extras, PushExtrasModel.class), this, patientApi, true);
            }
        });
    }

    private void setupToolbar() {
        // An empty toolbar title leaves tvAddinfoTitle as the only visible title.
        toolbarAddinfo.setTitle("");
        setSupportActionBar(toolbarAddinfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarAddinfo.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void setupTitleColor() {
        tvAddinfoTitle.setTextColor(Color.WHITE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On denial, the permission is requested again with rationale, passing the
        // request_SD_message string.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int i, List<String> list) {

            }

            @Override
            public void onFailed(int i, List<String> list) {
                PermissionUtils.requestPermissionsWithRationale(SystemMessageActivity.this,i,list,getResources().getString(R.string.request_SD_message));
            }
        });
    }
    private class SystemMessageAdapter extends BaseAdapter {
        /**
         * Highest position animated so far. It starts at 0 and setMessages does not reset it, so
         * row 0 never animates, and after a refresh rows up to the earlier maximum stay still.
         */
        private long lastAnimatedPosition;
        private List<PushMessageModel> messages = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        public SystemMessageAdapter() {

        }

        /**
         * Takes the given list as its backing list without copying it.
         */
        public synchronized void setMessages(List<PushMessageModel> models) {
            messages =models;
            notifyDataSetChanged();
        }

        /**
         * Adds into the current backing list, which must therefore support addAll.
         */
        public void appendMessages(List<PushMessageModel> messages) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        public PushMessageModel getMessage(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_system_message, null);
            }
           final PushMessageModel model = messages.get(position);
            TextView tvMsgAlert = (TextView) convertView.findViewById(R.id.msg_alert);
            // Colours are set on every bind so recycled rows look the same as newly inflated ones.
            tvMsgAlert.setTextColor(Color.parseColor("#333333"));

            RelativeLayout rlSkip = (RelativeLayout)convertView.findViewById(R.id.rl_skip);
            if(model.getCode() == 303 || model.getCode() == 902){   //只显示内容，不显示下方跳转
                rlSkip.setVisibility(View.GONE);
            }else{
                rlSkip.setVisibility(View.VISIBLE);
            }
            tvMsgAlert.setText(model.getAlert());

            TextView tvMsgDate = (TextView) convertView.findViewById(R.id.msg_date);
            tvMsgDate.setTextColor(Color.parseColor("#888888"));
            tvMsgDate.setText(model.getCreate_time());

            animateItem(convertView, position);
            return convertView;
        }

        private void animateItem(View view, long position) {
            // Only rows beyond the furthest one shown so far animate. For example, after rows 0 to
            // 5 have been shown, scrolling back to 3 draws it without animation, while reaching 6
            // slides it in.
            if (position > lastAnimatedPosition) {
                Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_bottom_in);
                view.startAnimation(anim);
                lastAnimatedPosition = position;
            }
        }
    }
}
