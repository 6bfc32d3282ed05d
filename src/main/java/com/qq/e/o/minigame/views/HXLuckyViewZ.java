/*
 * Draws a nine-cell lucky-draw grid and animates a highlight around it until it stops on the
 * chosen prize cell. onSizeChanged builds the nine cell rectangles from the view width. onDraw
 * paints each cell's bitmap, overlays the highlight bitmap on the current cell and writes the
 * prize captions. startAnim drives the current cell with a ValueAnimator; when it ends, it reports
 * the cell and prize to the listener and remembers the cell as the start of the next spin. The
 * prize array and any non-empty bitmap list are indexed by cell number, so both need at least nine
 * entries.
 */
package com.qq.e.o.minigame.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.qq.e.o.minigame.R;
import com.qq.e.o.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HXLuckyViewZ extends View {
    private Paint mPaint;
    private List<RectF> mRectFs;
    private int mRectSize;
    /**
     * Cleared on each animation frame and set again when the animation ends; startAnim does
     * nothing while it is false.
     */
    private boolean mShouldStartNextTurn = true;
    //设置开始抽奖位置，方便中断开始的点
    private int mStartLuckPosition = 0;
    //当前抽奖位置
    private int mCurrentPosition = -1;
    //中奖位置记录
    private int mLuckNum = 3;
    //奖品描述
    private String[] mPrizeDescription = {"奖品1", "奖品2", "奖品3", "奖品4", "奖品5", "奖品6", "奖品7", "奖品8", "奖品9"};
    private OnLuckAnimationEndListener mLuckAnimationEndListener;
    /**
     * Drawn in any cell whose bitmap entry is null, and in every cell when the bitmap list is null
     * or empty.
     */
    private Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hxg_bg_item_lucky);
    /**
     * Overlay drawn only on the cell at mCurrentPosition.
     */
    private Bitmap luckyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hxg_bg_item_lucky_in);
    //所有的bitmap
    private List<Bitmap> bitmapList = new ArrayList<>(9);
    private ValueAnimator animator;

    public HXLuckyViewZ(Context context) {
        this(context, null);
    }

    public HXLuckyViewZ(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXLuckyViewZ(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //绘制抽奖的矩形
    private void drawLuckyRect(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF rectF = mRectFs.get(i);
            // mCurrentPosition starts at -1, so no cell is highlighted before the first spin.
            if (mCurrentPosition == i) {
                canvas.drawBitmap(Bitmap.createScaledBitmap(luckyBitmap, (int) rectF.width(), (int) rectF.height(), false), rectF.left, rectF.top, null);
            }
        }
    }

    //绘制bitmap
    private void drawNineBitmaps(Canvas canvas) {
        // A null or empty list falls back to the default bitmap everywhere, while a non-empty list
        // shorter than nine fails on get(i).
        if ((bitmapList != null && bitmapList.size() > 0)) {
            for (int i = 0; i < mRectFs.size(); i++) {
                RectF rectF = mRectFs.get(i);
                Bitmap bitmap = bitmapList.get(i);
                if (bitmap == null) {
                    bitmap = defaultBitmap;
                }
                canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, (int) rectF.width(), (int) rectF.height(), false), rectF.left, rectF.top, null);
            }
        } else {
            for (int i = 0; i < mRectFs.size(); i++) {
                RectF rectF = mRectFs.get(i);
                canvas.drawBitmap(Bitmap.createScaledBitmap(defaultBitmap, (int) rectF.width(), (int) rectF.height(), false), rectF.left, rectF.top, null);
            }
        }
    }

    //绘制九个矩形
    private void drawNineRect(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF rectF = mRectFs.get(i);
            // Cells other than the current one get a translucent fill, and the current one gets a
            // 5px red outline, all with the shared paint.
            mPaint.setColor(mCurrentPosition == i ? Color.parseColor("#00000000") : Color.parseColor("#66666666"));
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rectF, mPaint);
            mPaint.setColor(mCurrentPosition == i ? Color.parseColor("#FF0000") : Color.parseColor("#00000000"));
            mPaint.setStrokeWidth(5);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rectF, mPaint);
        }
    }

    //绘制文字
    private void drawNineText(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF rectF = mRectFs.get(i);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#66000000"));
            // A dark strip 20dp high along the bottom of each cell holds the caption. The text is
            // centred horizontally, and its baseline sits 10dp above the cell bottom plus half the
            // text height.
            Rect rect = new Rect((int) rectF.left, (int) (rectF.bottom - DisplayUtil.dp2px(getContext(), 20)), (int) rectF.right, (int) rectF.bottom);
            canvas.drawRect(rect, mPaint);
            mPaint.setColor(Color.parseColor("#FFFFFF"));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(DisplayUtil.sp2px(getContext(), 10));
            Rect textBounds = new Rect();
            mPaint.getTextBounds(mPrizeDescription[i], 0, mPrizeDescription[i].length(), textBounds);
            canvas.drawText(mPrizeDescription[i], rectF.left + rectF.width() / 2, rectF.bottom - DisplayUtil.dp2px(getContext(), 10) + textBounds.height() / 2.0F, mPaint);
        }
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mRectFs = new ArrayList<>();
    }

    private void initNineRect(int sideLength) {
        int padding = DisplayUtil.dp2px(getContext(), 5);
        for (int i = 0; i < 3; ++i) {
            // Cells 0 to 2 are the top row from left to right. Each cell's top is inset by twice
            // the padding, while its bottom sits on the row boundary.
            RectF rectF = new RectF(mRectSize * i + padding, padding * 2, mRectSize * (i + 1) - padding, mRectSize);
            mRectFs.add(rectF);
        }
        // The middle row is added right, centre, left, so indices 3 to 5 run backwards and the
        // animated highlight snakes across the grid.
        mRectFs.add(new RectF(sideLength - mRectSize + padding, mRectSize + padding * 2, sideLength - padding, mRectSize * 2));
        mRectFs.add(new RectF(mRectSize + padding, mRectSize + padding * 2, mRectSize * 2 - padding, mRectSize * 2));
        mRectFs.add(new RectF(padding, mRectSize + padding * 2, mRectSize - padding, mRectSize * 2));
        for (int i = 3; i > 0; --i) {
            // With i going 3, 2, 1 the bottom row is added left to right as cells 6 to 8.
            RectF rectF = new RectF(sideLength - mRectSize * i + padding, mRectSize * 2 + padding * 2, sideLength - mRectSize * (i - 1) - padding, mRectSize * 3);
            mRectFs.add(rectF);
        }
    }

    //设置当前抽奖点位置
    private void setCurrentPosition(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    //获取幸运数字
    public int getLuckNum() {
        return mLuckNum;
    }

    //获取奖品描述
    public String[] getPrizeDescription() {
        return mPrizeDescription;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNineBitmaps(canvas);
        drawLuckyRect(canvas);
        drawNineText(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width sets the grid. For example, w = 1000 gives a sideLength of 999 and 333px
        // cells, and the grid is 999px tall whatever h is.
        int sideLength = w - w % 3;
        mRectSize = sideLength / 3;
        //初始化矩形集合
        mRectFs.clear();
        initNineRect(sideLength);
    }

    //设置bitmap list
    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
        invalidate();
    }

    /**
     * 设置抽奖动画结束回调
     *
     * @param luckAnimationEndListener luckAnimationEndListener
     */
    public void setLuckAnimationEndListener(OnLuckAnimationEndListener luckAnimationEndListener) {
        mLuckAnimationEndListener = luckAnimationEndListener;
    }

    //设置幸运数字，也就是此次抽奖中奖序号
    public void setLuckNum(int luckNum) {
        mLuckNum = luckNum;
    }

    //设置对应的奖品描述
    public void setPrizeDescription(String[] prizeDescription) {
        mPrizeDescription = prizeDescription;
    }

    /**
     * 开始动画，动画时长为5s，停在幸运数字对应的位置
     */
    public void startAnim() {
        //未结束 return
        if (!mShouldStartNextTurn) {
            return;
        }
        //生成抽奖动画，每9个数字为1轮
        //设置动画区间
        animator = ValueAnimator.ofInt(mStartLuckPosition, 8 * 9 + mLuckNum).setDuration(5000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curPosition = (int) animation.getAnimatedValue();
                setCurrentPosition(curPosition % 9);
                mShouldStartNextTurn = false;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShouldStartNextTurn = true;
                // The next spin starts from the value just won, so its first frame shows the same
                // cell instead of jumping.
                mStartLuckPosition = mLuckNum;
                //动画替换结束
                if (null != mLuckAnimationEndListener) {
                    // mCurrentPosition holds the last frame's cell and is used directly as the
                    // index into the prize array.
                    mLuckAnimationEndListener.onLuckAnimationEnd(mCurrentPosition, mPrizeDescription[mCurrentPosition]);
                }
            }
        });
        animator.start();
    }

    //停止动画
    public void stopAnim() {
        // Only the frame listener is removed, so the highlight freezes but the animator keeps
        // running. Its end listener still fires, resets mShouldStartNextTurn and reports the cell
        // where the highlight froze.
        if (null != animator && animator.isStarted()) {
            animator.removeAllUpdateListeners();
        }
    }

    /**
     * 抽奖动画结束监听
     */
    public interface OnLuckAnimationEndListener {
        void onLuckAnimationEnd(int position, String prize);
    }

}
