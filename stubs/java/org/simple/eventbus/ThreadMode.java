/* Stand-in for AndroidEventBus (not served by any registry): the thread a subscriber method runs on. */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: at once when posted there, otherwise through the main looper. */
    MAIN,
    /** In the thread that posts. */
    POST,
    /** On a background thread. */
    ASYNC
}
