/*
 * Works as a pass-through screen. open() starts it with MediaOptions, onCreate turns those options
 * into a system ACTION_GET_CONTENT request, and onActivityResult wraps the returned Uris in
 * MediaItems and finishes with them. The caller reads the list back by passing its own result
 * intent to getMediaItemSelected.
 */
package vn.soltarix.mediapicker.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;

/**
 * Picks photos or videos through the system's document picker and returns them as MediaItems
 * (read with getMediaItemSelected).
 */
public class MediaPickerActivity extends Activity {

    public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    public static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";
    /**
     * This is the request code of the inner picker, kept apart from the caller's requestCode given
     * to open.
     */
    private static final int REQUEST_PICK = 1;

    private MediaOptions mMediaOptions;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<MediaItem> getMediaItemSelected(Intent intent) {
        // Never returns null: a missing intent or a missing extra both give an empty list, so
        // callers can iterate directly.
        if (intent == null) return new ArrayList<>();
        ArrayList<MediaItem> items = intent.getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
        return items == null ? new ArrayList<>() : items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaOptions = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        // Without options the Builder defaults apply: photos only, single selection.
        if (mMediaOptions == null) mMediaOptions = new MediaOptions.Builder().build();
        // The picker is launched only on first creation; after recreation the earlier picker is
        // still pending, and launching again would open a second one.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // For both kinds, a wildcard type is narrowed by EXTRA_MIME_TYPES, because setType
            // takes only one pattern.
            if (mMediaOptions.canSelectVideo() && mMediaOptions.canSelectPhoto()) {
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                pick.setType(mMediaOptions.canSelectVideo() ? "video/*" : "image/*");
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMediaOptions.canSelectMultiple());
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and leave this screen open.
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // This fallback type is used only when the provider reports no image or video MIME type
        // for a Uri; it is VIDEO only when videos are allowed and photos are not.
        int type = mMediaOptions.canSelectVideo() && !mMediaOptions.canSelectPhoto() ? MediaItem.VIDEO : MediaItem.PHOTO;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multiple selection comes in ClipData and a single pick in getData; if both are empty,
        // RESULT_OK is still returned with an empty list.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            String mime = getContentResolver().getType(uri);
            // For example, video/mp4 gives VIDEO, image/png gives PHOTO, and null or
            // application/pdf gives the fallback type.
            int t = mime != null && mime.startsWith("video") ? MediaItem.VIDEO
                    : mime != null && mime.startsWith("image") ? MediaItem.PHOTO : type;
            items.add(new MediaItem(t, uri));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, items);
        setResult(RESULT_OK, result);
        finish();
    }
}
