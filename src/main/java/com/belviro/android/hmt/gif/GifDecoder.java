/*
 * read copies the whole stream into memory, parses the header with Glide's GifHeaderParser, and
 * steps a StandardGifDecoder through the frames. For each frame it keeps a bitmap and a delay in
 * two parallel lists, and the getters read those lists by index. Each read replaces the previous
 * result. The bitmap provider allocates new buffers on every request and never reuses them.
 */
package com.belviro.android.hmt.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF (with Glide's GIF decoder) and keeps the frames and their delays.
 */
public class GifDecoder {

    /**
     * frames and delays share indexes: entry i of each list belongs to frame i.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /** Reads and decodes the whole stream; the stream is closed. */
    public void read(InputStream in) throws IOException {
        // Cleared before reading, so a read that fails leaves no frames.
        frames.clear();
        delays.clear();
        byte[] data;
        // Both the given stream and the buffer are closed when the block ends, even on an
        // IOException.
        try (InputStream source = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = source.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            data = out.toByteArray();
        }
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider(), header, ByteBuffer.wrap(data));
        int count = decoder.getFrameCount();
        // Stops at the first frame the decoder cannot produce, so getFrameCount can be lower than
        // the count in the header.
        for (int i = 0; i < count; i++) {
            // advance moves the decoder to the next frame before that frame is drawn.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                break;
            }
            // Keeps a separate immutable ARGB_8888 copy, so the stored frame does not depend on
            // the bitmap the decoder returned.
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            delays.add(decoder.getNextDelay());
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getFrameCount() - 1; getDelay
        // does the same.
        return frames.get(index);
    }

    /** Delay of the frame in ms. */
    public int getDelay(int index) {
        return delays.get(index);
    }

    private static class SimpleBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        /**
         * Buffers that the decoder hands back are left to the garbage collector; the two other
         * release methods do the same.
         */
        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] array) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
