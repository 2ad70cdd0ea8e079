// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive;

import java.io.File;

public class Metadata {
    private final File file;

    Metadata(File file) {
        this.file = file;
    }

    public File getDriveId() {
        return file;
    }

    public String getTitle() {
        return file.getName();
    }

    public String getMimeType() {
        File subtype = file.getParentFile();
        return subtype.getParentFile().getName() + "/" + subtype.getName();
    }
}
