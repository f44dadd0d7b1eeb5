package com.solronex.model.response.open;

import com.solronex.utils.JsonParseable;

/**
 * Marker for the data payloads of the local-life results.
 */
public interface BaseData extends JsonParseable.BaseData {
}
