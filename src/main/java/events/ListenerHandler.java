/*
 * One method that receives a Listener; each implementation decides what handling means.
 */
package events;

public interface ListenerHandler {

    void handle(Listener listener);
}
