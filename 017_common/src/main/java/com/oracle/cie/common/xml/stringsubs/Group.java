package com.oracle.cie.common.xml.stringsubs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// begin class
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileEntry",
    "archive",
    "changePairRef"
})
@XmlRootElement(name = "group")
public class Group 
implements Cloneable
{
    // begin element-definitions
    @XmlElement(name="file-entry")
    protected List<FileEntry> fileEntry;
    // Has no @XmlElement, so it binds to the default element name "archive".
    protected List<Archive> archive;
    // Bound to "change-pair-ref" elements, written after the file entries and archives as set by
    // propOrder.
    @XmlElement(name="change-pair-ref")
    protected List<ChangePairRef> changePairRef;
    // end element-definitions

    // begin attribute-definitions
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // Optional; null when the attribute is absent.
    @XmlAttribute(name = "mode")
    protected ModeType mode;
    // end attribute-definitions

    // begin element-methods
    public List<FileEntry> getFileEntry() {
        // Never returns null; the list is created once and returned live.
        if (fileEntry == null) 
            fileEntry = new ArrayList<FileEntry>();
        return this.fileEntry;
    }

    public List<Archive> getArchive() {
        // Same lazy creation; additions change this group.
        if (archive == null) 
            archive = new ArrayList<Archive>();
        return this.archive;
    }

    public List<ChangePairRef> getChangePairRef() {
        // Same lazy creation as the other list getters.
        if (changePairRef == null) 
            changePairRef = new ArrayList<ChangePairRef>();
        return this.changePairRef;
    }

    // end element-methods

    // begin attribute-methods
    public String getId() {
        // Required id attribute; null until set or unmarshalled.
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public ModeType getMode() {
        // Returns null when no mode was given.
        return mode;
    }

    public void setMode(ModeType value) {
        this.mode = value;
    }
    // end attribute-methods

    /**
     * Implementation of deep-clone using reflection instead of cut-'n-paste
     *
     * 1) Create a new instance of this
     * 2) Loop over all the fields of THIS class
     *    a) set primitives and immutable objects directly (i.e. Strings, BigIntegers, BigDecimals, etc)
     *    b) call clone() on the rest and set the result in new object
     * 3) Return new object
     */
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // 1) create copy of this object
        Object clonedObject = super.clone();
        // 2) Loop over all the fields of THIS class and set them in the clone.
        Field[] fields = Group.class.getDeclaredFields();
        // Only Group's declared fields are copied deeply: three lists and two attributes.
        if (fields != null && fields.length > 0)
        {
            try
            {
                for (Field field : fields)
                {
                    // Each of the three lists is rebuilt so the copy shares no list with the
                    // original.
                    if (Collection.class.isAssignableFrom(field.getType()))
                    {
                        // If this is a collection, iterate over all its elements 
                        // and see if they have clone() methods.
                        String fieldName = field.getName();
                        try
                        {
                            // Getter names follow the fields, e.g. "changePairRef" gives
                            // "getChangePairRef".
                            Method getterMethod = Group.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // now copy elements of this list
                            @SuppressWarnings({"rawtypes"})
                            Collection thisCollection = (Collection)field.get(this);
                            // A list never touched by its getter is null and stays null in the
                            // copy.
                            if (thisCollection != null)
                            {
                                // now immediately set the field in the cloned object
                                field.set(clonedObject, null);
                                // and now retrieve the field and append the values
                                @SuppressWarnings({"unchecked", "rawtypes"})
                                Collection cloneCollection = (Collection)getterMethod.invoke(clonedObject);
                                // Children are copied through their own clone(), so nested
                                // archives are copied recursively.
                                for (Object childObject : thisCollection)
                                {
                                    try
                                    {
                                        // An element without a public clone(), or whose clone
                                        // throws, is shared with the original.
                                        Method clonedChildMethod = childObject.getClass().getMethod("clone");
                                        // invoke clone method
                                        // - this might throw an exception
                                        Object clonedChildObject = clonedChildMethod.invoke(childObject);
                                        cloneCollection.add(clonedChildObject);
                                    }
                                    catch (Exception e) 
                                    {
                                        // Intentionally unreported - this field is immutable; use original
                                        cloneCollection.add(childObject);
                                    }
                                }
                            }
                        }
                        catch (NoSuchMethodException nsme)
                        {
                            // Without a getter the list from super.clone() stays shared.
                            continue;
                        }
                    }
                    else
                    {
                        try
                        {
                            // mode is copied only if its runtime class exposes a public clone();
                            // otherwise the reference is kept, as for the id String.
                            Object localFieldObject = field.get(this);
                            if (localFieldObject != null)
                                field.set(clonedObject, localFieldObject.getClass().getMethod("clone").invoke(localFieldObject));
                        }
                        catch (Exception e) 
                        {
                            // Intentionally unreported - this field is immutable; use original
                        }

                    }
                }
            }
            catch (Exception e) 
            {
                // throw CloneNotSupported
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        // Reflection access failures become CloneNotSupportedException with only the message.
        return clonedObject;
    }
}
// end class
