/*
 * Implements, on the XMLBeans store, a document whose content is a single exportedItemInfo element
 * in the importexport namespace. Reads and appends run under the object's monitor after
 * check_orphaned, then look the element up by qualified name in the underlying store; the setter
 * hands the work to the XMLBeans base class helper.
 */
package com.bea.wli.config.importexport.impl;

import com.bea.wli.config.importexport.ExportedItemInfo;
import com.bea.wli.config.importexport.ExportedItemInfoDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ExportedItemInfoDocumentImpl extends XmlComplexContentImpl
    implements ExportedItemInfoDocument {
    private static final long serialVersionUID = 1L;

    public ExportedItemInfoDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Every accessor below finds or adds the element under this namespace-qualified name.
     */
    private static final QName EXPORTED_ITEM_INFO_QNAME =
        new QName("http://www.bea.com/wli/config/importexport",
        "exportedItemInfo");

    /**
     * Gets the "exportedItemInfo" element
     */
    public ExportedItemInfo getExportedItemInfo() {
        // Holding the monitor keeps the store lookup consistent with other threads using the same
        // document; check_orphaned rejects use of an object no longer attached to its store.
        synchronized (monitor()) {
            check_orphaned();

            ExportedItemInfo target = null;

            // Index 0 selects the first matching element; the store returns null when there is
            // none.
            target = (ExportedItemInfo) get_store().find_element_user(EXPORTED_ITEM_INFO_QNAME,
                    0);

            if (target == null) {
                return null;
            }

            return target;
        }
    }

    /**
     * Sets the "exportedItemInfo" element
     */
    public void setExportedItemInfo(ExportedItemInfo exportedItemInfo) {
        generatedSetterHelperImpl(exportedItemInfo, EXPORTED_ITEM_INFO_QNAME, 0,
            (short) 1);
    }

    /**
     * Appends and returns a new empty "exportedItemInfo" element
     */
    public ExportedItemInfo addNewExportedItemInfo() {
        synchronized (monitor()) {
            check_orphaned();

            ExportedItemInfo target = null;

            // Appends a new element even when one already exists, so calling this twice leaves two
            // exportedItemInfo children.
            target = (ExportedItemInfo) get_store().add_element_user(EXPORTED_ITEM_INFO_QNAME);

            return target;
        }
    }
}
