/*
 * Parse-tree node that adds nothing to the base SimpleNode behaviour.
 */
package com.brivoza.as400.access;

class JDEWPSelectExtension extends SimpleNode {

    JDEWPSelectExtension(int id) {
        super(id);
    }

    JDEWPSelectExtension(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
