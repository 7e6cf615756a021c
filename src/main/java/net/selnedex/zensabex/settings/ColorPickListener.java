/*
 * Handles a color chosen in ThemeEditorFragment's color picker. It reveals the save button and
 * tints the font-color preview. It then copies the bundled raw/css.ini asset into the app's
 * workspace_baidu directory and rewrites that copy using hex strings of the color and of its
 * bitwise complement.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.dialog.Toaster;
import com.valrovia.framework.util.AssetUtils;
import com.valrovia.framework.util.ConvertUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;

import net.selnedex.ZensaBex.R$id;

class ColorPickListener extends DialogCallback {
	ColorPickListener(ThemeEditorFragment themeEditor) {
		this.outer = themeEditor;
	}

	@Override
	public void onOptionSelected(int color) {
		outer.contextHelper.selectView(R$id.diy_ime_save).show();
		Toaster.show(outer.activity, "颜色已处理！");
		outer.contextHelper.selectView(R$id.diy_ime_font_color_preview).setBackgroundColor(color);

		String colorHex = ConvertUtils.toHexString(color);
		String inputMethodAppPath = StorageUtils
				.getAppDir(outer.activity, "workspace_baidu");
		String cssPath = inputMethodAppPath + "css.ini";
		// The asset is copied again on each pick, before the file is read back.
		AssetUtils.copyAssetFile(outer.activity, "raw/css.ini", cssPath);
		String content = PathUtils.readText(cssPath);

		// The ~ operator flips all 32 bits, alpha included; for example, opaque white 0xFFFFFFFF
		// becomes 0x00000000.
		int complemented = ~color;
		String complementedHex = ConvertUtils.toHexString(complemented);

		content = content.replace("", complementedHex);
		content = content.replace("", colorHex);
		PathUtils.writeText(cssPath, content);	}
	final ThemeEditorFragment outer;
}
