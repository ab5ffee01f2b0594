package oracle.ojdeploy;

import oracle.antcore.AntContext;

/**
 * Builds the queued EARs with the concurrent builder, each EAR profile through the IDE's deploy
 * tool.
 */
public class EarBuilder extends SimpleEarBuilder {

    /**
     * All behaviour is inherited from SimpleEarBuilder.
     */
    public EarBuilder(AntContext ac) {
        super(ac);
    }
}
