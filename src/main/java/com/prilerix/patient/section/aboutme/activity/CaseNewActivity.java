/*
 * Lets a patient create a new medical case: pick a visit date, choose a visit way from a spinner
 * filled by the server, enter an optional diagnosis, attach images, and submit everything as a
 * multipart request. onCreate binds the views, puts the add and delete buttons into the image flow
 * layout, wires the listeners and loads the visit types. Picked images come back through
 * onActivityResult, are compressed, and each one becomes an image view placed before the two
 * buttons. On submit, onDeleteSuccess gathers the fields and image files into requestParams, and
 * onAddSuccess posts them and returns RESULT_OK on success.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_common.bean.common.PatientCaseBean;
import com.prilerix.framework_common.constant.AppConstant;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.common.tag.AddButtonBean;
import com.prilerix.framework_model.common.tag.AddButtonView;
import com.prilerix.framework_model.common.tag.DelButtonBean;
import com.prilerix.framework_model.common.tag.ImageTagFileView;
import com.prilerix.framework_model.common.tag.TagFileView;
import com.prilerix.patient.R;
import com.prilerix.patient.UserInfoHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.aboutme.adapter.CaseWayAdapter;
import com.prilerix.patient.section.aboutme.model.AboutMeItemText;
import com.prilerix.patient.section.doctor.DelButtonView;
import com.yanzhenjie.permission.PermissionListener;
import com.zhy.view.flowlayout.FlowLayout;

import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.nereo.multi_image_selector.MultiImageSelector;

import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//新增病历
public class CaseNewActivity extends EhcapBaseActivity implements View.OnClickListener {

  /**
   * Package-private so the generated injector can assign them; they are null until
   * ButterKnife.inject runs in onCreate.
   */
  @InjectView(R.id.ctv_title) CommonTitleView mCtvTitle;
  @InjectView(R.id.et_visit_date) EditText mEtVisitDate;
  @InjectView(R.id.et_diagnose_result) EditText mEtDiagnoseResult;
  @InjectView(R.id.fl_image) FlowLayout mFlImage;
  @InjectView(R.id.btn_submit) Button mBtnSubmit;
  @InjectView(R.id.spinner_visit_way) Spinner mSpinnerVisitWay;

  private AddButtonView addButton;
  private DelButtonView delButton;
  /**
   * Server key of the selected visit way, set by the spinner listener; while it is null, submit
   * omits record_type.
   */
  private String visitWay;
  /**
   * Not assigned in this class; if it is set before the visit types load, its record type chooses
   * the initial spinner position.
   */
  public PatientCaseBean patientCase;

  /**
   * Absolute paths of the compressed images already attached. They are used to skip files picked
   * again and as the selector's preselection, and a path is removed when its image view is
   * removed.
   */
  public ArrayList<String> imagePaths = new ArrayList<>();
  /**
   * Receives the server name plus a comma for each attached image that already has a server name,
   * once per submit.
   */
  public String uploadedImageNames = "";

  /**
   * Rebuilt on each submit; maps each form field name to a text or file part.
   */
  public Map<String, RequestBody> requestParams;
  private CaseWayAdapter caseWayAdapter;
  /**
   * Spinner position to select once the types load; stays 0 when no case type matches.
   */
  private int selectedWayIndex = 0;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_case);
    ButterKnife.inject(this);

    // Order matters: the add and delete buttons must be in the layout before any image arrives,
    // and parseCachedUser needs the injected spinner.
    initView();
    loadMore();
    releaseOnce();
    parseCachedUser();
  }

  /**
   * 进行界面跳转
   */
  public static void startForResult(EhcapBaseActivity activity, int requestCode) {
    // After a successful upload the caller receives RESULT_OK in its onActivityResult under
    // requestCode.
    Intent intent = new Intent(activity, CaseNewActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  public void initView() {

  }

  protected void loadMore() {
    addAddButton();
    addDelButton();
  }

  private void releaseOnce() {
    //标题栏返回事件
    mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
      @Override public void onBackClick(View view) {
        onBackPressed();
      }
    });
    // 设置点击事件
    mBtnSubmit.setOnClickListener(this);
    mEtVisitDate.setOnClickListener(this);

    mSpinnerVisitWay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AboutMeItemText itemText = (AboutMeItemText) parent.getAdapter().getItem(position);
        // Stores the subtitle, which populateVisitWays fills with the server key rather than the
        // displayed label.
        visitWay = itemText.getSubtitle();
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

  }

  public void parseCachedUser() {
    caseWayAdapter = new CaseWayAdapter(activity);
    mSpinnerVisitWay.setAdapter(caseWayAdapter);
    // Opens the dropdown 48dp below the spinner's top, converted to pixels for the screen density.
    mSpinnerVisitWay.setDropDownVerticalOffset(DensityUtil2.dpToPx(activity, 48));

    // Requests the visit types; the adapter must already exist because populateVisitWays fills it.
    finishAllActivities();
  }

  private void finishAllActivities() {
    // Fetches the visit types on the io scheduler and handles the response on the main thread,
    // where the spinner can be changed.
    patientApi
        .getMedRecordTypes()
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ModelSubscriber() {
          @Override public void onNext(Object t) {
            handleResponse((Response<List<Map<String, String>>>) t);
          }

          public void handleResponse(Response<List<Map<String, String>>> response) {
            List<Map<String, String>> list = response.body();
            populateVisitWays(list);
          }
        });
  }

  /**
   * Each map may hold several key-to-label pairs, and every pair becomes one item with the label
   * as title and the key as subtitle. For [{A: x}, {B: y}] the items are x and y; if the case's
   * record type is B, selectedWayIndex becomes 1, the index of the map that holds B. A null or
   * empty list leaves the spinner unchanged.
   */
  private void populateVisitWays(final List<Map<String, String>> visitWays) {
    if(visitWays == null || visitWays.isEmpty()) return;
    List<AboutMeItemText> items = new ArrayList<>();
    for(int i = 0; i < visitWays.size(); i++) {
      Map<String, String> map = visitWays.get(i);
      for(Map.Entry<String, String> entry : map.entrySet()) {
        AboutMeItemText itemText = new AboutMeItemText();
        itemText.setTitle(entry.getValue());
        itemText.setSubtitle(entry.getKey());
        items.add(itemText);
        if(patientCase != null && TextUtils.equals(patientCase.getRecord_type(), entry.getKey())) {
          selectedWayIndex = i;
        }
      }
    }
    caseWayAdapter.setItems(items);
    mSpinnerVisitWay.setSelection(selectedWayIndex);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_submit:
        // isFastClick drops rapid repeat taps, so a double tap does not send two uploads.
        if (!ClickUtils.isFastClick()) {
          onDeleteSuccess();
        }
        break;
      case R.id.et_visit_date:
        // The picker writes the date as year-month-day with unpadded numbers, and split("-") turns
        // that back into three parts.
        String s = mEtVisitDate.getText().toString().trim();
        String[] ss;
        if (TextUtils.isEmpty(s)) {
          // With an empty field, the picker opens on the current day in the GMT+8 zone; the month
          // is stored plus one to match the text format.
          TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
          Calendar c = Calendar.getInstance(tz);
          int year = c.get(Calendar.YEAR);
          int month = c.get(Calendar.MONTH);
          int day = c.get(Calendar.DATE);
          ss = new String[] { year + "", (month + 1) + "", day + "" };
        } else {
          ss = s.split("-");
        }
        new DatePickerDialog(this, R.style.DatePickerDialog, (view, year, month, dayOfMonth) -> {
          String date = year + "-" + (month + 1) + "-" + dayOfMonth;
          mEtVisitDate.setText(date);
        }, Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1, Integer.parseInt(ss[2])).show();
        break;
    }
  }

  /**
   * Only the visit date is required; without it a prompt is shown and nothing is sent.
   */
  public void onDeleteSuccess() {
    String visitDate = mEtVisitDate.getText().toString().trim();
    if (TextUtils.isEmpty(visitDate)) {
      showMessage("请选择日期");
      return;
    }

    String diagnosisResult = mEtDiagnoseResult.getText().toString().trim();

    requestParams = new HashMap<>();
    // Text parts use the plain-text media type; the patient id comes from the cached user bean.
    requestParams.put("patient_huid", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, UserInfoHolder.getBean().getHuid()));
    requestParams.put("admit_date", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, visitDate));
    if(visitWay != null) {
      requestParams.put("record_type", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, visitWay));
    }
    // 选填字段
    if(!TextUtils.isEmpty(diagnosisResult)) {
      requestParams.put("admit_diag", RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, diagnosisResult));
    }

    //mFlImage 最后两个是添加图片和删除图片的按钮
    int childCount = mFlImage.getChildCount();
    if (childCount > 0) {
      View view;
      UserDataBean tempFile;
      for (int i = 0; i < childCount; i++) {
        view = mFlImage.getChildAt(i);
        // The type check skips the add and delete buttons and reads only the image views.
        if (view instanceof ImageTagFileView) {
          tempFile = (UserDataBean) ((ImageTagFileView) view).bean;
          // An image that already has a server name is only listed by name. A local image is sent
          // as a file part if its file still exists, and is dropped without notice otherwise.
          if (!TextUtils.isEmpty(tempFile.imageName)) {   // 图片存在
            uploadedImageNames += tempFile.imageName + ",";
          } else {
            if(tempFile.mFile.exists()) {  //去判断本地是否存在
              // The key embeds a quote and a filename, so when it is written into the part's
              // form-data header the part is named files and carries the file's own name. Two
              // images with the same file name share one key, and only the last is kept.
              requestParams.put("files\";filename=\"" + tempFile.mFile.getName(),
                  RequestBody.create(AppConstant.MEDIA_TYPE_JPG, tempFile.mFile));
            }
          }
        }
      }
    }

    // Sends the request even when no image is attached.
    onAddSuccess();

  }

  public void onAddSuccess() {
    // Uploads on io and handles the result on the main thread; a failed status shows a message and
    // keeps the screen open.
    patientApi
        .createPatientRecord(requestParams)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ModelSubscriber(activity, true, true) {
          @Override public void onNext(Object t) {
            handleResponse((Response<PatientCaseBean>) t);
          }

          public void handleResponse(Response<PatientCaseBean> t) {
            if (!t.isSuccessful()) {
              showMessage("上传失败");
              return;
            }
            showMessage("上传成功");
            setResult(RESULT_OK);
            finish();
          }
        });
  }

  //添加图片
  private void addAddButton() {
    AddButtonBean addButtonBean = new AddButtonBean();
    addButton = new AddButtonView(this, addButtonBean);
    addButton.setOnClickListener(v -> openImagePicker());
    mFlImage.addView(addButton);
  }

  private void addDelButton() {
    DelButtonBean delButtonBean = new DelButtonBean();
    delButton = new DelButtonView(this, delButtonBean);
    mFlImage.addView(delButton);
  }

  private void openImagePicker() {
    // When this returns true the picker opens at once; otherwise the picker is opened from
    // onRequestPermissionsResult under request code 100.
    if (PermissionUtils.requestPermissions(activity, 100,
        new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        })) {//自定义的拍照图片选择

      // Allows up to 10 images and a camera option, passes the current paths as already selected,
      // and delivers the result under code 200.
      MultiImageSelector.create()
          .multi()
          .showCamera(true) // 是否显示相机
          .count(10) // 最多可选图片的数量
          .origin(imagePaths) //选中的图片
          .start(activity, 200); //回调requestCode
    }
  }

  public void resetConfiguration() {
    // Removing and re-adding the two buttons moves them after the image just appended, so they
    // stay the last two children.
    mFlImage.removeView(addButton);
    mFlImage.removeView(delButton);
    addAddButton();
    addDelButton();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 200 && data != null) { //更新activity页面
      List<String> pathsTemp = data.getStringArrayListExtra("select_result");
      if (pathsTemp == null || pathsTemp.isEmpty()) return;

      // Removes every picked path that is already in imagePaths; walking from the end keeps the
      // remaining indices valid while items are removed.
      for (int i = pathsTemp.size() - 1; i >= 0; i--) {
        if (imagePaths.contains(pathsTemp.get(i))) {
          pathsTemp.remove(pathsTemp.get(i));
        }
      }

      Luban.with(activity)
          .load(pathsTemp)
          .ignoreBy(100)
          .setCompressListener(new OnCompressListener() {
            @Override public void onStart() {

            }

            @Override public void onSuccess(File file) {
              if (!imagePaths.contains(file.getAbsolutePath())) {
                imagePaths.add(file.getAbsolutePath());
              }
              UserDataBean userDataBean = new UserDataBean();
              userDataBean.mFile = file;
              // A timestamp string serves as the bean's huid.
              userDataBean.huid = System.currentTimeMillis() + "";
              Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
              ImageTagFileView imageTagFileView = new ImageTagFileView(activity, userDataBean, bitmap);
              imageTagFileView.setListener(new TagFileView.FileRemoveListener() {
                // Removing the path lets the same file be picked again later.
                @Override public void onRemove() {
                  imagePaths.remove(file.getAbsolutePath());
                }
              });
              mFlImage.addView(imageTagFileView); //Activity 继承 EhcapBaseActivity
              // Puts the add and delete buttons back after the new image.
              resetConfiguration();
            }

            // A failed compression is ignored, so that image is not attached.
            @Override public void onError(Throwable e) {

            }
          })
          .launch();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // When code 100 is granted, the picker opens, this time without preselected paths; when it is
    // denied, a rationale with the photo message is shown.
    PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
      @Override public void onSucceed(int requestCode, List<String> grantPermissions) {
        switch (requestCode) {
          case 100:
            MultiImageSelector.create()
                .multi()
                .showCamera(true) // 是否显示相机
                .count(10) // 最多可选图片的数量
                .start(activity, 200); //调用 onActivityResult()
            break;
          default:
            break;
        }
      }

      @Override public void onFailed(int requestCode, List<String> deniedPermissions) {
        String message = getResources().getString(R.string.request_photo_message);
        PermissionUtils.requestPermissionsWithRationale(
            activity, requestCode, deniedPermissions, message);
      }
    });
  }
}
