package com.brivoza.as400.access;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A simple wrapper class that adjusts the parameter meta data from the DD
 * for this meta data object, e.g. for date fields.
 * @see java.sql.ParameterMetaData
 */
public class JDEWJDBCParameterMetaData implements ParameterMetaData
{
	/**
	 * Every call not overridden for date items is passed straight to this wrapped metadata object.
	 */
	private ParameterMetaData myParameterMetaData;
	/**
	 * Kept from the constructor but never read by any method of this class.
	 */
	private int dfid = -1;
	/**
	 * Indexed from 0 while JDBC parameter numbers start at 1, so entry column-1 describes
	 * parameter column.
	 */
	private JDEWPNodeColumnSpec[] rsColumns = null;
	
/**
 * The spec array and the wrapped metadata must describe the same parameters in the same order, or
 * the overrides land on the wrong parameter.
 */
JDEWJDBCParameterMetaData(JDEWPNodeColumnSpec[] colSpec, ParameterMetaData pmd, int dfid){
	rsColumns = colSpec;
	myParameterMetaData = pmd;
	this.dfid = dfid;
}

/**
 * holds the architected duplicated code of getting the metadata
 * @param column
 * @return JDEWPNodeColumnSpec
 */
JDEWPNodeColumnSpec getMappedColumnSpec(int column) throws SQLException {
	// A column below 1 or past the array length throws ArrayIndexOutOfBoundsException rather than
	// SQLException; a null entry makes callers fall back to the wrapped metadata.
	return rsColumns[column-1];
}

/**
 * @see java.sql.ParameterMetaData#getParameterClassName(int)
 */
public String getParameterClassName(int column) throws SQLException
{
	/**
	 * Fix up for class name only if we have JDE meta data and 
	 * flag it as a date if it is one.
	 */
	if(getMappedColumnSpec(column) != null && getMappedColumnSpec(column).getColSpec() != null){
		// Overrides apply only when a data dictionary item exists and matches the column;
		// otherwise the wrapped class name stands.
		if(getMappedColumnSpec(column).getColSpec().getDdSpec() != null){
			if(getMappedColumnSpec(column).getColSpec().doesDDMatch()){
				JDEWSpecDataDict dditem = getMappedColumnSpec(column).getColSpec().getDdSpec();
				if(dditem.isDATEW()){
					return "java.sql.Date";
				}
			}
		}
	}

	// Reached for every non-date parameter and for any parameter without matching dictionary data.
	return myParameterMetaData.getParameterClassName(column);
}

/**
 * @see java.sql.ParameterMetaData#getParameterCount()
 */
public int getParameterCount() throws SQLException
{
	// The count always comes from the wrapped metadata, even when the spec array is shorter or
	// longer.
	return myParameterMetaData.getParameterCount();
}

/**
 * @see java.sql.ParameterMetaData#getParameterMode(int)
 */
public int getParameterMode(int column) throws SQLException
{
	return myParameterMetaData.getParameterMode(column);
}

/**
 * @see java.sql.ParameterMetaData#getParameterType(int)
 */
public int getParameterType(int column) throws SQLException
{
	/**
	 * Fix up for DATE columns here so it isnt a timestamp
	 */

	if(getMappedColumnSpec(column) != null && getMappedColumnSpec(column).getColSpec() != null){
		// Date items report Types.DATE so callers bind a date instead of the type the wrapped
		// metadata gives.
		if(getMappedColumnSpec(column).getColSpec().getDdSpec() != null){
			if(getMappedColumnSpec(column).getColSpec().doesDDMatch()){
				JDEWSpecDataDict dditem = getMappedColumnSpec(column).getColSpec().getDdSpec();
				if(dditem.isDATEW()){
					return Types.DATE;
				}
			}
		}
	}

	// Reached for every non-date parameter and for any parameter without matching dictionary data.
	return myParameterMetaData.getParameterType(column);
}

/**
 * @see java.sql.ParameterMetaData#getParameterTypeName(int)
 */
public String getParameterTypeName(int column) throws SQLException
{
	/**
	 * Fix up for DATE columns here so it isnt a timestamp
	 */
	if(getMappedColumnSpec(column) != null && getMappedColumnSpec(column).getColSpec() != null){
		if(getMappedColumnSpec(column).getColSpec().getDdSpec() != null){
			if(getMappedColumnSpec(column).getColSpec().doesDDMatch()){
				JDEWSpecDataDict dditem = getMappedColumnSpec(column).getColSpec().getDdSpec();
				if(dditem.isDATEW()){
					// Kept in step with getParameterType and getParameterClassName so all three
					// report a date for the same parameters.
					return "DATE";
				}
			}
		}
	}

	return myParameterMetaData.getParameterTypeName(column);
}

/**
 * @see java.sql.ParameterMetaData#getPrecision(int)
 */
public int getPrecision(int column) throws SQLException
{
	/**
	 * Fix up for DATE columns here
	 */
	if(getMappedColumnSpec(column) != null && getMappedColumnSpec(column).getColSpec() != null){
		if(getMappedColumnSpec(column).getColSpec().getDdSpec() != null){
			if(getMappedColumnSpec(column).getColSpec().doesDDMatch()){
				JDEWSpecDataDict dditem = getMappedColumnSpec(column).getColSpec().getDdSpec();
				if(dditem.isDATEW()){
					// Ten is the length of a date written as yyyy-mm-dd, for example 2024-01-31.
					return 10;
				}
				// For non-date items with a positive scale offset, precision is the total digit
				// count reported by the wrapped metadata, not the scale.
				if(dditem.getScaleOffset() > 0){
					// Precision stays the full digit count, so integer digits are precision minus
					// scale.
					return myParameterMetaData.getPrecision(column);
				}
			}
		}
	}

	return myParameterMetaData.getPrecision(column);
}

/**
 * @see java.sql.ParameterMetaData#getScale(int)
 */
public int getScale(int column) throws SQLException
{
	/**
	 * Fix up for DATE columns here
	 */
	if(getMappedColumnSpec(column) != null && getMappedColumnSpec(column).getColSpec() != null){
		if(getMappedColumnSpec(column).getColSpec().getDdSpec() != null){
			if(getMappedColumnSpec(column).getColSpec().doesDDMatch()){
				JDEWSpecDataDict dditem = getMappedColumnSpec(column).getColSpec().getDdSpec();
				if(dditem.isDATEW()){
					// Dates carry no fractional digits, so scale is zero.
					return 0;
				}
				// Same condition as in getPrecision; a change to one usually needs the
				// same change to the other.
				if(dditem.getScaleOffset() > 0){
					return dditem.getScale();
				}
			}
		}
	}

	return myParameterMetaData.getScale(column);
}

/**
 * @see java.sql.ParameterMetaData#isNullable(int)
 */
public int isNullable(int column) throws SQLException
{
	/**
	 * Fix up for DATE columns here so it looks nullable
	 */
	if(getMappedColumnSpec(column) != null && getMappedColumnSpec(column).getColSpec() != null){
		if(getMappedColumnSpec(column).getColSpec().getDdSpec() != null){
			if(getMappedColumnSpec(column).getColSpec().doesDDMatch()){
				JDEWSpecDataDict dditem = getMappedColumnSpec(column).getColSpec().getDdSpec();
				if(dditem.isDATEW()){
					// 1 is ParameterMetaData.parameterNullable, so date items always report as
					// accepting null.
					return 1;
				}
			}
		}
	}

	return myParameterMetaData.isNullable(column);
}

/**
 * @see java.sql.ParameterMetaData#isSigned(int)
 */
public boolean isSigned(int column) throws SQLException
{
	/**
	 * Fix the DATE so it isnt signed
	 */
	if(getMappedColumnSpec(column) != null && getMappedColumnSpec(column).getColSpec() != null){
		if(getMappedColumnSpec(column).getColSpec().getDdSpec() != null){
			if(getMappedColumnSpec(column).getColSpec().doesDDMatch()){
				JDEWSpecDataDict dditem = getMappedColumnSpec(column).getColSpec().getDdSpec();
				// Date items never report as signed, whatever the wrapped metadata says.
				if(dditem.isDATEW()){
					return false;
				}
			}
		}
	}

	return myParameterMetaData.isSigned(column);
}

/**
 * Never reports a wrapped interface, so callers cannot reach the wrapped metadata through the JDBC
 * wrapper methods.
 */
public boolean isWrapperFor(Class<?> iface) {
	return false;
}

/**
 * Always returns null rather than throwing, so callers must check the result.
 */
public <T> T unwrap(Class<T> iface) throws SQLException {
	return null;
}




}
