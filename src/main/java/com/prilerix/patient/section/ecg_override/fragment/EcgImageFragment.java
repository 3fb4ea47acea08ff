/*
 * Shows one ECG reference image and lets the user replace it with a new photo, which is uploaded
 * to the server. On start, the "image_key" argument decides between loading the remote image with
 * Glide and showing the empty placeholder. Tapping the add icon opens a bottom sheet whose camera
 * and gallery rows go back through onClick and a permission check. Their results return in
 * onActivityResult: gallery picks are compressed with Luban, and camera thumbnails are first
 * written to a file. Both then go to uploadImage, which on an HTTP success shows the local file
 * and records its path for the full-screen viewer.
 */
package com.prilerix.patient.section.ecg_override.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.callback.MessageCallback;
import com.prilerix.framework_common.constant.ApiConstants;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.hyphenate.easeui.ui.EaseMyShowBigImageActivity;
import com.rey.material.app.BottomSheetDialog;
import com.yanzhenjie.permission.PermissionListener;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EcgImageFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_noreference)
    TextView mTvNoreference;
    @InjectView(R.id.iv_add_image)
    ImageView mIvAddImage;
    @InjectView(R.id.ll_ecgsimple_empty)
    RelativeLayout mLlEcgsimpleEmpty;
    @InjectView(R.id.iv_content)
    ImageView mIvContent;
    /**
     * Kept as a field so onActivityResult can dismiss the sheet once either the camera or the
     * gallery returns.
     */
    private BottomSheetDialog photoDialog;
    private ArrayList<String> selectedPaths;
    private String imageKey;
    /**
     * Set only in loadMore, when an image key exists. On a tap it takes precedence over localPath
     * whenever both are set.
     */
    private String remoteUrl;
    private String localPath;//接收本地文件上传之后的路径

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_simple_image, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments the placeholder is shown at once. With arguments but no "image_key",
        // the content view is shown first and then loadMore switches back to the placeholder.
        if (getArguments() == null) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
            imageKey = getArguments().getString("image_key");
        }
        // refresh only attaches the click listeners. loadMore then chooses between the remote
        // image and the empty state.
        refresh();
        loadMore();
    }

    public void showEmptyView(boolean isEmpty) {
        mLlEcgsimpleEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mIvContent.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
    }
    private void refresh() {
        mIvContent.setOnClickListener(this);
        mIvAddImage.setOnClickListener(this);
    }

    private void loadMore() {
        if (!TextUtils.isEmpty(imageKey)) {
            // The key is appended directly to whatever ApiConstants.host returns, with no
            // separator added, so the key must already fit the host string.
            remoteUrl = ApiConstants.host("http://image-bucket.example/") + imageKey;
            // If loading fails, Glide shows the error drawable. DiskCacheStrategy.ALL caches both
            // the source data and the resized result, so a reopened screen can load from disk.
            Glide.with(this).
                    load(remoteUrl)
                    .error(R.drawable.ease_login_error_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mIvContent);
        } else {
            showEmptyView(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views so they are not held after the layout is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // A single listener serves both the fragment's own views and the two rows inside the
        // bottom sheet, so ids from both layouts are switched on here.
        switch (v.getId()) {
            case R.id.iv_add_image:
                showPhotoDialog();
                break;

            case R.id.iv_content:
                // The remote image wins. The local upload is opened only when there is no remote
                // URL and the file still exists on disk.
                if (!TextUtils.isEmpty(remoteUrl)) {
                    Intent intent = new Intent(activity, EaseMyShowBigImageActivity.class);
                    intent.putExtra("remotepath", remoteUrl);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                    Intent intent = new Intent(activity, EaseMyShowBigImageActivity.class);
                    intent.putExtra("localUrl", localPath);
                    startActivity(intent);
                }

                break;

            case R.id.rl_ask_gallary:
                // Request code 100 is matched in onRequestPermissionsResult to choose the camera
                // rationale. The camera intent is started only when requestPermissions returns
                // true.
                if (PermissionUtils.requestPermissions(this, 100, Manifest.permission.CAMERA)) {
                    Intent photoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 18 routes the camera result to the thumbnail branch of
                    // onActivityResult.
                    startActivityForResult(photoIntent, 18);
                }
                break;
            case R.id.rl_ask_photo:
                if (PermissionUtils.requestPermissions(this, 200, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Single-selection mode with no camera tile. Request code 2 routes the picked
                    // path to the Luban branch of onActivityResult.
                    MultiImageSelector.create().single().showCamera(false).start(this, 2);
                }
                break;
        }
    }

    private void showPhotoDialog() {
        // Each tap inflates a fresh sheet and replaces the photoDialog reference.
        View view = View.inflate(activity, R.layout.layout_phone_dialog, null);
        view.findViewById(R.id.rl_ask_photo).setOnClickListener(this);
        view.findViewById(R.id.rl_ask_gallary).setOnClickListener(this);
        photoDialog = new BottomSheetDialog(activity);
        photoDialog.setContentView(view);
        photoDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK skips processing, but the dismissal at the end still
        // runs.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                if (intent != null) {
                    selectedPaths = intent.getStringArrayListExtra("select_result");
                    // In single-selection mode one path is expected, which is read from index 0.
                    Log.i("TAG", "filepath from list  " + selectedPaths.get(0));
                    // Luban compresses the selected files into the app's image directory.
                    // ignoreBy(500) sets Luban's size threshold below which a file is left as is.
                    // Each file that succeeds is uploaded; a failure is only logged, so nothing is
                    // uploaded.
                    Luban.with(activity).load(selectedPaths).ignoreBy(500).setTargetDir(FileUtils.createDir("/sampleco/patient/image/")).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final File compredFile) {
                            uploadImage(compredFile);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("TAG", "Luban=" + e.getMessage());
                        }
                    }).launch();
                }

            } else if (requestCode == 18) {
                // A camera intent started without an output URI returns no data URI. Instead it
                // puts a small Bitmap in the "data" extra, which is the only case handled here.
                if (intent != null && intent.getData() == null) {
                    Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                    try {
                        // The name comes from the current time in milliseconds, for example
                        // 1700000000000.jpg, so successive shots get distinct names.
                        final File file = new File(FileUtils.createFileInDir("/sampleco/patient/image/", System.currentTimeMillis() + ".jpg"));
                        // The bitmap is saved off the calling path, and the upload starts only in
                        // onComplete, after the file has been written.
                        FileUtils.saveBitmapAsync(file, bitmap, new MessageCallback() {
                            @Override
                            public void onComplete() {
                                uploadImage(file);
                            }

                            @Override
                            public void onMessage(String message) {
                                showMessage(message);
                            }
                        });
                    } catch (IOException e) {
                        // If the file cannot be created, the error is only printed and no upload
                        // happens.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Closes the sheet after any result, including cancelled ones.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // onSucceed is empty, so a grant starts nothing here. Only a denial leads to a rationale
        // request.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {

                String message = "";
                // Request code 100 maps to the camera text and 200 to the storage text. Any other
                // code passes an empty message.
                switch (requestCode) {
                    case 100:
                        message = getResources().getString(R.string.request_camera_message);

                        break;
                    case 200:
                        message = getResources().getString(R.string.request_photo_message);
                        break;

                }
                PermissionUtils.requestPermissionsWithRationale(activity, requestCode, deniedPermissions, message);
            }
        });
    }

    /**
     * Sends the file as the single multipart form part "filename", with the JPEG media type and
     * the file's own name. The request runs on the IO scheduler, and the response is handled on
     * the main thread because it touches views.
     */
    private void uploadImage(File file) {
        RequestBody fileBody = RequestBody.create(ApiConstants.MEDIA_TYPE_JPG, file);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filename", file.getName(), fileBody)
                .build();
        userModel.postEcgReference(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<PostOkModel>>(activity, true, true){
            @Override
            public void onNext(Response<PostOkModel> response) {
                handleResponse(response);
            }

            public void handleResponse(Response<PostOkModel> response) {
                // Only a 2xx response updates the screen; other responses leave the view
                // unchanged.
                if (response.isSuccessful()) {
                    showEmptyView(false);
                    showMessage("上传成功！");
                    // Recording the path lets a later tap on the image open the uploaded file when
                    // no remote URL is set.
                    localPath = file.getAbsolutePath();
                    // The image is shown from the local file rather than fetched back from the
                    // server.
                    Glide.with(EcgImageFragment.this).load(localPath).into(mIvContent);
                }
            }
        });
    }
}
