package com.brivoza.as400.access;

/**
 * Parser function call clause node.
 */
class JDEWPFunctionCall extends SimpleNode { 

    /**
     * Created with only a node id and no owning parser; the class adds nothing to SimpleNode.
     */
    JDEWPFunctionCall(int id) {
        super(id);
    }
    JDEWPFunctionCall(JDEWPSQLParser p, int id) {
        super(p, id);
    }
   

}
