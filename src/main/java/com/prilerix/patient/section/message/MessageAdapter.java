/*
 * Lists push message categories, one row per PushMessageModel. Each row shows a title and icon
 * chosen by the message type, an unread dot, the creation time and the alert text. Tapping a row
 * opens SystemMessageActivity for that type through the "type" intent extra. If the row is marked
 * unread, the tap also marks that type as read in the local database and posts two EventBus
 * events, so other screens can clear their unread markers.
 */
package com.prilerix.patient.section.message;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.bean.PatientStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    /**
     * May be null. getCount treats null and empty alike, so the list shows no rows until
     * setMessages supplies data.
     */
    public List<PushMessageModel> messages;


    /**
     * Keeps the caller's list reference instead of copying it, then redraws the visible rows.
     */
    public void setMessages(List<PushMessageModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null && !messages.isEmpty() ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // getCount bounds position, so messages is non-null whenever the list asks for a row.
        PushMessageModel model = messages.get(position);
        String type = null;

        // Rows are recycled, so each field set below is set again for every position, including
        // the click listener.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_fragment_message, null);
        }

        CircleImageView iconView = (CircleImageView) convertView.findViewById(R.id.iv_item_message_icon);
        TextView alertView = (TextView) convertView.findViewById(R.id.tv_item_message_alert);
        TextView typeView = (TextView) convertView.findViewById(R.id.tv_item_message_title);
        TextView dateView = (TextView) convertView.findViewById(R.id.tv_message_date);
        // The unread dot follows displayUnReadIcon on every bind, so a recycled row does not keep
        // another row's dot.
        convertView.findViewById(R.id.rl_item_quiz_rect).setVisibility(model.displayUnReadIcon ? View.VISIBLE : View.GONE);
        Log.e("MessageExternalAdapter","条目"+model.getHuid()+" 显示红点="+model.displayUnReadIcon);
        if (model != null) {
            type = model.getType();
            // Maps each known type code to a fixed title text and a bundled drawable loaded
            // through Picasso. CARE and HEALTH_GUARD share one icon.
            switch (type) {
                case "CHAT":
                    typeView.setText("聊天咨询");
                    Picasso.with(parent.getContext()).load(R.drawable.message_consult).into(iconView);
                    break;
                case "ECG":
                    typeView.setText("心电报告");
                    Picasso.with(parent.getContext()).load(R.drawable.message_ecg).into(iconView);
                    break;
                case "TRADE":
                    typeView.setText("赠送优惠券");
                    Picasso.with(parent.getContext()).load(R.drawable.coupons_title).into(iconView);
                    break;
                case "GREEN":
                    typeView.setText("名医预约");
                    Picasso.with(parent.getContext()).load(R.drawable.message_green).into(iconView);
                    break;
                case "ICE":
                    typeView.setText("120急救");
                    Picasso.with(parent.getContext()).load(R.drawable.message_120).into(iconView);
                    break;
                case "SYSTEM":
                    typeView.setText("系统消息");
                    Picasso.with(parent.getContext()).load(R.drawable.my_set).into(iconView);
                    break;
                case "SHOP":
                    typeView.setText("在线商城");
                    Picasso.with(parent.getContext()).load(R.drawable.message_mall).into(iconView);
                    break;
                case "CARE":
                    typeView.setText("亲情关联");
                    Picasso.with(parent.getContext()).load(R.drawable.my_family).into(iconView);
                    break;
                case "HEALTH_GUARD":
                    typeView.setText("系统提醒");
                    Picasso.with(parent.getContext()).load(R.drawable.my_family).into(iconView);
                    break;
            }
            dateView.setText(model.getCreate_time());
            alertView.setText(model.getAlert());
        }
        // Copies type into a local that is never reassigned, because the lambda can only capture
        // effectively final locals.
        String finalType = type;
        convertView.setOnClickListener(v -> {
            Intent intent =new Intent();
            intent.setClass(parent.getContext(), SystemMessageActivity.class);
            intent.putExtra("type", finalType);
            ((Activity)parent.getContext()).startActivity(intent);
            // Read-state side effects run only for unread rows. The database update by type comes
            // first. Then a PatientStatus with enabled false is posted, followed by an
            // OnPushRefreshEvent carrying the type and shouldDisplyUnreadIcon false.
            if(model.displayUnReadIcon){
                DbHelper.updatePushStatusByType(model.getType());
                OnPushRefreshEvent onPushRefreshEvent =new OnPushRefreshEvent();
                PatientStatus patientStatus = new PatientStatus();
                patientStatus.enabled= false;
                onPushRefreshEvent.pushType=finalType;
                onPushRefreshEvent.shouldDisplyUnreadIcon = false;
                EventBus.getDefault().post(patientStatus);
                EventBus.getDefault().post(onPushRefreshEvent);
            }

        });
        return convertView;
    }
}
