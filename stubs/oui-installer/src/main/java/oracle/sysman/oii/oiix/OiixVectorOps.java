// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

/** Lookups in a vector of input elements. */
public final class OiixVectorOps {
    private OiixVectorOps() {
    }

    /** The index of the input element with this name, or -1. */
    public static int vectIndexOf(Vector inputs, String name) {
        if (inputs == null) {
            return -1;
        }
        for (int i = 0; i < inputs.size(); i++) {
            Object o = inputs.elementAt(i);
            if (o instanceof OiilActionInputElement && name.equals(((OiilActionInputElement) o).getName())) {
                return i;
            }
        }
        return -1;
    }
}
