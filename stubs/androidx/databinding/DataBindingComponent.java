package androidx.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates for an app (no annotation
 * processing runs here): it would hold a getter for each binding-adapter class with instance
 * methods, and the app's binding adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}
