/*
 * Node type adding nothing to SimpleNode; its constructors just pass on the id and parser.
 */
package com.brivoza.as400.access;

class JDEWPAnalyticFunction extends SimpleNode {

  JDEWPAnalyticFunction(int id) {

    super(id);

  } // end JDEWPAnalyticFunction(int id) constructor.

  JDEWPAnalyticFunction(JDEWPSQLParser p, int id) {
     super(p, id);
  }

}
