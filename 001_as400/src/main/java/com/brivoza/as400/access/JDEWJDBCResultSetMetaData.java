/*
 * Wraps a driver's ResultSetMetaData and answers some column questions from per-column parse
 * specs, passing every other question to the wrapped metadata. When the object does not describe
 * database metadata, the name, label, schema, table, currency and writability lookups first check
 * specList[columnIndex - 1], so column 1 maps to element 0. A null array or a null element falls
 * back to the wrapped answer. Name and label prefer a spec's alias string, then its column string,
 * unless the connection's isDefColNomenclature is set. Writability combines the spec's updateable
 * flag with the wrapped answer, so a spec can only narrow what the driver reports.
 */
package com.brivoza.as400.access;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JDEWJDBCResultSetMetaData extends JDEWJDBCObject implements ResultSetMetaData
{
     /**
      * Every method that is not overridden delegates here, and it is also the fallback whenever no
      * spec applies to a column.
      */
     private ResultSetMetaData myMetadata;
     /**
      * Holds one entry per result column, indexed by columnIndex - 1; a null element means that
      * column has no override.
      */
     JDEWPNodeColumnSpec[] specList;
     /**
      * When true, every override in this class is skipped and the wrapped metadata answers all
      * questions.
      */
     private boolean isDatabaseMetadata = false;
     /**
      * Supplies isDefColNomenclature, which turns off alias and column-string naming in
      * getColumnLabel and getColumnName.
      */
     private JDEWJDBCProperties connProperties;
     private int datefmt;

     JDEWJDBCResultSetMetaData(JDEWPNodeColumnSpec[] specList,
          JDEWJDBCProperties props,
          ResultSetMetaData metadata,
          boolean describesDatabaseMetaData,
          int datefmt) throws SQLException
     {
          this.datefmt = datefmt;

          myMetadata = metadata;
          isDatabaseMetadata = describesDatabaseMetaData;
          // An empty list is kept as no list, so every lookup falls back to the wrapped metadata.
          this.specList = (specList != null && specList.length == 0) ? null : specList;
          connProperties = props; 
     }

    public String getCatalogName(int columnIndex) throws SQLException
    {  return myMetadata.getCatalogName(columnIndex);
    }

    public String getColumnClassName(int columnIndex) throws SQLException
    {  return myMetadata.getColumnClassName(columnIndex);
    }

    public int getColumnCount() throws SQLException
    {  return myMetadata.getColumnCount();
    }

    public int getColumnDisplaySize(int columnIndex) throws SQLException
    {  return myMetadata.getColumnDisplaySize(columnIndex);
    }

    public String getColumnLabel(int columnIndex) throws SQLException
    {
        // Labels for database-metadata results always come from the wrapped metadata.
        if (!isDatabaseMetadata)
        {
             String name = null;

             // No JDENomenclature(INAME)
             if (specList != null
                  && !connProperties.isDefColNomenclature()
                  && specList[columnIndex - 1] != null)
             {
                  // The alias string wins over the column string; if both are null, control falls
                  // through to the wrapped label.
                  name = specList[columnIndex - 1].getAliasString();
                  if (name != null) return name;

                  name = specList[columnIndex - 1].getColumnString();
                  if (name != null) return name;
             }
        }

        return myMetadata.getColumnLabel(columnIndex);
    }


    public String getColumnName(int columnIndex) throws SQLException
    {
         String name = null;

         if (!isDatabaseMetadata)
         {
              // isDefColNomenclature is read before specList is tested, so connProperties must be
              // non-null here whenever this is not database metadata, even when specList is null.
              if (!connProperties.isDefColNomenclature()
                   && specList != null
                   && specList[columnIndex - 1] != null)
              {
                   name = specList[columnIndex - 1].getAliasString();
                   if (name != null) return name;

                   name = specList[columnIndex - 1].getColumnString();
                   if (name != null) return name;
              }

              // Reached when nomenclature is on or when the spec has neither an alias nor a column
              // string.
              JDEWPNodeColumnSpec nodespec = null;
              if (specList != null && specList[columnIndex - 1] != null)
              {
                   nodespec = specList[columnIndex - 1];
              }
              // Joinable columns, and columns whose column spec has no parent table, keep the
              // driver's name; others get a name formatted by the column spec using getColumnNom.
              if (nodespec != null && !nodespec.isJoinable()
                   && nodespec.getColSpec() != null
                   && nodespec.getColSpec().getParent() != null)
              {
                   JDEWSpecTableColumn col = nodespec.getColSpec();
                   return col.getFormattedObjectName(nodespec.getColumnNom());
              }

         }

         return myMetadata.getColumnName(columnIndex);
    }

    public int getColumnType(int columnIndex) throws SQLException
    {  return myMetadata.getColumnType(columnIndex);
    }

    public String getColumnTypeName(int columnIndex) throws SQLException
    {  
        return myMetadata.getColumnTypeName(columnIndex);
    }

    public int getPrecision(int columnIndex) throws SQLException
    {  return myMetadata.getPrecision(columnIndex);
    }

    public int getScale(int columnIndex) throws SQLException
    {  return myMetadata.getScale(columnIndex);
    }

    public String getSchemaName(int columnIndex) throws SQLException
    {
        // The schema is the parent table's SYSTEM_TABLE_LIB value whatever the nomenclature
        // setting; columns without a column spec or a parent table use the wrapped schema name.
        if (!isDatabaseMetadata)
        {
             JDEWPNodeColumnSpec nodespec = null;
             if (specList != null && specList[columnIndex - 1] != null)
             {
                  nodespec = specList[columnIndex - 1];
             }
             if (nodespec != null && nodespec.getColSpec() != null
                  && nodespec.getColSpec().getParent() != null)
             {
                  JDEWSpecTable tab = nodespec.getColSpec().getParent();
                  return tab.getSYSTEM_TABLE_LIB();
             }
        }
        return myMetadata.getSchemaName(columnIndex);
    }

    public String getTableName(int columnIndex) throws SQLException
    {
        // Unlike getColumnName, joinable columns also get a formatted name here, built by the
        // parent table from getTableNom.
        if (!isDatabaseMetadata)
        {
         JDEWPNodeColumnSpec nodespec = null;
         if (specList != null && specList[columnIndex - 1] != null)
         {
              nodespec = specList[columnIndex - 1];
         }
         if (nodespec != null && nodespec.getColSpec() != null
              && nodespec.getColSpec().getParent() != null)
         {
              JDEWSpecTable tab = nodespec.getColSpec().getParent();
              return tab.getFormattedObjectName(nodespec.getTableNom());
         }
        }

        return myMetadata.getTableName(columnIndex);
    }

    public boolean isAutoIncrement(int columnIndex) throws SQLException
    {  return myMetadata.isAutoIncrement(columnIndex);
    }

    public boolean isCaseSensitive(int columnIndex) throws SQLException
    {  return myMetadata.isCaseSensitive(columnIndex);
    }

    public boolean isCurrency(int columnIndex) throws SQLException
    {

        // When a data-dictionary spec exists, the answer is decided here and never delegated: it
        // is true only if doesDDMatch and the dictionary item is currency, so a mismatch gives
        // false even if the driver reports currency.
        if (!isDatabaseMetadata)
        {
             JDEWPNodeColumnSpec nodespec = null;
             if (specList != null && specList[columnIndex - 1] != null)
             {
                  nodespec = specList[columnIndex - 1];
             }
             if (nodespec != null && nodespec.getColSpec() != null &&
                  nodespec.getColSpec().getDdSpec() != null )
             {
                  JDEWSpecTableColumn tcs = nodespec.getColSpec();
                  JDEWSpecDataDict dditem = tcs.getDdSpec();
                  return tcs.doesDDMatch() && dditem.isCurrency();
             }
        }
        return myMetadata.isCurrency(columnIndex);
    }

    public boolean isDefinitelyWritable(int columnIndex) throws SQLException
    {
        // Any non-null spec decides, even one without a column spec. Because && short-circuits, a
        // non-updateable spec returns false without asking the wrapped metadata; for example,
        // updateable false with wrapped true gives false.
        if (!isDatabaseMetadata)
        {
             JDEWPNodeColumnSpec nodespec = null;
             if (specList != null && specList[columnIndex - 1] != null)
             {
                  nodespec = specList[columnIndex - 1];
             }
             if (nodespec != null)
             {
                  return nodespec.isUpdateable() &&
                       myMetadata.isDefinitelyWritable(columnIndex);
             }
        }
        return myMetadata.isDefinitelyWritable(columnIndex);
    }

    public int isNullable(int columnIndex) throws SQLException
    {  return myMetadata.isNullable(columnIndex);
    }

    public boolean isReadOnly(int columnIndex) throws SQLException
    {
        // The mirror of isWritable: a non-updateable spec makes the column read-only, and
        // otherwise the wrapped answer stands. For example, updateable true with wrapped false
        // gives false.
        if (!isDatabaseMetadata)
        {
             JDEWPNodeColumnSpec nodespec = null;
             if (specList != null && specList[columnIndex - 1] != null)
             {
                  nodespec = specList[columnIndex - 1];
             }
             if (nodespec != null)
             {
                  return !nodespec.isUpdateable() ||
                  myMetadata.isReadOnly(columnIndex);
             }
        }
        return myMetadata.isReadOnly(columnIndex);
    }

    public boolean isSearchable(int columnIndex) throws SQLException
    {  return myMetadata.isSearchable(columnIndex);
    }

    public boolean isSigned(int columnIndex) throws SQLException
    {  return myMetadata.isSigned(columnIndex);
    }

    public boolean isWritable(int columnIndex) throws SQLException
    {
        // Same combination as isDefinitelyWritable, applied to the wrapped isWritable answer.
        if (!isDatabaseMetadata)
        {
             JDEWPNodeColumnSpec nodespec = null;
             if (specList != null && specList[columnIndex - 1] != null)
             {
                  nodespec = specList[columnIndex - 1];
             }
             if (nodespec != null)
             {
                  return nodespec.isUpdateable() &&
                       myMetadata.isWritable(columnIndex);
             }
        }
        return myMetadata.isWritable(columnIndex);
    }

    /**
     * Returns the wrapped metadata's text, so it does not reflect the spec overrides.
     */
    public String toString()
    {  return myMetadata.toString();
    }
}
