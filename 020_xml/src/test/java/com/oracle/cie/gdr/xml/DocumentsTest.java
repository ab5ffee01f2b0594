/*
 * Tests the JAXB bindings of the document packages. Each sample root document must survive an
 * unmarshal and marshal round trip with its attribute and text data intact. A feature-set
 * dependency document is read to build VKey vertices, and a cloned dependency ref must not share
 * lists with its source. CONTEXT is built once over all packages; doc assembles each sample from a
 * namespace suffix, a root name, attributes and a body.
 */
package com.oracle.cie.gdr.xml;

import com.oracle.cie.dependency.VKey;
import com.oracle.cie.gdr.xml.ftr.DependencyRef;
import com.oracle.cie.gdr.xml.ftr.FeatureSetDependencyType;
import org.junit.jupiter.api.Test;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

class DocumentsTest {
    /**
     * This is the namespace base. Each sample appends its own suffix, which may contain a slash,
     * as patchgen/maintenance-set does.
     */
    static final String NS = "http://xmlns.oracle.com/cie/gdr/";
    /**
     * An and group holds a conflicts ref to old 0.9. The requires ref on lib has two ranges: min
     * 1.0, and max 3 with max-inclusive set.
     */
    static final String FTR = doc("ftr", "feature-set-dependency", "name=\"core\" version=\"1\"",
            "<dependencies><and id=\"a1\"><conflicts name=\"old\" version=\"0.9\"/></and>"
            + "<requires name=\"lib\"><version-range min=\"1.0\"/><version-range max=\"3\" max-inclusive=\"true\"/></requires></dependencies>");
    /**
     * Holds one small document per root element, each with some attributes or body text for the
     * round trip to check.
     */
    static final String[] DOCS = {
        doc("bic", "build-integrity", "size-reduction=\"12\"", ""),
        doc("cin", "INVENTORY", "", "<VERSION_INFO><SAVED_WITH>13.9</SAVED_WITH><MINIMUM_VER>2.1</MINIMUM_VER></VERSION_INFO>"),
        doc("cpd", "component-def", "name=\"c\" version=\"1\" description=\"d\"",
            "<variables><product-variable/></variables><pom-group name=\"g\"><pom artifactId=\"a\"><lib-ref name=\"l\" version=\"2\"/></pom></pom-group>"
            + "<stringsubs><change-pair xmlns=\"http://xmlns.oracle.com/cie/stringsubs\" id=\"cp\" before=\"@X@\" after=\"y\"/></stringsubs>"),
        doc("dbd", "distribution", "name=\"dist\" version=\"1\"", ""),
        doc("dei", "deinstall-info", "", "<refcounts><refcount count=\"2\"/></refcounts>"),
        doc("facfg", "config-files", "", "<config><location>etc</location><name>a.xml</name></config>"),
        doc("fsc", "feature-set-consumption", "name=\"fs\" version=\"1\"", ""),
        FTR,
        doc("ftr", "feature-set-def", "name=\"core\" version=\"1\"", ""),
        doc("ftr", "feature-set-dependencies", "name=\"all\" version=\"1\"", ""),
        doc("icm", "inventory-compare", "oracle_home1=\"/a\" oracle_home2=\"/b\"", ""),
        doc("inv", "oracle-home", "dir=\"/oh\"", ""),
        doc("lbm", "label-map", "", "<label-mappings><component-mapping label=\"L1\"/></label-mappings>"),
        doc("patchgen/maintenance-set", "maintenance-set", "name=\"m\" version=\"1\"", ""),
        doc("nfo", "installer-info", "platform=\"226\"", ""),
        doc("pad", "diff-tree-filter", "", "<exclude><rule xmlns=\"urn:r\" path=\"/a\"/></exclude>"),
        doc("pad", "file-map-filter", "bypass-diff=\"true\" precedence=\"exclude\"", ""),
        doc("pad", "patch-artifact-def", "baseBug=\"123\"", "<maintenance-alias-info><action>delete</action>"
            + "<alias-info><maintenance-alias-key>k</maintenance-alias-key></alias-info></maintenance-alias-info>"),
        doc("pai", "patch-attachment-info", "distributionPatchId=\"p1\"", ""),
        doc("pch", "patch-def", "unique-patch-id=\"u1\" patch-id=\"p1\"", ""),
        doc("shiphome/layers", "product-layers", "", "<product-layer><uuid>u1</uuid></product-layer>"),
        doc("pmd", "patch-metadata", "", "<patches><patch id=\"p1\"/></patches>"),
        doc("rgy", "registry", "home=\"/oh\"", "<distributions><distribution name=\"d\" version=\"1\"><sessions>"
            + "<session id=\"1\" date=\"2024-01-01T00:00:00Z\" action=\"upgrade\"/></sessions></distribution></distributions>"),
        doc("rvd", "release-version-def", "version=\"14.1\"", ""),
        doc("shiphome/descriptor", "shiphome-descriptor", "name=\"s\" version=\"1\"", ""),
    };

    /**
     * For example, doc("dbd", "distribution", "name=\"dist\"", "") gives <distribution
     * xmlns="<NS>dbd" name="dist"></distribution>. A space always follows xmlns, even when attrs
     * is empty.
     */
    static String doc(String ns, String root, String attrs, String body) {
        return "<" + root + " xmlns=\"" + NS + ns + "\" " + attrs + ">" + body + "</" + root + ">";
    }

    static final JAXBContext CONTEXT;
    static {
        try {
            // The regex puts the package base before each word, so "bic:cin" becomes
            // com.oracle.cie.gdr.xml.bic:com.oracle.cie.gdr.xml.cin. This is the colon-separated
            // package list that JAXBContext.newInstance takes. A static initializer can't throw
            // checked exceptions, so failures are wrapped.
            CONTEXT = JAXBContext.newInstance("bic:cin:cpd:dbd:dei:facfg:fsc:ftr:icm:inv:lbm:mns:nfo:pad:pai:pch:pld:pmd:rgy:rvd:shd"
                    .replaceAll("(\\w+)", "com.oracle.cie.gdr.xml.$1"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The root unmarshals to a JAXBElement, and getValue returns the bound type inside it.
     */
    static Object read(String xml) throws Exception {
        return ((JAXBElement<?>) CONTEXT.createUnmarshaller().unmarshal(new StringReader(xml))).getValue();
    }

    @Test
    void everyRootDocumentRoundTrips() throws Exception {
        // Matches each name="value" attribute except xmlns ones, as well as any text between > and
        // <. The lookbehind makes a match start only at a full name, so max-inclusive="true" is
        // not matched as inclusive="true".
        Pattern data = Pattern.compile("(?<![\\w-])(?!xmlns)[\\w-]+=\"[^\"]*\"|>[^<]+<");
        for (String xml : DOCS) {
            StringWriter out = new StringWriter();
            // Marshalling the JAXBElement itself keeps the root element's name. The checks look
            // only for the data pieces, not their order or prefixes.
            CONTEXT.createMarshaller().marshal(CONTEXT.createUnmarshaller().unmarshal(new StringReader(xml)), out);
            Matcher m = data.matcher(xml);
            while (m.find()) {
                assertTrue(out.toString().contains(m.group()), m.group() + " lost in " + out);
            }
        }
    }

    @Test
    void dependencyRefsDriveVertices() throws Exception {
        FeatureSetDependencyType fsd = (FeatureSetDependencyType) read(FTR);
        // The bound requires element is passed to VKey directly. Its max-inclusive range prints
        // [_-3], with "]" where VKeyTest's exclusive record range prints ")".
        VKey<String> dep = VKey.newUnresolvedKey("core", fsd.getDependencies().getRequires());
        assertEquals("DEP for core (lib [1.0-_) [_-3])", dep.getDetails());
        // The first child of the and group is the conflicts element, wrapped in a JAXBElement. Its
        // exact version 0.9 gives the details " - 0.9".
        DependencyRef old = (DependencyRef) fsd.getDependencies().getAnd().getAndOrOrOrRequires().get(0).getValue();
        assertEquals(" - 0.9", dep.getVersionDetails(old));
        // newAndKey keeps the given and object itself, not a copy.
        assertSame(fsd.getDependencies().getAnd(), VKey.newAndKey("core", "and", fsd.getDependencies().getAnd()).getAndCond());
    }

    @Test
    void cloneCopiesListsAndNestedTypes() throws Exception {
        DependencyRef ref = ((FeatureSetDependencyType) read(FTR)).getDependencies().getRequires();
        DependencyRef copy = (DependencyRef) ref.clone();
        // Changing the copy's first range and removing its second leaves the source with min 1.0
        // and both ranges. So clone copies the list and the range objects in it.
        copy.getVersionRange().get(0).setMin("2.0");
        copy.getVersionRange().remove(1);
        assertEquals("1.0", ref.getVersionRange().get(0).getMin());
        assertEquals(2, ref.getVersionRange().size());
    }
}
