/*
 * JAXB binding for a directory mapping that extends the root mapping with a required directory
 * attribute and an optional replicate flag. clone first runs RootMappingType.clone, which rebuilds
 * the inherited symbol list, and then processes only the two fields declared here.
 */
package com.oracle.cie.gdr.xml.dbd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mappingType")
public class MappingType
    extends RootMappingType
    implements Cloneable
{

    /**
     * No default is applied, so getDirectory returns null when the attribute is missing.
     */
    @XmlAttribute(name = "directory", required = true)
    protected String directory;
    @XmlAttribute(name = "replicate")
    protected Boolean replicate;

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String value) {
        this.directory = value;
    }

    /**
     * A missing attribute reads as true, so a directory is replicated unless replicate="false" is
     * given.
     */
    public boolean isReplicate() {
        if (replicate == null) {
            return (true);
        } else {
            return replicate;
        }
    }

    public void setReplicate(Boolean value) {
        this.replicate = value;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        Object clone = super.clone();
        // Neither directory nor replicate is a Collection, and neither String nor Boolean has a
        // public clone. Each lookup below therefore throws and is skipped, and both fields keep
        // the references copied by super.clone().
        Field[] fields = MappingType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field: fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = MappingType.class.getMethod(("get" + name.substring(0,1).toUpperCase() + name.substring(1)));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception _ex) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException _ex) {
                            continue;
                        }
                    } else {
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception _ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception _ex) {
                // Only failures from the collection branch other than a missing getter reach this
                // point; they are rethrown with just the message.
                throw new CloneNotSupportedException(_ex.getMessage());
            }
        }
        return (clone);
    }
    
}
