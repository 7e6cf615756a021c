/*
 * Drives the skin editor screen: each clickable row opens a source dialog or a material picker,
 * and results return through onActivityResult or the crop callbacks. The pickTarget field is set
 * before a dialog opens and decides which save task receives the next cropped bitmap. Material
 * picks launch MaterialActivity with a tag and a list URL; the returned path is unzipped by
 * ThemeUnzipTask and handed to ThemeResourceApplier along with the request code. The two save
 * views stay disabled until an activity result returns RESULT_OK, after which they start the apply
 * or pack tasks through the confirm and input dialogs.
 */
package net.selnedex.zensabex.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.base.BaseFragment;
import com.valrovia.framework.bitmap.cropper.CropCallback;
import com.valrovia.framework.bitmap.cropper.CropHelper;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.dialog.Toaster;
import com.valrovia.framework.util.BitmapUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;
import net.selnedex.ZensaBex.MaterialActivity;
import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.ZensaBex.R$string;
import net.selnedex.QqThemeHelper;
import net.selnedex.theme.SplashSaveTask;
import net.selnedex.theme.CropSaveTask;
import net.selnedex.theme.ImageProcessTask;
import net.selnedex.theme.ThemeUnzipTask;

public class SkinEditorFragment extends BaseFragment
  implements View.OnClickListener, CropCallback
{
  // target of the next cropped image: 0 = background, 1 = splash, 2 = side drawer
  int pickTarget;

  /**
   * The material request codes sit well above 0 and 1, the codes onActivityResult treats as album
   * and camera, so every source can be told apart.
   */
  static final int PICK_TAB_MATERIAL_OK = 999;
  static final int PICK_COLOR_MATERIAL_OK = 998;
  static final int PICK_BUBBLE_MATERIAL_OK = 997;
  static final int PICK_BACKGROUND_MATERIAL_OK = 996;
  static final int PICK_GENERATED_ICONS_OK = 1000;

  private void showPickSourceDialog(int target) {
    // Stored before the dialog opens because the crop result arrives later through onImageCropped,
    // which reads only this field to choose its task.
    this.pickTarget = target;
    String[] items = { getString(R$string.diy_from_album), getString(R$string.diy_from_camera), getString(R$string.diy_from_chooser) };
    DialogUtils.list(this.activity, items, new ThemeImageOptionListener(this));
  }

  /**
   * Maps a tag to a material list: "0" uses PICK_BACKGROUND_MATERIAL_OK, "1"
   * PICK_COLOR_MATERIAL_OK, "2" PICK_TAB_MATERIAL_OK and "3" PICK_BUBBLE_MATERIAL_OK. Each starts
   * MaterialActivity with the tag and list URL bundled under UrlOpener.EXTRA_KEY. Any other tag,
   * including the one onClick's final branch passes, only shows a message.
   */
  void openMaterial(String tag) {
    Bundle bundle = new Bundle();
    Intent intent;
    if (tag.equals("1")) {
      bundle.putString("tag", "1");
      bundle.putString("url", "http://diy.skinstudio.example/api/mobileqq/color.php");
      intent = new Intent(this.activity, MaterialActivity.class);
      intent.putExtra(UrlOpener.EXTRA_KEY, bundle);
      startActivityForResult(intent, PICK_COLOR_MATERIAL_OK);
    } else if (tag.equals("2")) {
      bundle.putString("tag", "2");
      bundle.putString("url", "http://diy.skinstudio.example/api/mobileqq/tabicon.php");
      intent = new Intent(this.activity, MaterialActivity.class);
      intent.putExtra(UrlOpener.EXTRA_KEY, bundle);
      startActivityForResult(intent, PICK_TAB_MATERIAL_OK);
    } else if (tag.equals("3")) {
      bundle.putString("tag", "3");
      bundle.putString("url", "http://diy.skinstudio.example/api/mobileqq/bubble.php");
      intent = new Intent(this.activity, MaterialActivity.class);
      intent.putExtra(UrlOpener.EXTRA_KEY, bundle);
      startActivityForResult(intent, PICK_BUBBLE_MATERIAL_OK);
    } else if (tag.equals("0")) {
      bundle.putString("tag", "0");
      bundle.putString("url", "http://diy.skinstudio.example/api/mobileqq/background.php");
      intent = new Intent(this.activity, MaterialActivity.class);
      intent.putExtra(UrlOpener.EXTRA_KEY, bundle);
      startActivityForResult(intent, PICK_BACKGROUND_MATERIAL_OK);
    } else {
      MessageDialogs.show(this.activity, "该功能不支持，请关注最新版本！");
    }
  }

  /**
   * Resets pickTarget to 0 and lists four sources, the last being a default option;
   * BackgroundSourceListener handles the choice.
   */
  private void showBackgroundDialog() {
    this.pickTarget = 0;
    String[] items = { getString(R$string.diy_from_album), getString(R$string.diy_from_camera), getString(R$string.diy_from_chooser), getString(R$string.diy_from_default) };
    DialogUtils.list(this.activity, items, new BackgroundSourceListener(this));
  }

  private void showTextColorDialog() {
    String[] items = { getString(R$string.diy_from_picker), getString(R$string.diy_from_default)};
    DialogUtils.list(this.activity, items, new ColorPickOptionListener(this));
  }

  private void showTabIconDialog() {
    String[] items = { getString(R$string.diy_from_inputbox), getString(R$string.diy_from_default)};
    DialogUtils.list(this.activity, items, new IconGenerateOptionListener(this));
  }

  @Override
protected int getLayoutId()
  {
    return R$layout.diy_qq;
  }

  @Override
  public void onImageCropped(Bitmap bitmap)
  {
    // Dispatches by pickTarget: 1 saves a splash image, 0 first previews the bitmap and then has
    // CropSaveTask save it, and 2 processes a side-drawer image. Any other value drops the bitmap.
    if (this.pickTarget == 1) {
      new SplashSaveTask(this.activity).execute(new Bitmap[] { bitmap });
    } else if (this.pickTarget == 0) {
      this.contextHelper.selectView(R$id.diy_qq_preview_background).setBackground(bitmap);

      new CropSaveTask(this).execute(new Bitmap[] { bitmap });
    } else if (this.pickTarget == 2) {
      // Versions below 5.0 only get a warning toast; ImageProcessTask still runs afterwards.
      if (QqThemeHelper.getQqVersion(this.activity) < 5.0F)
      {
        Toaster.show(this.activity, "侧边栏只支持QQ5.0及其更高版本！");
      }
      new ImageProcessTask(this.activity).execute(new Bitmap[] { bitmap });
    }
  }

  @Override
  public void onImageCropFailed(Bitmap bitmap)
  {
    Toaster.show(this.activity, "");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // Registers this fragment for every editable row and for both save views; the save views start
    // disabled and are enabled only in onActivityResult.
    this.contextHelper.selectView(R$id.diy_qq_background)
      .setOnClick(this);
    this.contextHelper.selectView(R$id.diy_qq_splash)
      .setOnClick(this);
    this.contextHelper.selectView(R$id.diy_qq_tabicon)
      .setOnClick(this);
    this.contextHelper.selectView(R$id.diy_qq_color)
      .setOnClick(this);
    this.contextHelper.selectView(R$id.diy_qq_bubble)
      .setOnClick(this);
    this.contextHelper.selectView(R$id.diy_qq_left)
      .setOnClick(this);
    this.contextHelper.selectView(R$id.diy_qq_save_to_qq)
      .setEnabled(false)
      .setOnClick(this);
    this.contextHelper.selectView(R$id.diy_qq_save_to_file)
      .setEnabled(false)
      .setOnClick(this);
    this.pickTarget = 0;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Logger.debug("picker image result: requestCode=" + requestCode + ",resultCode=" + resultCode + ",intent=" + data);
    // Cancelled or failed results return here and leave the save views as they were.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // Any successful result enables saving, even before the request code is checked.
    this.contextHelper.selectView(R$id.diy_qq_save_to_qq)
      .setEnabled(true);
    this.contextHelper.selectView(R$id.diy_qq_save_to_file)
      .setEnabled(true);
    String imagePath;
    // Codes 0 and 1 are album and camera results; both crop with 3 and 5 and report back to
    // onImageCropped.
    if (requestCode == 0) {
      if ((data != null) && (data.getData() != null)) {
        imagePath = BitmapUtils.getPathFromUri(this.activity, data.getData());
        CropHelper.startCrop(this.activity, imagePath, 3, 5, this);
      } else {
        Toaster.show(this.activity, "");
      }
    } else if (requestCode == 1) {
      String cameraPicturePath = StorageUtils.getCameraPicturePath(this.activity);
      if (PathUtils.exists(cameraPicturePath))
        CropHelper.startCrop(this.activity, cameraPicturePath, 3, 5, this);
      else
        Toaster.show(this.activity, "");
    } else if ((requestCode == PICK_TAB_MATERIAL_OK) || (requestCode == PICK_COLOR_MATERIAL_OK) || 
      (requestCode == PICK_BUBBLE_MATERIAL_OK) || (requestCode == PICK_BACKGROUND_MATERIAL_OK))
    {
      // The material path comes from the result intent's UrlOpener.EXTRA_PATH extra, and the
      // request code tells ThemeResourceApplier which kind of material was unzipped.
      String mPath = data.getStringExtra(UrlOpener.EXTRA_PATH);
      ThemeUnzipTask task = new ThemeUnzipTask(this.activity);
      task.setListener(new ThemeResourceApplier(this, requestCode, mPath));
      task.execute(new String[] { mPath });
    } else if (requestCode == PICK_GENERATED_ICONS_OK)
    {
      // The path is used as a directory prefix joined directly to each file name, so it must end
      // with a separator; for example, icons/ yields icons/skin_tab_icon_setup_normal.png.
      String mPath = data.getStringExtra(UrlOpener.EXTRA_PATH);

      Bitmap tabFirst = BitmapUtils.decodeFile(mPath + "skin_tab_icon_conversation_normal.png");
      this.contextHelper.selectView(R$id.skin_tab_icon_conversation_normal).setImage(tabFirst);
      Bitmap tabSecond = BitmapUtils.decodeFile(mPath + "skin_tab_icon_contact_selected.png");
      this.contextHelper.selectView(R$id.skin_tab_icon_contact_selected).setImage(tabSecond);
      Bitmap tabThird = BitmapUtils.decodeFile(mPath + "skin_tab_icon_plugin_normal.png");
      this.contextHelper.selectView(R$id.skin_tab_icon_plugin_normal).setImage(tabThird);
      Bitmap tabFourth = BitmapUtils.decodeFile(mPath + "skin_tab_icon_setup_normal.png");
      this.contextHelper.selectView(R$id.skin_tab_icon_setup_normal).setImage(tabFourth);
    }
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    // Every view registered in onActivityCreated has its own branch. The splash and side-drawer
    // rows reuse the source dialog with targets 1 and 2.
    if (id == R$id.diy_qq_background) {
      showBackgroundDialog();
    } else if (id == R$id.diy_qq_color) {
      showTextColorDialog();
    } else if (id == R$id.diy_qq_splash) {
      showPickSourceDialog(1);
    } else if (id == R$id.diy_qq_tabicon) {
      showTabIconDialog();
    } else if (id == R$id.diy_qq_left) {
      showPickSourceDialog(2);
    } else if (id == R$id.diy_qq_bubble) {
      openMaterial("3");
    } else if (id == R$id.diy_qq_save_to_qq) {
      DialogUtils.confirm(this.activity, "确定要马上把当前的效果应用到QQ上吗？", new ApplyConfirmListener(this));
    } else if (id == R$id.diy_qq_save_to_file) {
      DialogUtils.input(this.activity, "为主题取一个名字吧", true, new ThemeNameEntryListener(this));
    } else {
      // Reached only by other views wired to this listener; openMaterial then shows its
      // unsupported message.
      openMaterial("");
    }
  }
}
