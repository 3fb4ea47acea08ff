/*
 * Abstract base for the general first-question screen. refresh inflates activity_ask_new and binds
 * AskActivity's fields with findViewById, loadMore adds click listeners for the four speech icons,
 * and onClick starts a SpeechInputHelper for the text field next to the icon tapped. Being
 * abstract, it is only used through subclasses.
 */
package com.prilerix.patient.section.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.Manager.SpeechInputHelper;
import com.zhy.view.flowlayout.FlowLayout;

public abstract class FirstAskActivity extends AskActivity {

    @Override
    protected void refresh() {
        setContentView(R.layout.activity_ask_new);

        titleView = (CommonTitleView) findViewById(R.id.ctv_title);
        subjectEdit = (EditText) findViewById(R.id.et_ask_status);
        gridView = (GridView) findViewById(R.id.gv_ask_time);
        treatmentEdit = (EditText) findViewById(R.id.et_ask_des);
        tagLayout = (FlowLayout) findViewById(R.id.flow);
        medicineEdit = (EditText) findViewById(R.id.et_ask_medicine);
        allergyEdit = (EditText) findViewById(R.id.et_ask_allergy);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // The icon fields bind to speech-button ids as named: ecgIcon to status, albumIcon to
        // description, cameraIcon to medicine, extraIcon to allergy; onClick dispatches by id, not
        // by field.
        ecgIcon = (ImageView) findViewById(R.id.iv_speech_status);
        albumIcon = (ImageView) findViewById(R.id.iv_speech_des);
        cameraIcon = (ImageView) findViewById(R.id.iv_speech_medicine);
        extraIcon = (ImageView) findViewById(R.id.iv_speech_allergy);
    }

    @Override
    protected void loadMore() {
        // The icons are set in refresh, so this must run after it or the listener calls would hit
        // null fields.
        super.loadMore();
        ecgIcon.setOnClickListener(this);
        albumIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        extraIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick handles the base class's own views; ids not in the switch pass through
        // untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_speech_status:
                new SpeechInputHelper(activity, subjectEdit);
                break;
            case R.id.iv_speech_des:
                new SpeechInputHelper(activity, treatmentEdit);
                break;
            case R.id.iv_speech_medicine:
                new SpeechInputHelper(activity, medicineEdit);
                break;
            case R.id.iv_speech_allergy:
                new SpeechInputHelper(activity, allergyEdit);
                break;
        }
    }
}
