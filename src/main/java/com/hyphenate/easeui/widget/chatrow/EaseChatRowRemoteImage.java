/*
 * Displays an image message. onSetUpView is empty, so all setup runs in onFindViewById. That
 * method first looks in the local database for a saved file path keyed by msg_huid, and a path
 * found there is loaded directly. Otherwise the ext field urlType picks the source: "serve" loads
 * the thumbnail URL with the ext token as an Authorization header, and "HXServe" loads the url
 * field without a token. A remote load shows a spinner while Glide fetches the image, and a
 * background thread downloads the original file into Glide's cache and records its path in
 * filePath. Tapping the image opens the large-image activity with the full URL, token and
 * msg_huid.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseMyShowBigImageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class EaseChatRowRemoteImage extends EaseChatRow {
    protected ImageView imageView;
    /**
     * Starts as the requested URL and is replaced by the cached file path once the background
     * download finishes.
     */
    private String filePath;
    private ProgressBar progress_bar;
    private String remoteUrl;
    private String token;
    private GlideUrl mTokenUrl;
    private String mMsg_huid;
    private String url_thumb;

    public EaseChatRowRemoteImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received and sent messages use different layouts; every view lookup below relies on both
        // layouts defining the same ids.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                        ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture,
                this);
    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
        //要操作的控件
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        //给图片设置点击事件。
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomUp();
            }
        });

        // ext values are cast to String, so each must be a String or absent.
        Map<String, Object> ext = message.ext();
        String image = (String) ext.get("image");
        String urlType = (String) ext.get("urlType");
        mMsg_huid = (String) ext.get("msg_huid");
        remoteUrl = (String) ext.get("url");
        token = (String) ext.get("token");

        //查询本地数据库是否有路径
        String localPath = null;
        // A saved local file takes priority over any network load.
        MessageLocalModel mMessageLocalModel = DbHelper.queryFirstByField(MessageLocalModel.class, "msg_huid", mMsg_huid);
        if (null != mMessageLocalModel) {
            localPath = mMessageLocalModel.getFileLocalPath();
        }

        if (!TextUtils.isEmpty(localPath)) {
            showImage(localPath);
            return;
        }

        // Without both image and urlType, nothing is loaded and the view keeps its layout content.
        if (TextUtils.isEmpty(image)||TextUtils.isEmpty(urlType)) {
            return;
        }
        if (TextUtils.equals(urlType, "serve")) {
            // The list row loads the smaller url_thumb; zoomUp passes the full url to the preview
            // instead.
            url_thumb = (String) ext.get("url_thumb");
            remoteByToken(url_thumb, token);
        } else if (TextUtils.equals(urlType, "HXServe")) {
            // Any urlType other than these two values loads nothing.
            remoteByToken(remoteUrl, null);
        }
    }

    /**
     * Loads a local path with only a placeholder: no spinner and no auth headers.
     */
    private void showImage(String localPath) {
        Glide.with(context)
                .load(localPath)
                .placeholder(R.drawable.ease_default_image)
                .into(imageView);
    }

    @Override
    protected void onFindViewById(String f) {

    }


    @Override
    protected void onSetUpView(String msg_huid) {

    }

    /**
     * 加载图片并保存已浏览过的图片的缓存路径
     */
    private void remoteByToken(final String filePath, final String token) {

        // Glide sends the header on each request for this URL; the same GlideUrl object is reused
        // for the background download.
        final GlideUrl mTokenUrl = new GlideUrl(filePath, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "" + token);
                return headers;
            }
        });

        Log.e("test", "remote:" + mTokenUrl);

        // Both listener callbacks hide the spinner again. Returning false from each lets Glide
        // apply the error drawable or the loaded image itself.
        progress_bar.setVisibility(VISIBLE);

        Glide.with(context).load(mTokenUrl)
                .placeholder(com.hyphenate.easeui.R.drawable.ease_default_image)
                .error(com.hyphenate.easeui.R.drawable.ease_default_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<GlideUrl, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl glideUrl, Target<GlideDrawable> target, boolean isFirstResource) {
                        progress_bar.setVisibility(GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, GlideUrl glideUrl, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress_bar.setVisibility(GONE);

                        return false;
                    }
                })
                .into(imageView);
        this.filePath = filePath;

        // get() blocks until the download completes, so it runs on its own thread and not the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // SIZE_ORIGINAL fetches the full-size source. On an interrupt or download
                    // failure the exception is printed and filePath keeps the URL.
                    file = Glide.with(context).load(mTokenUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    EaseChatRowRemoteImage.this.filePath = file.getPath();
                    File file1 = new File(EaseChatRowRemoteImage.this.filePath);
                    boolean exists = file1.exists();
                    Log.e("TAG", "Glide 图片path=" + EaseChatRowRemoteImage.this.filePath + "是否存在  exists=" + exists);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                }


            }
        }).start();
    }

    /**
     * handle send message
     */
    protected void handleSendMessage() {
        setMessageSendCallback();
        // CREATE and FAIL are handled alike: both show the status view and hide the progress
        // indicators.
        switch (message.status()) {
            case CREATE:
            case FAIL:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.VISIBLE);
                    // For example, progress 45 shows "45%". The percentage view is optional in the
                    // layout, hence the null checks.
                    percentageView.setText(message.progress() + "%");
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            default:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Jump to big image preview
     */
    private void zoomUp() {
        // Passes the full url and token, not the thumbnail, so the preview loads the full-size
        // image.
        Intent intent3 = new Intent(context, EaseMyShowBigImageActivity.class);
        intent3.putExtra("remotepath", remoteUrl);
        intent3.putExtra("token", token);
        intent3.putExtra("msg_huid", mMsg_huid);

        Log.e("test", "scale img");
        context.startActivity(intent3);
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list through the shared adapter rather than this row alone.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick(String msg_huid) {
    }

}
