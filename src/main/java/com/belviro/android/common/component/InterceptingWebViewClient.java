/*
 * Declares an empty public class with no fields or methods.
 */
package com.belviro.android.common.component;

public class InterceptingWebViewClient {
        
}
