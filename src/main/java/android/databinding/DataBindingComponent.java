package android.databinding;

/**
 * Component handed to the bindings. The app's bindings use no binding adapters that need an
 * instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
