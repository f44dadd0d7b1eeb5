package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by UploadPoiAndComputeExperieceScoreRequest and its builder. deviceId
 * reads "" when unset, so only hasDeviceId tells an unset value from an empty one. The poiInfo
 * index getters expect an index below getPoiInfoCount().
 */
public interface TravelProcess$UploadPoiAndComputeExperieceScoreRequestOrBuilder
  		  	      extends MessageOrBuilder {

  		  	// repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
  		  	 */
  		  	List<TravelProcess$PoiInfo> 
  		  	      getPoiInfoList();
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
  		  	 */
  		  	TravelProcess$PoiInfo getPoiInfo(int index);
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
  		  	 */
  		  	int getPoiInfoCount();
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
  		  	 */
  		  	List<? extends TravelProcess$PoiInfoOrBuilder> 
  		  	      getPoiInfoOrBuilderList();
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
  		  	 */
  		  	TravelProcess$PoiInfoOrBuilder getPoiInfoOrBuilder(
  		  	      	int index);

  		  	// optional string deviceId = 2;
  		  	/**
  		  	 * <code>optional string deviceId = 2;</code>
  		  	 */
  		  	boolean hasDeviceId();
  		  	/**
  		  	 * <code>optional string deviceId = 2;</code>
  		  	 */
  		  	String getDeviceId();
}
