/*
 * Draws a translucent white circle, centred in the view, whose radius grows with a volume level;
 * init() clears it and redraws.
 */
package util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 随音量变化的圆形视图
 */
public class ClipCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public ClipCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 255, 255, 255));
    }

    /**
     * 清除圆形
     */
    public void init() {
        radius = 0;
        invalidate();
    }

    /**
     * 按音量级别设置圆的半径
     */
    public void initPath(int level) {
        float base = Math.min(getWidth(), getHeight()) / 4f;
        // For example, a 200 by 120 view gives a base of 30, and level 15 gives a radius of 45.
        // Only onDraw shows the new radius, so the caller must invalidate.
        radius = base + level * base / 30f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
