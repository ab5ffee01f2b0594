/*
 * Holds four independent repeating lists of environment-value actions, add, delete, replace and
 * update, each a sequence of child elements addressed by its own qualified name in the XmlBeans
 * store. The add, replace and update lists carry EnvValueActionType entries, which have a value,
 * while delete carries EnvValueKeyType entries, which carry only the key. Every list offers the
 * same operations: snapshot array, positional get, count, whole-list and positional set, insert,
 * append and remove. Positions count only elements of the same name, so index 0 of update is the
 * first update child whatever add elements come before it.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.EnvValueActionsType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML envValueActionsType(@http://www.bea.com/wli/config/xmltypes).
 *
 * This is a complex type.
 */
public class EnvValueActionsTypeImpl extends XmlComplexContentImpl implements EnvValueActionsType
{
    private static final long serialVersionUID = 1L;
    
    public EnvValueActionsTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Distinct names keep the four lists apart in the store; changing one of these names changes
     * which children every accessor of that list reads and writes.
     */
    private static final QName ADD_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "add");
    private static final QName DELETE_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "delete");
    private static final QName REPLACE_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "replace");
    private static final QName UPDATE_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "update");
    
    
    /**
     * Gets array of all "add" elements
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType[] getAddArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Gathers all add children in document order into a new array sized to their count;
            // the array's membership is a snapshot, while each entry is still the store's object
            // for its element.
            get_store().find_all_element_users(ADD_QNAME, targetList);
            com.bea.wli.config.xmltypes.EnvValueActionType[] result = new com.bea.wli.config.xmltypes.EnvValueActionType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "add" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType getAddArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            // A missing element at i comes back as null and is reported as
            // IndexOutOfBoundsException; with two add children, getAddArray(2) throws.
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().find_element_user(ADD_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "add" element
     */
    public int sizeOfAddArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only add children, which gives the exclusive upper bound for the index passed
            // to getAddArray(int), setAddArray(int, ...) and removeAdd.
            return get_store().count_elements(ADD_QNAME);
        }
    }
    
    /**
     * Sets array of all "add" element
     */
    public void setAddArray(com.bea.wli.config.xmltypes.EnvValueActionType[] addArray)
    {
        check_orphaned();
        // Replaces the whole add list with the array's entries and leaves the delete, replace and
        // update children untouched.
        arraySetterHelper(addArray, ADD_QNAME);
    }
    
    /**
     * Sets ith "add" element
     */
    public void setAddArray(int i, com.bea.wli.config.xmltypes.EnvValueActionType add)
    {
        // Kind 2 is the array-item mode: the element at i must already exist and has its content
        // replaced, so this cannot grow the list.
        generatedSetterHelperImpl(add, ADD_QNAME, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "add" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType insertNewAdd(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            // Insertion moves later add elements up; with add children A and B, insertNewAdd(1)
            // puts the new empty entry between them and B moves to index 2.
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().insert_element_user(ADD_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "add" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType addNewAdd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            // Appends after the last add child and returns it empty, so the caller fills in its
            // key and value through the returned object.
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().add_element_user(ADD_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "add" element
     */
    public void removeAdd(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing index i moves the following add children down by one, so a later
            // getAddArray(i) returns what used to be at i+1.
            get_store().remove_element(ADD_QNAME, i);
        }
    }
    
    /**
     * Gets array of all "delete" elements
     */
    public com.bea.wli.config.xmltypes.EnvValueKeyType[] getDeleteArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // The delete list is typed as EnvValueKeyType, so its entries expose only envValueType
            // and location, with no value element.
            get_store().find_all_element_users(DELETE_QNAME, targetList);
            com.bea.wli.config.xmltypes.EnvValueKeyType[] result = new com.bea.wli.config.xmltypes.EnvValueKeyType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "delete" element
     */
    public com.bea.wli.config.xmltypes.EnvValueKeyType getDeleteArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueKeyType target = null;
            // The same rule applies as for add: a null from the store for position i becomes
            // IndexOutOfBoundsException.
            target = (com.bea.wli.config.xmltypes.EnvValueKeyType)get_store().find_element_user(DELETE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "delete" element
     */
    public int sizeOfDeleteArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts delete children only, which is the bound for the positional delete accessors;
            // the other lists keep their own counts.
            return get_store().count_elements(DELETE_QNAME);
        }
    }
    
    /**
     * Sets array of all "delete" element
     */
    public void setDeleteArray(com.bea.wli.config.xmltypes.EnvValueKeyType[] deleteArray)
    {
        check_orphaned();
        // Replaces every delete child with the array's entries and leaves the other three lists as
        // they are.
        arraySetterHelper(deleteArray, DELETE_QNAME);
    }
    
    /**
     * Sets ith "delete" element
     */
    public void setDeleteArray(int i, com.bea.wli.config.xmltypes.EnvValueKeyType delete)
    {
        // Array-item mode again: position i must already hold a delete element, or the call fails
        // rather than appending.
        generatedSetterHelperImpl(delete, DELETE_QNAME, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "delete" element
     */
    public com.bea.wli.config.xmltypes.EnvValueKeyType insertNewDelete(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueKeyType target = null;
            // The new delete entry starts with neither envValueType nor location set, so the
            // caller fills them through the returned object.
            target = (com.bea.wli.config.xmltypes.EnvValueKeyType)get_store().insert_element_user(DELETE_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "delete" element
     */
    public com.bea.wli.config.xmltypes.EnvValueKeyType addNewDelete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueKeyType target = null;
            // Appends after the last delete child only; the positions of add, replace and update
            // children are unaffected.
            target = (com.bea.wli.config.xmltypes.EnvValueKeyType)get_store().add_element_user(DELETE_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "delete" element
     */
    public void removeDelete(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Moves later delete children down by one, while indexes in the other lists stay the
            // same.
            get_store().remove_element(DELETE_QNAME, i);
        }
    }
    
    /**
     * Gets array of all "replace" elements
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType[] getReplaceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Replace entries share EnvValueActionType with add and update, so they expose the
            // same key and value accessors as entries of those lists.
            get_store().find_all_element_users(REPLACE_QNAME, targetList);
            com.bea.wli.config.xmltypes.EnvValueActionType[] result = new com.bea.wli.config.xmltypes.EnvValueActionType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "replace" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType getReplaceArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            // A null for position i, meaning no replace child there, becomes
            // IndexOutOfBoundsException.
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().find_element_user(REPLACE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "replace" element
     */
    public int sizeOfReplaceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This count, not the total of all action children, bounds the index for
            // getReplaceArray(int), setReplaceArray(int, ...) and removeReplace.
            return get_store().count_elements(REPLACE_QNAME);
        }
    }
    
    /**
     * Sets array of all "replace" element
     */
    public void setReplaceArray(com.bea.wli.config.xmltypes.EnvValueActionType[] replaceArray)
    {
        check_orphaned();
        // Whole-list replacement for replace children, after the orphan check; the add, delete and
        // update lists stay untouched.
        arraySetterHelper(replaceArray, REPLACE_QNAME);
    }
    
    /**
     * Sets ith "replace" element
     */
    public void setReplaceArray(int i, com.bea.wli.config.xmltypes.EnvValueActionType replace)
    {
        // Kind 2 replaces the content of the existing replace element at i and does not create
        // one.
        generatedSetterHelperImpl(replace, REPLACE_QNAME, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "replace" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType insertNewReplace(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().insert_element_user(REPLACE_QNAME, i);
            // Inserting into the replace list renumbers only replace children; an add child at
            // index 1 keeps its index.
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "replace" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType addNewReplace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().add_element_user(REPLACE_QNAME);
            // Appends an empty replace entry to be filled through the returned object.
            return target;
        }
    }
    
    /**
     * Removes the ith "replace" element
     */
    public void removeReplace(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later replace children move down by one after the removal.
            get_store().remove_element(REPLACE_QNAME, i);
        }
    }
    
    /**
     * Gets array of all "update" elements
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType[] getUpdateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Snapshot of all update children in document order, sized to their count at the
            // moment of the call.
            get_store().find_all_element_users(UPDATE_QNAME, targetList);
            com.bea.wli.config.xmltypes.EnvValueActionType[] result = new com.bea.wli.config.xmltypes.EnvValueActionType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "update" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType getUpdateArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            // With no update child at i, the null from the store becomes
            // IndexOutOfBoundsException.
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().find_element_user(UPDATE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "update" element
     */
    public int sizeOfUpdateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts update children only, the bound for the positional update accessors.
            return get_store().count_elements(UPDATE_QNAME);
        }
    }
    
    /**
     * Sets array of all "update" element
     */
    public void setUpdateArray(com.bea.wli.config.xmltypes.EnvValueActionType[] updateArray)
    {
        check_orphaned();
        // Replaces every update child with the array's entries, leaving the other lists alone.
        arraySetterHelper(updateArray, UPDATE_QNAME);
    }
    
    /**
     * Sets ith "update" element
     */
    public void setUpdateArray(int i, com.bea.wli.config.xmltypes.EnvValueActionType update)
    {
        // Array-item mode: the update element at i must already exist, so use addNewUpdate or
        // insertNewUpdate to extend the list.
        generatedSetterHelperImpl(update, UPDATE_QNAME, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "update" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType insertNewUpdate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            // Moves the update child at i and every later one up by one to make room for the new
            // empty entry.
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().insert_element_user(UPDATE_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "update" element
     */
    public com.bea.wli.config.xmltypes.EnvValueActionType addNewUpdate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueActionType target = null;
            // The returned update entry is empty, with no key or value until the caller sets them.
            target = (com.bea.wli.config.xmltypes.EnvValueActionType)get_store().add_element_user(UPDATE_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "update" element
     */
    public void removeUpdate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later update children move down by one, so any update index held from before this
            // call is off by one past i.
            get_store().remove_element(UPDATE_QNAME, i);
        }
    }
}
