/*
 * Node type adding nothing to SimpleNode; its constructors just pass on the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPBasicLOBDataType extends SimpleNode {

  JDEWPBasicLOBDataType(int id) {

    super(id);

  } // end JDEWPBasicLOBDataType(int id) constructor.

  JDEWPBasicLOBDataType(JDEWPSQLParser p, int id) {
    super(p, id);
  }

}
