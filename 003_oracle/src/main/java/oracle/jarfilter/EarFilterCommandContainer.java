/*
 * Runs several EarFilterCommand instances over one exploded copy of each EAR, so the archive and
 * its modules are unpacked and packed once however many filters are added. executeSingleEar hands
 * each added command this container's earFile, tmpEarDir and appName, then calls every hook on
 * every command in the order addEarFilter received them. Repacking of WARs and top-level jars is
 * queued and runs only after all commands' processEndEar; then the EAR itself is packed.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;

public class EarFilterCommandContainer extends EarFilterCommand {
    protected List<EarFilterCommand> commands = new ArrayList<EarFilterCommand>();
    protected List<QueuedJarOperation> queue;

    public EarFilterCommandContainer(AntContext antContext, Iterable<File> files) {
        super(antContext, files);
    }


    // c'tor for a single ear file
    public EarFilterCommandContainer(AntContext antContext, File ear, Collection<String> excludes) {
        super(antContext, ear, excludes);
    }

    @Override
    protected void executeSingleEar() {
        // A fresh queue for each EAR, so operations from an earlier EAR in the loop are not
        // repeated.
        this.queue = new ArrayList<QueuedJarOperation>();

        for (EarFilterCommand command : commands) {
            command.earFile = earFile;
            // The commands' own temporary directories go unused; all of them read and write this
            // container's copy.
            command.tmpEarDir = tmpEarDir;
            command.appName = appName;

            if(command instanceof AppStripeFilter) {
                
                // special case: these ears always use the fscm stripe
                if (command.earFile.getName().equals("EarContractManagement.ear") || command.earFile.getName().equals("EarContractManagementEss.ear")) {
                    // setAppStripe replaces the appName copied just above and sets that command's
                    // appStripeSet.
                    command.setAppStripe("fscm");
                } else {
                    // Any other EAR gets the name of the pillar that FamilyFinder returns for it.
                    command.setAppStripe(new FamilyFinder(earFile).getPillar(antContext).name());
                }               
                
            }
            antContext.info("will process " + earFile + " using filter " + command.getClass().getName());
        }

        for (EarFilterCommand command : commands) {
            command.processStartEar();
        }

        unjar(tmpEarDir, earFile);

        for (EarFilterCommand command : commands) {
            command.processEarDescriptors(tmpEarDir);
        }

        for (File earLevelJar : searchRecursively(new AppInfContentJarFilter(), tmpEarDir)) {
            for (EarFilterCommand command : commands) {
                command.processEarLevelJar(earLevelJar, getLocationInEar(earLevelJar, tmpEarDir));
            }
        }

        for (File war : findJars(new WarFilter())) {
            File tmpWarDir = new File(antContext.getBaseDir(), timestamp + "_tmp_" + war.getName());
            unjar(tmpWarDir, war);

            // Queued instead of repacked now, so tmpWarDir stays on disk until every command has
            // finished with the EAR.
            queue.add(new QueuedJarOperation(war, tmpWarDir));

            for (EarFilterCommand command : commands) {
                 // isSuperWeb is asked again for each command and gives the same answer each time.
                 command.processWar(tmpWarDir, war.getName(), isSuperWeb(earFile, war)); // default impl does nothing
            }

            for (File warLevelJar : searchRecursively(new WarContentJarFilter(), tmpWarDir)) {
                for (EarFilterCommand command : commands) {
                    command.processWarLevelJar(warLevelJar, getLocationInWar(warLevelJar, tmpWarDir, war));
                }
            }
        }

        for (File ejbjar : findJars(new EjbJarFilter())) {
            File tmpDir = new File(antContext.getBaseDir(), timestamp + "_tmp_" + ejbjar.getName());
            unjar(tmpDir, ejbjar);

            queue.add(new QueuedJarOperation(ejbjar, tmpDir));

            for (EarFilterCommand command : commands) {
                command.processEjbJar(tmpDir, ejbjar.getName());
            }

            for (File ejbLevelJar : searchRecursively(new EjbContentJarFilter(), tmpDir)) {
                for (EarFilterCommand command : commands) {
                    command.processEjbLevelJar(ejbLevelJar, getLocationInEjbJar(ejbLevelJar, tmpDir, ejbjar));
                }
            }
        }

        for (EarFilterCommand command : commands) {
            command.processEndEar();
        }

        // Queue order is WARs first, then jars, each in the order findJars found them; each repack
        // also deletes its exploded directory.
        for (QueuedJarOperation operation : queue) {
            operation.execute();
        }

        // Packed last so it picks up the rewritten modules.
        jar(tmpEarDir, earFile);

    }

    /**
     * The order of addition is the order in which the hooks run at each stage.
     */
    public void addEarFilter(EarFilterCommand command) {
        commands.add(command);
    }


}
