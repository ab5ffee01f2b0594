/*
 * Carries just the two SimpleNode constructors and nothing else.
 */
package com.brivoza.as400.access;

class JDEWPLOBAllocation extends SimpleNode { 

    JDEWPLOBAllocation(int id) {
        super(id);
    }
    JDEWPLOBAllocation(JDEWPSQLParser p, int id) {
        super(p, id);
    }  
    
}
