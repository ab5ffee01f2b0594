// Stand-in for the midrange host's user profile, so that 001_as400 runs here.
package devtools.as400host;

import java.sql.SQLException;
import java.util.List;

/** A user profile, read from HOSTSYS.USRPRF. */
public class User {

    private final AS400 system;
    private final String name;

    public User(AS400 system, String name) {
        this.system = system;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The path of the program run at sign-on, or *NONE. */
    public String getInitialProgram() throws SQLException {
        List<Object[]> rows = system.query("SELECT INLPGM FROM HOSTSYS.USRPRF WHERE USRPRF = ?", name.toUpperCase());
        if (rows.isEmpty()) {
            throw new SQLException("CPF2204: User profile " + name + " not found.");
        }
        return ((String) rows.get(0)[0]).trim();
    }
}
