/*
 * Read view shared by the LocateInfo message and builder: presence flag and value per field.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface TravelProcess$LocateInfoOrBuilder extends MessageOrBuilder {
  boolean hasKey();
  int getKey();
  boolean hasLng();
  double getLng();
  boolean hasLat();
  double getLat();
}
