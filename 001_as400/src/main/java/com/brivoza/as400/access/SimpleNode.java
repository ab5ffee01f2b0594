/*
 * Holds one node of the parse tree for an SQL statement and turns its token span back into SQL
 * text, with data-dictionary driven rewriting of column references along the way. formatNode walks
 * the children in order: it copies the tokens that lie between child spans, recurses into each
 * child, and calls before/after hooks that subclasses can override. applyDDtoRelatedNodes reduces
 * two expressions to single nodes, builds a key from their ids and sends the pair to column-scale,
 * date or parameter-marker handling. That handling rewrites the full name of a JDEWPNodeColumnSpec
 * by wrapping it in a CAST, a division, a multiplication or a CASE date expression. The tri-state
 * converted flag, which is inherited from ancestors when unset, and the cached primary-statement
 * parent are state shared across the tree.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Implements the tree Node contract; the two constant interfaces supply node ids and jjtNodeName,
 * token kinds and tokenImage.
 */
class SimpleNode implements Node, JDEWPSQLParserTreeConstants, JDEWPSQLParserConstants {

	/**
	 * Null only at the root; isConverted and isSelectListItem climb through it, so they need some
	 * ancestor to answer before the root is reached.
	 */
	SimpleNode parent;

	/**
	 * jjtAddChild grows this array to the highest index added plus one, so slots not yet filled
	 * hold null.
	 */
	SimpleNode[] children;

	/**
	 * Indexes jjtNodeName and is compared against the JJT constants throughout; the cases in
	 * applyDDtoRelatedNodes cast nodes to a class based on it.
	 */
	int id;

	Object value;

	JDEWPSQLParser parser;

	/**
	 * Null means the node inherits the value from its nearest ancestor that has one set.
	 */
	Boolean converted = null; // Indicates type of processing for this node and
								// its children

	SimpleNode(int i) {
		id = i;
	}

	/**
	 * Bound this node's span in the token chain linked through next; formatting requires every
	 * child span to lie inside this span, in child order.
	 */
	Token firstToken, lastToken;

	/**
	 * Cache filled by getJDEPrimaryParent; a null result is not cached, so the lookup is repeated
	 * on every call.
	 */
	JDEWPPrimaryStatement jdePrimaryParent = null;

	/**
	 * Used as the id of an absent side in applyDDtoRelatedNodes; it is below BASEVALUE, so it
	 * cannot spill into the other side's part of the combined key.
	 */
	static final int NODECOMPARE = 9999;
	
	/**
	 * Multiplier for the pair key idA * 10000 + idB, which stays unique while ids are below 10000;
	 * for example 27 and 82 give 270082.
	 */
	static final int BASEVALUE = 10000;
	
	static final String DOT = ".";
	
	static final String SPACE = " ";

	/**
	 * Offset in the shared buffer at which this node's output begins; it is 0 when formatNode runs
	 * without a buffer.
	 */
	int sbStart = 0;
	
	/**
	 * The tag is replaced by the column's full name in all three places: a value of 0 becomes
	 * NULL, 999999 becomes a fixed date, and any other value goes through
	 * date(char(value+1900000)).
	 */
	static final String DATEWformat = "case when <DATEFIELD>=0 then NULL when <DATEFIELD>=999999 then date('9999365') else date(char(<DATEFIELD>+1900000)) end ";

	static final String DATEWTAG = "<DATEFIELD>";
	
	/**
	 * The parser supplies the trace flag, the trace indent buffer and the parsed string that the
	 * trace and error paths use.
	 */
	SimpleNode(JDEWPSQLParser p, int i) {
		this(i);
		parser = p;
	}

	public void jjtOpen() {
	}

	public void jjtClose() {
	}

	public void jjtSetParent(Node n) {
		parent = (SimpleNode) n;
	}

	public Node jjtGetParent() {
		return parent;
	}

	/**
	 * Growing copies the existing entries into an array of exactly i+1 slots; adding at an index
	 * already used overwrites that child.
	 */
	public void jjtAddChild(Node n, int i) {
		if (children == null) {
			children = new SimpleNode[i + 1];
		} else if (i >= children.length) {
			SimpleNode c[] = new SimpleNode[i + 1];
			System.arraycopy(children, 0, c, 0, children.length);
			children = c;
		}
		children[i] = (SimpleNode) n;
	}

	public Node jjtGetChild(int i) {
		return children[i];
	}

	public int jjtGetNumChildren() {
		// Counts array slots, which include any slot jjtAddChild has not filled yet.
		return (children == null) ? 0 : children.length;
	}

	void jjtSetValue(Object value) {
		this.value = value;
	}

	Object jjtGetValue() {
		return value;
	}

	/**
	 * Return the first token associated with this node.
	 */
	Token jjtGetFirstToken() {
		return firstToken;
	}

	void jjtSetFirstToken(Token t) {
		this.firstToken = t;
	}

	/**
	 * Return the last token associated with this node.
	 */
	Token jjtGetLastToken() {
		return lastToken;
	}

	void jjtSetLastToken(Token t) {
		this.lastToken = t;
	}

	/**
	 * Shows the node name followed by the original, unformatted token text of its span.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(jjtNodeName[id]);
		sb.append(" = ");
		sb.append(getOriginalNodeValue());
		return sb.toString();
	}

	String toString(String prefix) {
		return prefix + toString();
	}

	/**
	 * A null sb makes this a pass that writes no text, while hooks still run when doFormatting is
	 * set. Output order is: tokens before the first child, the first child, tokens between
	 * children and so on, then the tokens after the last child up to lastToken.
	 */
	void formatNode(StringBuffer sb, String indent, boolean doFormatting,
			JDEWJDBCConnection conn) throws SQLException {
		if (sb == null) {
			sbStart = 0;
		} else {
			sbStart = sb.length();
		}

		Token begTok = firstToken;
		Token endTok = lastToken;

		// Clause nodes start on a new line; getFormatted trims the newline that this adds at the
		// very start.
		if (doFormatting) {
			formatNodeBefore(conn);
			switch (id) {
			case JDEWPSQLParserTreeConstants.JJTSUBQUERY:
			case JDEWPSQLParserTreeConstants.JJTFROMCLAUSE:
			case JDEWPSQLParserTreeConstants.JJTWHERECLAUSE:
			case JDEWPSQLParserTreeConstants.JJTGROUPBYCLAUSE:
			case JDEWPSQLParserTreeConstants.JJTHAVINGCLAUSE:
			case JDEWPSQLParserTreeConstants.JJTORDERBYCLAUSE:
			case JDEWPSQLParserTreeConstants.JJTFORUPDATECLAUSE:
			case JDEWPSQLParserTreeConstants.JJTFETCHFIRSTCLAUSE:
			case JDEWPSQLParserTreeConstants.JJTREADONLYCLAUSE:
			case JDEWPSQLParserTreeConstants.JJTSELECTOPTIMIZECLAUSE:
			case JDEWPSQLParserTreeConstants.JJTSELECTISOLATIONCLAUSE:
				if (sb != null) {
					sb.append("\n");
				}
				break;
			}
		}

		String childIndent = indent;

		if (children != null) {
			SimpleNode childNode = children[0];
			// Children are indented one tab deeper only when this node has its own tokens before
			// its first child; in this class indent is only passed down.
			if (begTok != childNode.jjtGetFirstToken()) {
				childIndent = indent + "\t";
			}

			for (int i = 0; i < children.length; ++i) {
				if (doFormatting) {
					formatChildBefore(conn, sb, i);
				}

				childNode = children[i];
				Token beg = childNode.jjtGetFirstToken();
				// Copies this node's own tokens up to the child's first token; this requires that
				// token to be reachable through next from begTok.
				while (begTok != beg) {
					String tokval = formatToken(begTok, doFormatting);
					if (sb != null) {
						sb.append(tokval);
					}
					begTok = begTok.next;
				}

				childNode.formatNode(sb, childIndent, doFormatting, conn);
				begTok = childNode.jjtGetLastToken();

				// Resumes after the child's span, so the child's tokens are not written twice.
				begTok = begTok.next;

				if (doFormatting) {
					formatChildAfter(conn, sb, i);
				}
			}
		}

		// With no children this writes the whole span. After the last child it writes the
		// remainder up to lastToken, and nothing when the child ended at lastToken, because that
		// next token ends past endTok.
		String tokens = formatTokens(begTok, endTok, doFormatting);
		if (sb != null) {
			sb.append(tokens);
		}

		if (doFormatting) {
			formatNodeAfter(conn, sb);
		}
	}

	/**
	 * Trace entry line, then two spaces of indent; formatNodeAfter removes them, so the two calls
	 * must pair up.
	 */
	void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {
		if (parser.isTrace_enabled()) {
			System.out.println(parser.indent.toString()
					+ this.getClass().getSimpleName() + "_formatNodeBefore");
			parser.indent.append("  ");
		}

	}

	void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer sb)
			throws SQLException {

		if (parser.isTrace_enabled()) {
			// Depends on a matching formatNodeBefore having added two spaces; otherwise the length
			// would go negative or cut into another level's indent.
			parser.indent.setLength(parser.indent.length() - 2);
			System.out.println(parser.indent.toString()
					+ this.getClass().getSimpleName() + "_formatNodeAfter");
		}
	}

	String getNodeName() {
		return jjtNodeName[id];
	}

	String getOriginalNodeValue() {
		return formatTokens(firstToken, lastToken, false);
	}

	/**
	 * trim strips the leading newline from clause nodes and the trailing space that formatToken
	 * puts after the last token.
	 */
	String getFormatted(JDEWJDBCConnection conn) throws SQLException {

		StringBuffer sb = new StringBuffer();
		formatNode(sb, "", true, conn);
		return sb.toString().trim();
	}

	/**
	 * Descends to one representative node. A leaf, a table-column node or a subquery node is
	 * returned as itself; a SELECT continues at its first grandchild. With two children, a
	 * function reference followed by X yields X, and X followed by a select-item alias yields X.
	 * Any other node with more than one child yields null.
	 */
	SimpleNode getSingleChildNode() {
		if (children == null || id == JDEWPSQLParserTreeConstants.JJTTABLECOLUMN || id == JDEWPSQLParserTreeConstants.JJTSUBQUERY) {
			return this;
		} else if  (id == JDEWPSQLParserTreeConstants.JJTSELECT) {
				return children[0].children[0].getSingleChildNode();
		}else if (children.length == 2) {
			if (children[0].id == JDEWPSQLParserTreeConstants.JJTFUNCTIONREFERENCE)
				return children[1].getSingleChildNode();
			else if (children[1].id == JDEWPSQLParserTreeConstants.JJTSELECTITEMALIAS)
				return children[0].getSingleChildNode();
		}
		if (children.length != 1)
			return null;
		return children[0].getSingleChildNode();
	}

	/**
	 * Trace down the node tree to locate the firstToken for the last child node
	 * found to only contain a single child
	 */
	Token getSingleChildNodeToken() {
		if (children == null)
			return firstToken;
		// Any level with several children ends the search with null.
		if (children.length > 1)
			return null;
		return children[0].getSingleChildNodeToken();
	}

	String formatTokens(boolean doFormatting) {
		return formatTokens(firstToken, lastToken, doFormatting);
	}

	String formatTokens(Token beg, Token endTok, boolean doFormatting) {
		StringBuffer sb = new StringBuffer();
		Token tok = beg;
		int endColumn = endTok.endColumn;
		int endLine = endTok.endLine;

		Token prev = null;
		while (!(tok == null)
				&& ((tok.endLine < endLine) || ((tok.endLine == endLine) && (tok.endColumn <= endColumn)))) {

			if (prev != null && prev == tok)
				break;

			prev = tok;
			sb.append(formatToken(tok, doFormatting));
			tok = tok.next;
		}
		return sb.toString();
	}

	/**
	 * Formatting reads newImage, the rewritten text, and plain output reads image. Identifiers,
	 * binds, quoted identifiers and character literals keep their case, and all other tokens are
	 * upper-cased. A space follows unless a DOT or SLASH is on either side, the next token is a
	 * COMMA or RPAREN, the token is an LPAREN, or a PLUS or MINUS comes before a number. So a , b
	 * becomes "a, b", - 5 becomes "-5", and the last token has no trailing space.
	 */
	String formatToken(Token tok, boolean doFormatting) {
		String tokval = null;
		if (doFormatting) {
			tokval = tok.newImage;
		} else {
			tokval = tok.image;
		}

		StringBuffer sb = new StringBuffer();
		switch (tok.kind) {
		case JDEWPSQLParserConstants.S_IDENTIFIER:
		case JDEWPSQLParserConstants.S_BIND:
		case JDEWPSQLParserConstants.S_QUOTED_IDENTIFIER:
		case JDEWPSQLParserConstants.S_CHAR_LITERAL:
			sb.append(tokval);
			break;
		default:
			sb.append(tokval.toUpperCase());
			break;
		}

		Token nexttok = tok.next;

		if (nexttok != null) {
			String nexttokval = null;

			if (doFormatting) {
				nexttokval = nexttok.newImage;
			} else {
				nexttokval = nexttok.image;
			}

			tokval = tokval.trim();

			if ((tok.kind != JDEWPSQLParserConstants.DOT) && (nexttok.kind != JDEWPSQLParserConstants.DOT)
					&& (tok.kind != JDEWPSQLParserConstants.SLASH) && (nexttok.kind != JDEWPSQLParserConstants.SLASH)
					&& (nexttok.kind != JDEWPSQLParserConstants.COMMA)
					&& (tok.kind != JDEWPSQLParserConstants.LPAREN) && (nexttok.kind != JDEWPSQLParserConstants.RPAREN)
					&& (((tok.kind != JDEWPSQLParserConstants.PLUS) && (tok.kind != JDEWPSQLParserConstants.MINUS))
							|| (tok.next.kind != JDEWPSQLParserConstants.S_NUMBER))) {
				sb.append(SPACE);
			}
		}
		return sb.toString();
	}

	int getId() {
		return id;
	}

	/**
	 * Every node in this subtree whose id matches, this node included, adds one to
	 * markerListLength of its primary statement, so each match needs a primary-statement ancestor.
	 */
	void countNodesOfType(int id) {

		if ((this.id == id)) {
			JDEWPPrimaryStatement p = this.getJDEPrimaryParent();
			p.markerListLength++;
		}

		if (children == null)
			return;

		for (int i = 0; i < children.length; ++i) {
			children[i].countNodesOfType(id);
		}
	}

	/**
	 * Collects matching descendants, excluding this node, in pre-order and does not descend into
	 * subquery children. A table-reference node is collected only when its first child is a table
	 * name, but its subtree is searched either way.
	 */
	void getAllChildNodes(int id, LinkedList nodesFound) {
		if (children != null) {
			for (int i = 0; i < children.length; ++i) {
				if (children[i]!=null && children[i].id == JDEWPSQLParserTreeConstants.JJTSUBQUERY) {
					System.out.println();
				} else {
					if (children[i].id == id
							&& !(children[i].id == JDEWPSQLParserTreeConstants.JJTTABLEREFERENCE && children[i].children[0].id != JDEWPSQLParserTreeConstants.JJTTABLENAME)) {
						nodesFound.add(children[i]);
					}
					children[i].getAllChildNodes(id, nodesFound);
				}
			}
		}
	}

	/**
	 * Nearest ancestor with the given id, excluding this node; null when none exists.
	 */
	SimpleNode getNodeTreeParent(int nodeId) {
		if (parent == null) {
			return null;
		}

		if (parent.getId() == nodeId) {
			return parent;
		}

		return parent.getNodeTreeParent(nodeId);
	}

	JDEWPPrimaryStatement getJDEPrimaryParent() {
		if (jdePrimaryParent == null) {
			// The parent check comes first, so the root returns null even when it is a
			// JDEWPPrimaryStatement itself.
			if (parent == null) {
				jdePrimaryParent = null;
			} else if (this instanceof JDEWPPrimaryStatement) {
				jdePrimaryParent = (JDEWPPrimaryStatement) this;
			} else {
				jdePrimaryParent = parent.getJDEPrimaryParent();
			}
		}
		return jdePrimaryParent;
	}

	/**
	 * Literal entries in tokenImage carry surrounding double quotes, which stripQuotes removes;
	 * the entry "\"select\"" gives select.
	 */
	String getTokenImage(int kind) {
		String tmpStr = tokenImage[kind];
		return stripQuotes(tmpStr);
	}

	String stripQuotes(String str) {
		if (str == null)
			return null;

		str = str.trim();
		if ((str != null) && ((str.startsWith("\"") && str.endsWith("\"")))) {
			str = str.substring(1, (str.length() - 1)).trim();
		}
		return str;
	}

	/**
	 * Expands each table spec into its columns and appends their full names, separated by ", ", to
	 * selectListItems. tableSpecs and corrString are parallel arrays, and null table entries are
	 * skipped. Each column gets readable and updateable flags from the table permissions, the
	 * correlation string, the renamed correlation and an alias equal to its column string.
	 * rsColumns is filled from index 0 in the order the columns appear.
	 */
	JDEWPNodeColumnSpec[] appendTableColumnsToStringBuff(JDEWJDBCConnection conn, StringBuffer selectListItems, String[] corrString,
			JDEWSpecTable[] tableSpecs, JDEWPNodeColumnSpec[] rsColumns, JDEWPNodeColumnSpec[] relatedSpecs, int nodeindex)
			throws SQLException {
		int specidx = 0;
		for (int t = 0; t < tableSpecs.length; t++) {
			JDEWPNodeColumnSpec rsColumn = null;

			for (int z = 0; ((tableSpecs[t] != null) && (z < tableSpecs[t]
					.getNUM_FIELDS())); z++) {
			
				if (selectListItems.length() > 0) {
					selectListItems.append(", ");
				}
			
				JDEWSpecTableColumn colSpec = tableSpecs[t].getColumnSpec(conn, z);
				JDEWSpecUserTablePermissions tabpermissions = colSpec.getParent()
						.getUserTablePermissions(conn);
				rsColumn = new JDEWPNodeColumnSpec(conn, colSpec, null, (tabpermissions
						.isColumnReadable(colSpec)),
						(tabpermissions.isColumnUpdateable(colSpec)));
				rsColumn.setCorrString(corrString[t]);
				String newcorr = this.getCorrelatedAliasRename(corrString[t]);
				rsColumn.setCorr(newcorr);
				rsColumn.setAliasString(rsColumn.getColumnString());

				boolean isChanged = false;

				// Each column consumes one related spec, and running out raises an SQLException.
				// On this branch isChanged stays false, so an alias is written only when the
				// column name and column string differ.
				if (relatedSpecs != null) {
					if (relatedSpecs.length <= nodeindex) {
						SQLException pe = new SQLException(
								" SelectList contains too many columns.");
						if (parser.isTrace_enabled()) {
							System.out.println(parser.getSQLParsedString());
						}
						throw pe;
					}
					applyDDtoRelatedNodes(conn, null, null, relatedSpecs[nodeindex++],
							rsColumn);
				} else {
					// Without related specs, the column's own data dictionary formatting is
					// applied to its full name.
					isChanged = formatObjectReferenceTokens(true, null, rsColumn);
				}

				String formattedString = rsColumn.getFullName();
				selectListItems.append(formattedString);

				if (isChanged
						|| !(rsColumn.getColumnName().equalsIgnoreCase(rsColumn
								.getColumnString()))) {
					selectListItems.append(" AS \"" + rsColumn.getColumnString() + "\"");
				}

				// When the slot is already taken, the column text has still been appended, but the
				// spec is not recorded and specidx does not advance.
				if (rsColumns[specidx] == null) {
					rsColumn.setColumnSpecIndex(specidx);
					rsColumns[specidx] = rsColumn;
					specidx++;
				} else {
					System.out.println("");
				}
			}
		}
		return rsColumns;
	}

	boolean applyDDtoSimpleNode(JDEWSpecDataDict ddspec, Integer inputScale,
			String columnName, JDEWPNodeColumnSpec rsColumn) {
		boolean isChanged = false;
		// DATEW columns whose specs match the data dictionary get the CASE date expression, and
		// everything else goes through decimal scaling.
		if ((ddspec != null) && (ddspec.isDATEW())
				&& (rsColumn.getColSpec().doesDDMatch())) {
			columnName = rsColumn.getFullName();

			rsColumn.setFullName(DATEWformat.replaceAll(DATEWTAG, columnName));
			isChanged = true;
		} else {
			isChanged = formatColumnNameAsDecimal(ddspec, inputScale, rsColumn);
		}
		return isChanged;
	}

	/**
	 * With a data dictionary spec whose FRDTAT is neither "A" nor "O", the name is divided by
	 * 10^scaleOffset and cast. For example, a scale offset of 2 with FRDTAS 15 and FRCDEC 2 gives
	 * CAST(T.C/100 AS DECIMAL(15, 2)). With only a scale, 3 gives (T.C/1000), -2 gives (T.C*100),
	 * and 0 leaves the name unchanged.
	 */
	private boolean formatColumnNameAsDecimal(JDEWSpecDataDict convertToDDSpec,
			Integer convertToScale, JDEWPNodeColumnSpec rsColumn) {
		boolean isChanged = false;

		String prefix = "";
		String suffix = "";
		int scaleOffset = 0;
		String operation = null;
		String datatype = null;
		Integer precision = 0;
		Integer displayScale = 0;

		if (convertToDDSpec != null) {
			if ((convertToDDSpec.getFRDTAT().compareToIgnoreCase("A") != 0)
					&& (convertToDDSpec.getFRDTAT().compareToIgnoreCase("O") != 0)) {
				operation = "/";
				scaleOffset = convertToDDSpec.getScaleOffset();
			}
			datatype = " AS DECIMAL(";
			precision = convertToDDSpec.getFRDTAS();
			displayScale = convertToDDSpec.getFRCDEC();
		} else if (convertToScale != null) {
			if (convertToScale == 0) {
				scaleOffset = 0;
				operation = "";
			} else if (convertToScale >= 0) {
				scaleOffset = convertToScale.intValue();
				operation = "/";
			} else {
				scaleOffset = (0 - convertToScale);
				operation = "*";
				datatype = "";
			}
		}

		// Only a positive offset rewrites the name and marks the spec converted; "A" and "O" types
		// keep offset 0 and stay unchanged.
		if (scaleOffset > 0) {
			rsColumn.setConverted(true);

			isChanged = true;
			Double scalefactor = new Double(Math.pow(10, scaleOffset));
			Integer sf = new Integer(scalefactor.intValue());
			if ((convertToDDSpec != null) && (!operation.equals("*"))) {
				prefix = "CAST(";
				suffix = operation + sf.toString() + datatype + precision + ", "
						+ displayScale + "))";
			} else {
				prefix = "(";
				suffix = operation + sf.toString() + ")";
			}
			rsColumn.setFullName(prefix + rsColumn.getFullName() + suffix);
		}
		return isChanged;
	}

	// Get the related correlated table, if any.
	JDEWSpecTable getCorrelatedTableSpec(String corr) {

		JDEWPPrimaryStatement p = getJDEPrimaryParent();
		if (p == null) {
			return null;
		}
		return p.getCorrelatedTableSpec(corr);
	}

	/**
	 * Delegates to the primary statement and returns null when this node has none.
	 */
	String getCorrelatedAliasRename(String corr) throws SQLException {
		JDEWPPrimaryStatement p = getJDEPrimaryParent();
		if (p == null) {
			return null;
		}
		return p.getCorrelatedAliasRename(corr);
	}

	/**
	 * Empty hooks that formatNode calls around each child, only when doFormatting is set.
	 */
	void formatChildBefore(JDEWJDBCConnection conn, StringBuffer sb, int i)
			throws SQLException {
	}

	void formatChildAfter(JDEWJDBCConnection conn, StringBuffer sb, int i)
			throws SQLException {
	}

	void setConverted(boolean val) {
		converted = val;
	}

	/**
	 * An explicit value wins; otherwise the answer comes from the nearest ancestor that has one,
	 * and the root must have one set.
	 */
	boolean isConverted() {
		if (converted != null)
			return converted.booleanValue();
		// Check parent
		return parent.isConverted();
	}

	/**
	 * True when a SELECTITEM is reached before a SELECT while climbing from this node.
	 */
	boolean isSelectListItem() {
		if (id == JDEWPSQLParserTreeConstants.JJTSELECTITEM) {
			return true;
		} else if (id == JDEWPSQLParserTreeConstants.JJTSELECT) {
			return false;
		}
		// Check Parent
		return parent.isSelectListItem();
	}

	/**
	 * Returns child i only when its id is nodeType. Otherwise it throws an SQLException that names
	 * the expected and found types, or reports that no child exists when the array or the slot is
	 * empty.
	 */
	SimpleNode getChildNodeByType(int nodeType, int i) throws SQLException {
		if ((children == null) || (children[i] == null) || (children[i].id != nodeType)) {
			if ((children != null) && (children[i] != null)) {
				this.throwSqlParsingError(nodeType, children[i].id);
			} else {
				this.throwSqlParsingError(children == null ? null : children[i]);
			}

		}
		return children[i];
	}

	private void throwSqlParsingError(Integer expectedNodeType,
			Integer actualNodeType) throws SQLException {
		SQLException pe = new SQLException(this.getClass().getSimpleName()
				+ ": Unexpected parsing engine tree node."
				+ " Expected " + jjtNodeName[expectedNodeType] + " but found "
				+ jjtNodeName[actualNodeType] + ".");

		throw pe;
	}

	void throwSqlParsingError() throws SQLException {
		this.throwSqlParsingError(null);
	}

	/**
	 * The message names the found child's type when there is one; with tracing enabled the stack
	 * trace is printed before the throw.
	 */
	void throwSqlParsingError(SimpleNode node) throws SQLException {
		String ErrorStr = null;
		if (node == null) {
			ErrorStr = this.getClass().getSimpleName()
					+ ": Unexpected parsing engine tree node. No child found.";
		} else {
			ErrorStr = this.getClass().getSimpleName()
					+ ": Unexpected parsing engine tree node. Child of type '"
					+ jjtNodeName[node.id] + "' was found.";
		}
		SQLException pe = new SQLException(ErrorStr);

		if (parser.isTrace_enabled()) {
			pe.printStackTrace();
		}
		throw pe;
	}

	// Aligns the data dictionary formatting of two related expressions (or of
	// their column specs when no expression node is given).
	void applyDDtoRelatedNodes(JDEWJDBCConnection conn, SimpleNode ExpA, SimpleNode ExpB,
			JDEWPNodeColumnSpec rsColumnA, JDEWPNodeColumnSpec rsColumnB)
			throws SQLException {

		SimpleNode nodeA = null;
		SimpleNode nodeB = null;

		// Each side is reduced with getSingleChildNode, and a side that cannot be reduced ends the
		// call with no change. An absent ExpA requires rsColumnB, and an absent ExpB requires
		// rsColumnA, or a parsing error is thrown.
		if (ExpA == null) {
			if (rsColumnB == null) {
				throwSqlParsingError(this); // Both nodes are missing
			}
		} else {
			nodeA = ExpA.getSingleChildNode();
			if (nodeA == null) {
				return;
			}
		}

		if (ExpB == null) {
			if (rsColumnA == null) {
				throwSqlParsingError(this); // Both nodes are missing
			}
		} else {
			nodeB = ExpB.getSingleChildNode();
			if (nodeB == null) {
				return;
			}
		}

		// A subquery on side B is replaced by the single node of its select list, so the
		// comparison uses that subquery's one selected item.
		if ((nodeB != null) && (nodeB.id == JDEWPSQLParserTreeConstants.JJTSUBQUERY)) {
			JDEWPSelectStatement ss = (JDEWPSelectStatement) nodeB.children[0];
			JDEWPSelectList sl = ss.getSelectListNode(conn);
			nodeB = sl.getSingleChildNode();
		}

		boolean isChanged = false;

		int nodeAId = NODECOMPARE;
		int nodeBId = NODECOMPARE;

		if (nodeA != null) {
			nodeAId = nodeA.id;
		}
		if (nodeB != null) {
			nodeBId = nodeB.id;
		}

		if ((nodeA == null) || (nodeB == null)) {
			return;
		}

		// Only pairs in which at least one side has id 27 continue, and the cases below cast that
		// side to JDEWPTableColumn.
		if (!((nodeAId == 27) || (nodeBId == 27))) {
			return;
		}

		// With ids 27 and 82 the key is 270082, which selects the parameter-marker case; any other
		// key with a 27 side reaches default and throws.
		int relationtype = (nodeAId * BASEVALUE) + nodeBId; // Combines both node ids
		switch (relationtype) {

		// Table Column with an IS NULL clause
		case (27 * BASEVALUE) + 25:
		{
			JDEWPTableColumn tcnodeA = (JDEWPTableColumn) nodeA;
			JDEWPIsNullClause incNodeB = (JDEWPIsNullClause) nodeB;
			incNodeB.formatIsNullAsDATEW(conn, tcnodeA);
			tcnodeA.setConverted(true);
			incNodeB.setConverted(true);
			break;
		}

		// Table Column <comp_op> Table Column
		case (27 * BASEVALUE) + 27: //
		{
			JDEWPTableColumn tcnodeB = (JDEWPTableColumn) nodeB;
			JDEWPTableColumn tcnodeA = (JDEWPTableColumn) nodeA;
			// Both column specs are compared, and the nodes are marked converted only when
			// formatting reports a change.
			JDEWPNodeColumnSpec nodeColSpecsA = tcnodeA.getNodeColumnSpecs(conn);
			JDEWPNodeColumnSpec nodeColSpecsB = tcnodeB.getNodeColumnSpecs(conn);
			isChanged = formatObjectReferenceNode2AsNode1(nodeColSpecsA, nodeColSpecsB,
					false);
			if (isChanged) {
				nodeB.setConverted(true);
				nodeA.setConverted(true);
			}
			break;
		}

		// Table Column <comp_op> Parameter Marker
		case (27 * BASEVALUE) + 82: //
		{
			// Both nodes are marked converted here whether or not the marker handling reported a
			// change.
			isChanged = formatParameterMarkerValue(conn, (JDEWPTableColumn) nodeA,
					(JDEWPParameterMarker) nodeB);
			nodeA.setConverted(true);
			nodeB.setConverted(true);
			break;
		}
		// Parameter Marker <comp_op> Table Column
		case (82 * BASEVALUE) + 27: //
		{
			isChanged = formatParameterMarkerValue(conn, (JDEWPTableColumn) nodeB,
					(JDEWPParameterMarker) nodeA);
			nodeA.setConverted(true);
			nodeB.setConverted(true);
			break;
		}

		// No formatting needed
		case (27 * BASEVALUE) + 85:
		case (85 * BASEVALUE) + 27:
			break;

		// Table Column <comp_op> Constant Value
		case (27 * BASEVALUE) + 87:
		case (27 * BASEVALUE) + 88: //
		{
			formatPrimaryExpressionValue(conn, (JDEWPTableColumn) nodeA,
					(JDEWPSQLPrimaryExpression) nodeB);
			nodeA.setConverted(true);
			nodeB.setConverted(true);
			break;
		}
		// Constant Value <comp_op> Table Column
		case (87 * BASEVALUE) + 27: //
		case (88 * BASEVALUE) + 27: //
		{
			formatPrimaryExpressionValue(conn, (JDEWPTableColumn) nodeB,
					(JDEWPSQLPrimaryExpression) nodeA);
			nodeA.setConverted(true);
			nodeB.setConverted(true);
			break;
		}

		// Table Column against a related column spec
		case (27 * BASEVALUE) + NODECOMPARE: //
		{
			JDEWPTableColumn tcnodeA = (JDEWPTableColumn) nodeA;
			JDEWPNodeColumnSpec nodeColSpecsA = tcnodeA.getNodeColumnSpecs(conn);
			isChanged = formatObjectReferenceNode2AsNode1(rsColumnA, nodeColSpecsA,
					true);
			if (isChanged) {
				nodeA.setConverted(true);
				rsColumnA.setConverted(true);
			}
			break;
		}

		// Two column specs without expression nodes
		case (NODECOMPARE * BASEVALUE) + NODECOMPARE:
		{
			isChanged = formatObjectReferenceNode2AsNode1(rsColumnA, rsColumnB,
					true);
			if (isChanged) {
				rsColumnB.setConverted(true);
				rsColumnA.setConverted(true);
			}
			break;
		}

		default:
			throwSqlParsingError(this);
		}
	}

	/**
	 * Looks up the table column's spec and lets the constant node format its value against it.
	 */
	private void formatPrimaryExpressionValue(JDEWJDBCConnection conn,
			JDEWPTableColumn tabColNode, JDEWPSQLPrimaryExpression conValNode)
			throws SQLException {
		JDEWPNodeColumnSpec nodeSpec = tabColNode.getNodeColumnSpecs(conn);
		conValNode.formatPrimaryExpressionValue(conn, nodeSpec);
	}

	void formatPrimaryExpressionValue(JDEWJDBCConnection conn, JDEWPNodeColumnSpec rsColumn,
			JDEWPSQLPrimaryExpression conValNode) throws SQLException {
		conValNode.formatPrimaryExpressionValue(conn, rsColumn);
	}

	/**
	 * Returns false when either side lacks a column spec, lacks a data dictionary spec or does not
	 * match it. Returns true without rewriting when FRDTAI is equal, when both sides are DATEW, or
	 * when the scale offsets are equal. Throws when exactly one side is DATEW. Otherwise one side
	 * is rescaled: with isFunction false and offsets A=2, B=0, scale -2 turns B into (B*100). With
	 * isFunction true and A=1, B=3, scale 2 turns B into (B/100).
	 */
	boolean formatObjectReferenceNode2AsNode1(JDEWPNodeColumnSpec nodeColSpecsA,
			JDEWPNodeColumnSpec nodeColSpecsB, boolean isFunction) throws SQLException {
		JDEWSpecTableColumn specsA = null;
		JDEWSpecDataDict specDDA = null;
		JDEWSpecTableColumn specsB = null;
		JDEWSpecDataDict specDDB = null;
		int ScaleOffsetA = 0;
		int ScaleOffsetB = 0;
		boolean retVal = false;
		boolean isChanged = false;

		specsA = nodeColSpecsA.getColSpec();
		specsB = nodeColSpecsB.getColSpec();
		if ((specsA == null) || (specsB == null)) {
			return retVal;
		}
		specDDA = specsA.getDdSpec();
		specDDB = specsB.getDdSpec();
		if ((specDDA == null) || specDDB == null) {
			return retVal;
		}

		if (!specsA.doesDDMatch() || !specsB.doesDDMatch()) {
			return retVal;
		}

		if (specDDA.getFRDTAI().equals(specDDB.getFRDTAI())) {
			return true; // No conversion necessary exists - scales are the
							// same.
		} else if ((specDDA.isDATEW()) && (specDDB.isDATEW())) {
			return true; // No conversion necessary exists - both are dates.
		} else if (((nodeColSpecsA.getColSpec().getDdSpec().isDATEW()) && !(nodeColSpecsB
				.getColSpec().getDdSpec().isDATEW()))
				|| ((nodeColSpecsB.getColSpec().getDdSpec().isDATEW()) && !(nodeColSpecsA
						.getColSpec().getDdSpec().isDATEW()))) {
			SQLException pe = new SQLException(
					"JDEWPSQLRelationalExpression: Incompatible data types for Date "
							+ "comparison.");
			if (parser.isTrace_enabled()) {
				System.out.println(parser.getSQLParsedString());
			}
			throw pe;
		}

		ScaleOffsetA = nodeColSpecsA.getColSpec().getDdSpec().getScaleOffset();
		ScaleOffsetB = nodeColSpecsB.getColSpec().getDdSpec().getScaleOffset();

		if (ScaleOffsetA == ScaleOffsetB) {
			return true; // No conversion necessary exists - scales are the same.
		}

		int scale;

		if (isFunction || ScaleOffsetA > ScaleOffsetB) {
			scale = (ScaleOffsetB - ScaleOffsetA);
			isChanged = formatObjectReferenceTokens(true, new Integer(scale),
					nodeColSpecsB);
		} else {
			scale = (ScaleOffsetA - ScaleOffsetB);
			isChanged = formatObjectReferenceTokens(true, new Integer(scale),
					nodeColSpecsA);

		}
		return isChanged;
	}

	/**
	 * The marker is first mapped to the column spec. With applyDDSpec false no name is rewritten,
	 * so this returns false, and the remaining effect is select-list registration.
	 */
	boolean formatParameterMarkerValue(JDEWJDBCConnection conn, JDEWPTableColumn tcNode,
			JDEWPParameterMarker pmNode) throws SQLException {
		boolean isChanged;
		pmNode.setMappedSpec(tcNode.getNodeColumnSpecs(conn));

		isChanged = false;
		isChanged = tcNode.formatObjectReferenceTokens(false, null, tcNode
				.getNodeColumnSpecs(conn));
		return isChanged;
	}

	/**
	 * A spec already converted returns false at once and is not registered. Names are rewritten
	 * only for columns of a JDE object table when applyDDSpec is set: a null or 0 scale uses the
	 * column's own data dictionary, and any other scale is applied directly. Inside a select list
	 * the spec is then recorded on the primary statement, which must exist.
	 */
	boolean formatObjectReferenceTokens(boolean applyDDSpec, Integer inputScale,
			JDEWPNodeColumnSpec nodeSpecs) throws SQLException {

		JDEWPPrimaryStatement p = getJDEPrimaryParent();

		if (nodeSpecs.isConverted()) {
			return false; // Column has already been converted. No new work here.
		}

		boolean isChanged = false;
		if (nodeSpecs.getColSpec().getParent().isJDEObject() && applyDDSpec) {
			if ((inputScale == null) || (inputScale == 0)) {
				isChanged = applyDDtoSimpleNode(nodeSpecs.getColSpec().getDdSpec(),
						null, null, nodeSpecs);
			} else {
				isChanged = applyDDtoSimpleNode(null, inputScale, null, nodeSpecs);
			}
		}

		if (p.isSelectList()) {
			p.setRsColumnsEntry(nodeSpecs, false);
		}
		return isChanged;
	}
}
