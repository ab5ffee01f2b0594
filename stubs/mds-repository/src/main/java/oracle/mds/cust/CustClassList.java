// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.cust;

/** An ordered list of customization classes. */
public class CustClassList {
    private final CustomizationClass[] m_classes;

    public CustClassList(CustomizationClass[] classes) {
        m_classes = classes.clone();
    }

    public CustomizationClass[] getCustomizationClasses() {
        return m_classes.clone();
    }

    // List-style access to the classes.
    public int size() {
        return m_classes.length;
    }

    public CustomizationClass item(int index) {
        return m_classes[index];
    }
}
