/*
 * Runs an Ant task that signs in to an SSO portal, gets a session cookie with wget, then submits a
 * service-management form that applies the configured action (BOUNCE by default) to one or more
 * environments. execute checks the parameters, then bounce() takes the environment names either
 * from an XML env file or from the single envName, and deletes the cookie and output files
 * afterwards. The login happens once per task instance, guarded by sessionCookieObtained, and
 * every later request loads and re-saves the same cookie file. Both files are named from the PWD
 * and USER environment variables.
 */
package oracle.anttasks.ems;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.anttasks.deploy.EncryptPassword;
import oracle.anttasks.deploy.GenerateEnvFromDB;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BounceWLS extends Task
{

    /**
     * @return the userName
     */
    public String getSsoUserName() { return ssoUserName; }

    
    public void setSsoUserName(String ssoUserName) {
        this.ssoUserName = ssoUserName;
    }

    /**
     * @return the password
     */
    public String getSsoPassword() { return ssoPassword; }

    
    /**
     * The value is expected in encrypted form and is decrypted by EncryptPassword before it is
     * stored; a null argument keeps the empty default, which validateParams then rejects.
     */
    public void setSsoPassword(String ssoPassword) {
        if(ssoPassword != null) {
            this.ssoPassword = new EncryptPassword().decrypt(ssoPassword);
        }
    }

    /**
     * @return the envName
     */
    public String getEnvName() { return envName; }

    /**
     * @param envName the envName to set
     */
    public void setEnvName(String envName) {
        this.envName = envName;
    }

    /**
     * @return the notificationEmail
     */
    public String getNotificationEmail() {
        // An address of two characters or fewer, such as "" or "ab", is treated as unset, and the
        // SSO user name (which validateParams requires to contain '@') is used instead.
        if(notificationEmail != null && notificationEmail.length() > 2) {
            return notificationEmail;
        }
        return getSsoUserName();
    }

    /**
     * @param notificationEmail the notificationEmail to set
     */
    public void setNotificationEmail(String notificationEmail) {
        this.notificationEmail = notificationEmail;
    }

    /**
     * @return the envFile
     */
    public String getEnvFile() { return envFile; }

    /**
     * @param envFile
     */
    public void setEnvFile(String envFile) {
        this.envFile = envFile;
    }

    /**
     * @return the action
     */
    public String getAction() { return action; }

    /**
     * @param action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Derived from getDirectoryPrefix rather than from the cookieFile field, e.g. PWD=/work and
     * USER=build give "/work/.build.cookies".
     */
    public String getCookieFile() { return getDirectoryPrefix() + ".cookies"; }

    /**
     * @param cookieFile the cookieFile to set
     */
    public void setCookieFile(String cookieFile) {
        this.cookieFile = cookieFile;
    }


    private String ssoUserName = "";
    private String ssoPassword = "";
    private String envName = "";
    private String notificationEmail = "";
    private String envFile = "";
    /**
     * Sent verbatim as the action query parameter of the management form and echoed in progress
     * and error messages.
     */
    private String action = "BOUNCE";
    /**
     * Target of the credential POST made by getSessionCookie through openUrl.
     */
    private String loginOracleComUrl = "https://auth-portal.example/sso/auth";
    /**
     * To find the value, log in with a browser and inspect the response of the login POST:
     * the login form carries it in the hidden input named "site2pstoretoken".
     */
    private String site2pstoreToken = "SITE2PSTORE_TOKEN_PLACEHOLDER";


    private String cookieFile = "";

    /**
     * Per-instance flag so that an env file listing several environments signs in only once; it is
     * set only after the cookie-fetching wget returns without an exception.
     */
    private boolean sessionCookieObtained = false;


    /**
     * Any exception, including the BuildException from validateParams, is wrapped in a new
     * BuildException; a false result from bounce() is also turned into a BuildException, which the
     * catch then wraps once more.
     */
    @Override
    public void execute() throws BuildException
    {
        try {
            validateParams();
            
            if(!bounce()) {
                throw new BuildException("Action " + getAction() + " did not complete.");
            }
        }
        catch(Exception ex) {            
            throw new BuildException(ex);
        }

    }

    /**
     * Rules enforced: the user name must be non-empty and contain '@', the decrypted password must
     * be non-empty, and at least one of env file or env name must be non-empty; the first rule
     * that fails decides the message.
     */
    private void validateParams() throws BuildException {
        if(getSsoUserName() == null || getSsoUserName().length() < 1 || !getSsoUserName().contains("@")) {
            throw new BuildException("SSO username: " + getSsoUserName() + " is not valid.");
        }
        else if(getSsoPassword() == null || getSsoPassword().length() < 1) {
            throw new BuildException("SSO password: " + getSsoPassword() + " is not valid.");
        }
        else if((getEnvFile() == null || getEnvFile().length() < 1) && (getEnvName() == null || getEnvName().length() < 1)) {
            throw new BuildException("Env file: " + getEnvFile() + " and env name: " + getEnvName() + " are not valid.");
        }
    }

    /**
     * Sends a GET, or a form POST carrying the SSO credentials when passLogonDetails is true, and
     * returns the whole response body as one String; any exception is printed and yields null. The
     * POST path needs the http.agent system property, and without it the JVM exits with status 1.
     */
    public String openUrl(String address, boolean passLogonDetails)
    {
            OutputStream out = null;
            URLConnection conn = null;
            InputStream in = null;
            
            try
            {
                    URL url = new URL(address);
                    long numWritten = 0;
                    long startTime = System.currentTimeMillis();
                    conn = url.openConnection();
                    
                    // Browser-like keep-alive headers; the User-Agent is copied from the
                    // http.agent system property.
                    conn.setRequestProperty("Connection", "keep-alive");
                    conn.setRequestProperty ( "Keep-Alive", "300" );
                    conn.setRequestProperty ( "User-Agent", System.getProperty("http.agent"));
                    
                    if(passLogonDetails) {
                        // Each name and value is URL-encoded as UTF-8 and joined with '&' in
                        // application/x-www-form-urlencoded form; site2pstoreToken is sent as one
                        // of the fields.
                        String data = URLEncoder.encode("ssousername", "UTF-8") + "=" + URLEncoder.encode(getSsoUserName(), "UTF-8");
                        data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(getSsoPassword(), "UTF-8");                     
                        data += "&" + URLEncoder.encode("logon_request_uri", "UTF-8") + "=" + URLEncoder.encode("http://mgmt-portal.example", "UTF-8");
                        data += "&" + URLEncoder.encode("v", "UTF-8") + "=" + URLEncoder.encode("v1.4", "UTF-8");                        
                        data += "&" + URLEncoder.encode("site2pstoretoken", "UTF-8") + "=" + URLEncoder.encode(site2pstoreToken, "UTF-8");
                          
                        // Enabling output makes the connection send the body written below as a
                        // POST.
                        conn.setDoOutput(true);
                        
                        if(System.getProperty("http.agent") == null) {
                            System.out.println("You need to pass -Dhttp.agent=\"Mozilla/5.0 (Windows; U; Win98; en-US; rv:1.7.2) Gecko/20040803\"");
                            System.exit(1);
                        }
                        
                        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                        wr.write(data);
                        wr.flush();
                    }
                    // Get the response
                    Map<String, List<String>> headerMap = conn.getHeaderFields();
                    Iterator keys = headerMap.keySet().iterator();

                    while(keys.hasNext()) {
                        String key = (String) keys.next();
                        List<String> fields = headerMap.get(key);
                        Iterator listIterator = fields.iterator();
                        String field = "";
                        while(listIterator.hasNext()) {
                            field = (String) listIterator.next();
                        }
                    }
                    
                    in = conn.getInputStream();
                    // The body is read in 1024-byte chunks, and each chunk is decoded with the
                    // platform default charset and appended to content until read returns -1.
                    byte[] buffer = new byte[1024];
                    int numRead;

                    String content = "";
                    while ((numRead = in.read(buffer))!=-1)
                    {
                            content += new String(buffer, 0, numRead);
                            numWritten += numRead;
                    }
                    long endTime = System.currentTimeMillis();

                    return content;
            }
            catch (Exception exception)
            {
                    exception.printStackTrace();
            }
            finally
            {
                    try
                    {
                            if (in != null)        in.close();
                            if (out != null)        out.close();
                    }
                    catch (IOException ioe)
                    {
                    }
            }
            
            // Reached only after an exception, so null means the request failed.
            return null;
    }

    /**
     * Runs wget as a separate process, printing its standard output and then its standard error
     * until both end.
     */
    private void runWget(String Url, String options) throws IOException {

        // The URL is passed as a single argument so its content cannot add further wget options
        List<String> command = new ArrayList<String>();
        command.add("/usr/bin/wget");
        command.add(Url);
        // Options are trimmed and split on runs of whitespace, e.g. " --a  --b" gives "--a" and
        // "--b", so no option value may contain a space (a PWD with a space would break the cookie
        // path apart).
        command.addAll(Arrays.asList(options.trim().split("\\s+")));

        Process p = Runtime.getRuntime().exec(command.toArray(new String[0]));

        BufferedReader stdInput = new BufferedReader(new 
             InputStreamReader(p.getInputStream()));

        BufferedReader stdError = new BufferedReader(new 
             InputStreamReader(p.getErrorStream()));

        // read the output from the command
        String s = null;
        while ((s = stdInput.readLine()) != null) {
            System.out.println(s);
        }

        // read any errors from the attempted command
        while ((s = stdError.readLine()) != null) {
            System.out.println(s);
        }
    }

    /**
     * An env file path longer than two characters takes priority over envName. The cookie and
     * document files are deleted after either branch, because both bounce overloads catch their
     * own exceptions and return normally.
     */
    public boolean bounce() {
        boolean result;
        if(getEnvFile().length() > 2) {
            result = bounce(new File(getEnvFile()));
        }
        else {
            result = bounce(getEnvName());
        }
        cleanupFiles();
        return result;
    }

    /**
     * Any failure to open or parse the env file is printed and reported as false without touching
     * any environment.
     */
    private boolean bounce(File envFile) {

        DOMParser parser = new DOMParser();
        try
        {
            parser.parse(new FileInputStream(envFile));
        }
        catch (XMLParseException e) {
            e.printStackTrace();
            return false;
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        catch (SAXException e) {
            e.printStackTrace();
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Reached only when the parse succeeded.
        XMLDocument depEnvDoc = parser.getDocument();

        try {
            // Each EFOpsEnvName under a WLSDomain's DomainInfo names one environment, taken from
            // the element's first child text. With no matches the loop does nothing and true is
            // returned.
            String j2eeContainerNameXPath = "/Environment/WLSDomains/WLSDomain/DomainInfo/EFOpsEnvName";
            NodeList nodeList = depEnvDoc.selectNodes(j2eeContainerNameXPath);
            String envName;
            boolean result = true;
            for(int index = 0; index < nodeList.getLength(); index++) {
                envName = nodeList.item(index).getFirstChild().getNodeValue();
                System.out.println("Performing " + getAction() + " on env: " + envName);
                // A failure on one environment does not stop the others; the overall result is
                // false if any of them failed.
                if(!bounce(envName)) {
                    result = false;
                }
            }
            return result;
        } catch(Exception ex) {
            // For example, a matching element with no child makes getFirstChild() return null,
            // which lands here and yields false.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Posts the credentials, reads the redirect link from the login response, and has wget fetch
     * the rewritten link so the portal's cookies, session cookies included, are saved to the
     * cookie file. An exception leaves the flag false, so the next environment tries to sign in
     * again.
     */
    private void getSessionCookie() throws Exception {
        if(!sessionCookieObtained) {
            String content = openUrl(loginOracleComUrl, true);
            
            String successUrl = getSuccessUrl(content);
            // Points the login-success address at the portal's handle_redirect form on port 5000;
            // the first argument is used as a regular expression.
            successUrl = successUrl.replaceAll("http://mgmt-portal.example/osso_login_success", "http://mgmt-portal.example:5000/EMS/Forms/Login/handle_redirect");

            String wgetOptions = "--save-cookies=" + getCookieFile() +
                                 " --keep-session-cookies --no-proxy --quiet --output-document=" + getDocumentOutFile();

            runWget(successUrl, wgetOptions);
            
            sessionCookieObtained = true;
        }
    }

    /**
     * Looks up the numeric environment id with GenerateEnvFromDB, then requests the management
     * form with the action, all_services=1 and the notification address inserted as they are. True
     * means the wget request was issued without an exception; the response is saved to the
     * document file and not inspected.
     */
    private boolean bounce(String environmentName) {
        try{
            getSessionCookie();

            String bounceUrl = "http://mgmt-portal.example/EMS/Forms/ManageSvc/process_form?env_id="
                                + new GenerateEnvFromDB().getEnvId(environmentName)
                                + "&action=" + getAction() +
                               "&all_services=1&service_list=&group_list=&notify_emails=" + getNotificationEmail() +
                               "&ui_plain=&ui_password=&submit_job=true&comments=";

            // Cookies are loaded from and saved back to the same file, so the session set up by
            // getSessionCookie carries across environments.
            String wgetOptions = "--save-cookies=" + getCookieFile() +
                          " --load-cookies=" + getCookieFile() +
                          " --keep-session-cookies --no-proxy --quiet --output-document=" + getDocumentOutFile();

            runWget(bounceUrl, wgetOptions);
            
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Parses the login response as XML and returns the HREF of the first element whose tag name is
     * exactly "A". If there is no such element, item(0) is null and the resulting unchecked
     * exception reaches bounce(String), which reports false.
     */
    private String getSuccessUrl(String content) throws BuildException
    {
        DOMParser parser = new DOMParser();
        try
        {
            parser.parse(new ByteArrayInputStream(content.getBytes()));
            XMLDocument contentXMLDoc = parser.getDocument();
            XMLElement aElement = (XMLElement)(contentXMLDoc.getElementsByTagName("A")).item(0);
            return aElement.getAttribute("HREF");

        } catch (SAXException e) {
            throw new BuildException(e);
        } catch (IOException e) {
            throw new BuildException(e);
        }
    }

    private void removeCookieFile() {
        File cookie = new File(getCookieFile());
        if(cookie.exists()) {
            cookie.delete();
        }
    }

    private void removeDocumentFile() {
        File document = new File(getDocumentOutFile());
        if(document.exists()) {
            document.delete();
        }
    }

    /**
     * Called once from bounce() after all environments have been processed.
     */
    private void cleanupFiles() {
        removeCookieFile();
        removeDocumentFile();
    }

    /**
     * Builds "$PWD/.$USER"; if either variable is unset, Java string concatenation inserts "null",
     * e.g. "null/.null".
     */
    private String getDirectoryPrefix() {
        String user = System.getenv("USER");
        String directory = System.getenv("PWD");
        return directory + "/." + user;
    }

    /**
     * Receives wget's downloaded page, e.g. "/work/.build.document".
     */
    public String getDocumentOutFile() { return getDirectoryPrefix() + ".document"; }
}
