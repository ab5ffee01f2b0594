/*
 * Node type with no behaviour of its own; both constructors only hand the id, and optionally the
 * parser, to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPAggregateFunctionCall extends SimpleNode {

  public JDEWPAggregateFunctionCall(int id) {

    super(id);

  } // end JDEWPAggregateFunctionCall(int id) constructor.

  public JDEWPAggregateFunctionCall(JDEWPSQLParser p, int id) {
    super(p, id);
  }

}
