/*
 * A BaseView showing the delete icon from a DelButtonBean; its click handler flips the selection
 * state of every TagUserView in the same FlowLayout.
 */
package com.prilerix.framework_model.common.tag;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.BaseDataBean;
import com.zhy.view.flowlayout.FlowLayout;

/** 删除按钮
 */

public class DelButtonView extends BaseView implements View.OnClickListener{
    protected DelButtonView(Context context, BaseDataBean bean) {
        super(context, bean);
    }

    @Override
    public void onClick(View view) {
        unselectAll();
    }

    public void unselectAll() {
        // This view must sit directly in a FlowLayout: another parent throws ClassCastException,
        // and no parent gives NullPointerException.
        FlowLayout flowLayout= (FlowLayout) getParent();
        for (int i=0;i<flowLayout.getChildCount();i++){
            View view= flowLayout.getChildAt(i);
            // Only TagUserView children are touched; toggleSelected flips each one, so selected
            // tiles become unselected and unselected ones become selected with a delete badge.
            if (view instanceof TagUserView){
                Log.e("test","is user view");
                ((TagUserView) view).toggleSelected();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        DelButtonBean bean= (DelButtonBean) this.bean;
        Glide.with(context).load(bean.delIconRes).into(imageView);

        invalidate();
    }

    @Override
    protected ImageView createImageView() {
        return new ImageView(context);
    }
}
