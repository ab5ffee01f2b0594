/*
 * Runs the ade fetch command for one named item through OSCommand's synchronous script runner.
 */
package oracle.ade;

import oracle.antcore.AntContext;

public class ADEFetchCommand extends OSCommand {
    public ADEFetchCommand(oracle.antcore.AntContext antContext) {
        super(antContext);
    }    

        public void fetch(String adeName) {
                // Each output line is read and discarded, so nothing from the command is logged.
                executeSyncScript(new String[]{"ade","fetch", adeName},new StreamConsumer() {
                        public void consumeLine(String line) {
                        }
                });
        }
}
