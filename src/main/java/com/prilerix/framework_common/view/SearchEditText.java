/*
 * Keeps the left compound drawable of an edit text drawn just left of the centered hint while the
 * field is empty, and removes it as soon as any text is typed. onLayout stores the view width, the
 * hint's pixel width and the drawable padding, and places the icon only on the first layout.
 * onTextChanged captures the left drawable the first time it runs, then either clears the compound
 * drawables or calls layoutIcon to put the icon back. layoutIcon uses the widths stored by the
 * most recent layout, so the icon's position follows the last measured size.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 自定义带icon的EditText
 */
public class SearchEditText extends AppCompatEditText {
    /**
     * View的宽度
     */
    private int viewWidth;
    /**
     * 提示文字的宽度
     */
    private int hintWidth;
    /**
     * 提示文字
     */
    private String hintText;

    /**
     * The left compound drawable captured by getDrawable; kept here so it can be restored after
     * setCompoundDrawables(null, ...) removes it.
     */
    private Drawable searchIcon;
    private int drawablePadding;
    private int iconOffset;
    /**
     * Counts onLayout passes; only the first pass places the icon, and later passes just refresh
     * the stored widths.
     */
    private int layoutCount = 0;

    public SearchEditText(Context context) {
        super(context);
        initTextAlignment();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextAlignment();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextAlignment();
    }

    /**
     * On API 17 and later, centering the text puts the hint in the middle, which is where
     * layoutIcon assumes it is; older versions keep the default alignment.
     */
    private void initTextAlignment() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The hint is measured with the view's own paint so the width matches the drawn hint; with
        // an empty hint, hintWidth keeps its previous value, starting at 0.
        viewWidth = getMeasuredWidth();
        if (!TextUtils.isEmpty(getHint())) {
            hintText = getHint().toString();
            Paint paint = getPaint();
            Rect rect = new Rect();
            paint.getTextBounds(hintText, 0, hintText.length(), rect);
            hintWidth = rect.width();
        }
        drawablePadding = getCompoundDrawablePadding();
        if (layoutCount == 0)
            layoutIcon();
        ++layoutCount;
    }

    /**
     * Rounds to the nearest pixel: density 2.75 and 10dp give 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // If no left drawable is set, searchIcon stays null and the capture is tried again on the
        // next text change.
        if (searchIcon == null)
            getDrawable();
        // Any text removes every compound drawable; empty text restores the saved icon using the
        // widths from the last layout.
        if (length() > 0) {
            this.setCompoundDrawables(null, null, null, null);
        } else if (length() == 0) {
            layoutIcon();
        }
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 0 is the left drawable.
     */
    void getDrawable() {
        Drawable drawables[] = getCompoundDrawables();
        searchIcon = drawables[0];
    }

    /**
     * 重置icon
     */
    void layoutIcon() {
        if (searchIcon != null) {
            int iconWidth = searchIcon.getIntrinsicWidth();
            int iconHeight = searchIcon.getIntrinsicHeight();
            // Puts the icon's right edge drawablePadding pixels before a centered hint: width 400,
            // hint 100, icon 30 and padding 10 give (400-100)/2-30-10 = 110, so the bounds run
            // from 110 to 140.
            iconOffset = (viewWidth - hintWidth) / 2 - iconWidth - drawablePadding;
            searchIcon.setBounds(iconOffset, 0, iconOffset + iconWidth, iconHeight);
            setCompoundDrawables(searchIcon, null, null, null);
        }
    }
}
