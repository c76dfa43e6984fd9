package androidx.databinding;

/**
 * The per-app component interface that the data-binding compiler generates. No layout of this app
 * declares a binding adapter that needs an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
