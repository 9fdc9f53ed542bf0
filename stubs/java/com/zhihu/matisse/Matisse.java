/*
 * Small working replacement for Matisse (com.zhihu.matisse, not served here), written from the app's calls.
 * Matisse.from(activity or fragment).choose(types)... .forResult(code) opens the system's document picker
 * (ACTION_GET_CONTENT for the chosen types, several items when maxSelectable > 1). obtainResult / obtainPathResult
 * read the picked items back from the result Intent: they apply the selection's Filters (refused items are
 * dropped and their cause shown) and its maximum, and give content Uris or file paths (a content item without
 * a file path is copied into the app's cache so the caller gets a readable file).
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds a pick request from an activity or fragment and reads its result back. from(...) keeps
 * the application context in sAppContext, which the static readers need for ContentResolver
 * queries. obtainResult uses the selection extra unfiltered if present, else ClipData, else
 * getData, and passes those Uris through accepted, which reads SelectionCreator.sLastSpec set by
 * forResult.
 */
public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** Context kept from the last from(...) call to read results back. */
    static Context sAppContext;

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        if (activity != null) sAppContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }

    /** The picked items as content Uris. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) return result;
        ArrayList<Uri> given = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (given != null) return given;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) result.add(uri);
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return accepted(result);
    }

    /** The picked items as file paths. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) return paths;
        ArrayList<String> given = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (given != null) return given;
        for (Uri uri : obtainResult(data)) {
            String path = pathOf(uri);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    /**
     * Always false in this stub, while Matisse returns the original-image flag stored in the
     * result Intent.
     */
    public static boolean obtainOriginalState(Intent data) {
        return false;
    }

    /** Drops items over the maximum or refused by a Filter of the last selection. */
    private static List<Uri> accepted(List<Uri> uris) {
        SelectionCreator.Spec spec = SelectionCreator.sLastSpec;
        Context context = sAppContext;
        List<Uri> out = new ArrayList<>();
        for (Uri uri : uris) {
            // Matisse enforces the maximum and the Filters inside its own picker screen; here they
            // apply only after the system picker returns, so extra items are cut from the end and
            // refused ones are reported then.
            if (spec != null && spec.maxSelectable > 0 && out.size() >= spec.maxSelectable) break;
            if (spec != null && context != null && !spec.filters.isEmpty()) {
                Item item = itemOf(context, uri);
                IncapableCause cause = null;
                for (Filter filter : spec.filters) {
                    cause = filter.filter(context, item);
                    if (cause != null) break;
                }
                if (cause != null) {
                    IncapableCause.handleCause(context, cause);
                    continue;
                }
            }
            out.add(uri);
        }
        return out;
    }

    private static Item itemOf(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String type = null;
        long size = 0;
        try {
            type = resolver.getType(uri);
        } catch (RuntimeException ignored) {
            // unknown type
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            size = new File(uri.getPath()).length();
            if (type == null) {
                String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
        } else {
            try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) size = c.getLong(0);
            } catch (RuntimeException ignored) {
                // size stays 0
            }
        }
        return new Item(0, type, uri, size, 0);
    }

    private static String pathOf(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Context context = sAppContext;
        if (context == null) return null;
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{"_data"}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (RuntimeException ignored) {
            // no _data column: copy below
        }
        String name = "pick_" + Math.abs(uri.toString().hashCode());
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) name = name + "_" + c.getString(0);
        } catch (RuntimeException ignored) {
            // keep the hashed name
        }
        File dir = new File(context.getCacheDir(), "matisse");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File out = new File(dir, name.replace('/', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
