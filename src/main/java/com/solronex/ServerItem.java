/*
 * Holds a named pair of server addresses. toString, which a list row shows, gives the name and
 * commentUrl on two lines but not carpollUrl.
 */
package com.solronex;

/** A server choice of the configuration screen. */
public class ServerItem {
    public final String name;
    public final String commentUrl;
    public final String carpollUrl;

    public ServerItem(String name, String commentUrl, String carpollUrl) {
        this.name = name;
        this.commentUrl = commentUrl;
        this.carpollUrl = carpollUrl;
    }

    @Override
    public String toString() {
        return name + "\n" + commentUrl;
    }
}
