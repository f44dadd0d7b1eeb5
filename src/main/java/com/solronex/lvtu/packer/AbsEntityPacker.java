/*
 * Base for building an HTTP entity from a held object; obj stays null with the no-arg constructor.
 */
package com.solronex.lvtu.packer;

import org.apache.http.HttpEntity;

public abstract class AbsEntityPacker<T> {
	protected T obj;

	public AbsEntityPacker() {
	}

	public AbsEntityPacker(T obj) {
		this.obj = obj;
	}

	public abstract HttpEntity pack();
}
