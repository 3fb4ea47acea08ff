/*
 * Reuses the new-case screen of CaseNewActivity to edit an existing PatientCaseBean passed in the
 * intent. initView reads the case. parseCachedUser fills the visit date and diagnosis and
 * downloads the case's images into removable tag views. onAddSuccess sends the edited fields, with
 * the remaining image names, to updatePatientRecord. On success the activity returns RESULT_OK and
 * finishes, and CaseListActivity reloads its list on that result.
 */
package com.prilerix.patient.section.aboutme.activity;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_common.bean.common.PatientCaseBean;
import com.prilerix.framework_common.constant.AppConstant;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.common.tag.ImageTagFileView;
import com.prilerix.framework_model.common.tag.TagFileView;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import okhttp3.RequestBody;

import rx.functions.Func1;
import rx.Observable;

import java.io.File;
import java.util.concurrent.ExecutionException;

import retrofit2.Response;

/**
 * 编辑病历
 */

public class CaseEditActivity extends CaseNewActivity {

    /**
     * The case travels as a Serializable extra under "data". The caller's request code is passed
     * through unchanged; CaseListActivity uses 50.
     */
    public static void startEdit(EhcapBaseActivity activity, PatientCaseBean patientCase, int code) {
        Intent intent = new Intent(activity, CaseEditActivity.class);
        intent.putExtra("data", patientCase);
        activity.startActivityForResult(intent, code);
    }


    @Override
    public void initView() {
        super.initView();
        // Reads the case to edit only after the superclass initView has run. parseCachedUser
        // depends on this field.
        patientCase = (PatientCaseBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void loadMore() {
        // The title and button text are set after the superclass call, so they take effect over
        // any text set there.
        super.loadMore();
        mCtvTitle.setTitleText("编辑病历");
        mBtnSubmit.setText("确认修改");
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        if (patientCase != null) {
            if (!TextUtils.isEmpty(patientCase.getAdmit_date())) {
                // Converts the stored form to dashes, e.g. "X年Y月Z日" becomes "X-Y-Z".
                String data = patientCase.getAdmit_date().replace("年", "-").replace("月", "-").replace("日", "");
                mEtVisitDate.setText(data);
            }
            if (!TextUtils.isEmpty(patientCase.getAdmit_diag())) {
                mEtDiagnoseResult.setText(patientCase.getAdmit_diag());
            }

            // With no images the method stops here, after the text fields are filled.
            if (patientCase.getImages() == null || patientCase.getImages().isEmpty()) return;

            // 下载已有的病历图片并生成图片标签
            Observable.from(patientCase.getImages())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new Func1<String, ImageTagFileView>() {
                        @Override
                        public ImageTagFileView call(String s) {
                            ImageTagFileView tagFileView = null;
                            try {
                                // Blocks this io thread until the image named s has been
                                // downloaded from the file host, then works on the local file.
                                final File file = (File) Glide.with(activity)
                                        .load(ApiConstants.host("http://files.example/") + s)
                                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                if (file.exists()) {
                                    // The path list stays free of duplicates, and the tag view's
                                    // remove listener takes the same path out again, so imagePaths
                                    // follows the images still shown.
                                    if (!imagePaths.contains(file.getAbsolutePath())) {
                                        imagePaths.add(file.getAbsolutePath());
                                    }
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    UserDataBean dataBean = new UserDataBean();
                                    dataBean.mFile = file;
                                    dataBean.imageName = s;
                                    // The huid is the current time in milliseconds, so images
                                    // processed within the same millisecond get the same value.
                                    dataBean.huid = "" + System.currentTimeMillis();
                                    tagFileView = new ImageTagFileView(activity, dataBean, bitmap);
                                    tagFileView.setListener(new TagFileView.FileRemoveListener() {
                                        @Override
                                        public void onRemove() {
                                            imagePaths.remove(file.getAbsolutePath());
                                        }
                                    });
                                }

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            // An interrupted or failed download, or a missing file, returns null,
                            // and addImageView skips null.
                            return tagFileView;
                        }

                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModelSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            addImageView((ImageTagFileView) o);
                        }


                        public void addImageView(ImageTagFileView imageTagFileView) {
                            if (imageTagFileView != null) {
                                mFlImage.addView(imageTagFileView);
                                resetConfiguration();
                            }
                        }
                    });

        }
    }


    @Override
    public void onAddSuccess() {
        // An empty name string sends an empty images field. Otherwise the last character is
        // dropped, so a value such as "a,b," is sent as "a,b".
        if (TextUtils.isEmpty(uploadedImageNames)) {
            requestParams.put("images",
                    RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, ""));
        } else {
            String retainNames = uploadedImageNames.substring(0, uploadedImageNames.length() - 1);
            requestParams.put("images",
                    RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, retainNames));
        }
        // Updates the record by the huid of the case read in initView, sending requestParams with
        // the images entry just set.
        patientApi.updatePatientRecord(patientCase.getHuid(), requestParams).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber(activity, true, true) {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<PatientCaseBean>) o);
            }

            public void handleResponse(Response<PatientCaseBean> patientCaseBeanResponse) {
                showMessage("修改成功");
                setResult(RESULT_OK);
                finish();
            }

        });
    }

}
