/*
 * Small working replacement for RxPermissions (0.9.x API, io.reactivex 2): asks for Android
 * runtime permissions and reports the answers as Observables. Granted permissions (checked
 * with checkSelfPermission, so under Robolectric as the shadow application says) answer at
 * once; the others are requested through a headless fragment (AndroidX Activity Result API
 * for a FragmentActivity, a framework fragment otherwise) and answer when the result arrives. request() gives one Boolean (all granted), requestEach()
 * one Permission per name. Subscribe on the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

@SuppressWarnings("deprecation")
public class RxPermissions {

    static final String TAG = "RxPermissions";
    private final Activity activity;
    private RxPermissionsFragment fragment;
    private RxPermissionsSupportFragment supportFragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    private RxPermissionsSupportFragment getSupportFragment() {
        if (supportFragment != null && supportFragment.isAdded()) {
            return supportFragment;
        }
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager();
        RxPermissionsSupportFragment found = (RxPermissionsSupportFragment) fm.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsSupportFragment();
            fm.beginTransaction().add(found, TAG).commitNowAllowingStateLoss();
        }
        supportFragment = found;
        return found;
    }

    private RxPermissionsFragment getFragment() {
        if (fragment != null && fragment.isAdded()) {
            return fragment;
        }
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment found = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            fm.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment = found;
        return found;
    }

    /** One Boolean: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).buffer(Math.max(1, permissions.length)).map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> answers) {
                if (answers.isEmpty()) {
                    return false;
                }
                for (Permission p : answers) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** One Permission per name, in the given order. */
    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return requestImplementation(permissions);
            }
        });
    }

    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return new ObservableTransformer<T, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(T t) {
                        return request(permissions);
                    }
                });
            }
        };
    }

    public <T> ObservableTransformer<T, Permission> ensureEach(final String... permissions) {
        return new ObservableTransformer<T, Permission>() {
            @Override
            public ObservableSource<Permission> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<Permission>>() {
                    @Override
                    public ObservableSource<Permission> apply(T t) {
                        return requestEach(permissions);
                    }
                });
            }
        };
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        // A FragmentActivity gets a headless AndroidX fragment from its support fragment manager,
        // and any other activity gets a framework fragment, unlike RxPermissions 0.9.x, which
        // always adds a framework fragment through Activity.getFragmentManager.
        boolean support = activity instanceof androidx.fragment.app.FragmentActivity;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            PublishSubject<Permission> subject = support ? getSupportFragment().getSubjectByPermission(permission)
                    : getFragment().getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                if (support) getSupportFragment().setSubjectForPermission(permission, subject);
                else getFragment().setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            String[] asked = unrequested.toArray(new String[0]);
            if (support) getSupportFragment().requestPermissions(asked);
            else getFragment().requestPermissions(asked);
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // A RuntimeException from the package manager counts as not revoked here, whereas
        // RxPermissions lets the isPermissionRevokedByPolicy call throw.
        try {
            return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Below Android M this answers true, because isGranted is then true for every name;
     * RxPermissions answers false on those versions without looking at any permission.
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(final Activity activity, final String... permissions) {
        for (String p : permissions) {
            if (!isGranted(p) && !activity.shouldShowRequestPermissionRationale(p)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
