/*
 * Holds one dot placed at random inside the given bounds, with random width and height, and draws
 * it as a circle of radius 20 at x and y.
 */
package com.daldania.victory.view.dot;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class DotItem {
    public float width, height, x, y, right, bottom;
    public Random random;
    public int range = 20;
    public int maxX;
    public int maxY;
    public Paint paint;


    public DotItem(int maxX, int maxY, int range, int color) {
        // nextInt throws on a zero bound, so zero sizes become 1.
        int x = maxX != 0 ? maxX : 1;
        int y = maxY != 0 ? maxY : 1;
        this.maxX = x;
        this.maxY = y;
        this.range = range;
        paint = new Paint();
        paint.setColor(color);
        this.randomize();
    }


    /**
     * x falls in 0..maxX-1; with range 20, width is 1..10 and height 10..29. A failing call, such
     * as a negative bound, is printed and leaves the remaining fields at zero.
     */
    private void randomize() {
        try {
            this.random = new Random();
            // A range below 2 would make the bound zero and nextInt would throw,
            // so the bounds are kept at least 1.
            this.width = random.nextInt(Math.max(1, range / 2)) + 1;
            this.height = random.nextInt(Math.max(1, range)) + 10;
            this.x = random.nextInt(maxX);
            this.y = random.nextInt(maxY);
            this.right = x + width;
            this.bottom = y + height;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(this.x, this.y, 20, paint);
    }
}
