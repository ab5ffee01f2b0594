/*
 * Join-type node; both constructors only forward to SimpleNode.
 */
package com.brivoza.as400.access;

class JDEWPJoinType extends SimpleNode {
    JDEWPJoinType(int id) {
        super(id);
    }
    JDEWPJoinType(JDEWPSQLParser p, int id) {
        super(p, id);
    }    
}
