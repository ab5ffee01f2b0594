/*
 * Catalogues the connection properties of a JDBC driver, giving each one a keyword, a description,
 * a required flag, a default value, an optional list of allowed choices, a published flag and a
 * host-property flag. Every property appears twice: once as a block of static constants and once
 * as a JDEPropertyType constant built from that block. Callers can therefore iterate the enum or
 * index by the JDEPROPERTY_* integers, and the enum's declaration order repeats those integers as
 * ordinals, from HOSTSERVERNAME at 0 to HOSTPROMPT at 26. The Source enum gives readable labels
 * for the origins a setting can have.
 */
package com.brivoza.as400.access;

import java.io.Serializable;

/**
 * Package-private, and extends JDEWDateFormatConstants, so any class that implements it can use
 * both sets of constants by simple name. Interface fields are implicitly public static final, so
 * every constant below is a class-level constant that cannot be reassigned.
 */
interface JDEWJDBCPropertyConstants extends JDEWDateFormatConstants {
  /**
   * Each constant carries a readable origin label; for example, URL carries "driver connection URL
   * option". Enum serialization writes only the constant's name, so description is not in the
   * stream, and deserializing returns the existing singleton with whatever description it
   * currently holds.
   */
  enum Source implements Serializable {
    DEFAULT("initialization"),
    HOSTSYSTEMVALUES("Host system values"),
    USERPREFERENCES("JDE World User Preferences"),
    PROPERTIES("driver properties"),
    URL("driver connection URL option"),
    DATASOURCESETTER("datasource setter"),
    JAVA_VM("Java VM command line"),
    GLOBALSETTING("JDE global setting (UDC 98/JD)"),
    INTERNAL_DRIVER("internal driver");
    
    /**
     * Package-private and not final, so any code in this package can reassign it. Because each
     * constant is a JVM-wide singleton, such a change is seen by every user. The null initializer
     * runs first and is then overwritten by the constructor.
     */
    String description = null;
    
    /**
     * Runs exactly once per constant, while the enum class is initialized.
     */
    Source(String description) {
      this.description = description; 
    }
  }
  
  /**
   * One constant per property, declared in the same order as the JDEPROPERTY_* indexes so that
   * ordinal() equals the index; for example, JDEWEnvironment.ordinal() is 14, matching
   * JDEPROPERTY_JDEWEnvironment. Inserting or reordering a constant here without renumbering the
   * integers breaks that match. The 27 constants cover indexes 0 to 26.
   */
  enum JDEPropertyType implements Serializable {
    // Host properties
    HOSTSERVERNAME("serverName", "The JDE World server name or IP address.", true, HOSTSERVERNAME_DEFAULT, HOSTSERVERNAME_CHOICES, HOSTSERVERNAME_ISPUBLISHED, HOSTSERVERNAME_ISHOSTPROPERTY),
    /**
     * This constant, HOSTSERVERNAME and HOSTPASSWORD pass the literal true for required instead of
     * their *_REQUIRED constants. The values agree today, but changing HOSTUSER_REQUIRED alone
     * would not change this enum entry.
     */
    HOSTUSER("user", "The connection user ID.", true, HOSTUSER_DEFAULT, HOSTUSER_CHOICES, HOSTUSER_ISPUBLISHED, HOSTUSER_ISHOSTPROPERTY),
    HOSTPASSWORD("password", "The connection user password.", true, HOSTPASSWORD_DEFAULT, HOSTPASSWORD_CHOICES, HOSTPASSWORD_ISPUBLISHED, HOSTPASSWORD_ISHOSTPROPERTY),
    /**
     * From here on, required, default, choices and both flags come from the matching constant
     * block. The keyword and description are still repeated as literals in every entry, so editing
     * a *_NAME or *_DESCRIPTION constant does not change the enum copy.
     */
    HOSTDATEFORMAT("date format", "The date format for the JDBC connection.", HOSTDATEFORMAT_REQUIRED, HOSTDATEFORMAT_DEFAULT, HOSTDATEFORMAT_CHOICES, HOSTDATEFORMAT_ISPUBLISHED, HOSTDATEFORMAT_ISHOSTPROPERTY),
    HOSTDATESEPARATOR("date separator", "The date separator character.", HOSTDATESEPARATOR_REQUIRED, HOSTDATESEPARATOR_DEFAULT, HOSTDATESEPARATOR_CHOICES, HOSTDATESEPARATOR_ISPUBLISHED, HOSTDATESEPARATOR_ISHOSTPROPERTY),
    HOSTDECIMALSEPARATOR("decimal separator", "The decimal separator character.",HOSTDECIMALSEPARATOR_REQUIRED, HOSTDECIMALSEPARATOR_DEFAULT, HOSTDECIMALSEPARATOR_CHOICES, HOSTDECIMALSEPARATOR_ISPUBLISHED, HOSTDECIMALSEPARATOR_ISHOSTPROPERTY),
    /**
     * Among the first twelve host-named entries, this is the only one whose isHostProperty is
     * false, because HOSTDFTSCHEMA_ISHOSTPROPERTY is false.
     */
    HOSTDFTSCHEMA("dft schema", "Host default schema.  The default schema of the URL.",HOSTDFTSCHEMA_REQUIRED, HOSTDFTSCHEMA_DEFAULT, HOSTDFTSCHEMA_CHOICES, HOSTDFTSCHEMA_ISPUBLISHED, HOSTDFTSCHEMA_ISHOSTPROPERTY),
    HOSTLIBRARIES("libraries", "Host libraries property. JDE disallows the use of the library property.", HOSTLIBRARIES_REQUIRED, HOSTLIBRARIES_DEFAULT, HOSTLIBRARIES_CHOICES, HOSTLIBRARIES_ISPUBLISHED, HOSTLIBRARIES_ISHOSTPROPERTY),
    /**
     * This is one of the entries with a fixed choice list: "system" or "sql", with "sql" as the
     * default.
     */
    HOSTNAMING("naming", "Host naming property.", HOSTNAMING_REQUIRED, HOSTNAMING_DEFAULT, HOSTNAMING_CHOICES, HOSTNAMING_ISPUBLISHED, HOSTNAMING_ISHOSTPROPERTY),
    HOSTTIMEFORMAT("time format", "Host time format property.", HOSTTIMEFORMAT_REQUIRED, HOSTTIMEFORMAT_DEFAULT, HOSTTIMEFORMAT_CHOICES, HOSTTIMEFORMAT_ISPUBLISHED, HOSTTIMEFORMAT_ISHOSTPROPERTY),
    HOSTTIMESEPARATOR("time separator", "Host time separator property.", HOSTTIMESEPARATOR_REQUIRED, HOSTTIMESEPARATOR_DEFAULT, HOSTTIMESEPARATOR_CHOICES, HOSTTIMESEPARATOR_ISPUBLISHED, HOSTTIMESEPARATOR_ISHOSTPROPERTY),
    HOSTTRANSLATEBINARY("translate binary", "Host translate binary property.", HOSTTRANSLATEBINARY_REQUIRED, HOSTTRANSLATEBINARY_DEFAULT, HOSTTRANSLATEBINARY_CHOICES, HOSTTRANSLATEBINARY_ISPUBLISHED, HOSTTRANSLATEBINARY_ISHOSTPROPERTY),
    
    // JDE driver specific properties
    JDEProtocolURL("JDEWProtocolURL", " JDE URL protocol string. This is treated as a property if found in the URL.", JDEProtocolURL_REQUIRED, JDEProtocolURL_DEFAULT, JDEProtocolURL_CHOICES, JDEProtocolURL_ISPUBLISHED, JDEProtocolURL_ISHOSTPROPERTY),
    /**
     * The keyword is spelled "JDEWBusEvaluateNumerics", with a lowercase "us", unlike the constant
     * name, so a case-sensitive keyword match needs that exact spelling.
     */
    JDEWBUSEvaluateNumerics("JDEWBusEvaluateNumerics", "Specifies whether the Business Unit Security processing should validate that only numeric business units are included within numeric BUS security ranges.", JDEWBUSEvaluateNumerics_REQUIRED, JDEWBUSEvaluateNumerics_DEFAULT, JDEWBUSEvaluateNumerics_CHOICES, JDEWBUSEvaluateNumerics_ISPUBLISHED, JDEWBUSEvaluateNumerics_ISHOSTPROPERTY),
    /**
     * The only entry outside the host group that is marked required. Its default is EMPTY, a
     * non-null zero-length string, rather than null. Across the whole enum, four entries are
     * required: HOSTSERVERNAME, HOSTUSER, HOSTPASSWORD and this one.
     */
    JDEWEnvironment("JDEWEnvironment", "Specifies the JDE World Environment name that will be used. ", JDEWEnvironment_REQUIRED, JDEWEnvironment_DEFAULT, JDEWEnvironment_CHOICES, JDEWEnvironment_ISPUBLISHED, JDEWEnvironment_ISHOSTPROPERTY),
    JDEWFunctionSchema("JDEWFunctionSchema", "Specifies the library(schema) name where JDE JDBC driver functions should be created.", JDEWFunctionSchema_REQUIRED, JDEWFunctionSchema_DEFAULT, JDEWFunctionSchema_CHOICES, JDEWFunctionSchema_ISPUBLISHED, JDEWFunctionSchema_ISHOSTPROPERTY),
    JDEWTableNomenclature("JDEWTableNomenclature", "Specifies the nomenclature convention that should be used for table names.", JDEWTableNomenclature_REQUIRED, JDEWTableNomenclature_DEFAULT, JDEWTableNomenclature_CHOICES, JDEWTableNomenclature_ISPUBLISHED, JDEWTableNomenclature_ISHOSTPROPERTY),
    JDEWColumnNomenclature("JDEWColumnNomenclature", "Specifies the nomenclature convention that should be used for column names.", JDEWColumnNomenclature_REQUIRED, JDEWColumnNomenclature_DEFAULT, JDEWColumnNomenclature_CHOICES, JDEWColumnNomenclature_ISPUBLISHED, JDEWColumnNomenclature_ISHOSTPROPERTY),
    /**
     * This entry, JDEWTraceSQL, JDEWVerbose and JDEWBUSEvaluateNumerics accept only the strings
     * "true" and "false".
     */
    JDEWTraceParser("JDEWTraceParser", "Specifies whether the SQL parser engine should be traced.", JDEWTraceParser_REQUIRED, JDEWTraceParser_DEFAULT, JDEWTraceParser_CHOICES, JDEWTraceParser_ISPUBLISHED, JDEWTraceParser_ISHOSTPROPERTY),
    JDEWTraceSQL("JDEWTraceSQL", "Specifies whether the SQL statements should be traced.", JDEWTraceSQL_REQUIRED, JDEWTraceSQL_DEFAULT, JDEWTraceSQL_CHOICES, JDEWTraceSQL_ISPUBLISHED, JDEWTraceSQL_ISHOSTPROPERTY),
    JDEWVerbose("JDEWVerbose", "Specifies whether the JDE connection tasks should be traced.", JDEWVerbose_REQUIRED, JDEWVerbose_DEFAULT, JDEWVerbose_CHOICES, JDEWVerbose_ISPUBLISHED, JDEWVerbose_ISHOSTPROPERTY),
    /**
     * The three USER* entries are neither published nor host properties, and each defaults to
     * EMPTY.
     */
    USERDateFormat("USERDateFormat", "Activates connection logging for JDE connections.", USERDateFormat_REQUIRED, USERDateFormat_DEFAULT, USERDateFormat_CHOICES, USERDateFormat_ISPUBLISHED, USERDateFormat_ISHOSTPROPERTY),
    USERDateSeparator("USERDateSeparator", "Activates connection logging for JDE connections.", USERDateSeparator_REQUIRED, USERDateSeparator_DEFAULT, USERDateSeparator_CHOICES, USERDateSeparator_ISPUBLISHED, USERDateSeparator_ISHOSTPROPERTY),
    USERDecimalSeparator("USERDecimalSeparator", "Activates connection logging for JDE connections.", USERDecimalSeparator_REQUIRED, USERDecimalSeparator_DEFAULT, USERDecimalSeparator_CHOICES, USERDecimalSeparator_ISPUBLISHED, USERDecimalSeparator_ISHOSTPROPERTY),
    /**
     * Choices are "AsNeeded", "Preload" and "Reload", with "AsNeeded" as the default.
     */
    JDEWMetaDataLoad("JDEWMetaDataLoad", "Identifies when JDE Metadata should be loaded for the current connection.", JDEWMetaDataLoad_REQUIRED, JDEWMetaDataLoad_DEFAULT, JDEWMetaDataLoad_CHOICES, JDEWMetaDataLoad_ISPUBLISHED, JDEWMetaDataLoad_ISHOSTPROPERTY),
    /**
     * One of six entries with a null default; the others are HOSTSERVERNAME, HOSTUSER,
     * HOSTPASSWORD, HOSTDATEFORMAT and HOSTDATESEPARATOR.
     */
    JDEWRole("JDEWRole", "Identifies the JDE Role used by the current connection.", JDEWRole_REQUIRED, JDEWRole_DEFAULT, JDEWRole_CHOICES, JDEWRole_ISPUBLISHED, JDEWRole_ISHOSTPROPERTY),
    /**
     * Declared last so that its ordinal, 26, equals JDEPROPERTY_HOSTPROMPT, even though it sits
     * after the JDEW entries. It is the only entry that is both published and a host property.
     */
    HOSTPROMPT("prompt", "Host prompt property.", HOSTPROMPT_REQUIRED, HOSTPROMPT_DEFAULT, HOSTPROMPT_CHOICES, HOSTPROMPT_ISPUBLISHED, HOSTPROMPT_ISHOSTPROPERTY);

    /**
     * The string used to name the property, for example "serverName" or "JDEWRole". Like every
     * field here, it is package-private and not final.
     */
    String keyword;
    String description = null;
    /**
     * The false initializer is always overwritten by the constructor argument.
     */
    boolean required = false;
    /**
     * Holds the same array object as the matching *_CHOICES constant, not a copy. A change to an
     * element through either reference is seen through both. Null means the entry has no fixed
     * list.
     */
    String[] choices = null;
    /**
     * May be null, EMPTY or a concrete string. Boolean-like defaults are the strings "true" and
     * "false", not booleans, so callers must parse them.
     */
    String defaultValue;
    boolean isPublished;
    boolean isHostProperty;

    /**
     * The argument order is keyword, description, required, defaultValue, choices, isPublished,
     * isHostProperty. The three boolean parameters can be swapped without a compile error, so
     * check each entry's argument order against its constant block when editing.
     */
    JDEPropertyType(String keyword, String description, boolean required, String defaultValue, String[] choices, boolean isPublished, boolean isHostProperty) {
      this.keyword = keyword;
      this.description = description;
      this.defaultValue = defaultValue;
      this.required = required;
      // Only the reference is stored, so the enum and the interface constant share a single array.
      this.choices = choices;
      this.isPublished = isPublished;
      this.isHostProperty = isHostProperty;
    }
  }
  
  
  /**
   * Boolean-like properties hold these strings as their choices and defaults. Because string
   * literals are interned, a default and a choice that both use TRUE are the same object.
   */
  public static final String           TRUE          = "true";
  public static final String           FALSE                                 = "false";
  /**
   * A zero-length, non-null default, used where a property should have a present but blank value,
   * as opposed to the null defaults.
   */
  public static final String           EMPTY                                 = "";

  // Connection properties.
  static final int                     JDEPROPERTY_HOSTSERVERNAME            = 0;
  /**
   * Each property block follows the same pattern: an index, then name, description, required,
   * published, host-property flag, choices and default. The enum copies the block's values in
   * constructor order.
   */
  static final String                  HOSTSERVERNAME_NAME                   = "serverName";
  static final String                  HOSTSERVERNAME_DESCRIPTION            = "The JDE World server name or IP address.";
  static final boolean                 HOSTSERVERNAME_REQUIRED               = true;
  static final boolean                 HOSTSERVERNAME_ISPUBLISHED            = false;
  static final boolean                 HOSTSERVERNAME_ISHOSTPROPERTY         = true;
  /**
   * Null choices means any value is accepted as far as this catalogue is concerned.
   */
  static final String[]                HOSTSERVERNAME_CHOICES                = null;
  static final String                  HOSTSERVERNAME_DEFAULT                = null;
  
  static final int                     JDEPROPERTY_HOSTUSER                  = 1;
  static final String                  HOSTUSER_NAME                         = "user";
  static final String                  HOSTUSER_DESCRIPTION                  = "The connection user ID.";
  static final boolean                 HOSTUSER_REQUIRED                     = true;
  static final boolean                 HOSTUSER_ISPUBLISHED                  = false;
  static final boolean                 HOSTUSER_ISHOSTPROPERTY               = true;
  static final String[]                HOSTUSER_CHOICES                      = null;
  static final String                  HOSTUSER_DEFAULT                      = null;
  
  static final int                     JDEPROPERTY_HOSTPASSWORD              = 2;
  static final String                  HOSTPASSWORD_NAME                     = "password";
  static final String                  HOSTPASSWORD_DESCRIPTION              = "The connection user password.";
  static final boolean                 HOSTPASSWORD_REQUIRED                 = true;
  static final boolean                 HOSTPASSWORD_ISPUBLISHED              = false;
  static final boolean                 HOSTPASSWORD_ISHOSTPROPERTY           = true;
  static final String[]                HOSTPASSWORD_CHOICES                  = null;
  static final String                  HOSTPASSWORD_DEFAULT                  = null;
  
  static final int                     JDEPROPERTY_HOSTDATEFORMAT            = 3;
  static final String                  HOSTDATEFORMAT_NAME                   = "date format";
  static final String                  HOSTDATEFORMAT_DESCRIPTION            = "The date format for the JDBC connection.";
  static final boolean                 HOSTDATEFORMAT_REQUIRED               = false;
  static final boolean                 HOSTDATEFORMAT_ISPUBLISHED            = false;
  static final boolean                 HOSTDATEFORMAT_ISHOSTPROPERTY         = true;
  static final String[]                HOSTDATEFORMAT_CHOICES                = null;
  static final String                  HOSTDATEFORMAT_DEFAULT                = null;

  static final int                     JDEPROPERTY_HOSTDATESEPARATOR         = 4;
  static final String                  HOSTDATESEPARATOR_NAME                = "date separator";
  static final String                  HOSTDATESEPARATOR_DESCRIPTION         = "The date separator character.";
  static final boolean                 HOSTDATESEPARATOR_REQUIRED            = false;
  static final boolean                 HOSTDATESEPARATOR_ISPUBLISHED         = false;
  static final boolean                 HOSTDATESEPARATOR_ISHOSTPROPERTY      = true;
  static final String[]                HOSTDATESEPARATOR_CHOICES             = null;
  static final String                  HOSTDATESEPARATOR_DEFAULT             = null;
  
  static final int                     JDEPROPERTY_HOSTDECIMALSEPARATOR      = 5;
  static final String                  HOSTDECIMALSEPARATOR_NAME             = "decimal separator";
  static final String                  HOSTDECIMALSEPARATOR_DESCRIPTION      = "The decimal separator character.";
  static final boolean                 HOSTDECIMALSEPARATOR_REQUIRED         = false;
  static final boolean                 HOSTDECIMALSEPARATOR_ISPUBLISHED      = false;
  static final boolean                 HOSTDECIMALSEPARATOR_ISHOSTPROPERTY   = true;
  static final String[]                HOSTDECIMALSEPARATOR_CHOICES          = null;
  /**
   * Unlike the date separator, the decimal separator has a concrete default, ".".
   */
  static final String                  HOSTDECIMALSEPARATOR_DEFAULT          = ".";

  static final int                     JDEPROPERTY_HOSTDFTSCHEMA             = 6;
  static final String                  HOSTDFTSCHEMA_NAME                    = "dft schema";
  static final String                  HOSTDFTSCHEMA_DESCRIPTION             = "Host default schema.  The default schema of the URL.";
  static final boolean                 HOSTDFTSCHEMA_REQUIRED                = false;
  static final boolean                 HOSTDFTSCHEMA_ISPUBLISHED             = false;
  /**
   * False here, which is why the enum's HOSTDFTSCHEMA entry is not flagged as a host property.
   */
  static final boolean                 HOSTDFTSCHEMA_ISHOSTPROPERTY          = false;
  static final String[]                HOSTDFTSCHEMA_CHOICES                 = null;
  static final String                  HOSTDFTSCHEMA_DEFAULT                 = EMPTY;

  static final int                     JDEPROPERTY_HOSTLIBRARIES             = 7;
  static final String                  HOSTLIBRARIES_NAME                    = "libraries";
  static final String                  HOSTLIBRARIES_DESCRIPTION             = "Host libraries property. JDE disallows the use of the library property.";
  static final boolean                 HOSTLIBRARIES_REQUIRED                = false;
  static final boolean                 HOSTLIBRARIES_ISPUBLISHED             = false;
  static final boolean                 HOSTLIBRARIES_ISHOSTPROPERTY          = true;
  static final String[]                HOSTLIBRARIES_CHOICES                 = null;
  static final String                  HOSTLIBRARIES_DEFAULT                 = EMPTY;
  
  /**
   * These two constants are declared before HOSTNAMING_CHOICES uses them, and the default reuses
   * the same "sql" constant, so it equals the second choice.
   */
  static final String                  HOSTNAMING_SYSTEM                     = "system";
  static final String                  HOSTNAMING_SQL                        = "sql";
  static final int                     JDEPROPERTY_HOSTNAMING                = 8;
  static final String                  HOSTNAMING_NAME                       = "naming";
  static final String                  HOSTNAMING_DESCRIPTION                = "Host naming property.";
  static final boolean                 HOSTNAMING_REQUIRED                   = false;
  static final boolean                 HOSTNAMING_ISPUBLISHED                = false;
  static final boolean                 HOSTNAMING_ISHOSTPROPERTY             = true;
  /**
   * The array is static final, but its elements are not protected. Reassigning an element changes
   * the choices seen through JDEPropertyType.HOSTNAMING as well.
   */
  static final String[]                HOSTNAMING_CHOICES                    = new String[] { HOSTNAMING_SYSTEM, HOSTNAMING_SQL };
  static final String                  HOSTNAMING_DEFAULT                    = HOSTNAMING_SQL;

  static final int                     JDEPROPERTY_HOSTTIMEFORMAT            = 9;
  static final String                  HOSTTIMEFORMAT_NAME                   = "time format";
  static final String                  HOSTTIMEFORMAT_DESCRIPTION            = "Host time format property.";
  static final boolean                 HOSTTIMEFORMAT_REQUIRED               = false;
  static final boolean                 HOSTTIMEFORMAT_ISPUBLISHED            = false;
  static final boolean                 HOSTTIMEFORMAT_ISHOSTPROPERTY         = true;
  static final String[]                HOSTTIMEFORMAT_CHOICES                = null;
  static final String                  HOSTTIMEFORMAT_DEFAULT                = "hms";
  
  static final int                     JDEPROPERTY_HOSTTIMESEPARATOR         = 10;
  static final String                  HOSTTIMESEPARATOR_NAME                = "time separator";
  static final String                  HOSTTIMESEPARATOR_DESCRIPTION         = "Host time separator property.";
  static final boolean                 HOSTTIMESEPARATOR_REQUIRED            = false;
  static final boolean                 HOSTTIMESEPARATOR_ISPUBLISHED         = false;
  static final boolean                 HOSTTIMESEPARATOR_ISHOSTPROPERTY      = true;
  static final String[]                HOSTTIMESEPARATOR_CHOICES             = null;
  /**
   * The time separator defaults to ":", while the date separator has no default.
   */
  static final String                  HOSTTIMESEPARATOR_DEFAULT             = ":";
  
  static final int                     JDEPROPERTY_HOSTTRANSLATEBINARY       = 11;
  static final String                  HOSTTRANSLATEBINARY_NAME              = "translate binary";
  static final String                  HOSTTRANSLATEBINARY_DESCRIPTION       = "Host translate binary property.";
  static final boolean                 HOSTTRANSLATEBINARY_REQUIRED          = false;
  static final boolean                 HOSTTRANSLATEBINARY_ISPUBLISHED       = false;
  static final boolean                 HOSTTRANSLATEBINARY_ISHOSTPROPERTY    = true;
  static final String[]                HOSTTRANSLATEBINARY_CHOICES           = null;
  /**
   * The default is the string "true", not a boolean, and there is no choice list to constrain
   * other values.
   */
  static final String                  HOSTTRANSLATEBINARY_DEFAULT           = TRUE;

  // JDEW specific properties
  static final int                     JDEPROPERTY_JDEProtocolURL            = 12;
  /**
   * The name carries a W that the constant prefix lacks, and the enum keyword repeats the same
   * "JDEWProtocolURL" literal.
   */
  static final String                  JDEProtocolURL_NAME                = "JDEWProtocolURL";
  static final String                  JDEProtocolURL_DESCRIPTION            = " JDE URL protocol string. This is treated as a property if found in the URL.";
  static final boolean                 JDEProtocolURL_REQUIRED               = false;
  static final boolean                 JDEProtocolURL_ISPUBLISHED            = false;
  static final boolean                 JDEProtocolURL_ISHOSTPROPERTY         = false;
  static final String[]                JDEProtocolURL_CHOICES                = null;
  static final String                  JDEProtocolURL_DEFAULT                = EMPTY;

  static final int                     JDEPROPERTY_JDEWBUSEvaluateNumerics   = 13;
  static final String                  JDEWBUSEvaluateNumerics_NAME          = "JDEWBusEvaluateNumerics";
  static final String                  JDEWBUSEvaluateNumerics_DESCRIPTION   = "Specifies whether the Business Unit Security processing should validate that only numeric business units are included within numeric BUS security ranges.";
  static final boolean                 JDEWBUSEvaluateNumerics_REQUIRED      = false;
  static final boolean                 JDEWBUSEvaluateNumerics_ISPUBLISHED   = true;
  static final boolean                 JDEWBUSEvaluateNumerics_ISHOSTPROPERTY = false;
  /**
   * One of the boolean-like choice lists; unlike the trace properties, this one defaults to
   * "true".
   */
  static final String[]                JDEWBUSEvaluateNumerics_CHOICES       = new String[] { TRUE, FALSE };
  static final String                  JDEWBUSEvaluateNumerics_DEFAULT       = TRUE;

  static final int                     JDEPROPERTY_JDEWEnvironment           = 14;
  static final String                  JDEWEnvironment_NAME                  = "JDEWEnvironment";
  static final String                  JDEWEnvironment_DESCRIPTION           = "Specifies the JDE World Environment name that will be used. ";
  /**
   * Required, yet its default is EMPTY, so a default is present even when no value is supplied.
   */
  static final boolean                 JDEWEnvironment_REQUIRED              = true;
  static final boolean                 JDEWEnvironment_ISPUBLISHED           = true;
  static final boolean                 JDEWEnvironment_ISHOSTPROPERTY        = false;
  static final String[]                JDEWEnvironment_CHOICES               = null;
  static final String                  JDEWEnvironment_DEFAULT               = EMPTY;

  static final int                     JDEPROPERTY_JDEWFunctionSchema        = 15;
  static final String                  JDEWFunctionSchema_NAME               = "JDEWFunctionSchema";
  static final String                  JDEWFunctionSchema_DESCRIPTION        = "Specifies the library(schema) name where JDE JDBC driver functions should be created.";
  static final boolean                 JDEWFunctionSchema_REQUIRED           = false;
  static final boolean                 JDEWFunctionSchema_ISPUBLISHED        = true;
  static final boolean                 JDEWFunctionSchema_ISHOSTPROPERTY     = false;
  static final String[]                JDEWFunctionSchema_CHOICES            = null;
  /**
   * A fixed default schema name, used as is.
   */
  static final String                  JDEWFunctionSchema_DEFAULT            = "QGPL";

  static final int                     JDEPROPERTY_JDEWTableNomenclature     = 16;
  static final String                  JDEWTableNomenclature_NAME            = "JDEWTableNomenclature";
  static final String                  JDEWTableNomenclature_DESCRIPTION     = "Specifies the nomenclature convention that should be used for table names.";
  static final boolean                 JDEWTableNomenclature_REQUIRED        = false;
  static final boolean                 JDEWTableNomenclature_ISPUBLISHED     = true;
  static final boolean                 JDEWTableNomenclature_ISHOSTPROPERTY  = false;
  static final String[]                JDEWTableNomenclature_CHOICES         = null;
  /**
   * Table and column nomenclature each default to a fixed code string and have no choice list.
   */
  static final String                  JDEWTableNomenclature_DEFAULT         = "OBJN";
  
  static final int                     JDEPROPERTY_JDEWColumnNomenclature    = 17;
  static final String                  JDEWColumnNomenclature_NAME           = "JDEWColumnNomenclature";
  static final String                  JDEWColumnNomenclature_DESCRIPTION    = "Specifies the nomenclature convention that should be used for column names.";
  static final boolean                 JDEWColumnNomenclature_REQUIRED       = false;
  static final boolean                 JDEWColumnNomenclature_ISPUBLISHED    = true;
  static final boolean                 JDEWColumnNomenclature_ISHOSTPROPERTY = false;
  static final String[]                JDEWColumnNomenclature_CHOICES        = null;
  static final String                  JDEWColumnNomenclature_DEFAULT        = "FDFN";

  static final int                     JDEPROPERTY_JDEWTraceParser           = 18;
  static final String                  JDEWTraceParser_NAME                  = "JDEWTraceParser";
  static final String                  JDEWTraceParser_DESCRIPTION           = "Specifies whether the SQL parser engine should be traced.";
  static final boolean                 JDEWTraceParser_REQUIRED              = false;
  static final boolean                 JDEWTraceParser_ISPUBLISHED           = true;
  static final boolean                 JDEWTraceParser_ISHOSTPROPERTY        = false;
  static final String[]                JDEWTraceParser_CHOICES               = new String[] { TRUE, FALSE };
  /**
   * The trace flags default to "false".
   */
  static final String                  JDEWTraceParser_DEFAULT               = FALSE;

  static final int                     JDEPROPERTY_JDEWTraceSQL              = 19;
  static final String                  JDEWTraceSQL_NAME                     = "JDEWTraceSQL";
  static final String                  JDEWTraceSQL_DESCRIPTION              = "Specifies whether the SQL statements should be traced.";
  static final boolean                 JDEWTraceSQL_REQUIRED                 = false;
  static final boolean                 JDEWTraceSQL_ISPUBLISHED              = true;
  static final boolean                 JDEWTraceSQL_ISHOSTPROPERTY           = false;
  static final String[]                JDEWTraceSQL_CHOICES                  = new String[] { TRUE, FALSE };
  static final String                  JDEWTraceSQL_DEFAULT                  = FALSE;

  static final int                     JDEPROPERTY_JDEWVerbose               = 20;
  static final String                  JDEWVerbose_NAME                      = "JDEWVerbose";
  static final String                  JDEWVerbose_DESCRIPTION               = "Specifies whether the JDE connection tasks should be traced.";
  static final boolean                 JDEWVerbose_REQUIRED                  = false;
  static final boolean                 JDEWVerbose_ISPUBLISHED               = true;
  static final boolean                 JDEWVerbose_ISHOSTPROPERTY            = false;
  static final String[]                JDEWVerbose_CHOICES                   = new String[] { TRUE, FALSE };
  /**
   * The last of the published boolean-like trace properties.
   */
  static final String                  JDEWVerbose_DEFAULT                   = FALSE;

  static final int                     JDEPROPERTY_USERDateFormat            = 21;
  static final String                  USERDateFormat_NAME                   = "USERDateFormat";
  static final String                  USERDateFormat_DESCRIPTION            = "Activates connection logging for JDE connections.";
  static final boolean                 USERDateFormat_REQUIRED               = false;
  static final boolean                 USERDateFormat_ISPUBLISHED            = false;
  static final boolean                 USERDateFormat_ISHOSTPROPERTY         = false;
  static final String[]                USERDateFormat_CHOICES                = null;
  /**
   * The USER* blocks share this shape: not required, not published, not a host property, no
   * choices and an EMPTY default.
   */
  static final String                  USERDateFormat_DEFAULT                = EMPTY;

  static final int                     JDEPROPERTY_USERDateSeparator         = 22;
  static final String                  USERDateSeparator_NAME                = "USERDateSeparator";
  static final String                  USERDateSeparator_DESCRIPTION         = "Activates connection logging for JDE connections.";
  static final boolean                 USERDateSeparator_REQUIRED            = false;
  static final boolean                 USERDateSeparator_ISPUBLISHED         = false;
  static final boolean                 USERDateSeparator_ISHOSTPROPERTY      = false;
  static final String[]                USERDateSeparator_CHOICES             = null;
  static final String                  USERDateSeparator_DEFAULT             = EMPTY;

  static final int                     JDEPROPERTY_USERDecimalSeparator      = 23;
  static final String                  USERDecimalSeparator_NAME             = "USERDecimalSeparator";
  static final String                  USERDecimalSeparator_DESCRIPTION      = "Activates connection logging for JDE connections.";
  static final boolean                 USERDecimalSeparator_REQUIRED         = false;
  static final boolean                 USERDecimalSeparator_ISPUBLISHED      = false;
  static final boolean                 USERDecimalSeparator_ISHOSTPROPERTY   = false;
  static final String[]                USERDecimalSeparator_CHOICES          = null;
  static final String                  USERDecimalSeparator_DEFAULT          = EMPTY;

  static final int                     JDEPROPERTY_JDEWMetaDataLoad          = 24;
  static final String                  JDEWMetaDataLoad_NAME                 = "JDEWMetaDataLoad";
  static final String                  JDEWMetaDataLoad_DESCRIPTION          = "Identifies when JDE Metadata should be loaded for the current connection.";
  static final boolean                 JDEWMetaDataLoad_REQUIRED             = false;
  static final boolean                 JDEWMetaDataLoad_ISPUBLISHED          = false;
  static final boolean                 JDEWMetaDataLoad_ISHOSTPROPERTY       = false;
  /**
   * The entry with three choices instead of a true/false pair.
   */
  static final String[]                JDEWMetaDataLoad_CHOICES              = new String[] { "AsNeeded", 
                                                                                               "Preload",
                                                                                               "Reload" };
  /**
   * This literal equals the first choice and, being interned, is the same String object.
   */
  static final String                  JDEWMetaDataLoad_DEFAULT              = "AsNeeded";

  static final int                     JDEPROPERTY_JDEWRole                  = 25;
  static final String                  JDEWRole_NAME                         = "JDEWRole";
  static final String                  JDEWRole_DESCRIPTION                  = "Identifies the JDE Role used by the current connection.";
  static final boolean                 JDEWRole_REQUIRED                     = false;
  static final boolean                 JDEWRole_ISPUBLISHED                  = true;
  static final boolean                 JDEWRole_ISHOSTPROPERTY               = false;
  static final String[]                JDEWRole_CHOICES                      = null;
  /**
   * Null rather than EMPTY, so code reading the default must handle null.
   */
  static final String                  JDEWRole_DEFAULT                      = null;

  /**
   * The highest index, 26. Anything sized by property count needs 27 slots, one more than this
   * value.
   */
  static final int                     JDEPROPERTY_HOSTPROMPT                = 26;
  static final String                  HOSTPROMPT_NAME                       = "prompt";
  static final String                  HOSTPROMPT_DESCRIPTION                = "Host prompt property.";
  static final boolean                 HOSTPROMPT_REQUIRED                   = false;
  /**
   * Published, unlike every other entry flagged as a host property.
   */
  static final boolean                 HOSTPROMPT_ISPUBLISHED                = true;
  static final boolean                 HOSTPROMPT_ISHOSTPROPERTY             = true;
  static final String[]                HOSTPROMPT_CHOICES                    = null;
  /**
   * Defaults to the string "false".
   */
  static final String                  HOSTPROMPT_DEFAULT                    = FALSE;
  
  /**
   * This name has no JDEPROPERTY_* index and no JDEPropertyType entry, so iterating
   * JDEPropertyType.values() never yields it.
   */
  static final String                  JDEWPropertiesPath_NAME               = "JDEWPropertiesPath";

}
