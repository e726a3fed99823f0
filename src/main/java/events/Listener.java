package events;

/** An event listener, as handed to a ListenerHandler. */
public interface Listener {
}
