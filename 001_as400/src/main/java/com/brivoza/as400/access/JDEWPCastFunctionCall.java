/*
 * Node type with no behaviour of its own; both public constructors only forward the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPCastFunctionCall extends SimpleNode {

  public JDEWPCastFunctionCall(int id) {

    super(id);

  } // end JDEWPCastFunctionCall(int id) constructor.

  public JDEWPCastFunctionCall(JDEWPSQLParser p, int id) {
    super(p, id);
  }

}
