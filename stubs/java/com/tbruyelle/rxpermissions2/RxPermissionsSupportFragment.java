/*
 * Small working replacement for RxPermissions' headless fragment, AndroidX flavour (used when the
 * Activity is a FragmentActivity): asks through the Activity Result API
 * (RequestMultiplePermissions, i.e. ActivityCompat.requestPermissions) and hands the answers to
 * the waiting subjects as Permission values.
 */
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsSupportFragment extends Fragment {

    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();
    private final ActivityResultLauncher<String[]> launcher;

    public RxPermissionsSupportFragment() {
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        for (Map.Entry<String, Boolean> e : result.entrySet()) {
                            PublishSubject<Permission> subject = subjects.remove(e.getKey());
                            // A key with no waiting subject is skipped and the other keys are
                            // still answered, whereas RxPermissions stops at the first such name.
                            if (subject == null) {
                                continue;
                            }
                            boolean granted = Boolean.TRUE.equals(e.getValue());
                            boolean rationale = !granted && shouldShowRequestPermissionRationale(e.getKey());
                            subject.onNext(new Permission(e.getKey(), granted, rationale));
                            subject.onComplete();
                        }
                    }
                });
    }

    void requestPermissions(String[] permissions) {
        launcher.launch(permissions);
    }

    PublishSubject<Permission> getSubjectByPermission(String permission) {
        return subjects.get(permission);
    }

    void setSubjectForPermission(String permission, PublishSubject<Permission> subject) {
        subjects.put(permission, subject);
    }
}
