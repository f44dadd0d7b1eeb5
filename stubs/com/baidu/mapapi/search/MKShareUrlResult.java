// Stands in for the Baidu map SDK's MKShareUrlResult (this stand-in runs no such search; the type is only
// named by MKSearchListener).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
