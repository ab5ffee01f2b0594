/*
 * Gives typed access to an owner query made of two repeated child elements in the config xmltypes
 * namespace: resourceTypes, held as NonEmptyString values and also exposed as plain strings, and
 * refsToSearch, held as RefType values. Each accessor works on the XmlBeans store, finding,
 * counting, inserting, appending or removing elements by qualified name and position, and most
 * first take the store monitor and check that the object is still attached. Positions count only
 * elements of the same name in document order, so a position in one list says nothing about the
 * other.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.NonEmptyString;
import com.bea.wli.config.xmltypes.OwnerQueryType;
import com.bea.wli.config.xmltypes.RefType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The inherited complex-content base supplies the store, the monitor and the setter helpers used
 * by every accessor below.
 */
public class OwnerQueryTypeImpl extends XmlComplexContentImpl 
implements OwnerQueryType {

  private static final long serialVersionUID = 1L;
  
  public OwnerQueryTypeImpl(SchemaType sType) {
    super(sType);
  }
  

    /**
     * Qualified names keying each store call; the two lists are told apart only by these names.
     */
    private static final QName RESOURCETYPES$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "resourceTypes");
    private static final QName REFSTOSEARCH$2 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "refsToSearch");

    /**
     * Gets array of all "resourceTypes" elements
     */
    
    public String[] getResourceTypesArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The store fills this list with every resourceTypes element in document order, and
            // each is then read as a string, so a query with no such elements gives an empty
            // array, not null.
            List targetList = new ArrayList();
            get_store().find_all_element_users(RESOURCETYPES$0, targetList);
            String[] result = new String[targetList.size()];
            int len = targetList.size();
            for (int i = 0 ; i < len ; i++)
                result[i] =((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "resourceTypes" element
     */
    
    public String getResourceTypesArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Index i counts only resourceTypes elements; with two present, i = 2 finds nothing
            // and the null check turns that into IndexOutOfBoundsException.
            target = (SimpleValue)get_store().find_element_user(RESOURCETYPES$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "resourceTypes" elements
     */
    public NonEmptyString[] xgetResourceTypesArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(RESOURCETYPES$0, targetList);
            // The array is sized to the list, so toArray fills it in place and that same array is
            // returned.
            NonEmptyString[] result = new NonEmptyString[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "resourceTypes" element
     */
    
    public NonEmptyString xgetResourceTypesArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(RESOURCETYPES$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "resourceTypes" element
     */
    
    public int sizeOfResourceTypesArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts from the store on every call, so the size reflects inserts and removals made
            // since any earlier array was taken.
            return get_store().count_elements(RESOURCETYPES$0);
        }
    }

    /**
     * Sets array of all "resourceTypes" element
     */
    
    public void setResourceTypesArray(String[] resourceTypesArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the whole resourceTypes list with the given strings.
            arraySetterHelper(resourceTypesArray, RESOURCETYPES$0);
        }
    }

    /**
     * Sets ith "resourceTypes" element
     */
    
    public void setResourceTypesArray(int i, String resourceTypes) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = 
                (SimpleValue)get_store().find_element_user(RESOURCETYPES$0, i);
            // Unlike the single-element document setters, this never creates an element; position
            // i must already exist.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(resourceTypes);
        }
    }

    /**
     * Sets (as xml) array of all "resourceTypes" element
     */
    
    public void xsetResourceTypesArray(NonEmptyString[] resourceTypesArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(resourceTypesArray, RESOURCETYPES$0);
        }
    }

    /**
     * Sets (as xml) ith "resourceTypes" element
     */
    
    public void xsetResourceTypesArray(int i, NonEmptyString resourceTypes) {
        synchronized (monitor()) {
            check_orphaned();
            // Writes through the typed NonEmptyString element; as with the string setter, the
            // position must already exist.
            NonEmptyString target = null;
            target = 
                (NonEmptyString)get_store().find_element_user(RESOURCETYPES$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(resourceTypes);
        }
    }

    /**
     * Inserts the value as the ith "resourceTypes" element
     */
    
    public void insertResourceTypes(int i, String resourceTypes) {
        synchronized (monitor()) {
            check_orphaned();
            // insert_element_user puts a new element at position i and shifts later ones back; for
            // example, inserting at 0 into [a, b] gives [new, a, b] before the value is written.
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(RESOURCETYPES$0, i);
            target.setStringValue(resourceTypes);
        }
    }

    /**
     * Appends the value as the last "resourceTypes" element
     */
    
    public void addResourceTypes(String resourceTypes) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = 
                (SimpleValue)get_store().add_element_user(RESOURCETYPES$0);
            target.setStringValue(resourceTypes);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "resourceTypes" element
     */
    
    public NonEmptyString insertNewResourceTypes(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // The new element is returned unfilled, and the caller sets its content afterwards
            // through the returned NonEmptyString.
            NonEmptyString target = null;
            target = 
                (NonEmptyString)get_store().insert_element_user(RESOURCETYPES$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "resourceTypes" element
     */
    
    public NonEmptyString addNewResourceTypes() {
        synchronized (monitor()) {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().add_element_user(RESOURCETYPES$0);
            return target;
        }
    }

    /**
     * Removes the ith "resourceTypes" element
     */
    
    public void removeResourceTypes(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removing position i shifts later elements forward, so an index taken before the call
            // can then point at a different element.
            get_store().remove_element(RESOURCETYPES$0, i);
        }
    }

    /**
     * Gets array of all "refsToSearch" elements
     */
    
    public RefType[] getRefsToSearchArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            // Collected the same way as the resourceTypes list but returned as RefType objects
            // without any string conversion.
            get_store().find_all_element_users(REFSTOSEARCH$2, targetList);
            RefType[] result = new RefType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "refsToSearch" element
     */
    
    public RefType getRefsToSearchArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            RefType target = null;
            // A missing position i becomes IndexOutOfBoundsException, as it does for
            // resourceTypes.
            target = (RefType)get_store().find_element_user(REFSTOSEARCH$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "refsToSearch" element
     */
    
    public int sizeOfRefsToSearchArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(REFSTOSEARCH$2);
        }
    }

    /**
     * Sets array of all "refsToSearch" element
     */
    
    public void setRefsToSearchArray(RefType[] refsToSearchArray) {
      // Replaces the whole refsToSearch list with the given RefType values.
      check_orphaned();
      arraySetterHelper(refsToSearchArray, REFSTOSEARCH$2);
    }

    /**
     * Sets ith "refsToSearch" element
     */
    
    public void setRefsToSearchArray(int i, RefType refsToSearch) {
        // Delegates locating position i and writing the value to the inherited setter helper.
        generatedSetterHelperImpl(refsToSearch, REFSTOSEARCH$2, i, (short)2);
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "refsToSearch" element
     */
    
    public RefType insertNewRefsToSearch(int i) {
        synchronized (monitor()) {
            check_orphaned();
            RefType target = null;
            // A new empty RefType is inserted at i, pushing later refsToSearch elements back by
            // one.
            target = 
                (RefType)get_store().insert_element_user(REFSTOSEARCH$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "refsToSearch" element
     */
    
    public RefType addNewRefsToSearch() {
        synchronized (monitor()) {
            check_orphaned();
            RefType target = null;
            // Appends after the last refsToSearch element.
            target = (RefType)get_store().add_element_user(REFSTOSEARCH$2);
            return target;
        }
    }

    /**
     * Removes the ith "refsToSearch" element
     */
    
    public void removeRefsToSearch(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later refsToSearch elements move forward one position.
            get_store().remove_element(REFSTOSEARCH$2, i);
        }
    }
}
