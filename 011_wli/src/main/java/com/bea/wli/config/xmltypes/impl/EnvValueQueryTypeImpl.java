/*
 * Exposes a query record held as an XML element tree through XMLBeans: two repeating string lists
 * (resourceTypes, envValueTypes), a repeating list of RefType children (refsToSearch), and three
 * optional single children (includeOnlyModifiedResources, searchString, isCompleteMatch). Every
 * accessor finds its child elements in the shared store returned by get_store(), keyed by one of
 * the six QName constants, so all values live in that store and none in Java fields. Most methods
 * hold the monitor() lock and call check_orphaned() before touching the store. Each string list
 * has a plain form that converts through SimpleValue text and an x-prefixed form that works on the
 * live NonEmptyString objects.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.EnvValueQueryType;
import com.bea.wli.config.xmltypes.NonEmptyString;
import com.bea.wli.config.xmltypes.RefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

/**
 * An XML envValueQueryType(@http://www.bea.com/wli/config/xmltypes).
 *
 * This is a complex type.
 */
public class EnvValueQueryTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements EnvValueQueryType {
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is handed to the XMLBeans base class, which keeps it; the casts below to
     * NonEmptyString, RefType, XmlBoolean and XmlString assume the store builds children of those
     * types.
     */
    public EnvValueQueryTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    /**
     * Element names used as store lookup keys, all in one namespace; each accessor group uses
     * exactly one of them, so a child's name changes in one place only.
     */
    private static final QName RESOURCETYPES$0 = new QName("http://www.bea.com/wli/config/xmltypes", "resourceTypes");
    private static final QName ENVVALUETYPES$2 = new QName("http://www.bea.com/wli/config/xmltypes", "envValueTypes");
    private static final QName REFSTOSEARCH$4 = new QName("http://www.bea.com/wli/config/xmltypes", "refsToSearch");
    private static final QName INCLUDEONLYMODIFIEDRESOURCES$6 = new QName("http://www.bea.com/wli/config/xmltypes", "includeOnlyModifiedResources");
    private static final QName SEARCHSTRING$8 = new QName("http://www.bea.com/wli/config/xmltypes", "searchString");
    private static final QName ISCOMPLETEMATCH$10 = new QName("http://www.bea.com/wli/config/xmltypes", "isCompleteMatch");

    /**
     * Gets array of all "resourceTypes" elements
     */
    public String[] getResourceTypesArray() {
            synchronized (monitor()) {
                check_orphaned();
                // The store fills this list with every current resourceTypes child in document
                // order; with no such children the result is an empty array, not null.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(RESOURCETYPES$0, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                for (int i = 0; i < len ; i++) {
                    // Each child is read as text through SimpleValue, so the caller gets plain
                    // strings detached from the tree, unlike xgetResourceTypesArray which hands
                    // back the live elements.
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                }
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
                // find_element_user gives null when there is no child at position i, for example i
                // = 2 when only two resourceTypes exist, and that null is turned into
                // IndexOutOfBoundsException rather than a null result.
                target = (SimpleValue) get_store().find_element_user(RESOURCETYPES$0, i);
                if (target == null) {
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
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(RESOURCETYPES$0, targetList);
                NonEmptyString[] result = new NonEmptyString[targetList.size()];
                // toArray copies the live child references into the presized array, so setting a
                // value on any returned NonEmptyString changes the tree itself.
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
                target = (NonEmptyString) get_store().find_element_user(RESOURCETYPES$0, i);
                if (target == null) {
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
                // Counts the children in the store directly, so the size always agrees with what
                // getResourceTypesArray would return at the same moment under the lock.
                return get_store().count_elements(RESOURCETYPES$0);
            }
    }


    /**
     * Sets array of all "resourceTypes" element
     */
    public void setResourceTypesArray(String[] resourceTypesArray) {
            synchronized (monitor()) {
                check_orphaned();
                // arraySetterHelper makes the resourceTypes children match the given array, so
                // afterwards the count equals the array length and each child holds the matching
                // string.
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
                // Only an existing child can be overwritten here; an index equal to the current
                // size throws instead of appending, so growing the list needs insertResourceTypes
                // or addResourceTypes.
                target = (SimpleValue) get_store().find_element_user(RESOURCETYPES$0, i);
                if (target == null) {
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
                // Same whole-list replacement as setResourceTypesArray, but each element takes its
                // content from an XML object instead of a string.
                arraySetterHelper(resourceTypesArray, RESOURCETYPES$0);
            }
    }


    /**
     * Sets (as xml) ith "resourceTypes" element
     */
    public void xsetResourceTypesArray(int i, NonEmptyString resourceTypes) {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                target = (NonEmptyString) get_store().find_element_user(RESOURCETYPES$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // set copies the content of the given object into the child already in the tree;
                // the argument itself is not attached, so later changes to it are not seen here.
                target.set(resourceTypes);
            }
        }


    /**
     * Inserts the value as the ith "resourceTypes" element
     */
    public void insertResourceTypes(int i, String resourceTypes) {
            synchronized (monitor()) {
                check_orphaned();
                // insert_element_user puts a new child at position i and shifts the ones from i
                // onward up by one; for example inserting at 1 into [a, b] gives [a, new, b], and
                // the new child then gets the string value.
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
                // add_element_user always creates a fresh child after the last existing
                // resourceTypes element, so the list grows by one on every call, duplicates
                // included.
                target = (SimpleValue) get_store().add_element_user(RESOURCETYPES$0);
                target.setStringValue(resourceTypes);
            }
        }


    /**
     * Inserts and returns a new empty value (as xml) as the ith "resourceTypes" element
     */
    public NonEmptyString insertNewResourceTypes(int i) {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                // The new child is returned empty, so until the caller sets a value it holds no
                // text even though its type is NonEmptyString.
                target = (NonEmptyString) get_store().insert_element_user(RESOURCETYPES$0, i);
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
                // Returns the appended empty child for the caller to fill in place; nothing is
                // written into it here.
                target = (NonEmptyString) get_store().add_element_user(RESOURCETYPES$0);
                return target;
            }
        }


    /**
     * Removes the ith "resourceTypes" element
     */
    public void removeResourceTypes(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Children after position i move down one place, so indexes a caller saved from
                // before this call point one element further on afterwards.
                get_store().remove_element(RESOURCETYPES$0, i);
            }
    }


    /**
     * Gets array of all "envValueTypes" elements
     */
    public String[] getEnvValueTypesArray() {
            // Reads the envValueTypes list the same way the resourceTypes accessors do, keyed by
            // ENVVALUETYPES$2 instead; an absent list gives an empty array.
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(ENVVALUETYPES$2, targetList);
                String[] result = new String[targetList.size()];
                int len = targetList.size();
                for (int i = 0; i < len ; i++) {
                    result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                }
                return result;
            }
    }


    /**
     * Gets ith "envValueTypes" element
     */
    public String getEnvValueTypesArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // A missing ith envValueTypes child gives null from the store, which becomes
                // IndexOutOfBoundsException here.
                target = (SimpleValue) get_store().find_element_user(ENVVALUETYPES$2, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }


    /**
     * Gets (as xml) array of all "envValueTypes" elements
     */
    public NonEmptyString[] xgetEnvValueTypesArray() {
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(ENVVALUETYPES$2, targetList);
                NonEmptyString[] result = new NonEmptyString[targetList.size()];
                // The returned array holds the live envValueTypes elements, so changes made
                // through them land in this tree.
                targetList.toArray(result);
                return result;
            }
    }


    /**
     * Gets (as xml) ith "envValueTypes" element
     */
    public NonEmptyString xgetEnvValueTypesArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                target = (NonEmptyString) get_store().find_element_user(ENVVALUETYPES$2, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }


    /**
     * Returns number of "envValueTypes" element
     */
    public int sizeOfEnvValueTypesArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(ENVVALUETYPES$2);
            }
    }


    /**
     * Sets array of all "envValueTypes" element
     */
    public void setEnvValueTypesArray(String[] envValueTypesArray) {
            synchronized (monitor()) {
                check_orphaned();
                // Replaces the whole envValueTypes list so its size and contents match the given
                // array.
                arraySetterHelper(envValueTypesArray, ENVVALUETYPES$2);
            }
    }


    /**
     * Sets ith "envValueTypes" element
     */
    public void setEnvValueTypesArray(int i, String envValueTypes) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Overwrites only an existing child; i must be below sizeOfEnvValueTypesArray().
                target = (SimpleValue) get_store().find_element_user(ENVVALUETYPES$2, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(envValueTypes);
            }
        }


    /**
     * Sets (as xml) array of all "envValueTypes" element
     */
    public void xsetEnvValueTypesArray(NonEmptyString[] envValueTypesArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(envValueTypesArray, ENVVALUETYPES$2);
            }
    }


    /**
     * Sets (as xml) ith "envValueTypes" element
     */
    public void xsetEnvValueTypesArray(int i, NonEmptyString envValueTypes) {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                target = (NonEmptyString) get_store().find_element_user(ENVVALUETYPES$2, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the given XML value into the existing ith child rather than attaching the
                // argument.
                target.set(envValueTypes);
            }
        }


    /**
     * Inserts the value as the ith "envValueTypes" element
     */
    public void insertEnvValueTypes(int i, String envValueTypes) {
            synchronized (monitor()) {
                check_orphaned();
                // Inserting at i shifts the envValueTypes children from i onward up by one before
                // the new one is given its text.
                SimpleValue target =
                    (SimpleValue)get_store().insert_element_user(ENVVALUETYPES$2, i);
                target.setStringValue(envValueTypes);
            }
        }


    /**
     * Appends the value as the last "envValueTypes" element
     */
    public void addEnvValueTypes(String envValueTypes) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Appends after the last envValueTypes child, so repeated calls with the same
                // string add repeated elements.
                target = (SimpleValue) get_store().add_element_user(ENVVALUETYPES$2);
                target.setStringValue(envValueTypes);
            }
        }


    /**
     * Inserts and returns a new empty value (as xml) as the ith "envValueTypes" element
     */
    public NonEmptyString insertNewEnvValueTypes(int i) {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                // Returns the new child empty; the caller must give it a value.
                target = (NonEmptyString) get_store().insert_element_user(ENVVALUETYPES$2, i);
                return target;
            }
        }


    /**
     * Appends and returns a new empty value (as xml) as the last "envValueTypes" element
     */
    public NonEmptyString addNewEnvValueTypes() {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                target = (NonEmptyString) get_store().add_element_user(ENVVALUETYPES$2);
                return target;
            }
        }


    /**
     * Removes the ith "envValueTypes" element
     */
    public void removeEnvValueTypes(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later envValueTypes children each move down one index.
                get_store().remove_element(ENVVALUETYPES$2, i);
            }
    }


    /**
     * Gets array of all "refsToSearch" elements
     */
    public RefType[] getRefsToSearchArray() {
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // refsToSearch children are complex RefType objects, so there is no plain-string
                // form: the array holds the live elements and edits to them change this tree.
                get_store().find_all_element_users(REFSTOSEARCH$4, targetList);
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
                // A missing ith refsToSearch child becomes IndexOutOfBoundsException instead of a
                // null return.
                target = (RefType) get_store().find_element_user(REFSTOSEARCH$4, i);
                if (target == null) {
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
                return get_store().count_elements(REFSTOSEARCH$4);
            }
    }


    /**
     * Sets array of all "refsToSearch" element  WARNING: This method is not atomically synchronized.
     */
    public void setRefsToSearchArray(RefType[] refsToSearchArray) {
        check_orphaned();
        // arraySetterHelper makes the refsToSearch children match the given RefType array in
        // number and content.
        arraySetterHelper(refsToSearchArray, REFSTOSEARCH$4);
    }


    /**
     * Sets ith "refsToSearch" element
     */
    public void setRefsToSearchArray(int i, RefType refsToSearch) {
        // Delegates to the base class's generatedSetterHelperImpl; KIND_SETTERHELPER_ARRAYITEM
        // tells it to act on the ith of the repeating refsToSearch children rather than on a
        // single child.
        generatedSetterHelperImpl(refsToSearch, REFSTOSEARCH$4, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }


    /**
     * Inserts and returns a new empty value (as xml) as the ith "refsToSearch" element
     */
    public RefType insertNewRefsToSearch(int i) {
            synchronized (monitor()) {
                check_orphaned();
                RefType target = null;
                // The new RefType is inserted at i, shifting later refsToSearch children up by
                // one, and is returned empty for the caller to fill in place.
                target = (RefType) get_store().insert_element_user(REFSTOSEARCH$4, i);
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
                // Appends a new empty RefType after the last refsToSearch child and returns it for
                // the caller to populate.
                target = (RefType) get_store().add_element_user(REFSTOSEARCH$4);
                return target;
            }
        }


    /**
     * Removes the ith "refsToSearch" element
     */
    public void removeRefsToSearch(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later refsToSearch children each move down one index.
                get_store().remove_element(REFSTOSEARCH$4, i);
            }
    }


    /**
     * Gets the "includeOnlyModifiedResources" element
     */
    public boolean getIncludeOnlyModifiedResources() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Only the first includeOnlyModifiedResources child, index 0, is consulted.
                target = (SimpleValue) get_store().find_element_user(INCLUDEONLYMODIFIEDRESOURCES$6, 0);
                if (target == null) {
                    // An absent element reads as false, so this getter cannot tell a missing
                    // element from an explicit false; xgetIncludeOnlyModifiedResources returns
                    // null in that case instead.
                    return false;
                }
                return target.getBooleanValue();
            }
    }


    /**
     * Gets (as xml) the "includeOnlyModifiedResources" element
     */
    public XmlBoolean xgetIncludeOnlyModifiedResources() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                // Returns the live element or null when it is absent, with no default applied.
                target = (XmlBoolean) get_store().find_element_user(INCLUDEONLYMODIFIEDRESOURCES$6, 0);
                return target;
            }
    }


    /**
     * Sets the "includeOnlyModifiedResources" element
     */
    public void setIncludeOnlyModifiedResources(boolean includeOnlyModifiedResources) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: the first call adds the element and later calls overwrite the
                // same one, so these setters never produce a second includeOnlyModifiedResources
                // child.
                target = (SimpleValue) get_store().find_element_user(INCLUDEONLYMODIFIEDRESOURCES$6, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(INCLUDEONLYMODIFIEDRESOURCES$6);
                }
                target.setBooleanValue(includeOnlyModifiedResources);
            }
    }


    /**
     * Sets (as xml) the "includeOnlyModifiedResources" element
     */
    public void xsetIncludeOnlyModifiedResources(XmlBoolean includeOnlyModifiedResources) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                // Same find-or-create step as the boolean setter, after which the XmlBoolean
                // content is copied in.
                target = (XmlBoolean) get_store().find_element_user(INCLUDEONLYMODIFIEDRESOURCES$6, 0);
                if (target == null) {
                    target = (XmlBoolean) get_store().add_element_user(INCLUDEONLYMODIFIEDRESOURCES$6);
                }
                target.set(includeOnlyModifiedResources);
            }
    }


    /**
     * Gets the "searchString" element
     */
    public String getSearchString() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(SEARCHSTRING$8, 0);
                if (target == null) {
                    // Unlike the boolean getters, an absent searchString gives null rather than a
                    // default value.
                    return null;
                }
                return target.getStringValue();
            }
    }


    /**
     * Gets (as xml) the "searchString" element
     */
    public XmlString xgetSearchString() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(SEARCHSTRING$8, 0);
                return target;
            }
    }


    /**
     * Sets the "searchString" element
     */
    public void setSearchString(String searchString) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: the first call adds searchString and later calls overwrite its
                // text in the same element.
                target = (SimpleValue) get_store().find_element_user(SEARCHSTRING$8, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(SEARCHSTRING$8);
                }
                target.setStringValue(searchString);
            }
    }


    /**
     * Sets (as xml) the "searchString" element
     */
    public void xsetSearchString(XmlString searchString) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // The existing or newly added element takes a copy of the given XmlString content;
                // the argument stays detached from this tree.
                target = (XmlString) get_store().find_element_user(SEARCHSTRING$8, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(SEARCHSTRING$8);
                }
                target.set(searchString);
            }
    }


    /**
     * Gets the "isCompleteMatch" element
     */
    public boolean getIsCompleteMatch() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ISCOMPLETEMATCH$10, 0);
                if (target == null) {
                    // An absent isCompleteMatch reads as false, the same default the
                    // includeOnlyModifiedResources getter uses.
                    return false;
                }
                return target.getBooleanValue();
            }
    }


    /**
     * Gets (as xml) the "isCompleteMatch" element
     */
    public XmlBoolean xgetIsCompleteMatch() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                // Returns null when isCompleteMatch is absent, so callers needing to tell absent
                // from false use this form.
                target = (XmlBoolean) get_store().find_element_user(ISCOMPLETEMATCH$10, 0);
                return target;
            }
    }


    /**
     * Sets the "isCompleteMatch" element
     */
    public void setIsCompleteMatch(boolean isCompleteMatch) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: the first call adds isCompleteMatch and later calls overwrite
                // it.
                target = (SimpleValue) get_store().find_element_user(ISCOMPLETEMATCH$10, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ISCOMPLETEMATCH$10);
                }
                target.setBooleanValue(isCompleteMatch);
            }
    }


    /**
     * Sets (as xml) the "isCompleteMatch" element
     */
    public void xsetIsCompleteMatch(XmlBoolean isCompleteMatch) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                // Adds the element if missing, then copies the given XmlBoolean content into it.
                target = (XmlBoolean) get_store().find_element_user(ISCOMPLETEMATCH$10, 0);
                if (target == null) {
                    target = (XmlBoolean) get_store().add_element_user(ISCOMPLETEMATCH$10);
                }
                target.set(isCompleteMatch);
            }
    }
}
