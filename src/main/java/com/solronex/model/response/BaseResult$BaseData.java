package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * Marker for result payloads; adds nothing beyond JsonParseable.
 */
public interface BaseResult$BaseData extends JsonParseable {

}
