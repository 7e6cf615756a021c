/*
 * Tests UploadActivity. The package is picked from a chooser dialog over the app's "custom"
 * folder, and the preview is picked by answering the gallery. Submit validates both picks before
 * uploading. The file helper writes a real one-entry zip into "custom", and png writes a 90x160
 * image into "pictures".
 */
package net.selnedex.ZensaBex;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.valrovia.framework.util.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Uploading a theme package and its preview, picked with the app's file chooser and the gallery. */
public class UploadTest extends AppTestBase {

    @Test
    public void aPackageAndAPreviewAreUploadedAndTheReplyShows() throws Exception {
        UploadActivity a = open();
        // A zip holding a drawable-xhdpi skin entry is accepted as a theme package. The reply
        // names it by its file name without the extension.
        pickPackage(a, file("mytheme.zip", "drawable-xhdpi/skin_chat_background.png"));
        pickPreview(a, png("shot.png"));
        a.findViewById(R$id.upload_submit).performClick();
        // A progress dialog covers the upload. Once the latest dialog is no longer one, the reply
        // dialog is the one showing.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("上传成功：mytheme", message());
    }

    @Test
    public void eachValidationMessageStopsTheUpload() throws Exception {
        UploadActivity a = open();
        // The checks run in this order: package chosen, preview chosen, package content, preview
        // suffix. Each step fixes the previous failure so the next message can appear.
        assertEquals("请先选择QQ主题包！", submit(a));
        // A ".qqtheme" file holding color/skin_color.xml passes as a package.
        String theme = file("good.qqtheme", "color/skin_color.xml");
        pickPackage(a, theme);
        assertEquals("请先选择QQ主题的效果截图！", submit(a));
        // "notes.zip" holds only readme.txt. With a preview set, the submit reaches the content
        // check and is refused.
        pickPackage(a, file("notes.zip", "readme.txt"));
        pickPreview(a, png("shot.png"));
        assertEquals("选择的不是有效的QQ主题包，请重新选择！", submit(a));
        pickPackage(a, theme);
        pickPreview(a, png("shot.gif"));
        assertEquals("请先选择主题的效果截图，后缀为“.png”或“.jpg”！", submit(a));
    }

    private static UploadActivity open() {
        licensed();
        return Robolectric.buildActivity(UploadActivity.class).setup().get();
    }

    /** Writes a zip holding one entry into the folder the package chooser opens on. */
    private static String file(String name, String entry) throws Exception {
        return zip(new File(StorageUtils.getAppDir(context(), "custom"), name), entry).getPath();
    }

    private static File png(String name) throws Exception {
        return png(new File(StorageUtils.getAppDir(context(), "pictures"), name), 90, 160);
    }

    /** Opens the package chooser and taps the file's row. */
    private static void pickPackage(UploadActivity a, String path) {
        a.findViewById(R$id.upload_pick_package).performClick();
        ListView rows = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Checks that the chooser's first row text can be read on the dialog background.
        assertReadsOnDialog((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R$id.file_name));
        pickFile(new File(path));
        // The picked path is shown back on the upload screen.
        assertEquals(path, text(a.findViewById(R$id.upload_pick_package_path)));
    }

    /** Taps "pick preview" and answers the gallery with the picture. */
    private static void pickPreview(UploadActivity a, File picture) {
        a.findViewById(R$id.upload_pick_preview).performClick();
        pickFromGallery(a, picture);
    }

    private static String submit(UploadActivity a) throws Exception {
        a.findViewById(R$id.upload_submit).performClick();
        idleUntil(() -> true);
        return message();
    }
}
