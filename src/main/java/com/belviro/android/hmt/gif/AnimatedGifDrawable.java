/*
 * Turns a GIF from the app's assets into a frame animation: each decoded frame becomes a
 * BitmapDrawable added with its own delay, and the drawable takes the size of the first frame.
 * Bitmaps and delays are also kept in maps keyed by the asset path, which clear() recycles and
 * drops. Callers can also step frames by hand: nextFrame() moves a private index and tells the
 * UpdateListener, and then getDrawable() and getFrameDuration() read the frame at that index.
 */
package com.belviro.android.hmt.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimatedGifDrawable extends AnimationDrawable {

    /**
     * Index of the frame that getDrawable() and getFrameDuration() read; only nextFrame() moves
     * it.
     */
    private int mCurrentIndex = 0;

    /**
     * Decoded bitmaps per asset path, in frame order; imgDelayMap holds the matching delays at the
     * same indexes.
     */
    private Map<String, List<Bitmap>> imgMap = new HashMap<>();
    private  Map<String, List<Integer>> imgDelayMap = new HashMap<>();

    private UpdateListener mListener;

    public AnimatedGifDrawable(String url, Context context, UpdateListener listener) throws IOException {

        mListener = listener;

        // A stored list for url is turned back into frames without decoding, with each delay taken
        // from imgDelayMap at the same index.
        if (imgMap.get(url) != null){
            List<Bitmap> lists = imgMap.get(url);
            for (int i = 0; i < lists.size(); i++) {
                Bitmap bitmap = lists.get(i);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                addFrame(drawable, imgDelayMap.get(url).get(i));
                if (i == 0) {
                    setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
            }

        }else {

            List<Bitmap> imgList = new ArrayList<>();
            List<Integer> imgDelayList = new ArrayList<>();

            //获取assets文件动图
            GifDecoder decoder = new GifDecoder();
            // url is a path inside the assets folder; a missing file makes open throw IOException
            // out of the constructor.
            InputStream source = context.getAssets().open(url);
            decoder.read(source);


            for (int i = 0; i < decoder.getFrameCount(); i++) {
                Bitmap bitmap = decoder.getFrame(i);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                addFrame(drawable, decoder.getDelay(i));
                if (i == 0) {
                    setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                imgList.add(bitmap);
                imgDelayList.add(decoder.getDelay(i));
            }

            imgMap.put(url, imgList);
            imgDelayMap.put(url, imgDelayList);

        }


    }

    public void clear() {
        // Recycles bitmaps that the added frame drawables still point at, so this drawable must
        // not be drawn after clear().
        for (Map.Entry<String, List<Bitmap>> entry : imgMap.entrySet()) {
            List<Bitmap> bitmapList = entry.getValue();
            for (Bitmap bitmap : bitmapList){
                if (!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
        imgMap.clear();
        imgMap = null;
        imgDelayMap = null;
    }


    public void nextFrame() {
        // Wraps back to the first frame: with 3 frames, index 2 becomes (2+1)%3 = 0. At least one
        // frame is needed, since the modulo by zero throws.
        mCurrentIndex = (mCurrentIndex + 1) % getNumberOfFrames();
        if (mListener != null) {
            mListener.update();
        }
    }

    public int getFrameDuration() {
        return getDuration(mCurrentIndex);
    }

    public Drawable getDrawable() {
        return getFrame(mCurrentIndex);
    }

    public interface UpdateListener {
        void update();
    }

}
