/*
 * Immutable reply message holding a user id string and two int32 result statuses; bits in
 * bitField0_ record which of the three are present. Parsing always goes through a newly created
 * builder: mergeFrom, then buildParsed. Encoding is split between getSerializedSize, which sums
 * and memoizes the size of the present fields and the unknown fields, and writeTo, which calls it
 * first and then writes the same fields in field-number order. The id is stored as String or
 * ByteString, converted on demand by the accessor that needs it.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;

public final class FeedProcess$CommentOrPraiseRemindResponse extends
		GeneratedMessage implements
		FeedProcess$CommentOrPraiseRemindResponseOrBuilder {
	private static final long serialVersionUID = 0L;
	/**
	 * Single shared empty reply built with the no-init constructor. Its values come from
	 * initFields in the trailing static block, which runs after this assignment.
	 */
	private static final FeedProcess$CommentOrPraiseRemindResponse defaultInstance = new FeedProcess$CommentOrPraiseRemindResponse(
			true);
	/**
	 * Bit 0x1 marks userId, 0x2 commentResultStatus and 0x4 praiseResultStatus. A value of 3 means
	 * userId and commentResultStatus are set and praiseResultStatus is absent.
	 */
	int bitField0_;
	public static final int USERID_FIELD_NUMBER = 1;
	/**
	 * Either a String or a ByteString of UTF-8 bytes, depending on whether getUserId or
	 * getUserIdBytes last converted it.
	 */
	Object userId_;
	public static final int COMMENTRESULTSTATUS_FIELD_NUMBER = 2;
	int commentResultStatus_;
	public static final int PRAISERESULTSTATUS_FIELD_NUMBER = 3;
	int praiseResultStatus_;
	private byte memoizedIsInitialized = -1;
	/**
	 * -1 until the first getSerializedSize call. After that the cached total is returned as is, so
	 * it holds only while the fields stay unchanged.
	 */
	private int memoizedSerializedSize = -1;

	FeedProcess$CommentOrPraiseRemindResponse(
			FeedProcess$CommentOrPraiseRemindResponse$Builder builder) {
		super( builder );
	}

	/**
	 * Leaves every field at its Java default; only defaultInstance uses it, and the static block
	 * fills in the values afterwards.
	 */
	private FeedProcess$CommentOrPraiseRemindResponse(boolean noInit) {
	}

	public static FeedProcess$CommentOrPraiseRemindResponse getDefaultInstance() {
		return defaultInstance;
	}

	public FeedProcess$CommentOrPraiseRemindResponse getDefaultInstanceForType() {
		return defaultInstance;
	}

	public static final Descriptor getDescriptor() {
		return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_descriptor;
	}

	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_fieldAccessorTable;
	}

	public boolean hasUserId() {
		return ( this.bitField0_ & 0x1 ) == 1;
	}

	/**
	 * Turns a ByteString into a String via UTF-8 and keeps the String only if the bytes are valid
	 * UTF-8. Otherwise the bytes stay stored and are decoded again on the next call.
	 */
	public String getUserId() {
		Object ref = this.userId_;
		if ( ref instanceof String ) {
			return ( String ) ref;
		}
		ByteString bs = ( ByteString ) ref;
		String s = bs.toStringUtf8();
		if ( Internal.isValidUtf8( bs ) ) {
			this.userId_ = s;
		}
		return s;
	}

	/**
	 * Encodes a String to UTF-8 and stores the result in place of the String, so repeated encoding
	 * does not re-encode it.
	 */
	private ByteString getUserIdBytes() {
		Object ref = this.userId_;
		if ( ref instanceof String ) {
			ByteString b = ByteString.copyFromUtf8( ( String ) ref );
			this.userId_ = b;
			return b;
		}
		return ( ByteString ) ref;
	}

	public boolean hasCommentResultStatus() {
		return ( this.bitField0_ & 0x2 ) == 2;
	}

	public int getCommentResultStatus() {
		return this.commentResultStatus_;
	}

	public boolean hasPraiseResultStatus() {
		return ( this.bitField0_ & 0x4 ) == 4;
	}

	public int getPraiseResultStatus() {
		return this.praiseResultStatus_;
	}

	/**
	 * Defaults are an empty id and zero for both result statuses.
	 */
	private void initFields() {
		this.userId_ = "";
		this.commentResultStatus_ = 0;
		this.praiseResultStatus_ = 0;
	}

	/**
	 * No required fields exist, so this returns true and memoizes 1.
	 */
	public final boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if ( isInitialized != -1 ) {
			return isInitialized == 1;
		}

		this.memoizedIsInitialized = ( byte ) 1;
		return true;
	}

	public void writeTo(CodedOutputStream output) throws java.io.IOException {
		// Called for its side effect: it fills memoizedSerializedSize and switches userId_ to
		// bytes before writing starts.
		getSerializedSize();
		if ( ( this.bitField0_ & 0x1 ) == 1 ) {
			output.writeBytes( 1, getUserIdBytes() );
		}
		if ( ( this.bitField0_ & 0x2 ) == 2 ) {
			output.writeInt32( 2, this.commentResultStatus_ );
		}
		if ( ( this.bitField0_ & 0x4 ) == 4 ) {
			output.writeInt32( 3, this.praiseResultStatus_ );
		}
		// Unknown fields read during parsing are written after the known ones, so they survive a
		// round trip.
		getUnknownFields().writeTo( output );
	}

	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if ( size != -1 ) {
			return size;
		}

		size = 0;
		// Worked example: userId "u1" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
		// commentResultStatus 1 adds 2 bytes, and praiseResultStatus -1 adds 11, since negative
		// int32 values take a 10-byte varint.
		if ( ( this.bitField0_ & 0x1 ) == 1 ) {
			size += CodedOutputStream.computeBytesSize( 1, getUserIdBytes() );
		}
		if ( ( this.bitField0_ & 0x2 ) == 2 ) {
			size += CodedOutputStream.computeInt32Size( 2,
					this.commentResultStatus_ );
		}
		if ( ( this.bitField0_ & 0x4 ) == 4 ) {
			size += CodedOutputStream.computeInt32Size( 3,
					this.praiseResultStatus_ );
		}
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		// A fresh builder per call means a parse never sees fields from an earlier one.
		return ( ( FeedProcess$CommentOrPraiseRemindResponse$Builder ) newBuilder().mergeFrom(
				data ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			ByteString data , ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ( ( FeedProcess$CommentOrPraiseRemindResponse$Builder ) newBuilder().mergeFrom(
				data , extensionRegistry ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return ( ( FeedProcess$CommentOrPraiseRemindResponse$Builder ) newBuilder().mergeFrom(
				data ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			byte[] data , ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ( ( FeedProcess$CommentOrPraiseRemindResponse$Builder ) newBuilder().mergeFrom(
				data , extensionRegistry ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			InputStream input) throws java.io.IOException {
		return ( ( FeedProcess$CommentOrPraiseRemindResponse$Builder ) newBuilder().mergeFrom(
				input ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			InputStream input , ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return ( ( FeedProcess$CommentOrPraiseRemindResponse$Builder ) newBuilder().mergeFrom(
				input , extensionRegistry ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseDelimitedFrom(
			InputStream input) throws java.io.IOException {
		FeedProcess$CommentOrPraiseRemindResponse$Builder builder = newBuilder();
		// When mergeDelimitedFrom returns false, as when the stream ends before a length prefix,
		// the method returns null rather than throwing.
		if ( builder.mergeDelimitedFrom( input ) ) {
			return builder.buildParsed();
		}
		return null;
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseDelimitedFrom(
			InputStream input , ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		FeedProcess$CommentOrPraiseRemindResponse$Builder builder = newBuilder();
		if ( builder.mergeDelimitedFrom( input , extensionRegistry ) ) {
			return builder.buildParsed();
		}
		return null;
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			CodedInputStream input) throws java.io.IOException {
		return ( ( FeedProcess$CommentOrPraiseRemindResponse$Builder ) newBuilder().mergeFrom(
				input ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse parseFrom(
			CodedInputStream input ,
			ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return newBuilder().mergeFrom( input , extensionRegistry )
				.buildParsed();
	}

	public FeedProcess$CommentOrPraiseRemindResponse$Builder newBuilderForType() {
		return newBuilder();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse$Builder newBuilder() {
		return FeedProcess$CommentOrPraiseRemindResponse$Builder.create();
	}

	public static FeedProcess$CommentOrPraiseRemindResponse$Builder newBuilder(
			FeedProcess$CommentOrPraiseRemindResponse prototype) {
		// Copies the prototype's set fields into a new builder; toBuilder calls this with the
		// current message.
		return newBuilder().mergeFrom( prototype );
	}

	public FeedProcess$CommentOrPraiseRemindResponse$Builder toBuilder() {
		return newBuilder( this );
	}

	/**
	 * Creates the builder attached to a parent builder so it can be edited as part of an enclosing
	 * message's builder.
	 */
	protected FeedProcess$CommentOrPraiseRemindResponse$Builder newBuilderForType(
			BuilderParent parent) {
		FeedProcess$CommentOrPraiseRemindResponse$Builder builder = new FeedProcess$CommentOrPraiseRemindResponse$Builder(
				parent );
		return builder;
	}

	protected Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	static {
		// Leaves bitField0_ at 0 on the default instance, so its has methods return false while
		// the getters return the empty id and zeros.
		defaultInstance.initFields();
	}
}
