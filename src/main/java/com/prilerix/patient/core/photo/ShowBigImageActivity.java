/*
 * Shows a full-screen image from a local path passed in the "local_url" extra and offers a menu
 * action that shares the file. start builds the launching intent. loadMore reads the path into
 * imagePath, initData wires the title's back button, and onAddSuccess loads the image with Glide.
 * When the path is empty, onAddSuccess instead shows a dialog that closes the screen. onAddSuccess
 * reads imagePath, so it must run after loadMore. Sharing checks that the file exists, then wraps
 * it in a FileProvider content URI on Android 7 and later targets, or in a plain file URI
 * otherwise.
 */
package com.prilerix.patient.core.photo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

import java.io.File;

/**
 * 显示大图，并可通过菜单分享本地图片
 */
public class ShowBigImageActivity extends EhBaseActivity implements CommonTitleView.OnBackClickListener {


    @InjectView(R.id.image)
    EasePhotoView mImage;
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    /**
     * Local file path from the "local_url" extra; a null or empty value means there is nothing to
     * show or share.
     */
    private String imagePath;

    /**
     * Gives the base activity the layout resource for this screen.
     */
    @Override
    public int refresh() {
        return R.layout.activity_show_big_image;
    }

    /**
     * The path is passed through unchanged; only a null or empty value is treated as an error on
     * the receiving side.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putExtra("local_url", path);
        context.startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_image_share:
                shareImage();
                break;
            default:
                break;
        }
        // The share item is handled here, but the call still goes to the superclass, and its
        // return value is used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        imagePath = getIntent().getStringExtra("local_url");

    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        if (!TextUtils.isEmpty(imagePath)) {
            // SOURCE caches the original image data. The default drawable appears when loading
            // fails, for example for a non-empty path to a missing file.
            Glide.with(activity).load(imagePath).error(R.drawable.ease_default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mImage);
        } else {
            // Not cancelable, so the only way out is the button, which finishes the activity.
            new AlertDialog.Builder(activity).setTitle("提示").setMessage("图片加载异常！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
                    .show();
        }

    }

    private void shareImage() {
        // An empty path and a path whose file no longer exists both lead to the error message.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shareIntent.setType("image/*");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover this file; otherwise getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(activity, "com.prilerix.patient.fileprovider", new File(imagePath));
                // The grant flags let the app chosen to receive the share open the content URI.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(imagePath));
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent Shareintent = Intent.createChooser(shareIntent, "分享");
            startActivity(Shareintent);
        } else {
            showMessage("文件出错或者文件不存在！");
        }
    }

    @Override
    public void onBackClick(View view) {
        // The title's back button behaves like the system back key.
        onBackPressed();
    }
}
