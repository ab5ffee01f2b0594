/*
 * Reads and rewrites the dotted parts of an SQL object reference (server, schema, table, column),
 * each held as a child node, by setting the replacement image on each child's first token. Every
 * setter funnels into setObjectReferenceNames, whose arguments run from the innermost name outward
 * and which assigns them right to left according to how many children the node has.
 * getObjectReferenceNames reads them back innermost first, and clearNewImage blanks every token
 * the node spans.
 */
package com.brivoza.as400.access;

class JDEWPObjectReference extends SimpleNode {
	JDEWPObjectReference(int i) { super(i); }
	JDEWPObjectReference(JDEWPSQLParser p, int i) { super(p, i); }

	void setColumnReferences(String newColumnName) { setObjectReferenceNames( newColumnName, "", "", ""); }
	void setColumnReferences(String newColumnName, String newCorrelationName) { setObjectReferenceNames( newColumnName, newCorrelationName, "", ""); }
	void setColumnReferences(String newColumnName, String newTableName, String newSchemaName, String newServerName) { setObjectReferenceNames( newColumnName, newTableName, newSchemaName, newServerName); }
	void setTableReferences(String newTableName, String newCorrelationName) { setObjectReferenceNames( newTableName, newCorrelationName, "", ""); }
	/**
	 * The arguments pass as table, schema, server, so on a three-part reference the children
	 * receive server, schema, table from left to right.
	 */
	void setTableReferences(String newTableName, String newSchemaName, String newServerName) { setObjectReferenceNames( newTableName, newSchemaName, newServerName, ""); }
	
	/**
	 * Names are ordered innermost first, matching setObjectReferenceNames; an array of four or
	 * more uses only its first four entries.
	 */
	void setObjectReferences(String[] newNames) {
		switch (newNames.length) {
		case 1:
			setObjectReferenceNames( newNames[0], "", "", "");
			break;
		case 2:
			setObjectReferenceNames( newNames[0], newNames[1], "", "");
			break;
		case 3:
			setObjectReferenceNames( newNames[0], newNames[1], newNames[2], "");
			break;
		default:
			setObjectReferenceNames( newNames[0], newNames[1], newNames[2], newNames[3]);
		}		
	}
	/**
	 * Arguments beyond the node's child count are ignored, and a node with more than four children
	 * is left unchanged; for example a two-part reference given ("COL", "T") gets "T" on
	 * children[0] and "COL" on children[1].
	 */
	private void setObjectReferenceNames(String oracleObjectName1, String oracleObjectName2, String oracleObjectName3, String oracleObjectName4) {
		switch( children.length )
		{
		case 1: // <columnname>
			children[0].firstToken.newImage = oracleObjectName1;
			break;
		case 2: // <tablename>.<columnname>
			children[0].firstToken.newImage = oracleObjectName2;
			children[1].firstToken.newImage = oracleObjectName1;
			break;
		case 3: // <schemaname>.<tablename>.<columnname>
			children[0].firstToken.newImage = oracleObjectName3;
			children[1].firstToken.newImage = oracleObjectName2;
			children[2].firstToken.newImage = oracleObjectName1;
			break;
		case 4: // <servername>.<schemaname>.<tablename>.<columnname>
			children[0].firstToken.newImage = oracleObjectName4;
			children[1].firstToken.newImage = oracleObjectName3;
			children[2].firstToken.newImage = oracleObjectName2;
			children[3].firstToken.newImage = oracleObjectName1;
			break;
		default:
		}
	}
	/**
	 * Gets the object's name parts with quotes stripped, last part first.
	 * @return string array of node names, from the end of the reference to its start
	 */
	String[] getObjectReferenceNames() {
			String[] names = new String[children.length];
			for (int i = children.length - 1; i >= 0; i-- ) {
				// Reverses the order: with three children, i = 2 fills names[0] and i = 0 fills
				// names[2].
				names[children.length - i - 1 ] = stripQuotes(children[i].firstToken.newImage);
			}
			return names;
		}

	void clearNewImage() 
	{
		Token t = firstToken;
		int endColumn = lastToken.endColumn;
		int endLine = lastToken.endLine;
		Token prev = null;
		// The walk stops at a null token, at a token whose next is itself, or once a token ends
		// past the last token's end line and column.
		while (((prev == null || (prev != t )) && t != null )
				&& (t.endLine < endLine || (t.endLine == endLine && t.endColumn <= endColumn))) { 
			t.newImage = "";
			prev = t;
			t = t.next;
		}
	}
}
