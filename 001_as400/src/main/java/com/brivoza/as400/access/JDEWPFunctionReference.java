/*
 * Holds no fields or logic; each constructor simply delegates to the matching SimpleNode
 * constructor.
 */
package com.brivoza.as400.access;

/**
 * Parser function reference node.
 */
class JDEWPFunctionReference extends SimpleNode { 

	JDEWPFunctionReference(int id) {
        super(id);
    }
    JDEWPFunctionReference(JDEWPSQLParser p, int id) {
        super(p, id);
    }


}
