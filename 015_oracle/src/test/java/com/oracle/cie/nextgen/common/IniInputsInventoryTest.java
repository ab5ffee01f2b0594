/*
 * Covers three helper areas. The first is SimpleOraparamIni reading together with IniSection
 * writing. The second is VariableImpl value conversion and validation. The third is InventoryUtils
 * finding an Oracle home's inventory pointer file and product variable files. Each test works
 * under its own JUnit temporary directory and shares no state with the others.
 */
package com.oracle.cie.nextgen.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.cie.nextgen.common.ini.IniPair;
import com.oracle.cie.nextgen.common.ini.IniSection;
import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.common.inputs.impl.VariableImpl;
import com.oracle.cie.nextgen.common.inventory.InventoryUtils;
import com.oracle.xmlns.oui.variables.VariableInputType;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniInputsInventoryTest
{
    /** An ini file is read by section, and a section is written back with its edits. */
    @Test
    void readAndWriteIni(@TempDir File dir) throws Exception
    {
        File ini = new File(dir, "oraparam.ini");
        // The file has a '#' comment before any section, which is dropped because no section is
        // current yet. It also has a ';' comment inside Oracle, a blank line, and a lower-case
        // section header.
        Files.writeString(ini.toPath(), "# header\n[Oracle]\nJAVA_VERSION=1.8\n; note\nINSTALL_CLASS=demo.Main\n\n[generic prereqs]\nKERNEL=2.6.32\n");
        SimpleOraparamIni params = new SimpleOraparamIni(ini.getPath());
        assertEquals("demo.Main", params.getSectionMap("Oracle").get("INSTALL_CLASS"));
        // The header was written "generic prereqs". Lookup is by the lower-cased name, so a
        // differently cased request still finds it.
        assertEquals("2.6.32", params.get("Generic Prereqs", "KERNEL"));
        // A name missing from an existing section gives null, not an exception.
        assertNull(params.get("Oracle", "MISSING"));

        // Lower-case lookup of the Oracle section; the section keeps its original name for
        // writing.
        IniSection oracle = params.getSection("oracle");
        // The expected text shows the ';' note comment that preceded INSTALL_CLASS replaced by
        // this description, not kept beside it.
        oracle.setPairDesc("INSTALL_CLASS", "the class the launcher starts");
        oracle.addItem(new IniPair("NLS_ENABLED", "true"));
        // There is no pair named MISSING, so this must leave the written text unchanged.
        oracle.setPairDesc("MISSING", "names no pair, so changes nothing");
        StringWriter out = new StringWriter();
        oracle.write(out);
        String nl = System.lineSeparator();
        // Comments and pairs end with the platform separator, hence lineSeparator rather than a
        // literal newline. The header keeps its read case, "Oracle", and the added pair comes
        // last.
        assertEquals("[Oracle]" + nl + "JAVA_VERSION=1.8" + nl + "#the class the launcher starts" + nl
            + "INSTALL_CLASS=demo.Main" + nl + "NLS_ENABLED=true" + nl, out.toString());
    }

    /** A line that is neither a header nor NAME=value makes the file unreadable. */
    @Test
    void malformedIniIsRejected(@TempDir File dir) throws Exception
    {
        File ini = new File(dir, "bad.ini");
        Files.writeString(ini.toPath(), "[Oracle]\nJAVA_VERSION\n");
        assertThrows(IOException.class, () -> new SimpleOraparamIni(ini.getPath()));
    }

    /** Variable values are converted to their input type, and existence types are validated. */
    @Test
    void variablesConvertAndValidate(@TempDir File dir) throws Exception
    {
        VariableImpl count = new VariableImpl("COUNT", VariableInputType.NUMBER);
        count.setValue("42");
        // getValue must return an Integer, because assertEquals boxes the literal 42 as Integer
        // and an equal Long would fail.
        assertEquals(42, count.getValue());

        VariableImpl list = new VariableImpl("LANGS", VariableInputType.STRING_LIST);
        // A string list is given in braces with commas between items. getStringValue must rebuild
        // the same text.
        list.setValue("{en,fr}");
        assertArrayEquals(new String[] {"en", "fr"}, (String[]) list.getValue());
        assertEquals("{en,fr}", list.getStringValue());

        VariableImpl flag = new VariableImpl("SECURE", VariableInputType.BOOLEAN);
        // A BOOLEAN variable with no value set reports "false".
        assertEquals("false", flag.getStringValue());

        VariableImpl home = new VariableImpl("HOME", VariableInputType.PATH_EXISTS);
        home.setValue(dir.getPath());
        assertTrue(home.validate());
        String missing = new File(dir, "missing").getPath();
        home.setValue(missing);
        // Once the path is gone, validate fails and the message names that path.
        assertFalse(home.validate());
        assertEquals("The path " + missing + " does not exist.", home.getErrorMessage());

        VariableImpl homes = new VariableImpl("HOMES", VariableInputType.PATH_LIST_EXISTS);
        homes.setValue(dir.getPath() + "," + missing);
        // One missing path in a PATH_LIST_EXISTS list makes the whole list invalid.
        assertFalse(homes.validate());
    }

    /** The inventory pointer file and the product variable files of an Oracle home are found. */
    @Test
    void inventoryFilesOfHome(@TempDir File home) throws Exception
    {
        Files.writeString(new File(home, "oraInst.loc").toPath(), "inventory_loc=/u01/oraInventory\n");
        // With true, the call returns the oraInst.loc written into the home.
        assertTrue(InventoryUtils.getInvPtrFileForOracleHome(home.getPath(), true).isFile());
        // With false, the call gives home/inventory/inv.loc, a file this test never creates.
        assertEquals(new File(home, "inventory/inv.loc"), InventoryUtils.getInvPtrFileForOracleHome(home.getPath(), false));
        // The default pointer location is checked only by its file name.
        assertTrue(InventoryUtils.getDefaultInvPtrLoc().endsWith("oraInst.loc"));

        File vars = new File(home, "inventory/variables");
        vars.mkdirs();
        Files.writeString(new File(vars, "product_1.0.xml").toPath(), "<variables/>");
        // notes.txt must not be returned, so the result is the XML file's absolute path as one
        // string.
        Files.writeString(new File(vars, "notes.txt").toPath(), "x");
        assertEquals(new File(vars, "product_1.0.xml").getAbsolutePath(), InventoryUtils.getProductVariableFiles(home.getPath()));
        // A home with no inventory/variables folder gives null.
        assertNull(InventoryUtils.getProductVariableFiles(new File(home, "none").getPath()));
    }
}
