/*
 * Identifier node with no members beyond the two SimpleNode constructors.
 */
package com.brivoza.as400.access;

class JDEWPID extends SimpleNode {
	
    JDEWPID(int id) {
        super(id);
    }
    JDEWPID(JDEWPSQLParser p, int id) {
        super(p, id);
    }
        
}
