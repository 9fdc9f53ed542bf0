/*
 * Small working replacement for Matisse (com.zhihu.matisse, not served here): SelectionCreator, collects the
 * options of one pick; forResult opens the system picker for the chosen media types.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Collects one pick's options in a Spec and, in forResult, publishes it as sLastSpec for
 * Matisse.accepted before starting the picker.
 */
public final class SelectionCreator {

    /** The options of a selection; the last one started is used to read its result back. */
    static final class Spec {
        /**
         * Only mimeTypeSet, maxSelectable and filters change a pick here; the other settings are
         * kept but ignored, unlike Matisse, which applies them in its own picker screen.
         */
        Set<MimeType> mimeTypeSet;
        boolean mediaTypeExclusive;
        boolean showSingleMediaType;
        boolean countable;
        int maxSelectable = 1;
        List<Filter> filters = new ArrayList<>();
        boolean capture;
        CaptureStrategy captureStrategy;
        int spanCount = 3;
        int gridExpectedSize;
        float thumbnailScale = 0.5f;
        int orientation;
        int themeId;
        ImageEngine imageEngine;
    }

    static volatile Spec sLastSpec;

    private final Matisse mMatisse;
    private final Spec mSpec = new Spec();

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mSpec.mimeTypeSet = mimeTypes;
        mSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mSpec.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) throw new IllegalArgumentException("filter cannot be null");
        mSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("spanCount cannot be less than 1");
        mSpec.spanCount = spanCount;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        mSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    /** Opens the system picker; the result comes to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) return;
        sLastSpec = mSpec;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Set<MimeType> types = mSpec.mimeTypeSet;
        boolean images = types != null && !types.isEmpty();
        boolean videos = images;
        List<String> names = new ArrayList<>();
        if (types != null) {
            for (MimeType type : types) {
                names.add(type.toString());
                if (!MimeType.isImage(type.toString())) images = false;
                if (!MimeType.isVideo(type.toString())) videos = false;
            }
        }
        intent.setType(images ? "image/*" : videos ? "video/*" : "*/*");
        if (!names.isEmpty()) intent.putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]));
        if (mSpec.maxSelectable > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
