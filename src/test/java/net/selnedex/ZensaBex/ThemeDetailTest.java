/*
 * Opens ThemeDetailActivity for a ThemeInfo built by open. open waits until the server's comment
 * count, collect state and comment adapter have arrived. The tests then exercise commenting,
 * collecting, downloading and the points check. Each test uses a different theme id, and its count
 * assertions start from zero for that id.
 */
package net.selnedex.ZensaBex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.valrovia.framework.util.UrlOpener;

import net.selnedex.model.ThemeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The theme detail screen, started with a ThemeInfo of a catalogue theme under EXTRA_KEY as MaterialActivity does. */
public class ThemeDetailTest extends AppTestBase {

    @Test
    public void showsTheThemeAndItsCountsAndPostsAComment() throws Exception {
        ThemeDetailActivity a = open(1, 0);
        assertEquals("主题1", text(a.findViewById(R$id.qqtheme_detail_name)));
        // The 2048-byte package size shows as 2048 / 1024 = "2.00K".
        assertEquals("大小：2.00K", text(a.findViewById(R$id.qqtheme_detail_size)));
        assertEquals("作者：小蓝", text(a.findViewById(R$id.qqtheme_detail_author)));
        assertEquals("时间：2014-05-01", text(a.findViewById(R$id.qqtheme_detail_timeline)));
        assertEquals("共0次下载", text(a.findViewById(R$id.qqtheme_detail_download_count)));
        assertEquals("共0人收藏", text(a.findViewById(R$id.qqtheme_detail_collect_count)));
        assertEquals("暂时没有小伙伴点评该主题", text(a.findViewById(R$id.qqtheme_detail_comment_hint)));

        comment(a, "很好看");
        ListView list = (ListView) a.findViewById(R$id.qqtheme_detail_comment_list);
        // Waits for both the count text and the new row, since they update separately after the
        // server's reply.
        idleUntil(() -> text(a.findViewById(R$id.qqtheme_detail_comment_count)).equals("共1条评论")
                && list.getCount() == 1);
        assertEquals("发表评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("共1条评论", text(a.findViewById(R$id.qqtheme_detail_comment_count)));
        assertEquals(1, list.getCount());
        assertEquals("[很好看]", rowTexts(list, R$id.qqtheme_detail_comment_content).toString());
        list.performItemClick(null, 0, 0);
        // Tapping a comment shows its content in a dialog, prefixed with a tab character.
        assertEquals("\t很好看", message());
    }

    @Test
    public void emptyAndOverlongCommentsAreRefusedAndNotSent() throws Exception {
        ThemeDetailActivity a = open(2, 0);
        comment(a, "   ");
        // A blank comment shows a toast whose text is empty here.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // Builds 501 copies of "字" by replacing each '\0' of a 501-char array. The test shows that
        // this length is refused.
        comment(a, new String(new char[501]).replace('\0', '字'));
        assertEquals("字数太多了，精简一下吧！", ShadowToast.getTextOfLatestToast());
        // Reopening reads the count fresh from the server, which shows that neither refused
        // comment was sent.
        assertEquals("共0条评论", text(open(2, 0).findViewById(R$id.qqtheme_detail_comment_count)));
    }

    @Test
    public void collectThenUncollectFlipsTheButtonAndTheCount() throws Exception {
        ThemeDetailActivity a = open(4, 0);
        assertEquals("加入收藏", text(a.findViewById(R$id.qqtheme_detail_collect)));
        a.findViewById(R$id.qqtheme_detail_collect).performClick();
        // The button text and the count change only after the server answers, so the test waits
        // for both.
        idleUntil(() -> text(a.findViewById(R$id.qqtheme_detail_collect)).equals("取消收藏")
                && text(a.findViewById(R$id.qqtheme_detail_collect_count)).equals("共1人收藏"));
        assertEquals("已加入收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals("共1人收藏", text(a.findViewById(R$id.qqtheme_detail_collect_count)));
        a.findViewById(R$id.qqtheme_detail_collect).performClick();
        idleUntil(() -> text(a.findViewById(R$id.qqtheme_detail_collect)).equals("加入收藏")
                && text(a.findViewById(R$id.qqtheme_detail_collect_count)).equals("共0人收藏"));
        assertEquals("已取消收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals("共0人收藏", text(a.findViewById(R$id.qqtheme_detail_collect_count)));
    }

    @Test
    public void downloadAsksThenDownloadsCountsAndOffersToApply() throws Exception {
        ThemeDetailActivity a = open(11, 0);
        a.findViewById(R$id.qqtheme_detail_download).performClick();
        // The confirm names the theme's display name in quotes.
        assertTrue(message().startsWith("确定要马上下载“主题11”吗？"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // Any dialog other than the download confirm means the download has finished and the apply
        // confirm is up.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        // QqThemeHelper.applyThemeFile's confirm (its texts are hidden strings, so they are empty)
        assertEquals("11.zip", message());
        // the count is sent without waiting for it, so reopen until the server has it
        idleUntil(() -> text(open(11, 0).findViewById(R$id.qqtheme_detail_download_count)).equals("共1次下载"));
        assertEquals("共1次下载", text(open(11, 0).findViewById(R$id.qqtheme_detail_download_count)));
    }

    @Test
    public void pricedThemeWithoutPointsShowsTheGatherCoinsAlert() throws Exception {
        ThemeDetailActivity a = open(3, 20);
        String alert = a.getString(R$string.qq_theme_ponits_too_less, 20);
        // The first try already: no balance is assumed before the server's (0, unpaid) arrives.
        a.findViewById(R$id.qqtheme_detail_download).performClick();
        // The points alert follows the confirm at once, with no idling in between.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(alert, message());
    }

    /** Opens the detail of catalogue theme id with the given price and waits for the server's state, counts and comments. */
    private static ThemeDetailActivity open(int id, int price) throws Exception {
        licensed();
        ThemeInfo t = new ThemeInfo();
        t.setThemeId(id);
        t.setDisplayName("主题" + id);
        t.setAuthorName("小蓝");
        // The package file name "<id>.zip" is what the apply confirm shows after a download, for
        // example "11.zip" for theme 11.
        t.setPackageLocation("http://files.example/package/" + id + ".zip");
        // This size is the source of "2.00K" on the detail screen.
        t.setPackageSize(2048);
        t.setPrice(price);
        t.setPreviewUrl("http://files.example/preview/" + id + ".png");
        t.setPublishDate("2014-05-01");
        Intent intent = new Intent(context(), ThemeDetailActivity.class).putExtra(UrlOpener.EXTRA_KEY, t);
        ThemeDetailActivity a = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        // Tests assume all three pieces of server state are loaded: the comment count text filled,
        // the collect button enabled and the comment adapter set.
        idleUntil(() -> !text(a.findViewById(R$id.qqtheme_detail_comment_count)).isEmpty()
                && a.findViewById(R$id.qqtheme_detail_collect).isEnabled()
                && ((ListView) a.findViewById(R$id.qqtheme_detail_comment_list)).getAdapter() != null);
        return a;
    }

    /** Taps "comment", types the text into the input dialog and presses OK. */
    private static void comment(ThemeDetailActivity a, String content) throws Exception {
        // typeAndOk fills the input dialog that this click opens.
        a.findViewById(R$id.qqtheme_detail_comment).performClick();
        typeAndOk(content);
    }
}
