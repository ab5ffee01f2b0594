/*
 * Wraps an XML document whose root element, QualifiedEnvValueTypeElement in the config xmltypes
 * namespace, holds a QualifiedEnvValueType value. The getter and the appending method take the
 * store monitor and check that the object is still attached before using the XmlBeans store. The
 * setter hands position 0 of the element to the inherited setter helper.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.QualifiedEnvValueType;
import com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class QualifiedEnvValueTypeElementDocumentImpl
    extends XmlComplexContentImpl 
    implements QualifiedEnvValueTypeElementDocument {
  

  private static final long serialVersionUID = 1L;
  
  public QualifiedEnvValueTypeElementDocumentImpl(SchemaType sType) {
    super(sType);
  }
  
    private static final QName QUALIFIEDENVVALUETYPEELEMENT$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", 
                  "QualifiedEnvValueTypeElement");

    /**
     * Gets the "QualifiedEnvValueTypeElement" element
     */
    
    public QualifiedEnvValueType getQualifiedEnvValueTypeElement() {
        synchronized (monitor()) {
            check_orphaned();
            QualifiedEnvValueType target = null;
            target = 
                (QualifiedEnvValueType)get_store().find_element_user(QUALIFIEDENVVALUETYPEELEMENT$0, 
                                                                0);
            // An absent element returns null, so callers of a fresh document must check for it or
            // call the add method first.
            if (target == null) 
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "QualifiedEnvValueTypeElement" element
     */
    
    public void setQualifiedEnvValueTypeElement(QualifiedEnvValueType qualifiedEnvValueTypeElement) {
        generatedSetterHelperImpl(qualifiedEnvValueTypeElement, QUALIFIEDENVVALUETYPEELEMENT$0, 
            0, (short)1);
    }

    /**
     * Appends and returns a new empty "QualifiedEnvValueTypeElement" element
     */
    
    public QualifiedEnvValueType addNewQualifiedEnvValueTypeElement() {
        synchronized (monitor()) {
            check_orphaned();
            QualifiedEnvValueType target = null;
            // add_element_user always appends, so calling this when the element already exists
            // leaves two, and the getter still reads the first.
            target = 
                (QualifiedEnvValueType)get_store().add_element_user(QUALIFIEDENVVALUETYPEELEMENT$0);
            return target;
        }
    }
}
