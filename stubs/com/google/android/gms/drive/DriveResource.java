// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;

public class DriveResource {
    final File file;

    DriveResource(File file) {
        this.file = file;
    }

    /**
     * Only a regular file yields metadata here, so a folder gets a failed status, unlike Drive,
     * where folders have metadata too.
     */
    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        return new PendingResult<>(new MetadataResult(file.isFile() ? new Metadata(file) : null));
    }

    public static class MetadataResult extends Status {
        private final Metadata metadata;

        MetadataResult(Metadata metadata) {
            super(metadata != null);
            this.metadata = metadata;
        }

        public Metadata getMetadata() {
            return metadata;
        }
    }
}
