/*
 * Parse-tree node that adds nothing to the base SimpleNode behaviour.
 */
package com.brivoza.as400.access;

class JDEWPSpecialRegister extends SimpleNode {

    JDEWPSpecialRegister(int id) {
        super(id);
    }

    JDEWPSpecialRegister(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
