/*
 * Node type with no behaviour of its own; its constructors only pass the id and parser to
 * SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPBasicDataTypeExtClause extends SimpleNode {

  JDEWPBasicDataTypeExtClause(int id) {

    super(id);

  } // end JDEWPBasicDataTypeExtClause(int id) constructor.

  JDEWPBasicDataTypeExtClause(JDEWPSQLParser p, int id) {
    super(p, id);
  }

}
