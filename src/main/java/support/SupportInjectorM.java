package support;

/** A screen's injector (Hilt's generated injector of one fragment); the fragment component implements it. */
public interface SupportInjectorM {
}
