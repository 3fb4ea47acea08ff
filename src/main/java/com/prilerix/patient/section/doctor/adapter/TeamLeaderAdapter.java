/*
 * Shows teams in item_myteam_leader rows, each with the leader's avatar, the team name, a leader
 * name line and a team skills line. The skills line has its first five characters tinted
 * black_light. The holder finds its views once in initView and fills them in setData, which does
 * nothing when the bean or its leader is null.
 */
package com.prilerix.patient.section.doctor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.prilerix.framework_model.patient.adapter.BaseListAdapter;
import com.prilerix.framework_model.patient.adapter.ViewHolder;
import com.prilerix.framework_model.patient.bean.TeamLeaderBean;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeamLeaderAdapter extends BaseListAdapter<TeamLeaderBean> {
    public TeamLeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder<TeamLeaderBean>() {
            private TextView teamNameText, leaderNameText, skilledText;
            private RoundedImageView avatarImage;

            @Override
            public View initView() {
                View view = View.inflate(context, R.layout.item_myteam_leader, null);
                avatarImage = (RoundedImageView) view.findViewById(R.id.iv_doctor_item_icon);
                teamNameText = (TextView) view.findViewById(R.id.tv_item_team_name);
                leaderNameText = (TextView) view.findViewById(R.id.tv_item_doctor_name);
                skilledText = (TextView) view.findViewById(R.id.tv_team_skilled);
                return view;
            }

            @Override
            public void setData(TeamLeaderBean teamLeaderBean, int position) {
                if (teamLeaderBean != null && teamLeaderBean.getLeader() != null) {
                    AvatarLoader.loadAvatar(teamLeaderBean.getLeader().getSex(), teamLeaderBean.getLeader().getImage() + "", teamLeaderBean.getLeader().getHuid(), context, avatarImage);
                    // A null team name shows as empty text instead of the word "null".
                    teamNameText.setText(teamLeaderBean.getName() == null ? "" : teamLeaderBean.getName());
                    leaderNameText.setText("组长: " + teamLeaderBean.getLeader().getName());
                    // A null brief leaves only the label prefix, so the tinted span below always
                    // has its five characters to cover.
                    String skilledStr = "团队擅长: " + (teamLeaderBean.getBrief() == null ? "" : teamLeaderBean.getBrief());
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(skilledStr);
                    // The span runs from index 0 up to but not including 5, which covers the four
                    // label characters and the colon but not the space after it. The rest of the
                    // line keeps the TextView's own color.
                    stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_light)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    skilledText.setText(stringBuilder);
                }
            }
        };
    }
}
