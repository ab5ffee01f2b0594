/*
 * Node type whose constructors pass the id and parser to SimpleNode, then both mark the node as
 * not converted.
 */
package com.brivoza.as400.access;

class JDEWPCompilationUnit extends SimpleNode {

	JDEWPCompilationUnit(int id) {

	    super(id);
	    setConverted(false);
	} // end JDEWPCompilationUnit(int id) constructor.

	JDEWPCompilationUnit(JDEWPSQLParser p, int id) {
	
		super(p, id);
		setConverted(false);
	}


}
