/*
 * Integer codes for visitor states; TagNode and ValueNode both report VISITOR_STATE_VALUE as their
 * start and end state.
 */
package com.bea.nonxml.model;

public interface VisitorState
{
    public static final int VISITOR_STATE_BEGIN_DOCUMENT = 3;
    public static final int VISITOR_STATE_BEGIN_ELEMENT  = 1;
    public static final int VISITOR_STATE_VALUE               = 10;
    public static final int VISITOR_STATE_END_ELEMENT =  4;
    public static final int VISITOR_STATE_END_DOCUMENT = 6;
    public static final int VISITOR_STATE_END_STREAM = 62;

}
