/*
 * Tests BookOpener.openBook through the school screen. Each test logs in, grants storage
 * permissions, opens the screen with feature code 998 and taps a book by its title. PDF books are
 * downloaded and shown in the PDF viewer, TXT books open in the text reader, and WeChat books open
 * a popup that copies a reply keyword. SVIP books lead to a VIP hint, action-code books open their
 * page, and a book whose URL fails to download shows a failure toast. The 3000dp screen height
 * gives the lists room to lay out their rows.
 */
package com.rentalix.meetConfidant.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.ExpressionActivity;
import com.rentalix.meetConfidant.activity.FjPdfActivity;
import com.rentalix.meetConfidant.activity.SecretBookActivity;
import com.rentalix.meetConfidant.entity.SchoolBookEntity;
import com.rentalix.meetConfidant.popups.LayerOpenBookActivity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.BookOpener;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.prefs.AppPrefs;

/** Reading the school's books (BookOpener.openBook). */
@Config(qualifiers = "h3000dp")
public class BookTest extends AppTest {

    /** The school screen from the main screen's feature code 998 (恋爱秘籍), storage allowed. */
    private Activity books() {
        loginAs("13800000001");
        // Both storage permissions are granted before the screen opens, because books are
        // downloaded to files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppNavigator.openPage(mainScreen(), 998);
        Activity a = next(SecretBookActivity.class);
        // The first course title appearing shows that the school data has loaded.
        waitFor("the books", () -> texts(a).contains("恋爱入门课"));
        return a;
    }

    @Test
    public void pdfBookIsDownloadedAndOpensInTheViewerWhichKeepsThePage() throws Exception {
        click(books(), "恋爱心理学");
        FjPdfActivity pdf = next(FjPdfActivity.class);
        assertTrue(texts(pdf).contains("恋爱心理学"));
        String path = pdf.getIntent().getStringExtra("file");
        // ISO-8859-1 maps each byte to one char, so the check reads the file's first four raw
        // bytes as the PDF signature "%PDF".
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "ISO-8859-1").startsWith("%PDF"));
        // the viewer's page callback, then leaving: the page is stored under the file's path
        pdf.onPageChanged(2, 3);
        pdf.finish();
        // The value stored under the file's path is the page passed to onPageChanged, 2.
        assertEquals(2, AppPrefs.loadSerializable(pdf, path));
    }

    @Test
    public void txtBookOpensInTheReader() {
        click(books(), "约会指南");
        HwTxtPlayActivity txt = next(HwTxtPlayActivity.class);
        waitFor("the book's text", () -> texts(txt).contains("第一章 相遇"));
    }

    @Test
    public void wechatBookTellsHowToGetIt() {
        click(books(), "脱单秘籍");
        LayerOpenBookActivity layer = next(LayerOpenBookActivity.class);
        assertTrue(texts(layer).contains("微信号：lovehelper"));
        layer.findViewById(R.id.title).performClick();
        assertEquals("已复制回复内容！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) layer.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the title copies the reply keyword "脱单" to the clipboard; WeChat is not
        // installed under Robolectric, so opening it shows "未安装该应用".
        assertEquals("脱单", cm.getPrimaryClip().getItemAt(0).getText().toString());
        layer.findViewById(R.id.open_wx).performClick();
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void svipBookShowsTheVipHintAndActionCodeBookOpensItsPage() {
        Activity books = books();
        // the SVIP section shows 4 of its first 10 books until it is opened
        assertFalse(texts(books).contains("关系的本质"));
        click(books, "展开更多");
        waitFor("the whole section", () -> texts(books).contains("关系的本质"));
        click(books, "关系的本质");
        // The SVIP book does not open; the next intent carries the hint "升级SVIP可阅读全部书籍！".
        assertTrue(nextIntent().getStringExtra("hint").contains("升级SVIP可阅读全部书籍！"));
        click(books, "表情包合集");
        assertEquals(ExpressionActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void courseBookOpensWithoutTheVipCheck() {
        click(books(), "恋爱讲义（电子书）");
        FjPdfActivity pdf = next(FjPdfActivity.class);
        assertTrue(texts(pdf).contains("课程讲义4"));
    }

    @Test
    public void failedDownloadShowsItsToast() {
        Activity books = books();
        SchoolBookEntity missing = new SchoolBookEntity();
        missing.setTitle("缺失的书");
        missing.setBook_url(server.url() + "/files/missing.pdf");
        // openBook is called directly with a URL that fails, and the download failure shows as a
        // toast.
        BookOpener.openBook(books, missing);
        waitFor("the failure toast", () -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
