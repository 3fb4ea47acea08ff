package com.prilerix.patient.section.ecg_override.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.section.ecg_override.EcgHistoryOverride;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The ECGs of one calendar day in the history pager. With listType 10000 or 10001 (choosing ECGs
 * to send) a tap ticks the row and adds its huid to the screen's selection; otherwise a tap opens
 * the ECG. A long press goes to the OnItemLongClickListener.
 */
public class EcgAdapter extends BaseAdapter {

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, RealmPatientEcgObject object);
    }

    private final ArrayList<RealmPatientEcgObject> items;
    private final int listType;
    private OnItemLongClickListener longClickListener;

    public EcgAdapter(ArrayList<RealmPatientEcgObject> items, int listType) {
        this.items = items == null ? new ArrayList<RealmPatientEcgObject>() : items;
        this.listType = listType;
    }

    public void setOnLvLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    private boolean isSelectMode() {
        return listType == 10000 || listType == 10001;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RealmPatientEcgObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_ecg_list, null);
        final RealmPatientEcgObject object = items.get(position);

        view.findViewById(R.id.view_top).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_item_ecghistory_bpm)).setText("" + object.getBpm());
        ((TextView) view.findViewById(R.id.tv_item_ecghistory_state)).setText(stateText(object.getResult_type()));
        ((TextView) view.findViewById(R.id.tv_item_ecghistory_read_state))
                .setText(TextUtils.equals(object.getRead_type(), "UNREAD") ? "未 读" : "已 读");
        boolean auto = object.getResult_type() != null && object.getResult_type().startsWith("AUTO_");
        ((TextView) view.findViewById(R.id.tv_item_identity)).setText(auto ? "自动" : "医生");
        view.findViewById(R.id.tv_item_identity).setBackgroundResource(auto ? R.drawable.bg_tv_identity_auto : R.drawable.bg_tv_identity_doctor);
        view.findViewById(R.id.ll_lable_bg).setBackgroundResource(labelBackground(object.getResult_type()));
        ((TextView) view.findViewById(R.id.tv_ecgitem_date)).setText(timeText(object));
        loadThumb(context, object, (ImageView) view.findViewById(R.id.iv_ecghistory_thumb));

        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_ecg_select);
        final ArrayList<String> selection = context instanceof EcgHistoryOverride
                ? ((EcgHistoryOverride) context).selectedEcgs : null;
        checkBox.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selection != null && selection.contains(object.getHuid()));
        checkBox.setClickable(false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMode()) {
                    if (selection == null) {
                        return;
                    }
                    if (selection.contains(object.getHuid())) {
                        selection.remove(object.getHuid());
                        checkBox.setChecked(false);
                    } else {
                        selection.add(object.getHuid());
                        checkBox.setChecked(true);
                    }
                } else {
                    // Paying for a reading later marks this object read and refreshes this list.
                    EhcPatientApplication.getInstance().setEcgObject(object);
                    EhcPatientApplication.getInstance().setAdapter(EcgAdapter.this);
                    ShowEcgNewActivity.start(context, object.getHuid());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, position, object);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private static String stateText(String resultType) {
        if (resultType == null) {
            return "待读";
        }
        switch (resultType) {
            case "NORMAL":
                return "正常";
            case "AUTO_NORMAL":
                return "未见房颤";
            case "ABNORMAL":
            case "AUTO_ABNORMAL":
                return "异常";
            case "SERIOUS":
                return "需就诊";
            case "AUTO_SERIOUS":
                return "疑似房颤";
            case "INVALID":
            case "AUTO_INVALID":
                return "无效";
            default:
                return "待读";
        }
    }

    /** The label's colour, as in EcgListAdatper. */
    private static int labelBackground(String resultType) {
        switch (resultType == null ? "" : resultType) {
            case "NORMAL":
            case "AUTO_NORMAL":
                return R.drawable.bg_ll_label_nomal;
            case "ABNORMAL":
                return R.drawable.bg_ll_label_abnormal;
            case "AUTO_ABNORMAL":
            case "SERIOUS":
            case "AUTO_SERIOUS":
                return R.drawable.bg_ll_label_visit;
            default:
                return R.drawable.bg_ll_label_unknow;
        }
    }

    /** "HH:mm" of the measure time plus the member's name, or 我 for the user's own ECG. */
    private static String timeText(RealmPatientEcgObject object) {
        String time = object.getMeasure_time();
        String text = time == null ? "" : time;
        try {
            text = new SimpleDateFormat("HH:mm", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
        } catch (ParseException | NullPointerException e) {
            // the raw text stays
        }
        return text + "　" + (object.getMember() != null ? object.getMember().getName() : "我");
    }

    private static void loadThumb(Context context, RealmPatientEcgObject object, ImageView thumb) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String url = ImageUrls.getInstance().getEcgThumbUrl(
                EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid(), object.getHuid());
        Glide.with(context).load(url)
                .error(R.drawable.doctor_patient_particulars_calendar_default2x)
                .placeholder(R.drawable.doctor_patient_particulars_calendar_default2x)
                .into(thumb);
    }
}
