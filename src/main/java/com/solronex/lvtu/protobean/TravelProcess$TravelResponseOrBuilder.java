package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by TravelResponse and its builder, so callers can accept either. An unset
 * string and one set to "" read the same, so only hasUserId, hasDeviceId and hasPhoneNum tell them
 * apart. getLotteryInfo(index) and getLotteryInfoOrBuilder(index) expect an index below
 * getLotteryInfoCount().
 */
public interface TravelProcess$TravelResponseOrBuilder
  		  	      extends MessageOrBuilder {

  		  	// optional string userId = 1;
  		  	/**
  		  	 * <code>optional string userId = 1;</code>
  		  	 */
  		  	boolean hasUserId();
  		  	/**
  		  	 * <code>optional string userId = 1;</code>
  		  	 */
  		  	String getUserId();

  		  	// optional string deviceId = 2;
  		  	/**
  		  	 * <code>optional string deviceId = 2;</code>
  		  	 */
  		  	boolean hasDeviceId();
  		  	/**
  		  	 * <code>optional string deviceId = 2;</code>
  		  	 */
  		  	String getDeviceId();

  		  	// optional string phoneNum = 3;
  		  	/**
  		  	 * <code>optional string phoneNum = 3;</code>
  		  	 */
  		  	boolean hasPhoneNum();
  		  	/**
  		  	 * <code>optional string phoneNum = 3;</code>
  		  	 */
  		  	String getPhoneNum();

  		  	// repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
  		  	 */
  		  	List<TravelProcess$LotteryInfo> 
  		  	      getLotteryInfoList();
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
  		  	 */
  		  	TravelProcess$LotteryInfo getLotteryInfo(int index);
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
  		  	 */
  		  	int getLotteryInfoCount();
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
  		  	 */
  		  	List<? extends TravelProcess$LotteryInfoOrBuilder> 
  		  	      getLotteryInfoOrBuilderList();
  		  	/**
  		  	 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
  		  	 */
  		  	TravelProcess$LotteryInfoOrBuilder getLotteryInfoOrBuilder(
  		  	      	int index);
}
