package oracle.as.scheduler.management;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;
import oracle.as.scheduler.util.Utils;

/**
 * Binding of a work assignment, optionally to a process group and server, with an exclusivity mode
 * and scope; converts to and from JMX open data.
 */
public class Binding implements Serializable
{
  public enum BindingScope
  {
    Unknown(-1), Server(0), Group(1), Global(2);

    private BindingScope(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }

    /**
     * Inverse of value(); any number outside -1..2 is rejected rather than mapped to Unknown.
     */
    public static BindingScope valueOf(int value)
    {
      switch (value)
      {
      case (-1) : return Unknown;
      case 0 : return Server;
      case 1 : return Group;
      case 2 : return Global;
      default : throw new IllegalArgumentException("Unknown binding scope value: " + value);
      }
    }

    /**
     * Matches the constant name exactly; null or an unknown name gives Unknown instead of an
     * exception.
     */
    public static BindingScope fromString(String bindingScopeStr)
    {
      BindingScope bindingScope = Unknown;

      try
      {
        if (bindingScopeStr != null)
          bindingScope = valueOf(bindingScopeStr);
      }
      catch (Throwable e)
      {
        bindingScope = Unknown;
      }
      return (bindingScope);
    }

    public String toString(Locale locale)
    {
      if (locale == null)
      {
        locale = Locale.getDefault();
      }

      ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
      if (bundle != null)
      {
        // The resource key is the enum class name plus the constant name; a missing key throws
        // MissingResourceException.
        return (bundle.getString(CLASS_NAME + "." + toString()));
      }
      return (toString());
    }

    private static final String BUNDLE_NAME = Messages.class.getName();
    private static final String CLASS_NAME = BindingScope.class.getName();

    private int m_value;
  }

  /**
   * Constructor
   * 
   * @param waMid the metadata object identifier for the WorkAssignment
   * @param isExclusive true for exclusive binding, false otherwise
   */
  public Binding(MetadataObjectId waMid, boolean isExclusive)
  {
    // The scope keeps its field default of Server in this constructor.
    m_processGroup = null;
    m_serverName = null;
    m_waMid = waMid;
    m_isExclusive = isExclusive;
  }

  /**
   * Constructor
   * 
   * @param waMid the metadata object identifier for the WorkAssignment
   * @param isExclusive true for exclusive binding, false otherwise
   * @param bindingScope the binding scope
   */
  public Binding(MetadataObjectId waMid, boolean isExclusive, BindingScope bindingScope)
  {
    m_processGroup = null;
    m_serverName = null;
    m_waMid = waMid;
    m_isExclusive = isExclusive;
    m_bindingScope = bindingScope;
  }

  /**
   * Constructor
   * 
   * @param processGroup the (end-point) process group of the bound instance
   * @param serverName the server of the bound instance
   * @param waMid the metadata object identifier for the WorkAssignment
   * @param isExclusive true for exclusive binding, false otherwise
   */
  public Binding(String processGroup, String serverName, MetadataObjectId waMid, boolean isExclusive)
  {
    // The scope keeps its field default of Server in this constructor.
    m_processGroup = processGroup;
    m_serverName = serverName;
    m_waMid = waMid;
    m_isExclusive = isExclusive;
  }

  /**
   * Constructor
   * 
   * @param processGroup the (end-point) process group of the bound instance
   * @param serverName the server of the bound instance
   * @param waMid the metadata object identifier for the WorkAssignment
   * @param isExclusive true for exclusive binding, false otherwise
   * @param bindingScope the binding scope
   */
  public Binding(String processGroup, String serverName, MetadataObjectId waMid, boolean isExclusive,
      BindingScope bindingScope)
  {
    m_processGroup = processGroup;
    m_serverName = serverName;
    m_waMid = waMid;
    m_isExclusive = isExclusive;
    m_bindingScope = bindingScope;
  }

  /**
   * Get the server name
   * 
   * @return String the server name
   */
  public String getServerName()
  {
    return m_serverName;
  }

  /**
   * Get the process group
   * 
   * @return String the process group
   */
  public String getProcessGroup()
  {
    return m_processGroup;
  }

  /**
   * Get the work assignment metadata object identifier
   * 
   * @return MetadataObjectId the work assignment metadata object identifier
   */
  public MetadataObjectId getWorkAssignment()
  {
    return m_waMid;
  }

  /**
   * Get the work assignment metadata object identifier
   * 
   * @return MetadataObjectId the work assignment metadata object identifier
   */
  public MetadataObjectId getWorkAssignmentId()
  {
    return m_waMid;
  }

  /**
   * Determine whether the binding is exclusive
   * 
   * @return boolean true for exclusive, false otherwise
   */
  public boolean isExclusive()
  {
    return m_isExclusive;
  }

  public BindingScope getBindingScope()
  {
    return m_bindingScope;
  }

  /**
   * Return a CompositeType for this class.
   * 
   * @return CompositeType object for this class.
   */
  public static CompositeType toCompositeType()
  {
    return s_compType;
  }

  /**
   * Convert this Binding object to a CompositeData object.
   * 
   * @param ct ignored; the CompositeType of this class is always used.
   * 
   * @return CompositeData object for this Binding object, or null if the
   *         conversion fails.
   */
  public CompositeData toCompositeData(CompositeType ct)
  {
    // Returns null when the conversion fails, after logging it; the ct argument is not used.
    CompositeData cData = null;
    try
    {
      // Values must follow the order of s_itemNames. A null scope throws here and so also ends in
      // a null result.
      Object[] itemValues = new Object[] {
          m_processGroup,
          m_serverName,
          m_waMid == null ? null : m_waMid.toCompositeData(null),
          m_isExclusive,
          m_bindingScope.value() };

      cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
    }
    catch (Exception e)
    {
      EssMessages.getInstance().severeConvMapToCompositeDataErr(getClass().getName(), e);
    }

    return cData;
  }

  /**
   * Convert the specified CompositeData object to a Binding object. This method
   * is the 'inverse' (conceptually) of toCompositeData: for a Binding object B,
   * 'from(B.toCompositeData(null)).equals(B)' would evaluate to true.
   * 
   * @param cd CompositeData object to recover the data from.
   * @return Binding initialized from the specified CompositeData object, or
   *         null if cd is null or its data cannot be recovered (the error is
   *         logged).
   */
  public static Binding from(CompositeData cd) throws IllegalArgumentException
  {
    // Returns null for a null cd. Errors inside the inner try are logged and also give null, so
    // the outer handler only sees errors raised outside it.
    Binding binding = null;
    try
    {
      if (cd != null)
      {
        try
        {
          CompositeData waMid = (CompositeData)Utils.getVal(cd, "waMid");
          // Scope is stored as its int value and mapped back with valueOf(int).
          int scope = (Integer)Utils.getVal(cd, "bindingScope");
          BindingScope bindingScope = BindingScope.valueOf(scope);
          binding = new Binding(
              (String)Utils.getVal(cd, "processGroup"),
              (String)Utils.getVal(cd, "serverName"),
              MetadataObjectId.from(waMid),
              ((Boolean)Utils.getVal(cd, "isExclusive")).booleanValue(),
              bindingScope);
        }
        catch (Exception e)
        {
          EssMessages.getInstance().severeConvMapFromCompositeDataErr(Binding.class.getName(), e);
        }
      }
      return binding;
    }
    catch (Exception e)
    {
      EssMessages.getInstance().severeConvMapFromCompositeDataErr(Binding.class.getName(), e);
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * Test for equality
   * 
   * @param o the object to test
   * 
   * @return boolean true if the work assignment meta data object IDs for this
   *         object and o are equal and the exclusivity mode and binding scope
   *         are the same for this object and o, otherwise false
   */
  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o instanceof Binding)
    {
      Binding v = (Binding)o;

      // Server name and process group are ignored, so bindings that differ only in where they are
      // bound are equal. A null m_waMid throws NullPointerException.
      result = m_waMid.equals(v.m_waMid)
          && (m_isExclusive == v.m_isExclusive)
          && (m_bindingScope == v.m_bindingScope);
    }
    return result;
  }

  /**
   * Get the hash code
   * 
   * @return the hash code
   */
  @Override
  public int hashCode()
  {
    // Uses only the work assignment id, which equal bindings share, so it stays consistent with
    // equals.
    return m_waMid.hashCode();
  }

  public String toDiagnosticString()
  {
    String modeStr = m_isExclusive ? "exclusive" : "standard";
    ArrayList<Tuple<?, ?>> items = new ArrayList<Tuple<?, ?>>();
    items.add(new Tuple<String, MetadataObjectId>("waId", m_waMid));
    items.add(new Tuple<String, String>("mode", modeStr));

    String delimiter = "\n    ";
    // Scope, server and process group are left out of this string.
    String resultStr = "Binding for " + m_waMid.getNamePart() + delimiter;
    resultStr += StringUtils.join(": ", delimiter, items);
    return resultStr;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer(500);
    sb.append("Binding(");
    sb.append("scope=").append(m_bindingScope);
    sb.append(", mode=");
    if (m_isExclusive)
      sb.append("exclusive");
    else
      sb.append("standard");
    // Fails with NullPointerException when no work assignment id was given.
    sb.append(", waMid=").append(m_waMid.toString());
    sb.append(", serverName=").append(m_serverName);
    sb.append(", processGroup=").append(m_processGroup);
    sb.append(")");

    return sb.toString();
  }

  // Private members
  private String m_processGroup = null;

  private String m_serverName = null;

  private MetadataObjectId m_waMid = null;

  private boolean m_isExclusive = false;

  /**
   * Constructors that take no scope leave this default of Server in place.
   */
  private BindingScope m_bindingScope = BindingScope.Server;

  private static CompositeType s_compType;

  /**
   * Serves as both item names and item descriptions. It is also the key order for toCompositeData
   * and must match itemTypes in the static block.
   */
  private static final String[] s_itemNames = {"processGroup", "serverName", "waMid", "isExclusive", "bindingScope"};

  static
  {
    try
    {
      OpenType[] itemTypes = new OpenType[] {SimpleType.STRING,
        SimpleType.STRING,
        MetadataObjectId.toCompositeType(),
        SimpleType.BOOLEAN,
        SimpleType.INTEGER };
      s_compType = new CompositeType(Binding.class.getName(), Binding.class.getName(), s_itemNames, s_itemNames,
          itemTypes);
    }
    catch (OpenDataException e) 
    { /* shall not occur */}
  }
}
