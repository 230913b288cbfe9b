package androidx.databinding;

/**
 * The binding component that data binding generates for each app; this app's binding adapters are
 * all static, so it has no members.
 */
public interface DataBindingComponent {
}
