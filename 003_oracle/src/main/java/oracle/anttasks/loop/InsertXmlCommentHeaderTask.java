package oracle.anttasks.loop;

import java.io.File;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;

import org.apache.tools.ant.BuildException;
import org.jdom.Comment;
import org.jdom.Document;

/**
 * <p>This Ant task inserts an XML comment header into XML files.</p>
 */
public class InsertXmlCommentHeaderTask extends AntContextTask {
  private File file;
  private String header;
  
  public InsertXmlCommentHeaderTask() {
    super();
  }

  public void execute() throws BuildException {
    JDomTemplate template = new JDomTemplate(this);
    template.filter( file, new JDomTemplate.JDomUser() {
      public void use(Document doc) {
        // Index 0 places the comment before the root element; running the task twice adds a second
        // header.
        doc.getDocument().addContent(0, new Comment(header));
      }
    });
  }

  /**
   * <p>Use this setter to specify the XML file to have a comment placed
   * at the top.</p>
   * 
   * @param f the XML file
   */
  public void setFile(File f) {
    this.file = f;
  }

  /**
   * <p>Use this setter to specify the text to include in the XML comment
   * at the top of the file.</p>
   * 
   * @param header the comment text
   */
  public void setHeader(String header) {
    this.header = header;
  }


}
