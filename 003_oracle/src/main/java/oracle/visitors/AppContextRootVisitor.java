/*
 * Collects context roots per application while ApplicationNode and BuilderNode entries are
 * visited, then report writes one XML context-root report per product family. Visits fill
 * mapOfApplications, keyed by application name, with entries created on first lookup. report adds
 * each ear's context roots, creates entries for three ear profiles that have no workspace, groups
 * the entries by family name taken from the workspace path, and writes each family's file with
 * JDomTemplate and DomCreator. DomCreator registers each family element in elementMap, which
 * ApplicationInfo.fillOutXml checks to nest applications under that element. Visiting has to come
 * before report, because report only sees entries the visits created.
 */
package oracle.visitors;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.ADEView;
import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.anttypes.Ear;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.namingpolicies.Family;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;

public class AppContextRootVisitor extends AntContextVisitor {

    /**
     * Keys are application names. Entries for workspace-less ear profiles are keyed by the profile
     * name instead.
     */
    private Map<String, ApplicationInfo> mapOfApplications = new HashMap<String,ApplicationInfo>();


    public AppContextRootVisitor(AntContext ac) {
        super(ac);
    }

    /**
     * The three steps are separate try blocks. If the first fails, applicationInfo stays null, and
     * the later steps throw NullPointerException, which is caught and logged as their own error.
     */
    public void visit(ApplicationNode node) {

        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = getApplicationInfo(node);
            // The family is taken from the workspace path; "/v/fusionapps/crm/comp/App.jws" yields
            // "crm".
            applicationInfo.setFamilyName(node.getJws().getAbsolutePath());

            // The extra info lines are logged only for the application named "Setup".
            if(node.getName().equals("Setup")) {
                ac.info("ApplicationNode: name = "+node.getName());
                ac.info("Anode: earName = "+node.getEarName(ac));
            }
        }
        catch(Exception e) {
            ac.error("no applicationInfo for " + node);
        }

        try {
            applicationInfo.earName = node.getEarFileName(ac, ac.getEars());
        }
        catch(Exception e) {
            ac.error("unable to get earName for "+node);
        }

        try {
            // The stored SuperWeb is what visit(BuilderNode) later compares project names against.
            applicationInfo.superWeb = node.getEar(ac).getSuperWeb();
        }
        catch(Exception e) {
            ac.error("Unable to find a SuperWeb for " + node);
        }

    }

    /**
     * Only BCSERVICE profiles that are not ignored contribute; their node's web context is added
     * as an ADF BC context root. Other profile types fall through the switch, and an exception is
     * printed without stopping the loop.
     */
    public void visit(BuilderNode node) {
        for(BuilderNode.ProfileInfo profile: node.getProfiles()) {
            switch(profile.getProfileType()) {
              case BCSERVICE:
                try {
                    if (!profile.isIgnored()) {
                          getApplicationInfo(node).addBCServiceInfo(node.getWebContext());
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The super web context root is recorded only after the owning ApplicationNode's visit has
        // set superWeb, and only for the project whose name equals the SuperWeb's jpr.
        if(getApplicationInfo(node).superWeb != null) {
            if (getApplicationInfo(node).superWeb.getJpr().equals(node.getJpr().getName())) {
                // This is the SuperWeb JPR
                getApplicationInfo(node).superWebContextRoot = node.getWebContext();
            }
        }
        
    }


    /**
     * The application name is resolved against the context's ear list, so nodes that resolve to
     * the same name share one entry.
     */
    private ApplicationInfo getApplicationInfo(ApplicationNode node){
        String applicationName = node.getApplicationName(ac, ac.getEars());
        return getApplicationInfo(applicationName);
    }

    /**
     * Calls ApplicationNode's get ApplicationInfo.
    */
    private ApplicationInfo getApplicationInfo(BuilderNode node){
        return getApplicationInfo(node.getApplicationNode());
    }


    /**
     * This never returns null, because a missing key is filled with a fresh ApplicationInfo first.
     */
    private ApplicationInfo getApplicationInfo(String applicationName){
        // Creates the entry on first use.
        if(!mapOfApplications.containsKey(applicationName)) {
            mapOfApplications.put(applicationName, new ApplicationInfo(applicationName));
        }
        return mapOfApplications.get(applicationName);
    }

    /**
     * Maps a family name to its product-family element. DomCreator.create fills it and fillOutXml
     * reads it; entries from earlier families stay in it.
     */
    private  Map<String, Element> elementMap = new HashMap<String, Element>();

    /**
     * Builds one family's document: a FusionAppsContextRoots root holding a comment, the
     * product-family element, and then each application's element.
     */
    class DomCreator implements JDomTemplate.JDomCreator {

      // family name. e.g. "crm"
      private String family;
      private ArrayList<ApplicationInfo> infoList;
      public DomCreator(String family, ArrayList<ApplicationInfo> infoList) {
          this.family = family;
          this.infoList = infoList;
      }
      public Document create() {
          Document document = new Document();
          Element contextReportElement = new Element("FusionAppsContextRoots");
          document.addContent(contextReportElement);

          Comment comment= new Comment("Context roots for " + family);
          Element familyElement = new Element("product-family");
          familyElement.setAttribute("name", family);
          elementMap.put(family, familyElement);


          contextReportElement.addContent(comment);
          contextReportElement.addContent(familyElement);

          for(ApplicationInfo info: infoList) {
              // The placeholder entry "no_jws_ear_profiles" is left out of the report.
              if (info.applicationName.equals("no_jws_ear_profiles"))
                  continue;  
            // The family element is registered before this loop, so applications whose family
            // matches are nested under it, and any others go directly under the root.
            info.fillOutXml(contextReportElement);
          }
          return document;
      }
    }

    public void report() {

        // Groups ApplicationInfo entries by their family name, for example "crm" to its list of
        // applications.
        HashMap<String,ArrayList<ApplicationInfo>> appInfoMap = new HashMap<String,ArrayList<ApplicationInfo>>();

        // match up elements in ears with ApplicationInfo
        for(Ear ear: ac.getEars().getEars()) {
            // This is null for an ear whose application was never visited through a workspace.
            ApplicationInfo info = mapOfApplications.get(ear.getAppName());
            // have rows for each context root within an ear file
            for(Ear.ContextRoot contextRoot: ear.getContextRoots()) {
                // Handle case of jws-less ear profile (FusionEsd)
                if(info == null && ear.getEarProfile() != null) {
                    // The three known profiles each get a workspace-less entry with a fixed
                    // family, CRM for the first two and FS for SetupUi-wls, lowercased from the
                    // family's directory name.
                    if ( ear.getEarProfile().equals("FusionEsd")) {
                        createNullWorkspaceAppInfo(ear, ear.getEarProfile(), Family.CRM.getDirName().toLowerCase() );
                    } else if ( ear.getEarProfile().equals("FusionCtd")) {
                        createNullWorkspaceAppInfo(ear, ear.getEarProfile(), Family.CRM.getDirName().toLowerCase() );
                    } else if ( ear.getEarProfile().equals("SetupUi-wls")){
                        createNullWorkspaceAppInfo( ear, ear.getEarProfile(), Family.FS.getDirName().toLowerCase());
                    }

                    // The entry is looked up again by profile name; for any other profile it stays
                    // null.
                    info = mapOfApplications.get(ear.getEarProfile());
                }
                // Context roots of ears with no matching entry are dropped.
                if(info != null) {
                    info.addOtherContextRoot(contextRoot.getName());
                }
            }
        }

        // group by family name
        for(ApplicationInfo info: mapOfApplications.values()) {
            // Entries with that placeholder name are kept out of the family groups.
            if ( info.applicationName.equals("no_jws_ear_profiles") ) {
                continue;
            }
            if(!appInfoMap.containsKey(info.appFamilyName)) {
                appInfoMap.put(info.appFamilyName, new ArrayList<ApplicationInfo>());
            }
            appInfoMap.get(info.appFamilyName).add(info);
        }


        // Each family in the enum is handled on its own, so an exception for one family is logged
        // and the loop moves on to the next.
        for(Family family : Family.values()) {

            // For each family write out xml file of context root mappings.

            JDomTemplate template = new JDomTemplate(ac);
            try{
                // When the view label starts with "FSM_", only a warning is logged and no file is
                // written for any family.
                if(ADEView.getLabel(ac).startsWith("FSM_")) {
                    ac.warn("Unable to write Context roots file because directory - "
                      + System.getenv("NDE_PRODUCT_ROOT")
                      + File.separatorChar + "fs"
                      + File.separatorChar + "deploy" + " doesn't exist");
                }
                else if(appInfoMap.containsKey(family.getDirName().toLowerCase())) {
                    // For family "crm", the file is <view
                    // root>/fusionapps/crm/deploy/crm_ContextRootsReport.xml. Families with no
                    // grouped applications get no file.
                    template.write(new File(ac.getAdeViewRoot(),
                      "fusionapps" + File.separatorChar
                      + family.getDirName().toLowerCase() + File.separatorChar
                      + "deploy" + File.separatorChar + family.getDirName().toLowerCase() + "_ContextRootsReport.xml"),
                      new DomCreator(family.getDirName().toLowerCase(), appInfoMap.get(family.getDirName().toLowerCase())));
                }
            }
            catch(Exception e){
                // Exceptions from the label lookup or from writing are both reported with this
                // message and a stack trace.
                ac.info("Exception from ADEView.getLabel method. You must run this from with in a ADE view");
                e.printStackTrace();
            }
        }
    }


    /**
     * Create an entry into mapOfApplications if workspace (jws)
     * doesn't exists in view for applications FusionCtd, FusionEsd, and SetupUi-wls
     * appFamilyName will just use the loose variable (CRM, FS).
     * This will create the appropriate list of context roots for each app
     * otherwise it would get missed in the reporting section.
    */
  private void createNullWorkspaceAppInfo(Ear ear, String appName,String familyName){

        ApplicationInfo aInfo = new ApplicationInfo(appName);
        // For these entries the ear name is the ear profile itself, and the map key is the appName
        // argument, which is that same profile in every caller here.
        aInfo.earName = ear.getEarProfile();
        aInfo.appFamilyName = familyName;
        mapOfApplications.put(appName, aInfo);
    }

    /**
     * Per-application record of the ear name, family, super web context root, ADF BC service
     * context roots and other context roots, turned into XML by fillOutXml.
     */
    private class ApplicationInfo {
        Ear.SuperWeb superWeb;
        String applicationName;
        String superWebContextRoot;
        String earName;
        String appFamilyName;
        /**
         * Filled by visit(BuilderNode) with one web context per non-ignored BCSERVICE profile.
         */
        List<String> adfBcContextRoots = new ArrayList<String>();
        /**
         * Filled by report with the context roots listed in the application's ear.
         */
        List<String> otherContextRoots = new ArrayList<String>();


        ApplicationInfo(String applicationName) {
            this.applicationName = applicationName;
        }


        public void addBCServiceInfo(String webContext) {
            adfBcContextRoots.add(webContext);
        }

        public void addOtherContextRoot(String contextRoot) {
            otherContextRoots.add(contextRoot);
        }

        public void setAppFamilyName(String appFamilyName) {
            this.appFamilyName = appFamilyName;
        }

        /**
         * Derives the family name from the directory under fusionapps in the path.
        */
        private void setFamilyName(String earPath) {
            // The greedy prefix picks the last "/fusionapps/", and the lazy group stops at the
            // next slash: "/a/fusionapps/fin/x/App.jws" gives "fin". A path with no match gives
            // "unknown".
            Pattern pattern = Pattern.compile(".*/fusionapps/(.*?)/.*");
            Matcher matcher = pattern.matcher(earPath);
            if(matcher.matches()) {
                setAppFamilyName(matcher.group(1));
            }
            else {
                setAppFamilyName("unknown");
            }

        }

        /**
         * Children are added in a fixed order: the super web context root if set, then an
         * ADFBC-Services element, which is added even when empty, then the other context roots.
         * Every value is given a leading "/".
         */
        public void fillOutXml(Element contextReportElement ) {
            Element appNameElement = new Element("application");
            Element adfBcElement = new Element("ADFBC-Services");

            appNameElement.setAttribute("name", applicationName);

            if(earName != null) {
                appNameElement.setAttribute("earName", earName);
            }

            // The application goes under its family element only if DomCreator has already
            // registered that family.
            if(elementMap.containsKey(appFamilyName)) {
                Element familyElement = elementMap.get(appFamilyName);
                familyElement.addContent(appNameElement);
            }
            else {
                contextReportElement.addContent(appNameElement);
            }

            if(superWebContextRoot != null) {
                Element contextRootElement = new Element("context-root");
                contextRootElement.setText("/" + superWebContextRoot);
                appNameElement.addContent(contextRootElement);
            }

            // adf bc services. Parent element with adfBc elements
            for( int index = 0; index < adfBcContextRoots.size(); index++ ) {

                // setText method will place the contextRoot string between
                // <context-root>/value</context-root>
                Element contextRootElement = new Element("context-root");
                contextRootElement.setText("/" + adfBcContextRoots.get( index ));
                adfBcElement.addContent(contextRootElement);
            }
            // Put adfBC services context roots into end of <application> element
            appNameElement.addContent(adfBcElement);
            // other context roots.
            for( int index = 0; index < otherContextRoots.size(); index++ ) {
                Element contextRootElement = new Element("context-root");
                contextRootElement.setText("/" + otherContextRoots.get( index ));
                appNameElement.addContent(contextRootElement);
            }

        }

        public String toString() {
            // Produces, for example, "App:AppEar:appCtx:2 service contexts:1".
            return applicationName + ":" + earName + ":" + superWebContextRoot + ":" + adfBcContextRoots.size() + " service contexts" +":"+ otherContextRoots.size();
        }
    }
}
