/*
 * Has only two public constructors, each delegating to SimpleNode unchanged.
 */
package com.brivoza.as400.access;

class JDEWPLabeledDuration extends SimpleNode {
	
    public JDEWPLabeledDuration(int id) {
        super(id);
    }

    public JDEWPLabeledDuration(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
