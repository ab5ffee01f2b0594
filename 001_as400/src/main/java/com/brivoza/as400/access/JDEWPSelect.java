package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Parse tree node for a single SELECT. It gathers table and column information, and it can add
 * business unit security conditions to the output.
 */
class JDEWPSelect extends SimpleNode
{

    JDEWPSelect(int id)
    {
        super(id);
    }

    JDEWPSelect(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }

    void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException
    {
        super.formatNodeBefore(conn);
    }
    void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer sb) throws SQLException
    {
        super.formatNodeAfter(conn, sb);
    }
    
    /**
     * Gathers the necessary information from the child nodes of the select.
     * @param conn
     * @throws SQLException
     */
    void retrieveSelectNodeInfo(JDEWJDBCConnection conn) throws SQLException
    {
    	JDEWPPrimaryStatement ps = getJDEPrimaryParent();
    	
    	// Children are walked from last to first. If a WHERE clause exists, its flag is therefore
    	// set before formatting looks at it.
    	for (int i = children.length-1; i >= 0; i--)
        {
    		SimpleNode cn = children[i];
    		switch (cn.id)
    		{
    			case JDEWPSQLParserTreeConstants.JJTSELECTLIST:
        			JDEWPSelectList sl = (JDEWPSelectList)cn;

        			// Every select of a set sizes its own items; the result column array is
        			// created only once, so a later select cannot resize a list that is already set.
        			int columnCount = sl.countResultColumns();
        			if(ps.getRsColumns() == null)
        			{
        				// Create a master list of the columns from the select list
        				ps.setRsColumns(new JDEWPNodeColumnSpec[columnCount]);
        			}
    				break;
    				
    			case JDEWPSQLParserTreeConstants.JJTFROMCLAUSE:
        			JDEWPFromClause fc = (JDEWPFromClause)cn;
        			fc.retrieveNodeTableInfo(conn);

        			// Field names are stored uppercase and trimmed. When several tables share a
        			// field name, the first table in order wins.
        			ps.hashFieldTableSpec = new Hashtable<>(ps.sumTableColumnCnt);
        			for(int tableIndex=0; tableIndex < ps.getNumTables(); tableIndex++)
        			{
        				int maxcols = ps.tableSpecArray[tableIndex].getNUM_FIELDS();
        				for(int tc=0; tc < maxcols; tc++)
        				{
        					// Get the default column spec
        					JDEWSpecTableColumn colSpec = ps.tableSpecArray[tableIndex].getColumnSpec(conn, tc);
        					String fldName = colSpec.getFormattedObjectName(conn.getProperties().getChosenColumnNomenclature());
        					if(!ps.hashFieldTableSpec.containsKey(fldName.toUpperCase().trim()))
        						ps.hashFieldTableSpec.put(fldName.toUpperCase().trim(), ps.tableSpecArray[tableIndex]);
        				}
        			}
    				break;
    			
    			case JDEWPSQLParserTreeConstants.JJTWHERECLAUSE:
                    ps.setBusWhereExists(true);
    				break;
    				
    			case JDEWPSQLParserTreeConstants.JJTHAVINGCLAUSE:
                case JDEWPSQLParserTreeConstants.JJTGROUPBYCLAUSE:
    				break;
                    
    			default:
    				// Any child other than a select list, FROM, WHERE, GROUP BY or HAVING clause
    				// is rejected.
    				throwSqlParsingError(cn);
    		}
        }
    }
    
    void formatChildBefore(JDEWJDBCConnection conn, StringBuffer sb, int child) throws SQLException
    {
        super.formatChildBefore(conn, sb, child);
    }
    
    void formatChildAfter(JDEWJDBCConnection conn, StringBuffer sb, int child) throws SQLException
    {
    	JDEWPPrimaryStatement ps = getJDEPrimaryParent();
    	 
    	// If we need to tack on user security and there isn't already a where clause then we must append it onto the from clause
    	if (this.children[child].id == JDEWPSQLParserTreeConstants.JJTFROMCLAUSE && 
    			((child+1 == children.length) || 
    			 (this.children[child+1].id != JDEWPSQLParserTreeConstants.JJTWHERECLAUSE)) && 
    			 (ps.isJDESql() && !ps.isBusWhereExists()))
    	{
	        StringBuffer sqlWhere = new StringBuffer();
	        for(int i = 0; i < ps.getNumTables(); i++)
    		{
	        	JDEWSpecTable ts = ps.tableSpecArray[i];
					
	        	String corrName = ( ps.tableAliasArray[i] == null ? "" : ps.tableAliasArray[i]);
				if(ts.isJDEObject() && ts.isObjFound())
				{
	            	if (conn.isUserBUSecActive())
	            	{
	           			StringBuffer tblsql = ps.tableSpecArray[i].getUserBUSecClause(conn, corrName);
	           			if(tblsql.length() > 0)
	           			{
	           				// The conditions for each table are joined as "(a) AND (b)". The
	           				// opening and closing parens are added at lines 841 and 842.
	           				if (sqlWhere.length() > 0)
	           				{
	           					sqlWhere.append(")\n AND ( ");
	           				}
	                		sqlWhere.append(tblsql);
	            		}
	            	}
				}
    		}
	        // If no table yields a security clause, no WHERE is added at all.
	        if(sqlWhere.length() > 0)
	        {
	        	sqlWhere.insert(0, " \nWHERE ( ");
	        	sqlWhere.append(") ");
	        	
        		sb.append(sqlWhere);
	        }
    	}

        super.formatChildAfter(conn, sb, child);
    }

    /**
     * Get the selectList if the first child node is a select list node.
     *
     * @return SelectList Node or null if it isn't the first node
     */
    JDEWPSelectList getSelectListNode()
    {
        // This assumes at least one child exists, so a select with no children would fail here.
        if (this.children[0].id == JDEWPSQLParserTreeConstants.JJTSELECTLIST)
        return (JDEWPSelectList) this.children[0];
        else
        return null;
    }
}
