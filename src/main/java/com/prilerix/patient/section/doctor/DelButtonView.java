/*
 * A tag-row button that shows a delete icon. When clicked, it toggles the selected state of every
 * user and file tag beside it in the same FlowLayout. resetTags instead returns those tags to
 * their reset status.
 */
package com.prilerix.patient.section.doctor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.BaseDataBean;
import com.prilerix.framework_model.common.tag.BaseView;
import com.prilerix.framework_model.common.tag.DelButtonBean;
import com.prilerix.framework_model.common.tag.TagFileView;
import com.prilerix.framework_model.common.tag.TagUserView;
import com.prilerix.patient.R;
import com.zhy.view.flowlayout.FlowLayout;

public class DelButtonView extends BaseView implements View.OnClickListener {

    public DelButtonView(Context context, BaseDataBean bean) {
        super(context, bean);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        removeTags();
    }

    /**
     * Expects to be a direct child of a FlowLayout, since the parent is cast to one. Children of
     * any other type, including this button, are skipped.
     */
    public void removeTags() {
        FlowLayout parent = (FlowLayout) getParent();

        for (int i = 0; i < parent.getChildCount(); i++){
            View childAt = parent.getChildAt(i);
            if (childAt instanceof TagUserView) {
                Log.e("test", "is user view");
                ((TagUserView) childAt).toggleSelected();
            }
            if (childAt instanceof TagFileView) {
                Log.e("test", "is user view");
                ((TagFileView) childAt).toggleSelected();
            }
        }
    }
    public void resetTags() {
        FlowLayout parent = (FlowLayout) getParent();

        for (int i = 0; i < parent.getChildCount(); i++){
            View childAt = parent.getChildAt(i);
            if (childAt instanceof TagUserView) {
                Log.e("test", "is user view");
                ((TagUserView) childAt).resetStatus();
            }
            if (childAt instanceof TagFileView) {
                Log.e("test", "is user view");
                ((TagFileView) childAt).resetStatus();
            }
        }
    }



    @Override
    public void initView() {
        super.initView();
        // The bean given to the constructor must be a DelButtonBean, or this cast fails. Its
        // delIconRes is loaded into the image view.
        DelButtonBean buttonBean = ((DelButtonBean) bean);
        Glide.with(context).load(buttonBean.delIconRes).into(imageView);
        invalidate();
    }

    @Override
    protected ImageView createImageView() {
        // The root of the ask_button_view layout must be an ImageView for this cast to hold; it is
        // inflated with no parent.
        return (ImageView) View.inflate(context, R.layout.ask_button_view, null);
    }


}
