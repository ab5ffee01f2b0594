/*
 * Generates a connections plan for each EAR with six worker threads, then combines the plans into
 * an HTML report under build metadata. execute copies the EAR list into a shared queue and
 * installs the project's custom task class loader as the thread context loader. It then starts
 * Worker threads, each of which takes EARs from the queue through the synchronized getEar until
 * the queue is empty and adds its plans through the synchronized addToConnectionPlan. After every
 * worker is joined, writeAllPlansToBuildMetadata runs each plan's report step and returns
 * ConnectionPlans.xml, which transformConnectionsPlan turns into reports/ConnectionPlans.html with
 * an XSL stylesheet.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import oracle.ade.AntContextTask;
import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.configplan.ConnectionsPlan;
import oracle.configplan.ConnectionsPlanFactory;
import oracle.configplan.TopologyManager;
import oracle.deploy.DeployNSResolver;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.xml.sax.SAXException;

public class GenerateConnectionsPlanTask extends AntContextTask
{
  /**
   * Shared work queue; after execute refills it, it is drained from the front only inside getEar,
   * under the task's monitor.
   */
  ArrayList<Ear> earList = new ArrayList<Ear>();
  /**
   * Plans collected by all workers; execute reads it only after joining every worker, so the list
   * is complete by then.
   */
  ArrayList<ConnectionsPlan> connectionPlans = new ArrayList<ConnectionsPlan>();
  public GenerateConnectionsPlanTask()
  {
    super();
  }

  public void execute()
  {
    AntClassLoader loader = null;
    try
    {
        // Copies the EARs into a new list so that getEar's removals don't change the collection
        // returned by getEars.
        earList = new ArrayList<Ear>( getEars().getEars() );
        loader = (AntClassLoader)getProject().getReference( "oracle.custom.tasks.loader" );
        // Done before the workers start because a new Thread inherits the context class loader of
        // the thread that creates it.
        loader.setThreadContextLoader();
        if ( hasEars() )
        {
            // The pool size is fixed; with fewer EARs than threads, the extra workers get null
            // from getEar at once and exit.
            int numOfThreads = 6;
            ArrayList<Thread> threads = new ArrayList<Thread>();
            for ( int i = 0; i<numOfThreads; i++ )
            {
                threads.add( new Worker( GenerateConnectionsPlanTask.this ) );
                threads.get(i).start();
            }
            // All workers must finish before the report is built, because connectionPlans is only
            // complete once each thread has ended.
            for ( Thread t: threads )
            {
                try
                {
                    t.join();
                }
                catch (InterruptedException ex)
                {
                }
            }
            info("writing to build_metadata");
            // The XML path returned by the first call is the input that the XSL transform parses.
            transformConnectionsPlan( writeAllPlansToBuildMetadata( connectionPlans) );
        }
    }
    catch (Exception e)
      {
          e.printStackTrace();
        throw new BuildException(e);
    }
    finally
    {
        // The loader is reset and cleaned up only when the project reference was found.
        if (loader != null)
        {
            loader.resetThreadContextLoader();
            loader.cleanup();
        }
    }

  }
  
  /**
   * Parses the .jws workspace XML and uses DeployNSResolver for the jws prefix to find the earURL
   * entry of the named deployment profile. The entry's path attribute is resolved against the
   * workspace folder, so /ws/App.jws with path deploy/App.ear gives /ws/deploy/App.ear. If the
   * profile has no such entry, an Exception is thrown.
   */
  protected File getEarFromJws(File jws, String earProfile) throws Exception
    {

        String earXPath = "/jws:workspace/hash[@n='oracle.jdeveloper.deploy.dt.DeploymentProfiles']/hash[@n='profileDefinitions']/hash[@n='"+earProfile+"']/url[@n='earURL']";

        DOMParser parser = new DOMParser();
        FileInputStream jwsIn = new FileInputStream(jws);
        parser.parse(jwsIn);
        XMLDocument jwsXMLDoc = parser.getDocument();
        DeployNSResolver nsResolver = new DeployNSResolver();
        XMLElement earFileElement = (XMLElement)jwsXMLDoc.selectSingleNode(earXPath, nsResolver);
        if (earFileElement != null)
            return new File(jws.getParentFile().getAbsolutePath()+
                            File.separatorChar+earFileElement.getAttribute("path"));
        else
            throw new Exception("Ear file not found from jws: "+jws+" for profile: "+earProfile);

    }
   /**
    * Returns the location of ConnectionPlans.xml under build metadata after running generateReport
    * on each collected plan. The caller passes this location straight to the XSL transform.
    */
   private File writeAllPlansToBuildMetadata(ArrayList<ConnectionsPlan> plans) throws Exception 
   {
       File connectionsPlanXml = new File(getBuildMetadata(), "ConnectionPlans.xml");
       // canWrite is also false for a file that does not exist yet, so makePrivate runs on a first
       // build as well.
       if(!connectionsPlanXml.canWrite())
       {
           makePrivate(connectionsPlanXml);
       }
       for ( ConnectionsPlan plan: plans)
       {
            plan.generateReport();
      }
       return connectionsPlanXml;
   }
   private void transformConnectionsPlan(File connectionsPlan) throws XSLException, XMLParseException, FileNotFoundException, SAXException, IOException 
   {
       XSLProcessor xslProcessor = new XSLProcessor();
       // The stylesheet is loaded as a classpath resource through the class loader that loaded
       // TopologyManager.
       InputStream planXSL = TopologyManager.class.getClassLoader().getResourceAsStream("oracle/configplan/ConnectionPlan.xsl");
       XSLStylesheet style= xslProcessor.newXSLStylesheet(planXSL);
       File reportsDir = new File(getBuildMetadata(), "reports");
       // mkdir creates only the last directory, so the build metadata directory must already
       // exist.
       if(!reportsDir.exists()){
           reportsDir.mkdir();
       }
       File planHtml = new File(reportsDir, "ConnectionPlans.html");
       DOMParser parser = new DOMParser();
       parser.parse(new FileInputStream(connectionsPlan));
       // An existing report is made writable and deleted before the new HTML is written.
       if (planHtml.exists())
           {
               makePrivate(planHtml); 
               planHtml.delete();
           }
       xslProcessor.processXSL(style, parser.getDocument(), new FileOutputStream(planHtml));
   }
    /**
     * Pops the head of the queue under the task's monitor, so two workers never get the same EAR;
     * null means the queue is empty and tells the worker to stop.
     */
    private synchronized Ear getEar() 
        {
        if (earList.size() > 0) 
        {
            Ear ear =  earList.get(0);
            earList.remove(0);
            info("Thread ID:"+Thread.currentThread().getId() +" returning ear: " + ear.getJws());
            return ear;
        }
        else
        {
            return null;
        }
    }
      
    /**
     * Uses the same monitor as getEar, so appends from several workers don't interleave.
     */
    private synchronized void addToConnectionPlan(ConnectionsPlan plan) 
     {
        connectionPlans.add(plan);
    }
  /**
   * Worker thread that loops over queued EARs; ac is the enclosing task, used for logging and plan
   * creation.
   */
  class Worker extends Thread 
{
    private AntContext ac;
   public Worker(AntContext ac)
   {
     this.ac = ac;
   }
   public void run()
   {
       while(true)
        {
           Ear ear = getEar();
           if (ear == null)
               break;
           // An EAR with a custom path is removed from the queue but gets no plan and does not
           // appear in the report.
           if(ear.getCustomEarPath() != null)
               continue;

            try
            {
            // Declared outside the synchronized block so that removeUnusedReferences can run after
            // the lock is released.
            ConnectionsPlan plan = null;
            File removedConnectionXml = null;
            // Every worker locks the factory singleton, so plan creation, generation,
            // token-registry writes and collection run for one EAR at a time across all threads.
            synchronized (ConnectionsPlanFactory.instance())
            {
                ac.info("Thread ID: "+Thread.currentThread().getId() + " processing: " + ear.getJws());
                plan = ConnectionsPlanFactory.instance().create(ear.getJws(),ear.getEarProfile(),ac);
                File earFile = getEarFromJws( new File(ear.getJws()), ear.getEarProfile());
                // Output names are derived from the EAR name: App.ear in dir gives
                // dir/App_connectionPlan.xml and dir/App_connections_x.xml; replace removes every
                // ".ear" in the name.
                File connectionPlan = new File(earFile.getParent(), earFile.getName().replace(".ear","")+"_connectionPlan.xml");
                removedConnectionXml = new File(earFile.getParent(), earFile.getName().replace(".ear","")+"_connections_x.xml");
                // makePrivate runs only when a plan file already exists and is read-only; a
                // missing file is simply created by generateConfigPlan.
                if(connectionPlan.exists() && !connectionPlan.canWrite())
                {
                    makePrivate(connectionPlan);
                }
                plan.generateConfigPlan(earFile,connectionPlan, ear.getEarProfile(),false);
                info("connectionPlan " + connectionPlan+" generated.");
                plan.generateReport();
                // Write missing refs to token registry
                if(getProject().getProperty("missingTokenRegistry") != null) {
                    plan.updateTokenRegistry(new File(getProject().getProperty("missingTokenRegistry")));
                }
                // write tokens to token registry
                if(getProject().getProperty("tokenRegistry") != null) {
                    plan.writeTokenRegistry(new File(getProject().getProperty("tokenRegistry")));
                }
                // write unused tokens to report
                if(getProject().getProperty("unusedTokens") != null) {
                    plan.writeUnusedTokens(new File(getProject().getProperty("unusedTokens")));
                }
                addToConnectionPlan(plan);
                plan.printNewTokens();
                ac.info("Thread ID: "+Thread.currentThread().getId() + " processing completed: " + ear.getJws());
            }
            // Runs outside the factory lock, so this step can overlap with another worker's plan
            // generation.
            plan.removeUnusedReferences(removedConnectionXml);
            }
            catch(Throwable t)
            {
            // A failure on one EAR is only logged; the worker moves on to the next EAR, and the
            // failed EAR adds no plan to the report.
            ac.warn("Thread ID: "+Thread.currentThread().getId() + " got exception " + t);
            }
           }
      }
   }
}
