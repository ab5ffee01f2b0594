/*
 * Adapts an XmlBeans XmlObject to the IDataHandler interface, building on CachingDataHandler. The
 * constructor indexes the object's schema properties by local name, and the attribute, simple and
 * complex name lists are derived lazily from that index. Values are read and written by
 * reflectively calling the generated accessors (get, set, isSet, unset and addNew plus the Java
 * property name, with an "Array" suffix for repeating properties), and enumerations cross the
 * interface as strings. Saving first wraps a non-document object in a matching generated document
 * type, then pretty prints it as UTF-8, keeping a backup while overwriting a file.
 */
package com.oracle.cie.common.dao.xbean;

import com.oracle.cie.common.dao.CachingDataHandler;
import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.IDataHandler;
import com.oracle.cie.common.util.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamWriter;

import org.apache.xmlbeans.GDuration;
import org.apache.xmlbeans.SchemaProperty;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBase64Binary;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlByte;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.XmlDecimal;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlDuration;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlQName;
import org.apache.xmlbeans.XmlShort;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IDataHandler implementation for XBean objects.
 */
public class XBeanDataHandler extends CachingDataHandler
{
    /**
     * Reflection failures in the accessors below are logged only at FINE, so a rejected get or set
     * is silent at default logging levels.
     */
    private static final Logger _log = Logger.getLogger(XBeanDataHandler.class.getName());

    /**
     * The wrapped XmlBeans object; every reflective lookup uses its runtime class, so the
     * generated implementation must expose the accessor names built below.
     */
    private XmlObject _object = null;
    /**
     * Name this handler was created under; child handlers get the property name they were read
     * from.
     */
    private String _element;
    /**
     * Schema property local name to SchemaProperty. Two properties sharing a local name in
     * different namespaces collide, and the one put last wins.
     */
    private HashMap<String, SchemaProperty> _propertyMap = null;
    /**
     * Lazy caches filled by the load*Names methods on first use; they are never rebuilt because
     * the schema type of _object does not change.
     */
    private ArrayList<String> _attributeNames = null;
    private ArrayList<String> _simpleNames = null;
    private ArrayList<String> _complexNames = null;
    /**
     * Only stored and returned here; the save methods take their encoding from getXmlOptions
     * instead.
     */
    private String _encoding;


    /**
     * Leaves _object null and the property map unloaded.
     */
    protected XBeanDataHandler()
    {
        // used for subclassing
    }

    /**
     * The object must be non-null, because loadPropertyMap reads its schema type straight away.
     */
    public XBeanDataHandler(XmlObject object, String element)
    {
        _object = object;
        _element = element;

        loadPropertyMap();
    }

    public Object getObject()
    {
        return _object;
    }

    public String getElement()
    {
        return _element;
    }

    /**
     * Assumes a named schema type; XmlBeans gives anonymous types a null QName.
     */
    public String getType()
    {
        return _object.schemaType().getName().getLocalPart();
    }

    public String getNamespace()
    {
        return _object.schemaType().getName().getNamespaceURI();
    }

    /**
     * Returns null unless the schema type has simple content, for example an element with text
     * plus attributes.
     */
    public Object getSimpleContent()
    {
        String value = null;
        if(_object.schemaType().getContentType() == SchemaType.SIMPLE_CONTENT)
        {
            // Simple content is only reachable through a cursor.
            XmlCursor cursor = _object.newCursor();
            value = cursor.getTextValue();
            // Cursors hold resources until disposed, so it is released as soon as the text is
            // read.
            cursor.dispose();
        }

        return value;
    }
    
    /**
     * Steps run in order: back up the existing file, write, and on an IOException delete the
     * partial output and rename the backup back. The finally block removes the backup after a
     * success; after a successful restore the backup no longer exists, so it is skipped.
     */
    public void save(File file) throws DataHandlerException
    {
        XmlObject obj = getDocumentObject();
        XmlOptions opts = getXmlOptions();

        // Use a backup file in case things explode during the save
        // so we don't trash our existing file.
        File backup = null;
        // A new file gets no backup, so a failed first save leaves nothing behind.
        if(file.exists())
        {
            try
            {
                // Any backup failure aborts before the target file is touched.
                backup = IOUtil.backupFile(file, false);
            }
            catch(Exception e)
            {
                throw new DataHandlerException(e);
            }
        }

        try
        {
            // Only an IOException takes the restore path below; the finally block runs in every
            // case.
            obj.save(file, opts);
        }
        catch(IOException e)
        {
            // If anything goes bad try to restore the backup, log if we couldn't....
            if(file.exists() && !file.delete())
                _log.warning("Unable to delete failed save " + file);
            if(backup!=null && !backup.renameTo(file))
                _log.warning("Unable to restore backup of " + file + ". At this point data may be corrupt. " +
                             "It is recommended that you exit and manually rename " + backup + " to " + file);
            throw new DataHandlerException(e);
        }
        finally
        {
            // Attempt to clean up regardless of outcome
            if(backup != null && backup.exists())
            {
                if(!backup.delete())
                    _log.warning("Unable to cleanup backup file " + backup);
            }
        }
    }

    /**
     * Same document wrapping and options as the file overload, without a backup step.
     */
    public void save(OutputStream os) throws DataHandlerException
    {
        XmlObject obj = getDocumentObject();
        XmlOptions opts = getXmlOptions();
        try
        {
            obj.save(os, opts);
        }
        catch(IOException e)
        {
            throw new DataHandlerException(e);
        }
    }

    /**
     * Replaces the buffer contents and uses XmlObject.toString rather than the options from
     * getXmlOptions.
     */
    public void save(StringBuffer sb)
    {
        sb.setLength(0);
        sb.append(getDocumentObject().toString());
    }

    public void save(XMLStreamWriter writer) throws DataHandlerException
    {
        // Always throws; callers must use one of the other save overloads.
        throw new DataHandlerException("The ability to save to a XmlStreamWriter is currently not supported.");
    }

    /**
     * XmlObject.copy produces an independent tree; the new handler builds its own property map and
     * name caches.
     */
    public IDataHandler copy()
    {
        return new XBeanDataHandler(_object.copy(), getElement());
    }

    /**
     * Errors are gathered through the listener so that each one can be logged with its line,
     * message and XML at the error location; the caller only receives the boolean.
     */
    public boolean validate()
    {
        XmlOptions validateOptions = new XmlOptions();
        List<XmlError> errorList = new ArrayList<XmlError>();
        validateOptions.setErrorListener(errorList);

        boolean valid = _object.validate(validateOptions);

        if(!valid)
        {
            for(XmlError error : errorList)
            {
                _log.severe("  Location of invalid XML: " + error.getLine() + " "
                        + "  Message: " + error.getMessage()
                        + " XML: " + error.getCursorLocation().xmlText());
            }
        }

        return valid;
    }

    /**
     * Only comment nodes that are direct children of the object's DOM node are returned, in
     * document order; deeper comments are not searched. Yields an empty array when there is no
     * object or no DOM node.
     */
    public String[] getComments()
    {
        List<String> comments = new ArrayList<String>();
        if(_object != null)
        {
            Node node = _object.getDomNode();
            if(node != null)
            {
                NodeList nl = node.getChildNodes();
                for(int x = 0; x < nl.getLength(); x++)
                {
                    Node n = nl.item(x);
                    if(n.getNodeType() == Node.COMMENT_NODE)
                        comments.add(n.getNodeValue());
                }
            }
        }

        return comments.toArray(new String[comments.size()]);
    }

    /*
     * If the object is not an xml document and a document object can be
     * created for it, wrap our object in that document object. This relies
     * on reflection over the generated xbean classes.
     */
    private XmlObject getDocumentObject()
    {
        XmlObject obj = null;
        // Document types of the same type system are scanned; the first document class that
        // declares a one-parameter method taking exactly the object's class is used. Its nested
        // Factory creates an empty document, and that method is invoked with _object.
        // getDeclaredMethods returns methods in no particular order, so with several matches the
        // choice is unspecified.
        if(!_object.schemaType().isDocumentType())
        {
            try
            {
                Class objClass = _object.schemaType().getJavaClass();
                SchemaType[] docs = _object.schemaType().getTypeSystem().documentTypes();
                for(SchemaType doc : docs)
                {
                    Class c = doc.getJavaClass();
                    Method[] methods = c.getDeclaredMethods();
                    for(Method method : methods)
                    {
                        Class[] params = method.getParameterTypes();
                        // Exact class equality, not assignability, so a method taking a supertype
                        // of the object's class does not match.
                        if(params.length == 1 && params[0].equals(objClass))
                        {
                            Class factoryClass = null;
                            // getClasses lists public member classes; the first whose name ends in
                            // "Factory" supplies newInstance.
                            Class[] classes = doc.getJavaClass().getClasses();
                            for(Class cls : classes)
                            {
                                if(cls.getName().endsWith("Factory"))
                                {
                                    factoryClass = cls;
                                    break;
                                }
                            }

                            // Thrown only to reach the catch below, which leaves obj null so the
                            // plain object is saved.
                            if(factoryClass == null)
                                throw new ClassNotFoundException("Unable to locate Factory class in xbean class " + doc.getJavaClass());

                            Method newInstance = factoryClass.getMethod("newInstance");
                            obj = (XmlObject)newInstance.invoke(null);
                            method.invoke(obj, _object);
                            break;
                        }
                    }

                    // Stops the outer scan once a wrapper has been built.
                    if(obj != null)
                        break;
                }
            }
            catch(Exception e)
            {
                // Any reflection failure is logged at FINE and the unwrapped object is used
                // instead.
                if(_log.isLoggable(Level.FINE))
                    _log.log(Level.FINE, e.getMessage(), e);
            }
        }

        return (obj == null) ? _object : obj;
    }

    /**
     * A fresh options object on each call, so callers may change it; both stream-based save
     * methods use it.
     */
    public static XmlOptions getXmlOptions()
    {
        XmlOptions opts = new XmlOptions();

        // Indents nested elements by two spaces.
        opts.setSavePrettyPrint();
        opts.setSavePrettyPrintIndent(2);

        opts.setCharacterEncoding("UTF-8");
        // Writes the top-level namespace as the default namespace instead of binding it to a
        // prefix.
        opts.setUseDefaultNamespace();

        return opts;
    }

    /**
     * Order follows HashMap key iteration, not the order of the schema.
     */
    public String[] getSimpleNames()
    {
        loadSimpleNames();
        return _simpleNames.toArray(new String[_simpleNames.size()]);
    }

    public boolean hasSimpleName(String name)
    {
        loadSimpleNames();
        return _simpleNames.contains(name);
    }

    /**
     * Passes true so enumerations report String, matching the strings getValueFromObject returns.
     * Reads _propertyMap directly, so the map must already be loaded; any known name gets a type,
     * not only simple ones.
     */
    public Class getSimpleType(String name)
    {
        SchemaProperty schemaProperty = _propertyMap.get(name);
        return (schemaProperty != null)
                ? getJavaClassType(schemaProperty, true) : null;
    }

    /****************************
     * SimpleType handling code *
     ****************************/
    protected void loadSimpleNames()
    {
        // A non-attribute property counts as simple when it has a mapped Java type code (above 0)
        // or a simple schema type; loadComplexNames takes exactly the remaining non-attribute
        // properties.
        if(_simpleNames == null)
        {
            _simpleNames = new ArrayList<String>();
            for(String name : _propertyMap.keySet())
            {
                SchemaProperty prop = _propertyMap.get(name);
                if(prop != null
                    && !prop.isAttribute()
                    && (prop.getJavaTypeCode() > 0
                        || prop.getType().isSimpleType()))
                {
                    _simpleNames.add(name);
                }
            }
        }
    }

    public String[] getComplexNames()
    {
        loadComplexNames();
        return _complexNames.toArray(new String[_complexNames.size()]);
    }

    public boolean hasComplexName(String name)
    {
        loadComplexNames();
        return _complexNames.contains(name);
    }

    /*****************************
     * ComplexType handling code *
     *****************************/
    protected void loadComplexNames()
    {
        // Complement of loadSimpleNames among non-attributes: type code 0 and a non-simple schema
        // type, so no element name appears in both lists.
        if(_complexNames == null)
        {
            _complexNames = new ArrayList<String>();
            for(String name : _propertyMap.keySet())
            {
                SchemaProperty prop = _propertyMap.get(name);
                if(prop != null
                   && prop.getJavaTypeCode() == 0
                   && !prop.isAttribute()
                   && !prop.getType().isSimpleType())
                {
                    _complexNames.add(name);
                }
            }
        }
    }

    /**
     * Attributes and simple elements share one reflective path, since the generated accessors for
     * both follow the same naming.
     */
    @Override
    public Object getAttributeValueInternal(String name)
    {
        return getValueFromObject(name);
    }

    @Override
    public void setAttributeValueInternal(String name, Object value)
    {
        setValueToObject(name, value);
    }

    @Override
    public Object getSimpleValueInternal(String name)
    {
        return getValueFromObject(name);
    }

    @Override
    public void setSimpleValueInternal(String name, Object value)
    {
        setValueToObject(name, value);
    }

    /**
     * Wraps whatever the getter returns in new handlers each time; an unset property yields an
     * empty array.
     */
    @Override
    public IDataHandler[] getComplexValueInternal(String name)
    {
        return createDataHandler(getValueFromObject(name), name);
    }

    /**
     * getObjectArray produces a typed array, which the generated set...Array method needs as its
     * argument.
     */
    @Override
    public void setComplexValueInternal(String name, IDataHandler[] value)
    {
        setValueToObject(name, getObjectArray(value));
    }

    /**
     * A null handler passes null, which unsets an optional single-occurrence property in
     * setValueToObject.
     */
    @Override
    public void setComplexValueInternal(String name, IDataHandler value)
    {
        setValueToObject(name, (value != null) ? value.getObject() : null);
    }

    @Override
    public IDataHandler addComplexValueInternal(String name)
    {
        // Calls the generated addNew method and wraps the single new child it returns.
        return createDataHandler(addNewValueToObject(name), name)[0];
    }

    /**
     * Appends by rewriting the whole list through the inherited getComplexValue and
     * setComplexValue, e.g. two existing children give a new array of three with the added handler
     * at index 2.
     */
    @Override
    public void addComplexValueInternal(String name, IDataHandler dataHandler)
    {
        IDataHandler[] array = getComplexValue(name);
        IDataHandler[] newArray;

        if (array != null) {
            newArray = new IDataHandler[array.length + 1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = dataHandler;
        } else {
            newArray = new IDataHandler[] {dataHandler};
        }
        setComplexValue(name, newArray);
    }
    
    /**
     * Builds a detached instance of the property's generated type through its nested Factory; it
     * is not attached to _object until the caller sets or adds it. Returns null when the name is
     * unknown, no Factory class exists or instantiation fails.
     */
    public IDataHandler createComplexValue(String name)
    {
        SchemaProperty schemaProperty = getSchemaProperty(name);
        if(schemaProperty != null)
        {
            Class factoryClass = null;
            Class[] classes = schemaProperty.getType().getJavaClass().getClasses();
            for(Class cls : classes)
            {
                if(cls.getName().endsWith("Factory"))
                {
                    factoryClass = cls;
                    break;
                }
            }

            if(factoryClass != null)
            {
                try
                {
                    Method newInstance = factoryClass.getMethod("newInstance");
                    return new XBeanDataHandler((XmlObject)newInstance.invoke(null), name);
                }
                catch(Exception e)
                {
                    _log.log(Level.WARNING, "Failed to create complex value " + name, e);
                }
            }
        }
        else
        {
            _log.log(Level.WARNING, "Unable to locate complex value with name " + name);
        }

        return null;
    }

    /***************************
     * Attribute handling code *
     ***************************/
    public String[] getAttributeNames()
    {
        loadAttributeNames();
        return _attributeNames.toArray(new String[_attributeNames.size()]);
    }

    public boolean hasAttributeName(String name)
    {
        loadAttributeNames();
        return _attributeNames.contains(name);
    }

    public Class getAttributeType(String name)
    {
        // Same lookup as getSimpleType, with enumerations reported as String; the map must already
        // be loaded.
        SchemaProperty schemaProperty = _propertyMap.get(name);
        return (schemaProperty != null)
                ? getJavaClassType(schemaProperty, true) : null;
    }

    /**
     * Unlike the simple and complex lists, this keeps every attribute whatever its type code.
     */
    protected void loadAttributeNames()
    {
        if(_attributeNames == null)
        {
            _attributeNames = new ArrayList<String>();
            for(String name : _propertyMap.keySet())
            {
                SchemaProperty prop = _propertyMap.get(name);

                if(prop != null && prop.isAttribute())
                    _attributeNames.add(name);
            }
        }
    }

    /*************************
     * Convenience Functions *
     *************************/
    protected Object[] getObjectArray(IDataHandler[] value)
    {
        if(value != null && value.length > 0)
        {
            Object[] array = (Object[])Array.newInstance(value[0].getObject().getClass(), value.length);
            for(int x = 0; x < value.length; x++)
                array[x] = value[x].getObject();

            return array;
        }

        return new Object[0];
    }

    /**
     * An array result gives one handler per element, a single object gives one handler, and null
     * gives an empty array; every element is cast to XmlObject.
     */
    private IDataHandler[] createDataHandler(Object object, String element)
    {
        IDataHandler[] array;

        if(object != null)
        {
            if(object.getClass().isArray())
            {
                Object[] objs = (Object[])object;
                array = new XBeanDataHandler[objs.length];
                for(int x = 0; x < objs.length; x++)
                    array[x] = new XBeanDataHandler((XmlObject)objs[x], element);
            }
            else
            {
                array = new XBeanDataHandler[1];
                array[0] = new XBeanDataHandler((XmlObject)object, element);
            }
        }
        else
        {
            array = new IDataHandler[0];
        }

        return array;
    }

    /**
     * The name must be a known property, since getJavaPropertyName is called on the looked-up
     * property. Repeating properties are read through get...Array, others through get....
     * Reflection failures leave the value null, so it can fall back to the schema default.
     */
    public Object getValueFromObject(String name)
    {
        SchemaProperty prop = getSchemaProperty(name);
        String javaName = prop.getJavaPropertyName();
        Object value = null;
        try
        {
            // Checking isSet first keeps an absent optional value null, so the default below can
            // be returned instead of whatever the getter yields.
            if(isValueSet(javaName))
            {
                Method m;

                if(prop.extendsJavaArray())
                {
                    m = _object.getClass().getMethod("get" + javaName + "Array");

                }
                else
                {
                    m = _object.getClass().getMethod("get" + javaName);
                }

                value = m.invoke(_object);
            }
        }
        catch(Exception e)
        {
            if(_log.isLoggable(Level.FINE))
                _log.log(Level.FINE, e.getMessage(), e);
        }

        // The schema default is used only when hasDefault() returns 2.
        if((value == null) && (prop.hasDefault() == 2))
        {
            value = getDefaultValue(prop);
        }

        // Enumerations will come back from xbeans as type SimpleValue.
        // If this is the case return the enum string value instead.
        if(value != null && prop.getType().hasStringEnumValues())
        {
            if(prop.extendsJavaArray())
            {
                Object[] objs = (Object[])value;
                String[] values = new String[objs.length];
                for(int x = 0; x < objs.length; x++)
                    values[x] = objs[x].toString();

                value = values;
            }
            else
            {
                value = value.toString();
            }
        }

        return value;
    }

    public void setValueToObject(String name, Object value)
    {
        SchemaProperty prop = getSchemaProperty(name);
        String javaName = prop.getJavaPropertyName();
        // Passes false so enum properties use the generated enum class for both the setter lookup
        // and the array built below.
        Class type = getJavaClassType(prop);

        // Enumerations will need to have the string value set as type SimpleValue.
        if(value != null && prop.getType().hasStringEnumValues())
        {
            if(prop.extendsJavaArray())
            {
                Object[] values = (Object[])value;
                // enumForString maps each string back to the schema's enum value; the target array
                // has the enum class as its component type so it fits the setter.
                Object[] objs = (Object[])Array.newInstance(type, values.length);
                for(int x = 0; x < objs.length; x++)
                    objs[x] = prop.getType().enumForString(values[x].toString());

                value = objs;
            }
            else
            {
                value = prop.getType().enumForString(value.toString());
            }
        }

        // If we are removing a simple value that is single occurrence / min occurrence 0
        // or its set to the default, unset the value
        if(prop.getMaxOccurs() != null && prop.getMaxOccurs().intValue() == 1
           && prop.getMinOccurs().intValue() == 0
           && (value == null
               || (value.getClass().isArray() && ((Object[])value).length == 0)
               || value.equals(getDefaultValue(prop))))
        {
            try
            {
                // Unset is called only when the property is present.
                if(isValueSet(javaName))
                {
                    Method m = _object.getClass().getMethod("unset" + javaName);
                    m.invoke(_object);
                }
            }
            catch(Exception e)
            {
                if(_log.isLoggable(Level.FINE))
                    _log.log(Level.FINE, "Error unsetting value to _object=" + _object + " name=" + name, e);
            }
            
            // Removing the value replaces the setter call; nothing else is written.
            return;
        }

        try
        {
            // Repeating properties are always written as a whole array: null becomes an empty
            // array that clears every occurrence, a single value becomes a one-element array of
            // its own class, and a non-empty array is passed through.
            if(prop.extendsJavaArray())
            {
                Object arrayVal = Array.newInstance(type, 0);
                // Captured before arrayVal may be replaced, so the setter is looked up with the
                // declared element type, e.g. String[] for type String.
                Class arrayClass = arrayVal.getClass();
                if(value != null)
                {
                    if(!value.getClass().isArray())
                    {
                        arrayVal = Array.newInstance(value.getClass(), 1);
                        ((Object[])arrayVal)[0] = value;
                    }
                    else if(((Object[])value).length > 0)
                    {
                        arrayVal = value;
                    }
                }

                Method m = _object.getClass().getMethod("set" + javaName + "Array", arrayClass);
                m.invoke(_object, arrayVal);
            }
            else
            {
                // For a single-occurrence property an array value is reduced to its first element,
                // or to null when empty.
                if(value.getClass().isArray())
                {
                    Object[] array = (Object[])value;
                    value = (array.length > 0) ? array[0] : null;
                }

                // Reflection unboxes wrapper values for primitive parameter types such as
                // boolean.class, so callers may pass Boolean or Integer.
                Method m = _object.getClass().getMethod("set" + javaName, type);
                m.invoke(_object, value);
            }
        }
        catch(Exception e)
        {
            if(_log.isLoggable(Level.FINE))
                _log.log(Level.FINE, "Error setting value to _object=" + _object + " val=" + value
                            + " name=" + name + " type=" + type + " isArray=" + prop.extendsJavaArray(), e);
        }
    }

    /**
     * Returns the new child created by the generated addNew method, or null if that call fails.
     */
    private XmlObject addNewValueToObject(String name)
    {
        SchemaProperty prop = getSchemaProperty(name);
        String javaName = prop.getJavaPropertyName();

        try
        {
            Method m = _object.getClass().getMethod("addNew" + javaName);
            return (XmlObject)m.invoke(_object);
        }
        catch(Exception e)
        {
            if(_log.isLoggable(Level.FINE))
                _log.log(Level.FINE, "Error adding new object with name " + name + " to " + _object, e);
        }

        return null;
    }

    /**
     * Reloads the map when it is still null; an unknown name yields null.
     */
    private SchemaProperty getSchemaProperty(String name)
    {
        if(_propertyMap == null) {
            loadPropertyMap();
        }

        return _propertyMap.get(name);
    }

    private void loadPropertyMap() {
        _propertyMap = new HashMap<String, SchemaProperty>();
        SchemaProperty[] props = _object.schemaType().getProperties();
        for (SchemaProperty prop : props) {
            _propertyMap.put(prop.getName().getLocalPart(), prop);
        }
    }

    /**
     * Keeps the generated enum class, which setValueToObject needs for setter lookup.
     */
    protected Class getJavaClassType(SchemaProperty prop)
    {
        return getJavaClassType(prop, false);
    }

    /**
     * Maps the XmlBeans Java type code to the class used for setter lookup. Codes 12, 14 and
     * 17 map to Calendar and code 13 to GDuration; code 18 is the enum class unless treatEnumAsString asks for String;
     * codes outside the table use the schema type's own generated class.
     */
    protected Class getJavaClassType(SchemaProperty prop, boolean treatEnumAsString)
    {
        Class type = null;

        switch (prop.getJavaTypeCode())
        {
            case 1:
                type = boolean.class;
                break;
            case 2:
                type = float.class;
                break;
            case 3:
                type = double.class;
                break;
            case 4:
                type = byte.class;
                break;
            case 5:
                type = short.class;
                break;
            case 6:
                type = int.class;
                break;
            case 7:
                type = long.class;
                break;
            case 8:
                type = BigDecimal.class;
                break;
            case 9:
                type = BigInteger.class;
                break;
            case 10:
                type = String.class;
                break;
            case 11:
                type = byte[].class;
                break;
            case 12:
                type = Calendar.class;
                break;
            case 13:
                type = GDuration.class;
                break;
            case 14:
                type = Calendar.class;
                break;
            case 15:
                type = QName.class;
                break;
            case 16:
                type = List.class;
                break;
            case 17:
                type = Calendar.class;
                break;
            case 18:
                type = treatEnumAsString ? String.class : prop.getType().getEnumJavaClass();
                break;
            case 19:
                type = Object.class;
                break;
            default:
                // Catch all for non-mapped types
                type = prop.getType().getJavaClass();
                break;
        }

        return type;
    }

    /**
     * Turns the schema default into a Java value that matches what the accessors use, so
     * getValueFromObject can return it and setValueToObject can compare against it. Each numeric
     * or binary case prefers the XmlObjectBase accessor and otherwise casts to the specific
     * XmlBeans interface; primitives are autoboxed. Codes 12, 16, 17 and 19 return the
     * XmlAnySimpleType itself, and unmapped codes give null.
     */
    protected Object getDefaultValue(SchemaProperty prop)
    {
        XmlAnySimpleType type = prop.getDefaultValue();
        Object value = null;

        if(type != null)
        {
            switch (prop.getJavaTypeCode())
            {
                case 1:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getBooleanValue() : ((XmlBoolean)type).getBooleanValue();
                    break;
                case 2:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getFloatValue() : ((XmlFloat)type).getFloatValue();
                    break;
                case 3:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getDoubleValue() : ((XmlDouble)type).getDoubleValue();
                    break;
                case 4:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getByteValue() : ((XmlByte)type).getByteValue();
                    break;
                case 5:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getShortValue() : ((XmlShort)type).getShortValue();
                    break;
                case 6:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getIntValue() : ((XmlInt)type).getIntValue();
                    break;
                case 7:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getLongValue() : ((XmlLong)type).getLongValue();
                    break;
                case 8:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getBigDecimalValue() : ((XmlDecimal)type).getBigDecimalValue();
                    break;
                case 9:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getBigIntegerValue() : ((XmlInteger)type).getBigIntegerValue();
                    break;
                case 10:
                    value = type.getStringValue();
                    break;
                case 11:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getByteArrayValue() : ((XmlBase64Binary)type).getByteArrayValue();
                    break;
                case 12:
                    value = type;
                    break;
                case 13:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getGDurationValue() : ((XmlDuration)type).getGDurationValue();
                    break;
                case 14:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getCalendarValue() : ((XmlDate)type).getCalendarValue();
                    break;
                case 15:
                    value = (type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getQNameValue() : ((XmlQName)type).getQNameValue();
                    break;
                case 16:
                    value = type;
                    break;
                case 17:
                    value = type;
                    break;
                case 18:
                    // Returns the enum value object, matching what enumForString yields in
                    // setValueToObject.
                    value = ((SimpleValue)type).getEnumValue();
                    break;
                case 19:
                    value = type;
                    break;
                default:
                    // Catch all for non-mapped types
                    break;
            }
        }

        return value;
    }

    public String getEncoding() {
        return _encoding;
    }

    public void setEncoding(String encoding) {
        _encoding = encoding;
    }

    
    /**
     * Reports true when the generated class has no isSet method or the call fails, so such
     * properties are always read through their getter and only unset when that method exists.
     */
    protected boolean isValueSet(String name)
    {
        try
        {
            Method m = _object.getClass().getMethod("isSet" + name);
            return (Boolean)m.invoke(_object);
        }
        catch(Exception e)
        {
            return true;
        }
    }

    /**
     * XmlObject text of the wrapped object, or an empty string when there is none.
     */
    @Override
    public String toString()
    {
        if(_object != null)
            return _object.toString();

        return "";
    }
}
