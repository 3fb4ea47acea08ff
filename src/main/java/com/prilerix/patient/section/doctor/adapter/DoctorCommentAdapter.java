/*
 * Feeds doctor comments into a list view, one item_comment row per comment. getCount decides how
 * many rows appear, at most two unless the adapter was built with an AllCommentActivity. getView
 * inflates a row or reuses a recycled one through ViewHolder, whose fields ButterKnife fills. It
 * then shows the patient name masked after its first character, the comment text, and as many
 * black star images as the rank.
 */
package com.prilerix.patient.section.doctor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.patient.bean.DoctorCommentModel;
import com.prilerix.patient.R;
import com.prilerix.patient.section.doctor.AllCommentActivity;

import java.util.List;

public class DoctorCommentAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes made to the list by its owner show up after the next refresh
     * of the list view.
     */
    private List<DoctorCommentModel> comments;
    /**
     * Used only by getCount; the one-argument constructor leaves it null, and null is never an
     * instanceof AllCommentActivity, so that adapter always applies the two-row cap.
     */
    private Activity activity;

    public DoctorCommentAdapter(List<DoctorCommentModel> comments) {
        this.comments = comments;
    }

    public DoctorCommentAdapter(Activity activity, List<DoctorCommentModel> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // Outside the full comment list, show at most two comments
        int count = 2;
        // Worked counts: five comments give 5 rows in AllCommentActivity and 2 elsewhere, one
        // comment gives 1, an empty list gives 0; outside that activity this equals min(size, 2).
        if (activity instanceof AllCommentActivity) {
            count = comments.size();
        } else if (comments.size() >= 2) {
            count = 2;
        } else if (comments.size() == 1) {
            count = 1;
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position is always below getCount, which never exceeds comments.size(), so this lookup
        // stays in range.
        DoctorCommentModel item = comments.get(position);
        //1.用户名
        String patientName = item.getPatient().getName();
        // Keeps the first character and adds one asterisk for each remaining one, so "Alice"
        // becomes "A****". The name must have at least one character for substring(0, 1).
        String starHeader = patientName.substring(0, 1);
        String star = "";
        for (int i = 0; i < patientName.length() - 1; i++) {
            star += "*";
        }
        holder.tvCommentUsername.setText(starHeader + star);
        //2.content评论内容
        holder.tvCommentContent.setText(item.getContent());
        //3.rank评分
        switch ((int) item.getRank()) {
            // Every case sets all five stars, because a recycled row may still show the stars of
            // the comment it last displayed. INVISIBLE keeps each star's space, so the row layout
            // does not shift.
            case 1:
                holder.ivStarCommentBlack1.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack2.setVisibility(View.INVISIBLE);
                holder.ivStarCommentBlack3.setVisibility(View.INVISIBLE);
                holder.ivStarCommentBlack4.setVisibility(View.INVISIBLE);
                holder.ivStarCommentBlack5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.ivStarCommentBlack1.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack2.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack3.setVisibility(View.INVISIBLE);
                holder.ivStarCommentBlack4.setVisibility(View.INVISIBLE);
                holder.ivStarCommentBlack5.setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.ivStarCommentBlack1.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack2.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack3.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack4.setVisibility(View.INVISIBLE);
                holder.ivStarCommentBlack5.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.ivStarCommentBlack1.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack2.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack3.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack4.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack5.setVisibility(View.INVISIBLE);
                break;
            case 5:
                holder.ivStarCommentBlack1.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack2.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack3.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack4.setVisibility(View.VISIBLE);
                holder.ivStarCommentBlack5.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * Fields are package-private so the injector class in this package can assign them directly.
     */
    class ViewHolder {
        @InjectView(R.id.tv_comment_username)
        TextView tvCommentUsername;
        @InjectView(R.id.iv_star_comment_black1)
        ImageView ivStarCommentBlack1;
        @InjectView(R.id.iv_star_comment_black2)
        ImageView ivStarCommentBlack2;
        @InjectView(R.id.iv_star_comment_black3)
        ImageView ivStarCommentBlack3;
        @InjectView(R.id.iv_star_comment_black4)
        ImageView ivStarCommentBlack4;
        @InjectView(R.id.iv_star_comment_black5)
        ImageView ivStarCommentBlack5;
        @InjectView(R.id.tv_comment_content)
        TextView tvCommentContent;

        ViewHolder(View view) {
            // ButterKnife finds DoctorCommentAdapter$ViewHolder$$ViewInjector and calls its
            // inject, which fills every annotated field from view.
            ButterKnife.inject(this, view);
        }
    }
}
