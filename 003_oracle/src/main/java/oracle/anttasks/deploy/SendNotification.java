/*
 * Builds and runs one Ant EmailTask each time execute is called. The four setters only store
 * attribute values, and execute combines them with the project's mail properties into a single
 * HTML message. Because fail-on-error is set, a mail that cannot be sent ends the build.
 */
package oracle.anttasks.deploy;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.email.EmailAddress;
import org.apache.tools.ant.taskdefs.email.EmailTask;
import org.apache.tools.ant.taskdefs.email.Message;

/**
 * Sends an HTML mail through Ant's mail task. The mail host and port come from the project
 * properties mail.host (default localhost) and mail.port (default 25).
 */
public class SendNotification extends Task {

    private String toUser;
    private String fromUser;
    private String subject;
    private String content;

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void execute() throws BuildException {
        EmailTask mail = new EmailTask();
        // bindToOwner gives the inner mail task this task's project, target and location, so its
        // log lines and errors appear as coming from this task.
        mail.bindToOwner(this);
        // Without a project neither property can be read, so both defaults apply.
        String host = getProject() == null ? null : getProject().getProperty("mail.host");
        String port = getProject() == null ? null : getProject().getProperty("mail.port");
        mail.setMailhost(host == null ? "localhost" : host);
        // A mail.port that is not a whole number makes parseInt throw NumberFormatException before
        // any mail is sent.
        mail.setMailport(port == null ? 25 : Integer.parseInt(port));
        mail.setFrom(fromUser);
        mail.setToList(toUser);
        mail.setSubject(subject);
        Message message = new Message(content);
        message.setProject(getProject());
        message.setMimeType("text/html");
        mail.addMessage(message);
        mail.setFailOnError(true);
        mail.execute();
    }
}
