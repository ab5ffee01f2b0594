// Stand-in for the midrange host's object list, so that 001_as400 runs here.
package devtools.as400host;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The objects of a library that match a name and a type (*ALL matches any). Libraries (*LIB in
 * QSYS) are the data base's schemas, files (*FILE) its tables and views, and other objects are rows
 * of HOSTSYS.OBJECTS.
 */
public class ObjectList {

    private final AS400 system;
    private final String library;
    private final String name;
    private final String type;

    public ObjectList(AS400 system, String library, String name, String type) {
        this.system = system;
        this.library = library.trim().toUpperCase();
        this.name = name.trim().toUpperCase();
        this.type = type.trim().toUpperCase();
    }

    public Enumeration getObjects() throws SQLException {
        List<ObjectDescription> found = new ArrayList<>();
        String anyName = name.equals("*ALL") ? "%" : name;
        if ((type.equals("*LIB") || type.equals("*ALL")) && library.equals("QSYS")) {
            for (Object[] r : system.query("SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME LIKE ? ORDER BY SCHEMA_NAME", anyName)) {
                found.add(new ObjectDescription("QSYS", (String) r[0], "*LIB"));
            }
        }
        if (type.equals("*FILE") || type.equals("*ALL")) {
            for (Object[] r : system.query("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME LIKE ? ORDER BY TABLE_NAME", library, anyName)) {
                found.add(new ObjectDescription(library, (String) r[0], "*FILE"));
            }
        }
        for (Object[] r : system.query("SELECT NAME, TYPE FROM HOSTSYS.OBJECTS WHERE LIBRARY = ? AND NAME LIKE ? AND (TYPE = ? OR ? = '*ALL') ORDER BY NAME",
                library, anyName, type, type)) {
            found.add(new ObjectDescription(library, (String) r[0], (String) r[1]));
        }
        return Collections.enumeration(found);
    }
}
