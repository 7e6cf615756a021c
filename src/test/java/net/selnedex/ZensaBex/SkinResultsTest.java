/*
 * Drives the DIY tab's QQ skin editor through the three screens that return results to it: the
 * colour picker, the tab icon generator and the material lists. Each test sets `main`, which every
 * helper reads. The test then clicks an editor button through choose and builds the started screen
 * from the captured intent. It acts on that screen, and passOn feeds the finished screen's result
 * back to the editor as the system would. The test then waits for the editor's previews to change.
 * DrawRecorder replaces Canvas drawing so that icon bitmaps carry a text record of what was drawn,
 * which drawn reads back.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DIY tab's QQ skin editor's colour picker (points-locked), tab icon generator and material lists; each
 * screen's result is handed back to the editor, which unzips it and refreshes its previews.
 */
@Config(shadows = SkinResultsTest.DrawRecorder.class)
public class SkinResultsTest extends AppTestBase {

    /** LEGACY graphics draw no pixels: this canvas notes what is drawn into the bitmap's description. */
    @Implements(Canvas.class)
    public static class DrawRecorder extends ShadowLegacyCanvas {
        /**
         * The shadow reaches its target bitmap only through the canvas's private mBitmap field.
         * Each drawing call appends to that bitmap's description, so ShadowBitmap.visualize later
         * returns the size header followed by these notes in call order.
         */
        private void note(String what) {
            shadowOf((Bitmap) ReflectionHelpers.getField(realCanvas, "mBitmap")).appendDescription(what);
        }

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            // Appends the text, then " struck" if the paint has strike-through, then the colour as
            // hex from Integer.toHexString. For example, black "消" gives " text 消 #ff000000".
            note(" text " + text + (paint.isStrikeThruText() ? " struck" : "") + " #" + Integer.toHexString(paint.getColor()));
        }

        @Implementation
        protected void drawCircle(float cx, float cy, float radius, Paint paint) {
            // A circle records only " ring", with no position or colour, so a border shows up as a
            // marker before the character's text note.
            note(" ring");
        }
    }

    /** The main screen on its DIY tab, which shows the QQ skin editor. */
    private MainActivity main;

    /** Clicks an editor button, picks an item of its list dialog (item -1: it has none); returns the screen started. */
    private Intent choose(int buttonId, int item, Class<?> screen) {
        // Some editor buttons open a list dialog and others start the screen directly. An item of
        // -1 skips the dialog, as for the bubble button.
        main.findViewById(buttonId).performClick();
        if (item >= 0) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        // Checks the started component here, so a wrong item index fails at once rather than in a
        // later step on the wrong screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Waits until the started screen finishes and hands its result to the editor, as the system does. */
    private void passOn(Intent started, Activity child) throws Exception {
        // The child screen may finish only after asynchronous work, so the test polls. The
        // assertion reports the failure if the wait ends without the screen finishing.
        idleUntil(child::isFinishing);
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the main screen for the intent it started.
        // This is the point where the editor receives the path and unpacks it.
        shadowOf(main).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private int fontColour() {
        // The cast holds only once a colour has been applied. While a bubble image is the
        // background, it throws ClassCastException, which is why the material test first waits for
        // a ColorDrawable.
        return ((ColorDrawable) main.findViewById(R$id.diy_qq_preview_font).getBackground()).getColor();
    }

    /** The file a preview's image (or, for a layout, its background) was decoded from. */
    private String shownFile(int id) {
        View v = main.findViewById(id);
        // An ImageView is judged by its image and any other view by its background. A non-bitmap
        // drawable yields null, so awaitShown keeps polling.
        Object d = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
        return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromPath() : null;
    }

    private void awaitShown(int id, String file) throws Exception {
        // Previews change only after the editor's background unpacking, so the test polls for the
        // exact decoded path.
        idleUntil(() -> file.equals(shownFile(id)));
        assertEquals(file, shownFile(id));
    }

    private static String drawn(View icon) {
        // The result is "Bitmap (72 x 72)" followed by the notes that DrawRecorder appended.
        return ShadowBitmap.visualize(((BitmapDrawable) ((ImageView) icon).getDrawable()).getBitmap());
    }

    @Test
    public void pickedColourIsCompiledOnTheServerAndShown() throws Exception {
        // The colour picker is points-locked, so the "painter" account gets points before the
        // editor opens. The wait on pickRequired then covers the picker's own check.
        givePoints("painter", 3);
        main = mainTab(1);
        Intent started = choose(R$id.diy_qq_color, 0, ColorPickerActivity.class);
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, started).setup().get();
        idleUntil(() -> !picker.pickRequired);
        View spectrum = ((ViewGroup) picker.findViewById(R$id.colorpicker_container)).getChildAt(0);
        // Gives the spectrum a real size so the touch coordinates fall inside it. The picker reads
        // x=120, y=100 of this 360x200 area as #00FF00.
        spectrum.layout(0, 0, 360, 200);
        long t = SystemClock.uptimeMillis();
        spectrum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120f, 100f, 0));
        assertEquals("#00FF00", text(picker.findViewById(R$id.colorpicker_result)));
        // Clicking the result confirms the pick. The picker then finishes with the compiled
        // package's path as EXTRA_PATH.
        picker.findViewById(R$id.colorpicker_result).performClick();
        passOn(started, picker);

        // The path is the "color" app folder plus the hex code without '#' plus ".qqcolor".
        assertEquals(StorageUtils.getAppDir(picker, "color") + "00FF00.qqcolor",
                shadowOf(picker).getResultIntent().getStringExtra(UrlOpener.EXTRA_PATH));
        // The editor applies the colour asynchronously. 0xFF00FF00 is the opaque form of the
        // picked #00FF00.
        idleUntil(() -> fontColour() == 0xFF00FF00);
        assertEquals(0xFF00FF00, fontColour());
        assertTrue(new File(StorageUtils.getAppDir(main, "workspace") + "color/skin_color.xml").isFile());
    }

    @Test
    public void iconsAreRenderedPerCharacterExportedAndShown() throws Exception {
        // No points are given here: this test only uses the icon generator.
        main = mainTab(1);
        Intent started = choose(R$id.diy_qq_tabicon, 0, IconGenerateActivity.class);
        IconGenerateActivity generator = Robolectric.buildActivity(IconGenerateActivity.class, started).setup().get();
        ((EditText) generator.findViewById(R$id.icon_generate_text)).setText("消息联系");
        String[] chars = {"消", "息", "联", "系"};
        for (int i = 0; i < 4; i++) {
            // Each typed character gets its own 72x72 icon, holding just that character in black,
            // in typing order.
            assertEquals("Bitmap (72 x 72) text " + chars[i] + " #ff000000", drawn(generator.charContainer.getChildAt(i)));
        }
        // Strike-through applies to every character's icon; index 1 ("息") is checked.
        generator.findViewById(R$id.icon_generate_strike).performClick();
        assertEquals("Bitmap (72 x 72) text 息 struck #ff000000", drawn(generator.charContainer.getChildAt(1)));
        generator.findViewById(R$id.icon_generate_border).performClick();
        generator.findViewById(R$id.icon_generate_color).performClick();
        // Child 1 of the first row of the colour dialog is a swatch whose tag holds its colour
        // int.
        View swatch = ((ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0)).getChildAt(1);
        swatch.performClick();
        // The options accumulate: the last icon now has the ring before the text, keeps
        // strike-through and takes the swatch colour.
        assertEquals("Bitmap (72 x 72) ring text 系 struck #" + Integer.toHexString((Integer) swatch.getTag()),
                drawn(generator.charContainer.getChildAt(3)));

        ((ViewGroup) generator.findViewById(R$id.icon_generate_color).getParent()).getChildAt(5).performClick();
        // The sixth child of the colour button's parent row is the export control. Exporting
        // finishes the generator with the output folder as EXTRA_PATH.
        passOn(started, generator);
        String dir = shadowOf(generator).getResultIntent().getStringExtra(UrlOpener.EXTRA_PATH);
        // Six tabs get normal and selected PNGs even though only four characters were typed.
        for (String tab : new String[] {"conversation", "contact", "plugin", "setup", "setup_vip", "setup_svip"}) {
            assertTrue(tab, new File(dir + "skin_tab_icon_" + tab + "_normal.png").isFile());
            assertTrue(tab, new File(dir + "skin_tab_icon_" + tab + "_selected.png").isFile());
        }
        for (String preview : new String[] {"conversation_normal", "contact_selected", "plugin_normal", "setup_normal"}) {
            // Preview view ids are looked up by name through reflection on R$id, built from
            // "skin_tab_icon_" and the preview name.
            int id = ReflectionHelpers.getStaticField(R$id.class, "skin_tab_icon_" + preview);
            assertEquals(dir + "skin_tab_icon_" + preview + ".png", shownFile(id));
        }
    }

    /** Opens a material list from the editor, checks it lists the one material named, and uses that material. */
    private void useMaterial(int button, int item, String name) throws Exception {
        Intent started = choose(button, item, MaterialActivity.class);
        MaterialActivity list = Robolectric.buildActivity(MaterialActivity.class, started).setup().get();
        // The list fills from the server asynchronously. Once it has rows, it must hold exactly
        // the one named material.
        idleUntil(() -> list.gridAdapter.getCount() > 0);
        assertEquals(1, list.gridAdapter.getCount());
        assertEquals(name, list.gridAdapter.getTheme(0).getDisplayName());
        ((GridView) list.findViewById(R$id.material_list)).performItemClick(null, 0, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        passOn(started, list);
    }

    @Test
    public void eachMaterialIsUnzippedAndRefreshesItsPreviews() throws Exception {
        main = mainTab(1);
        // Every material used below unpacks into this workspace folder.
        String xhdpi = StorageUtils.getAppDir(context(), "workspace") + "drawable-xhdpi/";
        useMaterial(R$id.diy_qq_background, 3, "草地");
        awaitShown(R$id.diy_qq_preview_background, xhdpi + "skin_chat_background.png");

        useMaterial(R$id.diy_qq_tabicon, 1, "圆点图标");
        // The tab icon material also replaces setup_normal, and that preview has already been
        // updated once exz.png shows.
        awaitShown(R$id.skin_exz, xhdpi + "exz.png");
        assertEquals(xhdpi + "skin_tab_icon_setup_normal.png", shownFile(R$id.skin_tab_icon_setup_normal));

        useMaterial(R$id.diy_qq_bubble, -1, "白云气泡");
        // The bubble image becomes the font preview's background, since that preview is not an
        // ImageView.
        awaitShown(R$id.diy_qq_preview_font, xhdpi + "skin_aio_user_bubble_nor.9.png");

        useMaterial(R$id.diy_qq_color, 1, "深红文字");
        // A colour material replaces the bubble image with a ColorDrawable. Waiting for that type
        // keeps fontColour from failing on the cast.
        idleUntil(() -> main.findViewById(R$id.diy_qq_preview_font).getBackground() instanceof ColorDrawable);
        assertEquals(0xFFCC2222, fontColour());
    }
}
