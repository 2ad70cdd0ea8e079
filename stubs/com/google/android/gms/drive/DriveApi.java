// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.util.ArrayList;

public class DriveApi {

    /**
     * The client argument is ignored here, and the returned contents are an in-memory byte buffer
     * that reaches disk only through DriveFolder.createFile, unlike Drive, which uses the client.
     */
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<>(new DriveContentsResult(new DriveContents()));
    }

    /**
     * Unlike Drive, which returns the root of the user's Drive, this stub uses a "drive" folder
     * under the app's files directory and creates it if it is missing.
     */
    public DriveFolder getRootFolder(GoogleApiClient client) {
        File root = new File(client.getContext().getFilesDir(), "drive");
        root.mkdirs();
        return new DriveFolder(root);
    }

    public DriveFile getFile(GoogleApiClient client, File driveId) {
        return new DriveFile(driveId);
    }

    public static class DriveContentsResult extends Status {
        private final DriveContents driveContents;

        DriveContentsResult(DriveContents driveContents) {
            super(true);
            this.driveContents = driveContents;
        }

        public DriveContents getDriveContents() {
            return driveContents;
        }
    }

    public static class MetadataBufferResult extends Status {
        private final MetadataBuffer metadataBuffer;

        MetadataBufferResult(MetadataBuffer metadataBuffer) {
            super(true);
            this.metadataBuffer = metadataBuffer;
        }

        public MetadataBuffer getMetadataBuffer() {
            return metadataBuffer;
        }
    }

    public static class MetadataBuffer extends ArrayList<Metadata> {
        public void close() {
            // the list holds nothing to release
        }
    }
}
