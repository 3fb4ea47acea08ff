/*
 * Runs the shared lifecycle for the chat screens: it fills the app, patient and self-reference
 * fields in onPreCreate, reports page starts and ends to the analytics SDK, and saves the patient
 * across recreation. When the "exhibition" preference is on, it also keeps an idle timer. Each
 * resume and each touch-down queues a message on timeoutHandler for 30 s later. If nothing cancels
 * it, the handler opens VideoSurfaceActivity. loadChatData and onStop cancel the pending timers.
 */
package com.prilerix.patient.section.chat.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_model.common.chat.BaseChatActivity;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.section.exhibition.VideoSurfaceActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseDtapChatActivity extends BaseChatActivity {

    public EhPatient patient;
    public PatientApi patientRecord;
    public EhcPatientApplication app;

    /**
     * Set to this in onPreCreate. The handler, the preference lookups and the class-name checks
     * all go through it, so they need onPreCreate to have run.
     */
    public BaseActivity activity;

    @Override
    public void onPreCreate(@Nullable Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        app = (EhcPatientApplication) getApplication();
        app.getPatientComponent().inject(this);
        patient = app.getCurrentUser();
        activity = this;
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main looper and runs its callbacks on the UI thread. Codes 551, 553, 554 and 555 all
     * lead to setupInputMenuListener. Code 552 only logs.
     */
    public  Handler timeoutHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 555:
                    Log.e("TAG", "启动vidio TIMECODE_HOME555");
                    setupInputMenuListener();
                    break;
                case 553:
                    Log.e("TAG", "启动vidio TIMECODE_ONRESUME553");
                    setupInputMenuListener();
                    break;
                case 554:
                    Log.e("TAG", "启动vidio TIMECODE_ONTOUCH554");
                    setupInputMenuListener();
                    break;
                case 552:
                    Log.e("TAG", "启动vidio TIMECODE_ONSTOP552");
                    Log.e("TAG", "actiivty's name =" +activity.getLocalClassName());
                    break;
                case 551:
                    Log.e("TAG", "启动vidio TIMECODE_SENSOR551");
                     setupInputMenuListener();
                    break;
            }
        }
    };

    /**
     * Opens VideoSurfaceActivity only while the application's isStartVideo flag is false. It then
     * cancels the other pending timeout codes, so one idle period triggers this once.
     */
    private void setupInputMenuListener() {
        if(!EhcPatientApplication.getInstance().isStartVideo){
            VideoSurfaceActivity.start(activity);
        }
        loadChatData();
    }

    /**
     * Removes queued 551, 553 and 554 messages, which resets the idle timer. A 555 or 552 message
     * stays queued.
     */
    public void loadChatData() {
        timeoutHandler.removeMessages(551);
        timeoutHandler.removeMessages(553);
        timeoutHandler.removeMessages(554);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resets the resource configuration on every resume, before anything else here reads
        // resources.
        initProfileProvider();
            EhcPatientApplication.getInstance().isHaveOpenKardia=false;
        // Analytics calls are wrapped so that an SDK failure is logged and does not interrupt
        // onResume.
        try {
            MobclickAgent.onPageStart(getLocalClassName());
            Log.e("TAG",getLocalClassName());
            MobclickAgent.onResume(this);

        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        // With exhibition off, only leftover timers are cleared. With it on, a screen other than
        // VideoSurfaceActivity gets a 553 timeout, for example at resume t=0 s the video opens at
        // t=30 s unless a touch resets it. The video screen itself only clears its timers.
        if (!PrefsUtils.getBoolean2(activity, "exhibition")) {
            loadChatData();
        } else {
            //判断是否是VideoSurfaceActivity页面
            if (!activity.getLocalClassName()
                .contains("VideoSurfaceActivity")) {
                timeoutHandler.sendEmptyMessageDelayed(553, 30 * 1000);
                Log.e("TAG","2222222222222222222");
            }else {
                loadChatData();
            }
        }
        // A queued 555 is dropped on every resume, whatever the branch above did.
        timeoutHandler.removeMessages(555);
          }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("chattest","onStart");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("chattest","onNewIntent");
    }

    /**
     * Replaces the current configuration with defaults, so settings such as a changed font scale
     * go back to their default values.
     */
    private void initProfileProvider(){
        Resources resources = getResources();
        Configuration config = new Configuration();
        config.setToDefaults(); // 需要函数恢复成默认字体
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("chattest","onPause");
        try {
            MobclickAgent.onPageEnd(getLocalClassName());
            MobclickAgent.onPause(this);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("chattest","onStop");
        // Cancels the idle timer so that a stopped screen cannot open the video later.
        loadChatData();
        Log.e("TAG","Activity onStop " + activity.getLocalClassName());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("chattest","onRestoreInstanceState");
        // The patient is saved under "user". onRestoreInstanceState reads it back under the same
        // key.
        outState.putSerializable("user", patient);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("chattest","onRestoreInstanceState");
        if (savedInstanceState != null) {
            // The restored copy is used only when onPreCreate left no patient, or one without a
            // bean. A live patient is kept.
            if (this.patient == null || this.patient.getBean() == null)
                this.patient = (EhPatient) savedInstanceState.getSerializable("user");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs only for touches that no view consumed. If a view has focus, it hides the soft
        // keyboard and returns that call's result instead of passing the event on.
        if (this.getCurrentFocus() != null){
            InputMethodManager	imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child view sees the touch, so every touch-down resets the timer. For
        // example, a tap at t=10 s cancels the 553 queued at resume and queues 554 for t=40 s. The
        // event is then always dispatched normally.
        if (PrefsUtils.getBoolean2(activity, "exhibition")) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    loadChatData();
                    Log.e("TAG","执行了ACTION_DOWN");
                    //判断是否是VideoSurfaceActivity页面
                    if (!activity.getLocalClassName()
                        .contains("VideoSurfaceActivity")) {
                        timeoutHandler.sendEmptyMessageDelayed(554,30*1000);
                        Log.e("TAG","444444444444444444444");
                    }

                    break;
                }
                default: {
                    Log.e("TAG","执行了其他动作");
                    break;
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
