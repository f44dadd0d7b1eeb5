/*
 * Callback that LocationManager invokes on registration and after each change to its status or
 * address.
 */
package com.solronex.sight;

/** 共享定位（LocationManager）的状态或地址变化。 */
public interface LocationListener {
    void updateLocationText();
}
