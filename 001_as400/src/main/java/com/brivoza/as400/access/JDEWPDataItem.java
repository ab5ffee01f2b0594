/*
 * Node type adding nothing to SimpleNode; constructors only forward the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPDataItem extends SimpleNode {

	JDEWPDataItem(int id) {

    super(id);

	} // end JDEWPDataItem(int id) constructor.


	JDEWPDataItem(JDEWPSQLParser p, int id) {
      super(p, id);
	}


}
