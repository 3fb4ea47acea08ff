/*
 * Builds a toolbar-based title bar from a bundled layout and installs that toolbar as the hosting
 * AppCompatActivity's support action bar. The constructor binds the child views, attaches click
 * forwarding, and then applies the XML attributes: texts, text size and colour, right-side text
 * and icon visibility, background, back-arrow tint, and icon size, margins and padding. The public
 * setters change the same views at runtime, and two listener interfaces receive back and
 * right-side clicks. The context must be an AppCompatActivity, because it is cast to one both in
 * the constructor and in the action-bar setters.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_common.R;
import com.prilerix.framework_common.util.DensityUtil2;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 自定义title控件(toolbar)
 */
public class CommonTitleView extends LinearLayout {

    /**
     * Root returned by inflating the layout into this view; the child views below are looked up
     * from it in bindViews.
     */
    private View rootView;
    private Toolbar toolbar;
    private TextView titleTextView;
    private TextView titleRightTextView;
    private ImageView titleRightIconView;

    /**
     * Null until set; the click handlers check for null, so clicks before registration do nothing.
     */
    private OnBackClickListener backClickListener;
    private OnRightClickListener rightClickListener;

    private CharSequence titleText;
    private int titleTextSize;
    private CharSequence titleRightText;

    private boolean displayHomeAsUpEnabled;
    /** 0:visible, 1:invisible, 2:gone **/
    private int titleRightVisible;
    private Drawable titleRightImage;
    private int backImageHeight;
    private int backImageWidth;
    /** toolbar背景色 **/
    private int toolbarBackgroundColor;
    /** toolbar背景resource.id **/
    private int toolbarBackgroundResId;
    /** titleRight图标显示状态 **/
    private int titleRightIconVisible;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children must exist before bindViews calls findViewById, so inflation comes first.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_titile, this, true);
        // bindViews installs the toolbar as the support action bar, so it must run before the
        // getSupportActionBar calls below, which would otherwise find no action bar.
        bindViews(context);
        bindClickListeners();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        titleText = ta.getText(R.styleable.CommonTitleView_titleText);
        if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText);
        }
        titleRightText = ta.getText(R.styleable.CommonTitleView_titleRightText);
        if (!TextUtils.isEmpty(titleRightText)) {
            titleRightTextView.setText(titleRightText);
        }
        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX; for example,
        // 20px gives 20. A value that resolves to exactly 15 px is treated as unset, and the
        // layout's own size is kept.
        titleTextSize = (int) ta.getDimension(R.styleable.CommonTitleView_titleTextSize, 15);
        if (titleTextSize != 15) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        displayHomeAsUpEnabled = ta.getBoolean(R.styleable.CommonTitleView_DisplayHomeAsUpEnabled, false);
        if(displayHomeAsUpEnabled){
            ((AppCompatActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }else{
            ((AppCompatActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // Defaults to 1, so the right text is INVISIBLE but still takes space unless the attribute
        // says otherwise.
        titleRightVisible = ta.getInt(R.styleable.CommonTitleView_titleRightVisible, 1);
        if(titleRightVisible == 0){
            titleRightTextView.setVisibility(VISIBLE);
        }else if(titleRightVisible == 1){
            titleRightTextView.setVisibility(INVISIBLE);
        }else{
            titleRightTextView.setVisibility(GONE);
        }
        titleRightImage = ta.getDrawable(R.styleable.CommonTitleView_titleRightImageResource);
        if(titleRightImage != null){
            titleRightIconView.setImageDrawable(titleRightImage);
        }
        // Defaults to 2, so the right icon is GONE unless the attribute makes it visible.
        titleRightIconVisible = ta.getInt(R.styleable.CommonTitleView_titleRightIconVisible, 2);
        if (titleRightIconVisible == 0) {
            titleRightIconView.setVisibility(View.VISIBLE);
        } else if (titleRightIconVisible == 1) {
            titleRightIconView.setVisibility(View.INVISIBLE);
        } else {
            titleRightIconView.setVisibility(View.GONE);
        }

        // getResourceId returns an id only when the attribute references a resource, such as
        // @color/x or @drawable/x. A literal color is set as a color. Without the attribute the
        // toolbar background is left alone.
        toolbarBackgroundResId = ta.getResourceId(R.styleable.CommonTitleView_toolbarBackgroundColor, -1);
        // The fallback colour is read eagerly but is used only when hasValue confirms the
        // attribute exists.
        toolbarBackgroundColor = ta.getColor(R.styleable.CommonTitleView_toolbarBackgroundColor, getResources().getColor(R.color.color_toolbar_bg));
        if(toolbarBackgroundResId != -1) {
            toolbar.setBackgroundResource(toolbarBackgroundResId);
        } else if (ta.hasValue(R.styleable.CommonTitleView_toolbarBackgroundColor)) {
            toolbar.setBackgroundColor(toolbarBackgroundColor);
        }

        // 设置toolbar的backButton颜色
        int backgroundColorResId = ta.getResourceId(R.styleable.CommonTitleView_toolbarBackArrowColor, -1);
        if (backgroundColorResId != -1) {
            setToolbarCustomColor(backgroundColorResId);
        }

        //设置toolbar title的颜色
        int titleTextColorResId = ta.getResourceId(R.styleable.CommonTitleView_titleTextColor, -1);
        // The fallback of -1 is opaque white as an ARGB int, so both title texts turn white when
        // no titleTextColor is given.
        int titleTextColor = ta.getColor(R.styleable.CommonTitleView_titleTextColor, -1);
        if (titleTextColorResId != -1){
            titleTextView.setTextColor(getResources().getColor(titleTextColorResId));
            titleRightTextView.setTextColor(getResources().getColor(titleTextColorResId));
        }else {
            titleTextView.setTextColor(titleTextColor);
            titleRightTextView.setTextColor(titleTextColor);
        }

        // Both helpers read from ta, so they must run before ta.recycle().
        applyBackImageLayout(context, ta);
        applyBackImagePadding(context, ta);
        ta.recycle();
    }

    /**
     * 设置titleRightImage的宽高和layout margin
     *
     * @param context 上下文
     * @param ta TypedArray
     */
    private void applyBackImageLayout(Context context, TypedArray ta) {
        // The defaults are 30dp high and 54dp wide, converted to pixels with DensityUtil2; the
        // cast assumes the icon sits inside a RelativeLayout in the inflated layout.
        backImageHeight = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImageLayout_height, DensityUtil2.dpToPx(context, 30.0F));
        backImageWidth = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImageLayout_width, DensityUtil2.dpToPx(context, 54.0F));
        RelativeLayout.LayoutParams backImageLayout = (RelativeLayout.LayoutParams) titleRightIconView.getLayoutParams();
        backImageLayout.height = backImageHeight;
        backImageLayout.width = backImageWidth;

        int margin = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_margin, 0);
        int marginLeft = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_marginLeft, 0);
        int marginRight = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_marginRight, 0);
        int marginTop = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_marginTop, 0);
        int marginBottom = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_marginBottom, 0);

        // A side left at 0 inherits the shared margin; for example, margin 8 with marginLeft 4
        // gives left 4 and 8 on the other three sides. A side cannot be forced to 0 while margin
        // is non-zero.
        marginLeft = marginLeft == 0 ? margin : marginLeft;
        marginTop = marginTop == 0 ? margin : marginTop;
        marginRight = marginRight == 0 ? margin : marginRight;
        marginBottom = marginBottom == 0 ? margin : marginBottom;

        backImageLayout.setMargins(marginLeft, marginTop, marginRight, marginBottom);

        titleRightIconView.setLayoutParams(backImageLayout);
    }

    /**
     * 设置titleRightImage padding
     *
     * @param context  上下文
     * @param ta TypedArray
     */
    private void applyBackImagePadding(Context context, TypedArray ta) {
        // -1 marks "not set", so unset sides can fall back to the shared padding.
        int paddingAll = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_padding, -1);
        int paddingLeft = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_paddingLeft, DensityUtil2.dpToPx(context, 12.0F));
        int paddingRight = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_paddingRight, DensityUtil2.dpToPx(context, 12.0F));
        int paddingTop = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_paddingTop, -1);
        int paddingBottom = ta.getDimensionPixelSize(R.styleable.CommonTitleView_titleBackImage_paddingBottom, -1);

        // Left and right already default to 12dp rather than -1, so the shared padding reaches
        // them only if they are explicitly -1; in practice it fills only the top and bottom.
        paddingLeft = paddingLeft == -1 ? paddingAll : paddingLeft;
        paddingRight = paddingRight == -1 ? paddingAll : paddingRight;
        paddingTop = paddingTop == -1 ? paddingAll : paddingTop;
        paddingBottom = paddingBottom == -1 ? paddingAll : paddingBottom;
        titleRightIconView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The navigation icon forwards to the back listener, while both the right text and the right
     * icon forward to the single right listener, which receives the clicked view so the two can be
     * told apart.
     */
    private void bindClickListeners() {
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick(v);
                }
            }
        });
        titleRightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v);
                }
            }
        });
        titleRightIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v);
                }
            }
        });
    }

    private void bindViews(Context context) {
        toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleRightTextView = (TextView) findViewById(R.id.title_right);
        titleRightIconView = (ImageView) findViewById(R.id.title_right_icon);

        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        ((AppCompatActivity) context).getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 设置Toolbar 返回按键颜色
     *
     * @param color 颜色资源id
     */
    public void setToolbarCustomColor(int color) {
        // Tints the AppCompat back-arrow drawable with the colour resource passed as color and
        // installs it as the home-as-up indicator; the arrow appears only when home-as-up display
        // is enabled.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable
            .abc_ic_ab_back_material);
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_ATOP);
            // Skipped when the activity has no support action bar, so the tint is silently dropped
            // in that case.
            if (((AppCompatActivity) getContext()).getSupportActionBar() != null) {
                ((AppCompatActivity) getContext()).getSupportActionBar().setHomeAsUpIndicator
                    (drawable);
            }
        }
    }

    /**
     * 设置Toolbar 中Title文字的颜色
     * @param color 颜色资源id
     */
    public void setTitleTextColor(int color){
        // -1 means "no change"; any other value is resolved as a colour resource id and applied to
        // both the title and the right text.
        if(color != -1){
            titleTextView.setTextColor(getResources().getColor(color));
            titleRightTextView.setTextColor(getResources().getColor(color));
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleRight() {
        return titleRightTextView;
    }

    /**
     * Takes the same 0/1/other codes as the XML attribute, not View.VISIBLE and the other View
     * constants; passing View.GONE (8) happens to give GONE, but View.INVISIBLE (4) also gives
     * GONE.
     */
    public void setTitleRightVisibility(int visibility) {
        this.titleRightVisible = visibility;
        if (titleRightVisible == 0) {
            titleRightTextView.setVisibility(VISIBLE);
        } else if (titleRightVisible == 1) {
            titleRightTextView.setVisibility(INVISIBLE);
        } else {
            titleRightTextView.setVisibility(GONE);
        }
    }

    /**
     * Uses the same code mapping as setTitleRightVisibility, applied to the icon.
     */
    public void setTitleRightIconVisibility(int visibility) {
        this.titleRightIconVisible = visibility;
        if (titleRightIconVisible == 0) {
            titleRightIconView.setVisibility(View.VISIBLE);
        } else if (titleRightIconVisible == 1) {
            titleRightIconView.setVisibility(View.INVISIBLE);
        } else {
            titleRightIconView.setVisibility(View.GONE);
        }
    }

    /**
     * null leaves the current title unchanged, while an empty string clears it.
     */
    public void setTitleText(String text){
        if(text != null) {
            titleTextView.setText(text);
        }
    }

    public void setRightTitleText(String text){
        if(text != null) {
            titleRightTextView.setText(text);
        }
    }

    /**
     * 设置背景资源
     */
    public void setToolbarBackgroundColor(int color){
        // The argument is used as a drawable or colour resource id, not as a colour value.
        toolbar.setBackgroundResource(color);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        displayHomeAsUpEnabled = enabled;
        // Any exception, such as a context that is not an AppCompatActivity or an activity without
        // a support action bar, is printed rather than thrown.
        try {
            if (displayHomeAsUpEnabled) {
                ((AppCompatActivity) getContext()).getSupportActionBar()
                    .setDisplayHomeAsUpEnabled(true);
            } else {
                ((AppCompatActivity) getContext()).getSupportActionBar()
                    .setDisplayHomeAsUpEnabled(false);
            }
        } catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.backClickListener = onBackClickListener;
        // Marks this layout clickable, so touches landing on it are consumed here instead of
        // passing to views behind it.
        if (!isClickable()) {
            setClickable(true);
        }
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.rightClickListener = onRightClickListener;
        if (!isClickable()) {
            setClickable(true);
        }
    }

    public interface OnBackClickListener {
        void onBackClick(View view);
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }

}
