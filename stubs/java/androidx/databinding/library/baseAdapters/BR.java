/*
 * Small working replacement for the data-binding runtime (androidx.databinding, not served here): the BR of
 * the adapters library, holding only _all.
 */
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
