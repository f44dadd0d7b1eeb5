package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its builder, so callers can read fields from either
 * one.
 */
public interface TravelProcess$UploadPoiAndComputeExperieceScoreResponseOrBuilder extends MessageOrBuilder{
  
  // optional int32 experieceScore = 1;
    /**
     * 体验分
     *
     * <code>optional int32 experieceScore = 1;</code>
     */
  boolean hasExperieceScore();
  /**
   * Returns 0 when unset; use hasExperieceScore to tell that apart from a sent 0.
   */
  int getExperieceScore();
  
  // optional int32 featRate = 2;
  boolean hasFeatRate();
  int getFeatRate();
  
  // repeated .com.solronex.lvtu.protobean.travel.SightInfo sightInfo = 3;
  /**
   * 景点信息
   *
   * <code>repeated .com.solronex.lvtu.protobean.travel.SightInfo sightInfo = 3;</code>
   */
  List<TravelProcess$SightInfo> 
      getSightInfoList();
  /**
   * index must lie in 0 to getSightInfoCount() - 1.
   */
  TravelProcess$SightInfo getSightInfo(int index);
  int getSightInfoCount();
  List<? extends TravelProcess$SightInfoOrBuilder> 
      getSightInfoOrBuilderList();
  TravelProcess$SightInfoOrBuilder getSightInfoOrBuilder(
      int index);
}
