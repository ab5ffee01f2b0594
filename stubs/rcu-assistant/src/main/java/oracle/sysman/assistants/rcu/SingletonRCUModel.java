// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu;

import oracle.sysman.assistants.rcu.backend.RCUModel;

/** The model of the running assistant; the assistant sets it at start. */
public final class SingletonRCUModel {
    private static volatile RCUModel s_model;

    private SingletonRCUModel() {
    }

    public static RCUModel getModel() {
        return s_model;
    }

    public static void setModel(RCUModel model) {
        s_model = model;
    }
}
