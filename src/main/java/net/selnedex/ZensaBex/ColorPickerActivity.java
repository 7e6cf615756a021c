/*
 * onCreate builds the spectrum view in code and adds it to the container. It then calls the colour
 * listener once with the starting colour, so the preview and hex show before any touch. Finally it
 * requests the balance, whose answer reaches GtmListenerAdapter and can clear pickRequired.
 * onClick reads pickRequired and the spectrum's current colour, which is the state shared with the
 * adapter and listener classes.
 */
package net.selnedex.ZensaBex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valrovia.framework.base.BackableActivity;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.view.ColorSpectrumView;
import com.zensabex.Heitfx;

/**
 * The text colour picker of the DIY editor: a touch on the spectrum shows the colour and its hex;
 * a tap on the hex has the server compile the colour into a ".qqcolor" package, which is saved and
 * returned to the editor (ColorCompileCallback, ThemeSaveCallback). Picking needs a points balance
 * of at least one: until the balance says so, the tap offers the points wall instead.
 */
public class ColorPickerActivity extends BackableActivity implements View.OnClickListener {

    private static final String COMPILE_URL = "http://studio.example/api/resource/?act=color";

    /** True while the balance is unknown or below one point (GtmListenerAdapter). */
    boolean pickRequired = true;
    private ColorSpectrumView spectrum;

    /** The colour as six upper-case hex digits RRGGBB, without the alpha. */
    static String formatColorHex(int color) {
        // The mask drops the alpha byte and %06X pads to six digits; for example, 0xFF00FF80 gives
        // "00FF80".
        return String.format("%06X", color & 0xFFFFFF);
    }

    @Override
    protected View createContentView() {
        return inflateView(R$layout.colorpicker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ColorChangeListener listener = new ColorChangeListener(this);
        spectrum = new ColorSpectrumView(activity);
        spectrum.setOnColorChangeListener(listener);
        ((ViewGroup) contextHelper.selectView(R$id.colorpicker_container).getView()).addView(spectrum,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onColorChanged(spectrum.getColor());
        contextHelper.selectView(R$id.colorpicker_result).setOnClick(this);
        Heitfx.getTotalMoney(activity, new GtmListenerAdapter(this));
    }

    @Override
    public void onClick(View view) {
        // pickRequired stays true until the balance answer arrives, so a tap before then also gets
        // the offer-wall prompt.
        if (pickRequired) {
            DialogUtils.confirm(activity, "调色板需要至少1个积分，你的积分不足，去免费获取积分吗？", new OffersCallback(this));
        } else {
            // Read at tap time, so the hex matches the colour the spectrum currently holds;
            // ColorCompileCallback receives the same hex that is sent as the color field.
            final String hex = formatColorHex(spectrum.getColor());
            final RequestParams params = new RequestParams();
            params.put("color", hex);
            HttpClient.getInstance().post(COMPILE_URL, params, new ColorCompileCallback(this, hex));
        }
    }
}
