/*
 * Collects the patient part of an order: it picks the visitor through PatientActivity, takes
 * demand and history text (typed or by speech input), and gathers photos from the camera or a
 * multi-image picker, each capped at nine. Photos are tracked in two lists kept in step:
 * imagePaths, owned here, and imageFiles, which is the host OrderActivity's attachedFiles list
 * that the summary page reads. Each photo becomes a tag view in the flow layout, and after every
 * addition the add and delete buttons are recreated so they stay last. Results return through
 * onActivityResult under request codes 1, 2 and 18, and permission denials return through
 * onRequestPermissionsResult under codes 100 and 200.
 */
package com.prilerix.patient.section.greendao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_common.callback.MessageCallback;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_model.common.tag.AddButtonBean;
import com.prilerix.framework_model.common.tag.AddButtonView;
import com.prilerix.framework_model.common.tag.DelButtonBean;
import com.prilerix.framework_model.common.tag.ImageTagFileView;
import com.prilerix.framework_model.common.tag.TagFileView;
import com.prilerix.framework_model.patient.bean.visit.VisitorModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.Manager.SpeechInputHelper;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.util.PathUtils;
import com.prilerix.patient.section.doctor.DelButtonView;
import com.yanzhenjie.permission.PermissionListener;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能描述：绿道流程，第二页--患者信息
 */
public class GreenDaoPage2 extends BaseFragment implements View.OnClickListener {

    /**
     * Absolute paths of attached photos. They drive the nine-photo check and the picker's
     * preselection, and they are used to drop repeated picks. Every add and removal below touches
     * this list and imageFiles together.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    @InjectView(R.id.tv_patient_name)
    TextView mTvPatientName;
    @InjectView(R.id.ll_patient)
    LinearLayout mLlPatient;
    @InjectView(R.id.et_patient_demand)
    EditText mEtPatientDemand;
    @InjectView(R.id.et_patient_history)
    EditText etPatientHistory;
    @InjectView(R.id.flow)
    FlowLayout mFlow;
    @InjectView(R.id.iv_speech_history)
    ImageView mIvSpeechHistory;
    @InjectView(R.id.iv_speech_demand)
    ImageView mIvSpeechDemand;


    /**
     * The trailing add and delete controls in mFlow; refreshTagButtons replaces them with new
     * instances rather than moving them.
     */
    private DelButtonView delButtonView;
    private AddButtonView addButtonView;
    private File photoFile;
    private ArrayList<String> selectedPaths;
    private ArrayList<File> imageFiles;
    /**
     * Holds the latest chooser sheet so onActivityResult can dismiss it once a result returns.
     */
    private com.rey.material.app.BottomSheetDialog photoDialog;
    /**
     * Visitor returned by PatientActivity under request code 1; it is sent back to that activity
     * under "VisitorModel" on the next tap.
     */
    VisitorModel visitor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so container plays no part in the layout parameters.
        View view = View.inflate(getActivity(), R.layout.greendao_page_2, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The inherited activity must be an OrderActivity, or this cast throws. imageFiles then
        // refers to its attachedFiles list, so photos added here reach the summary page without
        // copying.
        OrderActivity activity1 = (OrderActivity) activity;
        imageFiles = activity1.attachedFiles;
        setClickListeners();
        refresh();
    }

    private void refresh() {
        addAddButton();
        addDelButton();
    }

    private void addAddButton() {
        AddButtonBean addButtonBean = new AddButtonBean();
        addButtonView = new AddButtonView(activity, addButtonBean);
        // Tapping the add tile opens the bottom sheet with the capture and picker options.
        addButtonView.setOnClickListener(v -> showPhotoChooser());
        mFlow.addView(addButtonView);
    }

    private void addDelButton() {
        DelButtonBean delButtonBean = new DelButtonBean();
        delButtonView = new DelButtonView(activity, delButtonBean);
        mFlow.addView(delButtonView);
    }

    private void showPhotoChooser() {
        View photoRoot = View.inflate(activity, R.layout.layout_phone_dialog, null);

        View btn_ask_photo = photoRoot.findViewById(R.id.rl_ask_photo);
        btn_ask_photo.setOnClickListener(this);
        View btn_ask_gallary = photoRoot.findViewById(R.id.rl_ask_gallary);
        btn_ask_gallary.setOnClickListener(this);

        delButtonView.resetTags();
        // A new sheet is built on every tap; only the most recent one is kept for dismissal.
        photoDialog = new com.rey.material.app.BottomSheetDialog(activity);
        photoDialog.setContentView(photoRoot);
        photoDialog.show();
    }

    private void setClickListeners() {
        mLlPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PatientActivity.class);
                // A visitor is passed only after one has come back. The trimmed name is always
                // sent, even when empty.
                if (visitor != null) {
                    intent.putExtra("VisitorModel", visitor);
                }
                intent.putExtra("name",
                        GreenDaoPage2.this.mTvPatientName.getText().toString().trim());
                startActivityForResult(intent, 1);
            }
        });

        mIvSpeechHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh SpeechInputHelper bound to the history field; nothing is
                // kept here.
                new SpeechInputHelper(GreenDaoPage2.this.activity, etPatientHistory);
            }
        });

        mIvSpeechDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SpeechInputHelper(GreenDaoPage2.this.activity, mEtPatientDemand);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views and clears imagePaths, but imageFiles belongs to the activity and
        // keeps its files for the summary page.
        ButterKnife.reset(this);
        if (imagePaths != null) {
            imagePaths.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ask_gallary:
                // This case asks for CAMERA under code 100 and captures only when the call returns
                // true. A grant that arrives later does nothing in onSucceed, so the user has to
                // tap again.
                boolean isCamera =
                        PermissionUtils.requestPermissions(GreenDaoPage2.this,
                                100, Manifest.permission.CAMERA);
                if (isCamera) {
                    // Capture is refused once nine or more paths are stored. A camera shot still
                    // being saved is not counted yet, because its path is added only after the
                    // save completes.
                    if (imagePaths.size() >= 9) {
                        showMessage(getResources().getString(R.string.dialog_photo_num_limit));
                        break;
                    }
                    photoFile = new File(PathUtils.getPhotoDir(),
                            System.currentTimeMillis() + ".jpg");
                    photoFile.getParentFile().mkdirs();
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The result returns under request code 18. No output location is put on the
                    // intent, so the image comes back as the bitmap in the result extras.
                    startActivityForResult(takePictureIntent, 18);
                }
                break;
            case R.id.rl_ask_photo:
                boolean isPhoto =
                        PermissionUtils.requestPermissions(GreenDaoPage2.this,
                                200,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                if (isPhoto) {
                    // Asks for both storage permissions under code 200, then opens the picker in
                    // multi mode with up to nine images, no camera tile, and current paths
                    // preselected. Results return under request code 2.
                    MultiImageSelector.create().multi().showCamera(false)
                            .count(9).origin(imagePaths).start(GreenDaoPage2.this, 2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK skip every branch but still reach the dialog dismissal at the end.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // PatientActivity returns the chosen visitor under "data"; it is kept for the next
                // launch and its name is shown.
                visitor = (VisitorModel) data.getSerializableExtra("data");
                mTvPatientName.setText(visitor.getName());
            } else if (requestCode == 2) {
                if (data != null) {
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    Log.i("TAG", "filepath from list  " + selectedPaths.get(0));
                    // Walks backwards so remove(i) never shifts entries not yet visited. For [a,
                    // b, c] with b already attached, i=2 keeps c, i=1 removes b, and i=0 still
                    // reads a.
                    for (int i = selectedPaths.size() - 1; i >= 0; i--) {
                        if (imagePaths.contains(selectedPaths.get(i))) {//过滤掉重复的照片
                            selectedPaths.remove(i);
                            continue;
                        }
                        String fileName = new File(selectedPaths.get(i)).getName();
                        String filepath = new File(selectedPaths.get(i)).getAbsolutePath();
                        Log.e("TAG", "压缩前图片信息 " + "name=" + fileName + "大小=" + new File(selectedPaths.get(i)).length() + "path=" + filepath);
                    }
                    // Compresses the remaining new picks into the app image directory. Luban
                    // reports each result through onSuccess, and files under the ignoreBy
                    // threshold of 100 are not compressed.
                    Luban.with(activity)
                            .load(selectedPaths)
                            .ignoreBy(100)
                            .setTargetDir(FileUtils.createDir("/edreamtree/patient/image/"))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File mFile) {
                                    Log.e("TAG", "压缩后图片信息 " + "name=" + mFile.getName() + "大小=" + mFile.length() + "path = " + mFile.getAbsolutePath());
                                    Bitmap bm = BitmapFactory.decodeFile(mFile.getAbsolutePath());
                                    UserDataBean userDataBean = new UserDataBean();
                                    userDataBean.mFile = mFile;
                                    userDataBean.huid = +System.currentTimeMillis() + "";
                                    final ImageTagFileView mImageTagFileView =
                                            new ImageTagFileView(GreenDaoPage2.this.activity, userDataBean, bm);
                                    // The tag is added first, and refreshTagButtons then
                                    // re-appends the add and delete buttons after it.
                                    mFlow.addView(mImageTagFileView);
                                    refreshTagButtons();
                                    // Both lists record the compressed output's path, not the path
                                    // of the picked original.
                                    imageFiles.add(mFile);
                                    imagePaths.add(mFile.getAbsolutePath());
                                    // The callback handed to the tag view removes this same file
                                    // from both lists.
                                    mImageTagFileView.setListener(() -> {
                                        imageFiles.remove(mFile);
                                        imagePaths.remove(mFile.getAbsolutePath());
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression is only logged, and that photo is not
                                    // attached.
                                    Log.e("TAG", "Luban=" + e.getMessage());
                                }
                            }).launch();

                }
            } else if (requestCode == 18) {
                // Handles only a capture that returned no URI; the thumbnail bitmap is read from
                // the extras under "data".
                if (data.getData() == null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    UserDataBean userDataBean = new UserDataBean();
                    // The millisecond timestamp serves as both the tag id and the file name, so a
                    // huid of 1234 is saved as 1234.jpg.
                    userDataBean.huid = +System.currentTimeMillis() + "";
                    final TagFileView mTagFileView = new TagFileView(activity, userDataBean, bitmap);
                    mFlow.addView(mTagFileView);
                    refreshTagButtons();
                    try {
                        final File file = new File(FileUtils.createFileInDir("/edreamtree/patient/image/", userDataBean.huid + ".jpg"));
                        // Saving runs asynchronously. The tag is already shown, but the file joins
                        // imageFiles and imagePaths only in onComplete, and onMessage displays any
                        // message the save reports.
                        FileUtils.saveBitmapAsync(file, bitmap, new MessageCallback() {
                            @Override
                            public void onComplete() {
                                imageFiles.add(file);
                                imagePaths.add(file.getAbsolutePath());
                            }

                            @Override
                            public void onMessage(String msg) {
                                showMessage(msg);
                            }
                        });
                        // The removal callback is set before the save may have finished. If it
                        // runs first, removing an absent element leaves both lists unchanged.
                        mTagFileView.setListener(() -> {
                            imageFiles.remove(file);
                            imagePaths.remove(file.getAbsolutePath());
                        });
                    } catch (IOException e) {
                        // An IOException while creating the file is printed, and the tag view
                        // added above stays in the flow.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Runs for every result, OK or not, so the chooser closes after any return.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grants need no action here. On a denial the message is chosen by request code: 100 gives
        // the camera text, 200 the photo text, and any other code an empty string. The denied
        // permissions are then requested again with that rationale.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {

                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        String messageText = "";
                        switch (requestCode) {
                            case 100:
                                messageText = getResources().getString(R.string.request_camera_message);
                                break;
                            case 200:
                                messageText = getResources().getString(R.string.request_photo_message);
                                break;
                            default:
                                break;
                        }
                        PermissionUtils.requestPermissionsWithRationale(GreenDaoPage2.this, requestCode, deniedPermissions, messageText);
                    }
                });
    }

    //将添加和删除按钮重新放到图片之后
    private void refreshTagButtons() {
        // Each call creates a new pair of buttons, so the fields always refer to the pair now at
        // the end of the flow.
        mFlow.removeView(addButtonView);
        mFlow.removeView(delButtonView);
        addAddButton();
        addDelButton();
    }


}
