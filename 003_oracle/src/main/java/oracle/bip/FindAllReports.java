/*
 * Ant task that finds BIP report, data model and template folders under each product family's
 * source tree, injects them into per-family teldelin zips, and can merge those into one
 * FusionApps-wide teldelin with its captions. execute reads project properties to pick a mode.
 * planWork walks the tree through findProduct, findBipReports and processBipContentFolder, filling
 * one Work per family in workQueue and collecting Warnings. executeWork then drains workQueue,
 * unzipping each family skeleton, rewriting security.xml permissions, running the injection for
 * each folder and zipping the results. Many helpers read the mutable family, msgdbDir and
 * temporary-directory fields, so call them only after those fields are set for the current family.
 */
package oracle.bip;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;
import oracle.antcore.SummaryVisibleEvent;
import oracle.namingpolicies.Family;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.ZipFileSet;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.xpath.XPath;

public class FindAllReports extends AntContextTask
{
  /**
   * Directory the current family's skeleton is unzipped into; unzipFamilySkeleton replaces it for
   * each family, and injection and zipFamilyTeldeLin both use it.
   */
  private File tmpFamilyTeldeLin;
  /**
   * Unzipped com/bi/nullwebcat.zip, set by unzipNullTeldeLin and passed to every merge operation.
   */
  private File nullTeldeLin;
  /**
   * Unzipped shared skeleton; under OldPolicy it is also the root that zipTeldeLin packs into the
   * FA teldelin.
   */
  private File tmpSharedTeldeLin;
  /**
   * Reassigned by injectReports for each folder; OldPolicy.getZipRoot returns it, so
   * updateCaptionsZip packs whichever folder was injected last.
   */
  private File msgdbDir;
  /**
   * Static, so the value set by executeWork is shared by every instance of this task in the JVM.
   */
  static File bipOrchHome;
  private TeldeLinStructurePolicy teldelinStructurePolicy;
  private ProductSourcePolicy sourcePolicy = new FamilyProductSourcePolicy();
  /**
   * Directory name of the family being planned or executed; FamilyProductSourcePolicy and the path
   * getters below build their paths from it.
   */
  private String family;
  /**
   * Directories pushed while descending from the family root; its size is the depth limit checked
   * by findProduct and findBipReports.
   */
  private Stack<File> productContext = new Stack<File>();
  private Stack<File> lbaContext = new Stack<File>();
  /**
   * The Work being filled during planning; foundBiContent adds folders to it, so it must be set
   * before findProduct runs.
   */
  private Work work;
  /**
   * One entry per family that has both a family directory and a skeleton zip, in planning order.
   */
  private List<Work> workQueue = new ArrayList<Work>();
  /**
   * Filled while scanning content folders and logged once at the end of planWork.
   */
  private List<Warning> warnings = new ArrayList<Warning>();

  public FindAllReports()
  {
    super();
  }

  class Warning
  {
    /**
     * Must be non-null, because toString calls getPath on it.
     */
    File location;
    String message;

    Warning(File location, String message)
    {
      this.location = location;
      this.message = message;
    }

    public String toString()
    {
      return "WARNING:  " + this.location.getPath() + " : " + this.message;
    }
  }

  /**
   * The properties are checked in a fixed priority: frankenbuild wins over everything, then find,
   * then security, and only when none is "true" does the full build run. productPolicy only
   * changes where family directories are looked for.
   */
  public void execute() throws BuildException
  {
    // the original development scheme
    teldelinStructurePolicy = new OldPolicy();

    String find = this.getProject().getProperty("teldelin.find");
    String secTest = this.getProject().getProperty("teldelin.security");
    String product = this.getProject().getProperty("teldelin.productPolicy");
    String frankenTeldeLin = this.getProject().getProperty("teldelin.frankenbuild");
    // This branch never plans work: it unzips the null teldelin and shared skeleton and hands both
    // to the family merge. Any Throwable, including errors, is printed and rethrown as a
    // BuildException.
    if ("true".equals(frankenTeldeLin))
    {
      try
      {
        this.unzipNullTeldeLin();
        this.unzipSharedSkeleton();
        new FamilyTeldeLinMerge(this, this.nullTeldeLin, this.tmpSharedTeldeLin).execute();
      }
      catch (Throwable t)
      {
        t.printStackTrace();

        throw new BuildException("failure running the Family TeldeLin merge", t);
      }
    }
    else
    {
      if ("true".equals(product))
      {
        // Must happen before planWork, because every family directory lookup goes through
        // sourcePolicy.
        this.sourcePolicy = new NoFamilyProductSourcePolicy();
      }
      if ((find != null) && find.equals("true"))
      {
        // find all BIP files but do no work
        this.planWork();
        // The no-op callback means this mode only logs what planWork and the scan found.
        this.find(new Callback()
          {
            public void foundBipFile(File file, Family family)
            {
            }
          });
      }
      else if ((secTest != null) && secTest.equals("true"))
      {
        this.planWork();

        // Rewrites security.xml files in the planned folders without injecting or zipping
        // anything.
        this.findSecurity();
      }
      else
      {
        // do all the work
        this.planWork();
        // inject all the found publisher content (folders) into the teldelin
        this.executeWork();
      }
    }
  }

  public void findSecurity()
  {
    // Only security.xml files directly inside each planned folder are visited, not ones in
    // subdirectories.
    for (Work work : this.workQueue)
    {
      for (File folder : work.getFolders())
      {
        File[] files = folder.listFiles(new SecXmlFilter());
        for (File secXml : files)
        {
          this.parseSecurityXml(secXml);
        }
      }
    }
  }

  private void parseSecurityXml(File secXml)
  {
    // makePrivate and setWritable are called before the template filters the file.
    JDomTemplate template = new JDomTemplate(this);
    this.makePrivate(secXml);
    secXml.setWritable(true);
    template.filter(secXml, new JDomTemplate.JDomUser()
      {
        public void use(Document doc)
        {
          try
          {
            // Selects the permissions attribute of every allow element under folderPermission in
            // each policy whose rolename is BIAdministrator; other roles' permissions are left as
            // they are.
            XPath permissionsPath =
                XPath.newInstance(
                    "security/policy[@rolename='BIAdministrator']/folderPermission/allow/@permissions");
            List results = permissionsPath.selectNodes(doc);

            for (Object node : results)
            {
              Attribute attr = (Attribute)node;
              attr.setValue(FindAllReports.this.updatePermissions(attr.getValue()));
            }
          }
          catch (JDOMException e)
          {
            // The exception is printed and not rethrown, so one bad file does not stop the loop in
            // the caller.
            e.printStackTrace();
          }
        }
      });
  }

  /**
   * Returns the same permissions string whatever the current value is, so every matched attribute
   * ends up identical.
   */
  private String updatePermissions(String value)
  {
    return "oracle.bi.publisher.fullControl,;\t ";
  }

  /**
   * listFiles has no filter here, so every entry in each planned folder is reported, tagged with
   * the Family enum of the Work it came from.
   */
  public void find(Callback callback)
  {
    for (Work work : this.workQueue)
    {
      for (File folder : work.getFolders())
      {
        File[] files = folder.listFiles();

        for (File file : files)
        {
          callback.foundBipFile(file, work.familyEnum);
        }
      }
    }
  }

  /**
   * Reports each planned folder once, in workQueue order and then in the order the scan added it.
   */
  public void findFolders(FolderCallback folderCallback)
  {
    for (Work work : this.workQueue)
    {
      for (File folder : work.getFolders())
      {
        folderCallback.foundBipFolder(folder, work.familyEnum);
      }
    }
  }

  public static interface FolderCallback
  {
    void foundBipFolder(File folder, Family family);
  }

  public static interface Callback
  {
    void foundBipFile(File file, Family family);
  }

  /**
   * With teldelin.family set, only that family is planned and an unknown name fails the build;
   * otherwise every family is tried. Warnings gathered while planning are logged before the
   * summaries.
   */
  public void planWork()
  {
    String family = this.getProject().getProperty("teldelin.family");
    if (family != null)
    {
      Family enumFam = Family.getFamily(family);
      if (enumFam != null)
      {
        this.planFamilyWork(enumFam);
      }
      else
      {
        throw new BuildException(family + " is not a valid family");
      }
    }
    else
    {
      // iterate all the families and plan some work
      for (Family enumFamily : Family.values())
      {
        this.planFamilyWork(enumFamily);
      }
    }

    for (Warning warning : this.warnings)
    {
      // The Warning text already starts with "WARNING:  ", so a line reads like "WARN:  WARNING:
      // /path/x : contains both xdo and xdm files...".
      this.warn("WARN:  " + warning.toString());
    }
    for (Work work : this.workQueue)
    {
      // For example "hcm:  need to inject content from 12 folders".
      this.info(work.summary());
    }
  }

  /**
   * Sets this.family as a side effect even for families that end up with no Work, so after
   * planning it holds the last family tried.
   */
  private void planFamilyWork(Family aEnumFamily)
  {
    // This only works for families that actually check bip artifacts into
    // view.
    // For now just skip Grc Ic and Com.
    if (aEnumFamily.equals(Family.GRC) || aEnumFamily.equals(Family.COM) ||
        aEnumFamily.equals(Family.IC))
    {
      return;
    }

    // set this.family member data that is used elsewhere
    this.family = aEnumFamily.getDirName();
    // getFamilyDir and getFamilySkeleton both read the this.family value set just above.
    File familyDir = getFamilyDir();
    // some families do not have any bip content.
    if (familyDir.exists() && getFamilySkeleton().exists())
    {
      // this.work must be assigned before findProduct, because foundBiContent adds folders to
      // whatever this.work holds.
      this.work = new Work(family, aEnumFamily);
      this.workQueue.add(work);
      this.findProduct(familyDir);

      this.debug(this.work.toString());
    }
  }

  private void executeWork()
  {
    // where is the orchestration infrastructure
    bipOrchHome = new File(this.getAdeViewRoot(), "BIPCatalogUtil");
    // where to find all the caption data that is needed for the generation
    this.msgdbDir = new File(this.getProductTop(), "captions");

    // look at the shared files in com/bi - if they exist then also build the
    // FA teldelin.
    Boolean isBuildingFATeldelin = true;
    // The FA-wide teldelin is built only if both the shared skeleton and the null teldelin exist.
    // Either unzip helper throws when its zip is missing, and that turns the FA build off instead
    // of failing the task.
    try
    {
      this.unzipSharedSkeleton();
      this.unzipNullTeldeLin();
      // The FA captions zip is deleted because the later merges add to it with update enabled; a
      // leftover file would keep captions from an earlier build.
      this.delete(this.getFACaptionsFile());
      this
          .info("FA teldelin build enabled because we found a Shared skeleton and a null teldelin in the com directory");
    }
    catch (Exception e)
    {
      isBuildingFATeldelin = false;
      info("FA teldelin build disabled");
    }

    // Checked after the FA setup, so the shared skeleton and null teldelin are unzipped even when
    // there is nothing to inject.
    if (this.workQueue.isEmpty())
    {
      this.info("no BIP work to do");
      return;
    }

    // Each family reuses the shared getCaptionsFile zip, so it is deleted first; otherwise
    // captions from the previous family would be copied into this family's TeldeLinCaptions.zip.
    for (Work w : this.workQueue)
    {
      this.cleanMsgDbDirAndCaptionsZip();

      // Switching this.family redirects every family path getter (skeleton, teldelin, captions) to
      // this Work's family before any of them is used.
      this.family = w.getFamily();
      this.unzipFamilySkeleton();

      for (File folder : w.getFolders())
      {
        // before injecting content from folder, update the permissions in
        // all its security.xml files
        File[] files = folder.listFiles(new SecXmlFilter());
        for (File secXml : files)
        {
          info("update security.xml:  " + secXml);
          this.parseSecurityXml(secXml);
        }

        this.injectReports(folder);
      }
      // Zipping happens only after every folder is injected into tmpFamilyTeldeLin, so the family
      // zip holds all of its folders.
      this.zipFamilyTeldeLin();

      // Copies the per-family accumulated captions zip at productTop into this family's bi/deploy
      // directory.
      this.copyCaptionsZip(this.getFamilyCaptionsFile());

      if (this.getFamilyFolderCaptionsFile().exists())
      {
        // Adds the FolderCaptions.xml under the policy's caption prefix; for family "hcm" under
        // OldPolicy the entry becomes
        // bifoundation/OracleBIPresentationServicesComponent/coreapplication_obips1/msgdb/l_en/captions/OracleFusionAppsHcmFolderCaptions.xml.
        this.addFileToZip(this.getFamilyFolderCaptionsFile(),
                          this.getFamilyCaptionsFile(),
                          this.teldelinStructurePolicy.getCaptionLocationInZip());
      }

      // Merging into the FA teldelin needs the family teldelin zip written just above and the shared
      // sources found earlier.
      if (this.getFamilyDir().exists() && this.getFamilyTeldelin().exists() &&
          isBuildingFATeldelin)
      {
        // Every family merges into the same tmpSharedTeldeLin, so the FA teldelin accumulates all
        // families in workQueue order.
        MergeWebCatsOperation merge =
          new MergeWebCatsOperation(this, this.nullTeldeLin, this.tmpFamilyTeldeLin,
              this.tmpSharedTeldeLin, this.family);
        merge.execute();

        this.mergeFamilyCaptions();
      }
    }

    // do the FSM teldelin and FSM captions merge only if we are building the
    // FA teldelin
    if (isBuildingFATeldelin)
    {
      // this.family still holds the last family from the loop here, so that name becomes part of
      // this temporary directory name.
      File tmpFsmTeldeLin =
          new File(this.getProductTop(), "tmp_" + this.family + "_teldelin_" +
                   System.currentTimeMillis());

      if (this.getFsmTeldelin().exists())
      {
        try
        {
          // Any exception from unzipping, merging or the captions merge is turned into a
          // BuildException that stops the build.
          this.unzip(this.getFsmTeldelin(), tmpFsmTeldeLin);
          MergeWebCatsOperation merge =
            new MergeWebCatsOperation(this, this.nullTeldeLin, tmpFsmTeldeLin,
                this.tmpSharedTeldeLin, "fs");
          merge.execute();
          // the FSM captions have to be merged by themselves
          this.mergeFSMCaptions(this.getFsmCaptionsZip());
        }
        catch (Exception e)
        {
          throw new BuildException(
              "unable to find and merge the FSM TeldeLin into the FA TeldeLin");
        }
      }
      else
      {
        this.warn("FSM TeldeLin not visible");
        // A missing FSM zip does not fail the build; it is reported as a summary event and the FA
        // zip is still written without FSM content.
        this
            .raise(new SummaryVisibleEvent("FSM TeldeLin is missing from FMWTOOLS - no FSM teldelin merge occurred",
                                           "FSM TeldeLin is missing from FMWTOOLS - no FSM teldelin merge occurred"));
      }

      // now zip the combined teldelin
      this.zipTeldeLin();
    }
  }

  // what we know about all the content for a family that needs to go into the
  // teldelin
  private class Work
  {
    /**
     * Directory name used for logs and to restore this.family during executeWork.
     */
    String family;
    /**
     * Enum value handed to the find and findFolders callbacks.
     */
    Family familyEnum;
    /**
     * Folders in scan order; a folder reached twice by the scan would be listed twice.
     */
    Collection<File> folders = new ArrayList<File>();

    public Work(String aFamily, Family familyEnum)
    {
      this.family = aFamily;
      this.familyEnum = familyEnum;
    }

    public String summary()
    {
      return this.family + ":  need to inject content from " +
             this.folders.size() + " folders";
    }

    public void addFolder(File folder)
    {
      folders.add(folder);
    }

    public Iterable<File> getFolders()
    {
      return this.folders;
    }

    public String getFamily()
    {
      return this.family;
    }

    public String toString()
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.family + ":\n");
      for (File folder : this.folders)
      {
        buffer.append("\t" + folder.getPath() + "\n");
      }
      return buffer.toString();
    }
  }

  private File getFamilyDir()
  {
    // The policy's result depends on this.family under FamilyProductSourcePolicy, but not under
    // NoFamilyProductSourcePolicy.
    return this.sourcePolicy.getFamilyDir();
  }

  private interface ProductSourcePolicy
  {
    public File getFamilyDir();
  }

  /**
   * For family "hcm" this is <familyDir>/bi/export/OracleFusionAppsHcmSkeleton.zip; planFamilyWork
   * skips families without it.
   */
  private File getFamilySkeleton()
  {
    return new File(this.getFamilyDir(),
                    "bi/export/OracleFusionApps" + this.camelCase(this.family) +
                    "Skeleton.zip");
  }

  /**
   * Written by zipFamilyTeldeLin; executeWork checks that it exists before merging it into the FA
   * teldelin.
   */
  private File getFamilyTeldelin()
  {
    return new File(this.getFamilyDir(),
                    "bi/deploy/OracleFusionApps" + this.camelCase(this.family) +
                    ".zip");
  }

  /**
   * Read from the view root rather than the product top, unlike the family files.
   */
  private File getFsmTeldelin()
  {
    return new File(this.getAdeViewRoot(),
                    "fmwtools/BUILD_HOME/jdeveloper/deploy/OracleFusionAppsFsm.zip");
  }

  private File getFsmCaptionsZip()
  {
    return new File(this.getAdeViewRoot(),
                    "fmwtools/BUILD_HOME/jdeveloper/deploy/TeldeLinCaptions.zip");
  }

  private File getTeldeLin()
  {
    return new File(this.getProductTop(),
                    "com/bi/deploy/OracleFusionAppsTeldeLin.zip");
  }

  /**
   * Single working captions zip at productTop that holds one family at a time; executeWork deletes
   * it before each family.
   */
  private File getCaptionsFile()
  {
    return new File(this.getProductTop(), "TeldeLinCaptions.zip");
  }

  private File getFamilyCaptionsFile()
  {
    return new File(this.getFamilyDir(), "bi/deploy/TeldeLinCaptions.zip");
  }

  private File getFamilyFolderCaptionsFile()
  {
    return new File(this.getFamilyDir(),
                    "bi/export/OracleFusionApps" + this.camelCase(this.family) +
                    "FolderCaptions.xml");
  }

  private File getFACaptionsFile()
  {
    return new File(this.getProductTop(), "com/bi/deploy/TeldeLinCaptions.zip");
  }

  /**
   * Upper-cases only the first character in the general case, so "hcm" becomes "Hcm"; the two
   * literal checks map "fs" and "ic" to "Fsm" and "Oic" instead.
   */
  private String camelCase(String str)
  {
    if (str == "fs")
    {
      return "Fsm";
    }
    else if (str == "ic")
    {
      return "Oic";
    }
    return str.substring(0, 1).toUpperCase() + str.substring(1);
  }

  /**
   * Hides ".ade_path" entries from every directory listing used in scanning.
   */
  class AdeFilter implements FilenameFilter
  {
    public boolean accept(File dir, String name)
    {
      if (name.equals(".ade_path"))
      {
        return false;
      }
      return true;
    }
  }

  class SecXmlFilter implements FilenameFilter
  {
    public boolean accept(File dir, String name)
    {
      if (name.equals("security.xml"))
      {
        return true;
      }
      return false;
    }
  }

  class MetaFilter implements FilenameFilter
  {
    public boolean accept(File dir, String name)
    {
      if (name.endsWith(".meta"))
      {
        return true;
      }
      return false;
    }
  }

  private void cleanMsgDbDirAndCaptionsZip()
  {
    // Only the captions zip is deleted here; the msgdb directories created by injectReports stay
    // on disk.
    this.delete(this.getCaptionsFile());
  }

  // the null teldelin lives in com/bi/nullwebcat.zip
  // check if it exists and throw if not, which disables the FusionApps-wide merge
  void unzipNullTeldeLin() throws Exception
  {
    // The name ends with the current time in milliseconds; the field is set before the existence
    // check, so it changes even when the method throws.
    this.nullTeldeLin =
        new File(this.getProductTop(), "tmp_null_teldelin_" + System.currentTimeMillis());

    File nullTeldeLinSrc = new File(this.getProductTop(), "com/bi/nullwebcat.zip");
    if (nullTeldeLinSrc.exists())
    {
      this.unzip(nullTeldeLinSrc, this.nullTeldeLin);
    }
    else
    {
      throw new Exception("disable FusionApps-wide merge");
    }
  }

  // check if fusion apps sources exist and throw if not. This will
  // disable merging the family teldelin to the Fusion-Apps-wide teldelin.
  void unzipSharedSkeleton() throws Exception
  {
    // Called before unzipNullTeldeLin in executeWork, so when this throws, the null teldelin is
    // not unzipped there.
    this.tmpSharedTeldeLin =
        new File(this.getProductTop(), "tmp_shared_teldelin_" + System.currentTimeMillis());
    File sharedSkeleton = new File(this.getProductTop(), "com/bi/OracleFusionAppsSharedSkeleton.zip");
    if (sharedSkeleton.exists())
    {
      this.unzip(sharedSkeleton, this.tmpSharedTeldeLin);
    }
    else
    {
      throw new Exception("disable FusionApps-wide merge");
    }
  }

  void unzipFamilySkeleton()
  {
    this.tmpFamilyTeldeLin =
        new File(this.getProductTop(), "tmp_" + this.family + "_teldelin_" +
                 System.currentTimeMillis());
    // Needs this.family set first, both for the temp directory name and for locating the skeleton
    // zip.
    this.unzip(this.getFamilySkeleton(), this.tmpFamilyTeldeLin);
  }

  /**
   * Ant Expand run with this task as owner, so it logs and resolves paths through the enclosing
   * project.
   */
  void unzip(File src, File dest)
  {
    Expand unjar = new Expand();
    unjar.bindToOwner(this);
    unjar.setSrc(src);
    unjar.setDest(dest);
    unjar.execute();
  }

  void zipFamilyTeldeLin()
  {
    this.zip(this.tmpFamilyTeldeLin, this.getFamilyTeldelin());
  }

  /**
   * Adds the policy's zip root (msgdbDir under OldPolicy) to the captions zip in update mode, so
   * captions from earlier folders of the same family stay in it.
   */
  void updateCaptionsZip()
  {
    File zipRoot = this.teldelinStructurePolicy.getZipRoot();
    this.updateZip(zipRoot, this.getCaptionsFile());
  }

  /**
   * Zips the root given by the structure policy, which under OldPolicy is the shared teldelin
   * directory that the merges wrote into.
   */
  void zipTeldeLin()
  {
    this.makePrivate(this.getTeldeLin());
    // Under OldPolicy the root is tmpSharedTeldeLin itself; NewPolicy would zip only its
    // OracleFusionAppsSharedSkeleton subdirectory.
    this.zip(this.teldelinStructurePolicy.getTeldeLinRoot(), this.getTeldeLin());
  }

  void copyCaptionsZip(File target)
  {
    this.makePrivate(target);
    Copy copy = new Copy();
    // Bound to getTask() rather than this, unlike unzip and zip.
    copy.bindToOwner(this.getTask());
    copy.setFile(this.getCaptionsFile());
    copy.setTofile(target);
    copy.execute();
  }


  void updateZip(File basedir, File dest)
  {
    this.zip(basedir, dest, true);
  }

  void zip(File basedir, File dest)
  {
    this.zip(basedir, dest, false);
  }

  /**
   * Creates the destination's parent directory first, so writing a zip into a missing bi/deploy
   * directory works; with update true, entries are added to an existing archive instead of
   * replacing it.
   */
  void zip(File basedir, File dest, Boolean update)
  {
    Mkdir mkdir = new Mkdir();
    mkdir.bindToOwner(this);
    mkdir.setDir(dest.getParentFile());
    mkdir.execute();

    Zip zip = new Zip();
    zip.bindToOwner(this);
    zip.setDestFile(dest);
    zip.setBasedir(basedir);

    if (update)
    {
      zip.setUpdate(true);
    }

    zip.execute();
  }

  /**
   * The fileset's root is the file's own directory with a single include, so only that one file is
   * added, under prefix; update mode keeps the archive's existing entries. The destination's
   * parent directory must already exist here.
   */
  void addFileToZip(File targetFile, File dest, String prefix)
  {
    Zip zip = new Zip();
    zip.bindToOwner(this);
    zip.setDestFile(dest);

    ZipFileSet fs = new ZipFileSet();
    fs.setDir(targetFile.getParentFile());

    fs.createInclude().setName(targetFile.getName());
    fs.setPrefix(prefix);
    zip.addFileset(fs);

    zip.setUpdate(true);
    zip.execute();
  }

  /**
   * Depth trace: the family root is listed at stack size 0, and each subdirectory is pushed before
   * it is listed. A bipub at family/a/b/c/bipub is found while c is listed at size 3, but the call
   * for family/a/b/c/d returns at once at size 4.
   */
  void findProduct(File familyDir)
  {
    // do not harvest bipub folders that are more than 3 levels
    // down from the family root dir
    if (this.productContext.size() > 3)
    {
      return;
    }

    for (String productFileName : familyDir.list(new AdeFilter()))
    {
      File subdir = new File(familyDir, productFileName);
      if (subdir.isDirectory())
      {
        // A bipub directory is handed to findBipReports instead of being descended into as a
        // product directory, and it is not pushed onto productContext.
        if (productFileName.equals("bipub"))
        {
          this.findBipReports(subdir);
        }
        else
        {
          this.productContext.push(subdir);
          this.findProduct(subdir);
          this.productContext.pop();
        }
      }
    }
  }

  /**
   * Starts from whatever depth the enclosing findProduct reached and stops once the stack is above
   * 4, so a bipub found deeper gets fewer levels of content below it.
   */
  void findBipReports(File familyBipubDir)
  {
    // ignore content more than 4 levels into productContext
    if (this.productContext.size() > 4)
    {
      return;
    }
    for (String lbaFileName : familyBipubDir.list(new AdeFilter()))
    {
      File lbaFile = new File(familyBipubDir, lbaFileName);
      if (lbaFile.isDirectory())
      {
        try
        {
          // processBipContentFolder throws after recording a warning; the empty catch keeps the
          // scan going, and subdirectories are still searched even when this folder was rejected.
          this.processBipContentFolder(lbaFile);
        }
        catch (Exception e)
        {
        }
        this.productContext.push(lbaFile);
        this.findBipReports(lbaFile);
        this.productContext.pop();
      }
    }
  }

  /**
   * Classification: .xdo with .meta is a report (warned if .xdm is also present); .xdm with .meta
   * is a data model; .meta alone is templates; .xdo or .xdm without .meta warns and throws; a
   * folder with none of these is ignored.
   */
  void processBipContentFolder(File contentDir) throws Exception
  {
    if (this.containsReport(contentDir))
    {
      if (containsMeta(contentDir))
      {
        if (this.containsDataModel(contentDir))
        {
          this.warnings.add(new Warning(contentDir,
                                        "contains both xdo and xdm files.  We are processing them but this is not right!"));
        }
        this.foundReport(contentDir);
      }
      else
      {
        this.warnings.add(new Warning(contentDir,
                                      "contains bip content but no .meta file.  Nothing from this directory is processed"));
        throw new Exception();
      }
    }
    else if (this.containsDataModel(contentDir))
    {
      if (containsMeta(contentDir))
      {
        this.foundDataModel(contentDir);
      }
      else
      {
        this.warnings.add(new Warning(contentDir,
                                      "contains bip content but no .meta file.  Nothing from this directory is processed"));
        throw new Exception();
      }
    }
    else if (this.containsMeta(contentDir))
    {
      this.foundOther(contentDir);
    }
  }

  /**
   * Checks only direct entries of dir, not subdirectories, and skips .ade_path through AdeFilter.
   */
  Boolean containsMeta(File dir)
  {
    for (String file : dir.list(new AdeFilter()))
    {
      if (file.endsWith(".meta"))
      {
        return true;
      }
    }
    return false;
  }

  Boolean containsReport(File dir)
  {
    for (String reportName : dir.list(new AdeFilter()))
    {
      if (reportName.endsWith(".xdo"))
      {
        return true;
      }
    }
    return false;
  }

  Boolean containsDataModel(File dir)
  {
    for (String reportName : dir.list(new AdeFilter()))
    {
      if (reportName.endsWith(".xdm"))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Logs the decoded path of each .meta file; a parse failure or a missing path entry, where the
   * null Text fails at getText, is recorded as a Warning on that meta file instead of stopping the
   * scan.
   */
  void warnAboutInvalidMetaFiles(final File contentDir)
  {
    Set<String> folders = new HashSet<String>();
    for (File metaFile : contentDir.listFiles(new MetaFilter()))
    {
      final JDomTemplate template = new JDomTemplate(this);
      template.read(metaFile, new JDomTemplate.JDomUser()
        {
          public void use(Document doc)
          {
            try
            {
              XPath xpath =
                XPath.newInstance("metadata/entries/entry[key/text()='path']/value/text()");
              Text text = (Text)xpath.selectSingleNode(doc);

              String value = text.getText();
              // decode the url-encoded path
              value = value.replace('+', ' ');
              value = value.replace("%2F", "/");
              FindAllReports.this.info(contentDir + ":  " + value);

            }
            catch (Throwable e)
            {
              FindAllReports.this.warnings.add(new Warning(metaFile,
                                                           "metadata path entry missing"));
            }
          }
        });
    }
    if (folders.size() > 1)
    {
      this.warnings.add(new Warning(contentDir,
                                    "contains BIP content with different paths:  " +
                                    folders + ""));
    }
  }

  void foundDataModel(File dataModelFolder)
  {
    this.foundBiContent(dataModelFolder, "datamodel");
  }

  void foundReport(File reportFolder)
  {
    this.foundBiContent(reportFolder, "report");
  }

  void foundOther(File reportFolder)
  {
    this.foundBiContent(reportFolder, "templates");
  }

  /**
   * Logs a trail like "hcm -> prodA,bipub_parent, ->  -> Reports:report" built from the directory
   * stacks, then queues the folder on this.work.
   */
  void foundBiContent(File folder, String type)
  {
    this.warnAboutInvalidMetaFiles(folder);
    StringBuffer buffer = new StringBuffer();
    buffer.append(this.family + " -> ");
    for (File productDir : this.productContext)
    {
      buffer.append(productDir.getName() + ",");
    }
    buffer.append(" -> ");
    for (File lbaDir : this.lbaContext)
    {
      buffer.append(lbaDir.getName() + ",");
    }
    buffer.append(" -> " + folder.getName());
    this.debug("\t" + buffer.toString() + ":" + type);

    // if the folder path contains the "noship" directory then skip it
    if (!folder.getPath().contains("noship"))
    {
      this.work.addFolder(folder);
    }
  }

  // runs the BIPCatalogUtil injection for one folder and adds its captions
  // to the captions zip
  void injectReports(File folder)
  {
    this.info("EXECUTE the BIPCatalogUtil injection routine on:  " + folder);
    // Each folder gets its own captions_<folderName> directory at productTop; two folders with the
    // same name share one directory.
    this.msgdbDir = new File(this.getProductTop(), "captions_" + folder.getName());
    File captionsDir =
        new File(this.msgdbDir,
                 "bifoundation/OracleBIPresentationServicesComponent/coreapplication_obips1/msgdb/l_en/captions");

    // The msgdb caption directory tree is created before the injection runs.
    Mkdir mkdir = new Mkdir();
    mkdir.bindToOwner(this.getTask());
    mkdir.setDir(captionsDir);
    mkdir.execute();

    BipOrchestrationOperation op =
      new BipOrchestrationOperation(folder.getPath(), this.tmpFamilyTeldeLin,
                                    this.msgdbDir, this, folder.getName());
    op.execute();
    // Must follow the injection so the captions it wrote under msgdbDir are in the zip; msgdbDir
    // was set above, so only this folder's directory is added.
    this.updateCaptionsZip();
  }

  private void mergeFSMCaptions(File fsmCaptionsZip)
  {
    // Uses the same tmp_captions directory as mergeFamilyCaptions; the Delete at the end empties
    // it for the next merge.
    File tmp_dir = new File(this.getProductTop(), "tmp_captions");
    Expand expand = new Expand();
    expand.bindToOwner(this.getTask());
    expand.setDest(tmp_dir);
    expand.setSrc(fsmCaptionsZip);
    expand.execute();

    Zip z = new Zip();
    z.bindToOwner(this.getTask());
    z.setDestFile(this.getFACaptionsFile());
    z.setUpdate(true);
    // Under OldPolicy the unpacked directory itself is the root; NewPolicy would start at its
    // coreapplication_obips1 subdirectory.
    z.setBasedir(this.teldelinStructurePolicy.getZipRoot(tmp_dir));
    z.execute();

    Delete d = new Delete();
    d.bindToOwner(this.getTask());
    d.setDir(tmp_dir);
    d.execute();
  }

  /**
   * Adds this family's captions to the FA captions zip in update mode, so each family's captions
   * are added to those already merged.
   */
  private void mergeFamilyCaptions()
  {
    File tmp_dir = new File(this.getProductTop(), "tmp_captions");
    Expand expand = new Expand();
    expand.bindToOwner(this.getTask());
    expand.setDest(tmp_dir);
    expand.setSrc(this.getFamilyCaptionsFile());
    expand.execute();

    // Needed because this Zip does not go through zip(), which is what creates parent directories
    // elsewhere.
    if (!this.getFACaptionsFile().getParentFile().exists())
    {
      this.mkdir(this.getFACaptionsFile().getParentFile());
    }
    Zip z = new Zip();
    z.bindToOwner(this.getTask());
    z.setDestFile(this.getFACaptionsFile());
    z.setUpdate(true);
    z.setBasedir(tmp_dir);
    z.execute();

    Delete d = new Delete();
    d.bindToOwner(this.getTask());
    d.setDir(tmp_dir);
    d.execute();
  }

  /**
   * Decides where captions sit inside the zips and which directory roots get packed.
   */
  private interface TeldeLinStructurePolicy
  {
    public String getCaptionLocationInZip();

    public File getZipRoot();

    public File getZipRoot(File tmpDir);

    public File getTeldeLinRoot();
  }

  /**
   * Keeps the full bifoundation/.../msgdb path inside archives, matching the caption prefix
   * returned below.
   */
  class OldPolicy implements TeldeLinStructurePolicy
  {
    public String getCaptionLocationInZip()
    {
      return "bifoundation/OracleBIPresentationServicesComponent/coreapplication_obips1/msgdb/l_en/captions/";
    }

    public File getZipRoot()
    {
      return FindAllReports.this.msgdbDir;
    }

    public File getZipRoot(File tmpdir)
    {
      return tmpdir;
    }

    public File getTeldeLinRoot()
    {
      return FindAllReports.this.tmpSharedTeldeLin;
    }
  }

  /**
   * Roots the zips at coreapplication_obips1, so entries start at msgdb/l_en/captions/, matching
   * its shorter caption prefix.
   */
  class NewPolicy implements TeldeLinStructurePolicy
  {
    public String getCaptionLocationInZip()
    {
      return "msgdb/l_en/captions/";
    }

    public File getZipRoot()
    {
      return new File(FindAllReports.this.msgdbDir,
                      "bifoundation/OracleBIPresentationServicesComponent/coreapplication_obips1");
    }

    public File getTeldeLinRoot()
    {
      return new File(FindAllReports.this.tmpSharedTeldeLin,
                      "OracleFusionAppsSharedSkeleton");
    }

    public File getZipRoot(File tmpdir)
    {
      return new File(tmpdir,
                      "bifoundation/OracleBIPresentationServicesComponent/coreapplication_obips1");
    }
  }

  /**
   * Family directory is <productTop>/<family>, so it changes with this.family.
   */
  class FamilyProductSourcePolicy implements ProductSourcePolicy
  {
    public File getFamilyDir()
    {
      return new File(FindAllReports.this.getProductTop(),
                      FindAllReports.this.family);
    }
  }

  /**
   * Every family maps to productTop itself, so each planned family scans the same tree.
   */
  class NoFamilyProductSourcePolicy implements ProductSourcePolicy
  {
    public File getFamilyDir()
    {
      return FindAllReports.this.getProductTop();
    }
  }
}
