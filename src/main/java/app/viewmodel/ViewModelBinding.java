package app.viewmodel;

/** The fragment component as the source of its view models' factory (Hilt's FragmentEntryPoint). */
public interface ViewModelBinding {
}
