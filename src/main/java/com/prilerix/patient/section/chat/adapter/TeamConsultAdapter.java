/*
 * Shows team consultation summaries, one row per PatientsConsultChatModel. Each row shows the team
 * icon and name, the team leader, the last-activity date, an in-progress badge and an unread
 * indicator. The constructor pulls dateFormat from the patient component, and that must happen
 * before getView formats or parses any dates. setChatModels replaces the list and redraws it;
 * until it is called, getCount reports 0.
 */
package com.prilerix.patient.section.chat.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_model.patient.ChatStatusEnum;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class TeamConsultAdapter extends BaseAdapter {

    private List<PatientsConsultChatModel> chatModels;
    private int selectedIndex = -1;
    private TeamConsultAdapter.ChangeListener listener;
    @Inject
    public SimpleDateFormat dateFormat;

    @Override
    public Object getItem(int i) {
        return getChatModel(i);
    }

    public interface ChangeListener{

    }

    public TeamConsultAdapter() {
        // Injection here sets the dateFormat field through the generated members injector.
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);

    }

    @Override
    public int getCount() {
        // A null or empty list both report 0 rows, so getView is not called before setChatModels
        // supplies data.
        return chatModels != null && !chatModels.isEmpty() ? chatModels.size() : 0;
    }

    public PatientsConsultChatModel getChatModel(int pos) {
        return chatModels.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A layout is inflated on every call, but it is used only when no recycled view is passed
        // in.
        View inflate = View.inflate(viewGroup.getContext(), R.layout.item_team_consult, null);
        if (view == null)
            view = inflate;
        RelativeLayout rect = view.findViewById(R.id.rl_item_quiz_rect);
        TextView p_name = view.findViewById(R.id.item_quiz_p_name);
        TextView quiz_date = view.findViewById(R.id.item_quiz_p_date);
        TextView quiz_time = view.findViewById(R.id.item_quiz_p_time);
        TextView quiz_title = view.findViewById(R.id.item_quiz_titles);
        TextView status_going = view.findViewById(R.id.item_quiz_status_going);
        final RoundedImageView iv_icon = view.findViewById(R.id.iv_p_quiz_icon);
        // Colours are set again on every bind because a recycled view may arrive with other
        // values.
        p_name.setTextColor(Color.parseColor("#323232"));
        quiz_date.setTextColor(Color.parseColor("#888888"));

        PatientsConsultChatModel patientsConsultChatModel = chatModels.get(i);
        long now=System.currentTimeMillis();
        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(patientsConsultChatModel);

        /*加载头像*/
        if(manage.isTeamChat()){
            // Only team chats get the team icon and name here, falling back to "团队咨询" (team
            // consultation) when the name is null.
            iv_icon.setImageResource(R.drawable.team_photo);
            p_name.setText(patientsConsultChatModel.getTeam().getName() != null?
                    patientsConsultChatModel.getTeam().getName():"团队咨询");
        }
        try{
            // A started chat shows the in-progress badge and hides the time field; otherwise the
            // reverse.
            if(manage.isChatStarted()) {
                status_going.setVisibility(View.VISIBLE);
                quiz_time.setVisibility(View.GONE);
            }else {
                status_going.setVisibility(View.GONE);
                quiz_time.setVisibility(View.VISIBLE);
            }
            Date date = new Date(patientsConsultChatModel.getLastTime());
            String s = dateFormat.format(date);
            // Keeps only the text before the first space of the formatted timestamp. If there is
            // no space, indexOf gives -1, substring throws, and the catch below skips the rest of
            // this block.
            quiz_date.setText(s.substring(0,s.indexOf(" ")));
            quiz_title.setText("组长：" + patientsConsultChatModel.getTeam().getLeader().getName());


            Date now_date = new Date(now);
            // If year, month and day all equal the current ones, the date label is replaced with
            // "今天" (today).
            if(date.getYear() == now_date.getYear() && date.getMonth() == now_date.getMonth() && date.getDate() == now_date.getDate())
                quiz_date.setText("今天");


        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);

        }

        // A lastTime of 0 falls back to the last flow's create_time string. That string is parsed
        // with the same format and shown in the same date-or-today way, and this block runs even
        // if the previous one threw.
        if(patientsConsultChatModel.getLastTime() == 0){
            try {
                Log.e("test", "last time == 0");
                String create_time = patientsConsultChatModel.getLast_flow().getCreate_time();
                Date d = dateFormat.parse(create_time);
                quiz_date.setText(create_time.substring(0,create_time.indexOf(" ")));


                Date now_date = new Date(now);
                if(d.getYear() == now_date.getYear() && d.getMonth() == now_date.getMonth() && d.getDate() == now_date.getDate())
                    quiz_date.setText("今天");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        try {
            // The unread indicator is visible only when the unread count is above zero.
            if(patientsConsultChatModel.getUnreadMsgCount()>0){
                rect.setVisibility(View.VISIBLE);
                Log.e("test", "set vis");

            }else{
                Log.e("test", "set go");

                rect.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if(manage.getStatusEnum()== ChatStatusEnum.PAID){
        }
        return  view;
    }

    public void setChatModels(List<PatientsConsultChatModel> chatModels) {
        // The list is kept by reference; notifyDataSetChanged makes the list redraw from it.
        this.chatModels = chatModels;
        notifyDataSetChanged();
    }

    public void setOnChangeListener(ChangeListener listener) {
        this.listener = listener;
    }
}
