package oracle.antcore;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.UUID;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.jdom.Document;
import org.jdom.Element;

// contains summary information for the internal policy seven-stats defined for fusionapps

public class AuditViolationEvent
    extends Event {
    
    public static enum Severity {
        SEVERE                                                                   , 
        INFO                                                                     , 
        WARNING
    };
    
    public static enum Type {
        POLICY                                                                   , 
        SERVICE_REPOSITORY                                                       , 
        CONNECTION_PLAN                                                          , 
        PROJECT_CONFIG                                                           , 
        SOA_REFERENCE                                                            , 
        ADF_SEC_CONFIG                                                           , 
        BIP_SEC_CONFIG
    }
    
    /**
     * The static fields are shared by every event in the JVM, so one queue and report serve the
     * whole build.
     */
    private static BuildEnded buildListener; // listens to the build finished
    private static JDomTemplate template; // to work on a dom
    protected static AntContext ac; // used to get task to use with JDomTemplate

    private static File reportFile; // []metadata/auditEvents.xml
    private static File queueDir; // []product top/eventQueue
    private static File lockFile; // []product top/eventQueue/lock

    protected Severity severity;
    protected Type type;
    protected String message;

    protected String family = "UNKNOWN";

    public AuditViolationEvent(String message) {
        this.message = message;
    }

    private AuditViolationEvent(AntContext ac) {
        initialize(ac);
    }

    /**
     * Each field is set only when still null, so the first context seen fixes the report, queue
     * and lock paths, until the first event raised sets them up from its task.
     */
    private static void initialize(AntContext ac) {
        if (AuditViolationEvent.ac == null) {
            AuditViolationEvent.ac = ac;
            AuditViolationEvent.template = new JDomTemplate(ac);
        }
        if (AuditViolationEvent.reportFile == null)
            AuditViolationEvent.reportFile =
                new File(ac.getBuildMetadata(), "auditEvents.xml");

        if (AuditViolationEvent.queueDir == null)
            AuditViolationEvent.queueDir =
                new File(ac.getProductTop(), "eventQueue");

        if (AuditViolationEvent.lockFile == null)
            AuditViolationEvent.lockFile = new File(queueDir, "lock");
    }

    protected String getFamily() {
        return family;
    }

    protected String getElementName() {
        return "auditViolation";
    }

    public String toString() {
        return "(" + severity + "," + type + ") " + message;
    }

    public Element getElement() {
        Element result = new Element(getElementName());
        result.setText(toString());
        result.setAttribute("family", getFamily());
        return result;
    }

    /**
     * The context is replaced on every raise, but the paths stay as first set. The class lock
     * keeps two threads from setting them up at the same time; the write happens outside that
     * lock.
     */
    public void raised(AntContext task) {
        AuditViolationEvent.ac = task;        
        synchronized (AuditViolationEvent.class) {
            registerCollectionEvent(task);
        }
        write();
    }

    private void registerCollectionEvent(AntContext task) {
        
        // Setup, including creating the queue directory, runs only once, on the first event
        // raised, also when a collection run before it has already set the paths.
        if (buildListener == null) {
            template = new JDomTemplate(task);
            queueDir = new File(task.getProductTop(), "eventQueue");
            reportFile =
                    new File(task.getBuildMetadata(), "auditEvents.xml");
            lockFile = new File(queueDir, "lock");
            
            buildListener = new BuildEnded();

            Mkdir mkdir = new Mkdir();
            mkdir.setDir(queueDir);
            mkdir.bindToOwner(task.getTask());
            mkdir.execute();
        }
        if (!task.getProject().getBuildListeners().contains(buildListener)) {
            task.getProject().addBuildListener(buildListener);
        }
    }
    
    /**
     * The file gets a random UUID name, so many writers never clash. It is written under a
     * _writing name and only then renamed, so the collector, which picks up only _auditEvent.xml
     * names, never reads a file that is half written.
     */
    private void write() {
        /*
         * write the contents to a file.  dir scanner to read set of files
         */
        UUID uuid = UUID.randomUUID();
        File src = new File(queueDir, uuid + "_writing.xml");
        File target = new File(queueDir, uuid + "_auditEvent.xml");

        template.filterOrCreate(src, "AuditEvents", new DomCreator());
        src.renameTo(target);
    }

    private class DomCreator implements JDomTemplate.JDomUser {

        public void use(Document doc) {
            doc.getRootElement().addContent(getElement());
        }
    }

    private class BuildEnded extends AbstractBuildListener {

        public void buildFinished(BuildEvent event) {
            ac.info("AuditViolationEvent." + "BuildEnded listener firing!!!");
            startCollectionThread();
            super.buildFinished(event);
        }
    }

    public static void runCollection(AntContext ac) {
        new AuditViolationEvent(ac).startCollectionThread();
    }

    /**
     * Starts the collector on its own thread, then waits for it to finish before returning.
     */
    private void startCollectionThread() {
        Thread collectionThread =
            new Thread(new AuditViolationEvent.CollectionRunner());
        collectionThread.start();
        try {
            collectionThread.join();
        } catch (Exception e) {
            AuditViolationEvent.ac.error("waiting for CollectionThread to finish");
        }

    }

    class CollectionRunner implements Runnable {

        private static final long LOCK_TIMEOUT = 5 * 60 * 1000;

        private Boolean timeout = false;

        /**
         * The lock file is created atomically and only one caller can create it, so only one
         * process or thread at a time merges the queue. The others retry once a second, and give
         * up once the lock is older than LOCK_TIMEOUT, as one left by a process that died holding
         * it is; the queued files then wait for a later collection.
         */
        public void run() {
            try {
                while (!timeout) {
                    /*
                     * use the file creation to allow any number of users
                     * or threads to get a synchronized place to edit
                     * the file that everyone can access.
                     */
                    if (lockFile.createNewFile()) {
                        try {
                            collect();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ac.error("AuditViolationEvent."
                                          + "CollectionRunner" + ":  unable to collect:  " +
                                          e);
                            return;
                        } finally {
                            // The lock file is deleted even when the merge fails, so later runs
                            // are not blocked.
                            lockFile.delete();
                        }
                        return;
                    } else {
                        synchronized (this) {
                            try {
                                wait(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        long locked = lockFile.lastModified();
                        timeout = locked != 0 && System.currentTimeMillis() - locked > LOCK_TIMEOUT;
                    }
                }
                ac.error("AuditViolationEvent."
                              + "CollectionRunner" + ":  CollectionRunner "
                                                                     + "timed out trying to get a lock");
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    private Document document;

    /**
     * Merges every queued event file into the report. An existing report is extended; otherwise a
     * new report with an AuditEvents root is started.
     */
    private void collect() {

        if (reportFile.exists()) {
            template.read(reportFile, new JDomTemplate.JDomUser() {
                              public void use(Document doc) {
                                  document = doc;
                              }
                          });
        } else {
            document = new Document();
            Element element = new Element("AuditEvents");
            document.addContent(element);
            
        }

        File[] files = queueDir.listFiles(new FilenameFilter() {

                                              public boolean accept(File dir,
                                                                    String name) {
                                                  if (name.endsWith("_auditEvent.xml")){
                                                      return true;
                                                  }else{
                                                      return false;
                                                  }
                                              }
                                          });

        // The report is rewritten only when at least one queued file was found.
        if (files.length > 0) {
            for (File file : files) {
                template.read(file, new JDomTemplate.JDomUser() {
                                  public void use(Document doc) {
                                      // Each queued file holds exactly one event, the first child
                                      // of its root. It is detached so it can be moved into the
                                      // report document.
                                      Element element =
                                          (Element)doc.getRootElement().getChildren().iterator().next();
                                      document.getRootElement().addContent(element.detach());
                                  }
                              });
                // Each queued file is deleted once merged. A file that cannot be deleted is only
                // warned about, so it will be merged again next time.
                if (!file.delete()) {
                    ac.warn("unable to delete " + file);
                }
            }

            template.write(reportFile, new JDomTemplate.JDomCreator() {
                               public Document create() {
                                   return document;
                               }
                           });

        }
    }
}
