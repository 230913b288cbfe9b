package app.graphql;

/** The singleton component's entry point contract that GeneratedApplication casts to. */
public interface AppComponentContract {
}
