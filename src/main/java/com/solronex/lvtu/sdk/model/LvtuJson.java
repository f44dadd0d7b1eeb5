/*
 * Marker interface with no members of its own; it places the request and result models under
 * BaseModel so they can be handled as one type.
 */
package com.solronex.lvtu.sdk.model;

import com.solronex.lvtu.model.BaseModel;

public interface LvtuJson extends BaseModel {

}
