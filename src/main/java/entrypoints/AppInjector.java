package entrypoints;

/** The application's generated injector interface (App_GeneratedInjector). */
public interface AppInjector {
}
