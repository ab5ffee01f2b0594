/*
 * Converts job parameters between the scheduler's ParameterList/ParameterInfo form and the
 * ParameterPojo model, and maps type names for display. Reading goes through getParameters or
 * getSystemParameters, which split a ParameterList by SystemType.isSystemType and turn each value
 * into a string with convertParamInfoValue. Writing goes through toMDSParameterList, which turns
 * strings back into typed values, while convertParameterValue handles a single string.
 * toJobParamType and toMDSParamDataType translate the five types in both directions. The class
 * keeps no state: every method is static, and each call builds its own lists and date formats.
 */
package oracle.apps.atk.essMeta.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.apps.atk.essMeta.common.ParameterPojo.ParamType;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterInfo.DataType;
import oracle.as.scheduler.ParameterList;

public class ParameterUtil
{
    /**
     * Maps each of the five scheduler types BOOLEAN, DATETIME, INTEGER, LONG and STRING to the
     * ParamType of the same name. Any other DataType gives null, which callers here store as the
     * parameter's type or, in createParameter, turn into a null result. A null argument throws
     * NullPointerException at the first equals call.
     */
    public static ParamType toJobParamType(DataType aType)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class, "Entering Method:toJobParamType:" + "Parameters : a_type = " + aType,
                    AppsLogger.FINEST);
        }
        if (aType.equals(DataType.BOOLEAN))
            return ParamType.BOOLEAN;

        else if (aType.equals(DataType.DATETIME))
            return ParamType.DATETIME;

        else if (aType.equals(DataType.INTEGER))
            return ParamType.INTEGER;

        else if (aType.equals(DataType.LONG))
            return ParamType.LONG;

        else if (aType.equals(DataType.STRING))
            return ParamType.STRING;

        else
            return null;
    }

    /**
     * Inverse of toJobParamType for the same five types: other ParamType values give null, and a
     * null argument throws NullPointerException.
     */
    public static DataType toMDSParamDataType(ParamType aType)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class, "Entering Method:toMDSParamDataType:" + "Parameters : a_type = " +
                    aType, AppsLogger.FINEST);
        }
        if (aType.equals(ParamType.BOOLEAN))
            return DataType.BOOLEAN;

        else if (aType.equals(ParamType.DATETIME))
            return DataType.DATETIME;

        else if (aType.equals(ParamType.INTEGER))
            return DataType.INTEGER;

        else if (aType.equals(ParamType.LONG))
            return DataType.LONG;

        else if (aType.equals(ParamType.STRING))
            return DataType.STRING;

        else
            return null;
    }


    public static List<ParamType> getParameterTypes()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:getParameterTypes:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        // Builds a new mutable list on each call, always in the order BOOLEAN, DATETIME, INTEGER,
        // LONG, STRING, so a caller may change its copy without affecting other callers.
        List<ParamType> paramTypeList = new ArrayList<ParamType>();
        paramTypeList.add(ParamType.BOOLEAN);
        paramTypeList.add(ParamType.DATETIME);
        paramTypeList.add(ParamType.INTEGER);
        paramTypeList.add(ParamType.LONG);
        paramTypeList.add(ParamType.STRING);

        return paramTypeList;
    }


    /**
     * Returns the display name of the parameter type
     * @return String
     */
    public static String getParameterTypeName(ParamType a_type)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:getParameterTypeName:" + "Parameters : type = " + a_type,
                             AppsLogger.FINEST);
        }
        String label = null;
        // Switching on a null enum throws NullPointerException, so a_type must be set. A ParamType
        // outside these five cases leaves label null. LONG is shown as "Numeric", not "Long".
        switch (a_type) {
            case BOOLEAN:
                label = "Boolean";
                break;
            case DATETIME:
                label = "DateTime";
                break;
            case INTEGER:
                label = "Integer";
                break;
            case LONG:
                label = "Numeric";
                break;
            case STRING:
                label = "String";
                break;
        }
        return label;
    }

    /**
     * For a given parameter type display name the corresponding user type name is returned
     * @return String
     */
    public static String getUserDataType(String a_type)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:getUserDataType:" + "Parameters : type = " + a_type,
                             AppsLogger.FINEST);
        }
        // Matching ignores case and returns the canonical spelling, so "numeric" gives "Numeric".
        // A null or unmatched name comes back unchanged, and that includes the label "Integer"
        // from getParameterTypeName.
        if ("Numeric".equalsIgnoreCase(a_type))
            return "Numeric";

        if ("String".equalsIgnoreCase(a_type))
            return "String";

        if ("DateTime".equalsIgnoreCase(a_type))
            return "DateTime";

        if ("Boolean".equalsIgnoreCase(a_type))
            return "Boolean";

        else
            return a_type;
    }

    /**
     * Maps a Java class name to the corresponding parameter data type name
     * @param parameterDataType
     * @return String
     */
    public static String getParameterDataType(String parameterDataType)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:getParameterDataType:" +
                             "Parameters : parameterDataType = " +
                             parameterDataType, AppsLogger.FINEST);
        }
        // Class names must match exactly, including case. Both Long and Double collapse to
        // "Numeric", while a name such as java.lang.Integer matches nothing and is returned as
        // given.
        if ("java.lang.Long".equals(parameterDataType) || "java.lang.Double".equals(parameterDataType))
            return "Numeric";

        if ("java.lang.String".equals(parameterDataType))
            return "String";

        if ("java.util.Calendar".equals(parameterDataType) ||
            "java.util.Date".equals(parameterDataType) || "java.sql.Timestamp".equals(parameterDataType) ||
            "java.sql.Date".equals(parameterDataType))
            return "DateTime";

        if ("java.lang.Boolean".equals(parameterDataType))
            return "Boolean";

        else
            return parameterDataType;
    }

    /**
     * Returns the non-system parameters of the given list
     * @param a_oParameterList
     * @return List<ParameterPojo>
     */
    public static List<ParameterPojo> getParameters(ParameterList a_oParameterList)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:getParameters:" + "Parameters : essParamList = " + a_oParameterList,
                             AppsLogger.FINEST);
        }
        // A null input gives an empty list, never null, so callers can iterate the result
        // directly.
        List<ParameterPojo> paramList = new ArrayList<ParameterPojo>();
        if (a_oParameterList == null)
            return paramList;

        Collection paramCol = a_oParameterList.getAll();
        Iterator i = paramCol.iterator();
        while (i.hasNext()) {
            ParameterInfo paramInfo = (ParameterInfo)i.next();
            // System parameters are skipped here and collected by getSystemParameters instead, so
            // the two methods split one ParameterList between them by the same
            // SystemType.isSystemType test.
            if (SystemType.isSystemType(paramInfo.getName()))
                continue;

            ParameterPojo param = new ParameterPojo();
            // The type is set before the value because convertParamInfoValue reads it back through
            // getType to choose the string form. A DataType outside the five gives a null type and
            // therefore a null initial value.
            param.setType(toJobParamType(paramInfo.getDataType()));
            param.setName(paramInfo.getName());
            param.setReadOnly(paramInfo.isReadOnly());
            param.setInitialValue(convertParamInfoValue(paramInfo.getValue(), param.getType()));
            paramList.add(param);
        }

        return paramList;
    }

    public static List<ParameterPojo> getSystemParameters(ParameterList a_oParamList)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:getSystemParameters:" + "Parameters : essParamList = " + a_oParamList,
                             AppsLogger.FINEST);
        }
        List<ParameterPojo> sysParamList = new ArrayList<ParameterPojo>();
        if (a_oParamList == null)
            return sysParamList;

        Collection paramCol = a_oParamList.getAll();
        Iterator i = paramCol.iterator();
        while (i.hasNext()) {
            ParameterInfo paramInfo = (ParameterInfo)i.next();
            if (!SystemType.isSystemType(paramInfo.getName()))
                continue;

            // Same copying steps as getParameters, but into SystemParameterPojo instances, whose
            // overridden setters keep the values in that class's own fields.
            ParameterPojo sysParam = new SystemParameterPojo();
            sysParam.setType(toJobParamType(paramInfo.getDataType()));
            sysParam.setName(paramInfo.getName());
            sysParam.setReadOnly(paramInfo.isReadOnly());
            sysParam.setInitialValue(convertParamInfoValue(paramInfo.getValue(), sysParam.getType()));
            sysParamList.add(sysParam);
        }

        return sysParamList;
    }

    /**
     * Converts a parameter value into a String; DATETIME values are expected as Calendar
     * @param a_oValue
     * @param dataType
     * @return String
     */
    private static String convertParamInfoValue(Object a_oValue, ParamType dataType)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:convertParamInfoValue:" + "Parameters : paramInfoValue = " +
                             a_oValue + " , dataType = " + dataType, AppsLogger.FINEST);
        }
        String strVal = null;
        // A null type, as toJobParamType gives for an unmapped DataType, drops the value entirely.
        if (a_oValue == null || dataType == null)
            return null;

        if (ParamType.DATETIME.equals(dataType)) {
            // A DATETIME value that is not a Calendar throws ClassCastException here. The pattern
            // uses a 12-hour clock with an AM/PM marker and is formatted in the JVM's default time
            // zone and locale. It is the dash form that convertParameterValue and dateTimeFormat
            // parse back.
            Calendar cal = (Calendar)a_oValue;
            Date date = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a");
            strVal = sdf.format(date);
        } else
            strVal = a_oValue.toString();// All other data types
        return strVal;

    }

    /**
     * The format of a DATETIME string: the slash form, or the dash form that
     * convertParamInfoValue writes.
     */
    static DateFormat dateTimeFormat(String value)
    {
        // A '/' anywhere in the value picks the slash pattern. Every other string, malformed or
        // not, gets the dash pattern and fails only when parsed. A new formatter is built on each
        // call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(value.indexOf('/') >= 0 ? "MM/dd/yyyy hh:mm:ss a" : "MM-dd-yyyy hh:mm:ss a");
    }

    /**
     * Converts a string value to the given parameter data type
     * @param value
     * @param datatype
     * @return Object
     */
    public static Object convertParameterValue(String value, ParamType datatype)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:convertParameterValue:" + "Parameters : value = " + value +
                             " , datatype = " + datatype, AppsLogger.FINEST);
        }
        // Every type below turns a blank or whitespace-only string into null, but a non-blank
        // string is parsed without trimming.
        if (value == null || datatype == null)
            return null;

        if (ParamType.BOOLEAN.equals(datatype)) {
            if (value.trim().equals(""))
                return null;
            // Yields true only for "true" in any letter case; any other non-blank text, such as
            // "yes", gives false rather than an error.
            Boolean b = new Boolean(value);
            return (b);
        } else if (ParamType.DATETIME.equals(datatype)) {
            if (value.trim().equals(""))
                return null;
            try {
                // Only the dash pattern is read here, so a slash-form string fails. Unlike
                // toMDSParameterList, a parse failure is logged and returns null instead of
                // throwing.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a");
                Date date = sdf.parse(value);
                return (date);
            } catch (ParseException e) {
                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(ParameterUtil.class, e);
                }
                return null;
            }
        } else if (ParamType.INTEGER.equals(datatype)) {
            if (value.trim().equals(""))
                return null;

            // Surrounding spaces or digits beyond the int range throw NumberFormatException, which
            // is not caught. For example, " 5" passes the blank check above but fails here.
            Integer integer = new Integer(value);
            return (integer);
        } else if (ParamType.LONG.equals(datatype)) {
            if (value.trim().equals(""))
                return null;

            // Same rule for long: non-numeric or out-of-range text throws NumberFormatException to
            // the caller.
            Long l = new Long(value);
            return (l);
        } else if (ParamType.STRING.equals(datatype)) {
            if (value.trim().equals(""))
                return null;

            // The string is returned untrimmed.
            return value;
        } else
            return null;

    }

    public static ParameterPojo createParameter(String a_strName, ParamType a_eType, Object a_oInitialValue,
                                                boolean a_bIsReadOnly)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:createParameter:" + "Parameters : name = " + a_strName +
                             " , type = " + a_eType + " , initialValue = " + a_oInitialValue +
                             " , readOnly = " + a_bIsReadOnly, AppsLogger.FINEST);
        }
        // Returns null rather than a half-built parameter when AtkEssSrsModelUtil.isEmpty reports
        // the name empty or the type is missing. The value is stored as given, not turned into a
        // string as getParameters does.
        if (AtkEssSrsModelUtil.isEmpty(a_strName) || a_eType == null)
            return null;

        ParameterPojo param = new ParameterPojo();
        param.setName(a_strName);
        param.setType(a_eType);
        param.setReadOnly(a_bIsReadOnly);
        param.setInitialValue(a_oInitialValue);
        return param;
    }

    public static ParameterPojo createParameter(ParameterInfo a_oParameterInfo)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:createParameter:" + "Parameters : paramObj = " + a_oParameterInfo,
                             AppsLogger.FINEST);
        }
        // A DataType outside the five maps to a null type, so this returns null for it. A null
        // ParameterInfo throws NullPointerException.
        ParameterPojo parameterPojo =
            createParameter(a_oParameterInfo.getName(), toJobParamType(a_oParameterInfo.getDataType()),
                            a_oParameterInfo.getValue(), a_oParameterInfo.isReadOnly());
        return parameterPojo;
    }


    /*
     * This method converts a List<ParameterPojo> paramList to a ParameterList
     * @return ParameterList, or null for a null or empty list
     */
    public static ParameterList toMDSParameterList(List<ParameterPojo> a_paramList)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:toMDSParameterList:" + "Parameters : a_paramList = " + a_paramList,
                             AppsLogger.FINEST);
        }
        ParameterList paramList = new ParameterList();
        // A null or empty list gives null, not an empty ParameterList, so callers must check the
        // result.
        if (a_paramList == null || a_paramList.size() == 0)
            return null;

        for (ParameterPojo param : a_paramList) {
            ParameterInfo paramInfo = null;
            Object value = param.getInitialValue();
            // Blank strings count as no value for BOOLEAN, DATETIME, INTEGER and LONG. The STRING
            // case below passes the initial value as stored instead.
            if ((value != null) && (value instanceof String))
                value = (((String)value).trim().length() == 0) ? null : value;
            ParamType pType = param.getType();
            // A parameter with a null type throws NullPointerException here. A value that is
            // already of the target class passes through unconverted.
            switch (pType) {
                case BOOLEAN:
                    if (value != null)
                        if ((value instanceof String)) {
                            // Any string other than "true", in any letter case, becomes false.
                            Boolean boolValue = Boolean.valueOf((String)value);
                            value = boolValue;
                        }
                    paramInfo =
                            new ParameterInfo(param.getName(), DataType.BOOLEAN, value, param.isReadOnly());
                    break;
                case DATETIME:
                    // A String is parsed, and a Date is wrapped in a Calendar set to the same
                    // instant. Any other object, such as a Calendar, is passed through as it is.
                    if (value != null) {
                        try {
                            if ((value instanceof String)) {
                                // Accepts the slash pattern as well as the dash pattern used
                                // elsewhere in this class, so strings produced by
                                // convertParamInfoValue parse here too. A string that
                                // parses with neither fails with IllegalArgumentException.
                                DateFormat df = dateTimeFormat((String)value);
                                Date dateValue = df.parse((String)value);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(dateValue);
                                value = cal;
                            } else if ((value instanceof Date)) {
                                Calendar cal = Calendar.getInstance();
                                cal.setTime((Date)value);
                                value = cal;
                            }
                        } catch (ParseException e) {
                            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                                AppsLogger.write(ParameterUtil.class, e);
                            }
                            // Unlike convertParameterValue, a bad date string aborts the whole
                            // conversion instead of becoming null, so no partial list is returned.
                            throw new IllegalArgumentException(e);
                        }
                    }
                    paramInfo =
                            new ParameterInfo(param.getName(), DataType.DATETIME, value, param.isReadOnly());
                    break;
                case INTEGER:
                    // Integer.valueOf throws NumberFormatException for text that is not a whole
                    // number within int range, which also aborts the whole conversion.
                    if (value != null)
                        if ((value instanceof String))
                            value = Integer.valueOf((String)value);

                    paramInfo =
                            new ParameterInfo(param.getName(), DataType.INTEGER, value, param.isReadOnly());
                    break;
                case LONG:
                    if (value != null)
                        if ((value instanceof String))
                            value = Long.valueOf((String)value);

                    paramInfo = new ParameterInfo(param.getName(), DataType.LONG, value, param.isReadOnly());
                    break;
                case STRING:
                    paramInfo =
                            new ParameterInfo(param.getName(), DataType.STRING, param.getInitialValue(),
                                              param.isReadOnly());
                    break;
            }
            // Entries keep the order of the input list.
            paramList.add(paramInfo);
        }
        return paramList;
    }


    public static String getParameterDisplayWidget(String voParameterDisplayWidget)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterUtil.class,
                             "Entering Method:getParameterDisplayWidget:" +
                             "Parameters : voParameterDisplayWidget = " + voParameterDisplayWidget,
                             AppsLogger.FINEST);
        }
        // Names match ignoring case. "default", null and any unknown name all give "TextBox".
        if ("default".equalsIgnoreCase(voParameterDisplayWidget))
            return "TextBox";

        if ("list".equalsIgnoreCase(voParameterDisplayWidget))
            return "Choicelist";

        if ("combolov".equalsIgnoreCase(voParameterDisplayWidget))
            return "ListOfValues";

        else
            return "TextBox";

    }

}
