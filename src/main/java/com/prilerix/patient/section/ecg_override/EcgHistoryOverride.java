/*
 * Lists a patient's ECG recordings by calendar day. The calendar and a DirectionViewPager of day
 * pages follow each other, and an EcgListPresenter loads the visible date range and answers
 * through the EcgCalendarView methods. Extras read in loadMore set the mode, parseCachedUser and
 * initData build the views, and the presenter made in onAddSuccess serves every later load and
 * delete. The strings in selectedEcgs can be sent on to an ask screen or returned to the caller. A
 * long-press starts a delete that checks references before it asks for confirmation.
 */
package com.prilerix.patient.section.ecg_override;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.event.onRefreshEcg;
import com.prilerix.framework_common.callback.OnDialogClickListener;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_common.view.DimmedPopupWindow;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.bean.LoginSession;
import com.prilerix.patient.section.chart.fragment.RecentChartActivity;
import com.prilerix.patient.section.doctor.EcgAskActivity;
import com.prilerix.patient.section.doctor.PersonAskActivity;
import com.prilerix.patient.section.doctor.TeamAskActivity;
import com.prilerix.patient.section.doctor.VipAskActivity;
import com.prilerix.patient.section.ecg_override.adapter.EcgPagerAdapter;
import com.prilerix.patient.section.ecg_override.dialog.EcgDialogHelper;
import com.prilerix.patient.section.ecg_override.model.EcgObjectList;
import com.prilerix.patient.section.ecg_override.presenter.EcgCalendarView;
import com.prilerix.patient.section.ecg_override.presenter.EcgListPresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.DateFormatDayFormatter;
import com.prolificinteractive.materialcalendarview.view.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EcgHistoryOverride extends EhBaseActivity implements View.OnClickListener, EcgCalendarView, CalendarView.OnCalendarListener {

    @InjectView(R.id.toolbar_ecg_history)
    Toolbar mToolbarEcgHistory;
    @InjectView(R.id.tv_ecg_history_title)
    TextView mTvEcgHistoryTitle;
    @InjectView(R.id.bt_goto_kardia)
    Button mBtGotoKardia;
    @InjectView(R.id.calendarView)
    CalendarView mCalendarView;
    @InjectView(R.id.iv_arrow)
    ImageView mIvArrow;
    @InjectView(R.id.rl_arrow)
    RelativeLayout mRlArrow;
    @InjectView(R.id.vp_ecghistory)
    DirectionViewPager mVpEcghistory;
    @InjectView(R.id.riv_chart)
    RoundedImageView mRivChart;
    /**
     * Replaced by the incoming "ecgData" list when there is one. LoginSession events then change
     * it, and navigateToAsk sends the whole list on as "ecgData".
     */
    public ArrayList<String> selectedEcgs = new ArrayList<>();
    private EcgListPresenter presenter;
    private int fromType;
    private int chatType;
    private String filterKey;
    /**
     * Created only in showDayEcgs, so showMonthEcgs needs a day result to have arrived first.
     */
    private EcgPagerAdapter adapter;
    private String huid;

    @Subscribe
    public void onEvent(LoginSession loginSession) {
        if (loginSession.getLoggedIn()) {
            selectedEcgs.add(loginSession.getToken());
        } else {
            selectedEcgs.remove(loginSession.getToken());
        }
    }

    @Override
    public int refresh() {
        return R.layout.activity_ecg_history;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        huid = getIntent().getStringExtra("huid");
        fromType = getIntent().getIntExtra("from", 0);
        chatType = getIntent().getIntExtra("chatType", 0);
    }

    @Override
    public void parseCachedUser() {
        EventBus.getDefault().register(this);

        ArrayList<String> ecgs = getIntent().getStringArrayListExtra("ecgData");
        if (ecgs != null) {
            this.selectedEcgs = ecgs;
        }

        ToolbarHelper.setupToolbar(mToolbarEcgHistory);
        setupCalendar();
        // Both 10000 and 10001 show the fixed submit label; any other mode shows the
        // ecg_history_right text. The button starts unclickable, and showDayEcgs enables it.
        if (fromType == 10001 || fromType == 10000) {
            mBtGotoKardia.setText("提交");
        } else {
            mBtGotoKardia.setText(R.string.ecg_history_right);
        }
        mBtGotoKardia.setClickable(false);
    }

    @Override
    public void initData() {
        mBtGotoKardia.setOnClickListener(this);
        mRivChart.setOnClickListener(this);
        mRlArrow.setOnClickListener(this);
        mCalendarView.setOnCanlendarListener(this);
        mCalendarView.setupWithViewPager(mVpEcghistory);
    }

    @Override
    public void onAddSuccess() {
        presenter = EcgListPresenter.newInstance(huid);
        presenter.attachView(this);
        loadCalendarData();
    }

    private void loadCalendarData() {
        // Loads the calendar's current startDay to endDay range with the flag set to true; the
        // refresh and delete reloads pass false.
        presenter.loadEcgs(mCalendarView.startDay, mCalendarView.endDay, true, filterKey);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_goto_kardia:
                // In the two submit modes nothing happens while selectedEcgs is empty. Any other
                // mode opens the recent-chart screen for huid, the same as tapping the chart
                // image.
                if (fromType == 10001 || fromType == 10000) {
                    if (!selectedEcgs.isEmpty()) {
                        navigateToAsk();
                    }
                } else {
                    RecentChartActivity.start(activity, huid);
                }
                break;
            case R.id.riv_chart:
                RecentChartActivity.start(activity, huid);
                break;
            case R.id.rl_arrow:
                // The arrow's rotation holds the view state. Exactly 90 switches to weeks and sets
                // 270; any other value, such as 0 or 270, switches to months and sets 90. The cast
                // truncates, so 90.6 also counts as 90.
                if ((int) mIvArrow.getRotation() == 90) {
                    mIvArrow.setRotation(270);
                    mCalendarView.showWeeks();

                } else {
                    mIvArrow.setRotation(90);
                    mCalendarView.showMonths();

                }
                break;
        }
    }


    private void setupCalendar() {
        mCalendarView.showToday();
        CalendarStyler.applyStyle(mCalendarView, null, null);
        mCalendarView.setDayFormatter(new DateFormatDayFormatter());
        org.threeten.bp.LocalDate today = org.threeten.bp.LocalDate.now();
        // The maximum date is the last day of today's month, found with lengthOfMonth: day 30 in a
        // 30-day month and day 29 in a leap-year February. Later months therefore can't be
        // reached.
        org.threeten.bp.LocalDate longAgo = org.threeten.bp.LocalDate.of(today.getYear(), today.getMonth(), today.lengthOfMonth());

        mCalendarView.state()
                .edit()
                .setMaximumDate(longAgo)
                .commit();
    }


    private void navigateToAsk() {
        // Both modes carry selectedEcgs as the "ecgData" extra. With 10001, chatType picks the ask
        // screen: 2 team, 1 person, 4 VIP and 5 ECG. With 10000, the list is returned with
        // RESULT_OK and this screen closes.
        Intent intent = new Intent();
        intent.putExtra("ecgData", selectedEcgs);
        if (fromType == 10001) {
            if (chatType == 2) {
                intent.setClass(this, TeamAskActivity.class);
            } else if (chatType == 1) {
                intent.setClass(this, PersonAskActivity.class);
            } else if (chatType == 4) {
                intent.setClass(this, VipAskActivity.class);
            } else if (chatType == 5) {
                intent.setClass(this, EcgAskActivity.class);
            }
            startActivity(intent);
        } else if (fromType == 10000) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay date, boolean selected) {
        // Moves the pager to the page the calendar's current value points at. onEcgsLoaded and
        // showMonthEcgs do the same after data arrives.
        mVpEcghistory.setCurrentItem(mCalendarView.getValueInCalendar(), false);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Each month change reloads the newly visible range with the flag set to true.
        loadCalendarData();
    }

    @Override
    public void onDateLongClick(MaterialCalendarView widget, CalendarDay date) {

    }

    @Override
    public void showDayEcgs(HashMap<Integer, EcgObjectList> items) {
        mBtGotoKardia.setClickable(true);
        // Reads "from" again with default 0, so the adapter gets the same value as fromType.
        adapter = EcgPagerAdapter.create(items, getIntent().getIntExtra("from", 0));
        mVpEcghistory.setAdapter(adapter);
    }

    @Override
    public void showCalendarDays(HashMap<Integer, ArrayList<CalendarDay>> listHashMap) {
        // Keys 0, 3 and 1 each get their own colour. A key missing from the map passes null to its
        // decorator.
        mCalendarView.addDecorators(new EcgDayDecorator(Color.parseColor("#A3A3A3"), listHashMap.get(0), activity),
                new EcgDayDecorator(Color.parseColor("#87C4E7"), listHashMap.get(3), activity),
                new EcgDayDecorator(Color.parseColor("#FE9586"), listHashMap.get(1), activity));

    }

    @Override
    public void onEcgsLoaded() {
        mVpEcghistory.setCurrentItem(mCalendarView.getValueInCalendar(), false);
    }

    @Override
    public void showMonthEcgs(HashMap<Integer, EcgObjectList> items) {
        adapter.setPages(items);
        mVpEcghistory.setCurrentItem(mCalendarView.getValueInCalendar(), false);
    }


    @Override
    public void showEcg(RealmPatientEcgObject ecg) {
        // Shows a fixed success message and reloads the range with the flag set to false. It then
        // removes the local RealmPatientEcgObject rows whose "huid" field equals this ECG's huid.
        showMessage("删除成功！");
        presenter.loadEcgs(mCalendarView.startDay, mCalendarView.endDay, false, filterKey);

        DbHelper.deleteByField(RealmPatientEcgObject.class, "huid", ecg.getHuid());
    }

    @Override
    public void showError(String s) {
        showMessage(s);
    }

    @Override
    public void showReferences(List<EcgReference> references, RealmPatientEcgObject ecg) {
        // With no references, or none whose ECG has this huid, the plain confirm runs and calls
        // updateEcg(ecg, false). A match gives the reference dialog, which calls updateEcg(ecg,
        // true). References with a null ECG never match, and the loop runs to the end, but any
        // single match decides the result.
        if (references == null || references.isEmpty()) {
            showConfirmDialog(ecg, false);
            return;
        }
        boolean isIncludes = false;
        for (EcgReference reference : references) {
            if (reference.getEcg() != null && TextUtils.equals(reference.getEcg().getHuid(), ecg.getHuid())) {
                isIncludes = true;
            }
        }
        if (isIncludes) {
            showUploadDialog(ecg);
            return;
        }
        showConfirmDialog(ecg, false);
    }

    @Override
    public void showReferenceError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onRelease() {
        super.onRelease();

        // Needs the presenter created in onAddSuccess.
        presenter.detachView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(onRefreshEcg event) {
        // Reloads the current range with the flag set to false, as after a delete.
        presenter.loadEcgs(mCalendarView.startDay, mCalendarView.endDay, false, filterKey);
    }

    public void onItemLongPress(View view, int position, final RealmPatientEcgObject ecg) {

        showDeletePopup(view, ecg);

    }

    private void showDeletePopup(View anchor, final RealmPatientEcgObject ecg) {
        final DimmedPopupWindow popupWindow = new DimmedPopupWindow(activity);

        View popLayout = View.inflate(activity, R.layout.layout_pop_ecg_delete, null);
        final TextView deleteView = (TextView) popLayout.findViewById(R.id.tv_content);
        popupWindow.setContentView(popLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        // The offsets are 50 dp right and 80 dp up from the drop-down spot under the anchor. They
        // are converted to pixels so they scale with screen density, and gravity 7 is passed as
        // is.
        popupWindow.showAsDropDown(anchor, DensityUtil2.dpToPx(activity, 50), DensityUtil2.dpToPx(activity, -80), 7);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing first closes the popup on every tap. Only a tap that isFastClick does
                // not flag asks the presenter for references.
                popupWindow.dismiss();
                if (!ClickUtils.isFastClick()) {
                    presenter.loadReferences(ecg);
                }
            }
        });
    }

    private void showConfirmDialog(final RealmPatientEcgObject ecg, final boolean isConfirmed) {

        EcgDialogHelper.showDeleteConfirm(activity, ecg, isConfirmed, new OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isConfirmed is passed through unchanged and is false when called from
                // showReferences. A tap that isFastClick flags does nothing.
                if (!ClickUtils.isFastClick()) {
                    presenter.updateEcg(ecg, isConfirmed);
                }
            }
        });
    }

    private void showUploadDialog(final RealmPatientEcgObject ecg) {
        EcgDialogHelper.showReferenceDeleteConfirm(activity, ecg, new OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!ClickUtils.isFastClick()) {
                    presenter.updateEcg(ecg, true);
                }
            }
        });
    }
}
