package com.belviro.base_library.listener;

import android.view.View;

/**
 * Click handler of the base screens and of the data-binding layouts (userClickLisenter variable).
 */
public interface UserClickLisenter {

    void onClick(View view);
}
