/* Stand-in for AndroidEventBus (not served by any registry): delivers a posted event to the registered
 * objects' @Subscriber methods whose tag equals the post's tag and whose single parameter accepts the
 * event, on the thread the method's ThreadMode names. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    /** Tag of posts made without one, and of @Subscriber methods that name none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    /** Subscriber methods found on each class (its own and its superclasses'). */
    private static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();

    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
    }

    /** Registered objects (by identity) and their subscriber methods. */
    private final Map<Object, List<SubscriberMethod>> mSubscribers = new IdentityHashMap<>();

    private volatile Handler mMainHandler;

    private volatile ExecutorService mAsyncExecutor;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /** Registers the subscriber methods of {@code subscriber}. Registering an object twice has no further effect. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (mSubscribers) {
            if (!mSubscribers.containsKey(subscriber)) {
                mSubscribers.put(subscriber, methods);
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    /** Posts {@code event} with {@link #DEFAULT_TAG}. */
    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    /** Delivers {@code event} to every registered method with this tag whose parameter accepts the event. */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        List<Object> targets = new ArrayList<>();
        List<SubscriberMethod> matches = new ArrayList<>();
        synchronized (mSubscribers) {
            for (Map.Entry<Object, List<SubscriberMethod>> entry : mSubscribers.entrySet()) {
                for (SubscriberMethod method : entry.getValue()) {
                    if (method.tag.equals(tag) && method.eventType.isInstance(event)) {
                        targets.add(entry.getKey());
                        matches.add(method);
                    }
                }
            }
        }
        for (int i = 0; i < matches.size(); i++) {
            deliver(targets.get(i), matches.get(i), event);
        }
    }

    private void deliver(final Object target, final SubscriberMethod method, final Object event) {
        switch (method.mode) {
            case POST:
                invoke(target, method, event);
                break;
            case ASYNC:
                asyncExecutor().execute(() -> invokeIfRegistered(target, method, event));
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(target, method, event);
                } else {
                    mainHandler().post(() -> invokeIfRegistered(target, method, event));
                }
                break;
        }
    }

    /** A delivery that runs later reaches the object only if it is still registered then. */
    private void invokeIfRegistered(Object target, SubscriberMethod method, Object event) {
        synchronized (mSubscribers) {
            if (!mSubscribers.containsKey(target)) {
                return;
            }
        }
        invoke(target, method, event);
    }

    private void invoke(Object target, SubscriberMethod method, Object event) {
        try {
            method.method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + method.method + " failed on tag " + method.tag, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call subscriber " + method.method, e);
        }
    }

    private Handler mainHandler() {
        if (mMainHandler == null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    private ExecutorService asyncExecutor() {
        if (mAsyncExecutor == null) {
            synchronized (this) {
                if (mAsyncExecutor == null) {
                    mAsyncExecutor = Executors.newCachedThreadPool(runnable -> {
                        Thread thread = new Thread(runnable, "EventBus-async");
                        thread.setDaemon(true);
                        return thread;
                    });
                }
            }
        }
        return mAsyncExecutor;
    }

    /**
     * Walks the class and its superclasses (up to the platform's own classes) for one-parameter methods
     * annotated with @Subscriber, of any visibility. A method overridden in a subclass is taken once.
     */
    private static List<SubscriberMethod> findSubscriberMethods(Class<?> type) {
        List<SubscriberMethod> cached = METHOD_CACHE.get(type);
        if (cached != null) {
            return cached;
        }
        List<SubscriberMethod> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && !isPlatformClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1
                        || Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                Class<?> param = m.getParameterTypes()[0];
                String signature = m.getName() + "(" + param.getName() + ")" + annotation.tag();
                if (!seen.add(signature)) {
                    continue;
                }
                m.setAccessible(true);
                Class<?> eventType = BOXES.containsKey(param) ? BOXES.get(param) : param;
                found.add(new SubscriberMethod(m, eventType, annotation.tag(), annotation.mode()));
            }
        }
        List<SubscriberMethod> result = Collections.unmodifiableList(found);
        METHOD_CACHE.put(type, result);
        return result;
    }

    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static final class SubscriberMethod {
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;

        SubscriberMethod(Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }
    }
}
