/*
 * Node type adding nothing to SimpleNode; its constructors just pass on the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPDatetimeField extends SimpleNode {

	JDEWPDatetimeField(int id) {

    super(id);

	} // end JDEWPDatetimeField(int id) constructor.

	JDEWPDatetimeField(JDEWPSQLParser p, int id) {
      super(p, id);
	}


}
