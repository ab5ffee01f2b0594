/*
 * Builds an HTML report of the Tokens section of a connection plan XML file and mails it. Without
 * a cruiseControlLog, it reads ConnectionPlans.xml from the build metadata directory, makes the
 * Tokens element a standalone document, styles it with ConnectionPlan.xsl from the classpath, and
 * sends it to notificationList through SendNotification. With a log, it reads the build label from
 * the log and, only for labels with one fixed prefix, loads the plan and stylesheet from
 * directories derived from that label and mails a fixed recipient list through a local SMTP host.
 * Both paths need notificationList set and the metadata plan file readable before anything is
 * done.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import oracle.ade.ADEView;
import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;
import oracle.anttasks.deploy.SendNotification;
import oracle.configplan.TopologyManager;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.transform.XSLTransformer;
import org.jdom.xpath.XPath;
import org.xml.sax.InputSource;

public class NewConnectionTokenNotifyTask extends AntContextTask {
    /**
     * Recipients used only by the metadata-file path. The log path mails its own fixed list.
     */
    private String notificationList;

    /**
     * When set, this selects the log-driven path instead of the metadata file.
     */
    private File cruiseControlLog;

    public void setCruiseControlLog(File cruiseControlLog) {
        this.cruiseControlLog = cruiseControlLog;
    }

    public void setNotificationList(String notificationList) {
        this.notificationList = notificationList;
    }


    public void execute() throws BuildException {
           if(notificationList == null) {
               warn("notificationList is null, no one to send the notification, nothing to do.");
               return;
           }

           File connectionsPlanXml = new File(getBuildMetadata(), "ConnectionPlans.xml");

           // An unreadable plan file ends the task silently, without a warning, even when the log
           // path would read a different file.
           if (connectionsPlanXml.canRead()) {

        DOMParser parser = new DOMParser();
        ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();

        try {
            AntClassLoader customLoader =
                (AntClassLoader)getProject().getReference("oracle.custom.tasks.loader");
            // The previous loader is saved first and restored in the finally block, so the
            // thread's loader is reset on both success and failure.
            Thread.currentThread().setContextClassLoader(customLoader);

               if (cruiseControlLog != null) {
                JDomTemplate template = new JDomTemplate(this);
                // Exceptions raised inside the callback are printed and swallowed, so a failed
                // mail on this path does not fail the build.
                template.filter(cruiseControlLog, new JDomTemplate.JDomUser() {
                    public void use(Document doc) {
                        try {
                            sendNewTokenNotification(doc.getRootElement());
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                });
            } else {
                parser.parse(new FileInputStream(connectionsPlanXml));
                XMLDocument document = parser.getDocument();


                // If the document has no Tokens element under the root, no mail is sent.
                XMLElement token =
                       (XMLElement)document.selectSingleNode("/FusionAppsReferences/Tokens");

                    if (token != null) {
                       StringWriter tokenStr = new StringWriter();
                       token.print(tokenStr);


                    // The Tokens element is printed and parsed again so it becomes the document
                    // root that the stylesheet is applied to.
                    parser.reset();
                    parser.parse(new java.io.ByteArrayInputStream(tokenStr.toString().getBytes()));

                    document = parser.getDocument();
                    XSLProcessor xslProcessor = new XSLProcessor();
                    // The stylesheet is loaded through the class loader of TopologyManager, not
                    // through the context loader set above.
                    InputStream planXSL =
                        TopologyManager.class.getClassLoader().getResourceAsStream("oracle/configplan/ConnectionPlan.xsl");

                    XSLStylesheet style = xslProcessor.newXSLStylesheet(planXSL);
                    StringWriter html = new StringWriter();
                    xslProcessor.processXSL(style, document).print(html);

                    SendNotification task = new SendNotification();
                    task.bindToOwner(this);
                    task.setToUser(notificationList);
                    task.setFromUser("Ant Task Notification <noreply@notify.example>");

                    task.setSubject("New Tokens from Label: " + ADEView.getLabel(this));
                    task.setContent("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                    " <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                                    "<html><body>\n" + html.toString() + "\n</body></html>");
                    task.execute();
                }
            }
        } catch (Throwable t) {
            // Any failure in this path, including a mail error, is wrapped so the build stops.
            throw new BuildException(t);
        } finally {
            Thread.currentThread().setContextClassLoader(previousLoader);
           }
        }
    }

    /**
     * Returns without sending for any label lacking the fixed prefix.
     */
    private void sendNewTokenNotification(Element cruisecontrolLog) throws AddressException,
                                                                            MessagingException,
                                                                            JDOMException,
                                                                            IOException, TransformerFactoryConfigurationError, TransformerException {
        String label = getLabel(cruisecontrolLog);

        // notify only for FUSIONAPPS_MAIN_LINUX labels
        if (!label.startsWith("FUSIONAPPS_MAIN_LINUX"))
            return;


        // Get system properties
        Properties props = System.getProperties();
        // Setup mail server
        props.put("mail.smtp.host", "localhost");
        // Get session

        Session session = Session.getDefaultInstance(props, null);


        // Define message
        Message message = new MimeMessage(session);
        message.setFrom(new InternetAddress("New Token Notification <noreply@notify.example>"));

        // This path mails this fixed list and ignores notificationList.
        String[] tos = {
            "recipient1@team.example",
            "recipient2@team.example",
            "recipient3@team.example",
            "recipient4@team.example",
            "recipient5@team.example",
            "recipient6@team.example"
            };

        for(String to : tos) {
            message.addRecipient(Message.RecipientType.TO,
                                 new InternetAddress(to));
        }
        message.setSubject("New Tokens from Label: " + label);

        MimeBodyPart messageBodyPart =
            new MimeBodyPart();

        // The HTML from getContent is the only body part of the multipart message.
        messageBodyPart.setContent(getContent(label), "text/html");

        // Create a multipart message
        Multipart multipart = new MimeMultipart();

        // add message body
        multipart.addBodyPart(messageBodyPart);

        message.setContent(multipart);

        // Send message
        Transport.send(message);
    }

    /**
     * The plan file path is built by removing the prefix from the label, so a label ending in
     * _1234 reads the file under a 1234 directory. The Tokens child is serialized and parsed again
     * so it becomes the root of the returned document.
     */
    private Document getTokens(String label) throws JDOMException, IOException {
        String connectionsXml =
            "/ade_autofs/ade_fusion_linux/FUSIONAPPS_MAIN_LINUX.rdd/" +
            label.replaceAll("FUSIONAPPS_MAIN_LINUX_", "") + "/fusionapps/build_metadata/ConnectionPlans.xml";

        SAXBuilder parser = new SAXBuilder();
        Document doc = parser.build(new File(connectionsXml));
        Element root = doc.getRootElement();
        Element tokens = root.getChild("Tokens");

        StringWriter tokensStrWriter = new StringWriter();
        new XMLOutputter().output(tokens, tokensStrWriter);

        parser = new SAXBuilder();
        return parser.build(new InputSource(new StringReader(tokensStrWriter.toString())));
    }

    /**
     * Opens the custom tasks jar under the directory derived from the label and scans its entries
     * for the stylesheet. The transform is built from the stream of the first entry whose name
     * matches exactly.
     */
    private String getContent(String label) throws JDOMException, IOException, TransformerFactoryConfigurationError, TransformerException {
        String customTasksJar =
            "/ade_autofs/ade_fusion_linux/FUSIONAPPS_MAIN_LINUX.rdd/" +
            label.replaceAll("FUSIONAPPS_MAIN_LINUX_", "") + "/fabuildtools/lib/customtasks.jar";

        ZipFile customJar = new ZipFile(customTasksJar);


        Enumeration<? extends ZipEntry> entries = customJar.entries();

        XSLTransformer jDomTransformer = null;
        while(entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry)entries.nextElement();

            if(zipEntry.getName().equals("oracle/configplan/ConnectionPlan.xsl")) {
                jDomTransformer = new XSLTransformer(customJar.getInputStream(zipEntry));
                break;
            }
        }

        // Applies the stylesheet to the standalone Tokens document and serializes the result as
        // the HTML body.
        Document result = jDomTransformer.transform(this.getTokens(label));
        StringWriter content = new StringWriter();
        new XMLOutputter().output(result.getDocument(), content);
        return content.toString();
    }

    /**
     * The XPath is evaluated relative to the log's root element. It picks the property element
     * under info whose name attribute is label and returns its value attribute.
     */
    private String getLabel(Element cruisecontrolLog) throws JDOMException {
        XPath labelSeries =
            XPath.newInstance("info/property[@name=\"label\"]");
        return (((Element)labelSeries.selectSingleNode(cruisecontrolLog)).getAttribute("value").getValue());
    }
}
