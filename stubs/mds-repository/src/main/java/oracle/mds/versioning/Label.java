// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.versioning;

/** A named version of the documents of a namespace. */
public class Label {
    private final String m_name;
    private final long m_creationTime;

    public Label(String name, long creationTime) {
        m_name = name;
        m_creationTime = creationTime;
    }

    public String getName() {
        return m_name;
    }

    public long getCreationTime() {
        return m_creationTime;
    }

    // The label's description.
    private String m_description;

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }
}
