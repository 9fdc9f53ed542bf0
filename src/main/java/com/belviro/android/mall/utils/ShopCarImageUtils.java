/*
 * Loads images from URLs into ImageViews through an in-memory LRU cache, showing offline images in
 * grayscale. bind sets a placeholder, tags the view with url plus the online flag, and either uses
 * a cached drawable or starts an ImageTask. The task downloads on a background thread.
 * onPostExecute applies and caches the result only if the view's tag still matches, so a recycled
 * view does not get a stale image.
 */
package com.belviro.android.mall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShopCarImageUtils {
    public String localCachePath;
    public LruCache<String, BitmapDrawable> mMemoryCache;


    public ShopCarImageUtils(){
        long maxMemory = Runtime.getRuntime().maxMemory();
        // A quarter of max heap? No: one eighth. For example, a 256 MB heap gives a 32 MB cache,
        // counted in bytes because sizeOf returns byte counts.
        int cacheSize = (int) (maxMemory / 8);
        mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Entries are weighed by bitmap bytes, matching the byte-based limit set above.
                return value.getBitmap().getByteCount();
            }
        };
        // Uses the external cache directory when it exists and storage is mounted, otherwise
        // internal cache.
        if (NewApplication.instance.getExternalCacheDir() != null && Environment.getExternalStorageState().equals("mounted")) {
            localCachePath = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
        } else {
            localCachePath = NewApplication.instance.getCacheDir().getAbsolutePath();
        }
    }
    public void bind(ImageView imageView, String imageUrl, Boolean isOnline) {
        imageView.setImageResource(R.mipmap.head_loading);
        // Boolean concatenation yields keys such as "a.pngtrue" or "a.pngfalse"; a null flag gives
        // "a.pngnull".
        imageView.setTag(imageUrl + isOnline);
        BitmapDrawable drawable = mMemoryCache.get(imageUrl + isOnline);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {

            // Each cache miss starts its own task, so binding the same URL twice before a load
            // finishes downloads it twice.
            new ImageTask().execute(imageView, imageUrl, isOnline);
        }
    }
    class ImageTask extends AsyncTask<Object, Void, Bitmap> {
        private ImageView imageView;
        private String url;
        private Boolean isOnline;
        @Override
        protected Bitmap doInBackground(Object... params) {
            Bitmap bitmap = null;
            // Parameter order must match the execute call in bind: view, url, flag.
            imageView = (ImageView) params[0];
            url = (String) params[1];
            isOnline = (Boolean) params[2];
            HttpURLConnection conn = null;
            try {
                URL httpUrl = new URL(url);
                conn = (HttpURLConnection) httpUrl.openConnection();// URL对象一般通过openConnection()方法返回一个URLConnection类的对象，该对象表示应用程序和URL之间通信链接。
                // 程序可以通过这个URLConnection实例向该URL发送请求，读取URL引用的资源。通常创建一个和URL的连接
                conn.setConnectTimeout(5 * 1000);// 指定连接主机的超时时间
                conn.setReadTimeout(5 * 1000);// 指定从主机读取数据的超时时间
                conn.setRequestMethod("GET");// 用于设定URL的请求方法，包括GET，POST，HEAD，OPTIONS，PUT，DELETE，TRACE
                conn.connect();// 连接到远程资源
                // Only a 200 response is decoded; any other status leaves bitmap null.
                if (conn.getResponseCode() == 200) {// 获取服务端response的状态码。200：连接正常，404：网址未找到
                    InputStream is = conn.getInputStream();// conn对象的getInputStream()方法取得输入流
                    bitmap = BitmapFactory.decodeStream(is);
                }
            } catch (Exception e) {
                // Any failure returns null, which leads to the default image in onPostExecute.
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {

                BitmapDrawable drawable = new BitmapDrawable(result);
                // Caches only while the view still expects this URL; if the view was rebound
                // meanwhile, the bitmap is dropped uncached.
                if (imageView.getTag() != null && imageView.getTag().equals(url + "true")) {
                    imageView.setImageDrawable(drawable);
                    mMemoryCache.put(url + "true", drawable);
                }
                if (imageView.getTag() != null && imageView.getTag().equals(url + "false")) {
                    ColorMatrix saturationMatrix = new ColorMatrix();
                    // Saturation 0 turns the drawable gray for images marked offline.
                    saturationMatrix.setSaturation(0);
                    ColorMatrixColorFilter glayColorFilter = new ColorMatrixColorFilter(saturationMatrix);
                    drawable.setColorFilter(glayColorFilter);
                    imageView.setImageDrawable(drawable);
                    mMemoryCache.put(url + "false", drawable);
                }
                return;
            } else {
                // On failure the default image is set only if the view has not been rebound to
                // another key.
                if ((url + isOnline).equals(imageView.getTag())) {
                    imageView.setImageResource(R.mipmap.head_default);
                }
            }

        }
    }
}
