// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.naming.DocumentName;

/** A document and the stored documents that go with it (itself and/or its customizations). */
public class TransferUnit {
    private final DocumentName m_name;
    private final List<String> m_members = new ArrayList<>();

    TransferUnit(DocumentName name) {
        m_name = name;
    }

    public DocumentName getDocumentName() {
        return m_name;
    }

    /** The absolute names of the stored documents to copy. */
    List<String> getMembers() {
        return m_members;
    }

    void add(String member) {
        if (!m_members.contains(member)) {
            m_members.add(member);
        }
    }

    @Override
    public String toString() {
        return m_name + m_members.toString();
    }
}
