/*
 * Bitmap helpers that crop, render drawables, views and scroll views into bitmaps, blur, and write
 * bitmaps or raw bytes to files. downloadToStream reads a URL on a new thread and hands the bytes
 * to a DataCallback; streamToBitmap decodes such bytes, and saveStreamAsync writes them. The Async
 * savers do no threading themselves: they pass the write as a callback to
 * PermissionUtils.requestStoragePermission. The private savers then call saveBitmap or saveStream,
 * which also ask MediaScanUtil to scan the new file.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class ImageUtils {
    /**
     * 剪切图片
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        // A null bitmap, a non-positive width or a negative height gives null. A zero height
        // passes here, but Bitmap.createBitmap rejects it, so the catch below returns null.
        if (bitmap == null
                || w <= 0
                || h < 0) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // If the request is larger than the source, the source is returned uncropped. Otherwise
        // createBitmap throws when x + w or y + h runs past the edge (a 100x100 source with x 50
        // and w 60, for example), and that also yields null.
        if (width < w || height < h) {
        } else {
            Bitmap newBitmap;
            try {
                newBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
                bitmap = newBitmap;
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }

    public static final Bitmap drawableToBitmap(Drawable drawable) {
        // The size is the drawable's intrinsic size, and drawables without one report -1, which
        // createBitmap rejects. Opaque drawables get RGB_565 at two bytes per pixel; all others
        // get ARGB_8888 to keep alpha.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        // 能够将绘图缓存保存在一个位图中的状态
        boolean willNotCache = view.willNotCacheDrawing();
        // buildDrawingCache needs caching allowed. The previous flag, saved above, is restored on
        // both return paths.
        view.setWillNotCacheDrawing(false);

        // 获取View绘图缓存的背景颜色
        int color = view.getDrawingCacheBackgroundColor();

        // 重置绘图背景颜色
        view.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-zero background colour is discarded, so that the rebuild uses
        // the colour 0 set just above.
        if (color != 0) {
            view.destroyDrawingCache();
        }

        // 创建绘图缓存
        view.buildDrawingCache();

        // 获取绘图缓存
        Bitmap cacheBitmap = view.getDrawingCache();

        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The cache bitmap belongs to the view and is destroyed on the next line, so a copy is
        // returned.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // 清除绘图缓存
        view.destroyDrawingCache();

        view.setWillNotCacheDrawing(willNotCache);

        // 重置获取View绘图缓存的背景颜色
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    public static Bitmap streamToBitmap(ByteArrayOutputStream arrayOutputStream) {
        Bitmap bitmap = null;
        try {
            byte[] data = arrayOutputStream.toByteArray();
            // decodeByteArray returns null for bytes that are not a decodable image, so callers
            // must handle a null result.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes code_ plus the current milliseconds plus .png into the pictures directory, so
     * repeated saves make new files. Exceptions are printed, not rethrown.
     */
    private static void saveCodeBitmap(Context context, Bitmap bitmap) {
        //文件命名
        String fileName = FileUtils.getPicturesDir() + "/code_" + new Date().getTime() + ".png";
        try {
            ImageUtils.saveBitmap(context, fileName, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void saveEmojiStream(String url, Context context, ByteArrayOutputStream arrayOutputStream) {
        // url is appended unchanged after /emoji/, so any slashes in it become subfolders, which
        // saveStream creates with mkdirs.
        String fileName = FileUtils.getPicturesDir() + "/emoji/" + url;
        try {
            ImageUtils.saveStream(context, fileName, arrayOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the downloaded ByteArrayOutputStream, or null on failure. It is called on the
     * download thread, not the UI thread.
     */
    public interface DataCallback {
        void onData(Object data);
    }

    public static void downloadToStream(String urlPath, DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //定义所有需要用到的对象，并先赋一个无意义的空值
                HttpURLConnection conn = null;      //网络连接对象
                InputStream inputStream = null;     //网络连接对象所产生的字节输入流
                ByteArrayOutputStream byteArrayOutputStream = null; //字节输出流，用于接收和保存输入流中的数据
                byte[] bytes;   //数据缓冲区
                // This is set just before the callback, so an exception thrown by the callback
                // itself does not trigger a second call with null.
                boolean delivered = false;

                URL url = null;     //定义网络请求地址变量
                try {
                    url = new URL(urlPath);     //将传进该方法的网络请求字符串转化为URL对象
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A malformed URL leaves url null; the resulting NullPointerException lands in
                    // the catch, so the callback still gets null.
                    conn = (HttpURLConnection) url.openConnection();    //建立网络连接，并生成HttpURLConnection对象
                    conn.setDoInput(true);     //设置该连接允许读取，default:true
                    conn.connect();    //进行网络连接
                    inputStream = conn.getInputStream();    //获得该网络连接对象所产生的字节输入流
                    byteArrayOutputStream = new ByteArrayOutputStream();      //实例化ByteArrayOutputStream对象

                    // The response is read in 1 MB chunks until read returns -1, and the whole
                    // body is held in memory.
                    bytes = new byte[1024 * 1024]; //实例化数据缓冲区
                    int len;
                    while ((len = inputStream.read(bytes)) != -1)    //使用循环将网络资源的数据转化为ByteArrayOutputStream可用格式，并存储于新缓冲区，即新的ByteArrayOutputStream对象中
                        byteArrayOutputStream.write(bytes, 0, len);
                    //至此网络资源已经存在于ByteArrayOutputStream中了

                    delivered = true;
                    callback.onData(byteArrayOutputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!delivered) {
                        callback.onData(null);
                    }
                } finally {
                    //关闭各个流必须放在finally里面进行
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    //图片模糊处理工具类
    public static Bitmap blurBitmap(Context context, Bitmap src, int radius, float factor) {

        // factor scales both sides before blurring, and the result keeps that size: a 1080x1920
        // source with factor 0.25 becomes 270x480.
        int scaledWidth = Math.round(src.getWidth() * factor);
        int scaledHeight = Math.round(src.getHeight() * factor);
        Bitmap inputBmp = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, false);

        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBmp);
        // The output allocation takes the input's type, and the blur is copied back over inputBmp.
        // ScriptIntrinsicBlur rejects a radius of 0 or less, or above 25.
        Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
        // 设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(radius);
        // 设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        // 将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);
        // 将输出数据复制到位图中
        tmpOut.copyTo(inputBmp);

        // Destroying the context frees the native allocations; the bitmap stays valid because the
        // result was already copied into it.
        rs.destroy();

        return inputBmp;

    }

    /**
     * @param context 上下文
     * @param path    存储路径
     */
    public static void saveBitmap(Context context, String path, Bitmap bitmap) throws Exception {
        // Throws only when path has no parent directory. An existing file is deleted first. Write
        // errors are caught and printed, so the caller never sees them.
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 90 has no effect. The media scan below runs only
            // after a successful write.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            //扫描插入到媒体库
            MediaScanUtil.scanMediaPath(context, path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    /**
     * @param context 上下文
     * @param path    存储路径
     */
    public static void saveStream(Context context, String path, ByteArrayOutputStream arrayOutputStream) throws Exception {
        // Follows the same steps as saveBitmap, but writes the stream's bytes as they are, with no
        // re-encoding.
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(arrayOutputStream.toByteArray());
            out.flush();
            out.close();

            //扫描插入到媒体库
            MediaScanUtil.scanMediaPath(context, path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * @param context 上下文
     * @param bitmap  bitmap
     */
    public static void saveBitmapAsync(Context context, Bitmap bitmap) throws Exception {
        // Returns at once. The save happens only when requestStoragePermission runs the callback,
        // which uses the same bitmap object, so it must stay unrecycled until then.
        PermissionUtils.requestStoragePermission(context, () -> saveCodeBitmap(context, bitmap));
    }

    /**
     * @param context 上下文
     * @param path    存储路径
     */
    public static void saveStreamAsync(Context context, String path, ByteArrayOutputStream arrayOutputStream) throws Exception {
        // path becomes a file name inside the emoji folder of the pictures directory; it is not a
        // full path.
        PermissionUtils.requestStoragePermission(context, () -> saveEmojiStream(path, context, arrayOutputStream));
    }

    public static Bitmap scrollViewToBitmap(NestedScrollView scrollView) {
        // The height is the sum of the children's heights, which covers all content and not just
        // the visible part: one 3000 px child gives a bitmap 3000 px tall at the view's width.
        int h = 0;
        Bitmap bitmap;
        // 获取实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child is painted white because RGB_565 has no alpha. The white background stays
            // on the children after the call.
            scrollView.getChildAt(i)
                    .setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(),
                h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);
        return bitmap;
    }
}
