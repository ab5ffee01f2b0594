/*
 * Rewrites one relational predicate of the parsed SQL before it is printed. formatNodeBefore
 * checks the shape of the children by count and id. It then either passes each compared value,
 * together with the left operand, to applyDDtoRelatedNodes, or, for an outer join, blanks the join
 * marker tokens and stores a prefix and a suffix. formatNodeAfter later writes those two strings
 * around the node's output, so formatNodeBefore must run first for the rewrite to appear.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSQLRelationalExpression extends SimpleNode
{

    /**
     * Text inserted before this node's output by formatNodeAfter. Null means nothing is added, and
     * formatOuterJoinExpression appends an opening paren to any existing value.
     */
    private String prefix = null;

    /**
     * Text appended after this node's output. formatOuterJoinExpression places its closing clause
     * in front of any existing value, so the parens pair up.
     */
    private String suffix = null;

    JDEWPSQLRelationalExpression(int id)
    {
        super(id);
    }

    JDEWPSQLRelationalExpression(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }

    /**
     * Before the node is formatted, validates the expression shape and makes necessary adjustments for JDE.
     * 
     * @param conn
     * @throws SQLException
     */
    void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException
    {
        super.formatNodeBefore(conn);
        // The accepted shapes are one simple expression; a simple expression plus one comparison
        // clause; or a column, an operator and an outer join expression, with the column and join
        // expression in either order.
        switch (this.children.length)
        {
            case 1:
                // No changes required.
                if (this.children[0].id == JDEWPSQLParserTreeConstants.JJTSQLSIMPLEEXPRESSION)
                    break;
                else
                    throwSqlParsingError(this);
                break;
            // Every branch of the inner switch returns, so case 2 never falls through into case 3.
            case 2:
            switch (this.children[0].id)
            {
                case JDEWPSQLParserTreeConstants.JJTSQLSIMPLEEXPRESSION:
                    applyDDtoSQLRelationalExpression(conn);
                    return;
                default:
                    throwSqlParsingError(this);
                    return;
            }
            case 3:
                if ((this.children[0].id == JDEWPSQLParserTreeConstants.JJTOUTERJOINEXPRESSION)
                    && (this.children[1].id == JDEWPSQLParserTreeConstants.JJTRELOP)
                    && (this.children[2].id == JDEWPSQLParserTreeConstants.JJTTABLECOLUMN))
                {
                    formatOuterJoinExpression();
                    break;
                }
                else if ((this.children[0].id == JDEWPSQLParserTreeConstants.JJTTABLECOLUMN)
                    && (this.children[1].id == JDEWPSQLParserTreeConstants.JJTRELOP)
                    && (this.children[2].id == JDEWPSQLParserTreeConstants.JJTOUTERJOINEXPRESSION))
                {
                    formatOuterJoinExpression();
                    break;
                }
                else
                    throwSqlParsingError(this);
                break;
            default:
                throwSqlParsingError(this);
                break;
        }

    }

    /**
     * For relational expressions, surround entire relational expression with parens when adding in prefixes and suffixes.
     */
    void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer sb) throws SQLException
    {
        // The prefix goes at offset sbStart rather than at the end of the buffer. Both additions
        // are made before the superclass step runs.
        if (prefix != null)
            sb.insert(sbStart, prefix);
        if (suffix != null)
            sb.append(suffix);
        super.formatNodeAfter(conn, sb);
    }

    /**
     * Applies data dictionary formatting to the operands of the relational expression.
     *  
     * @param conn
     * @throws SQLException
     */
    private void applyDDtoSQLRelationalExpression(JDEWJDBCConnection conn) throws SQLException
    {
        // The cast holds because formatNodeBefore calls this method only after checking that the
        // first child is a simple expression.
        JDEWPSQLSimpleExpression leftExp = (JDEWPSQLSimpleExpression) this.children[0];
        SimpleNode rightExp = this.children[1];
        switch (rightExp.id)
        {
            case JDEWPSQLParserTreeConstants.JJTISNULLCLAUSE:
                applyDDtoRelatedNodes(conn, leftExp, rightExp, null, null);
                break;
            case JDEWPSQLParserTreeConstants.JJTSQLRELATIONALOPERATOREXPRESSION:
                JDEWPSQLRelationalOperatorExpression roe = (JDEWPSQLRelationalOperatorExpression) rightExp;
                // Only the second child of the operator expression is paired with the left side;
                // its first child is not passed on.
                SimpleNode rightOperand = roe.children[1];
                applyDDtoRelatedNodes(conn, leftExp, rightOperand, null, null);
                break;
            case JDEWPSQLParserTreeConstants.JJTSQLLIKECLAUSE:
                // No post and pre processing required for these expressions.
                break;
            case JDEWPSQLParserTreeConstants.JJTSQLINCLAUSE:
                applyDDtoSQLInClause(conn, leftExp, (JDEWPSQLInClause) rightExp);
                break;
            case JDEWPSQLParserTreeConstants.JJTSQLBETWEENCLAUSE:
                applyDDtoSQLBetweenClause(conn, leftExp, (JDEWPSQLBetweenClause) rightExp);
                break;
            // The Oracle-style IN node is handed to the same method, which compiles only because
            // its class is a JDEWPSQLInClause.
            case JDEWPSQLParserTreeConstants.JJTSQLORACLEINCLAUSE:
                applyDDtoSQLInClause(conn, leftExp, (JDEWPSQLOracleInClause) rightExp);
                break;
            default:
                throwSqlParsingError(rightExp);
                break;
        }
    }

    /**
     * Apply data dictionary information to each value of an IN clause, or to its subquery.
     * 
     * @param conn
     * @param se
     * @param inClause
     * @throws SQLException
     */
    private void applyDDtoSQLInClause(JDEWJDBCConnection conn, JDEWPSQLSimpleExpression se,
            JDEWPSQLInClause inClause) throws SQLException
    {
        // The left side is unwrapped to its single child, so each pairing uses the inner node
        // rather than the simple-expression wrapper.
        SimpleNode leftNode = se.getSingleChildNode();

        // Only the IN clause's first child is examined, and it must be either a subquery or a
        // value list.
        SimpleNode explist = inClause.children[0];
        switch (explist.id)
        {
            case JDEWPSQLParserTreeConstants.JJTSUBQUERY:
                applyDDtoRelatedNodes(conn, leftNode, explist, null, null);
                break;
            case JDEWPSQLParserTreeConstants.JJTSQLEXPRESSIONLIST:
            case JDEWPSQLParserTreeConstants.JJTSQLINSERTEXPRESSIONLIST:

                // Each list entry is handled separately, so col IN (1, ?, 'X') makes three calls,
                // each pairing the same left node with one value.
                for (int el = 0; el < explist.children.length; el++)
                {
                    SimpleNode listNode = explist.children[el];
                    listNode = listNode.getSingleChildNode();
                    // A null from getSingleChildNode, or any entry other than a parameter marker,
                    // primary expression or insert expression, raises an SQLException, so columns
                    // or nested expressions in the list are rejected.
                    if (listNode != null
                        && (listNode.id == JDEWPSQLParserTreeConstants.JJTPARAMETERMARKER
                            || listNode.id == JDEWPSQLParserTreeConstants.JJTSQLPRIMARYEXPRESSION || listNode.id == JDEWPSQLParserTreeConstants.JJTSQLINSERTEXPRESSION))
                    {
                        applyDDtoRelatedNodes(conn, leftNode, listNode, null, null);
                    }
                    else
                        throw new SQLException(
                                               "JDEWPSQLRelationalExpression: Unsupported relational expression. \n"
                                                       + "\tThe IN clause relational expression list may only contain values. ");
                }

                break;

            default:
                throwSqlParsingError(inClause);
                break;
        }

    }

    /**
     * Apply data dictionary information.
     * 
     * @param conn
     * @param se
     * @param nodeBetween
     * @throws SQLException
     */
    private void applyDDtoSQLBetweenClause(JDEWJDBCConnection conn, JDEWPSQLSimpleExpression se,
            JDEWPSQLBetweenClause nodeBetween) throws SQLException
    {

        SimpleNode leftNode = se.getSingleChildNode();
        // Child 0 is the low bound and child 1 the high bound, and each is unwrapped to its single
        // inner node.
        SimpleNode rangeLow = nodeBetween.children[0].getSingleChildNode();
        SimpleNode rangeHigh = nodeBetween.children[1].getSingleChildNode();

        // The left hand operand must be a table column, and both ranges must be values.
        if (leftNode.id == JDEWPSQLParserTreeConstants.JJTTABLECOLUMN)
        {
            if (rangeLow.id != JDEWPSQLParserTreeConstants.JJTSQLPRIMARYEXPRESSION
                && rangeLow.id != JDEWPSQLParserTreeConstants.JJTSQLINSERTEXPRESSION
                && rangeLow.id != JDEWPSQLParserTreeConstants.JJTPARAMETERMARKER)
                throw new SQLException("JDEWPSQLRelationalExpression: Unsupported relational expression 6b. \n"
                    + "\tThe IN relational expression list may only contain values. ");

            if (rangeHigh.id != JDEWPSQLParserTreeConstants.JJTSQLPRIMARYEXPRESSION
                && rangeHigh.id != JDEWPSQLParserTreeConstants.JJTSQLINSERTEXPRESSION
                && rangeHigh.id != JDEWPSQLParserTreeConstants.JJTPARAMETERMARKER)
                throw new SQLException("JDEWPSQLRelationalExpression: Unsupported relational expression 6c. \n"
                    + "\tThe IN relational expression list may only contain values. ");

            // Both bounds are paired with the same left column, so they receive the same
            // formatting.
            applyDDtoRelatedNodes(conn, leftNode, rangeLow, null, null);
            applyDDtoRelatedNodes(conn, leftNode, rangeHigh, null, null);
        }
        else
        {
            throw new SQLException("JDEWPSQLRelationalExpression: Unsupported relational expression 6a. \n"
                + "\tLeft half of a BETWEEN relational expression must be a table column name. ");
        }
    }

    /**
     * When we have an outer join expression, the whole relational expression is wrapped in parens and an
     * "OR <outer join expression> IS NULL" clause is appended.
     * 
     */
    private void formatOuterJoinExpression() throws SQLException
    {

        this.setConverted(true); // Only thing we are going to do to this node is replace tokens.

        SimpleNode ojexp;

        // The outer join side is whichever end formatNodeBefore matched as the join expression.
        if (children[0].id == JDEWPSQLParserTreeConstants.JJTOUTERJOINEXPRESSION)
            ojexp = children[0];
        else
            ojexp = children[2];

        // Remove the outer join marker tokens following the first token of the join expression, up to its last token.
        Token token = ojexp.firstToken;
        // The loop moves to the next token before testing it, so the first token is never blanked
        // while the last one is. lastToken must be reachable through next, or the loop does not
        // end.
        while (token != ojexp.lastToken)
        {
            token = token.next;
            switch (token.kind)
            {
                case JDEWPSQLParserConstants.LPAREN:
                case JDEWPSQLParserConstants.RPAREN:

                case JDEWPSQLParserConstants.PLUS:
                    // Blanked tokens stay in the chain with an empty image, so a (+) marker drops
                    // out of the output while the column reference remains.
                    token.newImage = "";
                    break;
                default:
                    break;
            }
        }

        // Build the IS NULL suffix from the outer join expression.
        String newSuffix;
        // This runs after the blanking, so the IS NULL test is built from marker-free text. For
        // A.X = B.Y(+), the output reads roughly (A.X = B.Y OR B.Y IS NULL).
        if (children[0].id == JDEWPSQLParserTreeConstants.JJTOUTERJOINEXPRESSION)
            newSuffix = " OR " + children[0].formatTokens(true) + " IS NULL) ";
        else
            newSuffix = " OR " + children[2].formatTokens(true) + " IS NULL) ";
        if (prefix == null)
            prefix = " (";
        else
            prefix = prefix + " (";
        // The new suffix goes before any existing suffix, while the new paren goes after any
        // existing prefix, so repeated wrappers close in matching order.
        if (suffix == null)
            suffix = newSuffix;
        else
            suffix = newSuffix + suffix;
    }

}
