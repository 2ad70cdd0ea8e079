// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
