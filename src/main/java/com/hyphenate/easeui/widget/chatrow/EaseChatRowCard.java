/*
 * Renders a patient card chat message. The text body supplies the symptom field. The message's ext
 * map supplies duration, treatment, medicine, allergy, BMI, ECG help and result, measure time, and
 * the patient's name, sex and age. onSetUpView reads every field, falls back to the constructor's
 * values for name, sex and age, and shows each labelled row only when its value is non-empty, with
 * the label prefix coloured. handleTextMessage drives the send-status views for outgoing messages
 * and sends read acks for incoming one-to-one messages.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_common.bean.chat.DurationEnum;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.FormatUtils;
import com.hyphenate.easeui.utils.PersonInfoUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

public class EaseChatRowCard extends EaseChatRow {
    /**
     * Opaque ARGB blue, used for every label prefix.
     */
    private static final int COLOR = 0xFF60B0E3;

    /**
     * Fallback name, sex and age from the seven-argument constructor. onSetUpView replaces each
     * one with the ext value when that value is non-empty.
     */
    private String userName;
    private String patientSex;
    private String patientAge;
    private TextView tv_info;
    private TextView tv_bmi;
    private TextView tv_subject;
    private TextView tv_time;
    private TextView tv_process;
    private TextView tv_medicine;
    private TextView tv_allergy;
    private TextView tv_help;
    private TextView tv_measure_time;
    private TextView tv_result;
    private RelativeLayout rl_subject;
    private RelativeLayout rl_time;
    private RelativeLayout rl_process;
    private RelativeLayout rl_medicine;
    private RelativeLayout rl_allergy;
    private RelativeLayout rl_help;
    private RelativeLayout rl_measure_time;
    private RelativeLayout rl_result;
    private LinearLayout ll_bmi;
    private LinearLayout ll_introduce;
    private TextView tv_hint;

    public EaseChatRowCard(Context context, EMMessage message, int position, BaseAdapter
            adapter) {
        // No fallback values are set, so name, sex and age can only come from the message ext.
        super(context, message, position, adapter);
    }

    public EaseChatRowCard(Context context, EMMessage message, int position, BaseAdapter
            adapter, String userName,String sex,String age) {
        super(context, message, position, adapter);
        this.userName = userName;
        this.patientSex = sex;
        this.patientAge = age;
        // Re-runs setup once the fallback fields are assigned. Any setup that runs while super
        // executes still sees them as null.
        onSetUpView("");

    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.ease_row_card_message, this);
    }

    @Override
    protected void onFindViewById() {
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_bmi = (TextView) findViewById(R.id.tv_bmi);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_process = (TextView) findViewById(R.id.tv_process);
        tv_medicine = (TextView) findViewById(R.id.tv_medicine);
        tv_allergy = (TextView) findViewById(R.id.tv_allergy);
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_measure_time = (TextView) findViewById(R.id.tv_measure_time);
        tv_result = (TextView) findViewById(R.id.tv_result);
        rl_subject = (RelativeLayout) findViewById(R.id.rl_subject);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_process = (RelativeLayout) findViewById(R.id.rl_process);
        rl_medicine = (RelativeLayout) findViewById(R.id.rl_medicine);
        rl_allergy = (RelativeLayout) findViewById(R.id.rl_allergy);
        rl_help = (RelativeLayout) findViewById(R.id.rl_help);
        rl_measure_time = (RelativeLayout) findViewById(R.id.rl_measure_time);
        rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        ll_bmi = (LinearLayout) findViewById(R.id.ll_bmi);
        ll_introduce = (LinearLayout) findViewById(R.id.ll_introduce);
        // Fills the views as soon as they are bound. If the fallback fields are not yet assigned,
        // only ext values appear.
        onSetUpView("");
    }

    @Override
    protected void onFindViewById(String scardId) {

    }

    @Override
    public void onSetUpView(String data) {
        // Each optional key below becomes "" when absent, and each section's emptiness test then
        // decides whether its row is shown. A present value that is not a String throws
        // ClassCastException at the cast.
        Map<String, Object> map = message.ext();
        String subject_txt = ((EMTextMessageBody) message.getBody()).getMessage();
        String time_txt = null;
        if (map.get("subject") != null) {
            String subject = (String) map.get("subject");
        }
        if (map.get("duration") == null) {
            time_txt = "";
        } else {
            time_txt = (String) map.get("duration");
        }

        String process_txt = null;
        if (map.get("treatment") == null) {
            process_txt = "";
        } else {
            process_txt = (String) map.get("treatment");
        }

        String medicine_txt = null;
        if (map.get("medicine") == null) {
            medicine_txt = "";
        } else {
            medicine_txt = (String) map.get("medicine");
        }

        String allergy_txt = null;
        if (map.get("allergy") == null) {
            allergy_txt = "";
        } else {
            allergy_txt = (String) map.get("allergy");
        }

        String bmi_txt = null;
        if (map.get("bmi") == null) {
            bmi_txt = "";
        } else {
            bmi_txt = (String) map.get("bmi");
        }

        String help_txt = null;
        if (map.get("ecg_help") == null) {
            help_txt = "";
        } else {
            help_txt = (String) map.get("ecg_help");
        }

        String result_txt = null;
        if (map.get("ecg_result") == null) {
            result_txt = "";
        } else {
            result_txt = (String) map.get("ecg_result");
        }

        String measure_time = null;
        if (map.get("measure_time") == null) {
            measure_time = "";
        } else {
            measure_time = (String) map.get("measure_time");
        }

        // A non-empty ext value takes precedence; otherwise the value kept from the constructor or
        // a previous call remains.
        patientAge = TextUtils.isEmpty((String) map.get("age")) ? patientAge : (String) map.get("age");
        patientSex = TextUtils.isEmpty((String) map.get("sex")) ? patientSex : (String) map.get("sex");
        userName = TextUtils.isEmpty((String) map.get("name")) ? userName : (String) map.get("name");


        // tv_info is left unchanged when no name is known, so sex and age are never shown on their
        // own.
        if (!TextUtils.isEmpty(userName)) {
            String name = "";
            if (!TextUtils.isEmpty(userName))
                name = userName;

            String age_txt = "";
            // Age "0", which PersonInfoUtils.getAgeByBirth returns on failure, is hidden the same
            // way as an empty age.
            if (TextUtils.isEmpty(patientAge) || TextUtils.equals(patientAge, "0"))
                age_txt = "";
            else
                age_txt = patientAge + "岁";

            String sex_txt = "";
            if (!TextUtils.isEmpty(patientSex))
                sex_txt = PersonInfoUtils.getSex(patientSex);

            // The fields are tab-separated, and an empty sex or age still leaves its tab in place.
            tv_info.setText(name + "\t" + sex_txt + "\t" + age_txt);
        }

        if (!TextUtils.isEmpty(bmi_txt)) {

            ll_bmi.setVisibility(VISIBLE);
            // A non-numeric BMI string throws NumberFormatException here; the display form comes
            // from FormatUtils.
            String bmi = FormatUtils.Double2String(Double.valueOf(bmi_txt));
            tv_bmi.setText(bmi);
        } else {

            ll_bmi.setVisibility(GONE);

        }

        if (!TextUtils.isEmpty(medicine_txt)) {

            SpannableString spannableString = new SpannableString("最近使用药物：" + medicine_txt);
            // Span end 7 covers exactly the label and its full-width colon, and flag 33 is
            // Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Each later section follows the same pattern, with
            // the end index equal to the length of its own label.
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 7, 33);
            tv_medicine.setText(spannableString);
            rl_medicine.setVisibility(VISIBLE);
        } else {
            rl_medicine.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(allergy_txt)) {
            SpannableString spannableString = new SpannableString("过敏史：" + allergy_txt);
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 4, 33);
            tv_allergy.setText(spannableString);
            rl_allergy.setVisibility(VISIBLE);


        } else {

            rl_allergy.setVisibility(GONE);

        }

        if (!TextUtils.isEmpty(subject_txt)) {
            SpannableString spannableString = new SpannableString("症状/体征：" + subject_txt);
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 6, 33);
            tv_subject.setText(spannableString);
            rl_subject.setVisibility(VISIBLE);
        } else {
            rl_subject.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(time_txt)) {

            // The ext value may be either a DurationEnum name or a duration code. A code match is
            // replaced by its name, and a name match leaves the value unchanged. Because time_txt
            // is reassigned inside the loop, later entries are compared against the replaced text.
            for (DurationEnum duration : DurationEnum.values()) {

                if (TextUtils.equals(duration.getName(), time_txt))
                    time_txt = duration.getName();
                if (TextUtils.equals(duration.getDuration(), time_txt))
                    time_txt = duration.getName();

            }

            SpannableString spannableString = new SpannableString("发病时间：" + time_txt);
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 5, 33);
            tv_time.setText(spannableString);
            rl_time.setVisibility(VISIBLE);
        } else {
            rl_time.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(process_txt)) {
            SpannableString spannableString = new SpannableString("诊治经过：" + process_txt);
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 5, 33);
            tv_process.setText(spannableString);
            rl_process.setVisibility(VISIBLE);
        } else {
            rl_process.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(help_txt)) {
            SpannableString spannableString = new SpannableString("需要帮助：" + help_txt);
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 5, 33);
            tv_help.setText(spannableString);
            rl_help.setVisibility(VISIBLE);
        } else {
            rl_help.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(measure_time)) {
            SpannableString spannableString = new SpannableString("测量时间：" + measure_time);
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 5, 33);
            tv_measure_time.setText(spannableString);
            rl_measure_time.setVisibility(VISIBLE);
            // The introduce block is hidden in both branches; only the hint follows whether a
            // measure time is present.
            ll_introduce.setVisibility(GONE);
            tv_hint.setVisibility(VISIBLE);
        } else {
            rl_measure_time.setVisibility(GONE);
            ll_introduce.setVisibility(GONE);
            tv_hint.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(result_txt)) {
            SpannableString spannableString = new SpannableString("心电图诊断：" + result_txt);
            spannableString.setSpan(new ForegroundColorSpan(COLOR), 0, 6, 33);
            tv_result.setText(spannableString);
            rl_result.setVisibility(VISIBLE);

        } else {
            rl_result.setVisibility(GONE);

        }
    }

    @Override
    protected void onBubbleClick(String data) {

    }

    @Override
    protected void onUpdateView() {

        // Refreshes the whole list, not just this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * For outgoing messages, registers the send callback and maps the status onto the progress bar
     * and status icon. CREATE and FAIL show the icon, INPROGRESS shows the progress bar, and
     * SUCCESS shows neither.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;


                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // An incoming one-to-one message that is not yet acked gets a read ack sent to its
            // sender. Group messages are skipped, and an ack failure is only logged.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(),
                            message.getMsgId());
                } catch (HyphenateException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }
}
