/*
 * Provides shared tree behaviour for model nodes. Each node keeps its parent, an ordered child
 * list and its own index in its parent's list, and that index drives sibling navigation. Most type
 * and state queries return fixed defaults, and the visitor hooks return their data unchanged, for
 * subclasses to override. The dotted full name is built from the parent chain on first use and
 * then cached.
 */
package com.bea.nonxml.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractNode implements Node {
    private Node _parent;
    private ArrayList _children = new ArrayList();
    private int _position = 0;
    private boolean _isAlternativeChild = false;

    private String _fullname = null;

    /**
     * Creates a clone of this AbstractNode.
     * @return  a clone of this instance.
     * @see java.lang.Object#clone()
     * @see java.lang.Cloneable
     */
    public Object clone() {
        AbstractNode ret = null;
        try {
            ret= (AbstractNode)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // The copy gets no parent, a child list of its own and position 0, so it starts detached
        // from the tree instead of sharing the original's children.
        ret._parent = null;
        ret._children = new ArrayList();
        ret._position = 0;
        ret._isAlternativeChild = false;
        return ret;
    }

    /**
     * Sets the child's parent and index, e.g. a third child gets position 2. The child must be an
     * AbstractNode, or the cast throws ClassCastException.
     */
    public void addChild(Node child) {
        ((AbstractNode)child).setParent(this);
        _children.add(child);
        ((AbstractNode)child).setPosition(_children.size()-1);
    }

    private void setPosition(int i) {
        _position = i;
    }

    public boolean isLiteralNode() {
        return false;
    }

    public boolean isTagNode() {
        return false;
    }

    public boolean isFillerNode() {
        return false;
    }

    public void setParent(Node parent) {
        _parent = parent;
    }

    public Node getParent() {
        return _parent;
    }

    /**
     * Returns the node's own list, so changes to it change the tree.
     */
    public List getChildren() {
        return _children;
    }

    public boolean hasChild() {
        return !_children.isEmpty();
    }

    public Node getChild(int idx) {
        return (Node) _children.get(idx);
    }

    /**
     * Throws IndexOutOfBoundsException when the node has no children, so hasChild is checked
     * first.
     */
    public Node getFirstChild() {
        return (Node) _children.get(0);
    }

    public boolean hasValue() {
        return false;
    }

    public Node getValue() {
        throw new IllegalStateException();
    }

    /**
     * Needs a parent. A node at position 1 among 3 siblings gives 2 < 3, so true.
     */
    public boolean hasMoreSibling() {
        return _position + 1 < _parent.getChildren().size();
    }

    public Node getNextSibling() {
        return _parent.getChild(_position+1);
    }

    public boolean isRepeating() {
        return false;
    }

    public boolean isAlternativeChild() {
        return _isAlternativeChild;
    }

    public void setAlternativeChild() {
        _isAlternativeChild = true;
    }

    public boolean isTopLevelNode() {
        return false;
    }

    public Charset getCharset() {
        throw new UnsupportedOperationException("getCharset not supported for this node");
    }

    /**
     * These match AbstractVisitor's start-tag state 1 and end-tag state 4, which its walk gives a
     * node on entering it and when it has no children.
     */
    public int getStartState() {
        return 1;
    }

    public int getEndState() {
        return 4;
    }

    public Object acceptTagLen(Visitor v, Object data) {
        return data;
    }

    public Object skipTagLen(Visitor v, Object data) {
        return data;
    }

    public Object acceptAfterVisit(Visitor v, Object data) {
        return data;
    }

    public Object acceptOptionalNodeAfterVisit(Visitor v, Object data) {
        return data;
    }

    public Object acceptAfterVisitToSibling(Visitor v, Object data) {
        return data;
    }

    public boolean isLengthSet() {
        return false;
    }
	
    public int getLength() {
        throw new IllegalStateException();
    }
    
    public void setLength(int length) {
        throw new IllegalStateException();
    }
    
    public boolean isAfterLastNonOptionalChild() {
        return false;
    }
	
    public boolean nameMatch(String name) {
        return false;
    }

    public boolean fullNameMatch(String fullName) {
        return fullName.equals(getFullName());
    }

    public boolean isOptional() {
        return false;
    }
	
    public String getName() {
        return null;
    }

    /**
     * Double-checked locking computes the name once. Each ancestor's name is prepended with a dot,
     * e.g. names A, B, C from the root down give A.B.C for the C node.
     */
    public String getFullName() {
        if (_fullname == null) {
            synchronized(this) {
                if (_fullname == null) {
                    String _tmpfullname = getName();
                    Node n = getParent();
                    while(n != null) {
                        _tmpfullname = n.getName() + "." + _tmpfullname;
                        n = n.getParent();
                    }
                    _fullname=_tmpfullname;
                }
            }
        }
        return _fullname;
    }
}
