/*
 * The user's choice in CashierAuthDialog: authorize or cancel.
 */
package com.cyrelia.park;

public interface ParkAuthListener {
    void onAuth();

    void onCancel();
}
