// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.dataSecurity.util;

/** The secured object and its primary-key columns (up to five). */
public class DataContext {
    private final String objectName;
    private final String[] pkColumns;

    public DataContext(String objectName, String pk1, String pk2, String pk3, String pk4, String pk5) {
        this.objectName = objectName;
        this.pkColumns = new String[] { pk1, pk2, pk3, pk4, pk5 };
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPkColumn(int i) {
        return pkColumns[i];
    }
}
