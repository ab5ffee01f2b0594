/*
 * Parse-tree node with only constructors, relying entirely on SimpleNode behaviour.
 */
package com.brivoza.as400.access;

class JDEWPSelectExtensionsList extends SimpleNode {

    JDEWPSelectExtensionsList(int id) {
        super(id);
    }

    JDEWPSelectExtensionsList(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
