/*
 * Sends one notification about the current Ant target and its modules, but only when the global
 * options hold a notification list. The constructors fix the module list. execute then takes the
 * subject from getSubject and the HTML body from getMailContent and hands both to a
 * SendNotification task bound to the current Ant task. Both builders read the shared
 * Logger.antContext and the module list, and each catches its own errors so that partial text is
 * still returned. A failure while sending is only logged as a warning, and success becomes true
 * only after the send call returns.
 */
package oracle.deploy.operation;

import java.util.ArrayList;

import oracle.anttasks.deploy.SendNotification;
import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.Utils;
import oracle.deploy.modules.GenericModule;

public class NotificationOperation extends Operation implements PostDeployOperation
{
    //~ Constructors -----------------------------------------------------------

    public NotificationOperation(GenericModule j2eeApp)
    {
        super(j2eeApp);
        // Runs after super() has set module and after the field initializer has created the list;
        // the module is added as given, whatever its kind.
        appsList.add(j2eeApp);
    }


    /**
     * The first list element becomes the base module, so an empty list throws
     * IndexOutOfBoundsException here. The list reference given is kept and replaces the one the
     * field initializer created.
     */
    public NotificationOperation(ArrayList<GenericModule> appsList)
    {
        super(appsList.get(0));
        this.appsList = appsList;
    }

    /**
     * Holds the modules named in the subject and listed row by row in the mail body. The
     * initializer runs after super() and before either constructor body.
     */
    private ArrayList<GenericModule> appsList = new ArrayList<GenericModule>();

    //~ Methods ----------------------------------------------------------------

    @Override
    public void execute() throws Throwable
    {
        try {
            // With no notification list nothing is sent and success stays false, without any
            // warning.
            if (GlobalOptions.getInstance().getNotificationList() != null) {
                SendNotification notify = new SendNotification();
                notify.bindToOwner(Logger.antContext.getTask());
                notify.setToUser(GlobalOptions.getInstance().getNotificationList());
                notify.setFromUser("Ant Task Notification <noreply@notify.example>");
                notify.setSubject(getSubject());
                notify.setContent(getMailContent());
                notify.execute();
                setSuccess(true);
            }
        } catch (Throwable t) {
            // Catches Throwable, so no failure from this step reaches the caller of execute.
            Logger.warn("Could not send the notification:" + t.getMessage());
        }
    } // end:execute

    /**
     * Builds the subject from the target name, the envid property (or deployenvfile when envid is
     * unset) and the module count. Example: target deploy, envid dev1 and one module hr of family
     * fin give "deploy operation with env : dev1 for hr application(fin)". An empty list also
     * takes the more-than-one branch, because only a size of exactly one names the module.
     */
    private String getSubject() {
        StringBuilder subject =new StringBuilder();
        try {
            subject.append(Logger.antContext.getTask().getOwningTarget().getName() + " operation with env ");
            subject.append(": ");
            if (Logger.antContext.getProject().getProperty("envid") != null) {
                subject.append(Logger.antContext.getProject().getProperty("envid"));
            } else {
                subject.append(Logger.antContext.getProject().getProperty("deployenvfile"));
            }
            if (appsList.size() == 1) {
                subject.append(" for " + appsList.get(0).getModuleName() + " application" + "(" + appsList.get(0).getProductFamily() + ")");
            } else {
                subject.append(" for more than one application");
            }
        } catch (Throwable t) {
            // A failure, such as a missing task or project in the Ant context, is appended to the
            // text built so far instead of propagating.
            subject.append("Error:" + t);
        }
        return(subject.toString());
    }
    
    /**
     * Builds an XHTML body with two side-by-side tables. The summary table holds the target name
     * plus one row per line of an external command's output, and the applications table holds each
     * module's name with its WLS domain in string form.
     */
    private String getMailContent() {
        StringBuilder content = new StringBuilder();
        try {
            content.append("<?xml version=\"1.0\" encoding=\"utf-8\"?> <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html><head /><body>");
            
            content.append("<div style=\"font-family:Arial;font-size:11px;margin:2px;padding:1px;\"><div style=\"background:#ddd;padding:2px;margin-left:3px;border-top:1px solid #ccc;\"><table style=\"padding:0px;margin:0px;border-collapse: collapse;\"><tr><td><font style=\"font-size:16px;\"><strong>ant Task</strong></font><font style=\"font-size:14px;\"> Operation Report </font></td><td style=\"padding-left:60px;\" valign=\"top\"></td></tr></table></div><div style=\"font-size:11px;background:#eee;padding-left:1px;margin-left:3px;border-bottom:1px solid #ccc;\"><font style=\"color:#f00;font-family:Arial Rounded MT Bold,Arial\">ACME</font><font style=\"color:#555;font-weight:bold;\"> A - Team</font></div><br/>\n");
            content.append("<table style=\"font-size:11px;\"><tr><td align=\"left\" valign=\"top\"><div style=\"background:#fff;\">");
            content.append("<table style=\"font-size:11px;\"><tr><td align=\"left\" valign=\"top\"><div style=\"background:#fff;\"><table style=\"padding:0px;margin:0px;font-size:11px;border:1px solid #bbb;border-collapse: collapse;\"><tr><td style=\"border-bottom:1px solid #bbb;background:#bbb;font-weight:bold;text-align:center;\" colspan=\"2\"><b>Operation Summary</b></td></tr>\n");
            content.append("<tr><td style=\"border-bottom:1px solid #bbb;background:#D4D4E6;font-weight:bold;text-align:right;\"><b>ant Task</b></td><td style=\"border-bottom:1px solid #bbb;background:#F6F6F8;text-align:left;\">" + Logger.antContext.getTask().getOwningTarget().getName() + "</td></tr>");
            try {
                // Each output line is split on colons into a label and a value, so for a:b:c only
                // a and b are shown. A line without a colon makes paramValue[1] throw, and the
                // catch below then adds a fallback row after any rows already added.
                String adePwv = Utils.runCommand("ade pwv");
                String allLines[] = adePwv.split("\n");
                for (String line : allLines) {
                    String[] paramValue = line.split(":");
                    content.append("<tr><td style=\"border-bottom:1px solid #bbb;background:#D4D4E6;font-weight:bold;text-align:right;\"><b>" + paramValue[0] + "</b></td><td style=\"border-bottom:1px solid #bbb;background:#F6F6F8;text-align:left;\">" + paramValue[1] + "</td></tr>\n");
                }
            } catch (Exception ex) {
                //We don't care
                content.append("<tr><td style=\"border-bottom:1px solid #bbb;background:#D4D4E6;font-weight:bold;text-align:right;\" colspan=\"2\"><b>Could not get ade pwv results</b></td></tr>\n");
            }
            // Closes the summary table whether or not the command rows were added, so the
            // applications table still lands in the next cell.
            content.append("   </table></div></td>");            
            content.append("<td align=\"left\" valign=\"top\"><div style=\"background:#fff;\"><table style=\"padding:0px;margin:0px;font-size:11px;border:1px solid #bbb;border-collapse: collapse;\"><tr><td style=\"border-bottom:1px solid #bbb;background:#bbb;font-weight:bold;text-align:center;\" colspan=\"2\"><b>Applications</b></td></tr>\n");
            for (GenericModule j2eeApp : appsList) {
                content.append("<tr><td style=\"border-bottom:1px solid #bbb;background:#D4D4E6;font-weight:bold;text-align:right;\"><b>" + j2eeApp.getModuleName()+ "</b></td><td style=\"border-bottom:1px solid #bbb;background:#F6F6F8;text-align:left;\">" + j2eeApp.getWlsDomain() + "</td></tr>\n");                
            }
            content.append("</table></div></td>\n");
            content.append("</tr></table>");
            content.append("   </body></html>");
        } catch (Throwable t) {
            // The error text follows the partial markup, and that text is what gets sent.
            content.append("\nException while building mail content:" + t.getMessage());
        }
        return (content.toString());
    }
} // end:NotificationOperation
