/*
 * Serializable data root with a view-type tag; the tag is transient, so it resets to 0 after
 * deserialization.
 */
package com.obbedex.driving.base;

import java.io.Serializable;

public abstract class Base implements Serializable {

	protected transient int itemViewType;

	public int getItemViewType() {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}
}
