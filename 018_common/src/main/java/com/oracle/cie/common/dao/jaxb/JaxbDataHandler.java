package com.oracle.cie.common.dao.jaxb;

import com.oracle.cie.common.dao.CachingDataHandler;
import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.IDataHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.util.JAXBSource;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Jaxb based implementation of the {@link IDataHandler} for working with jaxb models. This implementation
 * does not create new instances of models unless the <code>create()</code> method of the
 * {@link com.oracle.cie.common.dao.jaxb.JaxbDataHandlerSpi} is called directly or indirectly (such as a call to
 * createComplexValue on a data handler for a parent complex type).
 *
 * @see com.oracle.cie.common.dao.jaxb.JaxbDataHandlerSpi
 */
public class JaxbDataHandler extends CachingDataHandler {
    private static final Logger
        _log = Logger.getLogger(JaxbDataHandler.class.getName());

    /**
     * Shared by all instances and keyed by class, so each model class is reflected over once. It
     * is a plain HashMap with no locking, and entries are never evicted.
     */
    private static Map<Class<?>, TypeInfo> _typeInfoCache = new HashMap<Class<?>, TypeInfo>();

    private Object _object;
    private String _element;
    private TypeInfo _typeInfo;
    private String _encoding;

    /**
     * Creates a new JaxbDataHandler for a jaxb model object.
     *
     * @param object jaxb model object
     * @param element name of the xml element associated with the model object
     */
    // TODO specific exception when element parameter is null
    public JaxbDataHandler(Object object, String element) {
        _object = object;
        _element = element;
        // Fails with NullPointerException when object is null, because the type info is keyed by
        // its runtime class.
        loadTypeInfo(_object.getClass());
    }

    /**
     * Load class type info into type info cache if it isn't already there.
     * @param cls jaxb class model object
     */
    private void loadTypeInfo(Class<?> cls) {
        // Check for cached type info.  If cached type info is not found, create a new one.
        _typeInfo = _typeInfoCache.get(cls);
        if (_typeInfo == null) {
            // Intialize and cache the class type info.
            _typeInfo = new TypeInfo(cls);
            // Entries are only added, never replaced, so a class keeps the TypeInfo built for the
            // first handler of that class.
            _typeInfoCache.put(cls, _typeInfo);
        }
    }

    /** @inheritDoc */
    public String getElement() {
        return _element;
    }

    /** @inheritDoc */
    public String getType() {
        XmlType xmlType = _object.getClass().getAnnotation(XmlType.class);
        return ((xmlType != null) ? xmlType.name() : null);
    }

    /** @inheritDoc */
    public String getNamespace() {
        // Default namespace for the element.
        String namespace = null;

        // Check XmlType annotation for namespace.
        XmlType xmlType = _object.getClass().getAnnotation(XmlType.class);
        if (xmlType != null) {
            namespace = xmlType.namespace();
        }

        // Check jaxb model package for namespace.
        if (namespace == null || namespace.length() < 1 || "##default".equals(namespace)) {
            // getPackage() can return null for classes with no package information, which would
            // throw here.
            XmlSchema xmlSchema = (_object.getClass().getPackage()).getAnnotation(XmlSchema.class);
            if (xmlSchema != null) {
                namespace = xmlSchema.namespace();
            }
        }

        return namespace;
    }

    /** @inheritDoc */
    public Object getSimpleContent() {
        Object value = null;

        if (_typeInfo.hasSimpleContentField()) {
            value = getValueFromObject(_typeInfo.getSimpleContentField().getName());
        }
        
        return value;
    }

    /** @inheritDoc */
    public Object getAttributeValueInternal(String name) {
        Object o = getValueFromObject(name);
        
        // JAXB-generated enums expose their XML form through a value() method. If the call fails,
        // the enum constant itself is returned.
        if (o != null && o.getClass().isEnum()) {
             try {
                 o = o.getClass().getMethod("value").invoke(o);
             } catch (Exception e) {
                 if (_log.isLoggable(Level.FINER)) {
                     _log.log(Level.FINER, "Error getting enum value for " + name, e);
                 }
             }
        }
        
        return o;
    }

    /** @inheritDoc */
    public void setAttributeValueInternal(String name, Object value) {
        setValueToObject(name, value);
    }

    /** @inheritDoc */
    public Object getSimpleValueInternal(String name) {
        Object obj = getValueFromObject(name);
        
        // JAXB models repeating simple elements as a live List. Callers get an array copy instead,
        // so changing the result does not change the model.
        if (obj != null && !obj.getClass().isArray() && List.class.isAssignableFrom(obj.getClass())) {
            List list = (List)obj;
            // When the list's generic parameter is a concrete class, the array has that component
            // type. For example, a List<String> of 3 gives a String[3].
            Class<?> typeClass = getGenericClass(_typeInfo.getSimpleElementField(name));
            
            Object[] array;
            if(typeClass != null) {
                // If a generic type is specified then use that type
                array = (Object[])Array.newInstance(typeClass,list.size());
            }
            else {
                if(list.isEmpty()) {
                    // If the list is empty we have no idea what type to use
                    return list.toArray();
                }
                
                // If the list contains elements then use the same type as the element
                array = (Object[])Array.newInstance(list.get(0).getClass(),list.size());;
            }
            
            return list.toArray(array);
            
        }
        else {
            return obj;
        }
    }

    /** @inheritDoc */
    public void setSimpleValueInternal(String name, Object value) {
        // If the object is jist of simple objects, then remove all elements
        Object object = getValueFromObject(name);
        // List properties have no setter in JAXB-generated code, so the live list is cleared and
        // refilled in place.
        if (object != null && List.class.isAssignableFrom(object.getClass())) {
            // It is always a List<simple> so just clear all its values
            List list = (List)object;
            list.clear();
            // A value that is not an array, including null, leaves the list empty.
            if(value != null && value.getClass().isArray()) {
                list.addAll(Arrays.asList((Object[])value));
            }
        }
        else {
            setValueToObject(name, value);
        }
    }

    /** @inheritDoc */
    public IDataHandler[] getComplexValueInternal(String name) {
        // Unsequenced elements share one List field for several element names, so only the entries
        // for this name are selected.
        if (_typeInfo.isUnsequencedComplexType(name)) {
            Class<?> type = _typeInfo.getComplexElementType(name);
            Field f = _typeInfo.getComplexElementField(name);
            String property = capitalize(f.getName());
            // The shared list is read through the capitalized Java field name, not through the
            // element name.
            List list = (List)getValueFromObject(property);
            List<Object> typeList = new ArrayList<Object>();
            if (_typeInfo.isJaxbElementFieldType(name)) {
                for (Object o : list) {
                    JAXBElement jaxbElement = (JAXBElement)o;
                    // Entries wrapped in JAXBElement are matched by local name, and their
                    // unwrapped values are returned.
                    if (name.equals(jaxbElement.getName().getLocalPart())) {
                        typeList.add(jaxbElement.getValue());
                    }
                }
            } else {
                for (Object o : list) {
                    // The check runs from the entry's class toward the declared type, so only
                    // entries whose class is the declared type or one of its supertypes match. A
                    // subclass instance is skipped.
                    if (o.getClass().isAssignableFrom(type)) {
                        typeList.add(o);
                    }
                }
            }
            IDataHandler[] array = new JaxbDataHandler[typeList.size()];
            for (int x=0; x<typeList.size(); x++) {
                array[x] = new JaxbDataHandler(typeList.get(x), name);
            }
            return array;
        }
        
        Object o = getValueFromObject(name);
        
        if(o != null) {
            if(o instanceof List) {
                List list = (List)o;
                IDataHandler[] array = new JaxbDataHandler[list.size()];
                for(int x=0;x<list.size();x++) {
                    array[x] = new JaxbDataHandler(list.get(x),name);
                }
                return array;
            }
            else {
                return new JaxbDataHandler[] {new JaxbDataHandler(o,name)};
            }
        }
        
        else {
            // An absent value gives an empty array, never null.
            return new IDataHandler[0];
        }
    }

    /** @inheritDoc */
    public void setComplexValueInternal(String name, IDataHandler[] value) {
        // If the element has the same unbounded type, remove 
        // all occurrences of the element before adding specified element.
        // This is required because of the way jaxb works with unbounded unrelated
        // elements.  Design is not optimal but looping is not a big performance hit
        // considering the low number of children and that they are most likely
        // the same type, meaning that the model path will be used.
        if (_typeInfo.isUnsequencedComplexType(name)) {
            // Clear any old values.
            Class<?> type = _typeInfo.getComplexElementType(name);
            Field f = _typeInfo.getComplexElementField(name);
            String property = capitalize(f.getName());
            List<Object> list = (List<Object>)getValueFromObject(property);
            List<Object> valueObjects = new ArrayList<Object>();

            // Cache incoming value changes in local list.
            if (_typeInfo.isJaxbElementFieldType(name)) {
                if (value != null) {
                    for (IDataHandler handler : value) {
                        String elementName = handler.getElement();
                        if (!(_typeInfo.isJaxbElementFieldType(elementName))) {
                            // Set name for root element if a jaxb element is not defined.
                            elementName = name;
                        }
                        // The JAXBElement scope is set to this object's class, which ties the
                        // element to its parent type.
                        @SuppressWarnings("unchecked")
                        JAXBElement jbe = new JAXBElement(new QName(handler.getNamespace(), elementName),
                                handler.getObject().getClass(), getObject().getClass(), handler.getObject());
                        valueObjects.add(jbe);
                    }
                }
            } else if(value != null) {
                for (IDataHandler handler : value) {
                    valueObjects.add(handler.getObject());
                }
            }
            
            // Remove current list values that aren't present in the incoming changes.
            for (Iterator it = list.iterator(); it.hasNext();) {
                Object o = it.next(); // Current value object.
                Class<?> cls;
                String elementName;
                if (o instanceof JAXBElement) {
                    cls = ((JAXBElement)o).getDeclaredType();
                    elementName = ((JAXBElement)o).getName().getLocalPart();
                } else {
                    cls = o.getClass();
                    elementName = name;
                }
                
                if (cls.isAssignableFrom(type) && elementName.equals(name)) {
                    // contains() and remove() rely on equals(). A freshly built JAXBElement does
                    // not override equals, so wrapped entries usually fail this match and are
                    // replaced rather than kept.
                    if (valueObjects.contains(o)) {
                        valueObjects.remove(o);
                    }else {
                        // Value object is not present in incoming changes so
                        // remove it from the list of existing values.
                        it.remove();
                    }
                }
            }
            // Add remaining incoming values to list.
            for (Object o : valueObjects) {
                list.add(o);
            }
        } else {
            Field field = _typeInfo.getComplexElementField(name);
            
            if(List.class.isAssignableFrom(field.getType())) {
                // Fails with NullPointerException if name has no complex field or its getter
                // returns null.
                List<Object> list = (List<Object>)getValueFromObject(name);
                list.clear();
                if (value != null && value.length > 0) {
                    for (IDataHandler handler : value) {
                        list.add(handler.getObject());
                    }
                }
            }
            else {
                // For a single-valued field, only the first handler is used and the rest are
                // ignored. Null or an empty array clears the field.
                Object obj = (value != null && value.length > 0) ? value[0].getObject() : null;
                setValueToObject(name,obj);
            }
        }
    }

    public void setComplexValueInternal(String name, IDataHandler dataHandler) {
        Field f = _typeInfo.getComplexElementField(name);
        if (dataHandler == null) {
            setValueToObject(name, null);
        } else {
            Object obj;
            if (_typeInfo.isJaxbElementFieldType(name)) {
                obj = new JAXBElement(new QName(dataHandler.getNamespace(), dataHandler.getElement()),
                        dataHandler.getObject().getClass(), getObject().getClass(), dataHandler.getObject());
            } else {
                obj = dataHandler.getObject();
            }
            
            // An array-typed field is still given a one-element List, so the matching setter must
            // accept a List.
            if (f.getType().isArray()) {
                List<Object> list = new ArrayList<Object>();
                list.add(obj);
                setValueToObject(name, list);
            } else {
                setValueToObject(name, obj);
            }
        }
    }


    /** @inheritDoc */
    public IDataHandler createComplexValue(String name) {
        Field f = _typeInfo.getComplexElementField(name);
        if (f != null) {
            // The test reads "field type is not a supertype of List", so Collection- or
            // Object-typed fields also take the single-value path.
            if (!f.getType().isAssignableFrom(List.class)) {
                // A single-valued element returns its existing value when one is present, so
                // repeated calls do not replace it.
                IDataHandler[] current = getComplexValue(name);
                if (current != null && current.length > 0) {
                    return current[0];
                }
                
                // The new object is created but not attached to this model; attaching it is left
                // to the caller.
                return createType(name, f.getType());
            }
            else {
                // Unsequenced elements are read through the capitalized field name; ordinary lists
                // are read through the element name.
                String property = (_typeInfo.isUnsequencedComplexType(name)) ? capitalize(f.getName()) : f.getName();
                List<Object> list = (List<Object>)getValueFromObject(property);
                IDataHandler dh = null;
                if (_typeInfo.isUnsequencedComplexType(name)) {
                    dh = createType(name, _typeInfo.getComplexElementType(name));
                }
                else {
                    // First attempt to get the class from the generic type of the list
                    Class<?> genericClass = getGenericClass(f);
                    if(genericClass != null) {
                        dh = createType(name, genericClass);
                    }
                    
                    // If we cannot get a generic class then just call the first element - NOTE - this does not handle polymorphic ambiguity!!
                    if(dh == null) {
                        if (list.isEmpty() == false) {
                            dh = createType(name, list.get(0).getClass());
                        }
                        else {
                            if(_log.isLoggable(Level.FINEST)) {
                                _log.finest("Unable to determine type for element \"" + name + "\" delegating to SPI.");
                            }
                            // With no generic type and no elements to inspect, the type is
                            // resolved by namespace and element name through the SPI.
                            dh = (new JaxbDataHandlerSpiImpl()).create(getNamespace(), name, getObject().getClass().getClassLoader());
                        }
                    }
                }
                return dh;
            }
        }
        else {
            return null;
        }
    }

    private Class<?> getGenericClass(Field field) {
        if (field != null) {
           Type type = field.getGenericType();
           if (type != null && type instanceof ParameterizedType) {
               ParameterizedType pType = (ParameterizedType)type;
               Type[] types = pType.getActualTypeArguments();
               if (types != null && types.length > 0) {
                   Type t = types[0];
                   if (t instanceof Class) {
                       return (Class)t;
                   }
               }
           }
        }
        return null;
    }
    
    /** @inheritDoc */
    public IDataHandler addComplexValueInternal(String name) {
        Field f = _typeInfo.getComplexElementField(name);
        if (f != null) {
            // Single-valued fields reuse an existing value before creating one, so "add" behaves
            // like get-or-create here.
            if (!f.getType().isAssignableFrom(List.class)) {
                IDataHandler[] current = getComplexValue(name);
                if (current != null && current.length > 0) {
                    return current[0];
                }
                IDataHandler dh = createType(name, f.getType());
                // Unlike createComplexValue, the created value is attached to the model before it
                // is returned.
                addComplexValue(name, dh);
                return dh;
            } else {
                String property = (_typeInfo.isUnsequencedComplexType(name)) ? capitalize(f.getName()) : f.getName();
                List<Object> list = (List<Object>)getValueFromObject(property);
                IDataHandler dh;
                if (_typeInfo.isUnsequencedComplexType(name)) {
                    dh = createType(name, _typeInfo.getComplexElementType(name));
                } else if(list.isEmpty() == false){
                    dh = createType(name, list.get(0).getClass());
                }
                else {
                    if(_log.isLoggable(Level.FINEST)) {
                        _log.finest("Unable to determine type for element \"" + name + "\" delegating to SPI.");
                    }
                    dh = (new JaxbDataHandlerSpiImpl()).create(getNamespace(), name, getObject().getClass().getClassLoader());
                }
                // A null dh from a failed createType reaches here and causes a
                // NullPointerException inside addComplexValueToList.
                addComplexValueToList(name, list, dh);
                return dh;
            }
        } else {
            return null;
        }
    }


    public void addComplexValueInternal(String name, IDataHandler dataHandler) {
        Field f = _typeInfo.getComplexElementField(name);
        if (f != null) {
            if (!f.getType().isAssignableFrom(List.class)) {
                // Single-valued fields are replaced rather than appended to.
                setComplexValue(name, dataHandler);
            } else {
                String property = (_typeInfo.isUnsequencedComplexType(name)) ? capitalize(f.getName()) : f.getName();
                List<Object> list = (List<Object>)getValueFromObject(property);
                addComplexValueToList(name, list, dataHandler);
            }
        }
    }

    /**
     * Elements the model wraps in JAXBElement must be wrapped the same way, or marshalling the
     * list would lose the element name.
     */
    private void addComplexValueToList(String name, List<Object> list, IDataHandler dataHandler) {
        if (_typeInfo.isJaxbElementFieldType(name)) {
            // This JAXBElement has no scope argument, unlike the one built in
            // setComplexValueInternal.
            @SuppressWarnings("unchecked")
            JAXBElement jbe = new JAXBElement(new QName(dataHandler.getNamespace(), dataHandler.getElement()), 
                dataHandler.getObject().getClass(), dataHandler.getObject());
            list.add(jbe);
        } else {
            list.add(dataHandler.getObject());
        }
    }

    /**
     * Creates an IDataHandler for the specified element and type.
     *
     * @param name xml name of the element
     * @param typeClass class type object
     *
     * @return IDataHandler for the created instance
     */
    private IDataHandler createType(String name, Class<?> typeClass) {
        if (typeClass != null) {
            try {
                // getClassLoader() is null for bootstrap classes, which ends in the null return
                // below.
                Class<?> objFactoryClass = typeClass.getClassLoader().
                    loadClass(typeClass.getPackage().getName() + ".ObjectFactory");
                Object objfac = objFactoryClass.getConstructor().newInstance();
                Object o = objFactoryClass.getMethod("create" + typeClass.getSimpleName()).
                    invoke(objfac);
                return new JaxbDataHandler(o, name);
            } catch (Exception e) {
                if (_log.isLoggable(Level.WARNING)) {
                    _log.log(Level.WARNING, e.getMessage(), e);
                }
                return null;
            }            
        } else {
            return null;
        }
    }

    public Class<?> getObjectFactoryClass() throws ClassNotFoundException {
        return getObjectFactoryClass(null);
    }

    /**
     * The factory name comes from typeClass's package, but it is always loaded with the loader of
     * the current object's class.
     */
    public Class<?> getObjectFactoryClass(Class<?> typeClass) throws ClassNotFoundException {
        if (typeClass == null) {
            typeClass = getObject().getClass();
        }
        return getObject().getClass().getClassLoader().
                    loadClass(typeClass.getPackage().getName() + ".ObjectFactory");
    }

    /** @inheritDoc */
    public String[] getAttributeNames() {
        return _typeInfo.getAttributeNames();
    }

    /** @inheritDoc */
    public boolean hasAttributeName(String name) {
        return _typeInfo.hasAttributeName(name);
    }
    
    /** @inheritDoc */
    public Class getAttributeType(String name) {
        return _typeInfo.getAttributeType(name);
    }

    /** @inheritDoc */
    public String[] getSimpleNames() {
        return _typeInfo.getSimpleNames();
    }

    /** @inheritDoc */
    public boolean hasSimpleName(String name) {
        return _typeInfo.hasSimpleName(name);
    }
    
    /** @inheritDoc */
    public Class getSimpleType(String name) {
        Class<?> type = _typeInfo.getSimpleElementType(name);
        
        if(List.class.isAssignableFrom(type)) {
            type = getGenericClass(_typeInfo.getSimpleElementField(name));
            if(type == null) {
                type = _typeInfo.getSimpleElementType(name);
            }
        }

        return type;
    }

    /** @inheritDoc */
    public String[] getComplexNames() {
        return _typeInfo.getComplexNames();
    }

    /** @inheritDoc */
    public boolean hasComplexName(String name) {
        return _typeInfo.hasComplexName(name);
    }
    
    /** @inheritDoc */
    public Object getObject() {
        return _object;
    }

    /** @inheritDoc */
    public void save(File file) throws DataHandlerException {
        // Ensure that all required output directories are created.
        if (file != null) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }

        // Open output stream, then save.
        try {
            // If save fails, the stream is never closed, because there is no finally block.
            FileOutputStream fos = new FileOutputStream(file);
            save(fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            throw new DataHandlerException(e);
        }
    }

    /** @inheritDoc */
    public void save(OutputStream os) throws DataHandlerException {
        save(os, false);
    }

    public void save(XMLStreamWriter writer) throws DataHandlerException {
        try {
            Marshaller marshaller = getMarshaller();
            // The object is wrapped in a JAXBElement so classes without XmlRootElement can still
            // be marshalled under this handler's element name and namespace.
            JAXBElement element = new JAXBElement(new QName(getNamespace(), getElement()), _object.getClass(), _object);
            marshaller.marshal(element, writer);
        } catch (Exception e) {
            throw new DataHandlerException(e);
        }
    }

    protected void save(OutputStream os, boolean fragment) throws DataHandlerException {
        try {
            Marshaller marshaller = getMarshaller();
            // wrap in JAXBElement
            // JAXBContext seems to require access to the package JAXBObject.class
            // is in when dealing with instances. Due to the non-strict/strict
            // nature of annotating packages, I'm not sure if this code should
            // be here - so that if available, it could be used, or should be
            // an alternative save method? Maybe base a check on the
            // package-info being available?
            JAXBElement element = new JAXBElement(
                new QName(getNamespace(), getElement()), _object.getClass(), _object);

            // Marshal to a stream.
            if (fragment) {
                // Fragment mode leaves out the XML declaration, so the output can be embedded in a
                // larger document, as toString does.
                marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
                marshaller.marshal(element, os);
            } else {
                // The non-fragment output is always UTF-8; the _encoding field is not applied
                // here. This writer is never flushed, so buffered characters may never reach os.
                OutputStreamWriter dataWriter = new OutputStreamWriter(os, "UTF-8");
                TransformerFactory tf = TransformerFactory.newInstance();
                
                Transformer t = tf.newTransformer();
                // This indent-amount key is understood by the Xalan-based transformer in the JDK;
                // other transformers may ignore it.
                t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                t.setOutputProperty(OutputKeys.INDENT, "yes");
                t.setOutputProperty(OutputKeys.STANDALONE, "yes");

                // Marshalling through JAXBSource and an identity transform lets the indent and
                // standalone settings control how the document is printed.
                JAXBSource source = new JAXBSource(marshaller, element);
                StreamResult result = new StreamResult(dataWriter);
                t.transform(source, result);
            }
        } catch (Exception e) {
            throw new DataHandlerException(e);
        }
    }

    /**
     * Creates a Marshaller instance
     * 
     * @return Marshaller
     */
    protected Marshaller getMarshaller() throws DataHandlerException {
        try {
            // A new JAXBContext is built for every call from the object's package, so the package
            // must hold an ObjectFactory or a jaxb.index file.
            JAXBContext jaxbContext = JAXBContext.newInstance(
                _object.getClass().getPackage().getName(), _object.getClass().getClassLoader());
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            
            return marshaller;
        } catch (Exception e) {
            throw new DataHandlerException(e);
        }
    }

    /** @inheritDoc */
    public void save(StringBuffer sb) throws DataHandlerException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        save(baos);
        sb.append(baos.toString());
    }

    /**
     * JaxbJsonHandler is loaded reflectively, so this class compiles and loads without it. Its
     * absence only surfaces here, as a DataHandlerException.
     */
    public void saveJson(File file) throws DataHandlerException {
        try {
            Class cls = JaxbDataHandler.class.getClassLoader().loadClass("com.oracle.cie.common.dao.jaxb.JaxbJsonHandler");
            cls.getMethod("saveJson", Object.class, File.class).invoke(null, getObject(), file);
        } catch (Exception e) {
            throw new DataHandlerException("Failed to save JSON to file " + file, e);
        }
    }

    public void saveJson(OutputStream os) throws DataHandlerException {
        try {
            Class cls = JaxbDataHandler.class.getClassLoader().loadClass("com.oracle.cie.common.dao.jaxb.JaxbJsonHandler");
            cls.getMethod("saveJson", Object.class, OutputStream.class).invoke(null, getObject(), os);
        } catch (Exception e) {
            throw new DataHandlerException("Failed to save JSON to output stream.", e);
        }
    }

    public IDataHandler copy() {
        // Works only when the model class has a public clone() method; otherwise the call fails
        // and null is returned.
        if (Cloneable.class.isAssignableFrom(_object.getClass())) {
            try {
                return new JaxbDataHandler(_object.getClass().getMethod("clone").invoke(_object), getElement());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Validates the data handler's contents against the data dictionary.
     *
     * @return true if valid, false if not
     */
    public boolean validate() {
        try {
            Schema schema = JaxbDataHandlerSpiImpl.getSchema(getNamespace(), getElement(),
                _object.getClass().getClassLoader());
            if (schema != null) {
                JAXBContext jaxbContext = JAXBContext.newInstance(
                    _object.getClass().getPackage().getName(), _object.getClass().getClassLoader());
                Marshaller marshaller = jaxbContext.createMarshaller();
                marshaller.setSchema(schema);
                
                // Create an element to fully validate the model.  This will also force nested elements
                // to be validated for their content.  If enum values aren't valid, or number ranges
                // aren't valid, a JAXBException will be thrown by the marshaller.
                JAXBElement element = new JAXBElement(new QName(getNamespace(), getElement()), _object.getClass(),
                    _object);
                // Marshalling to a no-op SAX handler runs schema validation without producing any
                // output.
                marshaller.marshal(element, new DefaultHandler());
            } else {
                _log.warning("Unable to locate schema for element: " + getElement() + '@' + getNamespace() +
                    " (Note: The JaxbDataHandler does not currently support validation of xml fragments.)");
            }
        } catch (JAXBException e) {
            _log.log(Level.SEVERE, "Validation failed.", e);
            return false;
        } catch(Exception e) {
            _log.log(Level.FINE, e.getMessage(), e);
        }
        return true;
    }

    /** @inheritDoc */
    public String[] getComments() {
        return new String[0];
    }

    /**
     * Gets the value from the specified property on the jaxb model object.
     * @param name attribute/element string name
     * @return value specified object
     */
    public Object getValueFromObject(String name) {
        try {
            String property = JaxbDataHandlerSpiImpl.getPropertyFromElement(name);
            Class<?> objCls = _object.getClass();

            // Find suitable method.
            Method method = null;
            try {
                method = objCls.getMethod("get" + property);
            } catch (NoSuchMethodException nsme) {
                try {
                    method = objCls.getMethod("is" + property);
                } catch (NoSuchMethodException nsme1) {
                    _log.warning("Unable to locate \"get\" or \"is\" method for " + property);
                }
            }
            
            // Check for appropriate method.
            if (method == null) {
                return null;
            } else {
                return method.invoke(_object);
            }
        } catch (Exception e) {
            _log.warning("Unable to get value for property " + name + " on " + _object);
            return null;
        }
    }

    /**
     * Sets the value in the specified jaxb model object.
     *
     * @param name toplink model name for the property
     * @param value value to set on the specified object.
     */
    public void setValueToObject(String name, Object value) {
        try {
            String methodName = "set" + JaxbDataHandlerSpiImpl.getPropertyFromElement(name);
            Method method = null;
            for(Method m : _object.getClass().getMethods()) {
                if(methodName.equals(m.getName())) {
                    if(m.getParameterTypes() != null && m.getParameterTypes().length == 1) {
                        method = m;
                        break;
                    }
                }
            }
            if(method != null) {
                Object actualValue = value;
                
                if(actualValue != null) {
                    // Handle Enums
                    Class<?>[] params = method.getParameterTypes();
                    // JAXB enum setters take the enum type, so a String value is converted with
                    // the generated fromValue(String). An unknown string throws, and that is
                    // logged below.
                    if(params[0].isEnum() && value instanceof String) {
                        // Try to get the "fromValue(String)" method - jaxb creates this for enums
                        Method enumMethod = params[0].getMethod("fromValue",String.class);
                        if(enumMethod != null) {
                            actualValue = enumMethod.invoke(null, value);
                        }
                    }

                    // If value is a GregorianCalendar, make an XMLGregorianCalendar for JAXB.
                    else if (value instanceof GregorianCalendar) {
                        actualValue = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) value);
                    }
                    
                    // If value is a Calendar, make an XMLGregorianCalendar for JAXB.
                    else if (value instanceof Calendar) {
                        // A non-Gregorian Calendar keeps only its instant, and the new calendar
                        // uses the default time zone.
                        GregorianCalendar gcal = new GregorianCalendar();
                        gcal.setTimeInMillis(((Calendar) value).getTimeInMillis());
                        actualValue = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal);
                    }
                }
                
                // Invoke the set method
                method.invoke(_object, actualValue);
            }
            else {
                _log.warning("Unable to locate set method " + methodName + " for element " + name);
            }
        
        } catch (Exception e) {
            _log.log(Level.WARNING, "Unable to set property " + name + " on " + _object, e);
        }
    }

    /**
     * Simple utility method for capitalizing a string.
     *
     * @param s string to capitalize
     *
     * @return capitalized string
     */
    private String capitalize(String s) {
        // An empty string throws StringIndexOutOfBoundsException in substring(0, 1).
        return (s != null) ? s.substring(0, 1).toUpperCase() + s.substring(1) : null;
    }

    public String toString() {
        // Any marshalling failure gives an empty string, so toString never throws
        // DataHandlerException.
        if (_object != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                save(baos, true);
                return baos.toString();
            } catch (DataHandlerException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Container object for all of the jaxb type info required to accurately
     * interact with the jaxb model.
     */
    private class TypeInfo {
        private Class<?> _typeClass;
        private Map<String, Field> _simpleElements = new HashMap<String, Field>();
        private Map<String, Field> _complexElements = new HashMap<String, Field>();
        private Map<String, Class<?>> _unsequencedComplexTypes = new HashMap<String, Class<?>>();
        private List<String> _jaxbElements = new ArrayList<String>();
        private Map<String, Field> _attributes = new HashMap<String, Field>();
        private Field _simpleContentField;
        
        private TypeInfo(Class<?> typeClass) {
            _typeClass = typeClass;
            // This reads _object and getElement() from the enclosing handler, and those values end
            // up in the cached TypeInfo for the whole class.
            loadTypeInfo(_typeClass, this);
        }

        public Class<?> getTypeClass() {
            return _typeClass;
        }
        
        /**
         * Extract attributes, simple elements, and complex elements.
         * @param cls jaxb model object
         */
        private void loadTypeInfo(Class<?> cls, TypeInfo typeInfo) {
            // Get all field/attribute info from jaxb annotations.
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                // Ignore synthetic fields.
                if (!field.isSynthetic()) {
                    // A field annotated with XmlAttribute is recorded only as an attribute, even
                    // if it has element annotations too.
                    XmlAttribute attrib = field.getAnnotation(XmlAttribute.class);
                    if (attrib != null) {
                        // XmlAttribute annotation found, get the name.
                        String name = attrib.name();
                        if ("##default".equals(name)) {
                            // Default name is specified, so use the field name
                            // as the toplink model name.
                            name = field.getName();
                        }
                        typeInfo.addAttribute(name, field);
                    } else {
                        String name = null;
                        // Check for XmlElements annotation.
                        XmlElements xmlElements = field.getAnnotation(XmlElements.class);
                        XmlElementRefs xmlElementRefs = field.getAnnotation(XmlElementRefs.class);
                        XmlValue xmlValue = field.getAnnotation(XmlValue.class);
                        // With XmlElements, every listed name maps to the same List field and
                        // records its own type, which makes the name unsequenced.
                        if (xmlElements != null) {
                            // XmlElements element found, iterate through all of the sub elements.
                            XmlElement[] elements = xmlElements.value();
                            for (XmlElement element : elements) {
                                name = element.name();
                                Class<?> type = element.type();
                                boolean jaxbElement = JAXBElement.class.isAssignableFrom(type);
                                // Check if class type needs to be resolved from 
                                // the object factory class.
                                if (jaxbElement) {
                                    type = JaxbDataHandlerSpiImpl.getClassFromObjectFactory(
                                        getNamespace(), name, cls, _object.getClass().getClassLoader());
                                    // xml elements must have class type specified so throw 
                                    // a minor tantrum.
                                    if (type == null) {
                                        _log.severe("Unable to determine class type for element \"" + name +
                                            "\" which is a child of the element \"" + getElement() +
                                            '@' + getNamespace() + '"');
                                    }
                                }
                                typeInfo.addElement(name, field, type, jaxbElement);
                            }
                        } else if (xmlElementRefs != null) {
                            // XmlElementRefs annotation found, iterate through all of the sub elements.
                            XmlElementRef[] elements = xmlElementRefs.value();
                            for (XmlElementRef element : elements) {
                                name = element.name();
                                Class<?> type = element.type();
                                boolean jaxbElement = JAXBElement.class.isAssignableFrom(type);
                                // Check if class type needs to be resolved from 
                                // the object factory class.
                                if (jaxbElement) {
                                    type = JaxbDataHandlerSpiImpl.getClassFromObjectFactory(
                                        getNamespace(), name, cls, _object.getClass().getClassLoader());
                                    // xml elements must have class type specified so throw 
                                    // a minor tantrum.
                                    if (type == null) {
                                        _log.severe("Unable to determine class type for element \"" + name +
                                            "\" which is a child of the element \"" + getElement() +
                                            '@' + getNamespace() + '"');
                                    }
                                }
                                typeInfo.addElement(name, field, type, jaxbElement);
                            }
                        } else if (xmlValue != null) {
                            // A type has at most one XmlValue field; if more were found, the last
                            // one scanned would win.
                            _simpleContentField = field;
                        } else {
                            // No XmlElements or XmlAttribute annotation found, so reference the
                            // annotation of the field if it exists.
                            XmlSchemaType xmlSchemaType = field.getAnnotation(XmlSchemaType.class);
                            XmlType xmlType = field.getType().getAnnotation(XmlType.class);
                            XmlElement element = field.getAnnotation(XmlElement.class);
                            if (xmlSchemaType != null) {
                                name = xmlSchemaType.name();
                            } else if (element != null) {
                                name = element.name();
                            }
                            
                            // Entry with default name or no name specified in
                            // class field property annotation.
                            if (name == null || "##default".equals(name)) {
                                name = field.getName();
                            }

                            // Perform fallback when an XmlSchemaType is not defined to determine if the
                            // type is a complex type which will not have an XmlSchemaType.
                            if (xmlSchemaType != null || !(xmlType != null || List.class.isAssignableFrom(field.getType()))) {
                                // TODO: Determination of simple type is bad
                                typeInfo.addElement(name, field, null, false, true);
                            } else {
                                typeInfo.addElement(name, field, null);	
                            }
                        }
                    }
                }
            }

            // Traverse the class hierarchy.
            if (cls.getSuperclass() != null && !cls.getSuperclass().equals(Object.class)) {
                loadTypeInfo(cls.getSuperclass(), typeInfo);
            }
        }

        public Field getSimpleElementField(String name) {
            return _simpleElements.get(name);
        }

        public Class<?> getSimpleElementType(String name) {
            // Throws NullPointerException for an unknown name, unlike getSimpleElementField, which
            // returns null.
            return _simpleElements.get(name).getType();
        }

        public Field getComplexElementField(String name) {
            return _complexElements.get(name);
        }

        public Class<?> getComplexElementType(String name) {
            if (_unsequencedComplexTypes.containsKey(name)) {
                return _unsequencedComplexTypes.get(name);
            } else {
                return _complexElements.get(name).getType();
            }
        }

        public Field getAttributeField(String name) {
            return _attributes.get(name);
        }

        public Class<?> getAttributeType(String name) {
            return _attributes.get(name).getType();
        }
        
        void addElement(String name, Field field, Class<?> type) {
            addElement(name, field, type, false);
        }
        
        void addElement(String name, Field field, Class<?> type, boolean jaxbElement) {
            // A lot of switching and determinations can be cut out by testing for the type of iterface
            // List is the controlling interface here and JAXBElement is check because they are used to work around
            // a deficiencies from JAX-B;
            Class<?> fieldType = field.getType();
            // For a List field, the generic element type decides whether it is simple. For
            // example, List<String> is simple and List<Foo> is complex.
            if(List.class.isAssignableFrom(fieldType)) {
                Class<?> genericClass = getGenericClass(field);
                if(genericClass != null) {
                    fieldType = genericClass;
                }
            }
            
            // All primitive types are simple types
            boolean simpleType = fieldType.isPrimitive();
            
            // String is not a primitive
            simpleType = simpleType || fieldType.equals(String.class);
            
            // At this time there is not a generic way to determine if an class type should be treated like a primitive type
            
            addElement(name, field, type, jaxbElement, simpleType);
        }
        
        void addElement(String name, Field field, Class<?> type, boolean jaxbElement, boolean simpleType) {
            if (name != null && field != null) {
                Class<?> fieldType = field.getType();
                if (fieldType != null) {
                    if (simpleType) {
                        _simpleElements.put(name, field);
                    } else {
                        _complexElements.put(name, field);
                    }
                }
            }

            // Any element given a concrete type is treated as unsequenced, meaning it is one of
            // several names sharing a list.
            if (type != null) {
                _unsequencedComplexTypes.put(name, type);
            }

            if (jaxbElement) {
                // A List, so a name seen twice is stored twice; contains() is unaffected.
                _jaxbElements.add(name);
            }
        }

        void addAttribute(String name, Field field) {
            _attributes.put(name, field);
        }
        
        boolean isUnsequencedComplexType(String name) {
            return _unsequencedComplexTypes.containsKey(name);
        }
        
        boolean isListElementFieldType(String name) {
            return List.class.isAssignableFrom(_complexElements.get(name).getType());
        }
        
        boolean isJaxbElementFieldType(String name) {
            return _jaxbElements.contains(name);
        }

        public String[] getAttributeNames() {
            return _attributes.keySet().toArray(new String[_attributes.size()]);
        }

        public boolean hasAttributeName(String name) {
            return _attributes.containsKey(name);
        }

        public String[] getSimpleNames() {
            return _simpleElements.keySet().toArray(new String[_simpleElements.size()]);
        }

        public boolean hasSimpleName(String name) {
            return _simpleElements.containsKey(name);
        }

        public String[] getComplexNames() {
            return _complexElements.keySet().toArray(new String[_complexElements.size()]);
        }

        public boolean hasComplexName(String name) {
            return _complexElements.containsKey(name);
        }
        
        public boolean hasSimpleContentField() {
            return (_simpleContentField != null);
        }

        public Field getSimpleContentField() {
            return _simpleContentField;
        }
    }

    /**
     * @see com.oracle.cie.common.dao.IDataHandler#getEncoding()
     */
    @Override
    public String getEncoding() {
        return _encoding;
    }

    /**
     * @see com.oracle.cie.common.dao.IDataHandler#setEncoding(String)
     */
    @Override
    public void setEncoding(String encoding) {
        _encoding = encoding;
    }
    
}
