/*
 * Only forwards the node id, and optionally the parser, to SimpleNode through its two
 * constructors.
 */
package com.brivoza.as400.access;

/**
 * Parser function argument list node.
 */
class JDEWPFunctionArgumentList extends SimpleNode { 

    JDEWPFunctionArgumentList(int id) {
        super(id);
    }
    JDEWPFunctionArgumentList(JDEWPSQLParser p, int id) {
        super(p, id);
    }
   

}
