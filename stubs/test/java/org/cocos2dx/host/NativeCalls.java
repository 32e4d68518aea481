/*
 * The engine's script side, as the host sees it: every bridge native callback that the shadows
 * receive, in order, as "bridge.nativeName(arg, ...)".
 */
package org.cocos2dx.host;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeCalls {
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private NativeCalls() {
    }

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? ", " : "").append(args[i]);
        }
        CALLS.add(call.append(')').toString());
    }

    public static List<String> all() {
        return new ArrayList<>(CALLS);
    }

    /**
     * The calls recorded since the last take, which forgets them.
     */
    public static List<String> take() {
        return take(CALLS);
    }

    /**
     * What list holds now, which it then forgets.
     */
    static <T> List<T> take(List<T> list) {
        List<T> taken = new ArrayList<>(list);
        list.removeAll(taken);
        return taken;
    }
}
