/*
 * Node type adding nothing to SimpleNode; its constructors just pass on the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPBasicDataType extends SimpleNode {

  JDEWPBasicDataType(int id) {

    super(id);

  } // end JDEWPBasicDataType(int id) constructor.


  JDEWPBasicDataType(JDEWPSQLParser p, int id) {
      super(p, id);
  }

}
