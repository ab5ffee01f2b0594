package oracle.as.scheduler;

/**
 * <p><code>FilterVisitor</code> defines content handlers for handler-based
 * traversal of a {@link Filter} object.  The traversal order is
 * defined by <code>FilterVisitor.Order</code>.</p>
 */

public interface FilterVisitor
{

    /**
     * Method to obtain the ordering parameter to use as
     * a guide for when to {@link #visitLeftChild(oracle.as.scheduler.Filter) visit}
     * a parent {@link Filter}'s left child,
     * {@link #visitParent(oracle.as.scheduler.Filter) visit the parent},
     * and or
     * {@link #visitRightChild(oracle.as.scheduler.Filter) visit the parent's right child}
     * during a traversal of a Filter tree.
     *
     * @return The linear {@link Order} of operations to use
     * during the visit.
     */
    public Order order();

    /**
     * Handler method to notify a visitor that a Filter
     * expression traversal is beginning.
     */
    public void begin();

    /**
     * Handler method to notify a visitor that a Filter
     * expression traversal is ending.
     */
    public void end();

    /**
     * Handler method to notify a visitor that a Filter
     * tree traversal has reached a parent type node.
     *
     * @param   filter  The filter node that is of type parent.
     * @throws  IllegalArgumentException  If the visitation fails.
     */
    public void visitParent(Filter filter) throws IllegalArgumentException;


    /**
     * Handler method to notify a visitor that a Filter
     * tree traversal has reached a left child.
     *
     * @param   filter  The filter node that is the left child of a parent.
     * @throws  IllegalArgumentException  If the visitation fails.
     */
    public void visitLeftChild(Filter filter) throws IllegalArgumentException;


    /**
     * Handler method to notify a visitor that a Filter
     * tree traversal has reached a right child.
     *
     * @param   filter  The filter node that is the right child of a parent.
     * @throws  IllegalArgumentException  If the visitation fails.
     */
    public void visitRightChild(Filter filter) throws IllegalArgumentException;

    /**
     * <p>Linear orders that {@link Filter} tree traversal handlers
     * can use when visiting the nodes of an expression tree:
     * PREFIX (Polish notation),
     * POSTFIX (Reverse Polish notation),
     * and INFIX (algebraic).</p>
     * 
     *         <p>The following example illustrates the difference between the node visitation
     * orders defined below using the following expression tree:</p>
     *
     *        <pre>
     *                                 PARENT_A
     *                               /	  \
     *                          PARENT_B  PARENT_C
     *                         /	  \	  /	 \
     *                     LEAF_1  LEAF_2   LEAF_3   LEAF_4
     *         visitPrefix order: PARENT_A PARENT_B LEAF_1  LEAF 2  PARENT_C  LEAF_3  LEAF_4
     * visitInfix or Normal order: LEAF_1  PARENT_B  LEAF_2  PARENT_A  LEAF_3  PARENT_C  LEAF_4
     *        visitPostfix order: LEAF_1 LEAF_2 PARENT_B LEAF_3 LEAF_4 PARENT_C  PARENT_A
     </pre>
     */
    public static enum Order
    {
        /**
         * Visit orders for the tree drawn above. Each constant fixes where the parent falls
         * relative to its two children.
         */
        PREFIX, /**< Visits the parent, then the left node, then the right node. */
        POSTFIX, /**< Visits the left node, then the right node, then the parent. */
        /**
         * For a NOT node, the left child is null, so with INFIX the parent comes first, followed
         * by its only operand.
         */
        INFIX /**< Visits the left node, then the parent, then the right node. */
    }         
}
