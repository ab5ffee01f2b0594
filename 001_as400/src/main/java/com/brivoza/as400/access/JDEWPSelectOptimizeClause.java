package com.brivoza.as400.access;

/**
 * Parse-tree node for a select optimize clause; it keeps no state and adds no formatting.
 */
class JDEWPSelectOptimizeClause extends SimpleNode {

    JDEWPSelectOptimizeClause(int id) {
        super(id);
    }

    JDEWPSelectOptimizeClause(JDEWPSQLParser p, int id) {
        super(p, id);
    }

}
