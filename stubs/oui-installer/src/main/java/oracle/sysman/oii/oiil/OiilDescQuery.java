// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiil;

import java.util.Vector;

/** A query that an install script runs, with a text that describes it; inputs are OiilActionInputElements. */
public interface OiilDescQuery {
    String getDescription(Vector inputs);

    Object performQuery(Vector inputs) throws OiilQueryException;
}
