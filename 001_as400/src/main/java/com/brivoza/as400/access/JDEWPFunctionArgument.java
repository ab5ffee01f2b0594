/*
 * Adds nothing to SimpleNode except the two constructors that pass along the node id and parser.
 */
package com.brivoza.as400.access;

/**
 * Parser function argument clause node.
 */
class JDEWPFunctionArgument extends SimpleNode { 

    JDEWPFunctionArgument(int id) {
        super(id);
    }
    JDEWPFunctionArgument(JDEWPSQLParser p, int id) {
        super(p, id);
    }


}
