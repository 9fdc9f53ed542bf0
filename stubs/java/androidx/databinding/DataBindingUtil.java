/*
 * Small working replacement for the data-binding runtime (androidx.databinding, not served here): DataBindingUtil.
 * inflate/setContentView inflate the layout and hand its root to the app's generated mappers
 * (<application package>.DataBinderMapperImpl and the mappers it depends on) to make the binding.
 * Where a layout root carries no "layout/<name>_0" tag (the data-binding compiler normally adds it), the tag is
 * filled in from the layout's resource name before the mapper sees it.
 */
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DataBindingUtil {
    private static final MergedDataBinderMapper sMapper = new MergedDataBinderMapper();
    private static volatile boolean sAppMapperLoaded;
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /** Adds the app's generated mapper the first time a context is at hand. */
    static DataBinderMapper mapper(Context context) {
        // The app mapper is found by class name here; if neither name exists, no mapper is ever
        // added and every lookup finds nothing. The library instead builds
        // androidx.databinding.DataBinderMapperImpl directly when DataBindingUtil loads.
        if (!sAppMapperLoaded && context != null) {
            synchronized (sMapper) {
                if (!sAppMapperLoaded) {
                    sAppMapperLoaded = true;
                    String[] names = {"androidx.databinding.DataBinderMapperImpl",
                            context.getPackageName() + ".DataBinderMapperImpl"};
                    for (String name : names) {
                        try {
                            Class<?> z = Class.forName(name);
                            if (DataBinderMapper.class.isAssignableFrom(z)) {
                                sMapper.addMapper((DataBinderMapper) z.getDeclaredConstructor().newInstance());
                            }
                        } catch (ReflectiveOperationException | LinkageError ignored) {
                            // no mapper under this name
                        }
                    }
                }
            }
        }
        return sMapper;
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) return binding;
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) throw new IllegalArgumentException("View is not a binding layout");
        String tag = (String) tagObj;
        int layoutId = mapper(root.getContext()).getLayoutId(tag);
        if (layoutId == 0) throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        if (root.getTag() == null) tagRoot(root, layoutId);
        return (T) mapper(root.getContext()).getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        if (roots.length > 0 && roots[0].getTag() == null) tagRoot(roots[0], layoutId);
        return (T) mapper(roots.length > 0 ? roots[0].getContext() : null).getDataBinder(bindingComponent, roots, layoutId);
    }

    /** Gives an untagged root the tag the data-binding compiler would have written into the layout. */
    private static void tagRoot(View root, int layoutId) {
        try {
            Resources res = root.getResources();
            if ("layout".equals(res.getResourceTypeName(layoutId))) {
                root.setTag("layout/" + res.getResourceEntryName(layoutId) + "_0");
            }
        } catch (Resources.NotFoundException ignored) {
            // leave the root as it is; the mapper reports it
        }
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
                                                                  int startChildren, int layoutId) {
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        final View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) children[i] = parent.getChildAt(i + startChildren);
        return bind(component, children, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId, DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** The binding of the view or of the nearest parent that has one. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T findBinding(View view) {
        // This climbs until some view has a binding. Unlike the library, it does not stop at an
        // unbound layout root (a view tagged "layout/..._0" with no binding), so past such a root
        // it can return the binding of an outer layout.
        while (view != null) {
            ViewDataBinding binding = ViewDataBinding.getBinding(view);
            if (binding != null) return (T) binding;
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * This reads only the merged mapper. Before any call to mapper(Context) has run, that mapper
     * holds no mappers and this gives null, whereas the library's mapper is present as soon as the
     * class loads.
     */
    public static String convertBrIdToString(int id) {
        return sMapper.convertBrIdToString(id);
    }
}
