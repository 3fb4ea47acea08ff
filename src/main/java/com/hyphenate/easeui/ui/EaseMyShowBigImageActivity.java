/*
 * Shows one image full screen, picked from intent extras in this order: an existing local file, a
 * remote path, a localUrl loaded with Glide, or a default drawable. A local file comes from the
 * image cache or is loaded by a background task. For a remote path, Glide displays the image while
 * a worker thread downloads the original into Glide's cache. That thread stores the cache path on
 * the message row matching msg_huid and then posts OnRefreshChat. Tapping the image or the close
 * view finishes the activity.
 */
package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.prilerix.framework_common.bean.post.OnRefreshChat;
import com.prilerix.framework_common.db.DbHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseLoadLocalBigImgTask;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.util.EMLog;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

/**
 * download and show original image
 */
public class EaseMyShowBigImageActivity extends EaseBaseActivity {
    private static final String TAG = "ShowBigImage";
    private ProgressDialog pd;
    private EasePhotoView image;
    /**
     * Overwritten in initData, whose fallback is the default avatar rather than this image.
     */
    private int default_res = R.drawable.ease_default_image;
    private ProgressBar loadLocalPb;

    private Bitmap bitmap;
    private boolean isDownloaded;
    /**
     * Held so that the worker thread in downloadImage can pass the activity to Glide.
     */
    private EaseMyShowBigImageActivity mContext;
    private String localFilePath;
    /**
     * Key of the message row whose file path is filled in after a remote download; when it is null
     * or empty, the update is skipped.
     */
    private String mMsg_huid;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ease_activity_show_big_image);
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image = (EasePhotoView) findViewById(R.id.image);

        loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
    }

    private void initListener() {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        default_res = getIntent().getIntExtra("default_image", R.drawable.ease_default_avatar);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotePath = getIntent().getExtras().getString("remotepath");
        String localUrl = getIntent().getExtras().getString("localUrl");
        String token = getIntent().getExtras().getString("token");
        mMsg_huid = getIntent().getStringExtra("msg_huid");

        EMLog.d(TAG, "show big image uri:" + uri + " remotepath:" + remotePath);
        Log.e("test", "show big image uri:" + uri + " remotepath:" + remotePath);

        //本地存在，直接显示本地的图片
        if (uri != null && new File(uri.getPath()).exists()) {
            EMLog.d(TAG, "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Bitmaps are cached by file path; on a miss, an EaseLoadLocalBigImgTask is started in
            // the background with the path, the view and the progress bar.
            bitmap = EaseImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(this, uri.getPath(), image, loadLocalPb, 640, 960);
                // Above API 10, plain execute queues on a serial executor, so the thread pool lets
                // this load run alongside other AsyncTasks.
                if (Build.VERSION.SDK_INT > 10) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute();
                }
            } else {
                image.setImageBitmap(bitmap);
            }
        } else if (remotePath != null) { //网络图片的路径不为空，则直接从网络下载图片
            downloadImage(remotePath, token);
        } else if (!TextUtils.isEmpty(localUrl)) {
            Glide.with(this)
                    .load(localUrl) // 本地图片地址
                    .placeholder(R.drawable.ease_default_image) // 占位图
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(image);   //填充控件
        } else {
            image.setImageResource(default_res);
        }
        image.setClickable(true);
    }

    private void downloadImage(final String remoteFilePath, String token) {
        Log.e("test", "remote:" + remoteFilePath);
        // Shown before the request starts; both listener callbacks hide it, whether the load
        // succeeds or fails.
        loadLocalPb.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(remoteFilePath)
                .placeholder(R.drawable.ease_default_image) // 占位图
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(final Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadLocalPb.setVisibility(View.GONE);
                        // Returning false tells Glide the event is not consumed, so Glide still
                        // applies its default handling to the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadLocalPb.setVisibility(View.GONE);  //隐藏加载显示框
                        return false;
                    }
                })
                .dontAnimate()
                .into(image); // 填充目标控件

        // A second request, separate from the one displayed, fetches the original file into
        // Glide's cache; get() blocks, so it runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE requests the original size
                    File cacheFile = (File) Glide.with(mContext)
                            .load(remoteFilePath)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get(); // 切记不能在主线程调用
                    String path = cacheFile.getPath();
                    boolean exists = new File(path).exists();
                    // Runs on this worker thread, so the database query and the EventBus post
                    // happen off the main thread.
                    updateLocalFilePath(path);
                    Log.e("TAG", "Glide 图片path=" + path + "是否存在  exists=" + exists);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }).start();
    }

    //更新本地数据库的信息
    private void updateLocalFilePath(String localPath) {
        // The path is written only when the message row exists and has no local path yet, so an
        // earlier path is never replaced; OnRefreshChat is posted only if the save reports
        // success.
        if (!TextUtils.isEmpty(mMsg_huid)) {
            MessageLocalModel messageLocalModel = DbHelper.queryFirstByField(MessageLocalModel.class, "msg_huid", mMsg_huid);
            if (messageLocalModel != null) {
                if (TextUtils.isEmpty(messageLocalModel.getFileLocalPath())) {
                    messageLocalModel.setFileLocalPath(localPath);
                    if (DbHelper.saveOrUpdateByField(messageLocalModel, "msg_huid", mMsg_huid)) {
                        EventBus.getDefault().post(new OnRefreshChat());
                    }
                }

            }
        }
    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is returned only when isDownloaded is true; otherwise the caller gets the
        // default result.
        if (isDownloaded)
            setResult(RESULT_OK);
        finish();
    }


}
