/*
 * Parses SQL text with JDEWPSQLParser and checks the tree it builds: node kinds and their child
 * positions, which the node classes rely on when they index children by number. It also checks the
 * token kinds of literals and symbols, the text parse produces for transaction statements without
 * a connection, and the SQLException that wraps a ParseException for text that does not parse.
 * parse returns the bare tree, and shape renders a subtree as nested node names for comparison.
 */
package com.brivoza.as400.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** The statement parser: the tree shapes the node classes index, and the rewrite of the text. */
class JDEWPSQLParserTest {

    private static SimpleNode parse(String sql) throws ParseException {
        JDEWPSQLParser parser = new JDEWPSQLParser(new StringReader(sql));
        // Tracing is turned off so the parser writes no trace output.
        parser.disable_tracing();
        // CompilationUnit only builds the tree; the later tests call parse, which also yields the
        // rewritten text.
        return parser.CompilationUnit();
    }

    /** The node kinds of the tree, as "Name(child child)". */
    private static String shape(SimpleNode node) {
        // A leaf gives its name alone; a node with one leaf child gives, for example,
        // "TableAlias(ID)".
        StringBuilder sb = new StringBuilder(node.getNodeName());
        if (node.children != null) {
            sb.append('(');
            for (int i = 0; i < node.children.length; i++) {
                sb.append(i > 0 ? " " : "").append(shape(node.children[i]));
            }
            sb.append(')');
        }
        return sb.toString();
    }

    @Test
    void queryWithJoinsUnionAndFetchFirst() throws Exception {
        // One statement covers a left outer join, an IN list, a BETWEEN with a parameter marker,
        // UNION ALL, ORDER BY and FETCH FIRST.
        SimpleNode root = parse("select a.ABAN8, b.ALADD1 as street from F0101 a left outer join F0116 b on a.ABAN8 = b.ALAN8 "
                + "where a.ABAT1 in ('C', 'V') and a.ABUPMJ between ? and 120000 "
                + "union all select ABAN8, ABALPH from F0101 where ABAN8 = 5 "
                + "order by 1 desc fetch first 10 rows only;");
        // The root's first child wraps the statement, and its first child is the select statement
        // itself.
        SimpleNode select = root.children[0].children[0];
        assertEquals(JDEWPSQLParserTreeConstants.JJTSELECTSTATEMENT, select.id);
        assertTrue(select instanceof JDEWPSelectStatement);
        SimpleNode swo = select.children[0];
        assertEquals("SelectWithoutOrder", swo.getNodeName());
        // The union clause sits between the two select sets at one level, which is how
        // JDEWPUnionClause resets the column count before the second set.
        assertEquals("SelectSet UnionClause SelectSet", swo.children[0].getNodeName() + " "
                + swo.children[1].getNodeName() + " " + swo.children[2].getNodeName());
        // ORDER BY and FETCH FIRST follow SelectWithoutOrder, so they apply to the whole union
        // result.
        assertEquals("OrderByClause", select.children[1].getNodeName());
        assertEquals("FetchFirstClause", select.children[2].getNodeName());

        SimpleNode first = swo.children[0].children[0];
        assertEquals("Select(SelectList SelectItem...", first.getNodeName() + "(" + first.children[0].getNodeName()
                + " " + first.children[0].children[0].getNodeName() + "...");
        // a select item is a simple expression that walks down to the column, and its alias
        SimpleNode item = first.children[0].children[1];
        assertEquals(JDEWPSQLParserTreeConstants.JJTTABLECOLUMN, item.getSingleChildNode().id);
        assertEquals("SelectItemAlias(ID)", shape(item.children[1]));
        // the join hangs under its table reference: join type, joined table, condition
        SimpleNode from = first.children[1];
        assertTrue(shape(from).startsWith("FromClause(TableReference(TableName(OracleObjectName) TableAlias(ID) "
                + "Join(JoinType TableReference(TableName(OracleObjectName) TableAlias(ID)) SQLExpression("), shape(from));
        SimpleNode where = first.children[2];
        // Walks through the expression levels to the first operand of the AND, the IN predicate.
        SimpleNode in = where.children[0].children[0].children[0].children[0];
        // 44 is the length of the expected prefix: 24 characters for "SQLRelationalExpression("
        // and 20 for "SQLSimpleExpression(".
        assertEquals("SQLRelationalExpression(SQLSimpleExpression(", shape(in).substring(0, 44));
        assertEquals("SQLInClause", in.children[1].getNodeName());
        assertEquals("SQLExpressionList", in.children[1].children[0].getNodeName());
        // The BETWEEN lies under the second AND operand; its two bounds are its first two
        // children, one reducing to the parameter marker and the other to the number 120000.
        SimpleNode between = where.children[0].children[0].children[1].children[0].children[1];
        assertEquals(JDEWPSQLParserTreeConstants.JJTPARAMETERMARKER, between.children[0].getSingleChildNode().id);
        assertEquals(JDEWPSQLParserTreeConstants.JJTSQLPRIMARYEXPRESSION, between.children[1].getSingleChildNode().id);
    }

    @Test
    void tokenKindsTheNodesTestByNumber() throws Exception {
        // The statement holds a qualified star, a negative number, a string, a quoted identifier,
        // a host variable, a library/table name, LIST and IS NOT NULL.
        SimpleNode root = parse("select t.*, -5, 'x', \"Q\", :h from lib/F0101 t where ABAN8 list 1, 2 and ABAT1 is not null;");
        Token t = root.firstToken;
        StringBuilder kinds = new StringBuilder();
        // Follows the token chain from the root's first token up to EOF, writing each kind
        // followed by a space.
        while (t != null && t.kind != JDEWPSQLParserConstants.EOF) {
            kinds.append(t.kind).append(' ');
            t = t.next;
        }
        // t . * , - 5 , 'x' , "Q" , :h ... / ... LIST ... IS NOT NULL
        assertTrue(kinds.toString().contains("271 284 276 282 283 263 282 280 282 275 282 274 "), kinds.toString());
        assertTrue(kinds.toString().contains(" 271 285 271 271 "), kinds.toString());
        assertTrue(kinds.toString().contains(" 287 263 282 263 "), kinds.toString());
        // getTokenImage gives the image the parser's constants hold for a kind number.
        assertEquals("IN", root.getTokenImage(101));
        assertEquals("NULL", root.getTokenImage(138));
        assertEquals("(", root.getTokenImage(278));
        assertEquals(")", root.getTokenImage(279));
    }

    @Test
    void insertUpdateDeleteShapes() throws Exception {
        // In an insert each column is a TableColumn wrapping an ObjectReference, and the values
        // sit under SQLInsertExpressionList.
        assertTrue(shape(parse("insert into F0101 (ABAN8, ABALPH) values (?, 'Name');")).startsWith(
                "CompilationUnit(InsertStatement(TableName(OracleObjectName) TableColumnList(TableColumn(ObjectReference(OracleObjectName)) "
                + "TableColumn(ObjectReference(OracleObjectName))) SQLInsertExpressionList(SQLInsertExpression("));
        // The update mixes a single assignment with a row assignment of two columns.
        SimpleNode update = parse("update F0101 set ABALPH = 'X', (ABAT1, ABAN81) = ('C', 4) where ABAN8 = ?;").children[0];
        assertTrue(update instanceof JDEWPUpdateStatement);
        // These are the three child kinds, in order, that
        // JDEWPUpdateStatement.retrievePrimaryStatementInfo switches on.
        assertEquals("TableReference ColumnUpdateValues WhereClause", update.children[0].getNodeName() + " "
                + update.children[1].getNodeName() + " " + update.children[2].getNodeName());
        assertEquals("TableColumn SQLInsertExpression", update.children[1].children[0].children[0].getNodeName() + " "
                + update.children[1].children[0].children[1].getNodeName());
        // A row assignment pairs a TableColumnList with an SQLInsertExpressionList instead of a
        // single column and value.
        assertEquals("TableColumnList SQLInsertExpressionList", update.children[1].children[1].children[0].getNodeName() + " "
                + update.children[1].children[1].children[1].getNodeName());
        // The (+) outer join marker parses as an OuterJoinExpression ahead of the relational
        // operator.
        SimpleNode delete = parse("delete from F0101 x where x.ABAN8 (+) = ABAN81;").children[0];
        assertTrue(delete instanceof JDEWPDeleteStatement);
        SimpleNode rel = delete.children[1].children[0].children[0].children[0].children[0];
        assertEquals("OuterJoinExpression Relop TableColumn", rel.children[0].getNodeName() + " "
                + rel.children[1].getNodeName() + " " + rel.children[2].getNodeName());
    }

    @Test
    void transactionStatementsAreRewrittenWithoutTheDictionary() throws Exception {
        JDEWPSQLParser parser = new JDEWPSQLParser(new StringReader("set transaction isolation level read committed, read only;"));
        parser.disable_tracing();
        // With a null connection no dictionary is read; the statement comes back in capitals with
        // a space before the semicolon, and there are no result column specs.
        parser.parse(null);
        assertEquals("SET TRANSACTION ISOLATION LEVEL READ COMMITTED, READ ONLY ;", parser.getSQLJDEFormat());
        assertNull(parser.getRSColumnSpecs());

        parser = new JDEWPSQLParser(new StringReader("rollback work to savepoint sp1;"));
        parser.disable_tracing();
        parser.parse(null);
        // Keywords are put in capitals while the savepoint name keeps its case.
        assertEquals("ROLLBACK WORK TO SAVEPOINT sp1 ;", parser.getSQLJDEFormat());
    }

    @Test
    void aStatementThatDoesNotParseGetsTheParsersError() {
        JDEWPSQLParser parser = new JDEWPSQLParser(new StringReader("select from where;"));
        parser.disable_tracing();
        // parse turns a ParseException into an SQLException with that exception as its cause, and
        // the message the parser gives names the first unexpected token.
        SQLException e = assertThrows(SQLException.class, () -> parser.parse(null));
        assertTrue(e.getCause() instanceof ParseException);
        assertTrue(e.getMessage().startsWith("Encountered \" \"FROM\""), e.getMessage());
    }
}
