/*
 * Node type adding nothing to SimpleNode; constructors only forward the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPBindVariable extends SimpleNode {

  JDEWPBindVariable(int id) {

    super(id);

  } // end JDEWPBindVariable(int id) constructor.

  JDEWPBindVariable(JDEWPSQLParser p, int id) {
      super(p, id);
  }

}
