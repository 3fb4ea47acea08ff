/*
 * Shows a swipeable full-screen guide with one page per image resource id, which a subclass must
 * supply in initData, and a matching row of indicator dots. onCreate builds the views, then the
 * data, then the pages and dots. Pages and dots share the currentPoint index: a swipe updates the
 * dots through onPageSelected, and a tap on a dot moves the pager. On the last page, the browse
 * button or a further leftward drag calls onGuideFinished.
 */
package com.prilerix.framework_common.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilerix.framework_common.R;

import java.util.ArrayList;

public abstract class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener {
    // 装ViewPager图片的资源id
    public int[] guideImageIds;
    public ArrayList<View> pages;
    LinearLayout viewPointsContainer;

    private View currentItemView;
    private ImageView guideImage;
    private LayoutInflater inflater;
    /**
     * Index of the selected dot, which is marked by being disabled while all other dots stay
     * enabled; setupPoints sets it to 0.
     */
    private int currentPoint;
    ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private ImageView[] pointImages;
    private ImageView pointImage;
    /**
     * X position in pixels of the last ACTION_DOWN on the pager, cut to an int, used as the start
     * of a drag.
     */
    private int downX;
    private Button buttonBrowse;
    /**
     * Set once a drag on the last page has called onGuideFinished, so later MOVE events in that
     * gesture or any other don't call it again; it is never reset.
     */
    private boolean finishTriggered;

    abstract protected void onGuideFinished();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        // Translucent status and navigation bars exist only from API 19 (KitKat), so older devices
        // keep opaque bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        initViews();
        // initData runs after the views are found and before setupPages, so a subclass override
        // must assign guideImageIds here; setupPages and setupPoints read its length.
        initData();
        setupPages();
    }

    public void initViews() {
        pages = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPointsContainer = (LinearLayout) findViewById(R.id.ll);
    }

    public void initData() {

    }

    private void setupPages() {
        for (int i = 0; i < guideImageIds.length; i++) {
            currentItemView = inflater.inflate(R.layout.guide_image_item, null);

            // Only the last page shows the browse button and sends its clicks to onClick.
            if (i == guideImageIds.length - 1) {
                buttonBrowse = (Button) currentItemView.findViewById(R.id.btn_browse);
                buttonBrowse.setVisibility(View.VISIBLE);
                buttonBrowse.setOnClickListener(this);
            }
            guideImage = (ImageView) currentItemView.findViewById(R.id.guide_image);
            guideImage.setBackgroundResource(guideImageIds[i]);
            // ViewPager加载子View
            pages.add(currentItemView);
        }

        pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // onTouch returns false, so the pager still handles every event and scrolls normally.
        viewPager.setOnTouchListener(this);

        setupPoints();
    }

    private void setupPoints() {
        LinearLayout pointContainer = (LinearLayout) findViewById(R.id.ll);

        pointImages = new ImageView[guideImageIds.length];
        for (int i = 0; i < guideImageIds.length; i++) {
            // 加载点的布局
            currentItemView = inflater.inflate(R.layout.guide_point_item, null);
            pointImage = (ImageView) currentItemView.findViewById(R.id.guide_point);

            pointImages[i] = pointImage;
            pointImages[i].setEnabled(true);
            pointImages[i].setOnClickListener(this);
            // The tag stores the dot's index, which onClick reads back as the page to show.
            pointImages[i].setTag(i);

            // 添加到容器中
            pointContainer.addView(currentItemView);
        }

        currentPoint = 0;
        pointImages[currentPoint].setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // A click comes either from the browse button or from a dot, and a dot's tag holds its
        // page index.
        if (buttonBrowse.getId() == v.getId()) {
            onGuideFinished();
        } else {
            int position = (int) v.getTag();
            goToPage(position);
            selectPoint(position);
        }
    }

    private void goToPage(int pos) {
        if (pos >= 0 && pos < guideImageIds.length) {
            viewPager.setCurrentItem(pos);
        }
    }

    private void selectPoint(int pos) {
        // Example: with dot 0 selected, selecting 2 disables dot 2, re-enables dot 0 and sets
        // currentPoint to 2. A repeat call for 2 does nothing, and indexes out of range are
        // ignored.
        if (pos >= 0 && pos <= guideImageIds.length-1 && currentPoint != pos) {
            // 新选中的点
            pointImages[pos].setEnabled(false);
            // 恢复原来的点
            pointImages[currentPoint].setEnabled(true);
            currentPoint = pos;
        }
    }

    // ------------View pager listener--------------------------------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step when the user swipes between pages.
        selectPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 在最后一个页面继续向左滑动时结束引导
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at x=500 followed by a move to x=390 is a 110-pixel leftward
                // drag. If the last page is showing, this ends the guide.
                if (downX - event.getX() > 100 && currentPoint == pages.size() - 1 && !finishTriggered) {
                    onGuideFinished();
                    finishTriggered = true;
                }
                break;
        }
        return false;
    }
}
