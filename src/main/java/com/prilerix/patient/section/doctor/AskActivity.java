/*
 * Composes a first consultation question to a doctor or team. It collects a symptom subject, a
 * chosen illness duration, allergy, medicine and treatment text, plus a row of attachment tags for
 * ECG records and images, then hands a FirstAskModel to the subclass's doSubmit. onCreate runs the
 * subclass hooks refresh and releaseOnce first, then builds the duration grid and tag row, then
 * wires listeners, so views must be bound by those hooks. Attachments come from a bottom-sheet
 * dialog that opens the ECG history screen, the camera or a multi-image picker. Their results
 * return through onActivityResult and onNewIntent and become tag views in tagLayout, with the add
 * and delete buttons re-added after each new tag.
 */
package com.prilerix.patient.section.doctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_common.bean.chat.DurationBean;
import com.prilerix.framework_common.bean.chat.DurationEnum;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.patient.chat.FirstAskModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.common.tag.AddButtonBean;
import com.prilerix.framework_model.common.tag.AddButtonView;
import com.prilerix.framework_model.common.tag.BaseView;
import com.prilerix.framework_model.common.tag.DelButtonBean;
import com.prilerix.framework_model.common.tag.ImageTagFileView;
import com.prilerix.framework_model.common.tag.TagFileView;
import com.prilerix.framework_model.common.tag.TagUserView;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.ApkFileHelper;
import com.prilerix.patient.core.util.FileUtils;
import com.prilerix.patient.core.widget.EcgTagUserView;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.doctor.adapter.DurationAdapter;
import com.prilerix.patient.section.ecg_override.EcgFileHelper;
import com.prilerix.patient.section.ecg_override.EcgHistoryOverride;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rey.material.app.BottomSheetDialog;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as its own listener for the submit button, the dialog rows, the duration grid and the title
 * bar's back and right actions; subclasses supply the five abstract hooks.
 */
public abstract class AskActivity extends EhcapBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        CommonTitleView.OnBackClickListener,
        CommonTitleView.OnRightClickListener
{
    /**
     * These package-private views are never assigned in this class, yet initDurations, initTags
     * and loadMore dereference titleView, gridView, tagLayout and submitButton, so they must be
     * bound before parseCachedUser runs.
     */
    CommonTitleView titleView;
    EditText subjectEdit;
    GridView gridView;
    EditText allergyEdit;
    EditText medicineEdit;
    EditText treatmentEdit;
    FlowLayout tagLayout;
    Button submitButton;
    /**
     * Built once in initDurations from DurationEnum in declaration order; a grid position indexes
     * straight into this list, which onDeleteSuccess relies on when it reads the chosen duration.
     */
    private List<DurationBean> durations;

    private DurationAdapter durationAdapter;
    protected String description;

    protected String remark;

    protected DoctorBean doctor;
    protected TeamBean team;
    /**
     * -1 means no duration chosen. checkDurationChosen() rejects any index outside the list, so
     * onDeleteSuccess() reads the list only at a valid index.
     */
    protected int selectedDurationIndex = -1;

    protected AddButtonView addButton;
    protected DelButtonView delButton;

    ImageView albumIcon;
    ImageView cameraIcon;
    ImageView extraIcon;
    ImageView ecgIcon;

    /**
     * Recreated on every showAskDialog call; onNewIntent and onActivityResult dismiss it if it is
     * still showing.
     */
    protected BottomSheetDialog dialog;

    /**
     * Permission request codes, matched in onRequestPermissionsResult to pick a rationale; the
     * camera intent itself uses result code 18.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PHOTO = 200;
    protected File cameraFile;

    /**
     * Result code for the multi-image selector, the first case checked in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Paths from the image selector's latest result; each one becomes an image tag.
     */
    protected ArrayList<String> selectedPaths;
    /**
     * Only read in onDeleteSuccess, where true drops an otherwise valid submission.
     */
    protected boolean submitting;
    protected String userHuid;
    protected int chatType;

    /**
     * Grows by one huid per addEcgTag call; removing tags does not shrink it.
     */
    public ArrayList<String> ecgHuidList;
    /**
     * Rebuilt by onAddSuccess from the ECG tags currently shown.
     */
    protected ArrayList<String> ecgDataList;
    /**
     * Local JPEG copies of attached images; saveBitmap adds entries and tag remove listeners drop
     * them, both on the UI thread.
     */
    public ArrayList<File> savedImageFiles;
    public ArrayList<File> tempFiles;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Order matters: refresh binds views, setup runs releaseOnce, parseCachedUser builds the
        // data and tag row that need tagLayout and gridView, and loadMore wires listeners last.
        refresh();

        setup();

        parseCachedUser();
        loadMore();
    }

    protected void loadMore()
    {
        // A click that reaches the root content view, not consumed by a child, is routed to
        // handleTagClick.
        View contentView = findViewById(android.R.id.content);
        if (contentView != null)
        {
            setTagClickListener(contentView);
        }

        // Back calls onBackPressed; the right action calls submitAction.
        titleView.setOnBackClickListener(this);
        titleView.setOnRightClickListener(this);

        if (gridView != null)
        {
            gridView.setOnItemClickListener(this);
        }
        // The submit button arrives in onClick as btn_submit, which debounces and then validates.
        submitButton.setOnClickListener(this);
    }

    private void setup()
    {

        // Second subclass hook, run after refresh and before any list or tag setup.
        releaseOnce();
    }


    protected void parseCachedUser()
    {
        // The lists start empty on every create, so attachments are not carried over from
        // savedInstanceState.
        ecgHuidList = new ArrayList<>();
        savedImageFiles = new ArrayList<>();
        tempFiles = new ArrayList<>();
        // userHuid comes from the application's current user, while the sender below is
        // initialised with the huid from the user field.
        userHuid = EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();

        // ChatMessageSender is reset in onDestroy, so its setup lasts for this screen's lifetime.
        ChatMessageSender.initialize(patientApi, user.getBean().getHuid());

        initDurations();

        // Subclass hook called between duration setup and tag setup.
        finishAllActivities();
        // Tags come last: tagLayout starts with just the add and delete buttons.
        initTags();
    }

    private void initDurations()
    {
        durations = new ArrayList<>();
        // One bean per enum constant, so the third constant lands at grid position 2.
        for (DurationEnum duration : DurationEnum.values())
        {
            DurationBean durationBean = new DurationBean();
            durationBean.setName(duration.getName());
            durationBean.setDuration(duration.getDuration());
            durations.add(durationBean);
        }
        // The selection highlight is driven later by setSelectedPosition in onItemClick.
        durationAdapter = new DurationAdapter(activity);
        gridView.setAdapter(durationAdapter);
        durationAdapter.setItems(durations);
    }


    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs on every start, including returns from the camera, the picker and the ECG history
        // screen.
        ChatHelper.ensureEmLogin();
    }

    private void initTags()
    {
        // Add goes before delete; refreshTagButtons repeats this order after each new tag.
        addAddButton();
        addDeleteButton();
    }

    private void addDeleteButton()
    {
        DelButtonBean delBean = new DelButtonBean();
        // A fresh delete button is built on each call, so delButton refers to the latest one
        // added.
        delButton = new DelButtonView(this, delBean);
        tagLayout.addView(delButton);
    }

    private void addAddButton()
    {
        AddButtonBean addBean = new AddButtonBean();
        addButton = new AddButtonView(this, addBean);
        // Tapping add opens the attachment dialog.
        addButton.setOnClickListener(view ->
                                     {
                                         showAskDialog();
                                     });
        tagLayout.addView(addButton);
    }

    /**
     * init the dialog view
     */
    private void showAskDialog()
    {
        // Inflated fresh each time, so the three row listeners are bound again on every open.
        View dialogView = View.inflate(this, R.layout.layout_ask_dialog, null);
        bindDialogClicks(dialogView);
        delButton.resetTags();
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void bindDialogClicks(View view)
    {
        // All three rows route to this activity's onClick, keyed by view id.
        view.findViewById(R.id.rl_ask_ecg).setOnClickListener(this);
        view.findViewById(R.id.rl_ask_gallary).setOnClickListener(this);
        view.findViewById(R.id.rl_ask_photo).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Any open sheet is closed before the incoming intent is processed, matching what
        // onActivityResult does.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        handleIntent(intent);
    }

    /**
     * The fromEcg extra picks one of two modes: upload the newest downloaded file and tag the
     * server's record, or rebuild ECG tags from the huids in ecgData. Also used for result 1000,
     * where a null intent does nothing.
     */
    protected void handleIntent(Intent intent)
    {

        if (intent != null)
        {
            boolean ecgFromEcg = intent.getBooleanExtra("fromEcg", false);
            if (ecgFromEcg)
            {
                // The uploaded file is the most recent download, not one named in the intent.
                File ecgFile = ApkFileHelper.getLatestDownloadedFile();
                try
                {
                    // Only onNext adds a tag; an exception thrown while building the upload is
                    // printed, and completion adds nothing.
                    EcgFileHelper.uploadEcgFile(ecgFile, patientApi).subscribe(new ModelSubscriber()
                    {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNext(Object o)
                        {
                            // The subscriber is untyped, so the emitted item is cast to the upload
                            // response.
                            Response<RealmPatientEcgObject> ecgResult = (Response<RealmPatientEcgObject>) o;
                            handleResponse(ecgResult);
                        }

                        @Override
                        public void onCompleted()
                        {

                        }

                        public void handleResponse(Response<RealmPatientEcgObject> ecgResult)
                        {
                            // The server's record becomes a tag the same way a locally found
                            // record does.
                            addEcgTag(ecgResult.body());
                        }
                    });
                }
                catch (Exception e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            else
            {
                // removeUserTags runs even when the list is missing or empty, so a return with no
                // ECG selection clears every TagUserView tag.
                ArrayList<String> ecgStrings = intent.getStringArrayListExtra("ecgData");
                removeUserTags();
                if (ecgStrings != null && !ecgStrings.isEmpty())
                {
                    for (int i = 0; i < ecgStrings.size(); i++)
                    {
                        String ecgString = ecgStrings.get(i);
                        // Tags are appended in list order, so [a, b] puts a's tag before b's.
                        addEcgById(ecgString);
                    }
                }
            }
        }
    }

    private void addEcgById(String ecgString)
    {
        // Looks up the first local record whose huid field equals the id; no match adds no tag.
        RealmPatientEcgObject ecgObject = DbHelper.queryFirstByField(RealmPatientEcgObject.class, "huid", ecgString);
        if (ecgObject != null)
        {
            addEcgTag(ecgObject);
        }
    }

    /**
     * Gathers the huids of ECG tags now in tagLayout, in child order, into a new ecgDataList. The
     * rl_ask_ecg branch sends them so the history screen receives what is already attached.
     */
    protected ArrayList<String> onAddSuccess()
    {
        ecgDataList = new ArrayList<>();
        int count = tagLayout.getChildCount();
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
            {
                View view = tagLayout.getChildAt(i);
                if (view instanceof TagUserView)
                {
                    TagUserView userView = (TagUserView) view;

                    // Each TagUserView is cast to carry a UserDataBean; user tags without the ECG
                    // flag add nothing.
                    UserDataBean bean = (UserDataBean) userView.bean;
                    if (bean.isEcg)
                    {
                        ecgDataList.add(bean.huid);
                    }
                }
            }
        }
        System.out.println(ecgDataList.toString());
        return ecgDataList;
    }

    private void removeUserTags()
    {
        // Collects matches first and removes afterwards, because removing inside the index loop
        // would shift later children and skip some.
        ArrayList<String> ids = new ArrayList<>();
        int count = tagLayout.getChildCount();
        ArrayList<View> viewsToDelete = new ArrayList<>();
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
            {
                View view = tagLayout.getChildAt(i);
                if (view instanceof TagUserView)
                {
                    viewsToDelete.add(view);
                }
            }
        }
        if (!viewsToDelete.isEmpty())
        {
            for (View view : viewsToDelete)
            {
                tagLayout.removeView(view);
            }
        }
        System.out.println(ids.toString());
    }

    private void addEcgTag(RealmPatientEcgObject ecgObject)
    {
        // The huid goes to ecgHuidList and onto the bean; the bean's isEcg flag is what
        // onAddSuccess filters on.
        ecgHuidList.add(ecgObject.getHuid());
        UserDataBean bean = new UserDataBean();
        bean.huid = ecgObject.getHuid();
        bean.isEcg = true;

        EcgTagUserView tag = new EcgTagUserView(this, bean)
        {
        };
        // An empty remove listener, so deleting this tag updates no list.
        tag.setListener(() -> {
        });

        tagLayout.addView(tag);
        // Moves add and delete back behind the new tag.
        refreshTagButtons();
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        // Dispatches on view id; the three dialog row ids come from the sheet built by
        // showAskDialog.
        switch (v.getId())
        {
            case R.id.btn_submit:
                // add the submit click event.
                if (!ClickUtils.isFastClick())
                {
                    onDeleteSuccess();
                }
                break;
            case R.id.rl_ask_ecg:
                // The ECG history screen opens only when checkDeviceEnabled returns false.
                if (!MainActivity.checkDeviceEnabled(this))
                {
                    intent = new Intent();
                    intent.setClass(AskActivity.this, EcgHistoryOverride.class);
                    ArrayList<String> ids = onAddSuccess();
                    if (!ids.isEmpty())
                    {
                        // ecgData is omitted rather than sent empty when nothing is tagged.
                        intent.putExtra("ecgData", ids);
                    }
                    intent.putExtra("chatType", chatType);
                    intent.putExtra("huid", user.getBean().getHuid());
                    intent.putExtra("from", 10001);
                    // The result for request 1000 is fed to handleIntent, which rebuilds the ECG
                    // tags from the returned ecgData.
                    startActivityForResult(intent, 1000);
                    // dialog is non-null here because this row exists only inside the sheet.
                    dialog.dismiss();
                }
                break;
            case R.id.rl_ask_gallary:
                // This row launches the camera once the camera permission check returns true;
                // onSucceed is empty, so a later grant does not continue and the row must be
                // tapped again.
                if (PermissionUtils.requestPermissions(this, REQUEST_CAMERA, Manifest.permission.CAMERA))
                {
                    cameraFile = new File(FileUtils.getExternalStoragePath(), System.currentTimeMillis() + ".jpg");
                    cameraFile.getParentFile().mkdirs();
                    // No output URI is passed, so the camera returns only a thumbnail in the
                    // result's data extra, handled under request 18.
                    startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), 18);
                }
                break;
            case R.id.rl_ask_photo:
                // Needs both storage permissions before the picker opens.
                if (PermissionUtils.requestPermissions(this, REQUEST_PHOTO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    // The picker allows up to 10 images with no camera tile; its result arrives
                    // under REQUEST_IMAGE.
                    me.nereo.multi_image_selector.MultiImageSelector.create()
                            .multi()
                            .showCamera(false)  //是否显示相机，默认为显示
                            .count(10)  //最大选择几张图片
                            .start(AskActivity.this, REQUEST_IMAGE);
                }
                break;
        }
    }

    protected void onDeleteSuccess()
    {
        // Both checks run before the combined test, so with neither set the duration prompt shows
        // and then the subject prompt.
        boolean isDurationSelected = checkDurationChosen();
        boolean isSubjectSet = checkSubject(subjectEdit.getText().toString().trim());
        if (isSubjectSet && isDurationSelected)
        {
            if (submitting)
            {
                return;
            }

            String subject = subjectEdit.getText().toString().trim();

            String allergy = allergyEdit.getText().toString().trim();

            String medicine = medicineEdit.getText().toString().trim();

            // checkDurationChosen has already bounded the index to the list, so position 2 of 5
            // reads the third bean's duration.
            String duration = durations.get(selectedDurationIndex).getDuration();

            String treatment = treatmentEdit.getText().toString().trim();

            FirstAskModel model = new FirstAskModel();
            model.setSubject(subject);
            model.setDuration(duration);
            // Optional fields are sent as empty strings when blank; only subject and duration are
            // required.
            model.setAllergy(TextUtils.isEmpty(allergy) ? "" : allergy);
            model.setMedicine(TextUtils.isEmpty(medicine) ? "" : medicine);
            model.setTreatment_process(TextUtils.isEmpty(treatment) ? "" : treatment);

            doSubmit(model);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears the application's isRunning flag whenever this screen comes to the front.
        app.isRunning = false;
    }

    /**
     * Returns false and shows a prompt when the trimmed subject is empty.
     */
    protected boolean checkSubject(String subject)
    {
        boolean checkedPass = true;
        if (TextUtils.isEmpty(subject))
        {
            showMessage("症状/体征项不能为空！");
            checkedPass = false;
        }
        return checkedPass;

    }

    /**
     * Prompts when no duration is chosen.
     */
    protected boolean checkDurationChosen()
    {

        boolean checkedPass = true;

        // Bounds use the adapter's items, the same list that initDurations gave it, so with 5
        // items both -1 and 5 fail.
        if (selectedDurationIndex < 0 || selectedDurationIndex >= durationAdapter.getItems().size())
        {
            showMessage("请选择患病时间");
            checkedPass = false;
        }

        return checkedPass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Three result paths by request code: 2 for picked images, 18 for the camera thumbnail,
        // 1000 for ECG history. Picker results are read whenever data is non-null, without
        // checking resultCode, and any open sheet is dismissed afterwards.
        if (requestCode == REQUEST_IMAGE)
        {
            //图片选择返回
            if (data != null)
            {
                String absPath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(absPath))
                {
                }
                // select_result holds the picked absolute paths; the first one is logged.
                selectedPaths = data.getStringArrayListExtra("select_result");
                Log.i("TAG", "filepath from list  " + selectedPaths.get(0));
                // Each path becomes its own tag and local copy; a failure on one path is printed
                // and the loop moves on.
                for (int i = 0; i < selectedPaths.size(); i++)
                {
                    File file = new File(selectedPaths.get(i));
                    try
                    {
                        // The tag preview and the saved copy both use the downsampled bitmap, not
                        // the original file bytes.
                        Bitmap bitmap = decodeSampledBitmap(file.getAbsolutePath());
                        UserDataBean bean = new UserDataBean();
                        bean.mFile = file;
                        // Time-based huid, so two images handled in the same millisecond get the
                        // same value.
                        bean.huid = System.currentTimeMillis() + "";
                        ImageTagFileView tag = new ImageTagFileView(AskActivity.this, bean, bitmap);

                        tagLayout.addView(tag);
                        refreshTagButtons();

                        try
                        {
                            // Separate time reads name the file, so its name can differ from
                            // bean.huid.
                            File targetFile = createImageFile(System.currentTimeMillis() + "");
                            saveBitmap(targetFile, bitmap, System.currentTimeMillis() + "");
                            // Removing the tag drops the copy from savedImageFiles; the file
                            // itself is not deleted here.
                            tag.setListener(() -> {
                                savedImageFiles.remove(targetFile);
                            });

                        }
                        catch (IOException e)
                        {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    catch (Exception e)
                    {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }


        }
        else if (requestCode == 18)
        {
            if (resultCode == RESULT_OK)
            {
                // A null data URI is the thumbnail case; when the camera returns a URI instead, no
                // tag is added.
                Object data1 = data.getData();
                if (data1 == null)
                {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    UserDataBean bean = new UserDataBean();
                    bean.huid = System.currentTimeMillis() + "";
                    TagFileView tag = new TagFileView(AskActivity.this, bean, bitmap);

                    tagLayout.addView(tag);
                    refreshTagButtons();

                    try
                    {
                        File targetFile = createImageFile(System.currentTimeMillis() + "");
                        saveBitmap(targetFile, bitmap, System.currentTimeMillis() + "");
                        tag.setListener(() -> {
                            savedImageFiles.remove(targetFile);
                        });

                    }
                    catch (IOException e)
                    {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

            }
        }
        else if (requestCode == 1000)
        {
            // data is null when the history screen returns without an intent, and handleIntent
            // then does nothing.
            handleIntent(data);
        }

        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only the failure path acts: denied permissions are asked for again with a rationale
        // picked by request code, and any other code gets an empty rationale.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new com.yanzhenjie.permission.PermissionListener()
        {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions)
            {

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions)
            {
                String rationale = "";
                switch (requestCode)
                {
                    case REQUEST_CAMERA:
                        rationale = getResources().getString(R.string.request_camera_message);
                        break;
                    case REQUEST_PHOTO:
                        rationale = getResources().getString(R.string.request_photo_message);
                        break;
                }
                PermissionUtils.requestPermissionsWithRationale(AskActivity.this, requestCode, deniedPermissions, rationale);
            }
        });
    }

    /**
     * Views are appended in order, so removing and re-adding the two buttons moves them behind
     * every tag: [ecg, add, del, img] becomes [ecg, img, add, del].
     */
    private void refreshTagButtons()
    {
        tagLayout.removeView(addButton);
        tagLayout.removeView(delButton);
        // New button views are built, so the add listener is bound again and delButton is
        // replaced.
        addAddButton();
        addDeleteButton();
    }

    /**
     * Writes on a new thread, so the method returns before the file exists. The file is listed in
     * savedImageFiles, on the UI thread like the removals, only after compress succeeds, at JPEG
     * quality 100.
     */
    private void saveBitmap(File destFile, Bitmap bitmap, String huid) throws IOException
    {
        new Thread(() -> {
            // A null bitmap, such as one the decoder could not read, writes nothing and lists
            // nothing.
            if (bitmap != null)
            {
                FileOutputStream fo = null;
                try
                {
                    fo = new FileOutputStream(destFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);

                    runOnUiThread(() -> savedImageFiles.add(destFile));
                }
                catch (Exception e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
                finally
                {
                    // The stream is closed even when opening or compressing throws.
                    if (fo != null)
                    {
                        try
                        {
                            fo.close();
                        }
                        catch (IOException e)
                        {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }

            }
        }).start();
    }

    @NonNull
    private File createImageFile(String fileName)
    {
        File filePath;
        if (FileUtils.isExternalStorageMounted())
        {
            filePath = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/edreamtree/patient/image/");
        }
        else
        {
            filePath = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/edreamtree/patient/image/");
        }

        if (!filePath.exists())
        {
            filePath.mkdirs();
        }

        File destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/edreamtree/patient/image/", fileName + ".jpg");

        if (destFile.exists())
        {
            destFile.delete();
        }
        return destFile;
    }


    /**
     * Two-pass decode: the first pass fills only the bounds into options, then a fixed sample size
     * of 3 is applied. The decoder rounds non-power-of-two sizes down, so a 4000x3000 image comes
     * back at 2000x1500.
     */
    public Bitmap decodeSampledBitmap(String path)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = 3;

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void setTagClickListener(View contentView)
    {
        // Only the first child of tagLayout is inspected; if it is a file or user tag with status
        // 1, delButton.removeTags runs.
        contentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                handleTagClick(view);
            }

            private void handleTagClick(View view)
            {
                // Clicks on a BaseView do nothing here.
                if (view instanceof BaseView)
                {
                }
                else if (tagLayout != null)
                {
                    int count = tagLayout.getChildCount();
                    if (count > 0)
                    {
                        // Only child 0 is checked, so the outcome depends on the first tag's
                        // status alone.
                        View curView = tagLayout.getChildAt(0);
                        if (curView instanceof TagFileView)
                        {
                            TagFileView imgView = (TagFileView) curView;
                            if (imgView.status == 1)
                            {

                                if (delButton != null)
                                {
                                    delButton.removeTags();
                                }
                            }
                        }

                        if (curView instanceof TagUserView)
                        {
                            TagUserView userView = (TagUserView) curView;
                            if (userView.status == 1)
                            {

                                if (delButton != null)
                                {
                                    delButton.removeTags();
                                }
                            }
                        }

                    }
                }
            }

        });
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Hides the soft keyboard whenever the screen leaves view, for example while the camera or
        // picker is in front.
        hideKeyboard2();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with ChatMessageSender.initialize in parseCachedUser.
        ChatMessageSender.reset();
    }

    private void hideKeyboard2()
    {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips when no view has focus, because the window token comes from the focused view.
        if (manager.isActive() && this.getCurrentFocus() != null)
        {
            if (this.getCurrentFocus().getWindowToken() != null)
            {
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Called first in onCreate, before any setup code; it or releaseOnce must leave the views used
     * by parseCachedUser and loadMore bound.
     */
    protected abstract void refresh();

    /**
     * Receives a model that has passed both checks in onDeleteSuccess; attachments are not part of
     * it and stay in savedImageFiles and ecgHuidList.
     */
    protected abstract void doSubmit(FirstAskModel model);

    protected abstract void releaseOnce();

    /**
     * Called from parseCachedUser after durations are built and before tags.
     */
    public abstract void finishAllActivities();

    /**
     * Run by the title bar's right action, apart from the submit button path.
     */
    protected abstract void submitAction();

    @Override
    public void onBackClick(View view)
    {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view)
    {
        submitAction();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // No bounds check here; checkDurationChosen validates the stored position at submit time.
        selectedDurationIndex = position;
        durationAdapter.setSelectedPosition(position);
    }
}
