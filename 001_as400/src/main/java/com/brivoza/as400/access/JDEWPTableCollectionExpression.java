/*
 * Parse-tree node with only constructors, relying entirely on SimpleNode behaviour.
 */
package com.brivoza.as400.access;

class JDEWPTableCollectionExpression extends SimpleNode {
	
	JDEWPTableCollectionExpression(int id) {
		super(id);
	}
	
	JDEWPTableCollectionExpression(JDEWPSQLParser p, int id) {
		super(p, id);
	}
	
	
}
