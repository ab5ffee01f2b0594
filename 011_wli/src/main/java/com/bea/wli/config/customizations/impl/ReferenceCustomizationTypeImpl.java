package com.bea.wli.config.customizations.impl;

import com.bea.wli.config.customizations.ReferenceCustomizationType;
import com.bea.wli.config.xmltypes.RefType;
import com.bea.wli.config.xmltypes.ReferenceMapType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * XmlBeans implementation of ReferenceCustomizationType.
 */
public class ReferenceCustomizationTypeImpl extends CustomizationTypeImpl implements ReferenceCustomizationType {
    private static final long serialVersionUID = 1L;

    /**
     * The schema type comes from the XmlBeans type system and says which schema type this instance
     * holds; the base class keeps it.
     */
    public ReferenceCustomizationTypeImpl(SchemaType sType)
    {
        super(sType);
    }


    /**
     * Element names in the http://www.bea.com/wli/config/customizations namespace.
     */
    private static final QName REFS_TO_BE_CONSIDERED = new QName("http://www.bea.com/wli/config/customizations", "refsToBeConsidered");
    private static final QName EXTERNAL_REFERENCE_MAP = new QName("http://www.bea.com/wli/config/customizations", "externalReferenceMap");

    /**
     * Gets array of all "refsToBeConsidered" elements
     */
    public RefType[] getRefsToBeConsideredArray() {
        // Every accessor locks the store monitor and checks that the object is still attached, so
        // that reading the element list and building the array happen as one step.
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(REFS_TO_BE_CONSIDERED, targetList);
            // Sizing the array from the list gives a zero-length array, never null, when no
            // "refsToBeConsidered" element exists.
            RefType[] result = new RefType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "refsToBeConsidered" element
     */
    public RefType getRefsToBeConsideredArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            RefType target = null;
            target = (RefType)get_store().find_element_user(REFS_TO_BE_CONSIDERED, i);
            // The store returns null for an index past the end, so that case becomes an
            // IndexOutOfBoundsException here.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "refsToBeConsidered" element
     */
    public int sizeOfRefsToBeConsideredArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(REFS_TO_BE_CONSIDERED);
        }
    }

    /**
     * Sets array of all "refsToBeConsidered" element
     */
    public void setRefsToBeConsideredArray(RefType[] refsToBeConsideredArray) {
        // This setter takes no lock itself; arraySetterHelper replaces all "refsToBeConsidered"
        // elements with the given ones.
        check_orphaned();
        arraySetterHelper(refsToBeConsideredArray, REFS_TO_BE_CONSIDERED);
    }

    /**
     * Sets ith "refsToBeConsidered" element
     */
    public void setRefsToBeConsideredArray(int i, RefType refsToBeConsidered) {
        // The array-item setter kind replaces the element at index i in place instead of adding a
        // new one.
        generatedSetterHelperImpl(refsToBeConsidered, REFS_TO_BE_CONSIDERED, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "refsToBeConsidered" element
     */
    public RefType insertNewRefsToBeConsidered(int i) {
        synchronized (monitor()) {
            check_orphaned();
            RefType target = null;
            // Elements at index i and after move up by one, so indexes read before this call no
            // longer point to the same element.
            target = (RefType)get_store().insert_element_user(REFS_TO_BE_CONSIDERED, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "refsToBeConsidered" element
     */
    public RefType addNewRefsToBeConsidered() {
        synchronized (monitor()) {
            check_orphaned();
            RefType target = null;
            target = (RefType)get_store().add_element_user(REFS_TO_BE_CONSIDERED);
            return target;
        }
    }

    /**
     * Removes the ith "refsToBeConsidered" element
     */
    public void removeRefsToBeConsidered(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later elements move down by one, so removing from a list by index should go from the
            // highest index to the lowest.
            get_store().remove_element(REFS_TO_BE_CONSIDERED, i);
        }
    }

    /**
     * Gets array of all "externalReferenceMap" elements
     */
    public ReferenceMapType[] getExternalReferenceMapArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(EXTERNAL_REFERENCE_MAP, targetList);
            ReferenceMapType[] result = new ReferenceMapType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "externalReferenceMap" element
     */
    public ReferenceMapType getExternalReferenceMapArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceMapType target = null;
            target = (ReferenceMapType)get_store().find_element_user(EXTERNAL_REFERENCE_MAP, i);
            // As with refsToBeConsidered, a null from the store means the index is out of range.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "externalReferenceMap" element
     */
    public int sizeOfExternalReferenceMapArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(EXTERNAL_REFERENCE_MAP);
        }
    }

    /**
     * Sets array of all "externalReferenceMap" element
     */
    public void setExternalReferenceMapArray(ReferenceMapType[] externalReferenceMapArray) {
        check_orphaned();
        arraySetterHelper(externalReferenceMapArray, EXTERNAL_REFERENCE_MAP);
    }

    /**
     * Sets ith "externalReferenceMap" element
     */
    public void setExternalReferenceMapArray(int i, ReferenceMapType externalReferenceMap) {
        generatedSetterHelperImpl(externalReferenceMap, EXTERNAL_REFERENCE_MAP, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "externalReferenceMap" element
     */
    public ReferenceMapType insertNewExternalReferenceMap(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceMapType target = null;
            // Inserting at i moves the existing externalReferenceMap elements at i and after up by
            // one.
            target = (ReferenceMapType)get_store().insert_element_user(EXTERNAL_REFERENCE_MAP, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "externalReferenceMap" element
     */
    public ReferenceMapType addNewExternalReferenceMap() {
        synchronized (monitor()) {
            check_orphaned();
            ReferenceMapType target = null;
            target = (ReferenceMapType)get_store().add_element_user(EXTERNAL_REFERENCE_MAP);
            return target;
        }
    }

    /**
     * Removes the ith "externalReferenceMap" element
     */
    public void removeExternalReferenceMap(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(EXTERNAL_REFERENCE_MAP, i);
        }
    }
}
