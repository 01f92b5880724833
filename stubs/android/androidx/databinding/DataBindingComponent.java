package androidx.databinding;

/**
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served
 * here): the component handed to bindings; this app declares no binding adapters of its own.
 */
public interface DataBindingComponent {
}
