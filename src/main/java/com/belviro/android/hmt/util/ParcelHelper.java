/*
 * Deep-copies a Parcelable by writing it into a pooled Parcel, rewinding to position 0 and reading
 * it back with the source class's loader. The Parcel is recycled even when reading throws.
 */
package com.belviro.android.hmt.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deep copies of Parcelable objects.
 */
public class ParcelHelper {

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T copy(T source) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
