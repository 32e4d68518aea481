/*
 * Lists the game milestones the game reports, from the splash screen to entering the game, plus
 * role events and custom events. Platform wraps the channel's agent and also updates the current
 * role on roleLogin and roleLogout.
 */
package com.cyrelia.function.channel;

import com.cyrelia.common.data.bean.RoleInfoBean;

import java.util.Map;

/**
 * The game's progress events, passed on to the channel.
 */
public interface InternalSdkAgent {
    void gameSplashScreenStart();

    void gameSplashScreenSuccess();

    void gameInit();

    void gameInitSuccess();

    void gameHotfixStart();

    void gameHotfixSuccess();

    void gameServerPage();

    void gameRolePage();

    void gameEnterGame();

    void completeTutorial(RoleInfoBean roleInfo);

    void roleLogin(RoleInfoBean roleInfo);

    void roleLogout(RoleInfoBean roleInfo);

    void roleCreated(RoleInfoBean roleInfo);

    void roleLevelUp(RoleInfoBean roleInfo);

    void customEvent(String key, Map<String, Object> params);
}
