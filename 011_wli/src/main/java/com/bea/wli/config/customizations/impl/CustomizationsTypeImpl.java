/*
 * Implements the repeating list of customization child elements on top of the XMLBeans store.
 * Reads and structural changes lock the store's monitor, confirm that the object is still
 * attached, and then call the store with the CUSTOMIZATION$0 name, so indexes count only those
 * children, in document order. The bulk and indexed setters delegate to superclass helpers
 * instead.
 */
package com.bea.wli.config.customizations.impl;

import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.CustomizationsType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class CustomizationsTypeImpl extends XmlComplexContentImpl implements CustomizationsType {
    private static final long serialVersionUID = 1L;
    private static final QName CUSTOMIZATION$0;

    public CustomizationsTypeImpl(SchemaType sType) {
        super(sType);
    }

    public CustomizationType[] getCustomizationArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            // Gathers every matching child into a newly built array; with no children the result
            // is an empty array, not null.
            List targetList = new ArrayList();
            this.get_store().find_all_element_users(CUSTOMIZATION$0, targetList);
            CustomizationType[] result = new CustomizationType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public CustomizationType getCustomizationArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            CustomizationType target = null;
            target = (CustomizationType)this.get_store().find_element_user(CUSTOMIZATION$0, i);
            // The store returns null past the end; for example, with three children, index 3
            // throws here, so valid indexes run from 0 to 2.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    public int sizeOfCustomizationArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(CUSTOMIZATION$0);
        }
    }

    public void setCustomizationArray(CustomizationType[] customizationArray) {
        this.check_orphaned();
        // Replaces the whole customization list with the array's contents, in order.
        this.arraySetterHelper(customizationArray, CUSTOMIZATION$0);
    }

    public void setCustomizationArray(int i, CustomizationType customization) {
        // Kind 2 addresses the existing child at index i rather than creating one, so i must
        // already be within the current size.
        this.generatedSetterHelperImpl(customization, CUSTOMIZATION$0, i, (short)2);
    }

    public CustomizationType insertNewCustomization(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            CustomizationType target = null;
            // Creates an empty child at position i and returns it for the caller to fill in.
            target = (CustomizationType)this.get_store().insert_element_user(CUSTOMIZATION$0, i);
            return target;
        }
    }

    public CustomizationType addNewCustomization() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            CustomizationType target = null;
            target = (CustomizationType)this.get_store().add_element_user(CUSTOMIZATION$0);
            return target;
        }
    }

    public void removeCustomization(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            // Later children shift down by one, so an index taken before this call may now refer
            // to a different element.
            this.get_store().remove_element(CUSTOMIZATION$0, i);
        }
    }

    static {
        CUSTOMIZATION$0 = new QName("http://www.bea.com/wli/config/customizations", "customization");
    }
}
