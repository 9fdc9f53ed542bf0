/*
 * Opens the picture named by the path extra and shows its largest centred square. On confirm it
 * writes that square as a JPEG into the cache and returns the file's path. decode samples the file
 * down to save memory, centreSquare cuts the square and caps its side at MAX_SIDE, and save writes
 * the file. The decoded source is kept in a field so that confirm can cut the square again from
 * it.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.com.belviro.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a picture to its largest centred square. Started for a result with the picture's path
 * under "path"; on confirm the cropped JPEG's path comes back under "crop_image" with RESULT_OK.
 */
public class CropPictureActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Pixel cap on the output side. decode also uses it, keeping the longer decoded side at or
     * below twice this value.
     */
    private static final int MAX_SIDE = 1080;

    private String path;
    /**
     * Set in onCreate and read on confirm. It is never null once the screen stays open.
     */
    private Bitmap source;

    public static void startActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CropPictureActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture_news);
        path = getIntent().getStringExtra("path");
        ImageView image = findViewById(R.id.iv_crop_picture);
        source = decode(path);
        // A missing or undecodable file closes the screen at once with RESULT_CANCELED.
        if (source == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        image.setImageBitmap(centreSquare(source));
        findViewById(R.id.tv_crop_cancel).setOnClickListener(this);
        findViewById(R.id.tv_crop_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other registered view (the cancel button) falls through to RESULT_CANCELED.
        if (v.getId() == R.id.tv_crop_confirm) {
            String out = save(centreSquare(source));
            // On a failed write the screen stays open, so confirm can be tried again.
            if (out == null) {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent data = new Intent();
            data.putExtra("crop_image", out);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Bitmap decode(String path) {
        if (path == null || !new File(path).exists()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the bounds. An unreadable file leaves outWidth at -1, so the
        // loop does not run and the full decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap centreSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Offsets centre the square on the longer axis. For 2000×1500 the side is 1500, x starts
        // at 250 and y at 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        if (side > MAX_SIDE) {
            // Sides above MAX_SIDE are scaled down with filtering, so 1500 becomes 1080×1080.
            // Smaller squares keep their size.
            square = Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true);
        }
        return square;
    }

    private String save(Bitmap bitmap) {
        // The external cache can be unavailable, in which case the file goes to internal cache.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp in the name keeps repeated crops from overwriting each other.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells onClick that the write failed.
            return null;
        }
    }
}
