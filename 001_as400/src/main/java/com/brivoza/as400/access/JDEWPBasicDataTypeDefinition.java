/*
 * Node type with no behaviour of its own; its constructors only pass the id and parser to
 * SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPBasicDataTypeDefinition extends SimpleNode {

  JDEWPBasicDataTypeDefinition(int id) {

    super(id);

  } // end JDEWPBasicDataTypeDefinition(int id) constructor.

  JDEWPBasicDataTypeDefinition(JDEWPSQLParser p, int id) {
      super(p, id);
  }

}
