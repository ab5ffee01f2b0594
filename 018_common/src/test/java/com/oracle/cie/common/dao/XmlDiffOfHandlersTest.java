package com.oracle.cie.common.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.oracle.cie.common.dao.tree.TreeDataHandlerSpiImpl;
import com.oracle.cie.common.xmldiff.XmlDiff;
import com.oracle.cie.common.xmldiff.XmlDiffAction;
import com.oracle.cie.common.xmldiff.XmlDiffTree;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlDiffOfHandlersTest
{
    /**
     * Two versions of a document read as data handlers diff into a tree that marks the changed
     * pair and the new group; the tree saves and loads; merged with the way back it shows no change.
     */
    @Test
    void diffSaveLoadMerge(@TempDir File dir) throws Exception
    {
        // The two replacements only change anything if DOC holds after='b' and a closing group
        // tag; every assertion below depends on both.
        DataHandlerSpi spi = new TreeDataHandlerSpiImpl();
        IDataHandler v1 = spi.create(DataHandlerSpiTest.NS, DataHandlerSpiTest.ID,
            DataHandlerSpiTest.doc(dir, "v1.xml", DataHandlerSpiTest.DOC));
        // v2 differs from v1 in two places only: the change-pair's after value goes from b to c,
        // and a group with id h is appended.
        IDataHandler v2 = spi.create(DataHandlerSpiTest.NS, DataHandlerSpiTest.ID,
            DataHandlerSpiTest.doc(dir, "v2.xml", DataHandlerSpiTest.DOC.replace("after='b'", "after='c'")
                .replace("</group>", "</group><group id='h'/>")));

        XmlDiffTree diff = XmlDiff.diffAspects(v1, v2);

        XmlDiffTree pair = diff.getChildren("change-pair").get(0);
        assertEquals(XmlDiffAction.MODIFY, pair.getAction());
        assertEquals("b", pair.getOriginalAttributeValue("after"));
        assertEquals("c", pair.getAttributeValue("after"));
        // The appended group is the second group child, so it is at index 1.
        assertEquals(XmlDiffAction.CREATE, diff.getChildren("group").get(1).getAction());

        File saved = new File(dir, "diff.xml");
        diff.save(saved);
        XmlDiffTree loaded = XmlDiffTree.load(saved);
        assertEquals(XmlDiffAction.MODIFY, loaded.getChildren("change-pair").get(0).getAction());

        // The loaded diff and the reverse diff cancel out, so the merged tree has no change.
        assertFalse(XmlDiffTree.merge(loaded, XmlDiff.diffAspects(v2, v1)).hasChange());
    }
}
