/*
 * Displays a PDF file given by path in a page viewer and remembers the reading position for each
 * file. initView reads the last page saved under the file path in AppPrefs and opens the viewer at
 * that page. onPageChanged keeps currentPage up to date, and finish stores it back under the same
 * key. initView relies on initData having found the PDFView first.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;

import java.io.File;

public class FjPdfActivity extends BaseSwipeBackActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, View.OnClickListener {

    private PDFView pdfView;
    /**
     * Page index passed to defaultPage; it stays 0 when no saved page exists.
     */
    private int currentPage = 0;
    private String filePath;

    /**
     * Load errors are caught and logged here, so the declared exception never reaches callers.
     */
    private void loadPdf(File file) throws Exception {
        try {
            pdfView.fromFile(file)
                    .defaultPage(currentPage)
                    .onPageChange(this)//回调
                    .enableSwipe(true)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(this))//设置默认滚动条
                    .spacing(10)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .onPageError(this)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void start(Context c, String path, String title) {
        c.startActivity(new Intent(c, FjPdfActivity.class)
                .putExtra("file", path)
                .putExtra("title",title)
        );
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_fj;
    }

    @Override
    public void initView() {
        filePath = getIntent().getStringExtra("file");
        try {
            // With no saved value, the null result cannot unbox to int; the exception is caught
            // and currentPage keeps 0.
            currentPage = (Integer) AppPrefs.loadSerializable(this, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File fileToRead = new File(filePath);
            loadPdf(fileToRead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Permits every operation on the main thread, such as the file reads done while opening
        // the PDF, without StrictMode penalties.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        pdfView = (PDFView) findView(R.id.pdfView);

    }

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("title");
    }


    @Override
    public void onPageError(int page, Throwable t) {
    }

    @Override
    public void loadComplete(int page) {
    }


    @Override
    public void finish() {
        try {
            // Saved before super.finish so the position is kept whenever the screen closes; the
            // key is the file path, so each file keeps its own page.
            AppPrefs.saveSerializable(this, currentPage, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }
}
