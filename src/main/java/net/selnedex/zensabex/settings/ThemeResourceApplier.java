/*
 * Callback for the theme unzipper, built by SkinEditorFragment with the request code and material
 * path of the pick being applied. When unzipping finishes, onUnzipped decodes PNGs from the
 * extracted drawable-xhdpi folder into the fragment's preview views. For the color code, it parses
 * a color from the material's file name instead of reading the extracted files. All its state is
 * fixed at construction, so each pick needs its own instance.
 */
package net.selnedex.zensabex.settings;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valrovia.framework.util.BitmapUtils;
import com.valrovia.framework.util.PathUtils;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.theme.ThemeUnzipListener;

/**
 * Refreshes the editor previews once a theme is unzipped. The requestCode picks which previews are
 * refreshed, and any other code changes nothing.
 */
class ThemeResourceApplier implements ThemeUnzipListener {
	/**
	 * Fragment whose contextHelper locates every preview view that the branches below write into.
	 */
	final SkinEditorFragment activity;
	final int requestCode;
	/**
	 * Read only by the color branch, where the file name without its extension supplies the hex
	 * digits: a name part of FF0000 yields "#FF0000".
	 */
	final String materialPath;

	ThemeResourceApplier(SkinEditorFragment activity, int requestCode, String materialPath) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.materialPath = materialPath;
	}

	/**
	 * 应用主题资源，按照请求码请求
	 */
	@Override
	public void onUnzipped(String extractPath) {
		// extractPath is joined without a separator, so it must end with one: "/x/" gives
		// "/x/drawable-xhdpi/exz.png".
		if (requestCode == SkinEditorFragment.PICK_TAB_MATERIAL_OK) {
			// 图标设置
			Bitmap exzBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/exz.png");
			// The tab branch fills eight previews, one file per view. Adding an icon means adding
			// both a file name here and a matching view id in the layout.
			activity.contextHelper.selectView(R$id.skin_exz).setImage(exzBitmap);
			Bitmap endBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/end.png");
			activity.contextHelper.selectView(R$id.skin_end).setImage(endBitmap);
			Bitmap eneBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/ene.png");
			activity.contextHelper.selectView(R$id.skin_ene).setImage(eneBitmap);
			Bitmap encBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/enc.png");
			activity.contextHelper.selectView(R$id.skin_enc).setImage(encBitmap);

			Bitmap conversationBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/skin_tab_icon_conversation_normal.png");
			activity.contextHelper.selectView(R$id.skin_tab_icon_conversation_normal).setImage(conversationBitmap);
			Bitmap contactBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/skin_tab_icon_contact_selected.png");
			activity.contextHelper.selectView(R$id.skin_tab_icon_contact_selected).setImage(contactBitmap);
			Bitmap pluginBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/skin_tab_icon_plugin_normal.png");
			activity.contextHelper.selectView(R$id.skin_tab_icon_plugin_normal).setImage(pluginBitmap);
			Bitmap setupBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/skin_tab_icon_setup_normal.png");
			activity.contextHelper.selectView(R$id.skin_tab_icon_setup_normal).setImage(setupBitmap);
		} else if (requestCode == SkinEditorFragment.PICK_BUBBLE_MATERIAL_OK) {
			// 聊天气泡设置
			Bitmap bubbleBitmap = BitmapUtils.decodeFile(extractPath + "drawable-xhdpi/skin_aio_user_bubble_nor.9.png");
			// The bubble image and the color branch both write to diy_qq_preview_font, so
			// whichever of the two was applied last is what the preview shows.
			activity.contextHelper.selectView(R$id.diy_qq_preview_font).setBackground(bubbleBitmap);
		} else if (requestCode == SkinEditorFragment.PICK_COLOR_MATERIAL_OK) {
			// 颜色设置
			String trimmedHexColor = "#" + PathUtils.getFileNameNoExt(materialPath);
			int color;
			try {
				// parseColor takes "#RRGGBB" or "#AARRGGBB", so "#FF0000" becomes opaque red.
				// Anything else throws, and the preview falls back to black.
				color = Color.parseColor(trimmedHexColor);
				activity.contextHelper.selectView(R$id.diy_qq_preview_font).setBackgroundColor(color);
			} catch (Exception e) {
				activity.contextHelper.selectView(R$id.diy_qq_preview_font).setBackgroundColor(Color.BLACK);
			}
		} else if (requestCode == SkinEditorFragment.PICK_BACKGROUND_MATERIAL_OK) {
			// 聊天背景设置
			Bitmap chatBitmap = BitmapUtils.decodeFile(extractPath+"drawable-xhdpi/skin_chat_background.png");
			// Unlike the bubble and color branches, the chat background has its own preview view,
			// so it never overwrites the font preview.
			activity.contextHelper.selectView(R$id.diy_qq_preview_background).setBackground(chatBitmap);
		}
	}
}
