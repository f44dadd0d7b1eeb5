/*
 * Serializable ad record of content, title, URL and image, each starting as an empty string rather
 * than null.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class DownLoadInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String adContent = "";
    public String adTitle = "";
    public String adURL = "";
    public String adImage ="";

}
