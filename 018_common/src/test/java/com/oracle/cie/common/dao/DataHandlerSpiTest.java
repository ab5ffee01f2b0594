/*
 * Exercises the data-handler providers on one small XML document: reading attributes and child
 * elements, changing an attribute, validating, saving and reading the saved file back. A provider
 * is obtained either by class name through DataHandlerSpi.getDataHandlerProvider or by
 * constructing it directly. Each create call turns a namespace, a root element name and a source
 * into an IDataHandler. The tree back end needs the TreeDataHandler.save.enabled system property
 * around save; saveEnabled sets it and clears it in a finally block so no other test sees it.
 * Provider lookup also reads a system property named after DataHandlerSpi, and providerLookup
 * restores it the same way.
 */
package com.oracle.cie.common.dao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.cie.common.dao.jaxb.JaxbDataHandlerSpiImpl;
import com.oracle.cie.common.dao.tree.TreeDataHandler;
import com.oracle.cie.common.dao.tree.TreeDataHandlerSpiImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class DataHandlerSpiTest
{
    /**
     * The namespace and root element name passed to every create call that reads DOC.
     */
    static final String NS = "http://xmlns.oracle.com/cie/stringsubs";
    static final String ID = "stringsubs-definition";
    /**
     * The component refers to group g and the group refers to change-pair p by name. The single
     * group and single file-entry are what the [0] lookups below read.
     */
    static final String DOC = "<stringsubs-definition xmlns='" + NS + "' name='t' version='1'>"
        + "<component id='c'><group-ref name='g'/></component>"
        + "<group id='g'><file-entry name='a.txt'/><change-pair-ref name='p'/></group>"
        + "<change-pair id='p' before='@A@' after='b'/></stringsubs-definition>";

    /**
     * Files.writeString writes UTF-8; the file is returned so it can be passed straight to create.
     */
    static File doc(File dir, String name, String xml) throws Exception
    {
        File f = new File(dir, name);
        Files.writeString(f.toPath(), xml);
        return f;
    }

    /** Each back end reads the document, changes it, validates it and saves it so that it reads back. */
    @ParameterizedTest
    @ValueSource(strings = {"com.oracle.cie.common.dao.jaxb.JaxbDataHandlerSpiImpl",
                            "com.oracle.cie.common.dao.tree.TreeDataHandlerSpiImpl"})
    void readChangeValidateSave(String provider, @TempDir File dir) throws Exception
    {
        // The null first argument is passed through as given, and the second names the provider
        // class from the parameter list.
        DataHandlerSpi spi = DataHandlerSpi.getDataHandlerProvider(null, provider);
        IDataHandler handler = spi.create(NS, ID, doc(dir, "in.xml", DOC));
        assertEquals("t", handler.getAttributeValue("name"));
        // getComplexValue returns an array of child handlers, and index 0 is the only group in
        // DOC.
        IDataHandler group = handler.getComplexValue("group")[0];
        assertEquals("a.txt", group.getComplexValue("file-entry")[0].getAttributeValue("name"));

        // The version goes from 1 to 2, so the read-back can tell the saved file apart from the
        // input.
        handler.setAttributeValue("version", "2");
        assertTrue(handler.validate());
        File out = new File(dir, "out.xml");
        saveEnabled(handler, out);

        // A new handler is created from out.xml instead of reusing the changed one, so the
        // assertion checks what was written to disk.
        assertEquals("2", spi.create(NS, ID, out).getAttributeValue("version"));
    }

    private static void saveEnabled(IDataHandler handler, File out) throws Exception
    {
        // The property is set only for the save; the finally block clears it even when save
        // throws.
        System.setProperty("TreeDataHandler.save.enabled", "true");
        try
        {
            handler.save(out);
        }
        finally
        {
            System.clearProperty("TreeDataHandler.save.enabled");
        }
    }

    /** The tree back end saves a value with XML's special characters so that it reads back. */
    @Test
    void treeSaveEscapesValues(@TempDir File dir) throws Exception
    {
        DataHandlerSpi spi = new TreeDataHandlerSpiImpl();
        IDataHandler handler = spi.create(NS, ID, doc(dir, "in.xml", DOC));
        // The value holds a double quote, an ampersand and a less-than sign. Each must be escaped
        // in an attribute value for the saved file to parse again.
        handler.setAttributeValue("name", "\"a&b<c\"");
        File out = new File(dir, "out.xml");
        saveEnabled(handler, out);
        assertEquals("\"a&b<c\"", spi.create(NS, ID, out).getAttributeValue("name"));
    }

    /** The tree back end writes files only when saving is switched on. */
    @Test
    void treeSaveIsOffByDefault(@TempDir File dir) throws Exception
    {
        IDataHandler handler = new TreeDataHandlerSpiImpl().create(NS, ID, doc(dir, "in.xml", DOC));
        // No property is set here, so save is expected to throw DataHandlerException.
        assertThrows(DataHandlerException.class, () -> handler.save(new File(dir, "out.xml")));
    }

    /** The XMLBeans back end reads a document of a compiled schema type system: here an XML schema. */
    @Test
    void xmlBeansBackEnd(@TempDir File dir) throws Exception
    {
        DataHandlerSpi spi = DataHandlerSpi.getDataHandlerProvider(null, "com.oracle.cie.common.dao.xbean.XBeanDataHandlerSpiImpl");
        // The schema is loaded from the classpath and copied into the temp directory so it is read
        // from a file like the other inputs. new String decodes it with the platform default
        // charset.
        File xsd = doc(dir, "in.xsd", new String(getClass().getClassLoader()
            .getResourceAsStream("com/oracle/cie/common/xml/stringsubs/stringsubs.xsd").readAllBytes()));
        // The XML Schema namespace and its root element, schema, select the type system that
        // describes schema documents.
        IDataHandler schema = spi.create("http://www.w3.org/2001/XMLSchema", "schema", xsd);
        assertEquals(NS, schema.getAttributeValue("targetNamespace"));
        // Only checks that more than five element children were read, not their names.
        assertTrue(schema.getComplexValue("element").length > 5);

        // Sets an attribute on the schema root, and the read-back then checks it.
        schema.setAttributeValue("version", "7");
        assertTrue(schema.validate());
        File out = new File(dir, "out.xsd");
        schema.save(out);
        assertEquals("7", spi.create("http://www.w3.org/2001/XMLSchema", "schema", out).getAttributeValue("version"));
    }

    /** Without a named provider the first registered one (JAXB) is used; the system property overrides it. */
    @Test
    void providerLookup()
    {
        // With no system property set, lookup is expected to give the JAXB implementation.
        assertTrue(DataHandlerSpi.getDataHandlerProvider() instanceof JaxbDataHandlerSpiImpl);
        // The property key is DataHandlerSpi's fully qualified class name, and its value is the
        // provider's class name.
        System.setProperty(DataHandlerSpi.class.getName(), TreeDataHandlerSpiImpl.class.getName());
        try
        {
            assertTrue(DataHandlerSpi.getDataHandlerProvider() instanceof TreeDataHandlerSpiImpl);
        }
        finally
        {
            System.clearProperty(DataHandlerSpi.class.getName());
        }
    }

    /** A document that breaks its schema fails validation; an unknown type can't be read at all. */
    @Test
    void jaxbErrors(@TempDir File dir) throws Exception
    {
        DataHandlerSpi spi = new JaxbDataHandlerSpiImpl();
        IDataHandler handler = spi.create(NS, ID, doc(dir, "in.xml", DOC));
        // Clearing name is expected to make the document fail validation.
        handler.setAttributeValue("name", null);
        assertFalse(handler.validate());
        // An element name the JAXB back end has no type for is expected to throw on create, even
        // though the input file is the same.
        assertThrows(DataHandlerException.class, () -> spi.create(NS, "unknown", new File(dir, "in.xml")));
    }

    /** With the schema listed in schema-locations, an empty tree handler knows its element's names. */
    @Test
    void treeHandlerUsesSchemaInfo()
    {
        // The two-argument create builds a handler with no source document.
        IDataHandler group = new TreeDataHandlerSpiImpl().create(NS, "group");
        String[] attributes = group.getAttributeNames();
        // Attribute names are sorted because their order isn't relied on; complex names are
        // compared in the order returned.
        Arrays.sort(attributes);
        assertArrayEquals(new String[] {"id", "mode"}, attributes);
        assertArrayEquals(new String[] {"file-entry", "archive", "change-pair-ref"}, group.getComplexNames());
    }

    /** Two tree handlers read from the same document, where a simple child repeats, are equal. */
    @Test
    void treeHandlersWithARepeatedSimpleChildAreEqual() throws Exception
    {
        String xml = "<list xmlns='urn:sample'><item>a</item><item>b</item></list>";
        TreeDataHandlerSpiImpl spi = new TreeDataHandlerSpiImpl();
        // Both handlers come from the same string, so equals compares their content, including the
        // two item children.
        TreeDataHandler one = (TreeDataHandler) spi.create("urn:sample", "list", xml);
        TreeDataHandler two = (TreeDataHandler) spi.create("urn:sample", "list", xml);
        assertTrue(one.equals(two));
    }
}
