/*
 * Screen where a patient describes an ECG measurement and sends it to a doctor as a consultation.
 * refresh reads intent extras for the ECG id, the doctor id, the measurement data and a note.
 * setup pre-ticks symptom boxes and fills the description from that note, and finishAllActivities
 * loads the doctor and replaces remark with the doctor's huid. On submit, onDeleteSuccess
 * validates with initTags, builds a FirstAskModel and passes it through doSubmit to
 * startEcgConsult, which finds or creates the ECG chat, sends the question and opens
 * EcgChattingActivity. submitAction instead cancels the patient's ECG chat with that doctor.
 */
package com.prilerix.patient.section.doctor;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.doctor.ResponseOKModel;
import com.prilerix.framework_common.bean.ecg.EcgPostBean;
import com.prilerix.framework_common.bean.patient.chat.FirstAskModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.patient.core.Manager.SpeechInputHelper;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.section.chat.ConsultMessageSender;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.activity.EcgChattingActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class EcgAskActivity extends AskActivity implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.cb_ecg_normal)
    CheckBox mCbEcgNormal;
    @InjectView(R.id.cb_ecg_tightness)
    CheckBox mCbEcgTightness;
    @InjectView(R.id.cb_ecg_stethalgia)
    CheckBox mCbEcgStethalgia;
    @InjectView(R.id.cb_ecg_nervous)
    CheckBox mCbEcgNervous;
    @InjectView(R.id.ll_ecg_list)
    LinearLayout mLlEcgList;
    @InjectView(R.id.et_des)
    EditText mEtDes;
    @InjectView(R.id.et_help)
    EditText mEtHelp;
    @InjectView(R.id.iv_speech_des)
    ImageView mIvSpeechDes;
    @InjectView(R.id.iv_speech_help)
    ImageView mIvSpeechHelp;

    /**
     * Symptom boxes in the order initDurations joins their labels: nervous, normal, stethalgia,
     * tightness; filled in parseCachedUser.
     */
    private ArrayList<CheckBox> checkBoxes;
    /**
     * ECG record id from the "ecg_huid" extra; keys every chat lookup, goes into the EcgPostBean
     * and is the only entry of the list handed to the chat screen.
     */
    private String ecgHuid;
    /**
     * result, measureTime, age, sex and name come straight from extras and are copied unchanged
     * into the FirstAskModel in onDeleteSuccess; each is null when its extra is absent.
     */
    private String result;
    private String measureTime;
    /**
     * Raw note from the "note" extra; setup reads its first line for symptom keywords and its
     * second for the description.
     */
    private String note;
    private String age;
    private String sex;
    private String name;

    @Override
    protected void refresh() {
        // The layout must be set before ButterKnife.inject, since the injector looks each id up in
        // the current view tree.
        setContentView(R.layout.activity_ask_ecg);
        ButterKnife.inject(this);
        titleView = (CommonTitleView) findViewById(R.id.ctv_title);
        submitButton = (Button) findViewById(R.id.btn_submit);

        Intent intent = getIntent();
        ecgHuid = intent.getStringExtra("ecg_huid");
        // remark first holds the "huid" extra as the id passed to DoctorLoader;
        // finishAllActivities later overwrites it with the loaded doctor's huid.
        remark = intent.getStringExtra("huid");
        result = intent.getStringExtra("result");
        measureTime = intent.getStringExtra("measure_time");
        note = intent.getStringExtra("note");
        age = intent.getStringExtra("age");
        sex = intent.getStringExtra("sex");
        name = intent.getStringExtra("name");
    }

    @Override
    protected void loadMore() {
        super.loadMore();

        // All four boxes share this activity as listener, so onCheckedChanged sees every tick; the
        // two speech icons go to onClick.
        mCbEcgNormal.setOnCheckedChangeListener(this);
        mCbEcgNervous.setOnCheckedChangeListener(this);
        mCbEcgTightness.setOnCheckedChangeListener(this);
        mCbEcgStethalgia.setOnCheckedChangeListener(this);
        mIvSpeechDes.setOnClickListener(this);
        mIvSpeechHelp.setOnClickListener(this);
    }

    @Override
    protected void parseCachedUser() {
        // Built from the injected fields, so it depends on ButterKnife.inject in refresh having
        // run first; otherwise the list would hold nulls.
        checkBoxes = new ArrayList<>();
        checkBoxes.add(mCbEcgNervous);
        checkBoxes.add(mCbEcgNormal);
        checkBoxes.add(mCbEcgStethalgia);
        checkBoxes.add(mCbEcgTightness);

        // Sets up message sending for this user's huid before the doctor load starts.
        ChatMessageSender.initialize(patientApi, user.getBean().getHuid());
        finishAllActivities();
    }

    @Override
    protected void releaseOnce() {
        // chatType 5 is the value later passed to ConsultMessageSender.sendEcgAsk.
        chatType = 5;
        setup();
    }

    // Pre-fills the symptom boxes and description from the note of the measurement
    private void setup() {
        // A null note leaves the form empty; a note without a line break is used whole as the
        // description.
        if (note == null) return;
        // Example: "胸闷 胸痛\nfelt dizzy" splits into two lines; the first ticks the stethalgia and
        // nervous boxes, the second fills the description.
        if (note.contains("\n")) {
            String[] notes = note.split("\n");
            if (notes.length > 0 && !TextUtils.isEmpty(notes[0])) {
                // 正常 takes priority: when it is present only the normal box is ticked and the
                // other keywords are not checked. Ticked boxes are made unclickable so the user
                // cannot untick the prefilled state by tapping.
                if (notes[0].contains("正常")) {
                    mCbEcgNormal.setVisibility(View.VISIBLE);
                    mCbEcgNormal.setChecked(true);
                    mCbEcgNormal.setClickable(false);
                } else {
                    // Keywords map to boxes as 心慌 to tightness, 胸闷 to stethalgia and 胸痛 to
                    // nervous; several can match at once.
                    if (notes[0].contains("心慌")) {
                        mCbEcgTightness.setVisibility(View.VISIBLE);
                        mCbEcgTightness.setChecked(true);
                        mCbEcgTightness.setClickable(false);
                    }
                    if (notes[0].contains("胸闷")) {
                        mCbEcgStethalgia.setVisibility(View.VISIBLE);
                        mCbEcgStethalgia.setChecked(true);
                        mCbEcgStethalgia.setClickable(false);
                    }
                    if (notes[0].contains("胸痛")) {
                        mCbEcgNervous.setVisibility(View.VISIBLE);
                        mCbEcgNervous.setChecked(true);
                        mCbEcgNervous.setClickable(false);
                    }
                }
            }

            // A note like "心慌\n" splits into one element because split drops trailing empty
            // strings, so notes[1] throws; the catch logs it and leaves the description empty.
            try {
                if (!TextUtils.isEmpty(notes[1])) {
                    mEtDes.setText(notes[1]);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (!TextUtils.isEmpty(note)) {
            mEtDes.setText(note);
        }
    }

    @Override
    public void finishAllActivities() {
        // Results are observed on the main thread, so these fields are written on the UI thread.
        ModelSubscriber<DoctorBean> subscriber = new ModelSubscriber<DoctorBean>() {
            @Override
            public void onNext(DoctorBean model) {
                setDoctor(model);
            }

            @Override
            public void onCompleted() {
                // do nothing
            }

            public void setDoctor(DoctorBean doctor) {
                EcgAskActivity.this.doctor = doctor;
                // From here on remark is the doctor's own huid, which submitAction and
                // startEcgConsult send to the server.
                EcgAskActivity.this.remark = EcgAskActivity.this.doctor.getHuid();
            }
        };
        // Loads on the io scheduler and delivers on the main thread; the loading view is attached
        // only after subscribe is called.
        new DoctorLoader(remark)
                .load()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    protected void onDeleteSuccess() {
        // Nothing is sent unless initTags passes; initTags shows the message for the first missing
        // input itself.
        if (initTags()) {
            FirstAskModel model = new FirstAskModel();
            model.setSubject(initDurations());
            model.setEcg_help(mEtHelp.getText().toString().trim());
            model.setEcg_result(result);
            model.setMeasure_time(measureTime);
            model.setAge(age);
            model.setSex(sex);
            model.setName(name);
            doSubmit(model);
        }
    }

    @NonNull
    private String initDurations() {
        String s = "";
        // Ticked labels are trimmed and joined with commas in checkBoxes order, then a comma and
        // the trimmed description are always appended. Example: only normal ticked with label "正常"
        // and description "ok" gives "正常,ok"; if every ticked label is empty the result starts
        // with a comma.
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                String text = checkBoxes.get(i).getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    if (!TextUtils.isEmpty(s)) {
                        s += "," + text;
                    } else {
                        s += text;
                    }
                }
            }
        }
        s += "," + mEtDes.getText().toString().trim();
        return s;
    }

    private boolean initTags() {
        boolean allowNext = false;
        // Checks stop at the first failure: at least one box, then the description, then the help
        // request; trimmed text is tested, so whitespace-only input fails. The prompts ask for an
        // ECG description, for how the patient felt while measuring, and for the help wanted from
        // the doctor.
        if (!mCbEcgNormal.isChecked() && !mCbEcgNervous.isChecked() && !mCbEcgStethalgia.isChecked() && !mCbEcgTightness.isChecked()) {
            showMessage("请选择您的心电图描述");
        } else if (TextUtils.isEmpty(mEtDes.getText().toString().trim())) {
            showMessage("请填写您测量心电图时的感受");
        } else if (TextUtils.isEmpty(mEtHelp.getText().toString().trim())) {
            showMessage("请填写您需要医生提供的帮助");
        } else {
            allowNext = true;
        }
        return allowNext;
    }

    @Override
    protected void doSubmit(FirstAskModel model) {
        // The chat login is ensured before the consult chain sends its first message.
        ChatHelper.ensureEmLogin();
        startEcgConsult(model);
    }

    @Override
    protected void submitAction() {
        // Lists the ECG chats between this user and the doctor in remark, then cancels the first
        // one returned; a failed list response becomes an ApiError instead of a cancel call.
        patientApi.getEcgChatsByPatient(user.getBean().getHuid(), remark, null)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> {
                    if (r.isSuccessful()) {
                        return patientApi.performEcgChatAction(r.body().get(0).getHuid(), "cancel");
                    } else {
                        return Observable.error(new ApiError("error", true));
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ResponseOKModel>>(activity) {
                    @Override
                    public void onNext(Response<ResponseOKModel> r) {
                        // A failed cancel response is routed to onError, so the event, message and
                        // finish only follow a successful call.
                        if (!r.isSuccessful()) {
                            onError(new ApiError("error", true));
                            return;
                        }
                        // Posts ChatParams(false) for EventBus subscribers; the message says the
                        // order was cancelled and a refund will follow.
                        EventBus.getDefault().post(new ChatParams(false));
                        showMessage("取消订单成功,将为您退款");
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }
                });
    }

    protected void startEcgConsult(final FirstAskModel model) {
        EcgPostBean bean = new EcgPostBean();
        bean.doctor_huid = remark;
        bean.ecg_huid = ecgHuid;

        // The lookup is by doctor and ECG id with no patient id. A non-empty list is reused;
        // otherwise the chat is created from EcgPostBean and looked up again, and a failed create
        // ends the chain with an ApiError saying the ECG consult could not be started.
        patientApi.getEcgChatsByPatient(null, remark, ecgHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> {
                    if (r.isSuccessful() && !r.body().isEmpty()) {
                        return Observable.just(r);
                    }
                    return patientApi.postEcgChat(bean)
                            .flatMap(r2 -> {
                                if (r2.isSuccessful()) {
                                    return patientApi.getEcgChatsByPatient(null, remark, ecgHuid);
                                } else {
                                    return Observable.error(new ApiError("开启ecg咨询失败！", true));
                                }
                            });
                })
                .flatMap(r -> {
                    // The question goes into the first chat in the list, addressed to that chat's
                    // doctor huid, with the chatType set in releaseOnce.
                    PatientsConsultChatModel t = r.body().get(0);
                    return ConsultMessageSender.sendEcgAsk(t, t.getDoctor().getHuid(), model, chatType);
                })
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(PatientsConsultChatModel -> patientApi.getEcgChatsByPatient(null, remark, ecgHuid))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity) {
                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> r) {
                        onChatReady(r);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    // Posts IntHolder(3), opens EcgChattingActivity with the first chat as "trans"
                    // and a one-item list holding ecgHuid as "allEcgItemBean", then closes this
                    // screen and sets submitting.
                    public void onChatReady(Response<List<PatientsConsultChatModel>> r) {
                        hideLoading();
                        EventBus.getDefault().post(new IntHolder(3));
                        PatientsConsultChatModel t = r.body().get(0);
                        ecgDataList = new ArrayList<>();
                        ecgDataList.add(ecgHuid);
                        Intent intent = new Intent();
                        intent.setClass(activity, EcgChattingActivity.class);
                        intent.putExtra("trans", t);
                        intent.putExtra("allEcgItemBean", ecgDataList);
                        startActivity(intent);
                        EcgAskActivity.this.finish();
                        submitting = true;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking normal clears the other three; ticking any other box clears normal. Those
        // setChecked(false) calls re-enter this method with isChecked false, which changes
        // nothing, so the calls do not loop.
        if (buttonView.getId() == R.id.cb_ecg_normal && isChecked) {
            if (isChecked) {
                mCbEcgStethalgia.setChecked(false);
                mCbEcgNervous.setChecked(false);
                mCbEcgTightness.setChecked(false);
            }
        } else {
            if (isChecked) {
                mCbEcgNormal.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch adds only the two speech icons,
        // each starting a SpeechInputHelper bound to its text field.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_speech_des:
                new SpeechInputHelper(activity, mEtDes);
                break;
            case R.id.iv_speech_help:
                new SpeechInputHelper(activity, mEtHelp);
                break;
        }
    }
}
