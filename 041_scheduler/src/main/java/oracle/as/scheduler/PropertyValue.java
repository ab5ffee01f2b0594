/*
 * Wraps one value that is a String, Integer, Long, Boolean or Calendar, records its
 * Filter.FieldDataType, and converts it to and from JMX CompositeData made of two string items.
 * The constructor classifies the value. toCompositeData writes the type text and the value as
 * text. from reads both items back, parses the value by its type and builds a new PropertyValue. A
 * static CompositeType, built once in the static block, describes the two items.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Calendar;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

public class PropertyValue implements Serializable {

    private Object                    m_obj;
    /**
     * Null exactly when m_obj is null; otherwise set by the constructor from the runtime class of
     * m_obj.
     */
    private Filter.FieldDataType m_objType;
    /**
     * Stays null if building the CompositeType fails, since that exception is only printed.
     */
    private static CompositeType      s_compType;
    /**
     * Used as both item names and item descriptions; their order must match the item value arrays
     * built in toCompositeData.
     */
    private final static String[] s_itemNames = {"objectType",
                                                        "objectVal"};

    static {
            // Both items are strings, so every value travels as text.
            OpenType[] itemTypes = {SimpleType.STRING, 
                                    SimpleType.STRING};
            try {
                s_compType = new CompositeType( PropertyValue.class.getName() ,
                                            PropertyValue.class.getName (),
                                            s_itemNames, 
                                            s_itemNames, 
                                            itemTypes);
                
            } catch (OpenDataException ode) {
                ode.printStackTrace();
            }
      }


    /**
     * Any Calendar subclass is classified as GregorianCalendar. An unlisted type, such as a
     * Double, throws IllegalArgumentException with a localized message.
     */
    public PropertyValue(Object obj) throws IllegalArgumentException {
        m_obj = obj;
        if (null == obj) {
            m_objType = null;
        } else if (obj instanceof java.lang.String) {
            m_objType = Filter.FieldDataType.String;
        } else if (obj instanceof java.lang.Integer) {
            m_objType = Filter.FieldDataType.Integer;
        } else if (obj instanceof java.lang.Long) {
            m_objType = Filter.FieldDataType.Long;
        } else if (obj instanceof java.lang.Boolean) {
            m_objType = Filter.FieldDataType.Boolean;
        } else if (obj instanceof Calendar) {
            m_objType = Filter.FieldDataType.GregorianCalendar;
        } else {
            String     exm = EssMessages.getInstance().exmUnsupportedArgumentType(obj.getClass().getName());
            throw new IllegalArgumentException(exm);
        }
    }


    public Object getObject() {
        return m_obj;
    }


    public Filter.FieldDataType getObjectType() {
        return m_objType;
    }

    public static CompositeType toCompositeType() {
        return s_compType;
    }
    public CompositeData toCompositeData(CompositeType ct) {
        CompositeData cData = null;
        try {
            
            String calStr = null;
            Object[]  itemValues = null;
            // A null value gives two null items, which from() turns back into a PropertyValue
            // holding null.
            if (null == m_objType) {
                itemValues = new Object[] {null, null};
            } else if (m_objType == Filter.FieldDataType.GregorianCalendar ) {
                // Calendars are written as XML date-time text so that from() can parse them with
                // deXmlizeDateTime.
                calStr = XMLUtil.xmlizeDateTime((Calendar)m_obj);
                itemValues = new Object[] {m_objType.toString(),
                                                calStr};
            } else {
                // Uses the value's toString text; for example, Integer 7 gives the value item "7".
                itemValues = new Object[] {m_objType.toString(),
                                                m_obj.toString()};
            }
            // Any failure here is printed, and null is returned instead of composite data.
            cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);               
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return cData;
    }
    
    public static PropertyValue from(CompositeData cd) throws java.lang.IllegalArgumentException {
        PropertyValue     propVal = null;
        try {
            // A null argument returns null rather than throwing.
            if (cd != null) {
                String     objType = (String) Utils.getVal(cd, "objectType");
                String     objStr = (String) Utils.getVal(cd, "objectVal");
                Object     objVal = null;
                if (null != objType) {
                    // valueOf throws for a type name it does not know; the catch turns that into
                    // IllegalArgumentException.
                    switch (Filter.FieldDataType.valueOf(objType)) {
                    case GregorianCalendar:
                        objVal = XMLUtil.deXmlizeDateTime(objStr);
                        break;
                    case String:
                        objVal = objStr;
                        break;
                    case Integer:
                        // Text such as "abc" throws NumberFormatException, which is logged and
                        // rethrown as IllegalArgumentException with the same message.
                        objVal = Integer.valueOf(objStr);
                        break;
                    case Long:
                        objVal = Long.valueOf(objStr);
                        break;
                    case Boolean:
                        // Never throws: any text other than "true", ignoring case, gives false.
                        objVal = Boolean.valueOf(objStr);
                        break;
                    default:
                        break;
                    }
                }
                // The constructor works out the type again from the parsed object, so a null
                // objectType yields a PropertyValue holding null.
                propVal = new PropertyValue(objVal);
            }
        } catch (Exception e) {
            EssMessages.getInstance().severeConvMapFromCompositeDataErr(PropertyValue.class.getName(), e);
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
        return propVal;
    }
}
