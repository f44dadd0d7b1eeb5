/*
 * Immutable message carrying a user id string and two int32 status values, with the presence of
 * each field tracked in bitField0_. Every parseFrom variant pushes the input through a fresh
 * builder's mergeFrom and then buildParsed. getSerializedSize memoizes a size that writeTo
 * computes first. Both encode only the fields whose presence bit is set, then any unknown fields
 * kept from parsing. userId_ switches lazily between String and ByteString form, depending on
 * which accessor ran last.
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

public final class FeedProcess$CommentOrPraiseRemindRequest extends
		GeneratedMessage implements
		FeedProcess$CommentOrPraiseRemindRequestOrBuilder {
	private static final long serialVersionUID = 0L;
	/**
	 * Shared empty message. Its fields stay null and zero until the static block at the end calls
	 * initFields, which works because static initializers run in source order.
	 */
	private static final FeedProcess$CommentOrPraiseRemindRequest defaultInstance = new FeedProcess$CommentOrPraiseRemindRequest(
			true);
	/**
	 * Presence bits are 0x1 for userId, 0x2 for commentStatus and 0x4 for praiseStatus. For
	 * example, 5 (binary 101) marks userId and praiseStatus as set and commentStatus as absent.
	 */
	int bitField0_;
	public static final int USERID_FIELD_NUMBER = 1;
	/**
	 * Holds either a String or a ByteString of UTF-8 bytes; the two accessors below convert it and
	 * cache whichever form they need.
	 */
	Object userId_;
	public static final int COMMENTSTATUS_FIELD_NUMBER = 2;
	int commentStatus_;
	public static final int PRAISESTATUS_FIELD_NUMBER = 3;
	int praiseStatus_;
	private byte memoizedIsInitialized = -1;
	/**
	 * -1 means not yet computed. The first getSerializedSize call stores the total here and later
	 * calls return it unchanged, so the fields must not change once the size has been taken.
	 */
	private int memoizedSerializedSize = -1;

	FeedProcess$CommentOrPraiseRemindRequest(
			FeedProcess$CommentOrPraiseRemindRequest$Builder builder) {
		super( builder );
	}

	private FeedProcess$CommentOrPraiseRemindRequest(boolean noInit) {
	}

	public static FeedProcess$CommentOrPraiseRemindRequest getDefaultInstance() {
		return defaultInstance;
	}

	public FeedProcess$CommentOrPraiseRemindRequest getDefaultInstanceForType() {
		return defaultInstance;
	}

	public static final Descriptor getDescriptor() {
		return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_descriptor;
	}

	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_fieldAccessorTable;
	}

	public boolean hasUserId() {
		// Presence comes only from bit 0x1, not from the value held in userId_.
		return ( this.bitField0_ & 0x1 ) == 1;
	}

	/**
	 * Decodes a stored ByteString as UTF-8 and caches the String only when the bytes are valid
	 * UTF-8. Invalid bytes are decoded again on every call, which leaves the original bytes in
	 * place for encoding.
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
	 * Opposite conversion, used when encoding: a String is encoded to UTF-8 once and the
	 * ByteString replaces it, so a later getUserId decodes again.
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

	public boolean hasCommentStatus() {
		return ( this.bitField0_ & 0x2 ) == 2;
	}

	public int getCommentStatus() {
		return this.commentStatus_;
	}

	public boolean hasPraiseStatus() {
		return ( this.bitField0_ & 0x4 ) == 4;
	}

	public int getPraiseStatus() {
		return this.praiseStatus_;
	}

	private void initFields() {
		this.userId_ = "";
		this.commentStatus_ = 0;
		this.praiseStatus_ = 0;
	}

	/**
	 * No field is required, so the check always succeeds and the memo only records that.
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
		// Fills the size memo before any bytes are written; this also converts userId_ to its byte
		// form.
		getSerializedSize();
		if ( ( this.bitField0_ & 0x1 ) == 1 ) {
			output.writeBytes( 1, getUserIdBytes() );
		}
		if ( ( this.bitField0_ & 0x2 ) == 2 ) {
			output.writeInt32( 2, this.commentStatus_ );
		}
		if ( ( this.bitField0_ & 0x4 ) == 4 ) {
			output.writeInt32( 3, this.praiseStatus_ );
		}
		getUnknownFields().writeTo( output );
	}

	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if ( size != -1 ) {
			return size;
		}

		size = 0;
		// Each present field adds its tag plus payload. For example, userId "ab" costs 1 tag byte,
		// 1 length byte and 2 data bytes, 4 in all. A commentStatus of 0 costs 2 bytes, while a
		// negative value such as -1 takes a 10-byte varint, 11 in all.
		if ( ( this.bitField0_ & 0x1 ) == 1 ) {
			size += CodedOutputStream.computeBytesSize( 1, getUserIdBytes() );
		}
		if ( ( this.bitField0_ & 0x2 ) == 2 ) {
			size += CodedOutputStream.computeInt32Size( 2, this.commentStatus_ );
		}
		if ( ( this.bitField0_ & 0x4 ) == 4 ) {
			size += CodedOutputStream.computeInt32Size( 3, this.praiseStatus_ );
		}
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		// Each call starts from a new builder, so no state is shared between parses.
		return ( ( FeedProcess$CommentOrPraiseRemindRequest$Builder ) newBuilder()
				.mergeFrom( data ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			ByteString data , ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ( ( FeedProcess$CommentOrPraiseRemindRequest$Builder ) newBuilder()
				.mergeFrom( data , extensionRegistry ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return ( ( FeedProcess$CommentOrPraiseRemindRequest$Builder ) newBuilder()
				.mergeFrom( data ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			byte[] data , ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ( ( FeedProcess$CommentOrPraiseRemindRequest$Builder ) newBuilder()
				.mergeFrom( data , extensionRegistry ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			InputStream input) throws java.io.IOException {
		return ( ( FeedProcess$CommentOrPraiseRemindRequest$Builder ) newBuilder()
				.mergeFrom( input ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			InputStream input , ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return ( ( FeedProcess$CommentOrPraiseRemindRequest$Builder ) newBuilder()
				.mergeFrom( input , extensionRegistry ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseDelimitedFrom(
			InputStream input) throws java.io.IOException {
		FeedProcess$CommentOrPraiseRemindRequest$Builder builder = newBuilder();
		// mergeDelimitedFrom reports false when the stream ends before a length prefix, and then
		// null is returned instead of a message.
		if ( builder.mergeDelimitedFrom( input ) ) {
			return builder.buildParsed();
		}
		return null;
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseDelimitedFrom(
			InputStream input , ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		FeedProcess$CommentOrPraiseRemindRequest$Builder builder = newBuilder();
		if ( builder.mergeDelimitedFrom( input , extensionRegistry ) ) {
			return builder.buildParsed();
		}
		return null;
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			CodedInputStream input) throws java.io.IOException {
		return ( ( FeedProcess$CommentOrPraiseRemindRequest$Builder ) newBuilder()
				.mergeFrom( input ) ).buildParsed();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest parseFrom(
			CodedInputStream input ,
			ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return newBuilder().mergeFrom( input , extensionRegistry )
				.buildParsed();
	}

	public FeedProcess$CommentOrPraiseRemindRequest$Builder newBuilderForType() {
		return newBuilder();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest$Builder newBuilder() {
		return FeedProcess$CommentOrPraiseRemindRequest$Builder.create();
	}

	public static FeedProcess$CommentOrPraiseRemindRequest$Builder newBuilder(
			FeedProcess$CommentOrPraiseRemindRequest prototype) {
		// Starts from an empty builder and merges the prototype's set fields into it; toBuilder
		// uses this to copy the current message.
		return newBuilder().mergeFrom( prototype );
	}

	public FeedProcess$CommentOrPraiseRemindRequest$Builder toBuilder() {
		return newBuilder( this );
	}

	protected FeedProcess$CommentOrPraiseRemindRequest$Builder newBuilderForType(
			BuilderParent parent) {
		FeedProcess$CommentOrPraiseRemindRequest$Builder builder = new FeedProcess$CommentOrPraiseRemindRequest$Builder(
				parent );
		return builder;
	}

	protected Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	static {
		// Gives the default instance an empty id and zero statuses while bitField0_ stays 0, so
		// every has method on it returns false.
		defaultInstance.initFields();
	}
}
