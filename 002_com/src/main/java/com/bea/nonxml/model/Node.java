/*
 * Node is the common contract for schema tree nodes. It covers child, parent and sibling
 * navigation, the optional value node, and repetition and alternative flags. It also declares
 * start and end state numbers, kind tests, a group of visitor entry points, length handling, and
 * name matching. Each node takes part in a visitor walk through the accept methods.
 */
package com.bea.nonxml.model;

import java.util.List;

public interface Node extends NodeTypes, Cloneable {
    public void addChild(Node child);
    public List getChildren();
    public Node getChild(int num);
    public Node getFirstChild();
    public boolean hasChild();

    public Node getParent();
    public void setParent(Node parent);

    public boolean hasValue();
    public Node getValue();

    public boolean hasMoreSibling();
    public Node getNextSibling();
    public boolean isRepeating();
    public boolean isAlternativeChild();
    public void setAlternativeChild();
    
    public int getStartState();
    public int getEndState();

    public boolean isLiteralNode();
    public boolean isTagNode();
    public boolean isFillerNode();
    public boolean isTopLevelNode();

    /**
     * Each accept variant passes a Visitor and an opaque data object and returns whatever the
     * visitor returns. LenNode, for example, routes acceptTagLen to beforeVisit and skipTagLen to
     * skipNode.
     */
    public Object accept(Visitor v, Object data);
    public Object acceptTagLen(Visitor v, Object data);
    public Object acceptAfterVisit(Visitor v, Object data);
    public Object acceptOptionalNodeAfterVisit(Visitor v, Object data);
    public Object acceptAfterVisitToSibling(Visitor v, Object data);
    public Object skipTagLen(Visitor v, Object data);
    
    public boolean isLengthSet();
    public int getLength();
    public void setLength(int len);

    public boolean isAfterLastNonOptionalChild();
    public boolean nameMatch(String name);
    public boolean fullNameMatch(String fullName);
    public boolean isOptional();
    public String getName();
    public String getFullName();
}
