/*
 * Draws the spectrum with two shaders built in onSizeChanged: a horizontal hue gradient, with a
 * vertical white, transparent and black gradient over it. The touched colour is computed
 * separately, in colorAt, from the same proportions. onTouchEvent stores that colour for getColor
 * and hands it to the listener.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour spectrum to pick a colour from by touch: the hue runs from left to right, the upper half
 * fades from white to the full colour and the lower half from the full colour to black. Each touch
 * reports the colour under the finger to the OnColorChangeListener.
 */
public class ColorSpectrumView extends View {
  /**
   * The first and last stops are the same colour, just as colorAt gives one colour for hue 0 at
   * the left edge and hue 360 at the right edge. The null positions spread the stops evenly.
   */
  private static final int[] HUES = { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
      0xFFFF00FF, 0xFFFF0000 };

  private final Paint huePaint = new Paint();
  private final Paint shadePaint = new Paint();
  private OnColorChangeListener listener;
  private int color = Color.BLACK;

  public ColorSpectrumView(Context context) {
    super(context);
  }

  public void setOnColorChangeListener(OnColorChangeListener listener) {
    this.listener = listener;
  }

  /** The colour last touched; black before the first touch. */
  public int getColor() {
    return color;
  }

  /** The colour drawn at (x, y) of a spectrum of the given size. */
  static int colorAt(float x, float y, int width, int height) {
    // Clamping keeps a finger dragged past an edge on the edge colour. Example: in a 360 by 200
    // view, a touch at (120, 50) gives hue 120, saturation 0.5 and value 1. At (120, 150) it gives
    // value 0.5 with full saturation.
    float fx = Math.max(0f, Math.min(1f, x / width));
    float fy = Math.max(0f, Math.min(1f, y / height));
    float[] hsv = { 360f * fx, 1f, 1f };
    if (fy < 0.5f) {
      hsv[1] = fy * 2f;
    } else {
      hsv[2] = (1f - fy) * 2f;
    }
    return Color.HSVToColor(hsv);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    shadePaint.setShader(new LinearGradient(0, 0, 0, h,
        new int[] { Color.WHITE, Color.TRANSPARENT, Color.BLACK }, null, Shader.TileMode.CLAMP));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
    canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    color = colorAt(event.getX(), event.getY(), getWidth(), getHeight());
    if (listener != null) {
      listener.onColorChanged(color);
    }
    // Consuming the down event keeps the following moves coming, so the colour follows a dragging
    // finger.
    return true;
  }
}
