/*
 * Shared form for creating or editing one member: name, sex, birthday and an avatar picked from a
 * fixed icon set. onCreate inflates the layout and binds the views, then runs three overridable
 * hooks in a fixed order. refresh does subclass setup, loadMore attaches listeners, and
 * parseCachedUser copies mUser into the fields or creates an empty one. The title's right action
 * validates the fields, writes them into mUser and hands it to the subclass's save. The avatar
 * choice is written into mUser as soon as it is picked, not at save time.
 */
package com.prilerix.patient.section.aboutme.users;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.util.LayoutUtils;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.UserAvatarIcons;
import com.prilerix.patient.section.aboutme.users.adapter.UserIconAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public abstract class UsersManagerActivity extends EhcapBaseActivity
        implements View.OnClickListener, CommonTitleView.OnBackClickListener, CommonTitleView.OnRightClickListener, UserIconAdapter.OnItemClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_icon)
    TextView mTvIcon;
    @InjectView(R.id.et_icon)
    TextView mEtIcon;
    @InjectView(R.id.riv_icon)
    RoundedImageView mRivIcon;
    @InjectView(R.id.ll_icon)
    RelativeLayout mLlIcon;
    @InjectView(R.id.et_name)
    EditText mEtName;
    @InjectView(R.id.ll_name)
    LinearLayout mLlName;
    @InjectView(R.id.et_sex)
    TextView mEtSex;
    @InjectView(R.id.ll_sex)
    LinearLayout mLlSex;
    @InjectView(R.id.et_birthday)
    TextView mEtBirthday;
    @InjectView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @InjectView(R.id.btn_delete)
    Button mBtnDelete;
    protected UserMemberModel mUser;
    private String[] mBirthdayParts;
    private Dialog mIconDialog;
    private UserIconAdapter mIconAdapter;
    private RecyclerView mRvIcons;
    private List<Integer> mIconResIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_manager);
        // Views must be bound before the hooks, since every hook touches the injected fields.
        ButterKnife.inject(this);
        refresh();
        loadMore();
        parseCachedUser();
    }

    /**
     * Empty here; subclasses override it to adjust the form and, when editing, to set mUser before
     * parseCachedUser reads it.
     */
    protected void refresh() {

    }

    protected void loadMore() {
        mCtvTitle.setOnBackClickListener(this);
        mCtvTitle.setOnRightClickListener(this);
        mLlIcon.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlBirthday.setOnClickListener(this);
    }

    protected void parseCachedUser() {
        if (mUser != null) {
            mEtName.setText(mUser.getName());
            mEtSex.setText(mUser.getSex_t());
            mEtBirthday.setText(mUser.getBirthday());
            // The stored image value is turned into a drawable id through
            // UserAvatarIcons.toIconResId.
            mRivIcon.setImageResource(UserAvatarIcons.toIconResId(mUser.getImage()));
        }

        // Guarantees a non-null mUser for onItemClick and onRightClick, which write into it
        // directly.
        if (mUser == null) {
            mUser = new UserMemberModel();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_icon:
                showIconDialog();
                break;
            case R.id.ll_sex:
                UiHelper.showSexSelectorForView(activity, mEtSex);
                break;
            case R.id.ll_birthday:
                String birthday = mEtBirthday.getText().toString().trim();
                //空的话，给以默认值
                if (TextUtils.isEmpty(birthday)) {
                    // With no birthday yet, the picker opens on 1980-01-01; DatePickerDialog
                    // months are zero-based, so 0 means January and the callback adds 1 back.
                    new DatePickerDialog(this, R.style.DatePickerDialog, (view1, year, month, dayOfMonth) -> {
                        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                        mEtBirthday.setText(date);
                    }, 1980, 0 , 1).show();
                } else { //非空，给以已有值
                    // Expects year-month-day text with three numeric parts, as the callbacks write
                    // it. For example, "1990-5-17" opens the picker at 1990, month index 4, day
                    // 17, and choosing that date writes "1990-5-17" back, without zero padding.
                    mBirthdayParts = birthday.split("-");
                    new DatePickerDialog(this, R.style.DatePickerDialog, (view1, year, month, dayOfMonth) -> {
                        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                        mEtBirthday.setText(date);
                    }, Integer.parseInt(mBirthdayParts[0]), Integer.parseInt(mBirthdayParts[1]) - 1, Integer.parseInt(mBirthdayParts[2])).show();
                }
                break;
        }
    }

    private void showIconDialog() {
        try {
            mIconDialog = new Dialog(activity, R.style.paydialog);
            // The dialog sits at the bottom of the window and lays the icons out in a three-column
            // grid.
            mIconDialog.getWindow().setGravity(Gravity.BOTTOM);
            View view = View.inflate(activity, R.layout.item_users_manager_icon, null);
            mRvIcons = (RecyclerView) view.findViewById(R.id.gv_icon);
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            mRvIcons.setLayoutManager(manager);
            mIconAdapter = new UserIconAdapter(activity);
            mRvIcons.setAdapter(mIconAdapter);
            mIconResIds = Arrays.asList(UserAvatarIcons.avatarResIds);
            mIconAdapter.setIcons(mIconResIds);
            mIconDialog.setCancelable(true);
            // The content view is set after show, with layout params sized to the screen width by
            // LayoutUtils.
            mIconDialog.show();
            ViewGroup.LayoutParams layoutParams = LayoutUtils.createScreenWidthParams(activity);
            mIconDialog.setContentView(view, layoutParams);
            mIconAdapter.setOnitemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // Checks run in the order name, sex, birthday, and only the first empty one is reported;
        // nothing is saved until all three are filled.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showMessage("请填写姓名");
        } else if (TextUtils.isEmpty(mEtSex.getText().toString().trim())) {
            showMessage("请选择性别");
        } else if (TextUtils.isEmpty(mEtBirthday.getText().toString().trim())) {
            showMessage("请选择生日");
        } else {
            mUser.setName(mEtName.getText().toString().trim());
            // The label "男" maps to "M"; any other non-empty sex text maps to "F".
            mUser.setSex(mEtSex.getText().toString().trim().equals("男") ? "M" : "F");
            mUser.setBirthday(mEtBirthday.getText().toString().trim());
            save(mUser);
        }
    }

    /**
     * Each subclass passes the filled model to its own presenter.
     */
    protected abstract void save(UserMemberModel user);

    @Override
    public void onItemClick(View view, int position) {
        // Hides the placeholder and shows the chosen image, as the edit screen does from the
        // start.
        mEtIcon.setVisibility(View.GONE);
        mRivIcon.setVisibility(View.VISIBLE);
        // The position indexes mIconResIds, the same list given to the adapter, so the image shown
        // matches the tapped cell; mUser stores the value from UserAvatarIcons.toIconIndex
        // instead.
        mRivIcon.setImageResource(mIconResIds.get(position));
        mUser.setImage(UserAvatarIcons.toIconIndex(position));
        mIconDialog.dismiss();
    }
}
