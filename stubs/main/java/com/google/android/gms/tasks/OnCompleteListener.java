/*
 * Stand-in for Play services' task listener (the push service can't be had here).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
