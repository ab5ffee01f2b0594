// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.DocumentName;

/**
 * The units of a transfer, one per document. A customization document
 * ("/a/b/mdssys/cust/site/site/x.xml.xml") belongs to the unit of its base document ("/a/b/x.xml").
 * Patterns are matched against base names: "/a/b/**" (everything under /a/b), "/a/b/*" (the
 * documents of /a/b itself) or a full name.
 */
public class TransferUnitList implements Iterable<TransferUnit> {
    private static final String CUST_FOLDER = "/mdssys/cust/";

    private final Map<String, TransferUnit> m_units = new LinkedHashMap<>();

    /**
     * The units of the source's documents that match a pattern: the documents themselves when
     * includeBaseDocuments, their customization documents when the options' CustOption asks for
     * them. The last flag is not used here.
     */
    public static TransferUnitList create(MDSInstance source, List<String> docPatterns, TransferOptions options,
                                          boolean includeBaseDocuments, boolean unused) throws MDSException {
        TransferUnitList list = new TransferUnitList();
        if (docPatterns.isEmpty()) {
            return list;
        }
        boolean withCustomizations = options != null && options.includesCustomizations();
        for (String name : source.getMDSConfig().getPConfig().getMetadataStore().list()) {
            String base = baseName(name);
            boolean customization = !base.equals(name);
            if (!matches(base, docPatterns) || (customization ? !withCustomizations : !includeBaseDocuments)) {
                continue;
            }
            list.unit(base).add(name);
        }
        return list;
    }

    /** This stand-in marks no document as seeded, so the non-seeded units are those of create. */
    public static TransferUnitList createNonSeededTUL(MDSInstance source, List<String> docPatterns,
                                                      TransferOptions options, boolean includeBaseDocuments,
                                                      boolean unused) throws MDSException {
        return create(source, docPatterns, options, includeBaseDocuments, unused);
    }

    private TransferUnit unit(String base) throws MDSException {
        TransferUnit unit = m_units.get(base);
        if (unit == null) {
            unit = new TransferUnit(DocumentName.create(base));
            m_units.put(base, unit);
        }
        return unit;
    }

    /** Adds the other list's units; a unit for a document already held is joined with it. */
    public void addAll(TransferUnitList other) throws MDSException {
        for (TransferUnit u : other) {
            TransferUnit mine = unit(u.getDocumentName().getAbsoluteName());
            for (String member : u.getMembers()) {
                mine.add(member);
            }
        }
    }

    public int size() {
        return m_units.size();
    }

    public boolean isEmpty() {
        return m_units.isEmpty();
    }

    @Override
    public Iterator<TransferUnit> iterator() {
        return new ArrayList<>(m_units.values()).iterator();
    }

    @Override
    public String toString() {
        return m_units.values().toString();
    }

    /** "/a/b/mdssys/cust/l/v/x.xml.xml" gives "/a/b/x.xml"; any other name is its own base. */
    static String baseName(String name) {
        int cust = name.indexOf(CUST_FOLDER);
        int lastSlash = name.lastIndexOf('/');
        int lastDot = name.lastIndexOf('.');
        if (cust < 0 || lastDot < lastSlash) {
            return name;
        }
        return name.substring(0, cust) + name.substring(lastSlash, lastDot);
    }

    static boolean matches(String name, List<String> patterns) {
        for (String p : patterns) {
            if (p.endsWith("/**") ? name.startsWith(p.substring(0, p.length() - 2))
                : p.endsWith("/*") ? name.lastIndexOf('/') == p.length() - 2 && name.startsWith(p.substring(0, p.length() - 1))
                : name.equals(p)) {
                return true;
            }
        }
        return false;
    }
}
