package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.OwnerQueryType;
import com.bea.wli.config.xmltypes.OwnersType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XMLBeans implementation holding two repeating element lists, "owner" references and "ownerQuery"
 * queries, each kept in document order.
 */
public class OwnersTypeImpl extends XmlComplexContentImpl 
implements OwnersType {

  private static final long serialVersionUID = 1L;
  
  public OwnersTypeImpl(SchemaType sType) {
    super(sType);
  }
  

    /**
     * Namespace and local names must match the schema, or store lookups return nothing.
     */
    private static final QName OWNER$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "owner");
    private static final QName OWNERQUERY$2 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "ownerQuery");

    /**
     * Gets array of all "owner" elements
     */
    
    public ResourceRefType[] getOwnerArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(OWNER$0, targetList);
            ResourceRefType[] result = new ResourceRefType[targetList.size()];
            // Returns the live store objects; edits to them change the document directly.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "owner" element
     */
    
    public ResourceRefType getOwnerArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ResourceRefType target = null;
            target = (ResourceRefType)get_store().find_element_user(OWNER$0, i);
            // Indexed reads throw IndexOutOfBoundsException past the end instead of returning
            // null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "owner" element
     */
    
    public int sizeOfOwnerArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(OWNER$0);
        }
    }

    /**
     * Sets array of all "owner" element
     */
    
    public void setOwnerArray(ResourceRefType[] ownerArray) {
      // Whole-list replacement runs without taking the monitor, unlike the other accessors in this
      // class.
      check_orphaned();
      arraySetterHelper(ownerArray, OWNER$0);
    }

    /**
     * Sets ith "owner" element
     */
    
    public void setOwnerArray(int i, ResourceRefType owner) {
        generatedSetterHelperImpl(owner, OWNER$0, i, (short)2);
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "owner" element
     */
    
    public ResourceRefType insertNewOwner(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ResourceRefType target = null;
            // Inserting at i shifts the existing element at i and all later ones up by one.
            target = (ResourceRefType)get_store().insert_element_user(OWNER$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "owner" element
     */
    
    public ResourceRefType addNewOwner() {
        synchronized (monitor()) {
            check_orphaned();
            ResourceRefType target = null;
            target = (ResourceRefType)get_store().add_element_user(OWNER$0);
            return target;
        }
    }

    /**
     * Removes the ith "owner" element
     */
    
    public void removeOwner(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removing shifts later owners down, so cached indexes become stale.
            get_store().remove_element(OWNER$0, i);
        }
    }

    /**
     * Gets array of all "ownerQuery" elements
     */
    
    public OwnerQueryType[] getOwnerQueryArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(OWNERQUERY$2, targetList);
            OwnerQueryType[] result = new OwnerQueryType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "ownerQuery" element
     */
    
    public OwnerQueryType getOwnerQueryArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            OwnerQueryType target = null;
            // Same indexing rule as the owner list: a missing index throws rather than yielding
            // null.
            target = (OwnerQueryType)get_store().find_element_user(OWNERQUERY$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "ownerQuery" element
     */
    
    public int sizeOfOwnerQueryArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(OWNERQUERY$2);
        }
    }

    /**
     * Sets array of all "ownerQuery" element
     */
    
    public void setOwnerQueryArray(OwnerQueryType[] ownerQueryArray) {
      check_orphaned();
      // Replaces every "ownerQuery" element without taking the monitor.
      arraySetterHelper(ownerQueryArray, OWNERQUERY$2);
    }

    /**
     * Sets ith "ownerQuery" element
     */
    
    public void setOwnerQueryArray(int i, OwnerQueryType ownerQuery) {
        generatedSetterHelperImpl(ownerQuery, OWNERQUERY$2, i, (short)2);
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ownerQuery" element
     */
    
    public OwnerQueryType insertNewOwnerQuery(int i) {
        synchronized (monitor()) {
            check_orphaned();
            OwnerQueryType target = null;
            target = 
                (OwnerQueryType)get_store().insert_element_user(OWNERQUERY$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ownerQuery" element
     */
    
    public OwnerQueryType addNewOwnerQuery() {
        synchronized (monitor()) {
            check_orphaned();
            OwnerQueryType target = null;
            target = 
                (OwnerQueryType)get_store().add_element_user(OWNERQUERY$2);
            return target;
        }
    }

    /**
     * Removes the ith "ownerQuery" element
     */
    
    public void removeOwnerQuery(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(OWNERQUERY$2, i);
        }
    }
}
