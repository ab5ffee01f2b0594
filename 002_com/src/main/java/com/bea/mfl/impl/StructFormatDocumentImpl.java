/*
 * Wraps an XML document whose child element is StructFormat, reading, replacing or appending that
 * element through the XMLBeans store while holding the object's monitor.
 */
package com.bea.mfl.impl;

import com.bea.mfl.StructFormat;
import com.bea.mfl.StructFormatDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class StructFormatDocumentImpl  extends XmlComplexContentImpl implements StructFormatDocument
{
    private static final long serialVersionUID = 1L;
    public StructFormatDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Name shared by all three accessors; index 0 selects the first matching child.
     */
    private static final QName STRUCTFORMAT$0 = new QName("http://www.bea.com/mfl", "StructFormat");

    public StructFormat getStructFormat()
    {
        synchronized (monitor())
        {
            // Throws if this object is detached from its document, before the store is used.
            check_orphaned();
            StructFormat target = null;
            target = (StructFormat)get_store().find_element_user(STRUCTFORMAT$0, 0);
            // Null means the document has no StructFormat child yet.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    public void setStructFormat(StructFormat structFormat)
    {
        // Base-class singleton helper sets the first StructFormat child.
        generatedSetterHelperImpl(structFormat, STRUCTFORMAT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    public StructFormat addNewStructFormat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StructFormat target = null;
            // Appends a new empty element for the caller to fill.
            target = (StructFormat)get_store().add_element_user(STRUCTFORMAT$0);
            return target;
        }
    }
}
