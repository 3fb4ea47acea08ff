/*
 * Runs the name-and-sex step of the append-info flow, reading and writing the shared fields name
 * and sex on the host AppendInfoActivity. initData fills the form from the host. Tapping either
 * row layout picks a sex through setSex, which writes the host at once. Next checks the form,
 * stores the trimmed name and asks the host for step 1.
 */
package com.prilerix.patient.section.appendinfo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.appendinfo.AppendInfoActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class AppendInfoFirstFragment extends BaseLayoutFragment implements View.OnClickListener {

    @InjectView(R.id.et_user_name)
    EditText mEtUserName;
    @InjectView(R.id.riv_man_icon)
    RoundedImageView mRivManIcon;
    @InjectView(R.id.rb_sex_man)
    RadioButton mRbSexMan;
    @InjectView(R.id.riv_woman_icon)
    RoundedImageView mRivWomanIcon;
    @InjectView(R.id.rb_sex_woman)
    RadioButton mRbSexWoman;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    @InjectView(R.id.rl_sex_man)
    RelativeLayout mRlSexMan;
    @InjectView(R.id.rl_sex_woman)
    RelativeLayout mRlSexWoman;

    public AppendInfoFirstFragment() {
    }

    @Override
    public int refresh() {
        return R.layout.fragment_append_info_first;
    }


    /**
     * Starts from the host's values (none when registering, the user's own when editing).
     */
    @Override
    public void initData() {
        super.initData();
        AppendInfoActivity host = (AppendInfoActivity) activity;
        mEtUserName.setText(host.name);
        // Without a stored sex both radio buttons keep their layout state, so Next refuses until a
        // row is tapped.
        if (host.hasSex()) {
            // Any stored value other than "M" selects the woman row, and setSex then rewrites the
            // host's sex as "F".
            setSex(TextUtils.equals(host.sex, "M"));
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBtnNext.setOnClickListener(this);
        mRlSexMan.setOnClickListener(this);
        mRlSexWoman.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Trimming means a name made only of spaces counts as empty.
                String name = mEtUserName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showMessage("请填写姓名");
                } else if (!mRbSexMan.isChecked() && !mRbSexWoman.isChecked()) {
                    showMessage("请选择性别");
                } else {
                    ((AppendInfoActivity) activity).name = name;
                    ((AppendInfoActivity) activity).showStep(1);
                }
                break;
            case R.id.rl_sex_man:
                setSex(true);
                break;
            case R.id.rl_sex_woman:
                setSex(false);
                break;
        }
    }

    /**
     * Keeps the two radio buttons mutually exclusive and the host's sex in step with them, as the
     * code "M" or "F" that the second step reads for its icon.
     */
    private void setSex(boolean IsMan) {
        //不考虑中性
        mRbSexMan.setChecked(IsMan);
        mRbSexWoman.setChecked(!IsMan);

        ((AppendInfoActivity) activity).sex = IsMan ? "M" : "F";
    }
}
