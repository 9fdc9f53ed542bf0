/*
 * Encodes and decodes QR codes with ZXing. Encoding flows from the public create methods into
 * encode, which fills an ARGB pixel array from the BitMatrix; the logo variant then draws onto a
 * mutable copy. Decoding goes from a file path through scanningImage, which downsamples large
 * pictures, into scanBitmap. recognitionQR builds on that to open or show the decoded text. No
 * state is kept between calls.
 */
package com.belviro.android.common.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes with ZXing: drawing one (optionally with a logo in the middle) and reading one from a
 * picture.
 */
public class QRCodeTools {

    /** The code as a bitmap, or null when the text cannot be encoded. */
    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            // Swallows the encoding failure so callers only have to check for null.
            return encode(content, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap encode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // H is ZXing's highest error-correction level, so the code can still be read when part of
        // it is covered, as the logo variant does.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The quiet border is one module wide instead of ZXing's larger default, leaving more of
        // the requested size to the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        // Only the requested width × height cells are read; set cells become opaque black, all
        // others opaque white.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static void createQRImage(ImageView imageView, String content, int width, int height) throws WriterException {
        // Unlike the Bitmap-returning overload, this one lets the WriterException reach the
        // caller.
        imageView.setImageBitmap(encode(content, width, height));
    }

    /** The code with the logo (scaled to a fifth of the width) drawn in its middle. */
    public static Bitmap createQRImageLogo(String content, int width, int height, Bitmap logo) {
        Bitmap qr = createQRImage(content, width, height);
        if (qr == null || logo == null) return qr;
        // The logo is a square a fifth of the width, centred: for width and height 500 it is 100 ×
        // 100 at offset (200, 200).
        int side = width / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, side, side, true);
        // Drawing needs a mutable bitmap, so the logo goes onto a copy rather than onto the
        // encoded bitmap.
        Bitmap out = qr.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(scaled, (width - side) / 2f, (height - side) / 2f, null);
        return out;
    }

    /** The QR code in the bitmap, or null. */
    public static Result scanBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // The ARGB pixels are read row by row with stride w, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // TRY_HARDER makes the reader spend more time searching the picture for a code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }

    /** The QR code in the picture file, or null. */
    public static Result scanningImage(String path) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Downsamples so the longest side ends near 1000 pixels: a 4032 × 3024 photo gives 4,
        // while anything under 2000 gives 1. An unreadable file reports -1, which also gives 1,
        // and the second decode then returns null.
        int sample = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return scanBitmap(BitmapFactory.decodeFile(path, options));
    }

    /**
     * Reads the pay QR code of the picture (a local file or the path of the saved credential) and
     * opens its address; says so when there is none.
     */
    public static void recognitionQR(Activity activity, String payableWay, String path) {
        Result result = scanningImage(path);
        if (result == null || result.getText() == null) {
            Toast.makeText(activity, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        String text = result.getText();
        // Any text containing "://" is treated as an address and handed to whatever app handles
        // it.
        if (text.startsWith("http://") || text.startsWith("https://") || text.contains("://")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            } catch (ActivityNotFoundException e) {
                // When no app can open the address, the text itself is shown instead.
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
