// Stand-in for the data-migration tool's exit library factory, so that 070_soa runs here.
package oracle.rdmu.api.exits;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the exit library. The constraints a library disables are kept by the factory for the
 * whole run, so a later exit (after the import) can enable them again.
 */
public class RDMUExitLibFactory {

    private static final RDMUExitLibFactory INSTANCE = new RDMUExitLibFactory();

    /** Definitions of disabled constraints: "connectionId/TABLE/CONSTRAINT" to the DDL that re-creates them. */
    final Map<String, String> disabled = new HashMap<>();

    public static RDMUExitLibFactory getInstance() {
        return INSTANCE;
    }

    public RDMUExitLib getRDMUExitLib(ExitContext context) {
        return new RDMUExitLib(context, this);
    }
}
