/*
 * Applies an ordered list of XML edits and checks to one file or to every file of the nested
 * filesets. Nested elements become Operation objects kept in creation order; processFile parses
 * each file with one shared parser, runs every operation on the same in-memory document and writes
 * the result back over the file or to an .edited copy. Operations use the outer task for logging
 * and for message, which raises a PolicyAuditEvent tagged with the current file and a line
 * location. Any parse, operation or write failure ends in a BuildException.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.AntContextTask;
import oracle.antcore.violationevents.PolicyAuditEvent;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SimpleXMLOperationsTask extends AntContextTask
{
  /**
   * One parser shared by every instance of the task and reused for each file; processFile reads
   * the document back with getDocument right after parse.
   */
  private static oracle.xml.parser.v2.DOMParser parser = new oracle.xml.parser.v2.DOMParser();

  /**
   * When set, execute processes only this path and ignores the filesets.
   */
  private String file = null;

  private List<FileSet> filesets = new ArrayList<FileSet>();

  /**
   * When true, output goes to a sibling file with .edited appended instead of replacing the input.
   */
  private Boolean test = false;

  /**
   * Operations run in this order for every file, and the same objects are reused from file to
   * file, so any state they keep carries over.
   */
  private List<Operation> operations = new ArrayList<Operation>();

  private String currentFile;

  public SimpleXMLOperationsTask ()
  {
    super();
  }

  public void setFile (String file)
  {
    this.file = file;
  }

  public void addFileSet (FileSet fileset)
  {
    filesets.add(fileset);
  }

  public void setTest (boolean test)
  {
    this.test = test;
  }

  /**
   * Ant calls these create methods once per nested element and each registers its operation at
   * once, so the element order in the build file is the execution order.
   */
  public DeleteNodeOperation createDeleteNode ()
  {
    DeleteNodeOperation op = new DeleteNodeOperation();
    operations.add(op);
    return op;
  }
  
  public MoveNodeOperation createMoveNode ()
  {
    MoveNodeOperation op = new MoveNodeOperation();
    operations.add(op);
    return op;
  }
  
  public RemoveWhiteSpace createRemoveWhitespace()
  {
    RemoveWhiteSpace op = new RemoveWhiteSpace ();
    operations.add(op);
    return op;    
  }
  
  public LowerCaseActions createLowerCaseActions()
  {
    LowerCaseActions op = new LowerCaseActions ();
    operations.add(op);
    return op;
  }
  
  public ReplaceTextNode createReplaceTextNode()
  {
    ReplaceTextNode op = new ReplaceTextNode();
    operations.add(op);
    return op;    
  }
  
  public SearchReplaceInTextNode createSearchReplaceInTextNode()
  {
    SearchReplaceInTextNode op = new SearchReplaceInTextNode();
    operations.add(op);
    return op;    
  }
  
  public ReplaceAllNode createReplaceAllNode()
  {
    ReplaceAllNode op = new ReplaceAllNode();
    operations.add(op);
    return op;    
  }
  
  public DisplayTextNode createDisplayTextNode()
  {
    DisplayTextNode op = new DisplayTextNode();
    operations.add(op);
    return op;
  }
  
  public DisplayNode createDisplayNode()
  {
    DisplayNode op = new DisplayNode ();
    operations.add(op);
    return op;
  }
  
  public CheckTextNodeReference createCheckTextNodeReference ()
  {
    CheckTextNodeReference op = new CheckTextNodeReference();
    operations.add(op);
    return op;
  }


  public CheckTextNodeReferenceCaseSensitivity createCheckTextNodeReferenceCaseSensitivity()
  {
    CheckTextNodeReferenceCaseSensitivity op = new CheckTextNodeReferenceCaseSensitivity();
    operations.add(op);
    return op;
  }

  public DisplayBadResources createDisplayBadResources()
  {
    DisplayBadResources op = new DisplayBadResources();
    operations.add(op);
    return op;
  }

  public void execute() throws BuildException 
  {
    // For filesets, each included name is relative to its scanner's base directory, so it is
    // joined to that directory before processing.
    if (file != null)
      processFile(new java.io.File(file));
    else
      for (FileSet fileset : filesets)
        for (String file : fileset.getDirectoryScanner(getProject()).getIncludedFiles())
        {
          File currentFile = new File(fileset.getDirectoryScanner(getProject()).getBasedir(),file);
          processFile(currentFile);
        }
  }

  private void message (String line, String message)
  {
    raise(new PolicyAuditEvent(currentFile,line,message));
  }

  public void processFile(File file) throws BuildException
  {
    debug("process " + file);

    InputStream is = null;

    oracle.xml.parser.v2.XMLDocument doc = null;

    // Keeps the path from the last fusionapps onward: /w/src/fusionapps/crm/a.xml becomes
    // fusionapps/crm/a.xml; without it lastIndexOf gives -1, Math.max turns that into 0 and the
    // whole path is kept.
    currentFile = file.getPath().substring(Math.max(0, file.getPath().lastIndexOf("fusionapps")));

    try
    {
      is = new FileInputStream(file);

      parser.setDebugMode(true);

      parser.parse(is);

      doc = parser.getDocument();

      // Every operation edits the same document, so a later one sees the removals and text changes
      // made by earlier ones.
      for (Operation op : operations)
        op.execute(doc);

      // In test mode a.xml is written as a.xml.edited; otherwise the input file is overwritten,
      // even when no operation changed anything.
      try (FileOutputStream os = new FileOutputStream(test ? file + ".edited" : file.getPath()))
      {
        doc.print(os);
      }

      return;
    }
    catch (oracle.xml.parser.v2.XMLParseException ex)
    {
      // Each failure is printed and control falls through to the bare BuildException; a failure
      // before the output stream is opened leaves no output file.
      ex.printStackTrace();    
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
    catch (oracle.xml.parser.v2.XSLException ex)
    {
      ex.printStackTrace();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      try
      {
        if (is != null)
          is.close();
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }
    // Reached only after a caught failure; execute does not catch it, so the remaining files are
    // not processed.
    throw new BuildException();
  }

  /**
   * Called once per processed file with the parsed document; an XSLException from an XPath
   * selection lands in processFile's catch.
   */
  public interface Operation
  {
    void execute (XMLDocument doc) throws XSLException;
  }

  public class DeleteNodeOperation extends BaseOperation
  {
    /**
     * This class declares its own node field and setNode, so the XPath set by Ant is stored here,
     * not in BaseOperation.node.
     */
    private String node;

    public DeleteNodeOperation()
    {
      super();
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLNode node = (XMLNode)nodes.item(i);

        // The event is raised before removal, while the node is still in place; its message is
        // only the prefix.
        message(getLocation ((XMLNode)nodes.item(i)),getPrefix());

        node.getParentNode().removeChild(node);
      }
    }

    public void setNode(String node)
    {
      this.node = node;
    }
  }

    public class MoveNodeOperation extends BaseOperation
  {
    private String node;

    private String toNode;

    public MoveNodeOperation()
    {
      super();
    }

    public void setNode(String node)
    {
      this.node = node;
    }

    public void setToNode(String toNode)
    {
      this.toNode = toNode;
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);
      
      // The target is resolved once, and all matched nodes are appended to it in document order.
      Node target = doc.selectSingleNode(toNode);
      
      if (target == null)
      {
        log("no node at " + toNode,org.apache.tools.ant.Project.MSG_WARN);
        return;
      }

      for (int i = 0; i < nodes.getLength(); i++)
      {
        Node node = nodes.item(i);

        node.getParentNode().removeChild(node);
        
        // The detached node is deep-copied with importNode and the copy is appended, so the target
        // receives the node together with its subtree.
        target.appendChild(doc.importNode(node, true));
      }
    }
  }
  
  /**
   * Removes nodes whose reference cannot be resolved: for each match, the text found by
   * relativePathToTextNode replaces token in refNode, and if that XPath selects nothing the node
   * is reported and deleted.
   */
  public class CheckTextNodeReference extends BaseOperation
  {
    private String node;
    
    private String relativePathToTextNode;
    
    private String refNode;
    
    private String token;
    
    private String message;
    
    public CheckTextNodeReference ()
    {
      super();
    }
  
    public void setNode(String node)
    {
      this.node = node;
    }
    
    public void setRelativePathToTextNode(String node)
    {
      relativePathToTextNode = node;
    }
    
    public void setRefNode(String node)
    {
      refNode = node;
    }
    
    public void setToken(String token)
    {
      this.token = token;
    }
    
    public void setMessage(String message)
    {
      this.message = message;
    }
      
    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);
      
      for (int i = 0; i < nodes.getLength(); i++)
      {
        try 
          {
            XMLNode node = (XMLNode)nodes.item(i);
            
            XMLText appRoleName = (XMLText)
               node.selectSingleNode(relativePathToTextNode);
            
            if (appRoleName != null)
            {
              // Example: refNode //role[@name='@R'], token @R and text Admin give
              // //role[@name='Admin']; every occurrence of the token is replaced.
              String xpath = refNode.replace(token,appRoleName.getText());
              
              if (doc.selectSingleNode(xpath) == null)
              {
                message(getLocation (node),
                           message.replace(token,appRoleName.getText()));
                node.getParentNode().removeChild(node);       
              }
            }      
          }
        catch (ClassCastException ex)
          {
            // Here node is the XPath string field, because the local XMLNode is out of scope; the
            // offending node is skipped and the loop continues.
            log (node + " returned a non-text node",org.apache.tools.ant.Project.MSG_ERR);
          }  
      }
    }
  }


  /**
   * Reports text values that differ only in letter case from a value already seen, using the
   * inherited node XPath; the document itself is not changed.
   */
  public class CheckTextNodeReferenceCaseSensitivity extends BaseOperation
  {
    /**
     * Filled across every file the task processes, so a case clash between two files is reported
     * as well.
     */
    Map <String, XMLText> map = new HashMap<String, XMLText>();

    public CheckTextNodeReferenceCaseSensitivity ()
    {
      super();
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLText text = (XMLText)nodes.item(i);

        // An exact repeat is skipped; a new value is compared case-insensitively with each stored
        // key, so admin after Admin logs admin already exists:  Admin, and is then stored.
        if (!map.containsKey(text.getText()))
        {
          for (String key : map.keySet())
          {
            if (text.getText().equalsIgnoreCase(key))
            {
              info(text.getText() + " already exists:  " + key);
            }
          }
          
          map.put(text.getText(),text);
        }
      }
    }
  }

  /**
   * Lists permission-set member resources of the given type whose actions include one not declared
   * by a nested action element.
   */
  public class DisplayBadResources extends BaseOperation
  {
    private String type;
    
    private List<Action> actions = new ArrayList<Action>();
    
    public DisplayBadResources ()
    {
      super();
    }

    public void setType(String t)
    {
      type = t;
    }    
    
    public Action createAction()
    {
      Action action = new Action();
      actions.add(action);
      return action;
    }
      
    public void execute(XMLDocument doc) throws XSLException
    {
      try
        {
        // The type value is placed verbatim between the single quotes of the predicate.
        String xpath = 
        "/jazn-data/policy-store/applications/application/permission-sets/permission-set/member-resources/member-resource[type-name-ref/text()='" + type + "']";
        
        NodeList nodelist = doc.selectNodes(xpath);
       
       for (int i = 0; i < nodelist.getLength(); i++)
         {
         // A resource without resource-name text throws here, outside the inner try, so the outer
         // catch prints it and the rest of this document is skipped.
         String resourceName = ((XMLNode)nodelist.item(i)).selectSingleNode("resource-name/text()").getNodeValue();
        
          // Any failure while checking one resource, such as missing actions text, is swallowed by
          // the empty catch and the loop moves on.
          try
          {
          String actionsTextNode = ((XMLNode)nodelist.item(i)).selectSingleNode("actions/text()").getNodeValue();

          // Pieces are not trimmed: 'read, write' yields 'read' and ' write', and the second
          // matches only an action written with that leading space.
          String[] actionsArray = actionsTextNode.split(",");

          for (String a : actionsArray)
            {
            boolean ok = false;

            for (Action allowed : actions)
              {
              if (allowed.equals(a))
              {
              ok = true;
              break;
              }
              }

            // One info line per disallowed action, each showing the full actions text, so two bad
            // actions log the same line twice.
            if (!ok)
            {
              info("illegal use of " + type + ":  " + resourceName + "(" + actionsTextNode + ")");
          }
          }
        }
        catch (Throwable t)
         {
         }
      }
      }
      catch (Exception ex)
        {
          ex.printStackTrace();
        }

    }
  }

  /**
   * Allowed action name for DisplayBadResources; Ant passes the element's text through addText.
   */
  public class Action
  {
    private String message;
    
    public Action()
    {
    }
    
    public void addText (String text)
    {
      message = text;
    }
    
    public String toString()
    {
      return message;
    }
    
    /**
     * Compares the stored text with the argument, so it matches a plain String such as an action
     * piece, never another Action.
     */
    public boolean equals (Object arg)
    {
      if (message.equals(arg))
        return true;
      else
        return false;
    }  
  }
  
  /**
   * Logs the text of every node matched by the node XPath; each match has to be a text node or the
   * cast fails.
   */
  public class DisplayTextNode extends BaseOperation
  {
    private String node;

    public DisplayTextNode()
    {
      super();
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLText text = (XMLText)nodes.item(i);

        log(text.getText());
      }
    }

    public void setNode(String node)
    {
      this.node = node;
    }
  }

  /**
   * For each match, logs its line number and prints the node's XML to standard output; an
   * IOException on one node is printed and the rest are still shown.
   */
  public class DisplayNode extends BaseOperation
  {
    private String node;

    public DisplayNode()
    {
      super();
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLNode text = null;
        try 
          {
          text = (XMLNode)nodes.item(i);

          info("Node found at line " + text.getLineNumber());

          text.print(System.out);

        }
        catch (java.io.IOException ioe)
        {
          ioe.printStackTrace();
        }
      }
    }

    public void setNode(String node)
    {
      this.node = node;
    }
  }

  /**
   * Replaces the whole text of a matched text node when it fully matches the match regex: match
   * foo.* rewrites foobar but leaves xfoo alone.
   */
  public class ReplaceTextNode extends BaseOperation
  {
    private String node;
    
    private String match; 
    
    private String replacement;

    public ReplaceTextNode()
    {
      super();
    }
    
    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLText text = (XMLText)nodes.item(i);
        
        if (text.getText().matches(match))
        {
          message(getLocation ((XMLNode)nodes.item(i)),getPrefix());
          text.setTextContent(replacement);
        }          
      }
    }
    
    public void setNode(String node)
    {
      this.node = node;
    }    
    
    public void setMatch(String match)
    {
      this.match = match;
    }
    
    public void setReplacement(String replacement)
    {
      this.replacement = replacement;
    }
  }
  
  public class SearchReplaceInTextNode extends BaseOperation
  {
    private String node;

    private String match;

    private String replacement;

    public SearchReplaceInTextNode()
    {
      super();
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLText text = (XMLText)nodes.item(i);

        if (text.getText().contains(match))
        {
          // Literal substring replacement, not a regex: with match a and replacement x, a-b-a
          // becomes x-b-x, and the logged text is the new value.
          text.setTextContent(text.getText().replace(match,replacement));
          
          info (getPrefix((XMLNode)nodes.item(i)) + "replacing " + match + " with " + replacement + ":  " + text.getText());
        }
      }
    }

    public void setNode(String node)
    {
      this.node = node;
    }

    public void setMatch(String match)
    {
      this.match = match;
    }

    public void setReplacement(String replacement)
    {
      this.replacement = replacement;
    }
  }

  /**
   * Forces matched text nodes to replacement: text that does not fully match replacement, read as
   * a regex, is reported and overwritten, so with replacement true, TRUE is rewritten and true is
   * left.
   */
  public class ReplaceAllNode extends BaseOperation
  {
    private String node;

    private String replacement;

    public ReplaceAllNode()
    {
      super();
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLText text = (XMLText)nodes.item(i);

        if (!text.getText().matches(replacement))
        {
          message(getLocation ((XMLNode)nodes.item(i)),getPrefix());
          text.setTextContent(replacement);
        }
      }
    }

    public void setNode(String node)
    {
      this.node = node;
    }
    public void setReplacement(String replacement)
    {
      this.replacement = replacement;
    }
  }

  /**
   * Lower-cases each comma-separated piece of matched text nodes and reports only nodes whose text
   * actually changes.
   */
  public class LowerCaseActions extends BaseOperation
  {
    private String node;

    public LowerCaseActions()
    {
      super();
    }

    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLText text = (XMLText)nodes.item(i);

        String actions = text.getText();

        StringBuffer buf = new StringBuffer();

        for (String a : actions.split(","))
          buf.append(a.toLowerCase() + ",");

        // Drops the comma appended after the last piece: Read,WRITE builds read,write, and then
        // read,write; empty text splits to one empty piece, yields an empty string and stays
        // unchanged.
        String newText = buf.toString().substring(0, buf.toString().length()-1);

        if (!text.getText().equals(newText))
        {
          message(getLocation ((XMLNode)nodes.item(i)),getPrefix());
          text.setTextContent(newText);
        }
      }
    }

    public void setNode(String node)
    {
      this.node = node;
    }
  }

  public class RemoveWhiteSpace extends BaseOperation
  {
    private String node;

    public RemoveWhiteSpace()
    {
      super();
    }
    
    public void execute(XMLDocument doc) throws XSLException
    {
      NodeList nodes = doc.selectNodes(node);

      for (int i = 0; i < nodes.getLength(); i++)
      {
        XMLText text = (XMLText)nodes.item(i);
       
        if (text.getText().matches(".*\\s.*"))
        {
          message(getLocation ((XMLNode)nodes.item(i)),getPrefix() + text.getText());
         
          // The report carries the original text; every whitespace run is then deleted, so 'a
          // b\tc' becomes 'abc'.
          text.setNodeValue(this.removeSpaces(text.getText()));          
        }
      }
    }

    private String removeSpaces(String arg)
    {
      String target = arg; String replace = "";

      String patternStr = "\\s+";

      Pattern pattern = Pattern.compile(patternStr);

      Matcher matcher = pattern.matcher(target);

      return matcher.replaceAll(replace);
    }
    
    public void setNode(String node)
    {
      this.node = node;
    }
  }
  
  /**
   * Common base for the nested operations; as inner classes they call the enclosing task's
   * message, log and info, so events carry the task's currentFile.
   */
  public abstract class BaseOperation implements Operation
  {
    protected String prefix = "";
    
    public BaseOperation()
    {
    }
    
    protected String getPrefix ()
    {
      return prefix + ":  ";
    }
    
    public void setPrefix (String arg)
    {
      this.prefix = arg;
    }
    
    protected String getPrefix (XMLNode node)
    {
      return this.prefix + "(line number " + node.getLineNumber() + "):";
    }
    
    
    protected String getLocation (XMLNode node)
    {
      return "line number " + node.getLineNumber();  
    }
    
    /**
     * XPath used by subclasses that declare no node field of their own, such as
     * CheckTextNodeReferenceCaseSensitivity.
     */
    protected String node;
    
    public void setNode (String node)
    {
      this.node = node;        
    }
  }
}
