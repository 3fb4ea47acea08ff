/*
 * Shows ECG recordings as rows of a recycler list. createHolder inflates one row and wraps it in
 * MyViewHolder. That holder's bindItem fills the row from a RealmPatientEcgObject through three
 * helpers: bindLabels for the result tag, read state and heart rate; bindDate for the measure time
 * and member name; and loadThumb for the thumbnail. bindItem also hooks a refresh callback on the
 * object, which swaps an updated copy into the adapter's items and redraws the row while the
 * holder still shows it. The context passed in must be an Activity, because loadThumb casts it.
 */
package com.prilerix.patient.section.ecg_override.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EcgListAdatper extends RecyclerListAdapter<RealmPatientEcgObject> {

    public EcgListAdatper(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<RealmPatientEcgObject>.ItemViewHolder createHolder(ViewGroup parent) {
        // The row is inflated without a parent, so it is not attached here; the list attaches it
        // when it places the holder.
        View v = android.view.View.inflate(context, R.layout.item_ecg_list, null);
        return new MyViewHolder(v);
    }

    /**
     * Holds one row's views. The InjectView fields are filled by ButterKnife.inject in the
     * constructor, and they stay non-private because the injector assigns them directly.
     */
    public class MyViewHolder extends RecyclerListAdapter<RealmPatientEcgObject>.ItemViewHolder {
        @InjectView(R.id.view_top)
        View mViewTop;
        @InjectView(R.id.cb_ecg_select)
        CheckBox mCbEcgSelect;
        @InjectView(R.id.iv_ecg_historyheader)
        LinearLayout mIvEcgHistoryheader;
        @InjectView(R.id.iv_ecghistory_thumb)
        ImageView ivThumb;
        @InjectView(R.id.tv_item_ecghistory_bpm)
        TextView bpm;
        @InjectView(R.id.ic_icon_ecg_report)
        ImageView mIcIconEcgReport;
        @InjectView(R.id.tv_item_ecghistory_read_state)
        TextView tvReadState;
        @InjectView(R.id.rl_ecg_item_container)
        LinearLayout mRlEcgItemContainer;
        @InjectView(R.id.rl_item)
        RelativeLayout mRlItem;
        @InjectView(R.id.tv_item_identity)
        TextView tvIdentity;
        @InjectView(R.id.tv_item_ecghistory_state)
        TextView state;
        @InjectView(R.id.ll_lable_bg)
        LinearLayout llBg;
        @InjectView(R.id.tv_ecgitem_date)
        TextView mTvEcgitemDate;

        /**
         * The object most recently passed to bindItem. A refresh callback compares it with the
         * object it was registered on to tell whether this holder has since been rebound to
         * another row.
         */
        private RealmPatientEcgObject boundItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindItem(final RealmPatientEcgObject object, final int position) {
            boundItem = object;
            // Only the first row hides the top spacer, and INVISIBLE keeps the spacer's space, so
            // row heights stay equal.
            if (position == 0) {
                mViewTop.setVisibility(View.INVISIBLE);
            } else {
                mViewTop.setVisibility(View.VISIBLE);
            }
            // The listener captures the position and object of this binding, not the holder's
            // later state, so a callback that arrives after a rebind still refers to the original
            // row slot.
            object.setOnRefreshListener(new RealmPatientEcgObject.OnRefreshListener() {
                @Override
                public void onRefresh(RealmPatientEcgObject newObject) {
                    RealmPatientEcgObject currentItem = null;
                    try {
                        // If the list has shrunk below the stored position, the lookup throws. The
                        // exception is printed, currentItem stays null and the refresh is dropped.
                        currentItem = items.get(position);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // A matching measure_time shows the slot still holds the same recording, so it
                    // is replaced. The views are redrawn only while this holder still shows that
                    // object; a holder reused for another row is left alone.
                    if (currentItem != null
                            && TextUtils.equals(newObject.getMeasure_time(), currentItem.getMeasure_time())) {
                        items.set(position, newObject);
                        if (boundItem == object) {
                            bindLabels(newObject, bpm, state, tvReadState, llBg, tvIdentity);
                            bindDate(newObject);
                            loadThumb(newObject, ivThumb);
                        }
                    }
                }
            });
            // The row is first drawn from the object at hand; later redraws happen only through
            // the callback above.
            bindLabels(object, bpm, state, tvReadState, llBg, tvIdentity);
            bindDate(object);
            loadThumb(object, ivThumb);
        }

        /**
         * Each known result type picks a label background, a source tag and a state text. Types
         * with the AUTO_ prefix get the automatic tag and the others get the doctor tag. Any other
         * value, including null, falls to the last branch, with the unknown background and the
         * pending text.
         */
        private void bindLabels(RealmPatientEcgObject object, TextView bpm, TextView state, TextView tvReadState, LinearLayout llBg, TextView tvIdentity) {
            if (TextUtils.equals(object.getResult_type(), "NORMAL")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_nomal);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
                tvIdentity.setText("医生");
                state.setText("正常");
            } else if (TextUtils.equals(object.getResult_type(), "AUTO_NORMAL")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_nomal);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
                tvIdentity.setText("自动");
                state.setText("未见房颤");
            } else if (TextUtils.equals(object.getResult_type(), "ABNORMAL")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_abnormal);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
                tvIdentity.setText("医生");
                state.setText("异常");
            } else if (TextUtils.equals(object.getResult_type(), "AUTO_ABNORMAL")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_visit);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
                tvIdentity.setText("自动");
                state.setText("异常");
            } else if (TextUtils.equals(object.getResult_type(), "SERIOUS")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_visit);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
                tvIdentity.setText("医生");
                state.setText("需就诊");
            } else if (TextUtils.equals(object.getResult_type(), "AUTO_SERIOUS")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_visit);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
                tvIdentity.setText("自动");
                state.setText("疑似房颤");
            } else if (TextUtils.equals(object.getResult_type(), "INVALID")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_unknow);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
                tvIdentity.setText("医生");
                state.setText("无效");
            } else if (TextUtils.equals(object.getResult_type(), "AUTO_INVALID")) {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_unknow);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
                tvIdentity.setText("自动");
                state.setText("无效");
            } else {
                llBg.setBackgroundResource(R.drawable.bg_ll_label_unknow);
                tvIdentity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
                tvIdentity.setText("自动");
                state.setText("待读");
            }
            // The read state first follows read_type: UNREAD gives the unread text, and any other
            // value gives the in-progress text.
            try {
                if(TextUtils.equals(object.getRead_type(), "UNREAD")){
                    tvReadState.setText("未 读");
                    tvReadState.setTextColor(Color.parseColor("#666666"));
                }else {
                    tvReadState.setText("读图中");
                    tvReadState.setTextColor(Color.BLACK);
                    // The later call wins, so the label is grey in both branches.
                    tvReadState.setTextColor(Color.parseColor("#666666"));
                }
                // A doctor-issued result type replaces that text with the read text, whatever
                // read_type said; for example, read_type UNREAD with result type NORMAL ends as
                // read. A null result type makes the switch throw, and that is caught after the
                // read_type text is already set.
                switch (object.getResult_type()) {
                    case "INVALID":
                    case "NORMAL":
                    case "ABNORMAL":
                    case "SERIOUS":
                        tvReadState.setText("已 读");
                        tvReadState.setTextColor(Color.parseColor("#666666"));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Sits outside the try, so the heart rate is shown even when the read-state block
            // fails.
            bpm.setText("" + object.getBpm());
        }

        /**
         * Builds the thumbnail URL from the current user's huid and the recording's huid, and
         * shows a default image both while loading and on failure.
         */
        private void loadThumb(RealmPatientEcgObject one, ImageView ivThumb) {
            EhPatient user = EhcPatientApplication.getInstance().getCurrentUser();
            String url = ImageUrls.getInstance().getEcgThumbUrl(user.getBean().getHuid(), one.getHuid());
            // Glide is not started for an Activity that is finishing; the cast requires the
            // adapter's context to be an Activity.
            if (!((Activity) context).isFinishing()) {
                Glide.with(ivThumb.getContext()).load(url)
                        .error(R.drawable.doctor_patient_particulars_calendar_default2x)
                        .placeholder(R.drawable.doctor_patient_particulars_calendar_default2x)
                        .into(ivThumb);
            }
        }

        /**
         * Turns measure_time from year-month-day with seconds into month-day with hours and
         * minutes. It then appends a full-width space and either the member's name or 我.
         */
        private void bindDate(RealmPatientEcgObject one) {
            String time = one.getMeasure_time();
            SimpleDateFormat form1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat form = new SimpleDateFormat("MM月dd日 HH:mm");
            try {
                // A time in any other pattern throws ParseException, which is printed. The date
                // view then keeps whatever text it showed before, which may come from an earlier
                // row.
                Date date = form1.parse(time);
                String result = form.format(date);
                if (!TextUtils.isEmpty(time)) {
                    // Without a member, the suffix is 我 (me) instead of a name.
                    if (one.getMember() != null) {
                        result = result + "　" + one.getMember().getName();
                    } else {
                        result = result + "　我";
                    }
                    mTvEcgitemDate.setText(result);
                }
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
