package com.solronex;

import java.io.Serializable;

/** A page kept in the browser's favourites. */
public class FavoriteEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public String url;
    /** the form data the page was posted with, if any */
    public String postData;
    public long time;

    @Override
    public boolean equals(Object o) {
        return o instanceof FavoriteEntry && url != null && url.equals(((FavoriteEntry) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
