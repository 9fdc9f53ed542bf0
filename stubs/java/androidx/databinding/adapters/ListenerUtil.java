/*
 * Small working replacement for the data-binding runtime (androidx.databinding, not served here): ListenerUtil,
 * remembers the last listener of a kind set on a view (keyed by an id) so the caller can remove the old one.
 * Kept in a weak map rather than view tags, so any int works as the key.
 */
package androidx.databinding.adapters;

import android.util.SparseArray;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ListenerUtil {
    private static final Map<View, SparseArray<Object>> sListeners = new WeakHashMap<>();

    /** Stores listener for the view under listenerResourceId and returns the one stored before (or null). */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        synchronized (sListeners) {
            SparseArray<Object> listeners = sListeners.get(view);
            if (listeners == null) {
                if (listener == null) return null;
                listeners = new SparseArray<>();
                sListeners.put(view, listeners);
            }
            T old = (T) listeners.get(listenerResourceId);
            if (listener == null) listeners.remove(listenerResourceId);
            else listeners.put(listenerResourceId, listener);
            return old;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getListener(View view, int listenerResourceId) {
        synchronized (sListeners) {
            SparseArray<Object> listeners = sListeners.get(view);
            return listeners == null ? null : (T) listeners.get(listenerResourceId);
        }
    }
}
