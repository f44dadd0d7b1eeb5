/*
 * Review publish request with login fields inherited: the order's display id, the review text, a
 * supplier score and the operation type.
 */
package com.solronex.model.param.sight;

/** 发表订单点评：operationType 1 发表，2 修改。 */
public class SightPublishOrderCommentParam extends SightBaseParam {
    private static final long serialVersionUID = 1L;
    public String orderDisplayId;
    public String comment;
    public int supplierScore;
    public int operationType;
}
