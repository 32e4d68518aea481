/*
 * The game's console, playing the engine's part (the engine can't be had here): it runs the game
 * under Robolectric with the platform stand-ins, then reads lines such as
 * "hwsqsdkBridge.login" or "javaBridge.activateVibrate 0_200_100_200" from standard input, calls
 * that public static bridge method as the engine's script bridge does, and prints its return
 * value, every native callback, each call that reached the sign-in stand-in and each request that
 * the server stand-in got.
 */
package org.cocos2dx.host;

import com.cyrelia.platform37.HostChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameConsole {
    private static final String BRIDGE_PACKAGE = "org.cocos2dx.javascript.SDKS.";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        PlatformServer server = GameHost.prepare(true);
        GameHost.startGame();
        System.out.println("game started; platform server at " + server.host());
        printCalls(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("> Bridge.method arg ... (quit to stop)");
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                // Words split on whitespace, so a String argument cannot hold spaces; a word
                // converts only to String, int, long, float, double or an exact true/false
                // boolean.
                Object value = call(line.split("\\s+"));
                GameHost.drain();
                System.out.println("= " + show(value));
            } catch (InvocationTargetException e) {
                GameHost.drain();
                System.out.println("! " + e.getCause());
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                System.out.println("! " + e);
            }
            printCalls(server);
        }
        server.stop();
    }

    private static void printCalls(PlatformServer server) {
        for (String call : NativeCalls.take()) {
            System.out.println("native " + call);
        }
        for (String call : NativeCalls.take(HostChannel.CALLS)) {
            System.out.println("channel " + call);
        }
        for (PlatformServer.Received request : server.take()) {
            System.out.println("server " + request);
        }
    }

    private static Object call(String[] words) throws ReflectiveOperationException {
        int dot = words[0].lastIndexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException("write Bridge.method");
        }
        Class<?> bridge = Class.forName(BRIDGE_PACKAGE + words[0].substring(0, dot));
        String name = words[0].substring(dot + 1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<Method> candidates = new ArrayList<>();
        for (Method method : bridge.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                candidates.add(method);
            }
        }
        // The overload with the fewest String parameters whose words all convert.
        candidates.sort(Comparator.comparingLong(m -> Arrays.stream(m.getParameterTypes()).filter(String.class::equals).count()));
        for (Method method : candidates) {
            Object[] values = convert(method.getParameterTypes(), args);
            if (values != null) {
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(words[0] + " with " + args.length + " matching argument(s)");
    }

    private static Object[] convert(Class<?>[] types, String[] words) {
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                Class<?> type = types[i];
                String word = words[i];
                if (type == String.class) {
                    values[i] = word;
                } else if (type == int.class) {
                    values[i] = Integer.parseInt(word);
                } else if (type == long.class) {
                    values[i] = Long.parseLong(word);
                } else if (type == float.class) {
                    values[i] = Float.parseFloat(word);
                } else if (type == double.class) {
                    values[i] = Double.parseDouble(word);
                } else if (type == boolean.class && (word.equals("true") || word.equals("false"))) {
                    values[i] = Boolean.parseBoolean(word);
                } else {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    private static String show(Object value) {
        return value instanceof int[] ? Arrays.toString((int[]) value) : String.valueOf(value);
    }
}
