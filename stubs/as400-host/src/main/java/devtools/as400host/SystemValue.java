// Stand-in for the midrange host's system value, so that 001_as400 runs here.
package devtools.as400host;

import java.sql.SQLException;
import java.util.List;

/** A system value, read from HOSTSYS.SYSVAL: CHAR values as strings, INT as integers, LIST as arrays of names. */
public class SystemValue {

    private final AS400 system;
    private final String name;

    public SystemValue(AS400 system, String name) {
        this.system = system;
        this.name = name;
    }

    public Object getValue() throws SQLException {
        List<Object[]> rows = system.query("SELECT VALTYPE, VAL FROM HOSTSYS.SYSVAL WHERE NAME = ?", name.toUpperCase());
        if (rows.isEmpty()) {
            throw new SQLException("CPF1028: System value " + name + " not found.");
        }
        String type = ((String) rows.get(0)[0]).trim();
        String val = (String) rows.get(0)[1];
        if (type.equals("INT")) {
            return Integer.valueOf(val.trim());
        } else if (type.equals("LIST")) {
            return val.trim().isEmpty() ? new String[0] : val.trim().split("\\s+");
        }
        return val;
    }
}
