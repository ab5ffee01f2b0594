/*
 * Holds the column specs of a result as an array filled through a cursor. setRsColumns installs
 * the array and records its length as the column count, and setRsColumnsEntry stores specs at the
 * cursor position, so callers reset the cursor before filling.
 */
package com.brivoza.as400.access;

/**
 * Parser node (column) array. 
 */
class JDEWPNodeArray extends SimpleNode  {

	private int rsNumColumns    = 0;    
	private int currentColID     = 0;
	
	
	private JDEWPNodeColumnSpec rsColumns[]	= null;
	
    JDEWPNodeArray(int id) {
        super(id); 
    }
        
    JDEWPNodeArray(JDEWPSQLParser p, int id) {
        super(p, id);
    }

	JDEWPNodeColumnSpec[] getRsColumns() {
		return rsColumns;
	}
    
    /**
     * The array must not be null, because its length is read at once; the column count follows the
     * new array until setRsNumColumns changes it.
     */
    void setRsColumns(JDEWPNodeColumnSpec[] rsColumns) {
        this.rsColumns = rsColumns;
		rsNumColumns    = rsColumns.length;
	}
    
    /**
     * A slot that is already filled is kept, and the new spec is dropped, yet the cursor still
     * advances when autoIncrement is true. The cursor must stay below the array length, or the
     * lookup throws.
     */
    void setRsColumnsEntry(JDEWPNodeColumnSpec rsColumn, boolean autoIncrement) {

		if(rsColumns[currentColID]==null){
			// The spec records its own slot, so it can later be found by index.
			rsColumn.setColumnSpecIndex(currentColID);
			rsColumns[rsColumn.getColumnSpecIndex()] = rsColumn;
        }

        if(autoIncrement){
            incCurrentColID(1);
        }
	}

	int getCurrentColID() {
		return currentColID;
	}
    
    void setCurrentColID(int currentColID) {
        this.currentColID = currentColID;
	}
    
    void incCurrentColID(int count) {
        this.currentColID += count;
    }

	void setRsNumColumns(int rsNumColumns) {
		this.rsNumColumns = rsNumColumns;
	}

	int getRsNumColumns() {
		return this.rsNumColumns;
	}

	
	
}
