/*
 * Keeps one static table of receivers per event name and one of sticky data, both guarded by the
 * EventBus class lock. Registration walks the target's class chain under that lock, then replays
 * matching sticky data after releasing it. A post stores any sticky data, copies the receiver list
 * under the lock and hands each receiver to deliver outside it. deliver matches arguments on the
 * posting thread and queues the call on the main looper, where the active flag skips receivers
 * unregistered in the meantime.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named events delivered on the main thread to the @ReceiveEvents methods of registered objects.
 * <p>
 * A receiver gets what its parameters take: nothing; the data; or the event name followed by the
 * data. Receivers whose parameter types do not take the event are skipped. A sticky event is kept
 * (last data per name) and also delivered to receivers registered later, until it is cleared.
 */
public class EventBus {

    /**
     * Shared by posts without data, but never passed to invoke: a zero-parameter receiver gets a
     * fresh empty array, and any other match builds a new one.
     */
    private static final Object[] NO_DATA = new Object[0];

    /**
     * Bound to the main looper, so receivers run on the main thread whatever thread posted; even a
     * post made on the main thread is queued rather than run inline.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Receivers per name, in the order they were added; a list emptied by unregistration is
     * removed from the map.
     */
    private static final Map<String, List<Receiver>> sReceivers = new HashMap<>();

    /**
     * Only the last data per name is kept: a second sticky post replaces the first, and non-sticky
     * posts leave it untouched.
     */
    private static final Map<String, Object[]> sStickyEvents = new HashMap<>();

    public static void postEvent(String name) {
        post(name, NO_DATA, false);
    }

    public static void postEvent(String name, Object data) {
        post(name, new Object[]{data}, false);
    }

    public static void postEventSticky(String name) {
        post(name, NO_DATA, true);
    }

    public static void postEventSticky(String name, Object data) {
        post(name, new Object[]{data}, true);
    }

    /**
     * Calls already queued on the main thread still run; only later registrations stop seeing the
     * event.
     */
    public static void clearStickyEvents(String name) {
        synchronized (EventBus.class) {
            sStickyEvents.remove(name);
        }
    }

    /**
     * Drops every receiver and sticky event, as at the start of the process.
     */
    public static void reset() {
        // Marking each receiver inactive first makes calls already queued on the main thread
        // return without invoking it.
        synchronized (EventBus.class) {
            for (List<Receiver> list : sReceivers.values()) {
                for (Receiver receiver : list) {
                    receiver.active = false;
                }
            }
            sReceivers.clear();
            sStickyEvents.clear();
        }
    }

    /**
     * Registers the @ReceiveEvents methods of the object's class and its superclasses. Pending
     * sticky events are delivered to them.
     */
    public static void registerAnnotatedReceiver(Object target) {
        // Keyed by Receiver identity, since Receiver does not override equals, and kept in the
        // order added.
        Map<Receiver, String> added = new LinkedHashMap<>();
        // Sticky data is copied out under the lock and delivered after the lock is released.
        Map<String, Object[]> sticky = new HashMap<>();
        synchronized (EventBus.class) {
            for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                String className = cls.getName();
                // The walk stops at the first framework class, so that class and every class above
                // it are never scanned.
                if (className.startsWith("android.") || className.startsWith("java.")) {
                    break;
                }
                for (Method method : cls.getDeclaredMethods()) {
                    ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                    if (ann == null) {
                        continue;
                    }
                    method.setAccessible(true);
                    for (String name : ann.name()) {
                        List<Receiver> list = sReceivers.get(name);
                        if (list == null) {
                            list = new ArrayList<>();
                            sReceivers.put(name, list);
                        }
                        // Registering the same object twice adds nothing; a method named for two
                        // events still gets one Receiver per name.
                        if (contains(list, target, method)) {
                            continue;
                        }
                        Receiver receiver = new Receiver(target, method);
                        list.add(receiver);
                        added.put(receiver, name);
                        if (sStickyEvents.containsKey(name)) {
                            sticky.put(name, sStickyEvents.get(name));
                        }
                    }
                }
            }
        }
        // Each new receiver gets the sticky data of the name it was added under, e.g. a method
        // listening to "a" and "b", both sticky, is queued twice.
        for (Map.Entry<String, Object[]> entry : sticky.entrySet()) {
            for (Map.Entry<Receiver, String> receiver : added.entrySet()) {
                if (receiver.getValue().equals(entry.getKey())) {
                    deliver(receiver.getKey(), entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public static void unregisterAnnotatedReceiver(Object target) {
        synchronized (EventBus.class) {
            for (Iterator<List<Receiver>> lists = sReceivers.values().iterator(); lists.hasNext(); ) {
                List<Receiver> list = lists.next();
                for (Iterator<Receiver> it = list.iterator(); it.hasNext(); ) {
                    Receiver receiver = it.next();
                    // Compared by identity, so an equal but distinct object keeps its receivers.
                    if (receiver.target == target) {
                        receiver.active = false;
                        it.remove();
                    }
                }
                if (list.isEmpty()) {
                    lists.remove();
                }
            }
        }
    }

    private static void post(String name, Object[] data, boolean sticky) {
        List<Receiver> receivers;
        synchronized (EventBus.class) {
            if (sticky) {
                // Stored before the snapshot, so a receiver registered after this block still gets
                // the data through sticky replay.
                sStickyEvents.put(name, data);
            }
            List<Receiver> list = sReceivers.get(name);
            // A copy, so registrations and unregistrations during delivery do not disturb this
            // loop.
            receivers = list == null ? new ArrayList<Receiver>() : new ArrayList<>(list);
        }
        for (Receiver receiver : receivers) {
            deliver(receiver, name, data);
        }
    }

    private static void deliver(final Receiver receiver, final String name, final Object[] data) {
        // Arguments are matched on the posting thread; a receiver whose parameters do not fit is
        // skipped without queuing anything.
        final Object[] args = receiver.argsFor(name, data);
        if (args == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared by unregisterAnnotatedReceiver or reset, so a call queued before
                // unregistration does not reach the target.
                if (!receiver.active) {
                    return;
                }
                try {
                    receiver.method.invoke(receiver.target, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // Unchecked causes are rethrown as themselves and propagate on the main thread
                    // as if the receiver had thrown them; checked causes are only logged.
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    Ln.e(cause);
                } catch (IllegalAccessException e) {
                    Ln.e(e);
                }
            }
        });
    }

    private static boolean contains(List<Receiver> list, Object target, Method method) {
        for (Receiver receiver : list) {
            if (receiver.target == target && receiver.method.equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static final class Receiver {

        final Object target;
        final Method method;
        /**
         * Volatile because it is cleared under the lock on any thread and read without it on the
         * main thread.
         */
        volatile boolean active = true;

        Receiver(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        /**
         * The arguments for this receiver, or null when its parameters do not take the event.
         */
        Object[] argsFor(String name, Object[] data) {
            Class<?>[] types = method.getParameterTypes();
            Object[] args;
            if (types.length == 0) {
                // A receiver without parameters is called for every post of its names, and any
                // data is dropped.
                return new Object[0];
            } else if (types.length == data.length) {
                // E.g. postEvent("a", 5) and a method (int): one type and one datum, args is [5],
                // and accepts lets Integer into int.
                args = data;
            } else if (types.length == data.length + 1) {
                // E.g. a method (String) and postEvent("a"): one type, no data, so args becomes
                // ["a"]; with postEvent("a", x) the same method gets x instead, or is skipped if x
                // is no String.
                args = new Object[types.length];
                args[0] = name;
                System.arraycopy(data, 0, args, 1, data.length);
            } else {
                return null;
            }
            for (int i = 0; i < types.length; i++) {
                if (!accepts(types[i], args[i])) {
                    return null;
                }
            }
            return args;
        }

        /**
         * Primitive parameters also take the boxed values that invoke() widens (e.g. Integer
         * into long).
         */
        private static boolean accepts(Class<?> type, Object value) {
            if (value == null) {
                // null fits any reference parameter but no primitive one.
                return !type.isPrimitive();
            }
            if (!type.isPrimitive()) {
                return type.isInstance(value);
            }
            // boolean takes only Boolean, and Boolean fits only boolean.
            if (type == boolean.class || value instanceof Boolean) {
                return type == boolean.class && value instanceof Boolean;
            }
            int to = NUMERIC_ORDER.indexOf(type);
            int from = NUMERIC_ORDER.indexOf(primitiveOf(value.getClass()));
            // Non-numeric values, such as a String for an int, fail here.
            if (from < 0 || to < 0) {
                return false;
            }
            if (value instanceof Character) {
                // A Character goes only to char or to int and wider, so into short it fails.
                return type == char.class || to >= NUMERIC_ORDER.indexOf(int.class);
            }
            // Other numbers never go into char and otherwise only widen: Integer into long passes
            // (3 <= 4), Long into int fails (4 > 3).
            return type != char.class && from <= to;
        }

        /**
         * The widening order accepts uses; char sits between short and int but is handled apart,
         * since byte and short do not widen into it.
         */
        private static final List<Class<?>> NUMERIC_ORDER = Arrays.<Class<?>>asList(
                byte.class, short.class, char.class, int.class, long.class, float.class, double.class);

        private static Class<?> primitiveOf(Class<?> boxed) {
            if (boxed == Integer.class) {
                return int.class;
            } else if (boxed == Long.class) {
                return long.class;
            } else if (boxed == Double.class) {
                return double.class;
            } else if (boxed == Float.class) {
                return float.class;
            } else if (boxed == Short.class) {
                return short.class;
            } else if (boxed == Byte.class) {
                return byte.class;
            } else if (boxed == Character.class) {
                return char.class;
            }
            return null;
        }
    }
}
