/*
 * Node type adding nothing to SimpleNode; its constructors just pass on the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPBasicDataTypeExt extends SimpleNode {

  JDEWPBasicDataTypeExt(int id) {

    super(id);

  } // end JDEWPBasicDataTypeExt(int id) constructor.

  JDEWPBasicDataTypeExt(JDEWPSQLParser p, int id) {
      super(p, id);
  }

}
