// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public class SearchableField {
    public static final SearchableField MIME_TYPE = new SearchableField();
    public static final SearchableField TITLE = new SearchableField();

    String of(Metadata metadata) {
        return this == TITLE ? metadata.getTitle() : metadata.getMimeType();
    }
}
