/*
 * Single callback that ChciStatusPresenter invokes when each status request finishes.
 */
package com.belviro.android.chci.openchci.persenter;

public interface ChciStatusLisner {
    public void hideProgress();
}
