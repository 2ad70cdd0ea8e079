// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;

public class DriveFile extends DriveResource {

    DriveFile(File file) {
        super(file);
    }

    public PendingResult<Status> delete(GoogleApiClient client) {
        return new PendingResult<>(new Status(file.delete()));
    }
}
