/*
 * Gives the two outcomes of an exit request: onExit with a Bundle, or onCancel.
 */
package com.cyrelia.platform37;

import android.os.Bundle;

public interface ExitCallback {
    void onExit(Bundle bundle);

    void onCancel();
}
