/*
 * Small working replacement for the data-binding runtime (androidx.databinding, not served here):
 * DataBindingComponent. The app declares no instance binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
