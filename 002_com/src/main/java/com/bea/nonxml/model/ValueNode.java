/*
 * Base for leaf value nodes: create looks up the concrete subclass by type name, and the child
 * accessors report no children.
 */
package com.bea.nonxml.model;

import java.util.List;

public abstract class ValueNode
    extends AbstractNode
{
    public static ValueNode create( String type )
    {
         return NonXMLTypes.getTypedValueNode( type );
    }

    public void addChild()
    {
        // our value Nodes are childless
        throw new IllegalStateException();
    }

    public Node getChild( int i )
    {
        return null;
    }

    public List getChildren()
    {
        return null;
    }

    /**
     * The length is ignored by default, so a length set by a caller such as TagNode is kept only
     * by subclasses that override this method.
     */
    public void setLength(int length){}
    public int getStartState(){ return VisitorState.VISITOR_STATE_VALUE; }
    public int getEndState(){ return VisitorState.VISITOR_STATE_VALUE;  }
    public boolean isFixedSize(){ return false; }
    public boolean isLengthSet(){ return false; }
}
