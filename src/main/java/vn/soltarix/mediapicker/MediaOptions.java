/*
 * Describes what the picker may offer: photos, videos or both, a single or multiple choice, and an
 * optional photo file. It is built only through Builder and is parcelled so it can travel in an
 * Intent extra. Builder starts with photos only, single choice and no file. selectPhoto and
 * selectVideo each clear the other kind, while selectBothPhotoVideo sets both, so the last of
 * these calls wins.
 */
package vn.soltarix.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * What the media picker lets the user choose: photos and/or videos, one or several, and where a
 * photo taken with the camera is written.
 */
public class MediaOptions implements Parcelable {

    private final boolean canSelectPhoto;
    private final boolean canSelectVideo;
    private final boolean canSelectMultiple;
    /**
     * This may be null; it is parcelled as its absolute path string, and null stays null.
     */
    private final File photoFile;

    private MediaOptions(Builder builder) {
        canSelectPhoto = builder.canSelectPhoto;
        canSelectVideo = builder.canSelectVideo;
        canSelectMultiple = builder.canSelectMultiple;
        photoFile = builder.photoFile;
    }

    protected MediaOptions(Parcel in) {
        // Each boolean is stored as one byte, where nonzero means true; the order must match
        // writeToParcel.
        canSelectPhoto = in.readByte() != 0;
        canSelectVideo = in.readByte() != 0;
        canSelectMultiple = in.readByte() != 0;
        String path = in.readString();
        // Rebuilds the File from the absolute path written by writeToParcel, so a relative file
        // comes back absolute.
        photoFile = path == null ? null : new File(path);
    }

    public boolean canSelectPhoto() {
        return canSelectPhoto;
    }

    public boolean canSelectVideo() {
        return canSelectVideo;
    }

    public boolean canSelectMultiple() {
        return canSelectMultiple;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canSelectPhoto ? 1 : 0));
        dest.writeByte((byte) (canSelectVideo ? 1 : 0));
        dest.writeByte((byte) (canSelectMultiple ? 1 : 0));
        dest.writeString(photoFile == null ? null : photoFile.getAbsolutePath());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    public static class Builder {
        /**
         * Defaults to photos only, so calling build() with no select call gives a photo-only,
         * single-choice picker.
         */
        private boolean canSelectPhoto = true;
        private boolean canSelectVideo;
        private boolean canSelectMultiple;
        private File photoFile;

        public Builder selectPhoto() {
            canSelectPhoto = true;
            canSelectVideo = false;
            return this;
        }

        public Builder selectVideo() {
            canSelectVideo = true;
            canSelectPhoto = false;
            return this;
        }

        public Builder selectBothPhotoVideo() {
            canSelectVideo = true;
            canSelectPhoto = true;
            return this;
        }

        public Builder canSelectMultiple(boolean multiple) {
            canSelectMultiple = multiple;
            return this;
        }

        /**
         * The file is not checked here for existence or write access.
         */
        public Builder setPhotoFile(File photoFile) {
            this.photoFile = photoFile;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
