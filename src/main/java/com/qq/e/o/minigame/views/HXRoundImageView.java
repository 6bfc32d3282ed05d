/*
 * An ImageView that clips its drawing to a rounded rectangle whose four corners can have different
 * radii. init reads the radii from XML attributes once, and onLayout caches the current size.
 * onDraw builds a clip path from both before letting the image draw, and when the view is too
 * small for the radii it draws without clipping.
 */
package com.qq.e.o.minigame.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.qq.e.o.minigame.R;

/**
 * 圆角ImageView，四个角的半径可分别设置
 */
public class HXRoundImageView extends AppCompatImageView {
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;
    private float width;
    private float height;
    private Path path;

    public HXRoundImageView(Context context) {
        this(context, null);
    }

    public HXRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        path = new Path();
        // Canvas.clipPath is not supported under hardware acceleration before API 18, so older
        // devices draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HXRoundImageView);
        int radius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_radius, 0);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_left_top_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_right_top_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_left_bottom_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.HXRoundImageView_right_bottom_radius, 0);
        // A corner attribute of 0, whether unset or written as 0, falls back to the shared radius.
        // So with a non-zero radius, no single corner can be made square.
        if (leftTopRadius == 0) {
            leftTopRadius = radius;
        }
        if (rightTopRadius == 0) {
            rightTopRadius = radius;
        }
        if (rightBottomRadius == 0) {
            rightBottomRadius = radius;
        }
        if (leftBottomRadius == 0) {
            leftBottomRadius = radius;
        }
        // A TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /*尺寸能容纳圆角时按圆角路径裁剪画布，否则直接调用super.onDraw()方法*/
        int maxLeftRadius = Math.max(leftTopRadius, leftBottomRadius);
        int maxRightRadius = Math.max(rightTopRadius, rightBottomRadius);

        int maxTopRadius = Math.max(leftTopRadius, rightTopRadius);
        int maxBottomRadius = Math.max(leftBottomRadius, rightBottomRadius);
        int maxWidth = maxLeftRadius + maxRightRadius;
        int maxHeight = maxTopRadius + maxBottomRadius;
        // Example: corners of 20 top-left, 30 top-right, 10 bottom-left and 0 bottom-right need a
        // width of at least 20 + 30 = 50 and a height of at least 30 + 10 = 40, or the image draws
        // unclipped.
        if (width < maxWidth || height < maxHeight) {
            super.onDraw(canvas);
            return;
        }

        path.reset();
        // The path runs clockwise from the end of the top-left curve. Each corner is a quadratic
        // curve with the corner point as its control, which comes close to a quarter circle.
        path.moveTo(leftTopRadius, 0);
        path.lineTo(width - rightTopRadius, 0);
        path.quadTo(width, 0, width, rightTopRadius);
        path.lineTo(width, height - rightBottomRadius);
        path.quadTo(width, height, width - rightBottomRadius, height);
        path.lineTo(leftBottomRadius, height);
        path.quadTo(0, height, 0, height - leftBottomRadius);
        path.lineTo(0, leftTopRadius);
        path.quadTo(0, 0, leftTopRadius, 0);
        //按圆角路径裁剪画布
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw and refreshed on every layout pass.
        width = getWidth();
        height = getHeight();
    }
}
