/*
 * Edits an input-method skin: an image from the album, the camera or the file chooser is cropped
 * and scaled into originalBitmap, and the seek bar redraws it at a chosen saturation into
 * previewBitmap. Saving first checks that the input-method package is installed and is the default
 * input method. It then writes previewBitmap as back.png and demo.png into the workspace_baidu
 * directory that ColorPickListener also edits, and asks for a name that ThemeExportListener passes
 * to SkinGenerateTask. The save button stays hidden until a crop or a color pick shows it.
 */
package net.selnedex.zensabex.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.valrovia.framework.base.BaseFragment;
import com.valrovia.framework.bitmap.cropper.CropCallback;
import com.valrovia.framework.bitmap.cropper.CropHelper;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.dialog.Toaster;
import com.valrovia.framework.util.BitmapUtils;
import com.valrovia.framework.util.PackageUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.ZensaBex.R$string;

public class ThemeEditorFragment extends BaseFragment implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, CropCallback {
	/**
	 * originalBitmap is the unfiltered source for every saturation redraw; previewBitmap is the
	 * image that gets saved.
	 */
	private Bitmap originalBitmap;
	private Bitmap previewBitmap;
	private float saturation = 0.0F;
	private ColorMatrix colorMatrix;

	@Override
	protected int getLayoutId() {
		return R$layout.diy_ime;
	}

	private void showImageSourceDialog() {
		String[] items = {this.getString(R$string.diy_from_album),
				this.getString(R$string.diy_from_camera),
				this.getString(R$string.diy_from_chooser) };
		DialogUtils.list(this.activity, items, new ImageSourceListener(this));
	}

	@Override
	public void onImageCropped(Bitmap bitmap) {
		Toaster.show(this.activity, "图片已处理！");
		// The image is scaled to 320 by 240 before previewBitmap is created from it, so saving
		// before the slider is touched writes the unfiltered image.
		this.originalBitmap = BitmapUtils.scale(bitmap, 320, 240);
		this.previewBitmap = Bitmap.createBitmap(this.originalBitmap);
		contextHelper.selectView(R$id.diy_ime_background_preview).setImage(this.originalBitmap);
		contextHelper.selectView(R$id.diy_ime_alpha_container).show();
		contextHelper.selectView(R$id.diy_ime_save).show();
	}

	@Override
	public void onImageCropFailed(Bitmap bitmap) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Toaster.show(this.activity, "");
		contextHelper.selectView(R$id.diy_ime_font_color).setOnClick(this);
		contextHelper.selectView(R$id.diy_ime_background).setOnClick(this);
		contextHelper.selectView(R$id.diy_ime_save).hide().setOnClick(this);
		contextHelper.selectView(R$id.diy_ime_alpha_container).hide();
		SeekBar seekBarSaturation = contextHelper.selectView(R$id.diy_ime_alpha)
				.getSeekBar();
		// With a range of 0 to 127 and the thumb at 127, saturation starts at 1.0, which leaves
		// the image unchanged.
		seekBarSaturation.setMax(127);
		seekBarSaturation.setProgress(127);
		seekBarSaturation.setTag(Integer.valueOf(0));
		seekBarSaturation.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		// Request codes 0 and 1 are the item indexes ImageSourceListener passes for album and
		// camera; both crop with 4 and 3.
		if (requestCode == 0) {
			if ((data != null) && (data.getData() != null)) {
				String selectedPicturePath = BitmapUtils.getPathFromUri(
						this.activity, data.getData());
				CropHelper.startCrop(this.activity, selectedPicturePath, 4, 3, this);
			} else {
				Toaster.show(this.activity, "");
			}
		} else if (requestCode == 1) {
			String cameraPicturePath = StorageUtils.getCameraPicturePath(this.activity);
			if (PathUtils.exists(cameraPicturePath))
				CropHelper.startCrop(this.activity, cameraPicturePath, 4, 3, this);
			else
				Toaster.show(this.activity, "");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R$id.diy_ime_font_color)
			DialogUtils.colorPicker(this.activity, new ColorPickListener(this));
		else if (id == R$id.diy_ime_background)
			showImageSourceDialog();
		else if (id == R$id.diy_ime_save)
			showInputMethodDialog();
	}

	private void showInputMethodDialog() {
		// The installed check comes first; then the secure default_input_method setting must
		// contain the package name. Files are written only when both checks pass.
		if (!PackageUtils
				.isInstalled(this.activity, "com.baidu.input"))
			MessageDialogs.show(this.activity, "还没有安装百度输入法!");
		else if (!Settings.Secure
				.getString(
						this.activity.getContentResolver(),
						"default_input_method")
				.contains(
						"com.baidu.input"))
			MessageDialogs.show(this.activity, "百度输入法还没有启用!");
		else {
			String outputDir = StorageUtils.getAppDir(this.activity, "workspace_baidu");
			BitmapUtils.saveAsPng(outputDir + "back.png", this.previewBitmap);
			BitmapUtils.saveAsPng(outputDir + "demo.png", this.previewBitmap);
			DialogUtils.input(this.activity, "为输入法皮肤取一个名字吧", true, new ThemeExportListener(
					this));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Slider moves made before any image is cropped are ignored.
		if (this.originalBitmap == null)
			return;
		// Progress maps linearly to saturation: 127 gives 1.0, 64 gives about 0.504, and 0 gives
		// 0.0, a grayscale image.
		this.saturation = (1.0F * progress / 127.0F);
		// Drawing into a fresh ARGB_8888 bitmap each time leaves originalBitmap untouched, so
		// repeated moves never compound the filter.
		Bitmap bitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(),
				this.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (this.colorMatrix == null)
			this.colorMatrix = new ColorMatrix();
		// The matrix is reused but reset first, so only the new saturation applies.
		this.colorMatrix.reset();
		this.colorMatrix.setSaturation(this.saturation);
		paint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
		canvas.drawBitmap(this.originalBitmap, 0.0F, 0.0F, paint);
		this.previewBitmap = bitmap;
		contextHelper.selectView(R$id.diy_ime_background_preview)
				.setImage(this.previewBitmap);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
}
