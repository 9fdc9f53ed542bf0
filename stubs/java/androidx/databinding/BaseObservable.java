/*
 * Small working replacement for the data-binding runtime (androidx.databinding, not served here): BaseObservable,
 * keeps the property-change callbacks (in a transient field, so Gson and serialization skip it) and calls
 * them from notifyPropertyChanged / notifyChange.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable implements Observable {
    private transient List<OnPropertyChangedCallback> mCallbacks;

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) mCallbacks = new ArrayList<>();
            if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks != null) mCallbacks.remove(callback);
        }
    }

    /** Every property changed (BR._all, 0). */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (this) {
            if (mCallbacks == null || mCallbacks.isEmpty()) return;
            copy = new ArrayList<>(mCallbacks);
        }
        for (OnPropertyChangedCallback callback : copy) callback.onPropertyChanged(this, fieldId);
    }
}
