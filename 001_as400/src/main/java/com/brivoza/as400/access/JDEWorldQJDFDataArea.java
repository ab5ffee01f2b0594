package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * This class implement a single QJDF data area entry in the JD Edwards World Database.
 * It knows what library contains this instance of JD Edwards World and what library
 * contains the JD Edwards Security tables.
 * <p>This class represents a JD Edwards World QJDF data area and
 * can retreive, parse, and store the relevant information within the JD Edwards World database.
 *
 * <p>This class is used internally to the JD Edwards World JDBC Driver and
 * should not to be accessed by a driver user.
 */

class JDEWorldQJDFDataArea implements Cloneable {

//---------------------------------------------------------------------------
//
// Object data members
//
//---------------------------------------------------------------------------

  private String         name = "QJDF";
  private String         jdeSecurityDataLibrary;
  private String         jdeSoftwareObjectLibrary;
  private String         dataAreaText="";

  /**
   * Constructor
   * @param jdeSystem reference the system that contains the data area
   * @param objlib Library containing the QJDF data area.
   * @exception SQLException when there is a system error getting the data area. 
   */
  JDEWorldQJDFDataArea (JDEWSystem jdeSystem, String objlib)
  throws SQLException
  {
    dataAreaText = jdeSystem.getDataAreaText(objlib, name);

    // Fixed offsets inside the data area text: characters 180 to 188 hold the security library and
    // 130 to 138 the software library, both trimmed. Text shorter than 189 characters makes
    // substring throw.
    setJdeSecurityDataLibrary(dataAreaText.substring(180, 189).trim());
    setJdeSoftwareObjectLibrary(dataAreaText.substring(130, 139).trim());

    // Either blank field rejects the whole data area, so a constructed object always holds two
    // non-blank names.
    if ((jdeSecurityDataLibrary.equals("")) || (getJdeSoftwareObjectLibrary().equals("")) )
    {
      throw( new SQLException("JDEWQJDFDataArea: Data area "+objlib+"/QJDF is invalid or incomplete ."));
    }
  }

  /**
   * Creates a new empty JDEWorldQJDFDataArea.  Only used internally. 
   **/
  private JDEWorldQJDFDataArea ()
  {
  }

  /**
   * Set Library with JDE World Security Data tables
   * @param jDESecurityDataLibrary Library containing JD Edwards World security data tables.
   */
  private void setJdeSecurityDataLibrary (String jDESecurityDataLibrary)
  {
    jdeSecurityDataLibrary = jDESecurityDataLibrary;
  }
  /**
   * Get JDE World Security Data library
   * @return jdeSecurityDataLibrary, or null if it is blank
   */
  String getJdeSecurityDataLibrary ()
  {
    // The constructor already rejects blanks, so null is returned only for an object made through
    // the private constructor.
    if( jdeSecurityDataLibrary.trim().equals(""))
    {
      return null;
    } else {
        return jdeSecurityDataLibrary;
    }
  }
  /**
   * Set JDE World Software  librray
   * @param jDESoftwareObjectLibrary JD Edwards World Software library name
   */
  private void setJdeSoftwareObjectLibrary (String jDESoftwareObjectLibrary)
  {
    jdeSoftwareObjectLibrary = jDESoftwareObjectLibrary;
  }
  /**
   * Get JDE World Software object library
   * @return jdeSoftwareObjectLibrary
   */
  String getJdeSoftwareObjectLibrary()
  {
      return jdeSoftwareObjectLibrary;
  }
// ----------------------------------------------------------------------
// Overridable methods.
// ----------------------------------------------------------------------
  /**
   * Creates a shallow clone of this JDEWorldQJDFDataArea. If cloning is not supported,
   * a new object holding the same library names is returned.
   *
   * @return The clone.
   **/
  @Override
  protected JDEWorldQJDFDataArea clone()
  {
    try
    {
      return (JDEWorldQJDFDataArea)super.clone();
    }
    catch(CloneNotSupportedException e)
    {
        // Fallback copy used if super.clone fails; it copies through getters, so a blank security
        // library comes out as null.
        JDEWorldQJDFDataArea dtaara = new JDEWorldQJDFDataArea();

        dtaara.setJdeSecurityDataLibrary(getJdeSecurityDataLibrary());
        dtaara.setJdeSoftwareObjectLibrary(getJdeSoftwareObjectLibrary());
        return dtaara;
    }
  }
}
