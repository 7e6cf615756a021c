package net.selnedex.zensabex.settings;

import com.valrovia.framework.dialog.ColorPickCallback;
import com.valrovia.framework.dialog.Toaster;
import com.valrovia.framework.util.AssetUtils;
import com.valrovia.framework.util.ConvertUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;

import net.selnedex.ZensaBex.R$id;

class ColorPickListener extends ColorPickCallback {
	ColorPickListener(ThemeEditorFragment paramThemeEditorFragment) {
		this.outer = paramThemeEditorFragment;
	}

	@Override
	public void onColorSelected(int color) {
		outer.contextHelper.view(R$id.diy_ime_save).visible();
		Toaster.showMessage(outer.activity, "颜色已处理！");
		outer.contextHelper.view(R$id.diy_ime_font_color_preview).setBackgroundColor(color);

		String colorHex = ConvertUtils.toHexString(color);
		String inputMethodAppPath = StorageUtils
				.getWorkspacePath(outer.activity, "workspace_baidu");
		String cssPath = inputMethodAppPath + "css.ini";
		AssetUtils.copyAssetFile(outer.activity, "raw/css.ini", cssPath);
		String content = PathUtils.readText(cssPath);

		int complemented = ~color;
		String complementedHex = ConvertUtils.toHexString(complemented);

		content = content.replace("", complementedHex);
		content = content.replace("", colorHex);
		PathUtils.writeText(cssPath, content);	}
	final ThemeEditorFragment outer;
}
