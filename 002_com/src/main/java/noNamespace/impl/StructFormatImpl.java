/*
 * Gives typed access to one element of an XML document held in an Apache XMLBeans store: an
 * optional TagField child, four repeatable child lists (StructFormat, StructFormatRef,
 * FieldFormat, FieldFormatRef) and ten attributes, six read as strings and four as
 * noNamespace.Boolean enum values. Each accessor takes the lock from monitor(), calls
 * check_orphaned() so a node cut loose from its document is refused, then has get_store() find,
 * count, add, insert or remove the child or attribute named by a static QName. The class holds no
 * instance fields, so every read goes back to the store.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.FieldFormat;
import noNamespace.FieldFormatRef;
import noNamespace.StructFormat;
import noNamespace.StructFormatRef;
import noNamespace.TagField;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML StructFormat(@).
 *
 * This is a complex type.
 */
public class StructFormatImpl extends XmlComplexContentImpl implements StructFormat
{
    /**
     * Fixed stream identifier for Java serialization; changing it makes instances serialized
     * before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Receives the schema type this node is bound to; get_default_attribute_value in the attribute
     * getters later looks up defaults for absent attributes in that type.
     */
    public StructFormatImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Keys for the five child elements. The store matches children by full QName, so an element
     * with the same local name but a different namespace is not found, counted or removed by these
     * accessors.
     */
    private static final QName TAG_FIELD_QNAME = new QName("", "TagField");
    private static final QName STRUCT_FORMAT_QNAME = new QName("", "StructFormat");
    private static final QName STRUCT_FORMAT_REF_QNAME = new QName("", "StructFormatRef");
    private static final QName FIELD_FORMAT_QNAME = new QName("", "FieldFormat");
    private static final QName FIELD_FORMAT_REF_QNAME = new QName("", "FieldFormatRef");
    /**
     * Keys for the ten attributes, looked up with find_attribute_user; each attribute is reachable
     * both as a plain String or enum value and as an XmlString or noNamespace.Boolean object.
     */
    private static final QName NAME_QNAME = new QName("", "name");
    private static final QName REPEAT_QNAME = new QName("", "repeat");
    private static final QName REPEAT_FIELD_QNAME = new QName("", "repeatField");
    private static final QName REPEAT_DELIM_QNAME = new QName("", "repeatDelim");
    private static final QName DELIM_REF_QNAME = new QName("", "delimRef");
    private static final QName DELIM_QNAME = new QName("", "delim");
    /**
     * These last four keys name attributes typed as noNamespace.Boolean, so their accessors go
     * through getEnumValue and setEnumValue instead of string conversion.
     */
    private static final QName SHARED_DELIM_QNAME = new QName("", "sharedDelim");
    private static final QName ALTERNATIVE_QNAME = new QName("", "alternative");
    private static final QName OPTIONAL_QNAME = new QName("", "optional");
    private static final QName DELIM_OPTIONAL_QNAME = new QName("", "delimOptional");
    
    
    /**
     * Gets the "TagField" element
     */
    public TagField getTagField()
    {
        // The lock from monitor() is held across the whole find-and-return sequence, so another
        // thread using that lock cannot remove the child between the lookup and the use of the
        // result.
        synchronized (monitor())
        {
            check_orphaned();
            TagField target = null;
            // Reads only the first TagField child; if a document carries more than one, the rest
            // are not reachable through this getter.
            target = (TagField)get_store().find_element_user(TAG_FIELD_QNAME, 0);
            // An absent TagField yields null here, whereas the indexed getters of the list
            // elements throw; test isSetTagField or check for null before use.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "TagField" element
     */
    public boolean isSetTagField()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts TagField children instead of fetching one, so the answer is true for one
            // child or several and false only when the count is zero.
            return get_store().count_elements(TAG_FIELD_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "TagField" element
     */
    public void setTagField(final TagField tagField)
    {
        // The singleton kind makes the helper work on the first TagField and create one when none
        // exists, so callers need not check isSetTagField first; this method takes no lock of its
        // own.
        generatedSetterHelperImpl(tagField, TAG_FIELD_QNAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "TagField" element
     */
    public TagField addNewTagField()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TagField target = null;
            // Adds a fresh TagField without looking for an existing one; an already present
            // TagField is neither returned nor cleared, so use setTagField when the aim is to
            // replace it.
            target = (TagField)get_store().add_element_user(TAG_FIELD_QNAME);
            return target;
        }
    }
    
    /**
     * Unsets the "TagField" element
     */
    public void unsetTagField()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Targets index 0, so with several TagField children only the first is removed and
            // isSetTagField can still report true afterwards.
            get_store().remove_element(TAG_FIELD_QNAME, 0);
        }
    }
    
    /**
     * Gets array of all "StructFormat" elements
     */
    public StructFormat[] getStructFormatArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store fills this list with the StructFormat children in document order; a node
            // with none yields a zero-length array, not null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STRUCT_FORMAT_QNAME, targetList);
            // A new array is built on each call, so reordering or nulling its entries does not
            // change the document; use the set, insert and remove methods for that.
            StructFormat[] result = new StructFormat[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "StructFormat" element
     */
    public StructFormat getStructFormatArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StructFormat target = null;
            // The index counts only StructFormat children and skips the other element kinds that
            // sit between them.
            target = (StructFormat)get_store().find_element_user(STRUCT_FORMAT_QNAME, i);
            // The store gives null past the end; with three StructFormat children, indexes 0 to 2
            // return a child and 3 throws IndexOutOfBoundsException instead of returning null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "StructFormat" element
     */
    public int sizeOfStructFormatArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Gives the bound for the indexed accessors: valid indexes run from 0 to this count
            // minus one.
            return get_store().count_elements(STRUCT_FORMAT_QNAME);
        }
    }
    
    /**
     * Sets array of all "StructFormat" element
     */
    public void setStructFormatArray(final StructFormat[] structFormatArray)
    {
        // Runs before the helper, so a detached node is refused before any child is touched;
        // unlike most accessors here, no monitor lock is taken in this method.
        check_orphaned();
        // Brings the StructFormat children in line with the array: with four children and a
        // two-element array, the node ends with two children holding the array's values.
        arraySetterHelper(structFormatArray, STRUCT_FORMAT_QNAME);
    }
    
    /**
     * Sets ith "StructFormat" element
     */
    public void setStructFormatArray(int i, final StructFormat structFormat)
    {
        // The array-item kind overwrites the existing ith StructFormat and does not append; with
        // three children index 3 is out of range, so grow the list with addNewStructFormat or
        // insertNewStructFormat first.
        generatedSetterHelperImpl(structFormat, STRUCT_FORMAT_QNAME, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "StructFormat" element
     */
    public StructFormat insertNewStructFormat(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StructFormat target = null;
            // Inserts an empty child before the current ith StructFormat, pushing it and later
            // ones up by one: children A, B, C with i = 1 become A, new, B, C.
            target = (StructFormat)get_store().insert_element_user(STRUCT_FORMAT_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "StructFormat" element
     */
    public StructFormat addNewStructFormat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StructFormat target = null;
            // Appends after the last StructFormat and returns the empty child for the caller to
            // fill; because StructFormat children have this same type, this is how nested formats
            // are built up.
            target = (StructFormat)get_store().add_element_user(STRUCT_FORMAT_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "StructFormat" element
     */
    public void removeStructFormat(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later StructFormat children shift down by one, so a loop that removes from index 0
            // upward skips every other child, while removing from the last index down does not.
            get_store().remove_element(STRUCT_FORMAT_QNAME, i);
        }
    }
    
    /**
     * Gets array of all "StructFormatRef" elements
     */
    public StructFormatRef[] getStructFormatRefArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Same collection steps as for StructFormat but keyed by STRUCT_FORMAT_REF_QNAME; the
            // two lists are kept apart, so a StructFormatRef never shows up in
            // getStructFormatArray.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STRUCT_FORMAT_REF_QNAME, targetList);
            StructFormatRef[] result = new StructFormatRef[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "StructFormatRef" element
     */
    public StructFormatRef getStructFormatRefArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StructFormatRef target = null;
            // Any index at or past sizeOfStructFormatRefArray finds no child here and is reported
            // below as IndexOutOfBoundsException rather than null.
            target = (StructFormatRef)get_store().find_element_user(STRUCT_FORMAT_REF_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "StructFormatRef" element
     */
    public int sizeOfStructFormatRefArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts StructFormatRef children only; StructFormat children are counted separately
            // by sizeOfStructFormatArray.
            return get_store().count_elements(STRUCT_FORMAT_REF_QNAME);
        }
    }
    
    /**
     * Sets array of all "StructFormatRef" element
     */
    public void setStructFormatRefArray(final StructFormatRef[] structFormatRefArray)
    {
        check_orphaned();
        // An empty array removes every StructFormatRef child; children of the other four element
        // kinds are left untouched.
        arraySetterHelper(structFormatRefArray, STRUCT_FORMAT_REF_QNAME);
    }
    
    /**
     * Sets ith "StructFormatRef" element
     */
    public void setStructFormatRefArray(int i, final StructFormatRef structFormatRef)
    {
        // Replaces the ith StructFormatRef in place, keeping its position among its siblings; no
        // new child is created, so the index must already exist.
        generatedSetterHelperImpl(structFormatRef, STRUCT_FORMAT_REF_QNAME, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "StructFormatRef" element
     */
    public StructFormatRef insertNewStructFormatRef(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StructFormatRef target = null;
            // The index counts StructFormatRef children only: with refs R0, R1 and i = 0, the new
            // ref becomes the first and R0 moves to index 1.
            target = (StructFormatRef)get_store().insert_element_user(STRUCT_FORMAT_REF_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "StructFormatRef" element
     */
    public StructFormatRef addNewStructFormatRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StructFormatRef target = null;
            // Needs no index, unlike insertNewStructFormatRef, so it cannot go out of range; the
            // new ref lands after the current last one.
            target = (StructFormatRef)get_store().add_element_user(STRUCT_FORMAT_REF_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "StructFormatRef" element
     */
    public void removeStructFormatRef(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removal is by position: to drop a particular ref, find its index first, and recount
            // afterwards since later refs move down by one.
            get_store().remove_element(STRUCT_FORMAT_REF_QNAME, i);
        }
    }
    
    /**
     * Gets array of all "FieldFormat" elements
     */
    public FieldFormat[] getFieldFormatArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Lookup and array sizing happen under one hold of the lock, so the array cannot gain
            // or lose a FieldFormat midway through this call.
            get_store().find_all_element_users(FIELD_FORMAT_QNAME, targetList);
            FieldFormat[] result = new FieldFormat[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "FieldFormat" element
     */
    public FieldFormat getFieldFormatArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FieldFormat target = null;
            // Returns the ith FieldFormat in document order; with children F0, F1, index 1 returns
            // F1 and index 2 leads to the exception below.
            target = (FieldFormat)get_store().find_element_user(FIELD_FORMAT_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "FieldFormat" element
     */
    public int sizeOfFieldFormatArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts FieldFormat children only; FieldFormatRef children are not included.
            return get_store().count_elements(FIELD_FORMAT_QNAME);
        }
    }
    
    /**
     * Sets array of all "FieldFormat" element
     */
    public void setFieldFormatArray(final FieldFormat[] fieldFormatArray)
    {
        check_orphaned();
        // Removes surplus FieldFormat children, overwrites the ones kept and adds any that are
        // missing: a one-element array on a node with no FieldFormat leaves exactly one.
        arraySetterHelper(fieldFormatArray, FIELD_FORMAT_QNAME);
    }
    
    /**
     * Sets ith "FieldFormat" element
     */
    public void setFieldFormatArray(int i, final FieldFormat fieldFormat)
    {
        // Overwrites the value at index i; an index with no FieldFormat throws instead of growing
        // the list.
        generatedSetterHelperImpl(fieldFormat, FIELD_FORMAT_QNAME, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "FieldFormat" element
     */
    public FieldFormat insertNewFieldFormat(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FieldFormat target = null;
            // Returns the inserted child itself, so filling in its content edits the document
            // directly without a further set call.
            target = (FieldFormat)get_store().insert_element_user(FIELD_FORMAT_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "FieldFormat" element
     */
    public FieldFormat addNewFieldFormat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FieldFormat target = null;
            // After this call sizeOfFieldFormatArray is one larger and the new empty child sits at
            // the last index.
            target = (FieldFormat)get_store().add_element_user(FIELD_FORMAT_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "FieldFormat" element
     */
    public void removeFieldFormat(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops the ith FieldFormat: with F0, F1, F2, removing index 1 leaves F0 and F2 at
            // indexes 0 and 1.
            get_store().remove_element(FIELD_FORMAT_QNAME, i);
        }
    }
    
    /**
     * Gets array of all "FieldFormatRef" elements
     */
    public FieldFormatRef[] getFieldFormatRefArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // The array is a snapshot of the FieldFormatRef children at call time; a ref added
            // later does not appear in an array taken earlier.
            get_store().find_all_element_users(FIELD_FORMAT_REF_QNAME, targetList);
            FieldFormatRef[] result = new FieldFormatRef[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "FieldFormatRef" element
     */
    public FieldFormatRef getFieldFormatRefArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FieldFormatRef target = null;
            // A null from the store means there is no ith ref, reported as
            // IndexOutOfBoundsException; loops should stop at sizeOfFieldFormatRefArray.
            target = (FieldFormatRef)get_store().find_element_user(FIELD_FORMAT_REF_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "FieldFormatRef" element
     */
    public int sizeOfFieldFormatRefArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Zero when the node has no FieldFormatRef children, in which case
            // getFieldFormatRefArray returns an empty array.
            return get_store().count_elements(FIELD_FORMAT_REF_QNAME);
        }
    }
    
    /**
     * Sets array of all "FieldFormatRef" element
     */
    public void setFieldFormatRefArray(final FieldFormatRef[] fieldFormatRefArray)
    {
        check_orphaned();
        // Replaces the whole FieldFormatRef list: three refs set from a five-element array leave
        // five, the first three overwritten and two appended.
        arraySetterHelper(fieldFormatRefArray, FIELD_FORMAT_REF_QNAME);
    }
    
    /**
     * Sets ith "FieldFormatRef" element
     */
    public void setFieldFormatRefArray(int i, final FieldFormatRef fieldFormatRef)
    {
        // Works only on an existing ith ref; the other refs and their order stay as they were.
        generatedSetterHelperImpl(fieldFormatRef, FIELD_FORMAT_REF_QNAME, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "FieldFormatRef" element
     */
    public FieldFormatRef insertNewFieldFormatRef(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FieldFormatRef target = null;
            // Places the empty ref at position i: refs R0, R1, R2 with i = 2 become R0, R1, new,
            // R2.
            target = (FieldFormatRef)get_store().insert_element_user(FIELD_FORMAT_REF_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "FieldFormatRef" element
     */
    public FieldFormatRef addNewFieldFormatRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FieldFormatRef target = null;
            // Adds at the end of the FieldFormatRef list and hands back the new ref for the caller
            // to fill.
            target = (FieldFormatRef)get_store().add_element_user(FIELD_FORMAT_REF_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "FieldFormatRef" element
     */
    public void removeFieldFormatRef(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later refs move down one place: after removing index 0 from R0, R1, the old R1 is at
            // index 0.
            get_store().remove_element(FIELD_FORMAT_REF_QNAME, i);
        }
    }
    
    /**
     * Gets the "name" attribute
     */
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            // This class offers no isSet or unset method for name; absence shows only as a null
            // from getName or xgetName.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // find_attribute_user gives null when the attribute is missing, and name is not looked
            // up in the schema defaults, unlike repeat.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" attribute
     */
    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the attribute's XmlString object, or null when absent; no default fallback
            // is tried.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME_QNAME);
            return target;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up first and adds only when missing, so repeated calls overwrite the one name
            // attribute instead of adding another.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME_QNAME);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same find-or-add step as setName, but the value comes from an XmlString through set
            // instead of from a plain String.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME_QNAME);
            }
            target.set(name);
        }
    }
    
    /**
     * Gets the "repeat" attribute
     */
    public java.lang.String getRepeat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // When the attribute is absent, the schema default for repeat is used, so getRepeat
            // can return text while isSetRepeat reports false.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPEAT_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(REPEAT_QNAME);
            }
            // Null results only when the attribute is absent and the schema type supplies no
            // default for it.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "repeat" attribute
     */
    public org.apache.xmlbeans.XmlString xgetRepeat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The XmlString form falls back to the default value object too; a null result means
            // neither a written value nor a default exists.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(REPEAT_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_default_attribute_value(REPEAT_QNAME);
            }
            return target;
        }
    }
    
    /**
     * True if has "repeat" attribute
     */
    public boolean isSetRepeat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests explicit presence only and ignores any schema default; use this rather than a
            // null check on getRepeat to tell a written value from a default.
            return get_store().find_attribute_user(REPEAT_QNAME) != null;
        }
    }
    
    /**
     * Sets the "repeat" attribute
     */
    public void setRepeat(java.lang.String repeat)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Adds the attribute only when it is missing; once written, the stored value hides the
            // schema default in getRepeat.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPEAT_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(REPEAT_QNAME);
            }
            target.setStringValue(repeat);
        }
    }
    
    /**
     * Sets (as xml) the "repeat" attribute
     */
    public void xsetRepeat(org.apache.xmlbeans.XmlString repeat)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Mirrors setRepeat but takes its value from an XmlString object through set.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(REPEAT_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(REPEAT_QNAME);
            }
            target.set(repeat);
        }
    }
    
    /**
     * Unsets the "repeat" attribute
     */
    public void unsetRepeat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal getRepeat again reports the schema default when the type defines one,
            // and null otherwise.
            get_store().remove_attribute(REPEAT_QNAME);
        }
    }
    
    /**
     * Gets the "repeatField" attribute
     */
    public java.lang.String getRepeatField()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // No default lookup here: an absent repeatField gives null, in contrast to repeat.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPEAT_FIELD_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "repeatField" attribute
     */
    public org.apache.xmlbeans.XmlString xgetRepeatField()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Null when the attribute is absent; there is no default object to fall back on.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(REPEAT_FIELD_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "repeatField" attribute
     */
    public boolean isSetRepeatField()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Since getRepeatField consults no default, a null from it and false from this method
            // both mean the attribute is absent.
            return get_store().find_attribute_user(REPEAT_FIELD_QNAME) != null;
        }
    }
    
    /**
     * Sets the "repeatField" attribute
     */
    public void setRepeatField(java.lang.String repeatField)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-add keeps a single repeatField attribute; a second call replaces the value.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPEAT_FIELD_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(REPEAT_FIELD_QNAME);
            }
            target.setStringValue(repeatField);
        }
    }
    
    /**
     * Sets (as xml) the "repeatField" attribute
     */
    public void xsetRepeatField(org.apache.xmlbeans.XmlString repeatField)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same as setRepeatField, with the value taken from an XmlString object.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(REPEAT_FIELD_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(REPEAT_FIELD_QNAME);
            }
            target.set(repeatField);
        }
    }
    
    /**
     * Unsets the "repeatField" attribute
     */
    public void unsetRepeatField()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Once removed, getRepeatField and xgetRepeatField both return null.
            get_store().remove_attribute(REPEAT_FIELD_QNAME);
        }
    }
    
    /**
     * Gets the "repeatDelim" attribute
     */
    public java.lang.String getRepeatDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Read without any default: an absent repeatDelim yields null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPEAT_DELIM_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "repeatDelim" attribute
     */
    public org.apache.xmlbeans.XmlString xgetRepeatDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the XmlString object of repeatDelim, or null when it is absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(REPEAT_DELIM_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "repeatDelim" attribute
     */
    public boolean isSetRepeatDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test for repeatDelim; no default can make it true.
            return get_store().find_attribute_user(REPEAT_DELIM_QNAME) != null;
        }
    }
    
    /**
     * Sets the "repeatDelim" attribute
     */
    public void setRepeatDelim(java.lang.String repeatDelim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Creates repeatDelim on first use and overwrites it on later calls, so the node holds
            // one such attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPEAT_DELIM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(REPEAT_DELIM_QNAME);
            }
            target.setStringValue(repeatDelim);
        }
    }
    
    /**
     * Sets (as xml) the "repeatDelim" attribute
     */
    public void xsetRepeatDelim(org.apache.xmlbeans.XmlString repeatDelim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // XmlString variant of setRepeatDelim with the same find-or-add step.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(REPEAT_DELIM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(REPEAT_DELIM_QNAME);
            }
            target.set(repeatDelim);
        }
    }
    
    /**
     * Unsets the "repeatDelim" attribute
     */
    public void unsetRepeatDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes repeatDelim; the getters then return null.
            get_store().remove_attribute(REPEAT_DELIM_QNAME);
        }
    }
    
    /**
     * Gets the "delimRef" attribute
     */
    public java.lang.String getDelimRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // delimRef has no default lookup, so absence yields null directly.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM_REF_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "delimRef" attribute
     */
    public org.apache.xmlbeans.XmlString xgetDelimRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the XmlString object of delimRef, or null when absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DELIM_REF_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "delimRef" attribute
     */
    public boolean isSetDelimRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only when delimRef is written on the node.
            return get_store().find_attribute_user(DELIM_REF_QNAME) != null;
        }
    }
    
    /**
     * Sets the "delimRef" attribute
     */
    public void setDelimRef(java.lang.String delimRef)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-add keeps one delimRef attribute; repeated calls overwrite the value.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM_REF_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DELIM_REF_QNAME);
            }
            target.setStringValue(delimRef);
        }
    }
    
    /**
     * Sets (as xml) the "delimRef" attribute
     */
    public void xsetDelimRef(org.apache.xmlbeans.XmlString delimRef)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Takes the delimRef value from an XmlString object, using the same find-or-add step.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DELIM_REF_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(DELIM_REF_QNAME);
            }
            target.set(delimRef);
        }
    }
    
    /**
     * Unsets the "delimRef" attribute
     */
    public void unsetDelimRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes delimRef; getDelimRef then returns null.
            get_store().remove_attribute(DELIM_REF_QNAME);
        }
    }
    
    /**
     * Gets the "delim" attribute
     */
    public java.lang.String getDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Plain lookup with no default fallback: an absent delim gives null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "delim" attribute
     */
    public org.apache.xmlbeans.XmlString xgetDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the XmlString object for delim, or null when the attribute is absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DELIM_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "delim" attribute
     */
    public boolean isSetDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test for delim; with no default involved, this agrees with getDelim
            // returning non-null.
            return get_store().find_attribute_user(DELIM_QNAME) != null;
        }
    }
    
    /**
     * Sets the "delim" attribute
     */
    public void setDelim(java.lang.String delim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Adds delim only when missing, so the node keeps one delim attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DELIM_QNAME);
            }
            target.setStringValue(delim);
        }
    }
    
    /**
     * Sets (as xml) the "delim" attribute
     */
    public void xsetDelim(org.apache.xmlbeans.XmlString delim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same as setDelim, with the value taken from an XmlString object.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DELIM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(DELIM_QNAME);
            }
            target.set(delim);
        }
    }
    
    /**
     * Unsets the "delim" attribute
     */
    public void unsetDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes delim; both getters then return null.
            get_store().remove_attribute(DELIM_QNAME);
        }
    }
    
    /**
     * Gets the "sharedDelim" attribute
     */
    public noNamespace.Boolean.Enum getSharedDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A missing sharedDelim falls back to the schema default before the getter gives up
            // and returns null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SHARED_DELIM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(SHARED_DELIM_QNAME);
            }
            if (target == null)
            {
                return null;
            }
            // getEnumValue yields the stored value as an enum constant, cast to
            // noNamespace.Boolean.Enum; callers compare constants, not strings.
            return (noNamespace.Boolean.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "sharedDelim" attribute
     */
    public noNamespace.Boolean xgetSharedDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Returns the noNamespace.Boolean object, falling back to the default value object;
            // null only when neither exists.
            target = (noNamespace.Boolean)get_store().find_attribute_user(SHARED_DELIM_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_default_attribute_value(SHARED_DELIM_QNAME);
            }
            return target;
        }
    }
    
    /**
     * True if has "sharedDelim" attribute
     */
    public boolean isSetSharedDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Explicit presence only: a value that getSharedDelim takes from the schema default
            // does not count here.
            return get_store().find_attribute_user(SHARED_DELIM_QNAME) != null;
        }
    }
    
    /**
     * Sets the "sharedDelim" attribute
     */
    public void setSharedDelim(noNamespace.Boolean.Enum sharedDelim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-add keeps one sharedDelim attribute, and setEnumValue below stores the enum
            // constant into it.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SHARED_DELIM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(SHARED_DELIM_QNAME);
            }
            target.setEnumValue(sharedDelim);
        }
    }
    
    /**
     * Sets (as xml) the "sharedDelim" attribute
     */
    public void xsetSharedDelim(noNamespace.Boolean sharedDelim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Takes the value from another noNamespace.Boolean object through set, after the same
            // find-or-add step.
            target = (noNamespace.Boolean)get_store().find_attribute_user(SHARED_DELIM_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_store().add_attribute_user(SHARED_DELIM_QNAME);
            }
            target.set(sharedDelim);
        }
    }
    
    /**
     * Unsets the "sharedDelim" attribute
     */
    public void unsetSharedDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal the schema default, if defined, shows again through getSharedDelim.
            get_store().remove_attribute(SHARED_DELIM_QNAME);
        }
    }
    
    /**
     * Gets the "alternative" attribute
     */
    public noNamespace.Boolean.Enum getAlternative()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // If the document omits alternative but the schema defines a default, getAlternative
            // returns that default constant while isSetAlternative returns false.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ALTERNATIVE_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(ALTERNATIVE_QNAME);
            }
            if (target == null)
            {
                return null;
            }
            // Converts the stored value to a noNamespace.Boolean.Enum constant.
            return (noNamespace.Boolean.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "alternative" attribute
     */
    public noNamespace.Boolean xgetAlternative()
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Falls back to the default value object when alternative is absent, so a non-null
            // result does not prove the attribute is written.
            target = (noNamespace.Boolean)get_store().find_attribute_user(ALTERNATIVE_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_default_attribute_value(ALTERNATIVE_QNAME);
            }
            return target;
        }
    }
    
    /**
     * True if has "alternative" attribute
     */
    public boolean isSetAlternative()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Distinguishes a written alternative from one supplied only by the default.
            return get_store().find_attribute_user(ALTERNATIVE_QNAME) != null;
        }
    }
    
    /**
     * Sets the "alternative" attribute
     */
    public void setAlternative(noNamespace.Boolean.Enum alternative)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // After this call isSetAlternative reports true and getAlternative returns the given
            // constant instead of any default.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ALTERNATIVE_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ALTERNATIVE_QNAME);
            }
            target.setEnumValue(alternative);
        }
    }
    
    /**
     * Sets (as xml) the "alternative" attribute
     */
    public void xsetAlternative(noNamespace.Boolean alternative)
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Object-typed variant of setAlternative, reading the value from a
            // noNamespace.Boolean.
            target = (noNamespace.Boolean)get_store().find_attribute_user(ALTERNATIVE_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_store().add_attribute_user(ALTERNATIVE_QNAME);
            }
            target.set(alternative);
        }
    }
    
    /**
     * Unsets the "alternative" attribute
     */
    public void unsetAlternative()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns alternative to its default state: isSetAlternative turns false and
            // getAlternative shows the default, if any.
            get_store().remove_attribute(ALTERNATIVE_QNAME);
        }
    }
    
    /**
     * Gets the "optional" attribute
     */
    public noNamespace.Boolean.Enum getOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Written value first, schema default second; only when both are missing does
            // getOptional return null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(OPTIONAL_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(OPTIONAL_QNAME);
            }
            if (target == null)
            {
                return null;
            }
            // Returns the enum constant of the stored or default value.
            return (noNamespace.Boolean.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "optional" attribute
     */
    public noNamespace.Boolean xgetOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Object form with the same default fallback as getOptional.
            target = (noNamespace.Boolean)get_store().find_attribute_user(OPTIONAL_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_default_attribute_value(OPTIONAL_QNAME);
            }
            return target;
        }
    }
    
    /**
     * True if has "optional" attribute
     */
    public boolean isSetOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports only a written optional attribute, never a defaulted one.
            return get_store().find_attribute_user(OPTIONAL_QNAME) != null;
        }
    }
    
    /**
     * Sets the "optional" attribute
     */
    public void setOptional(noNamespace.Boolean.Enum optional)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Adds optional when absent; from then on the written value takes precedence over the
            // default in getOptional.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(OPTIONAL_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(OPTIONAL_QNAME);
            }
            target.setEnumValue(optional);
        }
    }
    
    /**
     * Sets (as xml) the "optional" attribute
     */
    public void xsetOptional(noNamespace.Boolean optional)
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Same find-or-add step as setOptional, with the value from a noNamespace.Boolean
            // object.
            target = (noNamespace.Boolean)get_store().find_attribute_user(OPTIONAL_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_store().add_attribute_user(OPTIONAL_QNAME);
            }
            target.set(optional);
        }
    }
    
    /**
     * Unsets the "optional" attribute
     */
    public void unsetOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes optional, letting the default show again in getOptional.
            get_store().remove_attribute(OPTIONAL_QNAME);
        }
    }
    
    /**
     * Gets the "delimOptional" attribute
     */
    public noNamespace.Boolean.Enum getDelimOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // delimOptional is read like the other enum attributes: written value first, then the
            // schema default, then null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM_OPTIONAL_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(DELIM_OPTIONAL_QNAME);
            }
            if (target == null)
            {
                return null;
            }
            // Casts the result of getEnumValue to noNamespace.Boolean.Enum.
            return (noNamespace.Boolean.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "delimOptional" attribute
     */
    public noNamespace.Boolean xgetDelimOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Returns the noNamespace.Boolean object, or the default value object when the
            // attribute is absent.
            target = (noNamespace.Boolean)get_store().find_attribute_user(DELIM_OPTIONAL_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_default_attribute_value(DELIM_OPTIONAL_QNAME);
            }
            return target;
        }
    }
    
    /**
     * True if has "delimOptional" attribute
     */
    public boolean isSetDelimOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only for a written delimOptional, whatever its value; a default value leaves
            // this false.
            return get_store().find_attribute_user(DELIM_OPTIONAL_QNAME) != null;
        }
    }
    
    /**
     * Sets the "delimOptional" attribute
     */
    public void setDelimOptional(noNamespace.Boolean.Enum delimOptional)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-add keeps one delimOptional attribute and stores the given enum constant in
            // it.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM_OPTIONAL_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DELIM_OPTIONAL_QNAME);
            }
            target.setEnumValue(delimOptional);
        }
    }
    
    /**
     * Sets (as xml) the "delimOptional" attribute
     */
    public void xsetDelimOptional(noNamespace.Boolean delimOptional)
    {
        synchronized (monitor())
        {
            check_orphaned();
            noNamespace.Boolean target = null;
            // Object-typed setter for delimOptional, reading the value from a noNamespace.Boolean.
            target = (noNamespace.Boolean)get_store().find_attribute_user(DELIM_OPTIONAL_QNAME);
            if (target == null)
            {
                target = (noNamespace.Boolean)get_store().add_attribute_user(DELIM_OPTIONAL_QNAME);
            }
            target.set(delimOptional);
        }
    }
    
    /**
     * Unsets the "delimOptional" attribute
     */
    public void unsetDelimOptional()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes delimOptional; isSetDelimOptional then returns false and getDelimOptional
            // shows the default, if any.
            get_store().remove_attribute(DELIM_OPTIONAL_QNAME);
        }
    }
}
