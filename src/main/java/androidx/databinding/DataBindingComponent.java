package androidx.databinding;

/**
 * The app's data-binding component, as the Android build generates it: one getter per binding
 * adapter class with instance methods, and the app has none.
 */
public interface DataBindingComponent {
}
