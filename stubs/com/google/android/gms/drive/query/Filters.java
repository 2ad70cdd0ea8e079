// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

/**
 * Filters here run locally via matches on Metadata, unlike the Drive Android API, whose service
 * evaluates query filters.
 */
public class Filters {

    public interface Filter {
        boolean matches(Metadata metadata);
    }

    public static Filter and(final Filter... filters) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                for (Filter filter : filters)
                    if (!filter.matches(metadata))
                        return false;
                return true;
            }
        };
    }

    public static Filter eq(final SearchableField field, final String value) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                return field.of(metadata).equals(value);
            }
        };
    }

    public static Filter contains(final SearchableField field, final String value) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                return field.of(metadata).contains(value);
            }
        };
    }
}
