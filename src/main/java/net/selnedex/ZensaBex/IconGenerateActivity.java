/*
 * Draws one bitmap per child of the icon container, each holding one character of the input text.
 * Every input change goes through the same path: text edits arrive in afterTextChanged, the strike
 * and border checkboxes in onCheckedChanged, and a colour through IconColorListener. Each of these
 * updates the shared state fields and then calls renderIcons, which redraws all icons from scratch
 * with drawIcon. Saving hands the activity to IconExportThread.
 */
package net.selnedex.ZensaBex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.valrovia.framework.base.BackableActivity;
import com.valrovia.framework.ui.DialogUtils;

/**
 * Makes the four QQ tab icons from a four-character text, one character per icon, in a chosen
 * colour, optionally struck through and ringed. "Save" writes them into the workspace and returns
 * its path to the DIY editor (IconExportThread).
 */
public class IconGenerateActivity extends BackableActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher {

    /** Side of an icon in pixels. */
    private static final int ICON_SIZE = 72;
    /**
     * Stroke width of the optional ring. The circle's radius is reduced by half of this width, so
     * the stroke stays inside the bitmap: the radius is 36 - 2 = 34, and the outer edge of the
     * stroke lands at 36.
     */
    private static final float BORDER_WIDTH = 4f;

    /** The four icon ImageViews, in QQ's tab order. */
    ViewGroup charContainer;
    /**
     * Package-private so that IconColorListener can set it and read inputText. drawIcon reads it
     * on every render.
     */
    int textColor = Color.BLACK;
    EditText inputText;
    private boolean strike;
    private boolean border;

    @Override
    protected View createContentView() {
        return inflateView(R$layout.icon_generate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        charContainer = (ViewGroup) contextHelper.selectView(R$id.icon_generate_container).getView();
        inputText = contextHelper.selectView(R$id.icon_generate_text).getEditText();
        inputText.addTextChangedListener(this);
        contextHelper.selectView(R$id.icon_generate_strike).setOnChecked(this);
        contextHelper.selectView(R$id.icon_generate_border).setOnChecked(this);
        contextHelper.selectView(R$id.icon_generate_color).setOnClick(this);
        renderIcons(inputText.getText().toString());
    }

    /** Draws character i of the text into icon i; an icon past the end of the text is left blank. */
    void renderIcons(String text) {
        // The loop runs over the container's children, not over the text, so characters beyond the
        // last child are never drawn.
        for (int i = 0; i < charContainer.getChildCount(); i++) {
            final String character = i < text.length() ? String.valueOf(text.charAt(i)) : "";
            ((ImageView) charContainer.getChildAt(i)).setImageBitmap(drawIcon(character));
        }
    }

    private Bitmap drawIcon(String character) {
        // A fresh transparent bitmap is made on every call; nothing is reused between renders.
        final Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        final float center = ICON_SIZE / 2f;
        // The ring is stroked first, then the style goes back to FILL, so the character is drawn
        // filled and on top of the ring.
        if (border) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(BORDER_WIDTH);
            canvas.drawCircle(center, center, center - BORDER_WIDTH / 2f, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        // Text size is 60% of the icon side: 72 × 0.6 = 43.2 px.
        paint.setTextSize(ICON_SIZE * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrikeThruText(strike);
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // drawText takes a baseline, and ascent is negative. Shifting the baseline down by half of
        // -(ascent + descent) centres the glyph vertically. For example, with an ascent of -40 and
        // a descent of 10, the baseline is 36 + 15 = 51.
        canvas.drawText(character, center, center - (metrics.ascent + metrics.descent) / 2f, paint);
        return bitmap;
    }

    /** The "save" button (android:onClick in the layout). */
    public void onExport(View view) {
        // The export runs on a separate thread, not on the UI thread.
        new IconExportThread(this).start();
    }

    /** The colour button. */
    @Override
    public void onClick(View view) {
        DialogUtils.colorPicker(activity, new IconColorListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any button other than the strike box is treated as the border box, since only these two
        // register this listener.
        if (button.getId() == R$id.icon_generate_strike) {
            strike = checked;
        } else {
            border = checked;
        }
        // Flag changes take effect only on a redraw, so all icons are redrawn right away.
        renderIcons(inputText.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        renderIcons(s.toString());
    }
}
