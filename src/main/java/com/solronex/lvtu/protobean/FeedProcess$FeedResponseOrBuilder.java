/*
 * Read-only access to a feed response record: ids, names, URLs, a place hierarchy from continent
 * to city, the getLng and getLat coordinates, status, shot time and description. Each field has a
 * has method and a getter, so callers can tell a field that was never set from one holding its
 * default.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FeedProcess$FeedResponseOrBuilder extends MessageOrBuilder {
  /**
   * Check the has method before trusting a getter, since an unset field and one set to zero or
   * empty read the same.
   */
  boolean hasLivePicId();
  long getLivePicId();
  boolean hasHeadUrl();
  String getHeadUrl();
  boolean hasUserId();
  long getUserId();
  boolean hasNickName();
  String getNickName();
  boolean hasUrl();
  String getUrl();
  boolean hasMinUrl();
  String getMinUrl();
  boolean hasLng();
  double getLng();
  boolean hasLat();
  double getLat();
  boolean hasAddressId();
  long getAddressId();
  boolean hasAddressName();
  String getAddressName();
  boolean hasAddressType();
  int getAddressType();
  boolean hasContinentId();
  long getContinentId();
  boolean hasContinentName();
  String getContinentName();
  boolean hasCountryId();
  long getCountryId();
  boolean hasCountryName();
  String getCountryName();
  boolean hasProvinceId();
  long getProvinceId();
  boolean hasProvinceName();
  String getProvinceName();
  boolean hasCityId();
  long getCityId();
  boolean hasCityName();
  String getCityName();
  boolean hasStatus();
  int getStatus();
  boolean hasShotTimeMs();
  long getShotTimeMs();
  boolean hasDesc();
  String getDesc();
  boolean hasFeedUrl();
  String getFeedUrl();
}
