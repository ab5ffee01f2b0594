/*
 * Implements the document wrapper whose single root element is Customizations, backed by the
 * XMLBeans store of its superclass. The getter looks that element up, setCustomizations copies a
 * value into it, and addNewCustomizations appends an empty one. The getter and addNew lock the
 * store's monitor and check that the object is still attached before touching the store.
 */
package com.bea.wli.config.customizations.impl;

import com.bea.wli.config.customizations.CustomizationsDocument;
import com.bea.wli.config.customizations.CustomizationsType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class CustomizationsDocumentImpl extends XmlComplexContentImpl implements CustomizationsDocument {
    private static final long serialVersionUID = 1L;
    private static final QName CUSTOMIZATIONS$0;

    public CustomizationsDocumentImpl(SchemaType sType) {
        super(sType);
    }

    public CustomizationsType getCustomizations() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            CustomizationsType target = null;
            target = (CustomizationsType)this.get_store().find_element_user(CUSTOMIZATIONS$0, 0);
            // A null result means the document has no Customizations element yet.
            return target == null ? null : target;
        }
    }

    public void setCustomizations(CustomizationsType customizations) {
        // Kind 1 treats the element as a singleton: it is created when absent, then overwritten
        // with the given value.
        this.generatedSetterHelperImpl(customizations, CUSTOMIZATIONS$0, 0, (short)1);
    }

    public CustomizationsType addNewCustomizations() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            CustomizationsType target = null;
            target = (CustomizationsType)this.get_store().add_element_user(CUSTOMIZATIONS$0);
            return target;
        }
    }

    static {
        CUSTOMIZATIONS$0 = new QName("http://www.bea.com/wli/config/customizations", "Customizations");
    }
}
