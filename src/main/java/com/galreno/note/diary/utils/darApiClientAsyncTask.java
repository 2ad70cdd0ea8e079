/*
 * Base AsyncTask for work that needs a Drive client. The client, asking for file-scope Drive
 * access, is built when the task is constructed. On the background thread, doInBackground connects
 * it with a blocking call and runs the subclass's doInBackgroundConnected. It disconnects in a
 * finally block, even when that method throws.
 */
package com.galreno.note.diary.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

public abstract class darApiClientAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final GoogleApiClient mClient;

    public darApiClientAsyncTask(Context context) {
        mClient = new GoogleApiClient.Builder(context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .build();
    }

    @Override
    protected final Result doInBackground(Params... params) {
        mClient.blockingConnect();
        try {
            return doInBackgroundConnected(params);
        } finally {
            mClient.disconnect();
        }
    }

    protected abstract Result doInBackgroundConnected(Params... params);

    /**
     * The client is connected only while doInBackgroundConnected runs.
     */
    protected GoogleApiClient getGoogleApiClient() {
        return mClient;
    }
}
