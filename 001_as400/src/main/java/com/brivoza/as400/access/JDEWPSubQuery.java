/*
 * Parse-tree node that adds nothing to the base SimpleNode behaviour.
 */
package com.brivoza.as400.access;

class JDEWPSubQuery extends SimpleNode {

    JDEWPSubQuery(int id) {
        super(id);
    }

    JDEWPSubQuery(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
