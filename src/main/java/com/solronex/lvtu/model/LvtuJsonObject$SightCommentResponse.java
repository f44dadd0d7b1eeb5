package com.solronex.lvtu.model;

import com.solronex.lvtu.sdk.model.LvtuJsonResult;

/**
 * Reply to a sight comment or picture; only the status is read.
 */
public class LvtuJsonObject$SightCommentResponse extends LvtuJsonResult {
}
