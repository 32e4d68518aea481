/*
 * A user listener, added when the singleton is built, moves every waiting login popup out of the
 * queue and shows each one. popup makes a new WebView and Dialog on each call, so showing the same
 * bean twice gives two dialogs.
 */
package com.cyrelia.popup;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.sq.tool.logger.SQLog;
import com.cyrelia.common.user.UserInfoManager;
import com.cyrelia.common.util.SQContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows popups over the current activity: a dialog holding a WebView on the popup's page. Popups
 * added for the login wait for the next login.
 */
public class SqPopupManager {
    private static final String TAG = "【Popup】";
    private static final SqPopupManager INSTANCE = new SqPopupManager();

    private final List<PopupHttpHelper.PopupBean> mLoginExtraPopups = new ArrayList<>();

    private SqPopupManager() {
        // The listener ignores the users it is passed, so any user change it is told of shows the
        // whole queue.
        UserInfoManager.getInstance().addUserListener((current, old) -> {
            List<PopupHttpHelper.PopupBean> waiting;
            synchronized (mLoginExtraPopups) {
                // Copying and clearing under the lock, then showing outside it, keeps dialog work
                // off the lock; a popup added meanwhile waits for the next change.
                waiting = new ArrayList<>(mLoginExtraPopups);
                mLoginExtraPopups.clear();
            }
            for (PopupHttpHelper.PopupBean bean : waiting) {
                popup(bean);
            }
        });
    }

    public static SqPopupManager getInstance() {
        return INSTANCE;
    }

    public void addLoginExtraPopupBean(PopupHttpHelper.PopupBean bean) {
        synchronized (mLoginExtraPopups) {
            mLoginExtraPopups.add(bean);
        }
    }

    public void popup(PopupHttpHelper.PopupBean bean) {
        Activity activity = SQContextWrapper.getActivity();
        if (activity == null || activity.isFinishing()) {
            // A popup dropped here is not queued again.
            SQLog.m(TAG).w("no activity to show " + bean.url);
            return;
        }
        WebView webView = new WebView(activity);
        webView.loadUrl(bean.url);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.show();
    }
}
