/*
 * Picks how a school book entry is opened. A status-1 book first needs valid VIP unless the check
 * is skipped. Then the first matching case wins: a wechat id opens the open-book popup, a URL
 * containing ".txt" is downloaded to the text reader, a nonzero action code opens an app page, and
 * a URL containing ".pdf" is downloaded to the PDF screen. Each download path makes a new
 * FileDownloader and gives it to its callback, which reads the saved path from it once the
 * download completes.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;

import com.rentalix.meetConfidant.entity.SchoolBookEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.LayerOpenBookActivity;
import com.rentalix.meetConfidant.tool.download.FileDownloader;

public class BookOpener {
    /**
     * Request code sent with the VIP hint popup; it is public, static and not final.
     */
    public static int vipHintCode = 9;
    private static void openTxtBook(Context context, SchoolBookEntity datum) {
        FileDownloader dl = new FileDownloader();
        dl.download(context, datum.getBook_url(), datum.getTitle(), "txt", new TxtDownloadCallback(context, dl));
    }
    private static void openPdfBook(Context context, SchoolBookEntity datum) {
        FileDownloader dl = new FileDownloader();
        dl.download(context, datum.getBook_url(), datum.getTitle(), "pdf", new PdfDownloadCallback(context, dl, datum));
    }
    public static void openBook(Context context, SchoolBookEntity datum){
        openBookChecked(context,datum,false);
    }
    /**
     * Passing true for zgfFlag skips the VIP gate, while openBook always passes false.
     */
    public static void openBookChecked(Context context, SchoolBookEntity datum, boolean zgfFlag) {
        if(!zgfFlag && datum.getStatus()==1 && !VipStatusUtil.hasValidVip(context))
        {
            FjLayerVipHintActivity.startWithHint(context,"您当前为非SVIP会员，升级SVIP可阅读全部书籍！",vipHintCode);
            return;
        }
        if(datum.getWechat_id() != null && !"".equals(datum.getWechat_id())) {
            LayerOpenBookActivity.start(context, datum);
        }
        else if(datum.getBook_url().toLowerCase().trim().matches(".*[.]txt.*")){
            // The download starts only inside the permission callback.
            PermissionUtils.requestStoragePermission(context, () -> openTxtBook(context, datum));
        }
        else if(datum.getAction_code()!=0) {
            AppNavigator.openPageWithParam(context, datum.getAction_code(), 10);
        }
        else if(datum.getBook_url().toLowerCase().trim().matches(".*[.]pdf.*")) {
            PermissionUtils.requestStoragePermission(context, () -> openPdfBook(context, datum));
        }
    }
}
