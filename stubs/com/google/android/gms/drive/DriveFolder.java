// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A folder of the Drive; a file in it lies at {@code <MIME type>/<title>}. */
public class DriveFolder extends DriveResource {

    DriveFolder(File file) {
        super(file);
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        if (changeSet == null)
            throw new IllegalArgumentException("MetadataChangeSet must be provided.");
        File created = new File(file, changeSet.mimeType + "/" + changeSet.title);
        created.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(created)) {
            contents.bytes.writeTo(out);
        } catch (IOException e) {
            return new PendingResult<>(new DriveFileResult(null));
        }
        return new PendingResult<>(new DriveFileResult(new DriveFile(created)));
    }

    /**
     * Unlike Drive, which queries its metadata service, this stub scans the disk at once, and only
     * files exactly at type/subtype/name below the folder can match.
     */
    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        DriveApi.MetadataBuffer buffer = new DriveApi.MetadataBuffer();
        for (File type : list(file))
            for (File subtype : list(type))
                for (File child : list(subtype)) {
                    Metadata metadata = new Metadata(child);
                    if (query.matches(metadata))
                        buffer.add(metadata);
                }
        return new PendingResult<>(new DriveApi.MetadataBufferResult(buffer));
    }

    private static File[] list(File folder) {
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    public static class DriveFileResult extends Status {
        private final DriveFile driveFile;

        DriveFileResult(DriveFile driveFile) {
            super(driveFile != null);
            this.driveFile = driveFile;
        }

        public DriveFile getDriveFile() {
            return driveFile;
        }
    }
}
