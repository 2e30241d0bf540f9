// Stand-in for the greenrobot-style EventBus (not served): this app registers no subscriber and posts no events.
package unnamed;

public class EventBus {

    public static void unregister(Object subscriber) {
    }

    public static void clear() {
    }
}
