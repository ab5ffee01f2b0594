/*
 * Builds an XML environment description for deployment tooling, filling its WebLogic domain and
 * database sections either from explicit URLs or from queries against an environment database.
 * Settings come in as name=value Properties. processArguments must run first: it copies each
 * recognised key into a field, expands the numbered per-domain keys into parallel lists through
 * initWeblogicDomains, and checks the mandatory combinations. getXMLDocument then builds an
 * Environment root whose WLSDomains, Databases, ADFConnections, DataSourceMappings and
 * DeployOptions children come from the generate and add helpers, all reading that shared state.
 * The database queries share one lazily opened connection held in a field, which getXMLDocument
 * closes at the end, and main runs the two steps in order and prints the result.
 */
package oracle.anttasks.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;
import oracle.xml.jaxp.JXDocumentBuilder;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Every input is a mutable instance field with a default value, so one instance carries the
 * settings of one run. The SQL and DBSQL fields are rewritten in place when generateContainers and
 * generateDBContainers run, so after a document is built they no longer hold their initial text.
 */
public class GenerateEnvFromDB {
    /**
     * Accepted values are "centralqa", "centralmaster" and "others", compared case-insensitively;
     * processArguments rejects an empty value. With the default "others", either envidentifierj2ee
     * or weblogicdomainurl keys must be supplied.
     */
    private String envtype = "others";
    /**
     * Environment-name pattern passed to generateContainers when no domain URLs are given; "%"
     * acts as a wildcard and the match ignores case. For centralqa and centralmaster it is
     * replaced by the matching identifier constant.
     */
    private String envidentifierj2ee = "";
    private String envidentifiersoa = "";
    /**
     * Holds one sid or a comma-separated list such as "sid1,sid2"; generateDBContainers lowercases
     * each part and binds it separately. It is required unless at least one dburl key is given.
     */
    private String dbsid = "";
    /**
     * These user and password pairs default to the same text for name and password, and feed the
     * first four Schema elements of every DB entry built by addDBXML.
     */
    private String dbuser = "fusion";
    private String dbpass = "fusion";
    private String mdsDBuser = "fusion_mds";
    private String mdsDBPass = "fusion_mds";
    private String oraessDBUser = "fusion_ora_ess";
    private String oraessDBPass = "fusion_ora_ess";
    /**
     * Written as the DeployLabelSeries option when non-null and non-empty; set from the
     * supporteddeployseries key.
     */
    private String supportedDeployLabelSeries;
    /**
     * Written as the NotificationList option when non-null and non-empty; set from the
     * notificationlist key.
     */
    private String notificationList;
    private String fusionwebcenterDBUser = "fusion_webcenter";
    private String fusionwebcenterDBPass = "fusion_webcenter";

    /**
     * Passwords for schemas whose names addDBXML writes as fixed literals; arguments can change
     * only the password, not the schema name.
     */
    private String fusionapmDBPass = "fusion_apm";
    private String fusionmdsessDBPass = "fusion_mds_ess";
    private String fusionowsmmdsDBPass = "fusion_owsm_mds";
    private String fusionorasdpmDBPass = "fusion_orasdpm";
    private String fusionportletDBPass = "fusion_portlet";
    private String fusionruntimeDbUser = "fusion_runtime";
    private String fusionruntimeDbPass = "fusion_runtime";
    private String hcmfusionsoainfraDBPass = "hcm_fusion_soainfra";
    private String atkfusionsoainfraDBPass = "atk_fusion_soainfra";
    private String crmfusionsoainfraDBPass = "crm_fusion_soainfra";
    private String finfusionsoainfraDBPass = "fin_fusion_soainfra";
    private String scmfusionsoainfraDBPass = "scm_fusion_soainfra";
    private String prcfusionsoainfraDBPass = "prc_fusion_soainfra";
    private String prjfusionsoainfraDBPass = "prj_fusion_soainfra";
    private String setupfusionsoainfraDBPass = "setup_fusion_soainfra";
    private String oicfusionsoainfraDBPass = "oic_fusion_soainfra";

    /**
     * Flags that getDeployOptions turns into "true" option values. processArguments only ever sets
     * them to true, so passing "false" leaves each at its current value.
     */
    private boolean addSkipDsOptions = false;
    private boolean addenableQTPOption = false;
    private boolean adduseCentralLdap = false;
    private boolean adduseSSO = false;
    private boolean enableAdfHA = false;
    private boolean enableAdfHAFile = false;
    private boolean addUpdateServiceConnections = false;
    private boolean addEnableGlobalMenu = false;
    private boolean addEnableFlex = false;
    private boolean addEnableToplogyManager = false;
    private boolean addDisableOnlineDeployments = false;
    private boolean removeLoginHtml = false;
    
    /**
     * Set from the noadminserver and enablesecureoperation keys and written as the
     * noAdminServerDeployment and enableSecureOperations options.
     */
    private boolean noAdminServerDeployment = false;
    private boolean enableSecureOperation = false;

    /**
     * Connection settings read by addAdfConnections. Each group yields a Connection element only
     * when its required members are non-null, and some groups also require a minimum length, so
     * leaving a field null suppresses that connection.
     */
    private String essBaseHost;
    private String essBasePort;
    private String essBaseUser;
    private String essBaseHostCube;
    private String essBasePortCube;
    private String essBaseUserCube;
    private String essBaseApsPortCube;
    private String crmEssBaseHost;
    private String crmEssBasePort;
    private String crmEssBaseUser;
    private String spacesWebServiceEndPoint;
    private String biPresentationServerHost;
    private String biPresentationServerPort;
    private String biPresentationServerProtocol;
    private String biPresentationServerHost2;
    private String biPresentationServerPort2;
    private String biPresentationServerProtocol2;
    private String finBiPresentationServerHost;
    private String finBiPresentationServerPort;
    private String finBiPresentationServerProtocol;
    private String discussionForumConnectionURL;
    private String atkHelpPortalHostedURL;
    private String rtcConnectionUrl;
    private String rtcConnectionDomain;
    private String webcenterOmniPortletProvider;
    private String hyperionDrmWebServiceUrl;
    private String crmExtAppUrl;
    private String crmExtAppServerUrl;
    private String crmExtAppServerHost;
    private String crmExtAppServerPort;
    private String finExtAppUrl;
    private String finExtApppServerHost;
    private String finExtAppServerPort;
    private String odiWebServiceUrl;
    private String mapViewerUrl;
    private String geoCoderUrl;
    private String biAnalyticsHost;
    private String biAnalyticsPort;
    private String rtcCallDomain;

    /**
     * Parallel lists filled by initWeblogicDomains, one entry per weblogicdomainurl key; position
     * i of each list belongs to the domain at position i of domainURLS. Admin users, admin
     * passwords, SSH ports, appl tops and Windows appl tops may instead hold a single entry that
     * every explicit domain shares.
     */
    private ArrayList<String> domainURLS = new ArrayList<String>();
    private ArrayList<String> wlsOSHostnames = new ArrayList<String>();
    private ArrayList<String> wlsOSUsers = new ArrayList<String>();
    private ArrayList<String> wlsOSPasswords = new ArrayList<String>();
    private ArrayList<String> windowsOSUsers = new ArrayList<String>();
    private ArrayList<String> windowsOSPasswords = new ArrayList<String>();
    private ArrayList<String> wlsOSSSHPorts = new ArrayList<String>();
    private ArrayList<String> wlsAdminPasswords = new ArrayList<String>();
    private ArrayList<String> wlsAdminUsers = new ArrayList<String>();
    /**
     * Database locations from dburl* keys, either host:port:sid or a full descriptor that starts
     * with "(". When the list is non-empty it replaces the dbsid lookup entirely.
     */
    private ArrayList<String> dbURLS = new ArrayList<String>();
    private ArrayList<String> applTops = new ArrayList<String>();
    private ArrayList<String> windowsApplTops = new ArrayList<String>();

    /**
     * Offset added to each slot's port_pool_num to give the admin HTTP port in SQL; for example a
     * slot value of 25 with the default 6000 yields port 6025.
     */
    private int portPoolNo = 6000;


    /**
     * The environment database; the setting envdb.url (a system property) points it at another
     * database.
     */
    private String JDBCURL_EFOPS = System.getProperty("envdb.url",
        "(DESCRIPTION=(LOAD_BALANCE=off)(FAILOVER=on) (ADDRESS_LIST= (ADDRESS = (PROTOCOL = TCP) (HOST = db-node-a.example)(PORT = 1521))) (ADDRESS_LIST= (ADDRESS = (PROTOCOL = TCP) (HOST = db-node-b.example)(PORT = 1521))) (CONNECT_DATA = (SERVER = DEDICATED) (SERVICE_NAME = ENVDB.EXAMPLE)))");

    /**
     * Query for environment domains. It ends in the middle of the REGEXP_LIKE call so that
     * generateContainers can append the bind placeholder and the match flag, and the PORT_POOL_NO
     * token is replaced with portPoolNo before the statement is prepared. The env_type and
     * status_code literals limit rows to fixed codes.
     */
    private String SQL =
        "select eenv.env_name \"Name\", en.node_name \"Host\",es.port_pool_num+ PORT_POOL_NO \"HTTPPort\", es.slot_id \"Owner\" " +
        "from ems_envs eenv, ems_resource_groups erg, ems_slots es, ems_nodes en " +
        "where eenv.env_type = 31086 and eenv.status_code = 31053 and eenv.resource_group_id = erg.resource_group_id and eenv.env_id = es.env_id and es.node_id = en.node_id and  REGEXP_LIKE(eenv.env_name,";

    /**
     * Query for database hosts. The JDBC port is the slot's port_pool_num plus 1521, and
     * __DBSIDS__ is replaced by one "?" per requested sid before the statement is prepared.
     */
    private String DBSQL =
        "select en.node_name \"JDBCHost\", es.port_pool_num+1521 \"JDBCPort\", eenv.env_sid \"Sid\" " +
        "from ems_envs eenv, ems_slots es, ems_nodes en " +
        "where eenv.env_type = 31086 and eenv.status_code = 31053 and eenv.env_id = es.env_id and es.node_id = en.node_id and eenv.env_sid in (__DBSIDS__)";

    /**
     * Single-parameter lookup of an environment id by exact env_name, used by getEnvId.
     */
    private String ENVIDSQL =
        "select eenv.env_id \"ENVID\"" +
        "from ems_envs eenv, ems_resource_groups erg, ems_slots es, ems_nodes en " +
        "where eenv.env_type = 31086 and eenv.status_code = 31053 and eenv.resource_group_id = erg.resource_group_id and eenv.env_id = es.env_id and es.node_id = en.node_id and (eenv.env_name  = ? )";

    /**
     * LIKE-style patterns assigned to envidentifierj2ee and envidentifiersoa when envtype is
     * centralqa (the CDRQ pair) or centralmaster (the CDRM pair); generateContainers turns each
     * "%" into ".*".
     */
    private String CDRQ_J2EE_IDENTIFIER = "%CDRQ%DROP7%WLS%";

    private String CDRQ_SOA_IDENTIFIER = "%CDRQ%DROP7%SOA%";

    private String CDRM_J2EE_IDENTIFIER = "%CDRM%DROP7%WLS%";

    private String CDRM_SOA_IDENTIFIER = "%CDRM%DROP7%SOA%";

    /**
     * Cached connection that getConnection returns and every query method shares; getXMLDocument
     * closes it once the document is built.
     */
    private OracleConnection connection = null;

    /**
     * Written as the version attribute of the Environment root.
     */
    public static String ENVFILE_VERSION = "3.0";

    /**
     * Pairs of data source name and schema name. generateDataSourceContainers writes every row in
     * this order under each Mapping, so a name listed twice yields two DataSource elements. Schema
     * names beginning with REPLACE_FAMILY_ are written verbatim; nothing in this class substitutes
     * the prefix.
     */
    private static String[][] dataSourceMapping =
    { { "ApplicationDB", "fusion_runtime" }, { "mds-ApplicationMDSDB", "fusion_mds" },
      { "EDNLocalTxSource", "REPLACE_FAMILY_fusion_soainfra" }, { "EDNSource", "REPLACE_FAMILY_fusion_soainfra" },
      { "EDNDataSource", "REPLACE_FAMILY_fusion_soainfra" },
      { "EDNLocalTxSource", "REPLACE_FAMILY_fusion_soainfra" }, { "EssDS", "fusion_ora_ess" },
      { "SearchDB", "fusion_runtime" }, { "AppMasterDB", "fusion_runtime" }, { "EssXADS", "fusion_ora_ess" },
      { "mds-owsm", "fusion_owsm_mds" }, { "WebCenterDS", "fusion_webcenter" }, { "PortletDS", "fusion_portlet" },
      { "mds-ESS_MDS_DS", "fusion_mds_ess" }, { "ApmRgxDimDB", "fusion_apm" },
      { "OraSDPMDataSource", "fusion_orasdpm" }, { "EDNDataSource", "REPLACE_FAMILY_fusion_soainfra" },
      { "EDNLocalTxDataSource", "REPLACE_FAMILY_fusion_soainfra" }, { "mds-soa", "REPLACE_FAMILY_fusion_soainfra" },
      { "SOADataSource", "REPLACE_FAMILY_fusion_soainfra" },
      { "SOALocalTxDataSource", "REPLACE_FAMILY_fusion_soainfra" } };

    public GenerateEnvFromDB() {
        super();
    }

    /**
     * Returns the ENVID of the environment whose name equals envName exactly. It returns null when
     * there is no connection, when no row is read, or when the query throws; in the last case the
     * exception is printed, not passed on. Rows are read only when the result set reports a
     * positive fetch size.
     */
    public String getEnvId(String envName) {
        OracleConnection connection = getConnection();
        if (connection != null) {

            try {
                CallableStatement cs = connection.prepareCall(ENVIDSQL);
                cs.setString(1, envName);

                ResultSet rs = cs.executeQuery();
                if (rs.getFetchSize() > 0 && rs.next()) {
                    return rs.getString("ENVID");
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

        }
        return null;

    }

    /**
     * Appends one WLSDomain element with a nested DomainInfo to containers. The OS, Windows OS and
     * admin passwords pass through EncryptPassword.encyrpt before being written, and every other
     * value is written as given. The Protocol text is the literal "t3", the id attribute comes
     * from j2eeId, and datasourcerefid is the literal "1".
     */
    private void addWLSDomainsXML(XMLDocument envXMLDoc, XMLElement containers, String wlHost,
                                  String wlsOsSSHHost, String wlPort, String protocol, int j2eeId,
                                  String osuser, String ospassword, String sshPort, String weblogicAdminUser,
                                  String weblogicAdminPass, String appltopLocation,
                                  String windowsAppltopLocation, String windowsOsUSer,
                                  String windowsOSPassword) {
        XMLElement wlsDomainElement = (XMLElement)envXMLDoc.createElement("WLSDomain");
        XMLElement domainInfoElement = (XMLElement)envXMLDoc.createElement("DomainInfo");
        XMLElement Host = (XMLElement)envXMLDoc.createElement("Host");
        Host.addText(wlHost);
        XMLElement HTTPPort = (XMLElement)envXMLDoc.createElement("AdminPort");
        HTTPPort.addText(wlPort);
        XMLElement OsOwner = (XMLElement)envXMLDoc.createElement("OSUser");
        OsOwner.addText(osuser);
        XMLElement OsPassword = (XMLElement)envXMLDoc.createElement("OSPassword");
        OsPassword.addText(new EncryptPassword().encyrpt(ospassword));
        XMLElement OsSSHPort = (XMLElement)envXMLDoc.createElement("OSSSHPort");
        OsSSHPort.addText(sshPort);
        XMLElement OsSSHHost = (XMLElement)envXMLDoc.createElement("OSSSHHost");
        OsSSHHost.addText(wlsOsSSHHost);
        XMLElement WindowsOsOwner = (XMLElement)envXMLDoc.createElement("WindowsOSUser");
        // The Windows user and password elements are always appended, but they get text only when
        // the value is longer than one character; a null, empty or one-character value leaves an
        // empty element.
        if (windowsOsUSer != null && windowsOsUSer.length() > 1) {
            WindowsOsOwner.addText(windowsOsUSer);
        }
        XMLElement WindowsOsPassword = (XMLElement)envXMLDoc.createElement("WindowsOSPassword");
        if (windowsOSPassword != null && windowsOSPassword.length() > 1) {
            WindowsOsPassword.addText(new EncryptPassword().encyrpt(windowsOSPassword));
        }
        XMLElement AdminUser = (XMLElement)envXMLDoc.createElement("AdminUser");
        AdminUser.addText(weblogicAdminUser);
        XMLElement Protocol = (XMLElement)envXMLDoc.createElement("Protocol");
        Protocol.addText("t3");
        XMLElement AdminUserPassword = (XMLElement)envXMLDoc.createElement("AdminUserPasswordEncr");
        AdminUserPassword.addText(new EncryptPassword().encyrpt(weblogicAdminPass));
        XMLElement targetAppltopLocationElement =
            (XMLElement)envXMLDoc.createElement("ApplTopLocation");
        targetAppltopLocationElement.addText(appltopLocation);
        XMLElement targetWindowsAppltopLocationElement =
            (XMLElement)envXMLDoc.createElement("WindowsApplTopLocation");
        targetWindowsAppltopLocationElement.addText(windowsAppltopLocation);
        // Children are appended in this fixed order, which is the element order of the generated
        // file: host and port first, then the appl tops, the Windows and admin credentials, and
        // the OS password last.
        domainInfoElement.appendChild(Host);
        domainInfoElement.appendChild(HTTPPort);
        domainInfoElement.appendChild(targetAppltopLocationElement);
        domainInfoElement.appendChild(targetWindowsAppltopLocationElement);
        domainInfoElement.appendChild(WindowsOsOwner);
        domainInfoElement.appendChild(WindowsOsPassword);
        domainInfoElement.appendChild(AdminUser);
        domainInfoElement.appendChild(AdminUserPassword);
        domainInfoElement.appendChild(Protocol);
        domainInfoElement.appendChild(OsSSHHost);
        domainInfoElement.appendChild(OsOwner);
        domainInfoElement.appendChild(OsSSHPort);
        domainInfoElement.appendChild(OsPassword);
        wlsDomainElement.appendChild(domainInfoElement);
        // j2eeId is written as text, so the first domain gets id "1", the second "2", and so on.
        wlsDomainElement.setAttribute("id", new Integer(j2eeId).toString());
        wlsDomainElement.setAttribute("datasourcerefid", "1");
        containers.appendChild(wlsDomainElement);
    }


    /**
     * Builds one WLSDomain for each entry in domainURLS, taking host and port from the URL and the
     * other values from the parallel lists at the URL's position. Any exception, such as a
     * malformed URL or a list shorter than domainURLS, is printed and ends the loop; domains added
     * before it stay in place.
     */
    private void generateContainersFromDomainURL(XMLDocument envXMLDoc, XMLElement containers) {
        try {
            int j2eeId = 1;
            for (String domainURL : domainURLS) {
                URL weblogicDomainURL = new URL(domainURL);
                // Positions come from domainURLS.indexOf, so if one URL appears twice, both
                // entries take the first entry's list values while j2eeId still advances.
                // URL.getPort returns -1 when the URL names no port, and that value becomes the
                // AdminPort. SSH port: an empty list gives "22", a single entry is shared,
                // otherwise the entry at the domain's position is used; for example ports ["2222"]
                // with three domains give "2222" to all three.
                addWLSDomainsXML(envXMLDoc, containers, weblogicDomainURL.getHost(),
                                 wlsOSHostnames.get(domainURLS.indexOf(domainURL)),
                                 new Integer(weblogicDomainURL.getPort()).toString(), "t3", j2eeId++,
                                 getWlsOSUsers().get(domainURLS.indexOf(domainURL)),
                                 getWlsOSPasswords().get(domainURLS.indexOf(domainURL)),
                                 getWlsOSSSHPorts().size() < 1 ? "22" :
                                 getWlsOSSSHPorts().size() == 1 ? getWlsOSSSHPorts().get(0) :
                                 getWlsOSSSHPorts().get(domainURLS.indexOf(domainURL)),
                                 getWlsAdminUsers().size() ==1 ?
                                 getWlsAdminUsers().get(0):getWlsAdminUsers().get(domainURLS.indexOf(domainURL)),
                                 getWlsAdminPasswords().size() ==1 ?
                                 getWlsAdminPasswords().get(0):getWlsAdminPasswords().get(domainURLS.indexOf(domainURL)),
                                 applTops.size() == 1 ? applTops.get(0) :
                                 applTops.get(domainURLS.indexOf(domainURL)),
                                 windowsApplTops.size() == 1 ? windowsApplTops.get(0) :
                                 windowsApplTops.get(domainURLS.indexOf(domainURL)),
                                 windowsOSUsers.get(domainURLS.indexOf(domainURL)),
                                 windowsOSPasswords.get(domainURLS.indexOf(domainURL)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queries the environment database for slots whose environment name matches queryString, and
     * adds a WLSDomain for each returned row, numbered from 1. It does nothing when getConnection
     * returns null, and it prints any exception instead of passing it on.
     */
    private void generateContainers(XMLDocument envXMLDoc, XMLElement containers,
                                    String queryString) {

        OracleConnection connection = getConnection();
        if (connection != null) {

            try {

                // The token is replaced in the field itself; with portPoolNo 6000, the select
                // reads "port_pool_num+ 6000".
                SQL = SQL.replaceAll("PORT_POOL_NO", new Integer(getPortPoolNo()).toString());

                // Turn the LIKE-style wildcards into a regular expression anchored at both ends
                if (queryString.contains("%")) {
                    queryString = queryString.replaceAll("%", ".*");
                }
                // A value that already starts with "^" and ends with "$" is kept as is. Any other
                // value is wrapped, so "%CDRQ%DROP7%WLS%" becomes ".*CDRQ.*DROP7.*WLS.*" and then
                // "^.*CDRQ.*DROP7.*WLS.*$".
                if (!queryString.matches("^\\^.*\\$$")) {
                    queryString = "^" + queryString + "$";
                }
                // Completes the REGEXP_LIKE call with a bind placeholder and the 'i' flag, making
                // the name match case-insensitive. The pattern is bound as a parameter rather than
                // concatenated into the text, and the append changes the SQL field itself.
                SQL += ("?,'i')");
                CallableStatement cs = connection.prepareCall(SQL);
                cs.setString(1, queryString);


                ResultSet rs = cs.executeQuery();


                // Rows are read only when the result set reports a positive fetch size; otherwise
                // no domain is added.
                if (rs.getFetchSize() > 0) {
                    int j2eeId = 1;
                    while (rs.next()) {
                        // For domains found in the environment database, the OS user is "app"
                        // followed by the slot owner. The OS password is the first wlsospassword
                        // if one was given, otherwise "APP" followed by the owner. The SSH port is
                        // always 22. Admin credentials and appl tops come from index 0, and fall
                        // back to the same defaults processArguments uses when a list is empty.
                        addWLSDomainsXML(envXMLDoc, containers, rs.getString("Host"),
                                         rs.getString("Host"), rs.getString("HTTPPort"), "t3",
                                         j2eeId++, "app" + rs.getString("Owner"),
                                         getWlsOSPasswords().size() > 0 ?
                                         getWlsOSPasswords().get(0) : "APP" + rs.getString("Owner"),
                                         "22" /* sshport*/,
                                         getWlsAdminUsers().size() > 0 ? getWlsAdminUsers().get(0) : "weblogic",
                                         getWlsAdminPasswords().size() > 0 ? getWlsAdminPasswords().get(0) : "weblogic1",
                                         applTops.size() > 0 ? applTops.get(0) : "",
                                         windowsApplTops.size() > 0 ? windowsApplTops.get(0) : "", "" /* windowsOSUsr*/,
                                         "" /* windowsOSPassword */);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * For each DB element already under /Environment/Databases in envXMLDoc, adds a Mapping whose
     * id is the DB's 1-based position in document order. The Mapping lists every dataSourceMapping
     * row, and each row's dbrefid is set to that same position. Failures are printed, not passed
     * on.
     */
    private void generateDataSourceContainers(XMLDocument envXMLDoc, XMLElement dataSourceContainer) {
        try {
            String dbXPath = "/Environment/Databases/DB";
            NodeList nodeList = envXMLDoc.selectNodes(dbXPath);
            // nodeid starts at 1 to match the 1-based ids written for DB entries, so with two DB
            // elements the Mappings get ids "1" and "2".
            for (int nodeid = 1; nodeid <= nodeList.getLength(); nodeid++) {
                XMLElement mappingElement = (XMLElement)envXMLDoc.createElement("Mapping");
                mappingElement.setAttribute("id", new Integer(nodeid).toString());
                for (int i = 0; i < dataSourceMapping.length; i++) {
                    XMLElement dataSource = (XMLElement)envXMLDoc.createElement("DataSource");
                    dataSource.setAttribute("name", dataSourceMapping[i][0]);
                    dataSource.setAttribute("schemaname", dataSourceMapping[i][1]);
                    dataSource.setAttribute("dbrefid", new Integer(nodeid).toString());
                    mappingElement.appendChild(dataSource);
                }
                dataSourceContainer.appendChild(mappingElement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a DB element for each dburl in list order, with ids counted from 1 by position. A value
     * starting with "(" is used unchanged as the connection descriptor. Any other value must split
     * on ":" into exactly three parts; "dbhost:1521:orcl", for example, becomes a descriptor with
     * HOST=dbhost, PORT=1521 and SID=orcl.
     */
    private void generateDBContainersFromURL(XMLDocument envXMLDoc, XMLElement dbContainers) {
        int dbId = 1;
        for (String dburl : dbURLS) {
            if (dburl.startsWith("(")) {
                addDBXML(envXMLDoc, dbContainers, dburl, new Integer(dbId).toString());
            } else {
                String[] spliturl = dburl.split(":");
                if (spliturl.length == 3) {
                    String jdbcConnDescriptor =
                        "(DESCRIPTION= (ADDRESS=(PROTOCOL=tcp)(HOST=" + spliturl[0] + ")(PORT=" + spliturl[1] +
                        ")) (CONNECT_DATA= (SID=" + spliturl[2] + ")))";
                    addDBXML(envXMLDoc, dbContainers, jdbcConnDescriptor,
                             new Integer(dbId).toString());
                } else {
                    // An entry that does not split into three parts is reported and skipped, but
                    // dbId still advances, so for ["h:1521", "h:1521:s"] the only DB written gets
                    // id "2".
                    System.out.println("Invalid dburl :" + dburl);
                }
            }
            dbId++;
        }
    }

    /**
     * Sets the name attribute and the password attribute (after EncryptPassword.encyrpt) on the
     * given element and returns that same element so the caller can append it directly.
     */
    private XMLElement addDBSchemaNamePass(XMLElement schemaElement, String username,
                                           String password) {
        schemaElement.setAttribute("name", username);
        schemaElement.setAttribute("password", new EncryptPassword().encyrpt(password));
        return schemaElement;
    }
    /**
     * Appends one DB element that holds the descriptor and 19 Schema elements. The first four take
     * both user and password from fields; the other fifteen use literal schema names with password
     * fields. Every DB entry therefore carries the same schema set.
     */
    private void addDBXML(XMLDocument envXMLDoc, XMLElement dbContainers, String jdbcConnDescriptor,
                          String dbId) {
        XMLElement dbContainer = (XMLElement)envXMLDoc.createElement("DB");
        dbContainer.setAttribute("id", dbId);
        XMLElement JDBCConnectionDescriptor =
            (XMLElement)envXMLDoc.createElement("JDBCConnectionDescriptor");
        JDBCConnectionDescriptor.addText(jdbcConnDescriptor);

        dbContainer.appendChild(JDBCConnectionDescriptor);

        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    getDbuser(), getDbpass()));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    getOraessDBUser(), getOraessDBPass()));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    getMdsDBuser(), getMdsDBPass()));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    getFusionwebcenterDBUser(),
                                                    getFusionwebcenterDBPass()));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "fusion_apm", fusionapmDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "fusion_mds_ess", fusionmdsessDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "fusion_owsm_mds", fusionowsmmdsDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "fusion_orasdpm", fusionorasdpmDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "fusion_portlet", fusionportletDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "fusion_runtime", fusionruntimeDbPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "hcm_fusion_soainfra", hcmfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "atk_fusion_soainfra", atkfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "crm_fusion_soainfra", crmfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "fin_fusion_soainfra", finfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "scm_fusion_soainfra", scmfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "prc_fusion_soainfra", prcfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "prj_fusion_soainfra", prjfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "setup_fusion_soainfra",
                                                    setupfusionsoainfraDBPass));
        dbContainer.appendChild(addDBSchemaNamePass((XMLElement)envXMLDoc.createElement("Schema"),
                                                    "oic_fusion_soainfra", oicfusionsoainfraDBPass));

        dbContainers.appendChild(dbContainer);
    }

    /**
     * Looks up host, port and sid for the requested sids in the environment database and adds one
     * DB element per returned row, with ids from 1 in row order. The query has no ORDER BY, so row
     * order is whatever the database returns. Nothing is added when no connection is available,
     * and SQL errors are printed.
     */
    private void generateDBContainers(XMLDocument envXMLDoc, XMLElement dbContainers) {
        OracleConnection connection = getConnection();
        if (connection != null) {
            try {
                // One bind placeholder per requested sid
                String finalSid = "?";
                // A dbsid with no comma is bound as one value. With commas, for example
                // "sid1,sid2,sid3", there are three parts and finalSid becomes "?,?,?" once the
                // trailing comma is cut. Parts are not trimmed, so "a, b" binds " b" with its
                // leading space.
                String[] sids = { getDbsid() };
                if (getDbsid().contains(",")) {
                    sids = getDbsid().split(",");
                    finalSid = "";
                    for (String sid : sids) {
                        finalSid += ("?" + ",");
                    }
                    finalSid = finalSid.substring(0, finalSid.length() - 1);
                }

                // The token is replaced in the DBSQL field itself, so after this call the field
                // holds the expanded form.
                DBSQL = DBSQL.replaceAll("__DBSIDS__", finalSid);
                CallableStatement cs = connection.prepareCall(DBSQL);
                for (int i = 0; i < sids.length; i++) {
                    // Each sid is lowercased before binding, and the IN comparison is exact, so
                    // only env_sid values stored in lowercase can match.
                    cs.setString(i + 1, sids[i].toLowerCase());
                }


                ResultSet rs = cs.executeQuery();
                if (rs.getFetchSize() > 0) {
                    int dbId = 1;
                    while (rs.next()) {
                        // For example host h, port 2521 and sid s give "(DESCRIPTION=
                        // (ADDRESS=(PROTOCOL=tcp)(HOST=h)(PORT=2521)) (CONNECT_DATA= (SID=s)))",
                        // the same form generateDBContainersFromURL builds from "h:2521:s".
                        String jdbcConnDescriptor =
                            "(DESCRIPTION= (ADDRESS=(PROTOCOL=tcp)(HOST=" + rs.getString("JDBCHost") +
                            ")(PORT=" + rs.getString("JDBCPort") + ")) (CONNECT_DATA= (SID=" +
                            rs.getString("Sid") + ")))";
                        addDBXML(envXMLDoc, dbContainers, jdbcConnDescriptor,
                                 new Integer(dbId++).toString());
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Builds the DeployOptions element with one Option per known name. The 14 flags start as
     * "false" and the two list values start as "". Each flag that is set turns its value to
     * "true", and a non-empty label series or notification list replaces its empty default, so all
     * 16 names are written every time.
     */
    private XMLElement getDeployOptions(XMLDocument envXMLDoc) {
        XMLElement deployOptions = (XMLElement)envXMLDoc.createElement("DeployOptions");
        HashMap<String, String> defaultOptions = new HashMap<String, String>();
        String[] trueFalseValueSet =
        { "skipDS", "enableQTP", "useCentralLdap", "useSSO", "enableAdfHA", "enableAdfHAFile",
          "noAdminServerDeployment", "enableSecureOperations", "enableGlobalMenu",
          "updateServiceConnections", "enableTopologyManager", "disableOnlineDeployment",
          "removeLoginHtml", "enableFlex" };
        for (String option : trueFalseValueSet) {
            defaultOptions.put(option, "false");
        }
        defaultOptions.put("DeployLabelSeries", "");
        defaultOptions.put("NotificationList", "");

        if (isAddSkipDsOptions()) {
            defaultOptions.put("skipDS", "true");
        }
        if (isAddenableQTPOption()) {
            defaultOptions.put("enableQTP", "true");
        }
        if (isAdduseCentralLdap()) {
            defaultOptions.put("useCentralLdap", "true");
        }

        if (isAdduseSSO()) {
            defaultOptions.put("useSSO", "true");
        }
        if (isEnableAdfHA()) {
            defaultOptions.put("enableAdfHA", "true");
        }
        if (isEnableAdfHAFile()) {
            defaultOptions.put("enableAdfHAFile", "true");
        }

        if (isNoAdminServerDeployment()) {
            defaultOptions.put("noAdminServerDeployment", "true");
        }

        if (isEnableSecureOperation()) {
            defaultOptions.put("enableSecureOperations", "true");
        }

        if (isAddEnableGlobalMenu()) {
            defaultOptions.put("enableGlobalMenu", "true");
        }

        if (isAddUpdateServiceConnections()) {
            defaultOptions.put("updateServiceConnections", "true");
        }

        if (isAddEnableToplogyManager()) {
            defaultOptions.put("enableTopologyManager", "true");
        }


        if (getSupportedDeployLabelSeries() != null &&
            getSupportedDeployLabelSeries().length() > 0) {
            defaultOptions.put("DeployLabelSeries", getSupportedDeployLabelSeries());
        }

        if (getNotificationList() != null && getNotificationList().length() > 0) {
            defaultOptions.put("NotificationList", getNotificationList());
        }

        if (isAddDisableOnlineDeployments()) {
            defaultOptions.put("disableOnlineDeployment", "true");
        }

        if (isRemoveLoginHtml()) {
            defaultOptions.put("removeLoginHtml", "true");
        }

        if (isAddEnableFlex()) {
            defaultOptions.put("enableFlex", "true");
        }

        // HashMap iteration order is not defined, so the Option elements need not follow the order
        // above; readers must find options by name, not position.
        for (String option : defaultOptions.keySet()) {
            XMLElement deployOption = (XMLElement)envXMLDoc.createElement("Option");
            XMLElement deployOptionName = (XMLElement)envXMLDoc.createElement("name");
            XMLElement deployOptionValue = (XMLElement)envXMLDoc.createElement("value");
            deployOptionName.addText(option);
            deployOptionValue.addText(defaultOptions.get(option));
            deployOption.appendChild(deployOptionName);
            deployOption.appendChild(deployOptionValue);
            deployOptions.appendChild(deployOption);
        }

        return deployOptions;

    }

    private void addAdfConnections(XMLElement adfConnElement, XMLDocument envXMLDoc) {
        // The main Essbase connection needs host, port and user all non-null.
        if (getEssBaseHost() != null && getEssBasePort() != null && getEssBaseUser() != null) {
            addEssBaseConnection(envXMLDoc, adfConnElement, "EssbaseConn", getEssBaseHost(),
                                 getEssBasePort(), getEssBaseUser());
        }
        // The cube connection checks only host and port; its user is passed as stored. The APS
        // variant reuses the cube host and user with the APS port, and it is added only inside
        // this block, so it needs the cube host and port too.
        if (getEssBaseHostCube() != null && getEssBasePortCube() != null) {
            addEssBaseConnection(envXMLDoc, adfConnElement, "ProjectsEssbaseCube",
                                 getEssBaseHostCube(), getEssBasePortCube(), getEssBaseUserCube());
            if (getEssBaseApsPortCube() != null) {
                addEssBaseConnection(envXMLDoc, adfConnElement, "ProjectsEssbaseCubeForAps",
                                     getEssBaseHostCube(), getEssBaseApsPortCube(),
                                     getEssBaseUserCube());
            }
        }

        if (getCrmEssBaseHost() != null && getCrmEssBasePort() != null &&
            getCrmEssBaseUser() != null) {
            addEssBaseConnection(envXMLDoc, adfConnElement, "CrmEssbaseConn", getCrmEssBaseHost(),
                                 getCrmEssBasePort(), getCrmEssBaseUser());
        }
        // Requires more than one character, so a null or one-character endpoint adds no
        // connection.
        if (getSpacesWebServiceEndPoint() != null && getSpacesWebServiceEndPoint().length() > 1) {
            addHttpUrlConnection(envXMLDoc, adfConnElement, "SpacesWebServiceEndPoint",
                                 getSpacesWebServiceEndPoint());
        }
        // Each BI presentation connection needs host, port and protocol all non-null; the second
        // set and the Fin set follow the same rule with their own fields.
        if (getBiPresentationServerHost() != null && getBiPresentationServerPort() != null &&
            getBiPresentationServerProtocol() != null) {
            addBISoapConnection(envXMLDoc, adfConnElement, "BIPresentationServices",
                                getBiPresentationServerHost(), getBiPresentationServerPort(),
                                getBiPresentationServerProtocol());
        }
        
        if (getBiPresentationServerHost2() != null && getBiPresentationServerPort2() != null &&
            getBiPresentationServerProtocol2() != null) {
            addBISoapConnection(envXMLDoc, adfConnElement, "BIPresentationServices2",
                                getBiPresentationServerHost2(), getBiPresentationServerPort2(),
                                getBiPresentationServerProtocol2());
        }

        if (getFinBiPresentationServerHost() != null && getFinBiPresentationServerPort() != null &&
            getFinBiPresentationServerProtocol() != null) {
            addBISoapConnection(envXMLDoc, adfConnElement, "FinBIPresentationServer",
                                getFinBiPresentationServerHost(),
                                getFinBiPresentationServerPort(),
                                getFinBiPresentationServerProtocol());


        }

        // The RTC connection needs URL and domain each longer than one character; the call.domain
        // attribute takes rtcCallDomain without a check.
        if (getRtcConnectionUrl() != null && getRtcConnectionUrl().length() > 1 &&
            getRtcConnectionDomain() != null && getRtcConnectionDomain().length() > 1) {


            XMLElement rtcConnection = (XMLElement)envXMLDoc.createElement("Connection");
            rtcConnection.setAttribute("type", "RtcConnection");
            rtcConnection.setAttribute("name", "WCOWLCSConnection");
            XMLElement rtcAttr = (XMLElement)envXMLDoc.createElement("Attribute");
            rtcAttr.setAttribute("name", "baseUrl");
            rtcAttr.setAttribute("value", getRtcConnectionUrl());
            XMLElement rtcAttr1 = (XMLElement)envXMLDoc.createElement("Attribute");
            rtcAttr1.setAttribute("name", "domain");
            rtcAttr1.setAttribute("value", getRtcConnectionDomain());
            XMLElement rtcAttr2 = (XMLElement)envXMLDoc.createElement("Attribute");
            rtcAttr2.setAttribute("name", "call.domain");
            rtcAttr2.setAttribute("value", getRtcCallDomain());

            rtcConnection.appendChild(rtcAttr);
            rtcConnection.appendChild(rtcAttr1);
            rtcConnection.appendChild(rtcAttr2);
            adfConnElement.appendChild(rtcConnection);
        }

        if (getDiscussionForumConnectionURL() != null &&
            getDiscussionForumConnectionURL().length() > 1) {

            XMLElement discussionForum = (XMLElement)envXMLDoc.createElement("Connection");
            discussionForum.setAttribute("type", "ForumConnection");
            discussionForum.setAttribute("name", "DiscussionForum");
            XMLElement forumUrlAttr = (XMLElement)envXMLDoc.createElement("Attribute");
            forumUrlAttr.setAttribute("name", "forumUrl");
            forumUrlAttr.setAttribute("value", getDiscussionForumConnectionURL());
            discussionForum.appendChild(forumUrlAttr);
            adfConnElement.appendChild(discussionForum);
        }

        // The help portal and CRM external app connections are added whenever their URL is
        // non-null, even when it is empty.
        if (getAtkHelpPortalHostedURL() != null) {
            addHttpUrlConnection(envXMLDoc, adfConnElement, "AtkHelpPortalHostedURL",
                                 getAtkHelpPortalHostedURL());
        }
        if (getCrmExtAppUrl() != null) {
            addExtAppConnection(envXMLDoc, adfConnElement, "StellantExtApp", getCrmExtAppUrl());
        }


        // The Stellent connection named "Stellant" needs server URL, host and port all non-null.
        if (getCrmExtAppServerUrl() != null && getCrmExtAppServerHost() != null &&
            getCrmExtAppServerPort() != null) {
            addStellentConnection(envXMLDoc, adfConnElement, "Stellant", getCrmExtAppServerUrl(),
                                  getCrmExtAppServerHost(), getCrmExtAppServerPort());
        }


        if (getFinExtAppUrl() != null) {
            addExtAppConnection(envXMLDoc, adfConnElement, "PayablesExtApp", getFinExtAppUrl());
        }
        // The Payables content repository reuses finExtAppUrl as its webserverurl, so it needs
        // that URL as well as the Fin server host and port.
        if (getFinExtAppUrl() != null && getFinExtApppServerHost() != null &&
            getFinExtAppServerPort() != null) {
            addStellentConnection(envXMLDoc, adfConnElement, "PayablesContentRepository",
                                  getFinExtAppUrl(), getFinExtApppServerHost(),
                                  getFinExtAppServerPort());
        }
        // These URL-based connections are added when the value is non-null and non-empty. The ODI
        // and Hyperion ones become WebServiceConnection entries with a WSDLUrl attribute; the
        // Webcenter, MapViewer and GeoMapViewer ones become HttpURLConnection entries.
        if (getWebcenterOmniPortletProvider() != null &&
            getWebcenterOmniPortletProvider().length() > 0) {
            addHttpUrlConnection(envXMLDoc, adfConnElement, "WebcenterOmniPortletProvider",
                                 getWebcenterOmniPortletProvider());

        }

        if (getOdiWebServiceUrl() != null && getOdiWebServiceUrl().length() > 0) {
            addWebServiceConnection(envXMLDoc, adfConnElement, "BulkLoadOdiInvoke",
                                    getOdiWebServiceUrl());
        }

        if (getHyperionDrmWebServiceUrl() != null && getHyperionDrmWebServiceUrl().length() > 0) {
            addWebServiceConnection(envXMLDoc, adfConnElement, "HyperionDRMService",
                                    getHyperionDrmWebServiceUrl());
        }

        if (getMapViewerUrl() != null && getMapViewerUrl().length() > 0) {
            addHttpUrlConnection(envXMLDoc, adfConnElement, "MapViewer", getMapViewerUrl());
        }

        if (getGeoCoderUrl() != null && getGeoCoderUrl().length() > 0) {
            addHttpUrlConnection(envXMLDoc, adfConnElement, "GeoMapViewer", getGeoCoderUrl());
        }

        // The BiJDBC connection needs both host and port non-null.
        if (getBiAnalyticsHost() != null && getBiAnalyticsPort() != null) {
            addBiAnalyticsConnection(envXMLDoc, adfConnElement, "BiJDBC", getBiAnalyticsHost(),
                                    getBiAnalyticsPort());
        }
    }

    /**
     * Builds a Connection of type BiAnalytics with host and port Attribute children, in that
     * order, and appends it to adfConnElement.
     */
    private void addBiAnalyticsConnection(XMLDocument envXMLDoc, XMLElement adfConnElement,
                                      String connectionName, String host, String port) {
        XMLElement bianalyticsElement = (XMLElement)envXMLDoc.createElement("Connection");
        bianalyticsElement.setAttribute("type", "BiAnalytics");
        bianalyticsElement.setAttribute("name", connectionName);

        XMLElement hostAttribute = (XMLElement)envXMLDoc.createElement("Attribute");
        hostAttribute.setAttribute("name", "host");
        hostAttribute.setAttribute("value", host);
        XMLElement portAttribute = (XMLElement)envXMLDoc.createElement("Attribute");
        portAttribute.setAttribute("name", "port");
        portAttribute.setAttribute("value", port);
        bianalyticsElement.appendChild(hostAttribute);
        bianalyticsElement.appendChild(portAttribute);

        adfConnElement.appendChild(bianalyticsElement);
    }
    /**
     * Builds one WebServiceConnection holding a single WSDLUrl attribute and appends it to
     * adfConnElement.
     */
    private void addWebServiceConnection(XMLDocument envXMLDoc, XMLElement adfConnElement,
                                         String connectionName, String wsdlUrl) {
        XMLElement httpConnElement = (XMLElement)envXMLDoc.createElement("Connection");
        httpConnElement.setAttribute("type", "WebServiceConnection");
        httpConnElement.setAttribute("name", connectionName);

        XMLElement urlAttribute = (XMLElement)envXMLDoc.createElement("Attribute");
        urlAttribute.setAttribute("name", "WSDLUrl");
        urlAttribute.setAttribute("value", wsdlUrl);
        httpConnElement.appendChild(urlAttribute);
        adfConnElement.appendChild(httpConnElement);

    }

    /**
     * Builds one HttpURLConnection holding a single url attribute; addAdfConnections uses it for
     * five of its connections.
     */
    private void addHttpUrlConnection(XMLDocument envXMLDoc, XMLElement adfConnElement,
                                      String connectionName, String url) {
        XMLElement httpConnElement = (XMLElement)envXMLDoc.createElement("Connection");
        httpConnElement.setAttribute("type", "HttpURLConnection");
        httpConnElement.setAttribute("name", connectionName);
        XMLElement urlAttribute = (XMLElement)envXMLDoc.createElement("Attribute");
        urlAttribute.setAttribute("name", "url");
        urlAttribute.setAttribute("value", url);
        httpConnElement.appendChild(urlAttribute);
        adfConnElement.appendChild(httpConnElement);
    }

    /**
     * Builds a BISoapConnection with host, port and protocol attributes, in that order, and
     * appends it to adfConnElement.
     */
    private void addBISoapConnection(XMLDocument envXMLDoc, XMLElement adfConnElement,
                                     String connectionName, String biServerHost, String biServerPort,
                                     String biServerProtocol) {
        XMLElement biSoapConnectionElement = (XMLElement)envXMLDoc.createElement("Connection");
        biSoapConnectionElement.setAttribute("type", "BISoapConnection");
        biSoapConnectionElement.setAttribute("name", connectionName);
        XMLElement soapConnectionHostAttr = (XMLElement)envXMLDoc.createElement("Attribute");
        soapConnectionHostAttr.setAttribute("name", "host");
        soapConnectionHostAttr.setAttribute("value", biServerHost);
        XMLElement soapConnectionPortAttr = (XMLElement)envXMLDoc.createElement("Attribute");
        soapConnectionPortAttr.setAttribute("name", "port");
        soapConnectionPortAttr.setAttribute("value", biServerPort);
        XMLElement soapConnectionProtocolAttr = (XMLElement)envXMLDoc.createElement("Attribute");
        soapConnectionProtocolAttr.setAttribute("name", "protocol");
        soapConnectionProtocolAttr.setAttribute("value", biServerProtocol);
        biSoapConnectionElement.appendChild(soapConnectionHostAttr);
        biSoapConnectionElement.appendChild(soapConnectionPortAttr);
        biSoapConnectionElement.appendChild(soapConnectionProtocolAttr);
        adfConnElement.appendChild(biSoapConnectionElement);
    }

    /**
     * Builds an ESSBase connection with host, port and user attributes, in that order; values are
     * written exactly as passed.
     */
    private void addEssBaseConnection(XMLDocument envXMLDoc, XMLElement adfConnElement,
                                      String connectionName, String essBaseHost, String essBasePort,
                                      String essBaseUser) {
        XMLElement essBaseElement = (XMLElement)envXMLDoc.createElement("Connection");
        essBaseElement.setAttribute("type", "ESSBase");
        essBaseElement.setAttribute("name", connectionName);
        XMLElement hostAttribute = (XMLElement)envXMLDoc.createElement("Attribute");
        XMLElement portAttribute = (XMLElement)envXMLDoc.createElement("Attribute");
        XMLElement userAttribute = (XMLElement)envXMLDoc.createElement("Attribute");

        hostAttribute.setAttribute("name", "host");
        hostAttribute.setAttribute("value", essBaseHost);
        portAttribute.setAttribute("name", "port");
        portAttribute.setAttribute("value", essBasePort);
        userAttribute.setAttribute("name", "user");
        userAttribute.setAttribute("value", essBaseUser);

        essBaseElement.appendChild(hostAttribute);
        essBaseElement.appendChild(portAttribute);
        essBaseElement.appendChild(userAttribute);
        adfConnElement.appendChild(essBaseElement);
    }

    /**
     * Builds an ExtAppConnection with a single extappurl attribute and appends it to
     * adfConnElement.
     */
    private void addExtAppConnection(XMLDocument envXMLDoc, XMLElement adfConnElement,
                                     String connectionName, String appUrl) {

        XMLElement stellentExtApp = (XMLElement)envXMLDoc.createElement("Connection");
        stellentExtApp.setAttribute("type", "ExtAppConnection");
        stellentExtApp.setAttribute("name", connectionName);
        XMLElement hostedAttr = (XMLElement)envXMLDoc.createElement("Attribute");
        hostedAttr.setAttribute("name", "extappurl");
        hostedAttr.setAttribute("value", appUrl);
        stellentExtApp.appendChild(hostedAttr);
        adfConnElement.appendChild(stellentExtApp);
    }

    /**
     * Builds a StellentConnection with webserverurl, serverhost and serverport attributes, in that
     * order, and appends it to adfConnElement.
     */
    private void addStellentConnection(XMLDocument envXMLDoc, XMLElement adfConnElement,
                                       String connectionName, String serverUrl, String serverHost,
                                       String serverPort) {
        XMLElement stellent = (XMLElement)envXMLDoc.createElement("Connection");
        stellent.setAttribute("type", "StellentConnection");
        stellent.setAttribute("name", connectionName);
        XMLElement serverUrlAttr = (XMLElement)envXMLDoc.createElement("Attribute");
        serverUrlAttr.setAttribute("name", "webserverurl");
        serverUrlAttr.setAttribute("value", serverUrl);
        XMLElement hostAttr = (XMLElement)envXMLDoc.createElement("Attribute");
        hostAttr.setAttribute("name", "serverhost");
        hostAttr.setAttribute("value", serverHost);
        XMLElement portAttr = (XMLElement)envXMLDoc.createElement("Attribute");
        portAttr.setAttribute("name", "serverport");
        portAttr.setAttribute("value", serverPort);
        stellent.appendChild(serverUrlAttr);
        stellent.appendChild(hostAttr);
        stellent.appendChild(portAttr);
        adfConnElement.appendChild(stellent);
    }


    /**
     * Builds the whole environment document and returns it. It returns null when the parser cannot
     * be configured or when checking or closing the connection throws SQLException. Query failures
     * inside the helpers are only printed, so a returned document may have empty sections. With
     * print true, the root element is also written to standard output.
     */
    public XMLDocument getXMLDocument(boolean print) {
        try {
            JXDocumentBuilderFactory factory =
                (JXDocumentBuilderFactory)JXDocumentBuilderFactory.newInstance();
            JXDocumentBuilder envXMLBuilder =
                (JXDocumentBuilder)factory.newDocumentBuilder();
            // Section elements are created up front; most are filled while still detached, and
            // only the data source mappings wait until the tree is attached.
            XMLDocument envXMLDoc = (XMLDocument)envXMLBuilder.newDocument();
            XMLElement rootElement = (XMLElement)envXMLDoc.createElement("Environment");
            rootElement.setAttribute("name", "DEFAULT");
            // The description stamps the current local time in this pattern; the doubled quote
            // produces a literal apostrophe before the two-digit year.
            rootElement.setAttribute("description",
                                     "Generated on:" + new SimpleDateFormat("EEE, MMM d, ''yy hh:mm:ss").format(new Date(System.currentTimeMillis())));
            rootElement.setAttribute("version", ENVFILE_VERSION);

            XMLElement wlsDomainContainers = (XMLElement)envXMLDoc.createElement("WLSDomains");
            XMLElement dbContainers = (XMLElement)envXMLDoc.createElement("Databases");
            XMLElement j2eeApps = (XMLElement)envXMLDoc.createElement("J2EEApplications");
            XMLElement apps = (XMLElement)envXMLDoc.createElement("Applications");
            XMLElement soaApps = (XMLElement)envXMLDoc.createElement("SOAApplications");
            XMLElement dataSources = (XMLElement)envXMLDoc.createElement("DataSourceMappings");

            XMLElement adfConnElement = (XMLElement)envXMLDoc.createElement("ADFConnections");


            XMLElement mdsUsageElement =
                (XMLElement)envXMLDoc.createElement("MDSUsageMappings");


            // Explicit weblogicdomainurl values take priority; only when there are none does the
            // domain list come from the environment database, using the envidentifierj2ee pattern.
            if (domainURLS.size() > 0) {
                generateContainersFromDomainURL(envXMLDoc, wlsDomainContainers);
            } else {
                generateContainers(envXMLDoc, wlsDomainContainers, getEnvidentifierj2ee());
            }

            addAdfConnections(adfConnElement, envXMLDoc);

            // Any dburl entries likewise replace the dbsid lookup entirely.
            if (dbURLS.size() > 0) {
                generateDBContainersFromURL(envXMLDoc, dbContainers);
            } else {
                generateDBContainers(envXMLDoc, dbContainers);
            }


            // Children are appended in this order, which is the section order of the output:
            // WLSDomains, Databases, ADFConnections, an empty MDSUsageMappings,
            // DataSourceMappings, empty J2EEApplications, Applications and SOAApplications, then
            // DeployOptions.
            envXMLDoc.appendChild(rootElement);

            rootElement.appendChild(wlsDomainContainers);
            rootElement.appendChild(dbContainers);
            rootElement.appendChild(adfConnElement);
            rootElement.appendChild(mdsUsageElement);
            // Must run after the root is in the document and Databases is under the root, because
            // it finds DB entries by an absolute path from the document; called earlier, it would
            // find none and write no Mapping.
            generateDataSourceContainers(envXMLDoc, dataSources);
            rootElement.appendChild(dataSources);
            rootElement.appendChild(j2eeApps);
            rootElement.appendChild(apps);
            rootElement.appendChild(soaApps);
            rootElement.appendChild(getDeployOptions(envXMLDoc));
            // Closes the cached connection after every query has run. getConnection hands back the
            // cached object whenever the field is non-null, and the field is not cleared here.
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
            if (print) {
                try {
                    rootElement.print(System.out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return envXMLDoc;


        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens a thin-driver connection to JDBCURL_EFOPS on first use and caches it in the field, so
     * later calls return the same object. On SQLException it prints the error and returns null,
     * and each query method then skips its section.
     */
    public OracleConnection getConnection() {
        if (connection != null) {
            return connection;
        }
        try {
            OracleDataSource ods = new OracleDataSource();
            ods.setDriverType("thin");
            // Credentials are embedded in front of the "@", so envdb.url supplies only the
            // descriptor part that follows it.
            ods.setURL("jdbc:oracle:thin:<user>/<password>@" + JDBCURL_EFOPS);

            connection = (OracleConnection)ods.getConnection();
            return connection;
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Command-line entry point: reads name=value settings, validates them with processArguments
     * and, only if they pass, prints the generated document.
     */
    public static void main(String[] args) {
        Properties arguments = new Properties();
        // A single argumentsfile=<path> argument (key case-insensitive) loads the settings from a
        // properties file instead. The path is the text between the first and second "=", so a
        // path that contains "=" is cut there. Load errors are printed, and the empty Properties
        // then fails the size check in processArguments.
        if (args.length == 1 && args[0].contains("=") &&
            args[0].split("=")[0].equalsIgnoreCase("argumentsfile")) {
            try {
                arguments.load(new FileInputStream(new File(args[0].split("=")[1])));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            for (int i = 0; i < args.length; i++) {
                // Splits at the first "=", so "notificationlist=a=b" gives the name
                // "notificationlist" and the value "a=b". An argument without "=" makes substring
                // throw StringIndexOutOfBoundsException, because indexOf returns -1.
                String[] argArray =
                { args[i].substring(0, args[i].indexOf("=")), args[i].substring(args[i].indexOf("=") +
                                                                                1) };
                if (argArray.length != 2) {
                    System.out.println("Invalid argument: " + args[i] +
                                       "All arguments should be of the form paramName=paramaValue.");
                    return;
                }
                // Names and values are trimmed, and a repeated name keeps its last value.
                arguments.setProperty(argArray[0].trim(), argArray[1].trim());
            }
        }
        GenerateEnvFromDB generateEnv = new GenerateEnvFromDB();
        // Asks processArguments to report unknown names and print usage; the document is built and
        // printed only when it returns true.
        if (generateEnv.processArguments(arguments, true, true)) {
            generateEnv.getXMLDocument(true);
        }
    }

    /**
     * Copies each recognised key into its field, builds the per-domain lists, then validates the
     * combination; on any failure it returns false and prints usage when printUsage is true. The
     * chain below matches names case-insensitively except for the dburl prefix, while
     * initWeblogicDomains looks up its keys with exact case. Unrecognised keys are reported only
     * when checkExtraParameters is true, and they do not cause a false return.
     */
    public boolean processArguments(Properties arguments, boolean checkExtraParameters,
                                    boolean printUsage) {
        // A null Properties or one with fewer than two settings fails immediately, before any
        // field changes.
        if (arguments == null || arguments.size() < 2) {
            if (printUsage) {
                printUsage();
            }
            return false;
        }

        Enumeration argEnumeration = arguments.keys();
        while (argEnumeration.hasMoreElements()) {
            String paramName = (String)argEnumeration.nextElement();
            String paramValue = arguments.getProperty(paramName);


            if (paramName.equalsIgnoreCase("envtype")) {
                setEnvtype(paramValue);
            } else if (paramName.equalsIgnoreCase("dbsid")) {
                setDbsid(paramValue);
            } else if (paramName.equalsIgnoreCase("envidentifierj2ee")) {
                setEnvidentifierj2ee(paramValue);
            } else if (paramName.equalsIgnoreCase("envidentifiersoa")) {
                // The value is stored as given; centralqa and centralmaster later replace it with
                // their SOA pattern.
                System.out.println("envidentifiersoa parameter is now deprecated.");
                setEnvidentifiersoa(paramValue);
            } else if (paramName.equalsIgnoreCase("dbuser")) {
                setDbuser(paramValue);
            } else if (paramName.equalsIgnoreCase("dbpass")) {
                setDbpass(paramValue);
            } else if (paramName.equalsIgnoreCase("mdsdbuser")) {
                setMdsDBuser(paramValue);
            } else if (paramName.equalsIgnoreCase("mdsdbpass")) {
                setMdsDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("oraessdbuser")) {
                setOraessDBUser(paramValue);
            } else if (paramName.equalsIgnoreCase("oraessdbpass")) {
                setOraessDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionruntimedbuser")) {
                setFusionruntimeDbUser(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionruntimedbpass")) {
                setFusionruntimeDbPass(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionapmdbpass")) {
                setFusionapmDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionmdsessdbpass")) {
                setFusionmdsessDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionowsmmdsdbpass")) {
                setFusionowsmmdsDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionorasdpmdbpass")) {
                setFusionorasdpmDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionportletdbpass")) {
                setFusionportletDBPass(paramValue);
            } else if (paramName.startsWith("dburl")) {
                // Any key starting with "dburl" (case-sensitive) is collected, whatever follows
                // the prefix. Properties enumeration order is not defined, so the list order, and
                // with it the DB ids, need not follow the numbers in the key names.
                dbURLS.add(paramValue);
            } else if (paramName.equalsIgnoreCase("addskipdsoptions")) {
                // Flags are only switched on: any value other than "true" (case-insensitive)
                // leaves the flag at its current value, so "false" cannot clear a flag set earlier
                // on this instance.
                if (paramValue.equalsIgnoreCase("true")) {
                    setAddSkipDsOptions(true);
                }
            } else if (paramName.equalsIgnoreCase("addenableqtpoption")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAddenableQTPOption(true);
                }
            } else if (paramName.equalsIgnoreCase("addusecentralldap")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAdduseCentralLdap(true);
                }
            } else if (paramName.equalsIgnoreCase("addenableadfha")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setEnableAdfHA(true);
                }
            } else if (paramName.equalsIgnoreCase("addenableglobalmenu")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAddEnableGlobalMenu(true);
                }
            } else if (paramName.equalsIgnoreCase("addenableflex")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAddEnableFlex(true);
                }
            } else if (paramName.equalsIgnoreCase("addenabletopologymanager")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAddEnableToplogyManager(true);
                }
            } else  if (paramName.equalsIgnoreCase("addRemoveLoginHtml")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setRemoveLoginHtml(true);
                }
            }  else if (paramName.equalsIgnoreCase("adddisableonlinedeployment")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAddDisableOnlineDeployments(true);
                }
            } else if (paramName.equalsIgnoreCase("addupdateserviceconnection")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAddUpdateServiceConnections(true);
                }
            } else if (paramName.equalsIgnoreCase("addenableadfhafile")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setEnableAdfHAFile(true);
                }
            } else if (paramName.equalsIgnoreCase("addusesso")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setAdduseSSO(true);
                }
            } else if (paramName.equalsIgnoreCase("noadminserver")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setNoAdminServerDeployment(true);
                }
            } else if (paramName.equalsIgnoreCase("supporteddeployseries")) {
                setSupportedDeployLabelSeries(paramValue);
            } else if (paramName.equalsIgnoreCase("notificationlist")) {
                setNotificationList(paramValue);
            } else if (paramName.equalsIgnoreCase("enablesecureoperation")) {
                if (paramValue.equalsIgnoreCase("true")) {
                    setEnableSecureOperation(true);
                }
            } else if (paramName.equalsIgnoreCase("portpoolno")) {
                // Integer.parseInt throws NumberFormatException for a non-numeric value, and that
                // exception propagates out of processArguments.
                setPortPoolNo(Integer.parseInt(paramValue));
            } else if (paramName.equalsIgnoreCase("fusionwebcenterdbuser")) {
                setFusionwebcenterDBUser(paramValue);
            } else if (paramName.equalsIgnoreCase("fusionwebcenterdbpass")) {
                setFusionwebcenterDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("hcmfusionsoainfradbpass")) {
                setHcmfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("atkfusionsoainfrdbpass")) {
                // The key is matched exactly as spelled here, "atkfusionsoainfrdbpass"; a
                // differently spelled key reaches the unknown-name branch.
                setAtkfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("crmfusionsoainfradbpass")) {
                setCrmfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("finfusionsoainfradbpass")) {
                setFinfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("scmfusionsoainfradbpass")) {
                setScmfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("prcfusionsoainfradbpass")) {
                setPrcfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("prjfusionsoainfradbpass")) {
                setPrjfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("setupfusionsoainfradbpass")) {
                setSetupfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("oicfusionsoainfradbpass")) {
                setOicfusionsoainfraDBPass(paramValue);
            } else if (paramName.equalsIgnoreCase("essbasehost")) {
                setEssBaseHost(paramValue);
            } else if (paramName.equalsIgnoreCase("essbaseport")) {
                setEssBasePort(paramValue);
            } else if (paramName.equalsIgnoreCase("essbaseuser")) {
                setEssBaseUser(paramValue);
            } else if (paramName.equalsIgnoreCase("essbasehostcube")) {
                setEssBaseHostCube(paramValue);
            } else if (paramName.equalsIgnoreCase("essbaseportcube")) {
                setEssBasePortCube(paramValue);
            } else if (paramName.equalsIgnoreCase("essbaseapsportcube")) {
                setEssBaseApsPortCube(paramValue);
            } else if (paramName.equalsIgnoreCase("essbaseusercube")) {
                setEssBaseUserCube(paramValue);
            } else if (paramName.equalsIgnoreCase("crmessbasehost")) {
                setCrmEssBaseHost(paramValue);
            } else if (paramName.equalsIgnoreCase("crmessbaseport")) {
                setCrmEssBasePort(paramValue);
            } else if (paramName.equalsIgnoreCase("crmessbaseuser")) {
                setCrmEssBaseUser(paramValue);
            } else if (paramName.equalsIgnoreCase("bipresentationhost")) {
                setBiPresentationServerHost(paramValue);
            } else if (paramName.equalsIgnoreCase("bipresentationport")) {
                setBiPresentationServerPort(paramValue);
            } else if (paramName.equalsIgnoreCase("bipresentationprotocol")) {
                setBiPresentationServerProtocol(paramValue);
            } else if (paramName.equalsIgnoreCase("bipresentationhost2")) {
                setBiPresentationServerHost2(paramValue);
            } else if (paramName.equalsIgnoreCase("bipresentationport2")) {
                setBiPresentationServerPort2(paramValue);
            } else if (paramName.equalsIgnoreCase("bipresentationprotocol2")) {
                setBiPresentationServerProtocol2(paramValue);
            } else if (paramName.equalsIgnoreCase("finbipresentationhost")) {
                setFinBiPresentationServerHost(paramValue);
            } else if (paramName.equalsIgnoreCase("finbipresentationport")) {
                setFinBiPresentationServerPort(paramValue);
            } else if (paramName.equalsIgnoreCase("finbipresentationprotocol")) {
                setFinBiPresentationServerProtocol(paramValue);
            } else if (paramName.equalsIgnoreCase("spaceswebserviceendpoint")) {
                setSpacesWebServiceEndPoint(paramValue);
            }

            else if (paramName.equalsIgnoreCase("discussionforumurl")) {
                setDiscussionForumConnectionURL(paramValue);
            } else if (paramName.equalsIgnoreCase("atkhelpportalhostedurl")) {
                setAtkHelpPortalHostedURL(paramValue);
            } else if (paramName.equalsIgnoreCase("rtcconnectionurl")) {
                setRtcConnectionUrl(paramValue);
            } else if (paramName.equalsIgnoreCase("rtcconnectiondomain")) {
                setRtcConnectionDomain(paramValue);
            } else if (paramName.equalsIgnoreCase("rtccalldomain")) {
                setRtcCallDomain(paramValue);
            } else if (paramName.equalsIgnoreCase("webcenteromniportletprovider")) {
                setWebcenterOmniPortletProvider(paramValue);
            } else if (paramName.equalsIgnoreCase("crmextappurl")) {
                setCrmExtAppUrl(paramValue);
            } else if (paramName.equalsIgnoreCase("crmextappserverurl")) {
                setCrmExtAppServerUrl(paramValue);
            } else if (paramName.equalsIgnoreCase("crmextappserverhost")) {
                setCrmExtAppServerHost(paramValue);
            } else if (paramName.equalsIgnoreCase("crmextappserverport")) {
                setCrmExtAppServerPort(paramValue);
            } else if (paramName.equalsIgnoreCase("finextappurl")) {
                setFinExtAppUrl(paramValue);
            } else if (paramName.equalsIgnoreCase("finextappserverhost")) {
                setFinExtApppServerHost(paramValue);
            } else if (paramName.equalsIgnoreCase("finextappserverport")) {
                setFinExtAppServerPort(paramValue);
            } else if (paramName.equalsIgnoreCase("odiwebserviceurl")) {
                setOdiWebServiceUrl(paramValue);
            } else if (paramName.equalsIgnoreCase("bianalyticshost")) {
                setBiAnalyticsHost(paramValue);
            } else if (paramName.equalsIgnoreCase("bianalyticsport")) {
                setBiAnalyticsPort(paramValue);
            } else if (paramName.equalsIgnoreCase("mapviewerurl")) {
                setMapViewerUrl(paramValue);
            } else if (paramName.equalsIgnoreCase("geocoderurl")) {
                setGeoCoderUrl(paramValue);
            } else if (paramName.equalsIgnoreCase("hyperiondrmwebserviceurl")) {
                setHyperionDrmWebServiceUrl(paramValue);
            } else {

                // An unknown name only prints a message, plus usage when printUsage is true; the
                // loop then continues with the next key.
                if (checkExtraParameters) {
                    System.out.println("Invalid argument: " + paramName);
                    if (printUsage) {
                        printUsage();
                    }
                }
            }


        }
        // Runs after the loop and reads the per-domain keys directly from arguments. It appends to
        // the lists without clearing them first.
        initWeblogicDomains(arguments);


        // envtype is mandatory, and so is a database source: either dbsid or at least one dburl.
        // For example envtype=others with dburl1=h:1521:s and no dbsid passes this check.
        if (envtype.length() < 1 || (dbsid.length() < 1 && dbURLS.size() < 1)) {
            System.out.println("Missing mandatory parameter envtype or dbsid or dburl");
            if (printUsage) {
                printUsage();
            }
            return false;
        }
        // The central types overwrite whatever envidentifierj2ee and envidentifiersoa were given
        // with their fixed patterns, and skip the domain-list checks below.
        if (envtype.equalsIgnoreCase("centralqa")) {
            setEnvidentifierj2ee(CDRQ_J2EE_IDENTIFIER);
            setEnvidentifiersoa(CDRQ_SOA_IDENTIFIER);
        } else if (envtype.equalsIgnoreCase("centralmaster")) {
            setEnvidentifierj2ee(CDRM_J2EE_IDENTIFIER);
            setEnvidentifiersoa(CDRM_SOA_IDENTIFIER);
        } else if (envtype.equalsIgnoreCase("others")) {
            // For "others", at least one domain source is needed: explicit domain URLs or an
            // environment-name pattern.
            if ((domainURLS.size() < 1) && getEnvidentifierj2ee().length() < 1) {
                System.out.println("Missing parameters (envidentifierj2ee) or weblogicdomain1,2 etc..");
                if (printUsage) {
                    printUsage();
                }
                return false;
            }

            // These defaults make sure index 0 exists. generateContainers reads entry 0 of each of
            // these lists when it is present.
            if (getWlsAdminPasswords().size() < 1) {
                getWlsAdminPasswords().add("weblogic1");
            }
            if (getWlsAdminUsers().size() < 1) {
                getWlsAdminUsers().add("weblogic");
            }
            if (applTops.size() < 1) {
                applTops.add("");
            }

            if (windowsApplTops.size() < 1) {
                windowsApplTops.add("");
            }

            // With explicit domains, OS users and OS passwords must match the domain count one to
            // one. Admin users and admin passwords may be a single shared entry or one per domain;
            // any other count fails.
            if (domainURLS.size() > 0) {
                if (wlsOSUsers.size() != domainURLS.size() ||
                    wlsOSPasswords.size() != domainURLS.size() ||
                    (getWlsAdminPasswords().size() > 1 && getWlsAdminPasswords().size() != domainURLS.size()) ||
                    (getWlsAdminUsers().size() > 1 && getWlsAdminUsers().size() != domainURLS.size())) {
                    // This failure prints the list sizes but not the usage text, even when
                    // printUsage is true.
                    System.out.println("Size mismatch : domainUrls size - " + domainURLS.size() +
                                       " osusers size: " + wlsOSUsers.size() + " ospasswords size: " +
                                       wlsOSPasswords.size() + " wlsAdminUser size:" +
                                       getWlsAdminUsers().size() + " wlsAdminpass size: " +
                                       getWlsAdminPasswords().size());
                    return false;
                }
            }

        } else {
            System.out.println("Invalid envtype:" + envtype);
            if (printUsage) {
                printUsage();
            }
            return false;
        }
        return true;
    }

    /**
     * Counts the keys that start with "weblogicdomainurl", including an unnumbered one, then
     * appends entries to each per-domain list for positions 1 to that count. With
     * weblogicdomainurl1 and weblogicdomainurl2 the count is 2, and every list gains two entries
     * unless a hostname lookup fails.
     */
    private void initWeblogicDomains(Properties arguments) {

        int noOfWebLogicDomains = 0;
        Enumeration argEnum = arguments.keys();
        while (argEnum.hasMoreElements()) {
            String propertyName = (String)argEnum.nextElement();
            if (propertyName.startsWith("weblogicdomainurl")) {
                noOfWebLogicDomains += 1;
            }
        }

        // Numbered keys must run from 1 without gaps: with weblogicdomainurl1 and
        // weblogicdomainurl3, the count is 2, so key 3 is never read, and position 2 falls back to
        // the unnumbered key, which adds null if that key is absent.
        for (int i = 1; i <= noOfWebLogicDomains; i++) {
            // Each per-domain value prefers the numbered key, such as weblogicadminuser2.
            // Otherwise it falls back to the unnumbered key, which may be absent and adds null,
            // except for the admin user and password, which then take their defaults.
            if (arguments.containsKey("weblogicadminuser" + i)) {
                getWlsAdminUsers().add(arguments.getProperty("weblogicadminuser" + i));
            } else {
                getWlsAdminUsers().add(arguments.getProperty("weblogicadminuser", "weblogic"));
            }
            if (arguments.containsKey("weblogicadminpass" + i)) {
                getWlsAdminPasswords().add(arguments.getProperty("weblogicadminpass" + i));
            } else {
                getWlsAdminPasswords().add(arguments.getProperty("weblogicadminpass", "weblogic1"));
            }

            if (arguments.containsKey("wlsosuser" + i)) {
                getWlsOSUsers().add(arguments.getProperty("wlsosuser" + i));
            } else {
                getWlsOSUsers().add(arguments.getProperty("wlsosuser"));
            }

            if (arguments.containsKey("wlsospassword" + i)) {
                getWlsOSPasswords().add(arguments.getProperty("wlsospassword" + i));
            } else {
                getWlsOSPasswords().add(arguments.getProperty("wlsospassword"));
            }

            if (arguments.containsKey("windowsosuser" + i)) {
                windowsOSUsers.add(arguments.getProperty("windowsosuser" + i));
            } else {
                // The Windows user falls back to the unnumbered wlsosuser key rather than a
                // windowsosuser key, and the Windows password below falls back to wlsospassword in
                // the same way.
                windowsOSUsers.add(arguments.getProperty("wlsosuser"));
            }

            if (arguments.containsKey("windowsospassword" + i)) {
                windowsOSPasswords.add(arguments.getProperty("windowsospassword" + i));
            } else {
                windowsOSPasswords.add(arguments.getProperty("wlsospassword"));
            }

            // The SSH port has three levels: the numbered key, then the unnumbered key, then "22",
            // so this list never holds null.
            if (arguments.containsKey("wlsossshport" + i)) {
                getWlsOSSSHPorts().add(arguments.getProperty("wlsossshport" + i));
            } else if (arguments.containsKey("wlsossshport")) {
                getWlsOSSSHPorts().add(arguments.getProperty("wlsossshport"));
            } else {
                getWlsOSSSHPorts().add("22");
            }

            if (arguments.containsKey("weblogicdomainurl" + i)) {
                domainURLS.add(arguments.getProperty("weblogicdomainurl" + i));
            } else {
                domainURLS.add(arguments.getProperty("weblogicdomainurl"));
            }

            // Without wlshost<i>, the hostname is the host part of the domain URL just added at
            // position i - 1. A malformed URL is printed and nothing is added, which leaves this
            // list one entry shorter than domainURLS.
            if (arguments.containsKey("wlshost" + i)) {
                wlsOSHostnames.add(arguments.getProperty("wlshost" + i));
            } else {
                try {
                    URL domainURL = new URL(domainURLS.get(i -1));
                    wlsOSHostnames.add(domainURL.getHost());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            // Appl tops default to "" per domain; processArguments adds a single "" only when no
            // domain filled the list.
            if (arguments.containsKey("targetappltop" + i)) {
                applTops.add(arguments.getProperty("targetappltop" + i));
            } else {
                applTops.add("");
            }

            if (arguments.containsKey("targetwindowsappltop" + i)) {
                windowsApplTops.add(arguments.getProperty("targetwindowsappltop" + i));
            } else {
                windowsApplTops.add("");
            }

        }

    }

    /**
     * Prints a fixed usage text to standard output and changes no state.
     */
    public void printUsage() {

        System.out.println("Usage: oracle.anttasks.deploy.GenerateEnvFromDB envtype=[centralqa|others] dbsid=<sid>");
        System.out.println("                                                [envidentifierj2ee=<FRE_DAD_D6B13_OC4J_DEV_1> required if envtype=others]");
        System.out.println("                                                [envidentifiersoa=<FRE_DAD_D6B13_SOA_DEV_1> required if envtype=others]");
        System.out.println("                                                [weblogicdomainurl1=<url for one domain console, must include protocol http://, can pass any no of urls weblogicdomainurl1,weblogicdomainurl2 etc>]");
        System.out.println("                                                [wlsosuser1=<os user for weblogicdomain1> wlsospassword1=<os password for weblogicdomainurl1> pass these to match no. of weblogicdomainurls]");
        System.out.println("                                                [weblogicadminpass1=<weblogic> if other than default weblogic and pass one corresponding to each domain if passwords are not same. \nYou need to pass same no of password parameters as there are domainurls if passwords are not the same.]");
        System.out.println("                                                [weblogicadminuser1=<weblogic> if other than default weblogic and pass one corresponding to each domain if users are not same.]");
        System.out.println("                                                [dburl1=<host:port:sid or tns connect descriptor format, can pass any no dburl1, dburl2 etc.>]");
        System.out.println("                                                [dbuser=<fusion_other> if other than default fusion]");
        System.out.println("                                                [dbpass=<fusion_other> if other than default fusion]");
        System.out.println("                                                [mdsdbuser=<fusionmds_other> if other than default fusion_mds]");
        System.out.println("                                                [mdsdbpass=<fusionmds_other> if other than default fusion_mds]");
        System.out.println("                                                [oraessdbuser=<oraess_other> if other than default oraess]");
        System.out.println("                                                [fusionedndbpass=<fusionedn_other> if other than default fusion_edn]");
        System.out.println("                                                [fusionwebcenterdbuser=<fusionwebcenter_other> if other than default fusion_webcenter]");
        System.out.println("                                                [fusionwebcenterdbpass=<fusionwebcenter_other> if other than default fusion_webcenter]");
        System.out.println("                                                [addskipdsoptions=<true> if other than default false]");
        System.out.println("                                                [addenableqtpoption=<true> if other than default false]");
        System.out.println("                                                [portpoolno=<6000> if other than default 6025]");
        System.out.println("                                                [essbasehost=essbaseHostname]");
        System.out.println("                                                [essbaseport=essbasePort]");
        System.out.println("                                                [spaceswebserviceendpoint=URL for spacesWebServiceEndPoint]");

    }

    public String getEnvtype() {
        return envtype;
    }

    /**
     * The value is checked only in processArguments, so an unknown type set here is accepted until
     * validation runs.
     */
    public void setEnvtype(String envtype) {
        this.envtype = envtype;
    }

    public String getEnvidentifierj2ee() {
        return envidentifierj2ee;
    }

    public void setEnvidentifierj2ee(String envidentifierj2ee) {
        this.envidentifierj2ee = envidentifierj2ee;
    }

    public String getEnvidentifiersoa() {
        return envidentifiersoa;
    }

    public void setEnvidentifiersoa(String envidentifiersoa) {
        this.envidentifiersoa = envidentifiersoa;
    }

    public String getDbsid() {
        return dbsid;
    }

    /**
     * Takes one sid or a comma-separated list; generateDBContainers splits it on commas and
     * lowercases each part.
     */
    public void setDbsid(String dbsid) {
        this.dbsid = dbsid;
    }

    public String getDbuser() {
        return dbuser;
    }

    public void setDbuser(String dbuser) {
        this.dbuser = dbuser;
    }

    public String getDbpass() {
        return dbpass;
    }

    public void setDbpass(String dbpass) {
        this.dbpass = dbpass;
    }

    public String getMdsDBuser() {
        return mdsDBuser;
    }

    public void setMdsDBuser(String mdsDBuser) {
        this.mdsDBuser = mdsDBuser;
    }

    public String getMdsDBPass() {
        return mdsDBPass;
    }

    public void setMdsDBPass(String mdsDBPass) {
        this.mdsDBPass = mdsDBPass;
    }

    public String getOraessDBUser() {
        return oraessDBUser;
    }

    public void setOraessDBUser(String oraessDBUser) {
        this.oraessDBUser = oraessDBUser;
    }

    public String getOraessDBPass() {
        return oraessDBPass;
    }

    public void setOraessDBPass(String oraessDBPass) {
        this.oraessDBPass = oraessDBPass;
    }


    public boolean isAddSkipDsOptions() {
        return addSkipDsOptions;
    }

    public void setAddSkipDsOptions(boolean addSkipDsOptions) {
        this.addSkipDsOptions = addSkipDsOptions;
    }

    /**
     * Read only when generateContainers rewrites SQL, so a change made after that call does not
     * affect the port numbers on this instance.
     */
    public void setPortPoolNo(int portPoolNo) {
        this.portPoolNo = portPoolNo;
    }

    public int getPortPoolNo() {
        return portPoolNo;
    }

    public void setFusionwebcenterDBUser(String fusionwebcenterDBUser) {
        this.fusionwebcenterDBUser = fusionwebcenterDBUser;
    }

    public String getFusionwebcenterDBUser() {
        return fusionwebcenterDBUser;
    }

    public void setFusionwebcenterDBPass(String fusionwebcenterDBPass) {
        this.fusionwebcenterDBPass = fusionwebcenterDBPass;
    }

    public String getFusionwebcenterDBPass() {
        return fusionwebcenterDBPass;
    }

    public boolean isAddenableQTPOption() {
        return addenableQTPOption;
    }

    public void setAddenableQTPOption(boolean addenableQTPOption) {
        this.addenableQTPOption = addenableQTPOption;
    }

    public void setEssBaseHost(String essBaseHost) {
        this.essBaseHost = essBaseHost;
    }

    public String getEssBaseHost() {
        return essBaseHost;
    }

    public void setEssBasePort(String essBasePort) {
        this.essBasePort = essBasePort;
    }

    public String getEssBasePort() {
        return essBasePort;
    }

    public void setSpacesWebServiceEndPoint(String spacesWebServiceEndPoint) {
        this.spacesWebServiceEndPoint = spacesWebServiceEndPoint;
    }

    public String getSpacesWebServiceEndPoint() {
        return spacesWebServiceEndPoint;
    }

    public void setAdduseCentralLdap(boolean adduseCentralLdap) {
        this.adduseCentralLdap = adduseCentralLdap;
    }

    public boolean isAdduseCentralLdap() {
        return adduseCentralLdap;
    }

    public void setEssBaseHostCube(String essBaseHostCube) {
        this.essBaseHostCube = essBaseHostCube;
    }

    public String getEssBaseHostCube() {
        return essBaseHostCube;
    }

    public void setEssBasePortCube(String essBasePortCube) {
        this.essBasePortCube = essBasePortCube;
    }

    public String getEssBasePortCube() {
        return essBasePortCube;
    }

    public ArrayList<String> getWlsOSUsers() {
        return wlsOSUsers;
    }


    /**
     * Replaces the list object itself. generateContainersFromDomainURL reads it at each domain
     * URL's position, so it needs at least as many entries as domainURLS.
     */
    public void setWlsOSUsers(ArrayList<String> wlsOSUsers) {
        this.wlsOSUsers = wlsOSUsers;
    }

    public void setWlsOSPasswords(ArrayList<String> wlsOSPasswords) {
        this.wlsOSPasswords = wlsOSPasswords;
    }

    public ArrayList<String> getWlsOSPasswords() {
        return wlsOSPasswords;
    }

    /**
     * A single entry is shared by all explicit domains; otherwise there must be one per domain.
     * generateContainers reads only entry 0, and defaults to "weblogic1" when the list is empty.
     */
    public void setWlsAdminPasswords(ArrayList<String> wlsAdminPasswords) {
        this.wlsAdminPasswords = wlsAdminPasswords;
    }

    public ArrayList<String> getWlsAdminPasswords() {
        return wlsAdminPasswords;
    }

    public void setWlsAdminUsers(ArrayList<String> wlsAdminUsers) {
        this.wlsAdminUsers = wlsAdminUsers;
    }

    public ArrayList<String> getWlsAdminUsers() {
        return wlsAdminUsers;
    }

    public void setAdduseSSO(boolean adduseSSO) {
        this.adduseSSO = adduseSSO;
    }

    public boolean isAdduseSSO() {
        return adduseSSO;
    }

    public void setEnableAdfHA(boolean enableAdfHA) {
        this.enableAdfHA = enableAdfHA;
    }

    public boolean isEnableAdfHA() {
        return enableAdfHA;
    }

    public void setNoAdminServerDeployment(boolean noAdminServerDeployment) {
        this.noAdminServerDeployment = noAdminServerDeployment;
    }

    public boolean isNoAdminServerDeployment() {
        return noAdminServerDeployment;
    }

    public void setSupportedDeployLabelSeries(String supportedDeployLabelSeries) {
        this.supportedDeployLabelSeries = supportedDeployLabelSeries;
    }

    public String getSupportedDeployLabelSeries() {
        return supportedDeployLabelSeries;
    }

    public void setNotificationList(String notificationList) {
        this.notificationList = notificationList;
    }

    public String getNotificationList() {
        return notificationList;
    }

    public void setEnableSecureOperation(boolean enableSecureOperation) {
        this.enableSecureOperation = enableSecureOperation;
    }

    public boolean isEnableSecureOperation() {
        return enableSecureOperation;
    }

    public void setEnableAdfHAFile(boolean enableAdfHAFile) {
        this.enableAdfHAFile = enableAdfHAFile;
    }

    public boolean isEnableAdfHAFile() {
        return enableAdfHAFile;
    }


    public void setBiPresentationServerHost(String biPresentationServerHost) {
        this.biPresentationServerHost = biPresentationServerHost;
    }

    public String getBiPresentationServerHost() {
        return biPresentationServerHost;
    }

    public void setBiPresentationServerPort(String biPresentationServerPort) {
        this.biPresentationServerPort = biPresentationServerPort;
    }

    public String getBiPresentationServerPort() {
        return biPresentationServerPort;
    }

    public void setBiPresentationServerProtocol(String biPresentationServerProtocol) {
        this.biPresentationServerProtocol = biPresentationServerProtocol;
    }

    public String getBiPresentationServerProtocol() {
        return biPresentationServerProtocol;
    }


    public void setDiscussionForumConnectionURL(String discussionForumConnectionURL) {
        this.discussionForumConnectionURL = discussionForumConnectionURL;
    }

    public String getDiscussionForumConnectionURL() {
        return discussionForumConnectionURL;
    }

    public void setAtkHelpPortalHostedURL(String atkHelpPortalHostedURL) {
        this.atkHelpPortalHostedURL = atkHelpPortalHostedURL;
    }

    public String getAtkHelpPortalHostedURL() {
        return atkHelpPortalHostedURL;
    }

    public void setEssBaseUser(String essBaseUser) {
        this.essBaseUser = essBaseUser;
    }

    public String getEssBaseUser() {
        return essBaseUser;
    }

    public void setEssBaseUserCube(String essBaseUserCube) {
        this.essBaseUserCube = essBaseUserCube;
    }

    public String getEssBaseUserCube() {
        return essBaseUserCube;
    }

    public void setCrmEssBaseHost(String crmEssBaseHost) {
        this.crmEssBaseHost = crmEssBaseHost;
    }

    public String getCrmEssBaseHost() {
        return crmEssBaseHost;
    }

    public void setCrmEssBasePort(String crmEssBasePort) {
        this.crmEssBasePort = crmEssBasePort;
    }

    public String getCrmEssBasePort() {
        return crmEssBasePort;
    }

    public void setCrmEssBaseUser(String crmEssBaseUser) {
        this.crmEssBaseUser = crmEssBaseUser;
    }

    public String getCrmEssBaseUser() {
        return crmEssBaseUser;
    }

    public void setFinExtAppUrl(String finExtAppUrl) {
        this.finExtAppUrl = finExtAppUrl;
    }

    public String getFinExtAppUrl() {
        return finExtAppUrl;
    }

    public void setFinExtApppServerHost(String finExtApppServerHost) {
        this.finExtApppServerHost = finExtApppServerHost;
    }

    public String getFinExtApppServerHost() {
        return finExtApppServerHost;
    }

    public void setFinExtAppServerPort(String finExtAppServerPort) {
        this.finExtAppServerPort = finExtAppServerPort;
    }

    public String getFinExtAppServerPort() {
        return finExtAppServerPort;
    }

    public void setCrmExtAppUrl(String crmExtAppUrl) {
        this.crmExtAppUrl = crmExtAppUrl;
    }

    public String getCrmExtAppUrl() {
        return crmExtAppUrl;
    }


    public void setCrmExtAppServerHost(String crmExtAppServerHost) {
        this.crmExtAppServerHost = crmExtAppServerHost;
    }

    public String getCrmExtAppServerHost() {
        return crmExtAppServerHost;
    }

    public void setCrmExtAppServerPort(String crmExtAppServerPort) {
        this.crmExtAppServerPort = crmExtAppServerPort;
    }

    public String getCrmExtAppServerPort() {
        return crmExtAppServerPort;
    }

    public void setBiPresentationServerHost2(String biPresentationServerHost2) {
        this.biPresentationServerHost2 = biPresentationServerHost2;
    }

    public String getBiPresentationServerHost2() {
        return biPresentationServerHost2;
    }

    public void setBiPresentationServerPort2(String biPresentationServerPort2) {
        this.biPresentationServerPort2 = biPresentationServerPort2;
    }

    public String getBiPresentationServerPort2() {
        return biPresentationServerPort2;
    }

    public void setBiPresentationServerProtocol2(String biPresentationServerProtocol2) {
        this.biPresentationServerProtocol2 = biPresentationServerProtocol2;
    }

    public String getBiPresentationServerProtocol2() {
        return biPresentationServerProtocol2;
    }

    public void setCrmExtAppServerUrl(String crmExtAppServerUrl) {
        this.crmExtAppServerUrl = crmExtAppServerUrl;
    }

    public String getCrmExtAppServerUrl() {
        return crmExtAppServerUrl;
    }

    public void setEssBaseApsPortCube(String essBaseApsPortCube) {
        this.essBaseApsPortCube = essBaseApsPortCube;
    }

    public String getEssBaseApsPortCube() {
        return essBaseApsPortCube;
    }

    public boolean isAddUpdateServiceConnections() {
        return addUpdateServiceConnections;
    }

    public void setAddUpdateServiceConnections(boolean addUpdateServiceConnections) {
        this.addUpdateServiceConnections = addUpdateServiceConnections;
    }

    public boolean isAddEnableGlobalMenu() {
        return addEnableGlobalMenu;
    }

    public void setAddEnableGlobalMenu(boolean addEnableGlobalMenu) {
        this.addEnableGlobalMenu = addEnableGlobalMenu;
    }

    public void setFinBiPresentationServerHost(String finBiPresentationServerHost) {
        this.finBiPresentationServerHost = finBiPresentationServerHost;
    }

    public String getFinBiPresentationServerHost() {
        return finBiPresentationServerHost;
    }

    public void setFinBiPresentationServerPort(String finBiPresentationServerPort) {
        this.finBiPresentationServerPort = finBiPresentationServerPort;
    }

    public String getFinBiPresentationServerPort() {
        return finBiPresentationServerPort;
    }

    public void setFinBiPresentationServerProtocol(String finBiPresentationServerProtocol) {
        this.finBiPresentationServerProtocol = finBiPresentationServerProtocol;
    }

    public String getFinBiPresentationServerProtocol() {
        return finBiPresentationServerProtocol;
    }

    public void setRtcConnectionUrl(String rtcConnectionUrl) {
        this.rtcConnectionUrl = rtcConnectionUrl;
    }

    public String getRtcConnectionUrl() {
        return rtcConnectionUrl;
    }

    public void setRtcConnectionDomain(String rtcConnectionDomain) {
        this.rtcConnectionDomain = rtcConnectionDomain;
    }

    public String getRtcConnectionDomain() {
        return rtcConnectionDomain;
    }

    public void setFusionapmDBPass(String fusionapmDBPass) {
        this.fusionapmDBPass = fusionapmDBPass;
    }


    public void setFusionmdsessDBPass(String fusionmdsessDBPass) {
        this.fusionmdsessDBPass = fusionmdsessDBPass;
    }


    public void setFusionowsmmdsDBPass(String fusionowsmmdsDBPass) {
        this.fusionowsmmdsDBPass = fusionowsmmdsDBPass;
    }


    public void setFusionorasdpmDBPass(String fusionorasdpmDBPass) {
        this.fusionorasdpmDBPass = fusionorasdpmDBPass;
    }


    public void setFusionportletDBPass(String fusionportletDBPass) {
        this.fusionportletDBPass = fusionportletDBPass;
    }


    public void setHcmfusionsoainfraDBPass(String hcmfusionsoainfraDBPass) {
        this.hcmfusionsoainfraDBPass = hcmfusionsoainfraDBPass;
    }


    public void setAtkfusionsoainfraDBPass(String atkfusionsoainfraDBPass) {
        this.atkfusionsoainfraDBPass = atkfusionsoainfraDBPass;
    }


    public void setCrmfusionsoainfraDBPass(String crmfusionsoainfraDBPass) {
        this.crmfusionsoainfraDBPass = crmfusionsoainfraDBPass;
    }


    public void setFinfusionsoainfraDBPass(String finfusionsoainfraDBPass) {
        this.finfusionsoainfraDBPass = finfusionsoainfraDBPass;
    }


    public void setScmfusionsoainfraDBPass(String scmfusionsoainfraDBPass) {
        this.scmfusionsoainfraDBPass = scmfusionsoainfraDBPass;
    }


    public void setPrcfusionsoainfraDBPass(String prcfusionsoainfraDBPass) {
        this.prcfusionsoainfraDBPass = prcfusionsoainfraDBPass;
    }


    public void setPrjfusionsoainfraDBPass(String prjfusionsoainfraDBPass) {
        this.prjfusionsoainfraDBPass = prjfusionsoainfraDBPass;
    }


    public void setSetupfusionsoainfraDBPass(String setupfusionsoainfraDBPass) {
        this.setupfusionsoainfraDBPass = setupfusionsoainfraDBPass;
    }

    public void setOicfusionsoainfraDBPass(String oicfusionsoainfraDBPass) {
        this.oicfusionsoainfraDBPass = oicfusionsoainfraDBPass;
    }

    public void setWebcenterOmniPortletProvider(String webcenterOmniPortletProvider) {
        this.webcenterOmniPortletProvider = webcenterOmniPortletProvider;
    }

    public String getWebcenterOmniPortletProvider() {
        return webcenterOmniPortletProvider;
    }

    /**
     * For explicit domains, an empty list means "22" for every domain, a single entry is shared,
     * and a longer list is read by domain position.
     */
    public void setWlsOSSSHPorts(ArrayList<String> wlsOSSSHPorts) {
        this.wlsOSSSHPorts = wlsOSSSHPorts;
    }

    public ArrayList<String> getWlsOSSSHPorts() {
        return wlsOSSSHPorts;
    }

    public void setAddEnableToplogyManager(boolean addEnableToplogyManager) {
        this.addEnableToplogyManager = addEnableToplogyManager;
    }

    public boolean isAddEnableToplogyManager() {
        return addEnableToplogyManager;
    }

    public void setAddDisableOnlineDeployments(boolean addDisableOnlineDeployments) {
        this.addDisableOnlineDeployments = addDisableOnlineDeployments;
    }

    public boolean isAddDisableOnlineDeployments() {
        return addDisableOnlineDeployments;
    }

    public void setOdiWebServiceUrl(String odiWebServiceUrl) {
        this.odiWebServiceUrl = odiWebServiceUrl;
    }

    public String getOdiWebServiceUrl() {
        return odiWebServiceUrl;
    }

    public void setMapViewerUrl(String mapViewerUrl) {
        this.mapViewerUrl = mapViewerUrl;
    }

    public String getMapViewerUrl() {
        return mapViewerUrl;
    }

    public void setGeoCoderUrl(String geoCoderUrl) {
        this.geoCoderUrl = geoCoderUrl;
    }

    public String getGeoCoderUrl() {
        return geoCoderUrl;
    }

    public void setBiAnalyticsHost(String biAnalyticsHost) {
        this.biAnalyticsHost = biAnalyticsHost;
    }

    public String getBiAnalyticsHost() {
        return biAnalyticsHost;
    }

    public void setBiAnalyticsPort(String biAnalyticsPort) {
        this.biAnalyticsPort = biAnalyticsPort;
    }

    public String getBiAnalyticsPort() {
        return biAnalyticsPort;
    }

    public void setRtcCallDomain(String rtcCallDomain) {
        this.rtcCallDomain = rtcCallDomain;
    }

    public String getRtcCallDomain() {
        return rtcCallDomain;
    }

    public void setHyperionDrmWebServiceUrl(String hyperionDrmWebServiceUrl) {
        this.hyperionDrmWebServiceUrl = hyperionDrmWebServiceUrl;
    }

    public String getHyperionDrmWebServiceUrl() {
        return hyperionDrmWebServiceUrl;
    }

    public void setRemoveLoginHtml(boolean removeLoginHtml) {
        this.removeLoginHtml = removeLoginHtml;
    }

    public boolean isRemoveLoginHtml() {
        return removeLoginHtml;
    }

    public void setFusionruntimeDbUser(String fusionruntimeDbUser) {
        this.fusionruntimeDbUser = fusionruntimeDbUser;
    }

    public String getFusionruntimeDbUser() {
        return fusionruntimeDbUser;
    }

    /**
     * Password for the fusion_runtime Schema element that addDBXML writes under each DB entry.
     */
    public void setFusionruntimeDbPass(String fusionruntimeDbPass) {
        this.fusionruntimeDbPass = fusionruntimeDbPass;
    }

    public String getFusionruntimeDbPass() {
        return fusionruntimeDbPass;
    }

    /**
     * When true, getDeployOptions writes the enableFlex option as "true"; processArguments sets it
     * from the addenableflex key.
     */
    public void setAddEnableFlex(boolean addEnableFlex) {
        this.addEnableFlex = addEnableFlex;
    }

    public boolean isAddEnableFlex() {
        return addEnableFlex;
    }
}
