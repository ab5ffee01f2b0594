/*
 * Holds one JDBC bind value together with the PreparedStatement setter to use and a target SQL
 * type, and later applies them at a caller-supplied index. The static factories build instances:
 * the Object overloads run validate() at once, while the typed overloads rely on the compile-time
 * type and skip it. validate() checks the value's Java class against the static table of accepted
 * types for the set method. setParameter() then dispatches to the matching setter, routing a null
 * value to setNull when the setter cannot take null. The valueAs_ helpers check the type again at
 * bind time and throw an unchecked exception on a mismatch.
 */
package oracle.as.scheduler.runtime.jdbc.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.HashMap;

import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.jdbc.DBInfo;

/**
 * Internal representation of a JDBC parameter, equivalent to the data used by the set XXX methods on
 * a PreparedStatement. The set method used to set the parameter is captured by the setMethod
 * field. The value is stored separately, as a Java object. A parameter index value is not
 * associated with a bind parameter.
 * <p>
 */
public class SqlBindParameter
{
  private static final boolean DEBUG_ON = false;

  /**
   * Selects which PreparedStatement setter setParameter calls. supportsNull tells setParameter
   * whether a null value can go through that setter or must be sent through setNull instead.
   */
  public enum SetMethod
  {
    Null(true),
    String(true),
    NString(true),
    /**
     * Because setInt and setLong take primitives, setParameter rewrites a null value here into
     * setNull with the target SQL type, for example Types.INTEGER from bindAsInteger.
     */
    Int(false), /* no support for null */
    Long(false), /* no support for null */
    Timestamp(true),
    Bytes(true),
    Object(true);

    private boolean m_supportsNull;

    SetMethod(boolean supportsNull)
    {
      m_supportsNull = supportsNull;
    }

    public boolean supportsNull()
    {
      return m_supportsNull;
    }
  }

  /**
   * Coarse classification of a bound value, produced by getJavaType. Any appears only in the
   * Object entry of the table, and getJavaType never returns it.
   */
  private enum JavaType
  {
    Null,
    Any,
    String,
    Integer,
    Long,
    Timestamp,
    ByteArray;
  }

  /**
   * Filled once in the static block below and only read afterwards. Int and Long both accept
   * Integer and Long, so a Long passed to bindAsInteger(Object) passes validation and is narrowed
   * later by valueAs_int.
   */
  private static HashMap<SetMethod, JavaType[]> m_supportedJType = new HashMap<SetMethod, JavaType[]>(10);

  private Object m_value = null;
  private SetMethod m_setMethod = null;
  /**
   * Used only by setNull and setObject. It stays 0, which is java.sql.Types.NULL, when the
   * two-argument constructor is used.
   */
  private int m_targetSqlType = 0;
  /**
   * Read only by the Timestamp branch of setParameter. Null there means the driver's default time
   * zone handling applies.
   */
  private Calendar m_referenceCalendar = null;

  // ==========================================================
  // Static constructors

  static
  {
    m_supportedJType.put(SetMethod.Null, new JavaType[]
    {
      JavaType.Null
    });
    m_supportedJType.put(SetMethod.String, new JavaType[]
    {
      JavaType.Null, JavaType.String
    });
    m_supportedJType.put(SetMethod.NString, new JavaType[]
    {
      JavaType.Null, JavaType.String
    });
    // Null is not listed for Int and Long. This has no effect on validation, because validate only
    // compares non-null values; null is handled by the setNull rewrite in setParameter.
    m_supportedJType.put(SetMethod.Int, new JavaType[]
    {
      JavaType.Integer,JavaType.Long
    });
    m_supportedJType.put(SetMethod.Long, new JavaType[]
    {
      JavaType.Integer,JavaType.Long
    });
    m_supportedJType.put(SetMethod.Timestamp, new JavaType[]
    {
      JavaType.Null, JavaType.Timestamp
    });
    m_supportedJType.put(SetMethod.Bytes, new JavaType[]
    {
      JavaType.Null, JavaType.ByteArray
    });
    m_supportedJType.put(SetMethod.Object, new JavaType[]
    {
      JavaType.Null, JavaType.Any
    });
  }

  public static SqlBindParameter bindAsNull()
  {
    // Target SQL type 0 is passed straight to setNull, so the driver decides how to treat it.
    return bindAsNull(0);
  }

  public static SqlBindParameter bindAsNull(int sqlType)
  {
    return new SqlBindParameter(null, SetMethod.Null, sqlType);
  }

  /**
   * A value of the wrong class fails here with SchedulerException, before any list or statement
   * sees it. The String overload below cannot receive a non-String, so it skips the check.
   */
  public static SqlBindParameter bindAsString(Object value) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.String, Types.VARCHAR);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsString(String value)
  {
    return new SqlBindParameter(value, SetMethod.String, Types.VARCHAR);
  }

  public static SqlBindParameter bindAsNString(Object value) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.NString, Types.NVARCHAR);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsNString(String value)
  {
    return new SqlBindParameter(value, SetMethod.NString, Types.NVARCHAR);
  }

  public static SqlBindParameter bindAsInteger(Object value) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.Int, Types.INTEGER);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsInteger(Integer value)
  {
    return new SqlBindParameter(value, SetMethod.Int, Types.INTEGER);
  }

  public static SqlBindParameter bindAsLong(Object value) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.Long, Types.NUMERIC);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsLong(Long value)
  {
    return new SqlBindParameter(value, SetMethod.Long, Types.NUMERIC);
  }

  /**
   * Differs from bindAsLong only in target type, BIGINT instead of NUMERIC. The difference matters
   * only when the value is null and setNull receives that type.
   */
  public static SqlBindParameter bindAsLong_BIGINT(Object value) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.Long, Types.BIGINT);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsLong_BIGINT(Long value)
  {
    return new SqlBindParameter(value, SetMethod.Long, Types.BIGINT);
  }

  public static SqlBindParameter bindAsTimestamp(Object value) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.Timestamp, Types.TIMESTAMP);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsTimestamp(Timestamp value)
  {
    return new SqlBindParameter(value, SetMethod.Timestamp, Types.TIMESTAMP);
  }

  public static SqlBindParameter bindAsTimestamp(Object value, Calendar refCalendar) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.Timestamp, Types.TIMESTAMP);
    // The calendar is attached before validation, but validate looks only at the value and set
    // method, never at the calendar.
    bp.setReferenceCalendar(refCalendar);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsTimestamp(Timestamp value, Calendar refCalendar)
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.Timestamp, Types.TIMESTAMP);
    bp.setReferenceCalendar(refCalendar);
    return bp;
  }

  public static SqlBindParameter bindAsBytes(Object value) throws SchedulerException
  {
    SqlBindParameter bp = new SqlBindParameter(value, SetMethod.Bytes, Types.VARBINARY);
    bp.validate();
    return bp;
  }

  public static SqlBindParameter bindAsBytes(byte[] value)
  {
    return new SqlBindParameter(value, SetMethod.Bytes, Types.VARBINARY);
  }

  // ==========================================================
  // Constructors

  public SqlBindParameter(Object value, SetMethod setMethod)
  {
    // Rejecting a null set method here lets setParameter call setMethod.supportsNull() without a
    // null check.
    if (null == setMethod)
      throw new NullPointerException("setMethod");
    m_value = value;
    m_setMethod = setMethod;
  }

  public SqlBindParameter(Object value, SetMethod setMethod, int targetSqlType)
  {
    this(value, setMethod);
    m_targetSqlType = targetSqlType;
  }

  // ============================================================
  // Methods

  public void validate() throws SchedulerException
  {
    // The class name of the value, or "null", goes into the error message. For example,
    // bindAsInteger("5") finds JavaType.String, which is not in {Integer, Long}, and throws naming
    // java.lang.String.
    Object value = getValue();
    SetMethod setMethod = getSetMethod();
    String dataType = "null";
    if (null != value)
      dataType = value.getClass().getName();
    if (null == setMethod)
    {
      String exm = essMessages().exmSqlBindTypeErr(dataType);
      throw new SchedulerException(exm);
    }

    // Validation only occurs for direct set methods (String, NString, Int, Long, Timestamp, Bytes)
    // If the set method is indirectly set with setObject, then it is not possible to validate.
    if (null != value && setMethod != SetMethod.Null && setMethod != SetMethod.Object)
    {
      boolean match = false;
      // A class outside the known list, such as Double, maps to null here. Null matches no table
      // entry, so the value is rejected.
      JavaType jtype = getJavaType(value);
      JavaType[] jtypes = getSupportedJavaType(setMethod);
      for (JavaType jt : jtypes)
      {
        if (jt == jtype)
        {
          match = true;
          break;
        }
      }
      if (!match)
      {
        String exm = essMessages().exmSqlBindTypeErr(dataType);
        throw new SchedulerException(exm);
      }
    }
  } // validate

  /**
   * The instanceof chain is tried in order. Any class it does not cover yields null rather than an
   * exception, and callers treat that null as a type mismatch.
   */
  protected JavaType getJavaType(Object obj)
  {
    JavaType jtype = null;
    if (null == obj)
      jtype = JavaType.Null;
    else if (obj instanceof String)
      jtype = JavaType.String;
    else if (obj instanceof Integer)
      jtype = JavaType.Integer;
    else if (obj instanceof Long)
      jtype = JavaType.Long;
    else if (obj instanceof Timestamp)
      jtype = JavaType.Timestamp;
    else if (obj instanceof byte[])
      jtype = JavaType.ByteArray;
    return jtype;
  }

  protected JavaType[] getSupportedJavaType(SetMethod setMethod)
  {
    return m_supportedJType.get(setMethod);
  }

  // ============================================================
  // Accessors

  public Object getValue()
  {
    return m_value;
  }

  public SetMethod getSetMethod()
  {
    return m_setMethod;
  }

  public int getTargetSqlType()
  {
    return m_targetSqlType;
  }

  public Calendar getReferenceCalendar()
  {
    return m_referenceCalendar;
  }

  public void setReferenceCalendar(Calendar cal)
  {
    m_referenceCalendar = cal;
  }

  // ============================================================
  // Bind operation

  public void setParameter(PreparedStatement stmt, int parameterIndex, DBInfo.DBType dbType) throws SQLException
  {
    final String methodName = "setParameter";

    if (null == dbType)
      throw new NullPointerException("dbType");
    if (null == stmt)
      throw new NullPointerException("stmt");

    Object value = getValue();
    SetMethod setMethod = getSetMethod();
    int targetSqlType = getTargetSqlType();

    // For example, bindAsLong(null) is rewritten into setNull(index, Types.NUMERIC). A null
    // String, Timestamp or byte array instead goes through its own setter with a null argument.
    if (null == value && !setMethod.supportsNull())
    {
      setMethod = SetMethod.Null;
    }

    switch (setMethod)
    {
      case Null:
        stmt.setNull(parameterIndex, targetSqlType);
        break;

      case String:
        stmt.setString(parameterIndex, valueAs_String());
        break;

      case NString:
        // For JavaDB the Unicode string is bound with plain setString. Every other database type
        // gets setNString.
        if (dbType == DBInfo.DBType.JavaDB)
          stmt.setString(parameterIndex, valueAs_String());
        else
          stmt.setNString(parameterIndex, valueAs_String());
        break;

      case Int:
        stmt.setInt(parameterIndex, valueAs_int());
        break;

      case Long:
        stmt.setLong(parameterIndex, valueAs_long());
        break;

      case Timestamp:
        // When a calendar is present, the driver uses that calendar's time zone to build the
        // stored value. A GMT calendar therefore gives the same result on machines in different
        // zones.
        if (null != getReferenceCalendar())
          stmt.setTimestamp(parameterIndex, valueAs_Timestamp(), getReferenceCalendar());
        else
          stmt.setTimestamp(parameterIndex, valueAs_Timestamp());
        break;

      case Bytes:
        stmt.setBytes(parameterIndex, valueAs_bytes());
        break;

      case Object:
        // No factory creates the Object method, so only the public constructors reach this branch.
        // The value is handed unchecked to setObject with the target type.
        stmt.setObject(parameterIndex, value, targetSqlType);
        break;

      default:
        // Reached only if a SetMethod constant is added without a matching case here.
        throw new IllegalStateException("Unsupported setMethod: " + setMethod);
    }
  } // setParameter()

  /**
   * A null value passes through as null. Any non-String value, for instance one built through the
   * constructor without validate, fails here with an unchecked SchedulerRuntimeException during
   * binding.
   */
  protected String valueAs_String()
  {
    String val = null;
    Object value = getValue();
    if (null != value)
    {
      switch(getJavaType(value))
      {
        case String:
          val = (String)value;
          break;
        default:
          String exm = essMessages().exmSqlBindTypeErr(value.getClass().getName());
          throw new SchedulerRuntimeException(exm);
      }
    }
    return val;
  }

  protected Timestamp valueAs_Timestamp()
  {
    Timestamp val = null;
    Object value = getValue();
    if (null != value)
    {
      switch(getJavaType(value))
      {
        case Timestamp:
          val = (Timestamp)value;
          break;
        default:
          String exm = essMessages().exmSqlBindTypeErr(value.getClass().getName());
          throw new SchedulerRuntimeException(exm);
      }
    }
    return val;
  }

  /**
   * setParameter never reaches this with null, because Int is rewritten to setNull first. A Long
   * keeps only its low 32 bits: 4294967297L becomes 1.
   */
  protected int valueAs_int()
  {
    int val = 0;
    Object value = getValue();

    if(null == value)
    {
      String exm = essMessages().exmSqlBindTypeErr("null");
      throw new SchedulerRuntimeException(exm);
    }

    switch(getJavaType(value))
    {
      case Integer:
        val = ((Integer)value).intValue();
        break;
      case Long:
        val = ((Long)value).intValue();
        break;
      default:
        String exm = essMessages().exmSqlBindTypeErr(value.getClass().getName());
        throw new SchedulerRuntimeException(exm);
    }
    return val;
  }

  /**
   * An Integer is widened without loss, so bindAsLong(Object) and an Integer value bind as the
   * same number.
   */
  protected long valueAs_long()
  {
    long val = 0;
    Object value = getValue();

    if(null == value)
    {
      String exm = essMessages().exmSqlBindTypeErr("null");
      throw new SchedulerRuntimeException(exm);
    }

    switch(getJavaType(value))
    {
      case Integer:
        val = ((Integer)value).longValue();
        break;
      case Long:
        val = ((Long)value).longValue();
        break;
      default:
        String exm = essMessages().exmSqlBindTypeErr(value.getClass().getName());
        throw new SchedulerRuntimeException(exm);
    }
    return val;
  }

  protected byte[] valueAs_bytes()
  {
    byte[] val = null;
    Object value = getValue();
    if (null != value)
    {
      switch(getJavaType(value))
      {
        case ByteArray:
          val = (byte[])value;
          break;
        default:
          String exm = essMessages().exmSqlBindTypeErr(value.getClass().getName());
          throw new SchedulerRuntimeException(exm);
      }
    }
    return val;
  }

  /**
   * Every type-error message in this class is obtained through this one method.
   */
  protected EssMessages essMessages()
  {
    return EssMessages.getInstance();
  }

  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(150);
    appendTraceString(sb);
    return sb.toString();
  }

  /**
   * The value itself is left out, because SqlBindList's trace appends a truncated value after this
   * text. JavaType prints null for classes getJavaType does not recognise.
   */
  public void appendTraceString(StringBuilder sb)
  {
    Object value = getValue();
    sb.append("SqlBindParameter[");
    sb.append("setMethod=").append(getSetMethod());
    sb.append("; JavaType=").append(getJavaType(value));
    sb.append("; sqlType=").append(getTargetSqlType());
    sb.append("; class=");
    sb.append((null == value) ? "null" : value.getClass().getName());
    sb.append("]");
  }
}
