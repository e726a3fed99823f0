/*
 * Pairs a task factory with the version number of what it produces.
 */
package app.media;

/**
 * Starts a piece of background work and says which version of it it produces.
 */
public interface TaskSource {
    TaskFuture create();

    int getVersion();
}
