/*
 * Draws five stars in a row, each first in the empty colour and then overpainted in the fill
 * colour, clipped to that star's share of the score. A score of 3.5 gives three full stars and
 * half of the fourth. setStarMark rounds up when integerMark is set and clamps the score to 0 to
 * 5. onMeasure asks for a size based on screen density, and onDraw fits the stars to the size the
 * view actually gets.
 */
package com.belsatra.repository.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级评分条：画 5 颗星，按分值填色（可只取整星）
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = Color.parseColor("#FFB300");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private float starMark = 0;
    private boolean integerMark = false;
    private final int defaultStarSize;
    private final int starSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp and 4 dp converted to pixels: at density 2 that gives 32 px stars and 8 px gaps.
        defaultStarSize = (int) (16 * density);
        starSpacing = (int) (4 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * true：分值向上取整为整星
     */
    public void setIntegerMark(boolean integerMark) {
        // Affects only later setStarMark calls; the mark already stored is not rounded again.
        this.integerMark = integerMark;
    }

    /**
     * 设置分值（0 到 5）
     */
    public void setStarMark(float mark) {
        if (integerMark) {
            // Rounding happens before clamping: 3.2 becomes 4, and 5.1 becomes 6, which is then
            // clamped to 5.
            mark = (float) Math.ceil(mark);
        }
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        // resolveSize keeps the wanted size unless the parent's spec forces or caps it. At density
        // 2 with no padding the wanted size is 5×32 + 4×8 = 192 by 32 px.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * starSpacing;
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Star size is the smaller of one fifth of the width left after the gaps and the full
        // inner height. This keeps the stars square, and they are centred vertically.
        float size = Math.min(availableWidth / (float) STAR_COUNT, availableHeight);
        // Drawing is skipped when the view is too small for any star.
        if (size <= 0)
            return;
        float top = getPaddingTop() + (availableHeight - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // 第 i 颗星的填充比例
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the box paints the fill colour over only that
                // fraction of the star. save and restore remove the clip before the next star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * 在 (left, top, size) 的方框内生成五角星路径
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // Inner vertices sit at this fixed fraction of the outer radius.
        float inner = outer * 0.382f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees and alternating
            // between outer points and inner notches.
            double angle = Math.toRadians(-90 + k * 36);
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0)
                starPath.moveTo(x, y);
            else
                starPath.lineTo(x, y);
        }
        starPath.close();
    }
}
