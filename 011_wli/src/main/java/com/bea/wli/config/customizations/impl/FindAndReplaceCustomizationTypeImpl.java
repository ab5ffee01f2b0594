/*
 * Implements a find-and-replace customization made of a query child of type EnvValueQueryType and
 * a replacement string child, on top of CustomizationTypeImpl's XMLBeans store. The query uses the
 * usual object accessors: get returns the first match or null, set copies a value into it, and
 * addNew appends. The replacement has a plain String pair and an XmlString pair; both setters
 * write into the same single element and create it only when it is missing. Every direct store
 * access locks the monitor and checks that the object is still attached.
 */
package com.bea.wli.config.customizations.impl;

import com.bea.wli.config.customizations.FindAndReplaceCustomizationType;
import com.bea.wli.config.xmltypes.EnvValueQueryType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

public class FindAndReplaceCustomizationTypeImpl extends CustomizationTypeImpl implements FindAndReplaceCustomizationType {
    private static final long serialVersionUID = 1L;
    private static final QName QUERY$0;
    private static final QName REPLACEMENT$2;

    public FindAndReplaceCustomizationTypeImpl(SchemaType sType) {
        super(sType);
    }

    public EnvValueQueryType getQuery() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            EnvValueQueryType target = null;
            target = (EnvValueQueryType)this.get_store().find_element_user(QUERY$0, 0);
            return target == null ? null : target;
        }
    }

    public void setQuery(EnvValueQueryType query) {
        // Kind 1 makes this a singleton set, so the query is created once and then overwritten.
        this.generatedSetterHelperImpl(query, QUERY$0, 0, (short)1);
    }

    public EnvValueQueryType addNewQuery() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            EnvValueQueryType target = null;
            target = (EnvValueQueryType)this.get_store().add_element_user(QUERY$0);
            return target;
        }
    }

    public String getReplacement() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)this.get_store().find_element_user(REPLACEMENT$2, 0);
            // Returns null when there is no replacement element, and otherwise that element's
            // text.
            return target == null ? null : target.getStringValue();
        }
    }

    /**
     * Gives the typed XmlString view of the same element, or null, for callers needing
     * schema-level access instead of a plain String.
     */
    public XmlString xgetReplacement() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString)this.get_store().find_element_user(REPLACEMENT$2, 0);
            return target;
        }
    }

    public void setReplacement(String replacement) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)this.get_store().find_element_user(REPLACEMENT$2, 0);
            // Creating the element only when it is missing keeps repeated calls writing one
            // replacement instead of appending more.
            if (target == null) {
                target = (SimpleValue)this.get_store().add_element_user(REPLACEMENT$2);
            }

            // Stores the text through the simple-value interface, so the element's content is
            // replaced, not appended.
            target.setStringValue(replacement);
        }
    }

    public void xsetReplacement(XmlString replacement) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString)this.get_store().find_element_user(REPLACEMENT$2, 0);
            if (target == null) {
                target = (XmlString)this.get_store().add_element_user(REPLACEMENT$2);
            }

            // Copies the given XmlString's value into the stored element.
            target.set(replacement);
        }
    }

    static {
        QUERY$0 = new QName("http://www.bea.com/wli/config/customizations", "query");
        REPLACEMENT$2 = new QName("http://www.bea.com/wli/config/customizations", "replacement");
    }
}
