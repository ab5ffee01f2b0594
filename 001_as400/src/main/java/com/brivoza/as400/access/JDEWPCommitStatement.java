/*
 * Node type adding nothing to SimpleNode; its constructors just pass on the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPCommitStatement extends SimpleNode {

	JDEWPCommitStatement(int id) {

    super(id);

	} // end JDEWPCommitStatement(int id) constructor.

	JDEWPCommitStatement(JDEWPSQLParser p, int id) {
      super(p, id);
	}

}
