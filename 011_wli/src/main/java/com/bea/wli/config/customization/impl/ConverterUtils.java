package com.bea.wli.config.customization.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.xmltypes.LocationRefType;
import com.bea.wli.config.xmltypes.LocationType;
import com.bea.wli.config.xmltypes.RefType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * This class provider common utilities
 * to convert different XML and Customization config objects
 *
 */
public class ConverterUtils {

    private ConverterUtils() {}

    /**
     * Get Ref object from RefType
     * @param refType xml object
     * @return ref
     */
    public static Ref getRef(RefType refType) {
        if (refType instanceof ResourceRefType) {
            return getResourceRef((ResourceRefType)refType);
        } else if (refType instanceof LocationRefType) {
            return getLocationRef((LocationRefType)refType);
        } else {
            //default domain
            return Ref.DOMAIN;
        }
    }

    /**
     * Get RefType from Ref object
     * @param ref ref object
     * @return RefType  xml object
     */
    public static RefType getRefType(Ref ref) {
        // Order matters: the domain check comes first, then project and folder as locations, and
        // everything else is treated as a resource ref. This mirrors getRef.
        if (ref.isDomainRef()) {
            return RefType.Factory.newInstance();
        } else if (ref.isProjectRef() || ref.isFolderRef()) {
            return getLocationRefType(ref);
        } else {
            return getResourceRefType(ref);
        }
    }

    /**
     * Get <code>Ref</code> object from <code>ResourceRefType</code>
     * @param resourceRefType resourceRefType object
     * @return Ref  ref
     */
    public static Ref getResourceRef(ResourceRefType resourceRefType) {
        String path = resourceRefType.getPath();
        // The path is split on "/" into name segments, so "a/b/c" becomes {"a","b","c"}; a path
        // with no slash gives a single name.
        String[] names = path.split("/");
        return new Ref(resourceRefType.getType(), names);
    }

    /**
     * Get <code>ResourceRefType</code> from <code>Ref</code> object
     * @param ref ref object
     * @return ResourceRefType  resourceRefType object
     */
    public static ResourceRefType getResourceRefType(Ref ref) {
        ResourceRefType resRefType = ResourceRefType.Factory.newInstance();
        resRefType.setType(ref.getTypeId());
        resRefType.setPath(ref.getFullName());
        return resRefType;
    }

    /**
     * Get <code>Ref</code> object from <code>LocationRefType</code>
     * @param locationRefType locationRefType object
     * @return Ref  ref
     */
    public static Ref getLocationRef(LocationRefType locationRefType) {
        String path = locationRefType.getPath();
        String[] names = path.split("/");
        return new Ref(locationRefType.getType().toString(), names);
    }


    /**
     * Get <code>LocationRefType</code> from <code>Ref</code> object
     * @param ref ref object
     * @return LocationRefType  locationRefType object
     */
    public static LocationRefType getLocationRefType(Ref ref) {
        LocationRefType locationRefType = LocationRefType.Factory.newInstance();
        // The ref's type id must be a valid LocationType string; forString returns null for
        // anything else.
        locationRefType.setType(LocationType.Enum.forString(ref.getTypeId()));
        locationRefType.setPath(ref.getFullName());
        return locationRefType;
    }


    /**
     * Get <code>XmlObject</code> object as JAVA object
     * @param xmlObject xmlObject object
     * @param loader   loader object
     * @return Object java object
     */
    public static Object getValue(XmlObject xmlObject, SchemaTypeLoader loader) {
        Object value = xmlObject;
        // An absent element and an explicit xsi:nil both map to Java null, the same convention
        // getValueType writes back.
        if (xmlObject == null || xmlObject.isNil()) {
            // normalize the null convention
            value = null;
        } else if (value instanceof XmlAnySimpleType) {
            String stringValue = ((XmlAnySimpleType)value).getStringValue();
            // Simple values come back as trimmed strings, so " 80 " becomes "80"; complex content
            // is reparsed through the loader to get its typed XmlObject.
            value = stringValue == null ? null : stringValue.trim();
        } else {
            value = parse(xmlObject.xmlText(), loader);
        }
        return value;
    }

    /**
     * Get JAVA object as <code>XmlObject</code> object
     * @param value Java object
     * @return xmlObject XmlObject object object
     */
    public static XmlObject getValueType(Object value) {
        // Null becomes a nil XmlObject, XmlObjects pass through unchanged, and anything else is
        // stored as its toString() text.
        if (value == null) {
            XmlObject xmlObject = XmlObject.Factory.newInstance();
            xmlObject.setNil();
            return xmlObject;
        } else if (value instanceof XmlObject){
            return (XmlObject)value;
        }else {
            XmlString xmlString = XmlString.Factory.newInstance();
            xmlString.setStringValue(value.toString());
            return xmlString;
        }
    }

    private static XmlObject parse(String xml, SchemaTypeLoader loader) {
        try {
            return loader.parse(xml, null, null);
        } catch (XmlException e) {
            // XmlException is wrapped so callers of getValue see the parser's own checked
            // ParseException.
            throw new ParseException(e);
        }
    }
}
