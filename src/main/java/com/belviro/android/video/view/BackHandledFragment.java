package com.belviro.android.video.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Fragment that may take the Back key: on start it registers itself with its host activity
 * (BackHandledInterface), which asks onBackPressed first.
 */
public abstract class BackHandledFragment extends Fragment {
    protected BackHandledInterface mBackHandledInterface;

    /** Returns true when the fragment consumed the Back key. */
    public abstract boolean onBackPressed();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    public interface BackHandledInterface {
        void setSelectedFragment(BackHandledFragment selectedFragment);
    }
}
