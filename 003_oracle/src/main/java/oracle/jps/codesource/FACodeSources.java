/*
 * Groups code-source URLs into named code sources and reads and writes them as XML. Incoming URLs
 * are routed by pillar into one of several maps and named by testing them against a fixed list of
 * applications; URLs that match no application go to the middleware map under their own text. A
 * separate map is filled only by reading a codesources file, and only that map feeds the default
 * write and the grant elements made by addCodeSources. Writing emits each distinct permission
 * once, lists code sources by permission reference, then logs a pipe-delimited table of code
 * sources and their permissions.
 */
package oracle.jps.codesource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.jdom.Document;
import org.jdom.Element;

public class FACodeSources {
    /**
     * Filled only by read; the pillar and middleware maps below are filled only through
     * getCodeSource.
     */
    private Map<String, CodeSource> codesources = new HashMap<String, CodeSource>();
    private Map<String, CodeSource> mwCodesources = new HashMap<String, CodeSource>();
    private Map<String, CodeSource> crmCodesources = new HashMap<String, CodeSource>();
    private Map<String, CodeSource> hcmCodesources = new HashMap<String, CodeSource>();
    private Map<String, CodeSource> fscmCodesources = new HashMap<String, CodeSource>();

    private String[] allPillarUrls =
    {"file:${oracle.home}/webcenter/modules/oracle.webcenter.framework_11.1.1/-",
     "file:${oracle.home}/webcenter/modules/oracle.webcenter.framework_11.1.1/oracle.webcenter.framework.view" + ".war/-",
     "file:${oracle.home}/soa/modules/oracle.soa.workflow_11.1.1/-",
     "file:${oracle.home}/ecsf/modules/oracle.ecsf_11.1.1/oracle.ecsf.ear/-",
     "file:${oracle.home}/webcenter/jlib/lifecycle-service.jar",
     "file:${oracle.home}/webcenter/jlib/security-extension.jar",
     "file:${oracle.home}/webcenter/jlib/wc-concurrent.jar",
     "file:${domain.home}/config/deployments/xmlpserver.ear/-",
     "file:${hyperion.home}/common/CSS/11.1.2.0/lib/css.jar"};

    /**
     * Order matters: discriminate returns the first application whose text appears in the URL, so
     * a URL containing EarMarketing is named EarMarketing, not Marketing, because that entry comes
     * first. The second and optional third arguments are matched as plain substrings, not regular
     * expressions.
     */
    private Application[] applicationsArray =
    { new Application("EarOutlookEdition", "OutlookEdition"),
     new Application("EarMarketing", "EarMarketing"),
     new Application("CrmPerformance", "CrmPerformance"),
     new Application("EarCommonComponents", "EarCommonComponents"),
     new Application("EarSales", "Sales"),
     new Application("Marketing", "Marketing"),
     new Application("EarCustomer", "EarCustomer"),
     new Application("EarCrmCommon", "EarCrmCommon"),
     new Application("EarHcmCoreSetup", "EarHcmCoreSetup"),
     new Application("EarHcmTalent", "HcmTalent"),
     new Application("EarFinLedger", "Ledger"),
     new Application("EarFinancialsEss", "FinancialsEss"),
     new Application("EarScmPim", "Pim", "ProductManagement"),
     new Application("EarFinReceivables", "Receivables"),
     new Application("ProjectsFinancialsEss", "ProjetsFinancialsEss"),
     new Application("EarProjectsFinancials", "ProjectsFinancials"),
     new Application("EarSupplierPortal", "SupplierPortal"),
     new Application("EarFinPayables", "Payables") };
         
    private Collection<String> ohUrls = new ArrayList<String>();
    private Collection<Application> applications;

    public FACodeSources() {
        for (String url: allPillarUrls) {
            ohUrls.add(url);
        }
        applications = new ArrayList<Application>();
        for (Application app: applicationsArray) {
            applications.add(app);
        }
    }

    public FACodeSources(File file, AntContext ac) {
        // Fills the URL and application collections the same way as the no-argument constructor
        // before the file is read.
        this();
        JDomTemplate template = new JDomTemplate(ac);
        template.read(file, new JDomTemplate.JDomUser() {
            @Override public void use(Document doc) {
                // Expects a root with permissions/permission and codesources/codesource children;
                // if either container element is absent, getChild returns null and the call fails.
                FACodeSources.this.read(doc.getRootElement().getChild("permissions").getChildren("permission"),
                                     doc.getRootElement().getChild("codesources")
                                         .getChildren("codesource"));
            }});
    }

    protected void read(List<Element> permissions, List<Element> codesources) {
        // Permissions are indexed by getId so codesource elements can resolve their refid
        // attributes; two permissions with the same id leave only the later one in the map.
        Map<String, Permission> map = new HashMap<String, Permission>();
        for (Element e: permissions) {
            Permission p = new Permission(e);
            map.put(p.getId(), p);
        }
        for (Element e: codesources) {
            CodeSource cs = new CodeSource(e, map);
            // Keyed by the url element's text, so a later codesource with the same text replaces
            // an earlier one.
            this.codesources.put(cs.symbolicName, cs);
        }
    }

    public CodeSource getCodeSource(String url, Pillar context) {
        switch (context) {
        case FSCM:
            return getCodeSource(url, fscmCodesources);
        case HCM:
            return getCodeSource(url, hcmCodesources);
        case CRM:
            return getCodeSource(url, crmCodesources);
        default:
            return getCodeSource(url, mwCodesources);
        }
    }

    /**
     * Creates the code source the first time its symbolic name is seen and records the URL on it
     * every time, so one code source gathers every URL that maps to it. For example, two different
     * URLs that both contain Ledger become two found entries of a single EarFinLedger code source
     * in the chosen map.
     */
    private CodeSource getCodeSource(String url, Map<String, CodeSource> map) {
        try {
            String symbolicName = discriminate(url);
            if (!map.containsKey(symbolicName)) {
                map.put(symbolicName, new CodeSource(symbolicName));
            }
            map.get(symbolicName).addUrl(url);
            return map.get(symbolicName);
        } catch (Exception e) {
            // URLs that match no application are kept as middleware code sources, keyed by the URL itself
            String symbolicName = e.getMessage();
            // The exception from discriminate carries the URL as its message, so the URL itself
            // becomes the key, and the entry goes to the middleware map whichever pillar was asked
            // for.
            if (!mwCodesources.containsKey(symbolicName)) {
                mwCodesources.put(symbolicName, new CodeSource(symbolicName));
            }
            mwCodesources.get(symbolicName).addUrl(url);
            return mwCodesources.get(symbolicName);
        }
    }

    public Permission getPermission(String clazz, String name, String nodeValue) {
        return new Permission(clazz, name, nodeValue);
    }

    public Permission getPermission(String clazz, String name) {
        return new Permission(clazz, name);
    }

    public static void write(AntContext ac, File file,
                             Map<String, CodeSource> csList) {
        JDomTemplate template = new JDomTemplate(ac);
        Document document = new Document(new Element("FACodeSources"));
        Element permissionsElement = new Element("permissions");
        Element codesourcesElement = new Element("codesources");
        Element urlsElement = new Element("urls");
        document.getRootElement().addContent(permissionsElement);
        document.getRootElement().addContent(codesourcesElement);
        document.getRootElement().addContent(urlsElement);
        // Tracks permissions already written so each distinct permission, by equals and hashCode,
        // appears once in the permissions section even when several code sources share it.
        Set<Permission> permissions = new HashSet<Permission>();
        for (CodeSource cs: csList.values()) {
            codesourcesElement.addContent(cs.getCodeSource());
            urlsElement.addContent(cs.getUrls());
            for (Permission p: cs.getPermissions()) {
                if (!permissions.contains(p)) {
                    permissions.add(p);
                    permissionsElement.addContent(p.getPermission());
                }
            }
        }
        template.write(document, file);
        // Logging happens after the file is written: one row with the code source name, then one
        // row per permission with short class name, name and actions, pipes separating the
        // columns; null actions print as null.
        for (CodeSource cs: csList.values()) {
            ac.info("|" + cs.symbolicName + "||||");
            for (Permission p: cs.getPermissions()) {
                ac.info("||" + p.getClassName() + "|" + p.getName() + "|" +
                        p.getActions() + "|");
            }
        }
    }

    public void write(AntContext ac) {
        // Writes only the code sources loaded by read, to codesources.xml under the product top
        // directory.
        write(ac, new File(ac.getProductTop(), "codesources.xml"), codesources);
    }

    public void writeApp(AntContext ac, File file, Pillar pillar) {
        // Each Pillar constant selects its own map; the middleware map is written only through
        // writeMw.
        switch (pillar) {
        case CRM:
            write(ac, file, crmCodesources);
            break;
        case HCM:
            write(ac, file, hcmCodesources);
            break;
        case FSCM:
            write(ac, file, fscmCodesources);
            break;          
        }
    }

    public void writeMw(AntContext ac, File file) {
        write(ac, file, mwCodesources);
    }

    /**
     * A named application and the substrings that identify its URLs.
     */
    private class Application {
        String name;
        List<String> expressions = new ArrayList<String>();

        private Application(String name, String regex) {
            this.name = name;
            expressions.add(regex);
        }

        private Application(String name, String regex1, String regex2) {
            this(name, regex1);
            expressions.add(regex2);
        }

        public boolean matches(String url) {
            for (String exp: expressions) {
                // A plain substring test, so a URL matches when any one expression occurs anywhere
                // in it.
                if (url.contains(exp)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Walks applications in list order and returns the first match's name; with no match the URL
     * is thrown as the exception message, which getCodeSource's catch then uses as the code source
     * name.
     */
    private String discriminate(String url) throws Exception {
        for (Application app: applications) {
            if (app.matches(url))
                return app.name;
        }
        throw new Exception(url);
    }

    public void addCodeSources(XMLDocument doc, XMLElement element, UrlFactory urlFactory) {
        // Only the file-loaded code sources become grants; the pillar and middleware maps are not
        // included.
        for (CodeSource cs: codesources.values()) {
            element.appendChild(cs.createGrant(doc, urlFactory));
        }
    }
}
