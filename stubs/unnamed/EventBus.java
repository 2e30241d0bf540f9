// Stand-in for the greenrobot-style EventBus (not served): a registry of subscribers; this app posts no events.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class EventBus {
    private static final Set<Object> subscribers = new HashSet<>();

    public static synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public static synchronized void clear() {
        subscribers.clear();
    }
}
