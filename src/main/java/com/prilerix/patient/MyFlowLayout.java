/*
 * Lays children out in rows that wrap when the next child would overflow the width, then aligns
 * each row left, centred or right by a gravity read from the TagFlowLayout attributes. onMeasure
 * sums row heights and takes the widest row to size the view, while onLayout rebuilds the row
 * lists (lineViews, lineHeights, lineWidths, with currentLine as the row being filled) from
 * scratch on every pass and places children from them. Both passes count margins in row widths,
 * which depends on the MarginLayoutParams that the generateLayoutParams overrides create.
 */
package com.prilerix.patient;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFlowLayout extends FlowLayout {
    /**
     * Row alignment: -1 left, 0 centred, 1 right; read once in the constructor.
     */
    private int gravity;

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // TagFlowLayout 的 gravity 属性
        gravity = a.getInt(1,  -1);
        a.recycle();
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * 存储所有的View，按行记录
     */
    protected List<List<View>> lineViews = new ArrayList<List<View>>();
    /**
     * 记录每一行的高度
     */
    protected List<Integer> lineHeights = new ArrayList<Integer>();
    /**
     * 记录每一行的宽度
     */
    protected List<Integer> lineWidths = new ArrayList<>();

    /**
     * A row fills left to right until the next child, margins included, would pass the width minus
     * horizontal padding; the width is the widest row and the height the sum of row heights.
     * Example: width 300, padding 10 on each side, children 100 wide: two fill 200, the third
     * would make 300 > 280 so it starts a new row; content width 200, measured 220 when not
     * EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 父容器测量出FlowLayout的建议宽/高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // warp_content 最后FlowLayout的实际宽高
        int width = 0;
        int height = 0;

        /**
         * 记录每一一行的宽/高,后面换行后清零
         */
        int lineWidth = 0;
        int lineHeight = 0;

        // 获得它的所有的子元素的个数，包括GONE
        int cCount = getChildCount();

        // 记录内容是否已经换行
        boolean newLine = false;

        // 遍历所有的子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 子元素GONE
            if (child.getVisibility() == View.GONE) {
                // A GONE last child must close the open row here, because the end-of-loop block
                // below is never reached for it.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // 子元素参与reLayout
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // measureChild runs only for visible children, and this cast needs the
            // MarginLayoutParams the overrides below supply.
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 子元素实际宽/高（包括Margin）
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 如果换开，将本行的宽/高累加到width/height中，同时更新lineWidth/lineHeight
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // 当前行的宽高度累加，同时更新行宽/行高 (上一次记录的lineWidth 和lineHeight)
                width = Math.max(width, lineWidth);
                // 换行后对应的heightl累加

                height += lineHeight;

                // 换行后新行记录当前child的宽/高
                lineWidth = childWidth;
                // A child wider than the whole row starts a row by itself; when it is first, the
                // empty row before it adds 0 height.
                lineHeight = childHeight;

                newLine = true;
            } else { // 没有换行
                // 叠加行宽
                lineWidth += childWidth;
                // 得到当前行最大的高度
                lineHeight = Math.max(lineHeight, childHeight);
                newLine = false;
            }

            // 如果是最后一个元素，直接将当前行宽/高累加到width/height中
            if (i == cCount - 1) {
                // The last visible child's row has not been added yet, so both branches add it.
                if (newLine){
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                } else {
                    width = Math.max(width, lineWidth);
                    height +=lineHeight;
                }
            }

        }

        // EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED take the content size plus
        // padding.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout can run many times, so the row lists are rebuilt; currentLine is the list last
        // stored as a row and is cleared to serve as the first row.
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        int width = getWidth();

        /**
         * 当前view，及位置记录
         */
        int lineWidth = 0;
        int lineHeight = 0;
        // 获得它的所有的子元素的个数
        int cCount = getChildCount();
        // 遍历所有的childView
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 对Gone元素<忽略>
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // Measured sizes come from onMeasure, so layout relies on a prior measure pass;
            // margins are added separately below.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 需要换行  := 当前view的总长度 lineWidth 大于容器宽度并且有子元素的这一行
            // 给下面 gravity 的居中和靠左提供便利
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
                // The wrap test uses getWidth() here rather than the measure spec; the finished
                // row is stored and a new list is started, so each stored row keeps its own views.
                lineHeights.add(lineHeight);
                lineViews.add(currentLine);

                lineWidths.add(lineWidth);

                // 换行后lineWidth重置
                lineWidth = 0;

                // 记录下一行初始的高度
                lineHeight = (int) (childHeight + lp.topMargin + lp.bottomMargin);
                // 重置已经满行的list
                currentLine = new ArrayList<View>();
            }
            // 换行也要记录宽度和高度
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

            //为了处理行商需要用的数据结构
            currentLine.add(child);
        }
        // end:for

        // 记录最后一行
        lineHeights.add(lineHeight);
        // The last row is never closed inside the loop, so it is stored here; with no visible
        // children this stores one empty row.
        lineWidths.add(lineWidth);
        lineViews.add(currentLine);//最后一行的views

        // 设置子元素的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // 行数
        int lineNum = lineViews.size();

        // 遍历每一行
        for (int i = 0; i < lineNum; i++) {
            // 当前行的所有的View
            currentLine = lineViews.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            // Only -1, 0 and 1 are handled. With width 300, padding 10 and a row 200 wide: left
            // gives 10, centre 10 + 50 = 60, right 300 - 10 - 200 = 90.
            switch(gravity)
            {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:// 居中
                    left = getPaddingLeft() + (width-lineWidth) / 2;
                    break;
                case 1:// 右
                    // Row ends at width minus the right padding.
                    left = width - getPaddingRight() - lineWidth;
                    break;
            }

            // 遍历所有子元素
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // 计算childView的left,top,right,bottom
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            // Rows stack by their tallest child, vertical margins included.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are made for XML, default and converted params, so the casts in measure
        // and layout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Row being filled during onLayout; replaced by a fresh list at each wrap.
     */
    private List<View> currentLine = new ArrayList<View>();// 记录当前满行的所有的View

}
