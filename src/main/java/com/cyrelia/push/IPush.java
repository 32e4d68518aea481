/*
 * Interface with a single method, init, which receives an Android Context.
 */
package com.cyrelia.push;

import android.content.Context;

public interface IPush {
    void init(Context context);
}
