/*
 * Node type adding nothing to SimpleNode; its constructors just pass on the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPAnalyticClause extends SimpleNode {

  JDEWPAnalyticClause(int id) {

    super(id);

  } // end JDEWPAnalyticClause(int id) constructor.

  JDEWPAnalyticClause(JDEWPSQLParser p, int id) {
   super(p, id);
  }

}
