package androidx.databinding;

/**
 * As data binding generates it for the app: the binding adapters in use are all static, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
