/*
 * Draws a list of sentences as a vertical column around the view's center. The sentence at
 * currentIndex is drawn in the larger highlight paint at the center, earlier ones are stacked
 * above it and later ones below, each 40 pixels apart. Size changes set the center point and
 * height that drawing uses. currentIndex is public and is read on every draw; a value of -1 draws
 * no text.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalMarqueeView extends TextView {
  private float centerX;
  private float centerY;
  public int currentIndex = 0; // 当前索引
  private Paint highlightPaint;
  /**
   * Raw list whose elements must be SentenceItem, since onDraw casts every element it draws.
   */
  private List sentences;
  private Paint textPaint;
  private int viewHeight;

  public VerticalMarqueeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public VerticalMarqueeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints();
  }

  private void initPaints() {
    setFocusable(true);
    // A new view has no list yet, so it starts with one placeholder item at index 0, matching the
    // initial currentIndex of 0.
    if (sentences == null) {
      sentences = new ArrayList();
      final SentenceItem sentenceItem = new SentenceItem(0, "没有内容！");
      sentences.add(0, sentenceItem);
    }
    textPaint = new Paint();
    // 使用抗锯齿
    textPaint.setAntiAlias(true);
    // Text sizes are raw pixels, because Paint.setTextSize takes pixels.
    textPaint.setTextSize(16);
    textPaint.setColor(Color.BLACK);
    textPaint.setTypeface(Typeface.SERIF);

    highlightPaint = new Paint();
    highlightPaint.setAntiAlias(true);
    highlightPaint.setColor(Color.RED);
    highlightPaint.setTextSize(18);
    highlightPaint.setTypeface(Typeface.SANS_SERIF);
  }

  public List getSentenceList() {
    return sentences;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    String text = null;
    canvas.drawColor(0x0efeffff);// 设置背景色
    // 上中下排列的文本刷
    Paint up = textPaint;
    Paint current = highlightPaint;
    Paint down = textPaint;
    // The up and down paints are the same object, so this one call centers both.
    up.setTextAlign(Paint.Align.CENTER);
    if (currentIndex != -1) {
      /*
       * draw current text:
       */
      current.setTextAlign(Paint.Align.CENTER);
      // currentIndex must lie within the list, or get throws.
      text = ((SentenceItem) sentences.get(currentIndex)).getText();
      canvas.drawText(text, centerX, centerY, current);
      /*
       * draw up region text:
       */
      float textX = centerX;
      float textY = centerY;
      // Walks backward, 40 pixels higher per step, and stops once a line would sit above the top.
      // Example: with centerY 100, the two previous sentences land at 60 and 20, and a third at
      // -20 is not drawn.
      for (int index = (currentIndex - 1); index >= 0; index--) {
        textY -= 40;
        if (textY < 0) {
          // no need draw
          break;
        }
        text = ((SentenceItem) sentences.get(index)).getText();
        canvas.drawText(text, textX, textY, up);
      }
      /*
       * draw down region text:
       */
      textX = centerX;
      textY = centerY;
      // Mirror walk downward. Example: with viewHeight 200 and centerY 100, lines land at 140 and
      // 180, and one at 220 is past the height.
      for (int index = (currentIndex + 1); index < sentences.size(); index++) {
        textY += 40;
        if (textY > viewHeight) {
          // no need draw
          break;
        }

        text = ((SentenceItem) sentences.get(index)).getText();
        canvas.drawText(text, textX, textY, down);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // keep center position of view.
    centerX = w * 0.5f;
    viewHeight = h;
    centerY = h * 0.5f;
  }

  /**
   * The list is kept as given and read on every draw; currentIndex is not reset, so it must stay
   * below the new list's size.
   */
  public void setSentenceList(List sentences) {
    this.sentences = sentences;
  }

}
