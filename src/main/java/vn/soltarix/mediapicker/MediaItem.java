/*
 * Holds one picked media entry as a type code plus its content or file Uri, and can travel between
 * components as a Parcelable. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: type first, then Uri. getPathOrigin works the file path out again on
 * every call and does not store it.
 */
package vn.soltarix.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * A picked photo or video: its content Uri and the file path behind it.
 */
public class MediaItem implements Parcelable {

    /**
     * These are the type codes kept in type; isVideo tests only for VIDEO, so any other value
     * counts as not a video.
     */
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int type;
    private final Uri uriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    protected MediaItem(Parcel in) {
        type = in.readInt();
        // This must come after readInt to match writeToParcel's order; changing either side
        // misreads the parcel.
        uriOrigin = in.readParcelable(Uri.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public boolean isVideo() {
        return type == VIDEO;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    /** The file path of the item (through the media store for content Uris), or null. */
    public String getPathOrigin(Context context) {
        if (uriOrigin == null) return null;
        if ("file".equals(uriOrigin.getScheme())) return uriOrigin.getPath();
        String[] proj = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor; when the query returns null, nothing is read and
        // the method returns null.
        try (Cursor cursor = context.getContentResolver().query(uriOrigin, proj, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uriOrigin, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
