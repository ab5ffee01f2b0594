/*
 * Double-dispatch interface over the node model. A node such as TagNode or TopLevelNode calls the
 * overload whose parameter is its own class, passes the data argument along and returns the
 * visitor's Object result. Besides visit, the hooks beforeVisit, afterVisit, afterVisitToSibling,
 * optionalNodeAfterVisit and skipNode are declared only for the node kinds listed with them.
 * Adding a node class therefore means adding overloads here and implementing them in each concrete
 * implementation.
 */
package com.bea.nonxml.model;

public interface Visitor
{
    /**
     * Java picks this overload when the caller's static type is Node; a caller typed as TagNode or
     * LenNode gets the more specific overload below.
     */
    public Object beforeVisit( Node n, Object data );

    public Object beforeVisit( TagNode n, Object data );

    public Object beforeVisit( LenNode n, Object data );

    public Object afterVisit( StructNode.RepeatUnboundedStructNode n, Object data);

    public Object afterVisit( StructNode.RepeatDelimitedStructNode n, Object data);

    public Object afterVisit( StructNode.RepeatCountStructNode n, Object data);

    public Object afterVisit( SimpleNode.SingleSimpleNode n, Object data);

    public Object afterVisit( SimpleNode.RepeatUnboundedSimpleNode n, Object data);

    public Object afterVisit( SimpleNode.RepeatDelimitedSimpleNode n, Object data);

    public Object afterVisit( SimpleNode.RepeatCountSimpleNode n, Object data);

    /**
     * Declared only for single and unbounded simple nodes, not for the counted or delimited ones.
     */
    public Object afterVisitToSibling( SimpleNode.SingleSimpleNode n, Object data);

    public Object afterVisitToSibling( SimpleNode.RepeatUnboundedSimpleNode n, Object data);

    public Object optionalNodeAfterVisit( SimpleNode.RepeatDelimitedSimpleNode n, Object data);

    public Object optionalNodeAfterVisit( StructNode.RepeatDelimitedStructNode n, Object data);

    public Object optionalNodeAfterVisit( SimpleNode.SingleSimpleNode n, Object data);

    /**
     * TagNode.skipTagLen calls this, while TagNode.acceptTagLen calls beforeVisit(TagNode).
     */
    public Object skipNode( TagNode n, Object data );

    public Object skipNode( LenNode n, Object data );

    public Object visit( TopLevelNode n, Object data );

    public Object visit( LenNode n, Object data );

    public Object visit( TagNode n, Object data );

    public Object visit( StructNode.SingleStructNode n, Object data );

    public Object visit( StructNode.RepeatCountStructNode n, Object data );

    public Object visit( StructNode.RepeatUnboundedStructNode n, Object data );

    public Object visit( StructNode.RepeatDelimitedStructNode n, Object data );

    public Object visit( SimpleNode.SingleSimpleNode n, Object data );

    public Object visit( SimpleNode.RepeatCountSimpleNode n, Object data );

    public Object visit( SimpleNode.RepeatDelimitedSimpleNode n, Object data );

    public Object visit( SimpleNode.RepeatUnboundedSimpleNode n, Object data );

    public Object visit( StringNode.StringString n, Object data );

    public Object visit( StringNode.BinaryString n, Object data );

    public Object visit( StringNode.BinaryHexString n, Object data );

    public Object visit( StringNode.CStringString n, Object data );

    public Object visit( StringNode.FillerString n, Object data );

    public Object visit( StringNode.NumericString n, Object data );

    public Object visit( StringNode.LiteralString n, Object data );

    public Object visit( FloatNode.FloatFloat n, Object data );

    public Object visit( FloatNode.DoubleFloat n, Object data );

    public Object visit( FloatNode.IBMFloat n, Object data );

    public Object visit( DateNode n, Object data );

    public Object visit( JavaDateNode n, Object data);

    public Object visit( EndianNode n, Object data );

    public Object visit( DecimalNode.PackedDecimal n, Object data );

    public Object visit( DecimalNode.ZonedDecimal n, Object data );

    /**
     * This single overload covers both signed and unsigned TinyIntNode instances, and isSigned
     * tells them apart.
     */
    public Object visit( TinyIntNode n, Object data );
}
