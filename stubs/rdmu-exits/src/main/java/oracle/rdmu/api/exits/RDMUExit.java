// Stand-in for the data-migration tool's exit contract, so that 070_soa runs here.
package oracle.rdmu.api.exits;

import oracle.rdmu.api.exception.RDMUAPIException;

/** A callback the migration tool runs at a point of its import, named in its configuration. */
public interface RDMUExit {

    void process(ExitContext context) throws RDMUAPIException;
}
