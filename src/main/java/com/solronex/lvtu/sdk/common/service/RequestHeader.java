/*
 * Holds the device id, activity id and qunarVerString that setAppInfo fills for album requests,
 * starting from null and zero.
 */
package com.solronex.lvtu.sdk.common.service;

class RequestHeader {
    final PhotoAlbumService service;
    String devId;
    long activityId;
    long qunarVerString;

    RequestHeader(PhotoAlbumService service) {
        this.service = service;
        devId = null;
        activityId = 0;
        qunarVerString = 0;
    }
}
