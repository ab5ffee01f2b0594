/*
 * Builds queued EARs concurrently in the current JVM with a fixed number of worker threads.
 * Callers queue EARs first, then call processEars, which starts the workers and joins them all.
 * Each worker repeatedly takes the next EAR from the shared queue through the synchronized getEar,
 * extracts its dependent libraries and runs ojdeploy on its EAR profile. A worker stops once the
 * queue is empty.
 */
package oracle.ojdeploy;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import oracle.antcore.AntContext;
import oracle.antcore.SummaryVisibleEvent;
import oracle.anttasks.loop.ExtractDependentLibs;
import oracle.anttasks.loop.OjDeployTask;
import oracle.anttypes.Ear;

import org.apache.tools.ant.taskdefs.Echo;

/*
 * A Simple Concurrent EAR Builder.
 */
public class SimpleEarBuilder {
    private Queue<Ear> ears = new LinkedList<Ear>();
    private List<Worker> workers = new ArrayList<Worker>();
    private AntContext ac;
    private int numThreads = 4;
    /**
     * Counts every EAR ever queued and is never decremented, so the status message shows what
     * remains out of the total.
     */
    private int counter = 0;

    public SimpleEarBuilder(AntContext ac) {
        this.ac = ac;
        String earAgents = ac.getProject().getProperty("agents.ear");
        if (earAgents != null) {
            try {
                // Integer.decode also accepts hex and octal forms, so '0x8' and '8' both give 8
                // threads; an unparseable value keeps the default of 4.
                Integer numberOfEarAgents = Integer.decode(earAgents);
                numThreads = numberOfEarAgents;
            } catch (NumberFormatException e) {
                ac.warn("problem decoding agents.ear property:  " + earAgents);
            }
        } else {
            ac.info("agents.ear property defaulting to " + numThreads);
        }
        
        // Set once on the whole Ant project, so every ojdeploy task the workers run sees it.
        ac.getProject().setProperty( "ojdeploy.switchoutputfile", "true");
        
        // turn on extractDependentLibs.cacheGraph property so we don't rebuild the dep graph for each call.
        ac.getProject().setProperty("extractDependentLibs.cacheGraph", "true");
    }
    
    public void queueEar(Ear ear) {
        ac.info("will build:  " + ear);
        counter++;
        ears.add(ear);
    }
    
    public void queueEars(Iterable<Ear> ears) {
        for(Ear ear : ears) {
            // EARs with no build setting are skipped and not counted.
            if(ear.getBuild() != null) {
                queueEar( ear );
            }
        }
    }
    
    public void processEars() {
        ac.info("Using " + numThreads + " agents\t to build " + counter + " ears");
        Thread[] threads = new Thread[numThreads];
        // Holding the builder's lock while starting the workers keeps the synchronized getEar from
        // running until every worker is in the list.
        synchronized (this) {
            for (int i = 0; i < numThreads; i++) {
                Worker worker = new Worker();
                workers.add(worker);
                threads[i] = new Thread(worker);
                threads[i].start();
            }
        }
        
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private synchronized String getStatusMessage() {
        return ears.size() + " still to build (out of " + counter + ")";
    }

    /**
     * These nested classes are distinct from the package-level PauseException; NoWorkException is
     * what ends a worker's loop.
     */
    class PauseException extends Exception {}
    class NoWorkException extends Exception {}
    
    private synchronized Ear getEar() 
      throws PauseException, NoWorkException {
        // Each call wakes any worker waiting on its own monitor before handing out the next EAR.
        for (Worker worker : workers) {
          synchronized(worker) {
            worker.notify();
          }
        }
        
        if (ears.isEmpty()) {
          throw new NoWorkException(); 
        } else {
          return ears.poll();
        }
    }
    
    private void executeBuildInCurrentJvm(Ear ear) {
        // The directory holding the workspace file is made and then used as the destination for
        // library extraction.
        File tmpDir = new File(ear.getJws()).getParentFile();
        ac.mkdir(tmpDir);
    
        // This task is configured and executed before the deploy runs.
        ExtractDependentLibs extractDependentLibs = new ExtractDependentLibs();
        extractDependentLibs.bindToOwner( ac.getTask() );
        extractDependentLibs.setTodir( tmpDir.getPath() );
        extractDependentLibs.setJws( ear.getJws() );
        extractDependentLibs.execute();
        OjDeployTask ojdeployTask = new OjDeployTask();
        ojdeployTask.bindToOwner( ac.getTask() );
        ojdeployTask.setProfile(ear.getEarProfile());
        ojdeployTask.setWorkspace(ear.getJws());
        // init is called before execute because the task is built directly in code rather than
        // configured by Ant from a build file.
        ojdeployTask.init();
        ojdeployTask.execute();
    }
    
    class Worker implements Runnable {
        public void run() {
            try {
                while (true) {
                    try {
                        Ear ear = getEar();
                        processEar(ear);
                    } catch (PauseException e) {
                        try {
                            synchronized (this) {
                                wait();
                            }
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } catch (NoWorkException e) {
                // The worker notifies the builder as it exits, while processEars itself waits by
                // joining the threads.
                synchronized (SimpleEarBuilder.this) {
                    ac.info("shutting down " + this);
                    
                    SimpleEarBuilder.this.notify();
                }                
                return;
            }
        }

        private void processEar(Ear ear) {
            try {
                Echo task = new Echo();
                task.bindToOwner( ac.getTask() );
                task.setMessage( getStatusMessage() + " -> " + ear.getAppName() );
                task.execute();

                executeBuildInCurrentJvm(ear);
            } catch (Throwable t) {
                t.printStackTrace();
                ac.error( "BuildError running " + ear + ":  " + t.toString() );
                ac.raise( new SummaryVisibleEvent( "error executing ear target of " + ear.getAppName(), t) );
            }
        }
    }
}
