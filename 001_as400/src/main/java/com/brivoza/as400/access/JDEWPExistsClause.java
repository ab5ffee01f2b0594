/*
 * Node type adding nothing to SimpleNode; constructors only forward the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPExistsClause extends SimpleNode {

	JDEWPExistsClause(int id) {

    super(id);

	} // end JDEWPExistsClause(int id) constructor.

	JDEWPExistsClause(JDEWPSQLParser p, int id) {
      super(p, id);
	}


}
