/*
 * Fixed-size tiny integer value node; signedness is set at construction and visitors get it
 * through visit(TinyIntNode).
 */
package com.bea.nonxml.model;

public class TinyIntNode extends ValueNode {
	boolean _signed;

	public TinyIntNode(boolean signed) {
		_signed = signed;
	}

	public boolean isSigned() {
		return _signed;
	}

	public boolean isFixedSize() {
		return true;
	}

	public Object accept(Visitor v, Object data) {
		return v.visit(this, data);
	}
}
