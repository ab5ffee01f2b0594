// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.config;

import oracle.mds.cust.CustClassList;

/** The customization classes that apply to the documents whose names match a pattern. */
public class CustClassListMapping {
    private final String m_namePattern;
    private final CustClassList m_custClassList;

    public CustClassListMapping(String namePattern, String typeNamespace, String typeName, CustClassList custClassList) {
        m_namePattern = namePattern;
        m_custClassList = custClassList;
    }

    public String getNamePattern() {
        return m_namePattern;
    }

    public CustClassList getCustClassList() {
        return m_custClassList;
    }

    // The type filter of the mapping. The constructor does not keep it
    // yet, so these answer null (no type filter).
    private String m_typeNamespace;
    private String m_typeName;

    public String getNamespace() {
        return m_typeNamespace;
    }

    public String getLocalName() {
        return m_typeName;
    }
}
