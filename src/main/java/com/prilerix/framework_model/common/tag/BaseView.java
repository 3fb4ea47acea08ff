/*
 * Abstract base for square tag tiles. Each constructor stores the bean and context and then calls
 * initView. initView asks the subclass for an image view, sizes that view and this layout to 74 dp
 * with 2 dp margins, center-crops it and adds it as a child. Subclasses extend initView and bind
 * their own content after calling super.
 */
package com.prilerix.framework_model.common.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilerix.framework_common.bean.BaseDataBean;
import com.prilerix.framework_common.util.DensityUtil2;

import de.hdodenhof.circleimageview.CircleImageView;

/** 基类视图
 */

public abstract class BaseView extends RelativeLayout {

    protected ImageView imageView;
    protected Bitmap bitmap;
    public BaseDataBean bean;
    public Context context;

    public BaseView(Context context, BaseDataBean bean) {
        this(context,null,bean);

        Log.e("test","invalidate 1");
        Log.e("test","finish:");
    }

    public BaseView(Context context, AttributeSet attrs, BaseDataBean bean) {
        this(context, attrs, 0, bean);
        Log.e("test","invalidate 2");
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle, BaseDataBean bean) {
        super(context, attrs, defStyle);

        Log.e("test","invalidate 3");
        this.bean=bean;
        this.context=context;



        // initView runs inside the constructor, before subclass field initializers and constructor
        // bodies, so overrides can rely only on bean, context and bitmap set here.
        initView();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle, BaseDataBean bean, Bitmap bitmap) {
        super(context, attrs, defStyle);
        // bitmap is stored before initView so subclasses such as TagFileView can draw it during
        // construction.
        this.bitmap=bitmap;
        Log.e("test","invalidate 3");
        this.bean=bean;
        this.context=context;



        initView();
    }



    protected void initView() {

        imageView = createImageView();

        if (imageView instanceof CircleImageView) {
        }


        // One params object serves both the child image view and this layout, so both get the 74
        // dp size and 2 dp margins.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(0,0);

        layoutParams.height = DensityUtil2.dpToPx(context, 74.0F);
        layoutParams.width = DensityUtil2.dpToPx(context, 74.0F);
        layoutParams.setMargins(DensityUtil2.dpToPx(context, 2.0F), DensityUtil2.dpToPx(context, 2.0F),
                DensityUtil2.dpToPx(context, 2.0F), DensityUtil2.dpToPx(context, 2.0F));


        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
        setLayoutParams(layoutParams);

        addView(imageView);
        Log.e("test","circle new");
    }

    /**
     * Called from initView during construction, so an implementation must not depend on subclass
     * fields.
     */
    protected abstract ImageView createImageView();


}
