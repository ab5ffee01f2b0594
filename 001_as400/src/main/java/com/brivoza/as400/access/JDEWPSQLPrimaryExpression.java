package com.brivoza.as400.access;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Parse tree node for a literal or other primary value, reformatted to match the data dictionary
 * type of the column it is compared with or assigned to.
 */
class JDEWPSQLPrimaryExpression extends SimpleNode
{

    JDEWPSQLPrimaryExpression(int id)
    {
        super(id);
    }

    JDEWPSQLPrimaryExpression(JDEWPSQLParser p, int id)
    {
        super(p, id);
    }

    // Special version of format primary expression tokens we call after we've done our data dictionary/default data
    // formatting. 
    void formatPrimaryExpressionValue(JDEWJDBCConnection conn, JDEWPNodeColumnSpec nodeSpec) throws SQLException
    {
    	// The value is the node's token text, trimmed, and it is read before any token images are
    	// replaced.
    	String value = formatTokens(true).trim();
    	
        // A value can only be formatted against a known column, so a missing column spec or column
        // name is treated as a parse error.
        if (nodeSpec == null || nodeSpec.getColumnString() == null || value == null)
            throwSqlParsingError(this);
        
        JDEWSpecDataDict ddspec = nodeSpec.getColSpec().getDdSpec();
        if(ddspec != null)
        {
        	// Date columns are converted to the target date format. Other columns are scaled as
        	// numbers, unless their type code is "A" or "O".
        	if(ddspec.isDATEW())
        		formatAsDate(conn, nodeSpec);
        	else
        	{
        		String fdrdat = ddspec.getFRDTAT();
        		
        		if(fdrdat.equalsIgnoreCase("A") || fdrdat.equalsIgnoreCase("O"))
                {
        			// Do Nothing
                }
        		else
        		{
            		// Do not adjust "0"
        			if (value.matches("[0.]*"))
        				return;
        			
                    formatAsNumber(nodeSpec);
        		}
        	}
        }
    }

    /**
     * Scales a numeric value by the data dictionary scale offset and replaces the token image with the
     * resulting whole number.
     * 
     * @param nodeSpec
     */
    private void formatAsNumber(JDEWPNodeColumnSpec nodeSpec)
    {
        if (nodeSpec != null)
        {
            JDEWSpecTableColumn colSpec = nodeSpec.getColSpec();

            if (colSpec != null && colSpec.doesDDMatch())
            {
                JDEWSpecDataDict ddSpec = colSpec.getDdSpec();
                {
                    // Alphanumeric values are not scaled.
                    if (ddSpec.getFRDTAT().equalsIgnoreCase("A") || ddSpec.getFRDTAT().equalsIgnoreCase("O"))
                    {
                        return;
                    }
                }

                // The scale offset shifts the decimal point into an implied-decimal whole number,
                // for example "12.34" with offset 2 becomes 1234.
                int scaleOffset = ddSpec.getScaleOffset();

                String strval = formatTokens(true);
                // A comma used as a decimal separator is turned into a dot so that BigDecimal can
                // parse it.
                strval = strval.replaceAll(",", ".");
                if (scaleOffset > 0)
                {
                    try
                    {
                        BigDecimal dv = new BigDecimal(strval.trim());
                        dv = dv.movePointRight(scaleOffset);
                        // longValue truncates toward zero, so digits beyond the scale offset are
                        // dropped rather than rounded.
                        Long lv = dv.longValue();
                        // Only the last token's image is replaced, so the scaled number is emitted
                        // in place of the value's original text.
                        this.lastToken.newImage = lv.toString();
                    }
                    catch (NumberFormatException e)
                    {
                        String msg = "JDEWPSQLPrimaryExpression: ERROR - Invalid numeric value (" + strval + ")"
                                + "associated with " + nodeSpec.getColumnString() + ".";
                        throw new NumberFormatException(msg);
                    }

                }
            }
        }
    }

    /* 
    * 
    * Converts the primary expression to the JDE date format of the target column.
    * 
    *   
    */
    private void formatAsDate(JDEWJDBCConnection conn, JDEWPNodeColumnSpec nodeSpec) throws SQLException
    {
        // When the first token is of kind 138, the date is written as the number 0.
        if (this.firstToken.kind == JDEWPSQLParserConstants.K_NULL)
        {
            // Special case: replace the token with a pure number.
            this.firstToken.newImage = "0";
            return;
        }
        int jdeCYR = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getCenturyYear();
        int fromFormatID = conn.getSystem().getJDBCDateFormatID();
        String fromSep = conn.getJDBCDateSeparator();
        
        // Ensure a proper default this may be a number formatted as A or it could ben a user error. Either way, try to protect.
        boolean isFromDateNumeric = false; // always assume String/Char data to start with
        // A token of kind 263 marks the source date as numeric, while every other kind is parsed
        // as character data.
        if (this.firstToken.kind == JDEWPSQLParserConstants.S_NUMBER)
            isFromDateNumeric = true;
        
        int toFormatID = conn.getSystem().getJDEUserDateFormatID();
        String toSep = conn.getJDEUserDateSeparator();
        boolean isToDateNumeric = nodeSpec.getColSpec().isNumeric();
        
        // When the column matches its data dictionary entry, the target format is always 9 with no
        // separator, overriding the user's date format.
        if (nodeSpec.getColSpec().doesDDMatch())
        {
        	toFormatID = 9;
        	toSep = "";
        }

        JDEWDateFormatter dt = new JDEWDateFormatter(fromFormatID, fromSep, isFromDateNumeric, toFormatID, toSep,
                                                     isToDateNumeric, jdeCYR, nodeSpec.getColumnString());
        String fromString = formatTokens(true).trim();

        String datevalue;
        if (isToDateNumeric)
            datevalue = dt.getStringDate(fromString);
        else
            datevalue = dt.getQuotedStringDate(fromString);

        // The leading space keeps the new date from running into the preceding token in the
        // output.
        this.lastToken.newImage = " " + datevalue;
    }

    
}
