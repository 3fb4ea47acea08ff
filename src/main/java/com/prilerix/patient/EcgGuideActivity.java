/*
 * Shows a five-page guide of animated GIFs in a pager that advances by itself, with radio buttons
 * marking the current page. Two buttons open the main screen and turn the guide reminder on or
 * off. onCreate binds the views and calls initVp, which loads the GIFs, wires the buttons through
 * refresh and installs the adapter and page listener. The GIF list is shared by the adapter, the
 * page listener and onDestroy. autoScrollHandler is shared by the GIF loop listeners, the touch
 * listeners and the page listener, so a scroll is queued when a GIF finishes a loop rather than on
 * a fixed timer.
 */
package com.prilerix.patient;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.PrefsUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

public class EcgGuideActivity extends EhcapBaseActivity{
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar toolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView tvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView btPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout llPdBt;
    @InjectView(R.id.btn_ecg_guide_go)
    Button btnEcgGuideGo;
    @InjectView(R.id.btn_ecg_guide_no)
    Button btnEcgGuideNo;
    private ArrayList<GifDrawable> gifDrawables;
    @InjectView(R.id.banner_ecg_guide)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because binding looks the views up in it.
        setContentView(R.layout.activity_ecg_guide);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(toolbarPatientDetail);
        tvEcgPatientDetail.setText("测心电指南");
        initVp();
    }

    /**
     * Wires both guide buttons. It is called from initVp, so the views must already be bound.
     */
    private void refresh() {
        btnEcgGuideGo.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this,MainActivity.class);
            // The extra marks this launch as coming from the guide. Nothing here finishes this
            // screen, so it stays behind MainActivity.
            intent.putExtra("isFromGuide",true);
            startActivity(intent);
        });
        btnEcgGuideNo.setOnClickListener(v -> {
            // The button's own label holds the on/off state. While it reads the turn-off label, a
            // tap switches reminders off, swaps the label and shows where to turn them back on;
            // any other label turns them on. Each choice goes to both the static flag and
            // preferences keyed by the current user's huid, so each user keeps a separate setting.
            if ("不再提醒".equals(btnEcgGuideNo.getText().toString())){
                btnEcgGuideNo.setText("开启提醒");
                new AlertDialog.Builder(this)
                    .setTitle("友情提示")
                    .setMessage("关闭提示后可以在设置中打开哦~")
                    .setPositiveButton("确定",null)
                    .show();
                EhcPatientApplication.openEcgGuide = false;
                PrefsUtils.saveBoolean(this, UserInfoHolder.getBean().getHuid(),false);
            }else {
                btnEcgGuideNo.setText("不再提醒");
                EhcPatientApplication.openEcgGuide = true;
                PrefsUtils.saveBoolean(this, UserInfoHolder.getBean().getHuid(),true);
            }
        });
    }

    @InjectView(R.id.vp_home_adv)
    ViewPager mVpHomeAdv;
    @InjectView(R.id.rb_home_adv_p1)
    RadioButton  mRbHomeAdvP1;
    @InjectView(R.id.rb_home_adv_p2)
    RadioButton  mRbHomeAdvP2;
    @InjectView(R.id.rb_home_adv_p3)
    RadioButton  mRbHomeAdvP3;
    @InjectView(R.id.rb_home_adv_p4)
    RadioButton  mRbHomeAdvP4;
    @InjectView(R.id.rb_home_adv_p5)
    RadioButton  mRbHomeAdvP5;
    @InjectView(R.id.rg_home_adv)
    RadioGroup   mRgHomeAdv;

    /**
     * Message code for one auto-scroll step; handleMessage ignores any other code.
     */
    private int autoScrollWhat = 1;

    // advances the pager one page, wrapping from the last page back to the first
    private Handler autoScrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == autoScrollWhat) {
                // Page 4 is the last of the adapter's five pages, so this bound must match
                // getCount.
                if (vp.getCurrentItem() == 4){
                    vp.setCurrentItem(0);
                }else {
                    vp.setCurrentItem(vp.getCurrentItem()+1);
                }
            }
        }
    };

    private void initVp() {
        gifDrawables = new ArrayList<>();
        for (int i = 0; i < 5 ; i++) {
            GifDrawableBuilder factory = new GifDrawableBuilder();
            try {
                // Loads a1.gif through a5.gif from assets in order, so index i holds the GIF for
                // page i when all five load.
                final GifDrawable drawable =  factory.from(getAssets(),  "a" + (i + 1)+ ".gif" ).build();
                gifDrawables.add(drawable);
                // Stopped right away, so a GIF only animates once its page starts or resets it.
                drawable.stop();
                // Each time a GIF finishes a loop, a scroll is queued three seconds later. Only
                // the GIF on the selected page runs after selection, so the pager moves three
                // seconds after the current animation ends.
                drawable.addAnimationListener(gifDrawable -> autoScrollHandler.sendEmptyMessageDelayed(autoScrollWhat, 3000)
                );
            } catch (Exception e) {
                // A GIF that fails to load is logged and left out of the list.
                ThrowableExtension.printStackTrace(e);
            }
        }
        refresh();
        // The first dot is checked up front because installing the adapter does not fire
        // onPageSelected for page 0.
        mRgHomeAdv.check(R.id.rb_home_adv_p1);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // match.
                return view == obj;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GifImageView inflate = (GifImageView) View.inflate(container.getContext(), R.layout.item_homevp_gif, null);
                Log.i("TAG", "po" + position);
                GifDrawable gifDrawable = gifDrawables.get(position);
                inflate.setImageDrawable(gifDrawable);
                // Page 0 gets no onPageSelected on first display, so its GIF is started here. The
                // start is skipped when that GIF is already playing.
                if (position == 0 && !gifDrawable.isPlaying()) {
                    gifDrawable.start();
                }
                container.addView(inflate);
                if (position == 3) {
                    inflate.setOnTouchListener(new View.OnTouchListener(){

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    autoScrollHandler.removeCallbacksAndMessages(null);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    autoScrollHandler.removeCallbacksAndMessages(null);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    autoScrollHandler.sendEmptyMessageDelayed(autoScrollWhat, 5000);
                                    break;
                            }
                            return true;
                        }
                    });
                }

                // pause auto scrolling while the page is touched, resume on release
                inflate.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Passing null drops every pending message and callback, including
                                // scrolls queued by GIF loop ends, so the pager holds still while
                                // the page is touched.
                                autoScrollHandler.removeCallbacksAndMessages(null);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                autoScrollHandler.removeCallbacksAndMessages(null);
                                break;
                            case MotionEvent.ACTION_UP:
                                // On release a new scroll step is queued three seconds out,
                                // restarting the advance that the touch cancelled.
                                autoScrollHandler.sendEmptyMessageDelayed(autoScrollWhat, 3000);
                                break;
                        }
                        return true;
                    }
                });
                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page object is the inflated view itself, so it is removed directly.
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step: page n checks dot n+1, for example page 2 checks
                // rb_home_adv_p3.
                switch (position) {
                    case 0:
                        mRgHomeAdv.check(R.id.rb_home_adv_p1);
                        break;
                    case 1:
                        mRgHomeAdv.check(R.id.rb_home_adv_p2);
                        break;
                    case 2:
                        mRgHomeAdv.check(R.id.rb_home_adv_p3);
                        break;
                    case 3:
                        mRgHomeAdv.check(R.id.rb_home_adv_p4);
                        break;
                    case 4:
                        mRgHomeAdv.check(R.id.rb_home_adv_p5);
                        break;
                }
                // Page 3 gets an extra scroll queued at five seconds, on top of any scroll its GIF
                // loop queues.
                if (position == 3) {
                    autoScrollHandler.sendEmptyMessageDelayed(autoScrollWhat, 5000);
                }
                // Stops every GIF except the selected one, then rewinds that one to its first
                // frame, which plays it again. For example, selecting page 2 stops GIFs 0, 1, 3
                // and 4 and restarts GIF 2, whose loop end then queues the move to page 3.
                for (int i = 0; i < gifDrawables.size(); i++) {
                    if (i != position) {
                        gifDrawables.get(i).stop();
                    }
                }
                gifDrawables.get(position).reset();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // release the gif drawables
        if (gifDrawables != null && !gifDrawables.isEmpty()) {
            for (GifDrawable drawable : gifDrawables) {
                // The isRecycled check keeps a drawable from being recycled twice. Recycling frees
                // its frame memory.
                if (!drawable.isRecycled())
                    drawable.recycle();
            }
        }
        // Dropping the pending messages stops a queued scroll from reaching the pager after the
        // activity is gone.
        autoScrollHandler.removeCallbacksAndMessages(null);


    }
}
