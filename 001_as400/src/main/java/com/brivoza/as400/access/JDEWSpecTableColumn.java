package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The JDEWSpecTableColumn class represents a DataBase Column  metadata for a table.
 *
 * @see JDEWSpecTable
 *
 */


public class JDEWSpecTableColumn extends JDEWSpecDBObject implements JDEWSpecDescribable  {

  private static final int BIGINT       = 1;
  private static final int BINARY       = 2;
  private static final int BLOB         = 3;
  private static final int CHAR         = 4;
  private static final int CLOB         = 5;
  private static final int DATALINK     = 6;
  private static final int DATE         = 7;
  private static final int DBCLOB       = 8;
  private static final int DECIMAL      = 9;
  private static final int DISTINCT     = 10;
  private static final int DOUBLE       = 11;
  private static final int FLOAT        = 12;
  private static final int GRAPHIC      = 13;
  private static final int INTEGER      = 14;
  private static final int NUMERIC      = 15;
  private static final int REAL         = 16;
  private static final int ROWID        = 17;
  private static final int SMALLINT     = 18;
  private static final int TIME         = 19;
  private static final int TIMESTAMP    = 20;
  private static final int TIMESTMP     = 21;
  private static final int VARBINARY    = 22;
  private static final int VARCHAR      = 23;
  private static final int VARG         = 24;
  private static final int VARGRAPHIC   = 25;

  /**
   * The order of this array fixes the type constants: entry i maps to code i+1, so "BIGINT" is 1
   * and "VARGRAPHIC" is 25. Any insertion must renumber the constants to match.
   */
  private static final String[] typeImage = {
    "BIGINT","BINARY","BLOB","CHAR","CLOB","DATALINK","DATE","DBCLOB",
    "DECIMAL","DISTINCT","DOUBLE","FLOAT",
    "GRAPHIC","INTEGER","NUMERIC","REAL",
    "ROWID","SMALLINT","TIME","TIMESTAMP",
    "TIMESTMP","VARBINARY","VARCHAR","VARG",
    "VARGRAPHIC"};

  private static final HashMap<String,Integer>  typeList =
      new HashMap<String,Integer>(JDEWSpecTableColumn.typeImage.length);
  static {
    // The lookup is filled once at class load and only read afterwards.
    for (int i=0; i<typeImage.length; i++)
      typeList.put(JDEWSpecTableColumn.typeImage[i], new Integer(i+1));
  }

    private JDEWSpecTable parent;

    private String tableName;
   private String columnName;
    private String columnDescription;
    private int  ordinal;
    private int  type;
    private int  length;
    private int  precision;
    private int  scale;

    private JDEWSpecDataDict ddSpec;
    private boolean doesDDMatch = false;
    private String reffld;
    private HashMap<String,String> nameList = new HashMap<String,String>(10);

  /**
   * This constructor is passed the current row of the
   * column spec table query.
   * The call to get the data descriptions is not within constructor.
   *
   * @param rs parent recordSet of databaseMetadata
   * @param tblSpec parent table
   * @exception SQLException
   */

  JDEWSpecTableColumn(ResultSet rs, JDEWSpecTable tblSpec) throws SQLException {
    // parent must be set before setColumnName, which reads parent.isJDEObject().
    parent = tblSpec;
    // The table name must be set before the column name, because setColumnName tests it with
    // startsWith.
    setTableName(rs.getString("TBNAME"));
    setColumnName	(rs.getString("NAME"));
    // The description is read by position, as column 4 of the query, not by name.
    setColumnDescription(rs.getString(4));
    setOrdinal(rs.getInt("COLNO"));
    setType(rs.getString("COLTYPE"));
    setLength(rs.getInt("LENGTH"));
    setPrecision(rs.getInt("PRECISION"));
    setScale(rs.getInt("SCALE"));
  }


  /**
   * Get the formatted nomenclature for the column object
   *@return the column name formatted for the nomenclature
   */
	@Override
	  public String getFormattedObjectName(JDEWNomenclature nomenclature) {
		  String nomObjName = null;
		  if ( !nameList.containsKey(nomenclature.getName()) ) {
        if ( nomenclature.isDefault() )   nomObjName = getObjectTrueName();
        else     nomObjName = nomenclature.getFormattedColumnName(
                 getObjectName_Padded(), getColumnDescription(),
                  getTableName(), getDdCode(),
                  getDdAlphaDescription(), getDdRowDescription(), getDdRowDescriptionOvr(),
                  getDdColumnHeader(), getDdColumnHeaderOvr() );
        // This is a plain HashMap, unlike the table's ConcurrentHashMap, so concurrent formatting
        // of one column is not guarded.
        nameList.put(nomenclature.getName(), nomObjName);
		  }
		  return nameList.get(nomenclature.getName());
	  }


  /**
   * Add the column name for the JDEWSpecTableColumn
   * @param name of the column
   */
  private void setColumnName(String name) {
    columnName = name.trim();
    if (parent.isJDEObject()) {
      // In JDE tables the reference field drops the 2-character column prefix, so "ABAN8" gives
      // "AN8"; F98FRF* tables keep the whole name. A name shorter than 2 characters throws.
      if (tableName.startsWith("F98FRF"))
          setReffld(columnName);
      else
          setReffld(columnName.substring(2));
    }
  }

  /**
   * Get the name of the JDEWSpecTableColumn
   * @return the columnName
   */
  public String getColumnName() {
    return columnName;
  }

  /**
   * Set the column description for the JDEWSpecTableColumn
   * @param ffdColumnDescription the column description
   */
  private void setColumnDescription(String ffdColumnDescription) {
    columnDescription = ffdColumnDescription;
  }

  /**
   * Get the column description for the JDEWSpecTableColumn
   * @return the column description, or the column name if blank
   */
  public String getColumnDescription() {
    if ( columnDescription != null && columnDescription.trim().length() >  0 )
        return columnDescription;
    else
      return getColumnName();
  }

  /**
   * Set the table name for the JDEWSpecTableColumn
   * @param ffdTableName the table name
   */
  private void setTableName(String ffdTableName) {
    tableName = ffdTableName;
  }

  /**
   * Get the table name for the JDEWSpecTableColumn
   * @return the table name
   */
  public String getTableName() {
    return tableName;
  }

    /**
     * Set the data dictionary object for the JDEWSpecTableColumn
     * @param ddspec the data dictionary object for the column
     */

    void setDdSpec (JDEWSpecDataDict ddspec) {
        ddSpec = ddspec;
        setDoesDDMatch();
    }

    public JDEWSpecDataDict getDdSpec () {
      // A data dictionary entry that was not found is reported as null, the same as having none.
      if ( ddSpec != null && ddSpec.isFound() )
        return ddSpec;
      else
         return null;
    }

  /**
   * Get the True ColumnName
   * @return the column name
   */
  @Override
  public String getObjectTrueName() {
    return getColumnName();
  }


  /**
   * Key for the table column
   *@return the column name
   */
  @Override
  public String getObjectKey() {
   return (getObjectTrueName());
  }



  /**
   * Set the ordinal for this JDEWSpecTableColumn
   * @param ordinal the column ordinal number
   */
  private void setOrdinal(int ordinal) {
    this.ordinal = ordinal;
  }

  /**
   * Get the ordinal for this JDEWSpecTableColumn
   * @return the column ordinal
   */
  public int getOrdinal() {
    return ordinal;
  }


    /**
     * Store the refence field(i.e. FROM field) for this column
     * For tables starting with F98FRF, ref field is same as column name
     * @param reffld the reference field
     */
    private void setReffld(String reffld) {
      this.reffld = reffld.trim();
    }


    /**
     * Return the refence field(i.e. FROM field) for this column
     * For tables starting with F98FRF, ref field is same as column name
     * @return the reference field(i.e. FROM field) for this column
     */
    public String getReffld() {
      return reffld;
    }


    public String getDdAlphaDescription () {
        return( ddSpec == null ? null : ddSpec.getAlphaDescription() );
    }

    public String getDdAlphaDescriptionOvr () {
        // The overrides are keyed by the parent table's reporting system code.
        return( ddSpec == null ? null : ddSpec.getAlphaDescriptionOvr( getTableSyr()) );
    }


    public String getDdRowDescription () {
        return( ddSpec == null ? null : ddSpec.getRowDescription() );
    }


    public String getDdRowDescriptionOvr () {
        return( ddSpec == null ? null : ddSpec.getRowDescriptionOvr( getTableSyr()) );
    }

    public String getDdColumnHeader () {
        return( ddSpec == null ? null : ddSpec.getColumnHeader() );
    }

    public String getDdColumnHeaderOvr () {
        return( ddSpec == null ? null : ddSpec.getColumnHeaderOvr( getTableSyr()) );
    }

    public String getDdCode () {
        // Without a dictionary entry the code is "" rather than null, unlike the other dd getters.
        return( ddSpec == null ? "" : ddSpec.getFRDTAI() );
    }


    /*
     * Implementation of JDEWSpecDescribable; nothing to load for a column
     */
    @Override
    public void loadDetail(JDEWJDBCConnection jdewConn ) {
    }

    private String getTableSyr() {
        return( getParent().getSvrReportingSystemCode() );
    }

      public JDEWSpecTable getParent() {
        return parent;
    }

   /**
     * Set the precision for this JDEWSpecTableColumn
     * @param precision of the  column
     */
    void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * Get the precision for this JDEWSpecTableColumn
     *@return the column precision
     */
    public int getPrecision() {
        return precision;
    }


    /**
     * Set the scale for this JDEWSpecTableColumn
     * @param scale of the column
     */
    void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Get the scale for this JDEWSpecTableColumn
     *@return the column scale
     */
    public int getScale() {
        return scale;
    }

    /**
     * The mappings will be based on the abbreviated DATABASE column types
     */
  void setType(String typeName) {
    // Unknown type names map to 0, which matches no case in setDoesDDMatch or isNumeric.
    Integer temp = typeList.get(typeName.trim());

    if ( temp == null )
      type = 0;
    else
      type  = temp.intValue();
  }


    /**
     * Return the type for this column
     * @return the column type
     */
    private int getType() {
        return type;
    }

    /**
     * Compares DB2 and JDE reported types
     *
     */
    private void setDoesDDMatch() {
        // Called from setDdSpec, so length, precision, scale and type must already be set by the
        // constructor.
        if ( ddSpec == null || !ddSpec.isFound() ) {
            setDoesDDMatch(false);
        }
        else {
            switch ( getType() ) {
                // Binary types compare precision with the dictionary size, while character and
                // packed types compare length.
                case BINARY:
                case INTEGER:
                case SMALLINT:
                case VARBINARY:
                  if ( ddSpec.getFRDTAT().equalsIgnoreCase("B") &&
                        getPrecision() == ddSpec.getFRDTAS() &&
                        getScale() == ddSpec.getFRDTAD() )
                        setDoesDDMatch(true);
                  else
                    setDoesDDMatch(false);
                    break;
                case CHAR:
                case VARCHAR:
                  // "A" and "O" dictionary types both count as character.
                  if ( (ddSpec.getFRDTAT().equalsIgnoreCase("A") ||
                        ddSpec.getFRDTAT().equalsIgnoreCase("O"))&&
                        getLength() == ddSpec.getFRDTAS() )
                        setDoesDDMatch(true);
                    else
                        setDoesDDMatch(false);
                  break;
                case DECIMAL:
                  if ( ddSpec.getFRDTAT().equalsIgnoreCase("P") &&
                        getLength() == ddSpec.getFRDTAS() &&
                        getScale() == ddSpec.getFRDTAD() )
                        setDoesDDMatch(true);
                    else
                        setDoesDDMatch(false);
                    break;
                case NUMERIC:
                  if ( ddSpec.getFRDTAT().equalsIgnoreCase("S") &&
                        getLength() == ddSpec.getFRDTAS() &&
                        getScale() == ddSpec.getFRDTAD() )
                        setDoesDDMatch(true);
                    else
                        setDoesDDMatch(false);
                  break;
                default:
                    setDoesDDMatch(false);
            }
        }
    }

    /**
     * Returns whether data dictionary specs matched db2 specs
     *
     * @return false - data dictionary does not match, use db2 specs.
     *         true  - data dictionary does match, use ddspec.
     */
    public boolean doesDDMatch() {
     return doesDDMatch;
    }

    /**
     * Setsif data dictionary specs matched db2 specs
     */
     private void setDoesDDMatch(boolean doesDDMatch) {
         this.doesDDMatch = doesDDMatch;
     }

    /**
     * Set the LENGTH for this JDEWSpecTableColumn
     * @param length returned from jdbc metadata
     *
     */
  void setLength(int length) {
    this.length = length;
  }

  /**
   * Get the LENGTH for this JDEWSpecTableColumn
   *@return the column length
   */
  public int getLength() {
    return length;
  }


    public boolean isNumeric() {
    switch ( getType() ) {
      case BIGINT:
      case BINARY:
      case DECIMAL:
      case DOUBLE:
      case FLOAT:
      case INTEGER:
      case NUMERIC:
      case REAL:
      case SMALLINT:
      case VARBINARY:
              return true;

        default:
           return false;
    }
  }




  /**
   * Pad the True ColumnName - left justify so it is 10 chars
   * @return padded name of table column object
   */
  public String getObjectName_Padded() {
    String columnName_padded = columnName;
    // Names shorter than 10 characters are padded to 10 characters with trailing spaces.
    if (columnName.length() < 10)
      columnName_padded = padRight (columnName, 10);
    return columnName_padded;
  }

}
