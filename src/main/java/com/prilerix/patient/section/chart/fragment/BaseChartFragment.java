/*
 * Shows ECG statistics as a paged bar chart beside a legend list. onCreateView binds views, hides
 * both arrows and installs listeners; onActivityCreated then styles the chart and attaches an
 * empty ChartAdapter, so stat and the adapter's items must be supplied before refreshChart runs.
 * refreshChart draws only the series at selectedIndex, with each label placed as an x value
 * wrapped into 1..rangeSize. Paging shifts rangeStart and rangeEnd by rangeSize and calls
 * onRangeChanged, while updateArrows turns the recorded direction into pageIndex and arrow
 * visibility. onRangeChanged, onPrevClicked, onNextClicked and styleXAxis do nothing here.
 */
package com.prilerix.patient.section.chart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.ecg.EcgStatBean;
import com.prilerix.framework_common.bean.ecg.EcgStatSeriesBean;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.widget.CanTouchBarChart;
import com.prilerix.patient.core.widget.CustomMarkerView;
import com.prilerix.patient.section.chart.adapter.ChartAdapter;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BaseChartFragment extends BaseFragment implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {

    @InjectView(R.id.lc_data)
    public CanTouchBarChart mLcData; //用来显示图表

    @InjectView(R.id.lv_option)
    public ListView mLvOption;//图例列表

    @InjectView(R.id.tv_date)
    public TextView mTvDate; //显示时间

    @InjectView(R.id.iv_next)
    public ImageView mIvNext;

    @InjectView(R.id.iv_last)
    public ImageView mIvLast;

    //图例适配器
    public ChartAdapter adapter;

    //停留在哪个index的图列
    public int selectedIndex;

    //当前显示X轴的labels
    public List<String> labels = new ArrayList<>();

    //列表的数据
    public EcgStatBean stat;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_chart, null);
        ButterKnife.inject(this, view);
        // Both calls dereference injected views, so they must follow ButterKnife.inject.
        refresh();
        loadMore();
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter the item-click listener uses is created here, after the view exists.
        initData();
    }

    public void refresh() {

        //默认隐藏上翻页 下翻页
        mIvLast.setVisibility(View.GONE);
        mIvNext.setVisibility(View.GONE);
    }

    /**
     * 设置各个listener
     */
    public void loadMore() {

        //选中MPAndroidChart某条数据的listener
        mLcData.setOnChartValueSelectedListener(this);

        //列表条目点击的listener
        mLvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //设置选中的index
                selectedIndex = position;
                //获取当前点击的条目
                Object item = adapterView.getAdapter().getItem(position);
                EcgStatSeriesBean noteBean = (EcgStatSeriesBean) item;
                // The same position drives the adapter highlight and the charted series, which
                // assumes legend rows line up one-to-one with stat's series.
                adapter.setSelectedPosition(position);

                //刷新chart
                refreshChart();
            }
        });

        //向前翻页点击的listener
        mIvLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPrevClicked();
            }
        });

        //向后翻页点击的listener
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onNextClicked();
            }
        });

        //Chart左右移动的listener
        mLcData.setOnMoveClickListener(new CanTouchBarChart.OnMoveListener() {
            @Override
            public void onMoveLeft(View v) {
                Log.e("TAG","向左移动");
            }

            @Override
            public void onMoveRight(View v) {
                Log.e("TAG","向右移动");
            }
        });

    }



    /**
     * 初始化数据
     */
    public void initData() {
        // The chart is fully configured before the adapter is attached, so axes, description and
        // marker exist before any data arrives.
        initChart();

        adapter = new ChartAdapter(activity);
        mLvOption.setAdapter(adapter);
    }

    /**
     * 初始化chart
     */
    private void initChart() {
        configureChart();
        configureXAxis();
        configureLeftAxis();
        setVisibleRange();
    }

    /**
     * 设置可见范围
     */
    private void setVisibleRange() {
        // MPAndroidChart draws value labels only while fewer than this many entries are visible;
        // refreshChart also turns value drawing off per data set.
        mLcData.setMaxVisibleValueCount(500);
    }

    private void configureLeftAxis() {
        YAxis leftAxis = mLcData.getAxisLeft();

        // Granularity 1 keeps y labels on whole counts, minimum 0 pins the base, and spaceTop 10
        // adds 10 percent of the axis range as headroom above the tallest bar.
        leftAxis.setGranularity(1f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawAxisLine(false);
    }

    public void configureXAxis() {
        XAxis xAxis = mLcData.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularity(1f);
        // Called after the defaults above, so anything it sets overrides them.
        styleXAxis(xAxis);

        // The right axis is disabled entirely, leaving only the left axis for values.
        YAxis rightAxis = mLcData.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setEnabled(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(0f);
    }

    private void configureChart() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLcData.setLayoutParams(layoutParams);
        mLcData.setNoDataText("暂无数据");
        mLcData.setDrawBorders(false);
        mLcData.setDrawValueAboveBar(true);

        Description description = new Description();
        styleDescription(description);
        int[] mScreenSize = DensityUtil2.getScreenSize(activity);
        // The description text is right-aligned by default in MPAndroidChart, so this x marks its
        // right end, just inside the screen's right edge.
        description.setPosition(mScreenSize[0] - DensityUtil2.dpToPx(activity, 10f), DensityUtil2.dpToPx(activity, 15f));
        description.setTextColor(activity.getResources().getColor(R.color.black_light));
        description.setTextSize(10f);
        mLcData.setDescription(description);
        mLcData.setDrawGridBackground(false);
        mLcData.setGridBackgroundColor(Color.WHITE);
        mLcData.setBackgroundColor(Color.WHITE);
        // Touch and drag stay enabled while scaling and double-tap zoom are off, so the user can
        // pan but not zoom; fitScreen resets any existing zoom.
        mLcData.setScaleEnabled(false);
        mLcData.setPinchZoom(true);
        mLcData.setTouchEnabled(true);//设置是否可以通过手势滑动
        mLcData.setDragEnabled(true);//设置是否可以拖拽
        mLcData.setDoubleTapToZoomEnabled(false);//设置双击缩放
        mLcData.fitScreen();

        // Adds 25 dp above the plot area, below where the description sits.
        mLcData.setExtraTopOffset(25);

        Legend l = mLcData.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);

        // create a custom MarkerView and specify the layout
        // to use for it
        CustomMarkerView mv = new CustomMarkerView(activity,
                R.layout.markerview);

        // The marker shows a popup for a highlighted entry.
        mLcData.setMarker(mv);
    }


    /**
     * 刷新chart
     */
    public void refreshChart(){
        com.github.mikephil.charting.data.BarData barData = null;
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        //返回的label
        List<String> labels = stat.getLabels();

        //返回的data series
        List<EcgStatSeriesBean> series = stat.getSeries();

        // Returns before touching the chart, leaving the previous chart on screen; stat itself
        // must already be non-null.
        if (labels == null || labels.isEmpty() || series == null || series.isEmpty()) {
            return;
        }

        this.labels = labels;

        // Only the series at selectedIndex becomes a data set; if selectedIndex is past the end,
        // dataSets stays empty and the chart receives empty BarData.
        for (int i = 0; i < series.size(); i++) {

            //只显示一个数据
            if (i == selectedIndex) {

                ArrayList<BarEntry> entries = new ArrayList<>();
                EcgStatSeriesBean bean = series.get(i);
                List<String> data = bean.getData();

                // Loops over labels, so data must hold at least as many entries as labels or
                // get(j) throws.
                for (int j = 0; j < labels.size(); j++) {
                    addBarEntry(labels, i, entries, data, j);
                }

                BarDataSet set = new BarDataSet(entries,
                        bean.getName());

                //设置数据对应的不同颜色
                if (i == 0) {
                    // Series 0 is blue and the rest yellow, the same split the adapter uses for
                    // row 0 versus later rows.
                    set.setColor(Color.rgb(96, 176, 227));
                } else {
                    set.setColor(activity.getResources().getColor(R.color.yellow));
                }

                //设置显示在Bar上方数字大小
                set.setValueTextSize(10f);
                set.setHighlightEnabled(false);
                set.setDrawValues(false);
                set.setHighLightColor(Color.rgb(244, 117, 117));
                dataSets.add(set);
            }

        }

        //添加数据
        barData = new com.github.mikephil.charting.data.BarData(dataSets);

        //设置Bar上面数字的颜色
        barData.setValueTextColor(Color.BLUE);
        // BarData applies this size to every data set, replacing the 10 set on each set above.
        barData.setValueTextSize(9f);
        setBarWidth(barData);
        // The label count follows the number of labels for the current page.
        setXAxisLabels(labels);

        //设置数据
        if(!mLcData.isEmpty()){
            mLcData.clear();
        }
        // Clearing drops old data first; highlightValue(null) then removes any highlight kept from
        // the previous data before the redraw.
        mLcData.setData(barData);
        mLcData.highlightValue((com.github.mikephil.charting.highlight.Highlight) null);
        mLcData.invalidate();
    }

    /**
     * 设置柱子的宽度
     * @param barData
     */
    public void setBarWidth(com.github.mikephil.charting.data.BarData barData){
        // Width is in x-axis units; 0.45 leaves a gap between bars placed at consecutive integers.
        barData.setBarWidth(0.45f);
    }


    /**
     * 向chart中添加数据
     * @param labels
     * @param i
     * @param entries
     * @param data
     * @param j
     */
    public void addBarEntry(List<String> labels, int i, ArrayList<BarEntry> entries, List<String> data, int j) {
        // Parses the label and wraps it into 1..rangeSize so every page reuses the same x slots;
        // with rangeSize 12, label 13 maps to 1 and label 24 leaves remainder 0, which becomes 12.
        // rangeSize must be set by a mode method first, since % 0 throws ArithmeticException, and
        // non-numeric labels or data throw NumberFormatException.
        int non = Integer.valueOf(labels.get(j)) % rangeSize;
        if (non == 0) {
            non = rangeSize;
        }

        entries.add(new BarEntry(non, Integer.valueOf(data.get(j))));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the injected fields are nulled only once the view is gone.
        ButterKnife.reset(this);
    }

    /**
     * Chart taps change nothing; only legend clicks switch the shown series.
     */
    @Override
    public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    public String huid;

    public int rangeSize; //显示区间

    public int pageIndex; //当前显示的对应页数

    /**
     * 1 after moving forward, 2 after moving back; updateArrows reads it, and 0 leaves pageIndex
     * as it is.
     */
    public int direction; //当前翻页的方向

    public int rangeStart; //显示时间的区间起点

    public int rangeEnd; //显示时间的区间的终点

    /**
     * Days per x slot: 1 in day mode, 7 in week mode, 30 in month mode.
     */
    public int step;



    /**
     * 每天展示
     */
    public void setDayMode(){
        // Only day mode resets pageIndex; day mode spans slots 1 to 30, while week and month modes
        // span 1 to 12 and keep the current pageIndex.
        pageIndex = 0;
        rangeStart = 1;
        rangeEnd = 30;
        step = 1;
        rangeSize = 30;
    }

    /**
     * 每周展示
     */
    public void setWeekMode(){
        rangeStart = 1;
        rangeEnd = 12;
        step = 7;
        rangeSize = 12;
    }

    /**
     * 每月展示
     */
    public void setMonthMode(){
        rangeStart = 1;
        rangeEnd = 12;
        step = 30;
        rangeSize = 12;
    }

    /**
     * 区间起点和终点减去rangeSize
     */
    public void moveBackward() {
        // Moves back only while the start stays at 1 or more; e.g. rangeStart 13 with rangeSize 12
        // gives 1 and moves, while rangeStart 1 gives -11, so nothing changes and onRangeChanged
        // is not called.
        if(pageIndex >= 0){
            int newStart = rangeStart - rangeSize;
            if (newStart >= 1) {
                rangeStart = newStart;
                rangeEnd = rangeEnd - rangeSize;
                direction = 2;
                onRangeChanged();
            }
        }

    }

    /**
     * 区间起点和终点加上rangeSize
     */
    public void moveForward() {
        // No upper bound: start 1, end 12, size 12 becomes 13 to 24.
        rangeEnd = rangeEnd + rangeSize;
        rangeStart = rangeStart + rangeSize;
        direction = 1;
        onRangeChanged();
    }


    public void onRangeChanged() {}

    /**
     * 按翻页方向更新pageIndex 如果pageIndex <= 0 就隐藏mIvLast
     */
    public void updateArrows() {
        // direction is not reset here, so each call steps pageIndex again; it must run once per
        // completed move.
        if (direction == 1) {
            pageIndex++;
        } else if (direction == 2) {
            pageIndex--;
        }

        // The back arrow hides on the first page; the next arrow becomes visible in both branches,
        // even though refresh hid it.
        if (pageIndex <= 0) {
            mIvLast.setVisibility(View.GONE);
            mIvNext.setVisibility(View.VISIBLE);
        } else {
            mIvNext.setVisibility(View.VISIBLE);
            mIvLast.setVisibility(View.VISIBLE);
        }
    }


    public void updateMonthTitle() {
        updateArrows();
        // Shows pageIndex counted from 1, e.g. pageIndex 2 gives 3.
        mLcData.getDescription().setText("第" + (pageIndex + 1) + "月");
    }

    public void updateQuarterTitle() {
        updateArrows();
        mLcData.getDescription().setText("第" + (pageIndex + 1) + "季");
    }

    public void updateYearTitle() {
        updateArrows();
        mLcData.getDescription().setText("第" + (pageIndex + 1) + "年");
    }


    //移除空的series 保留有名字的
    public void removeEmptySeries(List<EcgStatSeriesBean> series) {
        if (series == null || series.isEmpty()) {
            return;
        }

        // Walks backwards so removals do not shift indexes still to be visited; the list must be
        // mutable.
        for (int i = series.size() - 1; i >= 0; i--) {
            String seriesName = series.get(i).getName();
            if (TextUtils.isEmpty(seriesName)) {
                series.remove(i);
            }
        }
    }


    //设置XAxis
    public void styleXAxis(XAxis xAxis) {

    }

    //设置图标标题
    public void styleDescription(Description description) {
        // Default title is empty text.
        description.setText("");
    }

    public void setXAxisLabels(List<String> labels) {
        // With force false the chart may adjust the count, while x granularity 1 keeps labels on
        // integer positions.
        mLcData.getXAxis().setLabelCount(labels.size(), false);
    }

    public void onPrevClicked() {}

    public void onNextClicked() {}

}
