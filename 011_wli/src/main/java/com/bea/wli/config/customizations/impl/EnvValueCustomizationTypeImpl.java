/*
 * Implements the repeating envValueAssignments list of QualifiedEnvValueType children for an
 * environment-value customization, built on CustomizationTypeImpl's XMLBeans store. Reads and
 * structural changes lock the store's monitor, confirm that the object is still attached, and then
 * address children by the ENVVALUEASSIGNMENTS$0 name, so positions count only these children, in
 * document order. Whole-array and indexed setters go through superclass helpers instead of calling
 * the store directly.
 */
package com.bea.wli.config.customizations.impl;

import com.bea.wli.config.customizations.EnvValueCustomizationType;
import com.bea.wli.config.xmltypes.QualifiedEnvValueType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

public class EnvValueCustomizationTypeImpl extends CustomizationTypeImpl implements EnvValueCustomizationType {
    private static final long serialVersionUID = 1L;
    private static final QName ENVVALUEASSIGNMENTS$0;

    public EnvValueCustomizationTypeImpl(SchemaType sType) {
        super(sType);
    }

    public QualifiedEnvValueType[] getEnvValueAssignmentsArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            List targetList = new ArrayList();
            // Collects all matching children in document order into a new array, which is empty
            // rather than null when there are none.
            this.get_store().find_all_element_users(ENVVALUEASSIGNMENTS$0, targetList);
            QualifiedEnvValueType[] result = new QualifiedEnvValueType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public QualifiedEnvValueType getEnvValueAssignmentsArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            QualifiedEnvValueType target = null;
            target = (QualifiedEnvValueType)this.get_store().find_element_user(ENVVALUEASSIGNMENTS$0, i);
            // A null from the store means i is past the end; with two assignments, index 2 lands
            // here and throws IndexOutOfBoundsException.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    public int sizeOfEnvValueAssignmentsArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            // Counts only envValueAssignments children, which gives the upper bound for the
            // indexed methods.
            return this.get_store().count_elements(ENVVALUEASSIGNMENTS$0);
        }
    }

    public void setEnvValueAssignmentsArray(QualifiedEnvValueType[] envValueAssignmentsArray) {
        this.check_orphaned();
        // Replaces every existing assignment with the array's elements, keeping their order.
        this.arraySetterHelper(envValueAssignmentsArray, ENVVALUEASSIGNMENTS$0);
    }

    public void setEnvValueAssignmentsArray(int i, QualifiedEnvValueType envValueAssignments) {
        // Kind 2 overwrites the assignment already at index i and does not create one, so i must
        // be below the current count.
        this.generatedSetterHelperImpl(envValueAssignments, ENVVALUEASSIGNMENTS$0, i, (short)2);
    }

    public QualifiedEnvValueType insertNewEnvValueAssignments(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            QualifiedEnvValueType target = null;
            // Creates an empty assignment at position i and returns it, so the caller fills it in
            // place.
            target = (QualifiedEnvValueType)this.get_store().insert_element_user(ENVVALUEASSIGNMENTS$0, i);
            return target;
        }
    }

    public QualifiedEnvValueType addNewEnvValueAssignments() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            QualifiedEnvValueType target = null;
            // Appends an empty assignment after the existing ones and returns it for filling in.
            target = (QualifiedEnvValueType)this.get_store().add_element_user(ENVVALUEASSIGNMENTS$0);
            return target;
        }
    }

    public void removeEnvValueAssignments(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            // Later assignments move down one position, so indexes held from before the removal
            // can shift.
            this.get_store().remove_element(ENVVALUEASSIGNMENTS$0, i);
        }
    }

    static {
        ENVVALUEASSIGNMENTS$0 = new QName("http://www.bea.com/wli/config/customizations", "envValueAssignments");
    }
}
