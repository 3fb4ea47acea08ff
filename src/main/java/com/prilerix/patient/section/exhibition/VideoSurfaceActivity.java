/*
 * Plays Movies/demo.mp4 from external storage full screen in landscape, restarts it each time it
 * ends, and goes to the main screen when the video is tapped. onCreate sets up the surface
 * callback, creates one MediaPlayer and sets its data source. Playback is prepared once the
 * surface exists, and starts in onPrepared after the surface is shrunk to fit the display. The
 * activity listens on EventBus for OnFinishVideo, posts OnRefreshSensorStatus as it becomes
 * visible or hidden, and keeps the application's isStartVideo flag set while alive. The player is
 * released once: in onPause when finishing, or else in onDestroy.
 */
package com.prilerix.patient.section.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.post.OnFinishVideo;
import com.prilerix.framework_common.bean.post.OnRefreshSensor;
import com.prilerix.framework_common.bean.post.OnRefreshSensorStatus;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.navigation.MainTabController;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 全屏循环播放 Movies/demo.mp4
 */
public class VideoSurfaceActivity extends EhcapBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnClickListener {


    @InjectView(R.id.video_surface)
    SurfaceView surfaceView;

    private Display display;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder holder;
    private int videoWidth;
    private int videoHeight;
    private boolean prepareRequested = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and flags come before setContentView, since requestWindowFeature must
        // be called before any content is added.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_surface);
        ButterKnife.inject(this);

        // Registered here and unregistered in onDestroy, so OnFinishVideo is received for the
        // whole lifetime of the activity.
        EventBus.getDefault().register(this);
        refresh();
        loadMore();
        // The order matters. loadMore must create the player before parseCachedUser gives it a
        // data source. The surface callback set up in refresh then prepares the player once
        // surfaceCreated fires.
        parseCachedUser();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoSurfaceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set once the player has been stopped and released, so that onPause and onDestroy together
     * release it only one time.
     */
    private boolean released2 = false;

    private void refresh() {
        //初始化surfaceView
        EhcPatientApplication.getInstance().isStartVideo = true;

        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void loadMore() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        }

        surfaceView.setOnClickListener(this);
    }

    private void parseCachedUser() {
        String path = Environment.getExternalStorageDirectory()
                .getPath() + "/Movies/demo.mp4";

        File file = new File(path);
        // A missing file shows a hint and finishes. The player then stays idle without a data
        // source.
        if (!file.exists()) {
            showMessage("没有视频文件，请将视频文件放到Movies文件夹下，并将文件命名为demo.mp4");
            finish();
        } else {

            try {
                mediaPlayer.setDataSource(path);
                Log.v("Next:::", "surfaceDestroyed called");

            } catch (IllegalArgumentException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                showMessage("视频文件无法播放");
                finish();
            } catch (IllegalStateException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                showMessage("视频文件无法播放");
                finish();
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                showMessage("视频文件无法播放");
                finish();
            }
            // The display size is read only when the data source was set. onPrepared uses it to
            // decide whether the video must be scaled down.
            display = getWindowManager().getDefaultDisplay();

        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
        // The surface can be created again, for example when the activity returns from the
        // background. The player is re-attached each time but prepared only on the first call,
        // since prepareAsync is allowed only in the initialized or stopped state.
        if (!prepareRequested) {
            prepareRequested = true;
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.v("Play Over:::", "onComletion called");
        // Starting from the completed state plays the video from the beginning, which makes it
        // loop without end.
        mediaPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.v("Play Error:::", "MEDIA_ERROR_UNKNOWN");
            default:
                break;
        }
        // Returning true marks the error as handled, so the player does not call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // Only a video larger than the display in either dimension is scaled. It is divided by the
        // larger of the two ratios, so both sides fit and the aspect is kept. A 1920 x 800 video
        // on a 1280 x 720 display gives ratios 1.5 and 1.11; using 1.5, the surface becomes 1280 x
        // 534 after rounding up. A smaller video leaves the surface's layout size unchanged.
        if (videoWidth > display.getWidth() || videoHeight > display.getHeight()) {
            float heightRatio = (float) videoHeight / (float) display.getHeight();
            float widthRatio = (float) videoWidth / (float) display.getWidth();
            float ratio = Math.max(heightRatio, widthRatio);
            videoHeight = (int) Math.ceil((float) videoHeight / ratio);
            videoWidth = (int) Math.ceil((float) videoWidth / ratio);
            surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoWidth, videoHeight));
            mediaPlayer.start();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_surface:
                // A tap opens MainActivity on the home tab and closes every other tracked activity
                // except MainActivity and this one. It then posts OnRefreshSensor and finishes
                // this activity.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("item", MainTabController.TAB_HOME);
                startActivity(intent);
                onAddSuccess();
                EventBus.getDefault().post(new OnRefreshSensor());
                finish();
                break;
            default:
                break;
        }
    }

    private void onAddSuccess() {
        // Walks the activity list kept by the application's lifecycle callbacks; a null or empty
        // list is skipped.
        List<Activity> activities = EhcPatientApplication.getInstance().mLifecycleCallbacks.getActivities();
        if (activities != null && !activities.isEmpty()) {
            for (Activity activity : activities) {
                if (!(activity instanceof MainActivity) && !(activity instanceof VideoSurfaceActivity)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts false while the video is visible and true once it is hidden again, for subscribers
        // of OnRefreshSensorStatus.
        EventBus.getDefault().post(new OnRefreshSensorStatus(false));

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new OnRefreshSensorStatus(true));
    }

    @Subscribe
    public void onEvent(OnFinishVideo onFinishVideo) {
        // Every branch finishes the activity. Only when isHaveOpenKardia is false and
        // checkDeviceEnabled returns false does it first set isAutoOrVideo and call loadMore on
        // the application's MainActivity.
        if (!EhcPatientApplication.getInstance().isHaveOpenKardia) {
            if (MainActivity.checkDeviceEnabled(activity)) {
                finish();
            } else {
                EhcPatientApplication.getInstance().isAutoOrVideo = true;
                EhcPatientApplication.getInstance().getMainActivity().loadMore();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here when finishing frees the player before onDestroy, which can come later.
        // released2 stops onDestroy from releasing it a second time.
        if (activity.isFinishing()) {
            resetConfiguration();
        }

    }


    /**
     * Clears isStartVideo, then stops and releases the player. stop can throw
     * IllegalStateException when the player never got past its idle or initialized state, such as
     * when preparation never began. That case is only logged, so release still runs.
     */
    private void onDeleteSuccess() {
        EhcPatientApplication.getInstance().isStartVideo = false;

        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Log.v("Play Error:::", "stop called before playback was prepared");
        }
        mediaPlayer.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        resetConfiguration();
    }

    private void resetConfiguration() {
        if (!released2) {
            onDeleteSuccess();
            released2 = true;
        }
    }
}
