/*
 * Stand-in for the anti-cheat SDK (it can't be had here). It keeps the state its calls give it
 * and sends the registered receiver a heartbeat (type 2) on login and resume, computed from that
 * state and Base64-encoded; decTssInfo undoes that encoding. ioctl answers the commands
 * "GetInitState", "GetUser" and "GetPauseState" from the state, null for any other.
 */
package com.tencent.tersafe2;

import com.tencent.tp.TssInfoPublisher;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class TP2Sdk {
    private static final String PREFIX = "tp2:";
    private static final int TYPE_HEARTBEAT = 2;

    private static TssInfoPublisher.TssInfoReceiver sReceiver;
    private static int sGameId;
    private static boolean sInited;
    private static int sAccountType;
    private static int sWorldId;
    private static String sRoleId;
    private static String sOpenId;
    private static boolean sPaused;
    private static int sHeartbeats;

    private TP2Sdk() {
    }

    public static void registTssInfoReceiver(TssInfoPublisher.TssInfoReceiver receiver) {
        sReceiver = receiver;
    }

    public static int initEx(int gameId, String appKey) {
        sGameId = gameId;
        sInited = true;
        return 0;
    }

    public static int onUserLogin(int accountType, int worldId, String roleId, String openId) {
        if (!sInited) {
            return -1;
        }
        sAccountType = accountType;
        sWorldId = worldId;
        sRoleId = roleId;
        sOpenId = openId;
        heartbeat();
        return 0;
    }

    public static void onAppPause() {
        sPaused = true;
    }

    public static void onAppResume() {
        sPaused = false;
        heartbeat();
    }

    public static String ioctl(String command) {
        switch (command) {
            case "GetInitState":
                return sInited ? "1" : "0";
            case "GetUser":
                return sAccountType + "|" + sWorldId + "|" + sRoleId + "|" + sOpenId;
            case "GetPauseState":
                return sPaused ? "1" : "0";
            default:
                return null;
        }
    }

    /**
     * The plain text of info this SDK sent, or "-1" when it can't be decoded.
     */
    public static String decTssInfo(String info) {
        try {
            String plain = new String(Base64.getDecoder().decode(info), StandardCharsets.UTF_8);
            return plain.startsWith(PREFIX) ? plain.substring(PREFIX.length()) : "-1";
        } catch (IllegalArgumentException | NullPointerException e) {
            return "-1";
        }
    }

    private static void heartbeat() {
        if (sReceiver == null) {
            return;
        }
        sHeartbeats++;
        String plain = "heartbeat=" + sHeartbeats + ";game=" + sGameId + ";world=" + sWorldId + ";role=" + sRoleId
                + ";open=" + sOpenId + ";paused=" + (sPaused ? 1 : 0);
        sReceiver.onReceive(TYPE_HEARTBEAT,
                Base64.getEncoder().encodeToString((PREFIX + plain).getBytes(StandardCharsets.UTF_8)));
    }
}
