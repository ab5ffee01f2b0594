/*
 * Reassociates a WebLogic domain's security store with an LDAP server by running a generated WLST
 * script on the domain host. execute opens the domain's shell session and reads the remote home
 * directory. It writes the script from getWLSTScript to assoc.py in the module's temp directory,
 * copies it to that home and runs wlst.sh on it. It then removes the remote copy and the local
 * temp directory and disconnects. The script uses the domain's admin settings and the
 * authenticator fields, which the setters must fill before execute.
 */
package oracle.deploy.operation;

import java.io.File;
import java.io.FileOutputStream;

import oracle.deploy.Logger;
import oracle.deploy.ShellSession;
import oracle.deploy.modules.GenericModule;

public class ReAssociateSecurityStoreOperation extends Operation
{
    //~ Constructors -----------------------------------------------------------

    public ReAssociateSecurityStoreOperation(GenericModule j2eeApp)
    {
        super(j2eeApp);
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public void execute() throws Throwable
    {
        try {

            ShellSession session = module.getWlsDomain().getShellSession();
            String homeString =  session.runCommand("echo $HOME",true);
            // Strips newlines from the echo output so it can be joined into paths, e.g. /home/u
            // plus a newline becomes /home/u.
            homeString = homeString.replaceAll("\n", "");
            FileOutputStream assocPy = new FileOutputStream(getJ2EEModule().getTempDirectory() + File.separatorChar+"assoc.py");
            assocPy.write(getWLSTScript().getBytes());
            assocPy.flush();
            assocPy.close();

            // Clears any assoc.py left in the remote home before the copy.
            session.runCommand("rm -f "+homeString+File.separatorChar+"assoc.py",true);
            session.copyTo(getJ2EEModule().getTempDirectory() + File.separatorChar+"assoc.py", homeString);

            StringBuilder sb = new StringBuilder();
            // Runs wlst.sh from a fixed absolute path with the remote script as its argument, and
            // the command output goes to the log.
            sb.append("/slot/ems3804/appmgr/view_storage/d08b03r_mw_home/Oracle_WC1/common/bin/wlst.sh " + homeString + File.separatorChar + "assoc.py");
            Logger.log(session.runCommand(sb.toString(),true));

            session.runCommand("rm -f "+homeString+File.separatorChar+"assoc.py",true);


            //cleanup temp files
            getJ2EEModule().deleteTempDir();
            session.disconnect();
            // Reached even when the script was only exit(), so success does not prove the store
            // was reassociated. Any earlier failure propagates and skips the cleanup and the
            // disconnect.
            setSuccess(true);
        } catch(Throwable t){
            throw t;
        }
    } // end:execute

    private String getWLSTScript() throws Throwable {
        try {
            if (getAuthenticatorHost() != null && getAuthenticatorPort() != 0) {
                StringBuilder script = new StringBuilder();
                script.append("connect('" + getJ2EEModule().getWlsDomain().getAdminUserName() + "','" + getJ2EEModule().getWlsDomain().getAdminUserPass() +
                              "','" + getJ2EEModule().getWlsDomain().getProtocol() + "://" + getJ2EEModule().getWlsDomain().getWeblogicHostname() +":" + getJ2EEModule().getWlsDomain().getAdminPort() + "')\n");
                script.append("reassociateSecurityStore(domain=\"st2_d8b3\",admin=\"" + getAuthenticatorPrincipal() + "\",password=\"" + getAuthenticatorCred() +
                              "\",ldapurl=\"ldap://" + getAuthenticatorHost() + ":" + getAuthenticatorPort() + "\",servertype=\"OID\",jpsroot=\"cn=FusionAppsPolicies\",join=\"true\")\n");
                return (script.toString());
            } else {
                Logger.log("Null Authenticator Host or Port.");
                return ("exit()");
            }
        } catch (Throwable t) {
            throw t;
        }
    } // end:getWLSTScript

    @Override
    public boolean isSecured() {
        return (true);
    }

    //~ Instance fields --------------------------------------------------------

    private String authenticatorHost;
    /**
     * An unset port stays 0, which getWLSTScript treats as missing.
     */
    private int    authenticatorPort;
    /**
     * This default and the principal default below are written as they are into the script unless
     * the setters replace them.
     */
    private String authenticatorCred = "CHANGE_ME";
    private String authenticatorPrincipal = "cn=wlsproxyuser,cn=users,dc=corp,dc=example";

    //~ Methods ----------------------------------------------------------------

    public String getAuthenticatorHost()
    {
        return authenticatorHost;
    } // end:getAuthenticatorHost

    public void setAuthenticatorHost(String authenticatorHost)
    {
        this.authenticatorHost = authenticatorHost;
    } // end:setAuthenticatorHost

    public int getAuthenticatorPort()
    {
        return authenticatorPort;
    } // end:getAuthenticatorPort

    public void setAuthenticatorPort(int authenticatorPort)
    {
        this.authenticatorPort = authenticatorPort;
    } // end:setAuthenticatorPort

    public String getAuthenticatorCred()
    {
        return (authenticatorCred);
    } // end:getAuthenticatorCred

    public void setAuthenticatorCred(String authenticatorPassword)
    {
        this.authenticatorCred = authenticatorPassword;
    } // end:setAuthenticatorCred

    public String getAuthenticatorPrincipal() {
        return authenticatorPrincipal;
    }

    public void setAuthenticatorPrincipal(String authenticatorPrincipal) {
        this.authenticatorPrincipal = authenticatorPrincipal;
    }
} // end:ReAssociateSecurityStoreOperation
