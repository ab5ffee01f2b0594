/*
 * Tests a DaoHelper subclass bound to a sections document. It covers parsing from a file, a string
 * and a byte channel, editing through the generic IDataHandler tree, schema validation and saving.
 * A JVM-wide system property selects the JAXB data handler back end before any test and is cleared
 * after all of them, so every test in the class runs with that one setting.
 */
package com.oracle.cie.gdr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.oracle.cie.common.dao.AbstractDataHandlerWrapper;
import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.DataHandlerSpi;
import com.oracle.cie.common.dao.IDataHandler;
import com.oracle.cie.gdr.helpers.DaoHelper;
import com.oracle.cie.gdr.xml.di.ObjectFactory;

import java.io.File;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DaoHelperTest
{
    /** The wrapper of a distribution's ini sections document. */
    public static class SectionsWrapper extends AbstractDataHandlerWrapper
    {
        public SectionsWrapper(IDataHandler handler)
        {
            super(handler);
        }
    }

    /**
     * Supplies the namespace, root element and default path that DaoHelper asks its subclasses
     * for. The wrapper class passed to super is the type getRootWrapper returns.
     */
    static class SectionsDao extends DaoHelper<SectionsWrapper>
    {
        SectionsDao()
        {
            super(SectionsWrapper.class);
        }

        @Override
        public String getNamespace()
        {
            return ObjectFactory.NAMESPACE;
        }

        @Override
        public String getRootElement()
        {
            return "sections";
        }

        @Override
        public String getPath()
        {
            return "sections.xml";
        }
    }

    /**
     * Two sections in this order: Oracle, with a property given by a value attribute, and Generic
     * Prereqs, with a property whose value is a child element plus a platform-specific block. The
     * tests index into exactly this order.
     */
    static final String DOC = "<sections xmlns='" + ObjectFactory.NAMESPACE + "'>"
        + "<section name='Oracle'><property name='JAVA_VERSION' value='1.8'/></section>"
        + "<section name='Generic Prereqs'><property name='KERNEL'><value>2.6.32</value></property>"
        + "<platform-specific name='Linux'><property name='GLIBC' value='2.17'/></platform-specific></section>"
        + "</sections>";

    @BeforeAll
    static void jaxbBackEnd()
    {
        // Set before the first test so the data handler service resolves to the JAXB
        // implementation. It is cleared in reset so other test classes do not inherit the choice.
        System.setProperty(DataHandlerSpi.class.getName(), "com.oracle.cie.common.dao.jaxb.JaxbDataHandlerSpiImpl");
    }

    @AfterAll
    static void reset()
    {
        System.clearProperty(DataHandlerSpi.class.getName());
    }

    /** A subclass parses a document through the JAXB data handlers, changes, validates and saves it. */
    @Test
    void parseValidateSave(@TempDir File dir) throws Exception
    {
        File in = new File(dir, "sections.xml");
        Files.writeString(in.toPath(), DOC);
        SectionsDao dao = new SectionsDao();

        SectionsWrapper root = dao.getRootWrapper(in);
        IDataHandler[] sections = root.getDataHandler().getComplexValue("section");
        assertEquals("Oracle", sections[0].getAttributeValue("name"));
        // Index 1 is Generic Prereqs. Its GLIBC property sits inside platform-specific, so this
        // checks that nested complex values are reachable through the handler tree.
        assertEquals("GLIBC", sections[1].getComplexValue("platform-specific")[0]
            .getComplexValue("property")[0].getAttributeValue("name"));

        // Renames the first property in memory only. The rename must survive validate, save and a
        // fresh parse to pass the last assertion.
        sections[0].getComplexValue("property")[0].setAttributeValue("name", "JAVA_HOME");
        dao.validate(root);
        // The out folder is never created by the test, so save must produce the file there on its
        // own.
        File out = new File(dir, "out/sections.xml");
        dao.save(root, out);

        IDataHandler again = dao.parse(out);
        assertEquals("JAVA_HOME", again.getComplexValue("section")[0].getComplexValue("property")[0].getAttributeValue("name"));
    }

    /** A document against the schema (a section without its name) is refused. */
    @Test
    void invalidDocumentIsRefused()
    {
        SectionsDao dao = new SectionsDao();
        // Removing the first section's name attribute makes the string fail against the schema.
        // Parsing a string through getRootWrapper must report that as DataHandlerException.
        assertThrows(DataHandlerException.class,
            () -> dao.getRootWrapper(DOC.replace("<section name='Oracle'>", "<section>")));
    }

    /** A character whose bytes straddle two reads of a channel is read whole. */
    @Test
    void channelKeepsSplitCharacter(@TempDir File dir) throws Exception
    {
        String head = "<sections xmlns='" + ObjectFactory.NAMESPACE + "'><section name='";
        // If head is ASCII, head plus the padding fill bytes 0 to 1022 of the UTF-8 file. The
        // three-byte euro sign then takes bytes 1023 to 1025 and crosses the 1024-byte mark.
        String name = "x".repeat(1023 - head.length()) + "\u20ac";
        File in = new File(dir, "sections.xml");
        Files.writeString(in.toPath(), head + name + "'><property name='A' value='1'/></section></sections>");
        try (SeekableByteChannel channel = Files.newByteChannel(in.toPath()))
        {
            // Reads through the open channel, so decoding must join the bytes of the euro sign
            // across the read boundary. Decoding each chunk alone would break it.
            SectionsWrapper root = new SectionsDao().getRootWrapper(channel);
            assertEquals(name, root.getDataHandler().getComplexValue("section")[0].getAttributeValue("name"));
        }
    }
}
