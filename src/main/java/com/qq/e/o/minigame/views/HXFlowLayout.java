/*
 * Lays its children out in rows from left to right, starting a new row when the next child plus
 * its margins would pass the available width. onMeasure measures every child, then compute gives
 * each one a Rect stored as the child's tag and reports the total size. onLayout later places
 * children purely from those tags, so a measure pass must come before layout. The layout-params
 * overrides make sure every child carries MarginLayoutParams, which compute casts to without
 * checking.
 */
package com.qq.e.o.minigame.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 流式布局
 */
public class HXFlowLayout extends ViewGroup {

    public HXFlowLayout(Context context) {
        super(context);
    }

    public HXFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Map<String, Integer> compute(int selfWidth) {
        //在布局处理前，初始化布局坐标点
        int left = getPaddingLeft();//初始化左坐标
        int top = getPaddingTop();//初始化顶部坐标
        boolean isOnlyOneLine = true;//是否单行显示
        int rowHeight = 0;
        //一.布局处理
        //1.遍历处理每个子控件
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //2.获取子控件宽高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //3.获取子控件LayoutParams
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            //重点:考虑到margin...
            int realChildWidth = childWidth + params.leftMargin + params.rightMargin;
            int realChildHeight = childHeight + params.topMargin + params.bottomMargin;
            //5.如果加上当前view
            if (left + realChildWidth > selfWidth) {
                //多行显示
                isOnlyOneLine = false;
                //重置左坐标
                left = getPaddingLeft();
                //重点:增加top
                top += rowHeight;
                rowHeight = realChildHeight;
            }
            //4.选取行内控件最大高度，换行时，作为行高top的增量处理
            rowHeight = Math.max(rowHeight, realChildHeight);
            //6.增量处理left坐标
            left += realChildWidth;
            //要求：左，上，右，下
            Rect rect = new Rect(left - realChildWidth + params.leftMargin, top + params.topMargin, left - params.rightMargin, top + realChildHeight - params.bottomMargin);
            //7.将对应Rect绑定到子控件
            child.setTag(rect);
        }
        Map<String, Integer> map = new HashMap<>();
        // Height is the top of the last row plus its tallest child plus bottom padding; with no
        // children this is just the two paddings.
        int allChildHeight = top + rowHeight + getPaddingBottom();
        // With a single row the width is where the last child ends; once anything has wrapped, the
        // full available width is reported.
        map.put("allChildWidth", isOnlyOneLine ? left : selfWidth);
        map.put("allChildHeight", allChildHeight);
        return map;
    }

    // Children laid out here carry margins: XML attributes and addView without params give
    // MarginLayoutParams too.
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when a child is added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The Rect was attached by compute during measurement.
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //1.测量自身child，调用child#measure(int,int)
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //2.获取系统测量给出的上限尺寸（match_parent ==》父布局内容框,warp_content==》屏幕框,accurate==》xdp）
        int selfWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int selfHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Subtracting the right padding keeps the wrap test in compute from placing children over
        // it.
        Map<String, Integer> map = compute(selfWidthSize - getPaddingRight());
        int selfWidth = 0, selfHeight = 0;
        // Under UNSPECIFIED neither branch assigns, so the measured width stays 0; the height
        // below works the same way.
        if (selfWidthMode != MeasureSpec.EXACTLY) {
            //当前ViewGroup非精确模式
            if (selfWidthMode == MeasureSpec.AT_MOST) {
                selfWidth = map.get("allChildWidth");
            }
        } else {
            selfWidth = selfWidthSize;
        }
        if (selfHeightMode != MeasureSpec.EXACTLY) {
            if (selfHeightMode == MeasureSpec.AT_MOST) {
                //当前ViewGroup高度非精确模式
                selfHeight = map.get("allChildHeight");
            }
        } else {
            selfHeight = selfHeightSize;
        }
        setMeasuredDimension(selfWidth, selfHeight);
    }
}
