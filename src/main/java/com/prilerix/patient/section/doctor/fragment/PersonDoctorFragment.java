/*
 * Shows a pull-to-refresh, load-more list of doctors fetched through a presenter, optionally
 * narrowed by a name typed into a search box. onCreateView binds the views and wires the
 * listeners. The presenter is created only in onActivityCreated, which at once asks for the first
 * page. Pull-to-refresh and every edit of the search text go through loadFirstPage, and load-more
 * goes through loadNextPage. The presenter answers through the DoctorListView callbacks, which
 * replace or extend doctorList and push it into the adapter. Both loaders read the search text at
 * call time, so each request follows whatever the box holds then.
 */
package com.prilerix.patient.section.doctor.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.section.doctor.adapter.DoctorAdapter;
import com.prilerix.patient.section.doctor.team.DoctorListPresenter;
import com.prilerix.patient.section.doctor.view.DoctorListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Paged doctor list with a search box. Each request asks for 10 doctors, and offset holds the
 * start of the last page requested. A failed follow-up page steps it back, so it is asked for again.
 */
public class PersonDoctorFragment extends BaseFragment implements DoctorListView {


    @InjectView(R.id.lv_doc)
    ListView           mLvDoc;
    @InjectView(R.id.srl_doctor_list)
    SmartRefreshLayout mSrlDoctorList;
    private DoctorAdapter doctorAdapter;
    private List<DoctorBean> doctorList;
    /**
     * Sent to the presenter with every request and to the adapter when it is built. initView
     * resets it to false each time, so the tips dialog shows on every view creation.
     */
    public boolean listMode;
    private DoctorListPresenter doctorPresenter;
    @InjectView(R.id.et_doctor_list_search)
    EditText etDoctorListSearch;
    @InjectView(R.id.tv_stick_header)
    TextView mTvStickHeader;
    @InjectView(R.id.ll_stick_header)
    LinearLayout mLlStickHeader;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;

    // 当前偏移量
    private int offset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context and no parent, so container must be non-null here;
        // the inflater argument is not used.
        View view = View.inflate(container.getContext(), R.layout.fragment_doctor_list, null);
        // Views must be injected before initView and bindListeners, because both dereference the
        // bound fields.
        ButterKnife.inject(this, view);
        initView();
        bindListeners();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built after the view exists, so the loadFirstPage call it makes can
        // read the search box.
        initPresenter();
    }

    private void initView() {
        resetListMode();
        mLlStickHeader.setVisibility(View.GONE);
        if (!listMode)
            showTipsDialog();


        // The list shows mTvNoData while no adapter is set or the adapter has no rows.
        mLvDoc.setEmptyView(mTvNoData);
        // The adapter field outlives a destroyed view, so a recreated view gets the earlier
        // adapter back with its loaded rows.
        if (doctorAdapter != null)
            mLvDoc.setAdapter(doctorAdapter);
    }

    public void resetListMode() {
        listMode = false;
    }


    /**
     * 加载提示dialog
     */

    private void showTipsDialog() {
        // Builds a centred dialog in the paydialog style from item_tips_dialog; both of its
        // buttons only dismiss it.
        final Dialog dialog = new Dialog(getActivity(), R.style.paydialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        View view = View.inflate(getActivity(), R.layout.item_tips_dialog, null);
        view.findViewById(R.id.bt_item_pay_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.bt_item_pay_dialog_pay).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);//true：可以用"返回键"取消,false：不可以用"返回键"取消
        dialog.show();
    }

    private void bindListeners() {
        mSrlDoctorList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });
        mLvDoc.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A fling takes focus from the search box. The keyboard is hidden on every
                // scroll-state change regardless, and any exception from that is printed and
                // swallowed, so scrolling carries on.
                if (etDoctorListSearch.hasFocus()) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                        etDoctorListSearch.clearFocus();
                    }
                }
                try {
                    hideKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        etDoctorListSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts from page one with the new text, so the rows shown are
                // replaced once that answer arrives.
                loadFirstPage();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initPresenter() {
        doctorPresenter = new DoctorListPresenter(activity);
        doctorPresenter.attachView(this);
        loadFirstPage();
    }

    /***
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Zeroed before the request, so the next load-more asks for offset 10.
        offset = 0;
        // Text that is empty after trim, including spaces only, gives an unfiltered request; any
        // other text goes to the filtered call. All four request calls use page size 10 and the
        // same "info" string.
        String name = etDoctorListSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            doctorPresenter.loadFilteredDoctors(
                    name,
                    "info",
                    listMode,
                    10,
                    offset
            );
        } else {
            doctorPresenter.loadDoctors(
                    "info",
                    listMode,
                    10,
                    offset
            );
        }

    }

    /***
     * 加载下一页数据
     */
    private void loadNextPage() {
        // Advanced before the request: after a first page at 0, the first load-more asks for 10
        // and the next for 20.
        offset += 10;
        String name = etDoctorListSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            doctorPresenter.loadMoreFilteredDoctors(
                    name,
                    "info",
                    listMode,
                    10,
                    offset
            );
        } else {
            doctorPresenter.loadMoreDoctors(
                    "info",
                    listMode,
                    10,
                    offset
            );
        }
    }

    private void refreshAdapter() {
        bindDoctors(doctorList);
    }


    /**
     * Creates the adapter on the first data and sets it on the list; later calls hand the list to
     * the existing adapter, which keeps the listMode it was built with.
     */
    private void bindDoctors(List<DoctorBean> doctorBeens) {
        if (doctorAdapter == null) {
            doctorAdapter = new DoctorAdapter(doctorBeens, listMode);
            mLvDoc.setAdapter(doctorAdapter);
        } else {
            doctorAdapter.setDoctors(doctorBeens);
        }
    }

    // 第一页医生数据
    @Override
    public void showDoctors(List<DoctorBean> doctors) {
        finishRefresh();
        // The first page replaces the held list, and later pages are appended to this same
        // reference.
        doctorList = doctors;
        refreshAdapter();
    }

    @Override
    public void loadMore() {
        finishRefresh();
    }

    @Override
    public void showRefreshError(String msg) {
        finishRefresh();
    }

    // 下一页数据
    @Override
    public void showMoreDoctors(List<DoctorBean> doctorBeens) {
        finishLoadMore();

        // A next page that arrives before any first page is dropped; only the loading indicator is
        // stopped.
        if (doctorList != null) {
            // Appends in place to the list the adapter already holds, then hands that same list
            // back to the adapter.
            doctorList.addAll(doctorBeens);
            refreshAdapter();
        }
    }

    @Override
    public void hideLoadingMore() {
        finishLoadMore();
    }

    @Override
    public void showError(String message) {
        // Example: after pages at 0 and 10, a failed request for 20 sets offset back to 10, so the
        // next load-more asks for 20 again; Math.max stops it going below 0.
        offset = Math.max(0, offset - 10);
        finishLoadMore();
    }


    /***
     * 完成第一页刷新
     */
    private void finishRefresh() {
        // Posted so the widget is touched only on the UI thread, whichever thread the presenter
        // calls back on. The null check covers a callback that lands after reset has cleared the
        // views.
        activity.runOnUiThread(() -> {
            if (mSrlDoctorList != null)
                mSrlDoctorList.finishRefresh();
        });
    }

    /***
     * 完成加载下一页
     */
    private void finishLoadMore() {
        activity.runOnUiThread(() -> {
            if (mSrlDoctorList != null)
                mSrlDoctorList.finishLoadMore();
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views only. The adapter and doctorList stay in their fields and are
        // reused if the view is created again.
        ButterKnife.reset(this);
    }


}
