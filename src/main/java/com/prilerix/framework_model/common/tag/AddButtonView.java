/*
 * A BaseView that shows the add icon from an AddButtonBean in an image view inflated from the
 * ask_button_view layout.
 */
package com.prilerix.framework_model.common.tag;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.R;
import com.prilerix.framework_common.bean.BaseDataBean;

/** 添加按钮
 */

public class AddButtonView extends BaseView{
    public AddButtonView(Context context, BaseDataBean bean) {
        super(context, bean);
    }


    @Override
    public void initView() {
        super.initView();
        // The bean passed to the constructor must be an AddButtonBean, or this cast throws
        // ClassCastException.
        AddButtonBean bean= (AddButtonBean) this.bean;
        Glide.with(context).load(bean.addIconRes).into(imageView);

        invalidate();
    }

    @Override
    protected ImageView createImageView() {
        // Runs from BaseView.initView during construction; the inflated layout's root must be an
        // ImageView.
        return (ImageView) View.inflate(context, R.layout.ask_button_view, null);
    }
}
