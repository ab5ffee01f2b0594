/*
 * Implements a customization with two single child elements, owners and actions, on top of the
 * XMLBeans store that CustomizationTypeImpl provides. Each getter finds the first matching child
 * and returns null when there is none. Each setter copies a value into that child and creates it
 * when absent, and each addNew appends a fresh empty child and returns it for filling in. Both
 * element names share one namespace.
 */
package com.bea.wli.config.customizations.impl;

import com.bea.wli.config.customizations.EnvValueActionsCustomizationType;
import com.bea.wli.config.xmltypes.EnvValueActionsType;
import com.bea.wli.config.xmltypes.OwnersType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

public class EnvValueActionsCustomizationTypeImpl extends CustomizationTypeImpl implements EnvValueActionsCustomizationType {
    private static final long serialVersionUID = 1L;
    private static final QName OWNERS$0;
    private static final QName ACTIONS$2;

    public EnvValueActionsCustomizationTypeImpl(SchemaType sType) {
        super(sType);
    }

    public OwnersType getOwners() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            OwnersType target = null;
            target = (OwnersType)this.get_store().find_element_user(OWNERS$0, 0);
            return target == null ? null : target;
        }
    }

    public void setOwners(OwnersType owners) {
        // Kind 1 makes the setter singleton-style, so repeated calls overwrite one owners element
        // instead of adding more.
        this.generatedSetterHelperImpl(owners, OWNERS$0, 0, (short)1);
    }

    public OwnersType addNewOwners() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            OwnersType target = null;
            // Appends without looking for an existing owners child, while getOwners reads only the
            // first one.
            target = (OwnersType)this.get_store().add_element_user(OWNERS$0);
            return target;
        }
    }

    public EnvValueActionsType getActions() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            EnvValueActionsType target = null;
            target = (EnvValueActionsType)this.get_store().find_element_user(ACTIONS$2, 0);
            return target == null ? null : target;
        }
    }

    public void setActions(EnvValueActionsType actions) {
        // Same singleton handling as setOwners, applied to the actions element.
        this.generatedSetterHelperImpl(actions, ACTIONS$2, 0, (short)1);
    }

    public EnvValueActionsType addNewActions() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            EnvValueActionsType target = null;
            target = (EnvValueActionsType)this.get_store().add_element_user(ACTIONS$2);
            return target;
        }
    }

    static {
        OWNERS$0 = new QName("http://www.bea.com/wli/config/customizations", "owners");
        ACTIONS$2 = new QName("http://www.bea.com/wli/config/customizations", "actions");
    }
}
