/*
 * Parse-tree node with only constructors, relying entirely on SimpleNode behaviour.
 */
package com.brivoza.as400.access;

class JDEWPSetTransactionStatement extends SimpleNode {

    JDEWPSetTransactionStatement(int id) {
        super(id);
    }

    JDEWPSetTransactionStatement(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
