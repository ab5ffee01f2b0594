package oracle.jarfilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.jarfilter.violations.DeletionEventAdapter;

/**
 * Template for per-ear processing; subclasses get callbacks per jar, and wars and ejb jars
 * unpacked to temp dirs are repacked at the end.
 */
abstract class RuleBasedEarFilterCommand extends EarFilterCommand implements DeletionEventAdapter {
    private List<QueuedJarOperation> queue;


    public RuleBasedEarFilterCommand(AntContext antContext, File ear,
                                     Collection<String> excludes) {
        super(antContext, ear, excludes);
    }


    @Override
    public void deleteEvent(File file) {
        antContext.info("deleting the file " + file );
        // The queued repack is dropped only if the delete succeeds, so a deleted war or ejb jar is
        // not rebuilt from its temp dir.
        if (!file.delete()) {
            antContext.warn("unable to delete " + file);
        } else {
            removeQueuedJar(file);
        }
    }


    public RuleBasedEarFilterCommand(AntContext antContext, Iterable<File> files) {
        super(antContext, files);
    }


    @Override
    protected void executeSingleEar() {

        // A new queue per ear; removeQueuedJar relies on it and fails if deleteEvent runs before
        // any ear.
        queue = new ArrayList<QueuedJarOperation>();

        // The no-argument start hook runs before unpacking and the directory form after it.
        processStartEar();
        unjar(tmpEarDir, earFile);

        processStartEar(tmpEarDir);
        processEarDescriptors(tmpEarDir);

        // Operate on jars at the ear level
        for (File earLevelJar : searchRecursively(new AppInfContentJarFilter(),
                                                  tmpEarDir)) {
            processEarLevelJar(earLevelJar,
                               getLocationInEar(earLevelJar, tmpEarDir));
        }

        // Look for bc4j xcfg
        for (File bc4j : searchRecursively(new Bc4jFilter(), tmpEarDir)) {
            processBc4jXcfg(bc4j, getLocationInEar(bc4j, tmpEarDir));
        }

        // operate on each war
        for (File war : findJars(new WarFilter())) {
            // Temp dirs are named by timestamp and jar name under the base dir, so two modules
            // with the same name in one ear share a dir.
            File tmpWarDir =
                new File(antContext.getBaseDir(), timestamp + "_tmp_" + war.getName());
            unjar(tmpWarDir, war);
            queue.add(new QueuedJarOperation(war, tmpWarDir));

            processWar(tmpWarDir, war.getName(), isSuperWeb(earFile, war));

            // operate on jars in war content
            for (File warLevelJar : searchRecursively(new WarContentJarFilter(),
                                                      tmpWarDir)) {
                processWarLevelJar(warLevelJar,
                                   getLocationInWar(warLevelJar, tmpWarDir,
                                                    war));
            }

        }

        // operate on each ejb jar
        for (File ejbjar : findJars(new EjbJarFilter())) {
            File tmpDir =
                new File(antContext.getBaseDir(), timestamp + "_tmp_" + ejbjar.getName() );
            unjar(tmpDir, ejbjar);
            queue.add(new QueuedJarOperation(ejbjar, tmpDir));

            processEjbJar(tmpDir, ejbjar);

            // operate on jars in ejb content
            for (File ejbLevelJar : searchRecursively(new EjbContentJarFilter(),
                                                      tmpDir)) {
                processEjbLevelJar(ejbLevelJar,
                                   getLocationInEjbJar(ejbLevelJar, tmpDir,
                                                       ejbjar));
            }

        }

        // All rule reports finish before any repair changes the tree.
        processEndEar();

        if (shouldEnforce()) {
            repairEar();
        }


        // Modules are repacked after repair so deletions inside them are included, and before the
        // ear is repacked so the new jars go into it.
        for (QueuedJarOperation operation : queue) {
            operation.execute();
        }

        jar(tmpEarDir, earFile);
    }

    void removeQueuedJar(File jar) {
        for (QueuedJarOperation operation : queue) {
            if (operation.jar.equals(jar)) {
                // Stops right after the remove; going on with the for-each after removing would
                // throw ConcurrentModificationException.
                queue.remove(operation);
                break;
            }
        }
    }

    /**
     * Called to perform processing at the start of the ear.
     *
     * @param tmpEarDir the directory the ear was unpacked into
     */
    protected abstract void processStartEar(File tmpEarDir);


    protected abstract void processEjbJar(File tmpDir, File ejbjar);

    /**
     * Called for each bc4j.xcfg found in the ear.
     *
     * @param bc4j the bc4j.xcfg at the specified location/path in the ear.
     * @param locationInEar
     */
    protected abstract void processBc4jXcfg(File bc4j, String locationInEar);


    /**
     * Repair the ear.
     */
    protected abstract void repairEar();


    /**
     * Called to determine if the ear should be repaired after processing.
     * @return true to repair the ear
     */
    protected abstract Boolean shouldEnforce();


    protected class Bc4jFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
            } else if (pathname.getName().equals("bc4j.xcfg")) {
                return true;
            } else {
                return false;
            }
        }
    }
}
