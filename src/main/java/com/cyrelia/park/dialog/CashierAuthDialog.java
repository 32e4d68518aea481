/*
 * Shows an alert with Authorize and Cancel buttons and reports the choice to the listener set
 * through setOnAuthListener. With no listener, either button only closes the dialog. The listener
 * is a plain field, so a fragment recreated by the system has none until it is set again.
 */
package com.cyrelia.park.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.cyrelia.park.ParkAuthListener;

/**
 * Asks the user to let the cashier page use the game account.
 */
public class CashierAuthDialog extends DialogFragment {
    private ParkAuthListener mListener;

    public void setOnAuthListener(ParkAuthListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Allow the cashier to use your game account?")
                .setPositiveButton("Authorize", (dialog, which) -> {
                    // Closing the dialog with back or an outside touch calls neither listener
                    // method.
                    if (mListener != null) {
                        mListener.onAuth();
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                })
                .create();
    }
}
