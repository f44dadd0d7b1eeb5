/*
 * Read-only view shared by the request message and its builder, with a has/get pair for userId,
 * commentStatus and praiseStatus.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface FeedProcess$CommentOrPraiseRemindRequestOrBuilder
		extends MessageOrBuilder{
	public abstract boolean hasUserId();

	public abstract String getUserId();

	public abstract boolean hasCommentStatus();

	public abstract int getCommentStatus();

	public abstract boolean hasPraiseStatus();

	public abstract int getPraiseStatus();
}
