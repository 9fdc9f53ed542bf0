/*
 * Small working replacement for the Android Wheel widget (kankan.wheel.widget, a local module not served here):
 * keeps the data-set observers of a wheel adapter.
 */
package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a wheel adapter's data-set observers, creating the list on the first registration.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    private List<DataSetObserver> datasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) datasetObservers = new ArrayList<>();
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) datasetObservers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Loops over a copy, so an observer may unregister itself while it is being told.
        if (datasetObservers != null) for (DataSetObserver observer : new ArrayList<>(datasetObservers)) observer.onChanged();
    }

    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) for (DataSetObserver observer : new ArrayList<>(datasetObservers)) observer.onInvalidated();
    }
}
