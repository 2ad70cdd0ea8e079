// Stand-in for Google Play services and its Drive API: a local folder (see README).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public class Query {
    private final Filters.Filter filter;

    private Query(Filters.Filter filter) {
        this.filter = filter;
    }

    public boolean matches(Metadata metadata) {
        return filter == null || filter.matches(metadata);
    }

    public static class Builder {
        private Filters.Filter filter;

        public Builder addFilter(Filters.Filter added) {
            filter = filter == null ? added : Filters.and(filter, added);
            return this;
        }

        public Query build() {
            return new Query(filter);
        }
    }
}
