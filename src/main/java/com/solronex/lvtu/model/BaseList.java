/*
 * An ArrayList restricted to BaseModel elements that is itself a BaseModel, so lists can nest
 * inside lists.
 */
package com.solronex.lvtu.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 继承ArrayList，表示数据列表。
 */
public class BaseList<E extends BaseModel> extends ArrayList<E> implements BaseModel {

	private static final long serialVersionUID = 1L;

	public BaseList() {
		super();
	}

	public BaseList(final Collection<? extends E> collection) {
		super(collection);
	}

}
