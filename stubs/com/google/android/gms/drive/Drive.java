// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive;

public class Drive {
    public static final Object API = new Object();
    public static final String SCOPE_FILE = "drive.file";
    public static final String SCOPE_APPFOLDER = "drive.appfolder";
    public static final DriveApi DriveApi = new DriveApi();
}
