/*
 * Read-only view shared by the reply message and its builder, pairing has and get for userId and
 * both result statuses.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface FeedProcess$CommentOrPraiseRemindResponseOrBuilder
		extends MessageOrBuilder{
	public abstract boolean hasUserId();

	public abstract String getUserId();

	public abstract boolean hasCommentResultStatus();

	public abstract int getCommentResultStatus();

	public abstract boolean hasPraiseResultStatus();

	public abstract int getPraiseResultStatus();
}
