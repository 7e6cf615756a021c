/*
 * View behind the crop dialog. The constructor fixes the frame size in image pixels. onMeasure
 * asks for the fitted size, onSizeChanged derives the scale and the on-screen image rectangle from
 * the size actually given, and onDraw maps the frame through that scale. Touch moves convert
 * screen distances back to image pixels, so the frame stays exact at full resolution whatever the
 * view's size.
 */
package com.valrovia.framework.bitmap.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws an image scaled to fit the view (at most the screen's width and two thirds of its height)
 * and, over it, the crop frame: the largest rectangle of the aspect ratio that fits the image,
 * first centred, then moved by dragging. The frame is kept in the image's own pixels.
 */
class CropView extends View {
    private final Bitmap bitmap;
    private final Rect frame;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();
    /**
     * Where the bitmap is drawn, in view coordinates; set in onSizeChanged.
     */
    private final RectF shown = new RectF();
    /**
     * View pixels per image pixel; it stays 1 until the first layout.
     */
    private float scale = 1f;
    /**
     * Last touch point in view pixels, advanced only by the distance the frame actually moved.
     */
    private float lastX;
    private float lastY;

    CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
        super(context);
        this.bitmap = bitmap;
        int width = bitmap.getWidth();
        // Tries the full image width first and fits the height instead if the frame would be too
        // tall. Example: a 1000x600 image at 1:1 gives height 1000 > 600, so the frame becomes
        // 600x600. Integer division rounds down, so the frame never exceeds the image; aspectX and
        // aspectY must not be zero.
        int height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        // Centres the frame: for 1000x600 with a 600x600 frame, left = 200 and top = 0.
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        frame = new Rect(left, top, left + width, top + height);
        // Translucent black (alpha 0x99) for the shading outside the frame.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** The frame in the image's pixels. */
    Rect getFrame() {
        return frame;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels * 2 / 3;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxWidth = Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        // Uses one factor for both axes so the image keeps its shape; small images are scaled up
        // too. Example: 1000x600 on a 720x1280 screen gives a maximum of 720x853, fit = min(0.72,
        // 1.42) = 0.72, so the view asks for 720x432.
        float fit = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        setMeasuredDimension(Math.round(bitmap.getWidth() * fit), Math.round(bitmap.getHeight() * fit));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputed from the final size, which may differ from what onMeasure asked for; any
        // leftover space is split evenly so the image stays centred.
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float left = (w - bitmap.getWidth() * scale) / 2;
        float top = (h - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, shown, null);
        // Converts the frame's corners from image pixels to view pixels.
        float left = shown.left + frame.left * scale;
        float top = shown.top + frame.top * scale;
        float right = shown.left + frame.right * scale;
        float bottom = shown.top + frame.bottom * scale;
        // Four bands shade the area outside the frame: above and below across the full width, then
        // left and right between them, so no area is shaded twice.
        canvas.drawRect(shown.left, shown.top, shown.right, top, shadePaint);
        canvas.drawRect(shown.left, bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, shown.right, bottom, shadePaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Converts screen distance to image pixels with rounding. A move under half an
                // image pixel rounds to 0, and that distance is carried to the next event because
                // lastX does not advance.
                int dx = Math.round((event.getX() - lastX) / scale);
                int dy = Math.round((event.getY() - lastY) / scale);
                // Clamps the move so the frame stays inside the bitmap: it can move left by at
                // most frame.left and right by at most the gap to the right edge.
                dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
                dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
                frame.offset(dx, dy);
                // Advances by the move actually applied, not to the touch point. After a clamp at
                // an edge, the finger must come back past where the frame stopped before the frame
                // moves away from that edge.
                lastX += dx * scale;
                lastY += dy * scale;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
