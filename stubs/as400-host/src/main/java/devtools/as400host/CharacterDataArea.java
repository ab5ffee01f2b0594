// Stand-in for the midrange host's character data area, so that 001_as400 runs here.
package devtools.as400host;

import java.sql.SQLException;
import java.util.List;

/** A data area named by its path, read from HOSTSYS.DTAARA. */
public class CharacterDataArea {

    private final AS400 system;
    private final QSYSObjectPathName path;

    public CharacterDataArea(AS400 system, String path) {
        this.system = system;
        this.path = new QSYSObjectPathName(path);
    }

    public String read() throws SQLException {
        List<Object[]> rows = system.query("SELECT VAL FROM HOSTSYS.DTAARA WHERE LIBRARY = ? AND NAME = ?",
                path.getLibraryName(), path.getObjectName());
        if (rows.isEmpty()) {
            throw new SQLException("CPF1015: Data area " + path.getObjectName() + " in " + path.getLibraryName() + " not found.");
        }
        return (String) rows.get(0)[0];
    }
}
