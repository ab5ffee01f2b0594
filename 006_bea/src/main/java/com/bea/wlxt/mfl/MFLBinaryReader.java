/*
 * Parses a binary input stream against an MFL message definition and builds a DOM document whose
 * elements mirror the structs and fields read. Control runs from read through readMsg into
 * readSingleDataInstance, which sends fields to readSingleField and structs to readSingleStruct;
 * each struct child goes through readRepeatingData, which picks a loop strategy by repeat kind.
 * Before a tentative read, a step marks the MarkedInputStream, then unmarks on success or resets
 * when the part proves absent, so optional parts and alternatives can be retried from the same
 * offset. A delimiter found deep in the data travels back up as an MFLDelim until checkMsgDelim
 * drops it at the node that owns it. Field values needed later for delimRef or repeat-field
 * lookups are kept in targetFields, which each read call replaces.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.markedstream.MarkedInputStream;
import com.bea.wlxt.nestedexception.NestedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import org.apache.xerces.dom.DocumentImpl;

/**
 * Class to read binary data based on an MFL message definition.
 */

public class MFLBinaryReader {

  /**
   * Parses the MFL description with the given codepage and then delegates to the MFLRoot overload.
   * Errors from MFLParser.parse are not caught, so they reach the caller as they are.
   */
  public Document read(InputSource mflOutputDescr, 
                       String codepage,
                       InputStream in, 
                       String dtdSystemId, 
                       String defaultNamespace,
                       String schemaLocation,
                       PrintWriter debug) 
               throws ParseException, MFLException {
    targetFields = new HashMap();
    MFLRoot mflRoot = MFLParser.parse(mflOutputDescr, codepage);
    return read(mflRoot, in, dtdSystemId, defaultNamespace, schemaLocation, debug); 
  }

  /**
   * Wraps the input in a MarkedInputStream unless it already is one, because every later step
   * relies on mark, unmark and reset to back off from parts that are not present. A
   * MarkedInputStream passed in is used directly, at whatever position it is already at.
   */
  public Document read(MFLRoot mfl, 
                       InputStream in, 
                       String dtdSystemId, 
                       String defaultNamespace,
                       String schemaLocation, 
                       PrintWriter debug) 
                 throws ParseException, MFLException {
    // A fresh map keeps values stored by an earlier parse on this instance from satisfying
    // delimRef or repeat-field lookups in this one.
    targetFields = new HashMap();
    MarkedInputStream markedStream = null;
    if (in instanceof MarkedInputStream ) {
      markedStream = (MarkedInputStream)in;
    }
    else {
      try {
        // Building the MarkedInputStream can throw IOException, which is reported as a
        // ParseException against the message format.
        markedStream = new MarkedInputStream( in );
      }
      catch( IOException e ) {
        throw new ParseException(mfl.getMessageFormat(), 
              "Unable to read binary data stream", e);
      }
    }
    return readMsg(markedStream, mfl.getMessageFormat(), dtdSystemId, defaultNamespace, schemaLocation, debug);
  }


  /**
   * Creates the result document, with a DOCTYPE naming the message and dtdSystemId when one is
   * given. It reads the whole message as a single instance, insists that no input is left over,
   * and optionally adds schema-location attributes to the root element.
   */
  private Document readMsg(MarkedInputStream in, 
                           MFLMessage msg, 
                           String dtdSystemId,
                           String defaultNamespace,
                           String schemaLocation,
                           PrintWriter debug) 
    throws ParseException {

    Document document = null;
    if (dtdSystemId != null) {
      DocumentImpl docTypeFactory = new DocumentImpl();
      DocumentType docType = docTypeFactory.createDocumentType(msg.getName(), 
                                           null, dtdSystemId);
      document = new DocumentImpl(docType);
    } else {
      document = new DocumentImpl();
    } 

    try {
      // The document is passed as both parent and factory, so the message's struct element becomes
      // the document element. The delimiter this call returns is not used.
      readSingleDataInstance(in, msg, document, document, debug, 0);
      // The message must consume the whole stream. If available() still reports, say, 2 bytes, the
      // parse fails with "2 bytes remain after parsing".
      if (in.available() > 0) {
        throw new ParseException(msg, in.available() + 
              " bytes remain after parsing", in.getPosition(), in.getPrevPosition());
      }
    }
    catch( NoDataException e ) {
      // At top level a NoDataException means a required part was missing, so it becomes a
      // ParseException carrying the current and previous stream positions.
      throw new ParseException( msg, e, in.getPosition(), in.getPrevPosition());
    }

    // When a schema location is requested, the root element receives an xsi prefix declaration and
    // an xsi:noNamespaceSchemaLocation attribute pointing to schemaLocation.
    if (schemaLocation != null) {
      Element root = document.getDocumentElement();

      Attr schemaNamespaceAttr = document.createAttribute("xmlns:xsi");
      schemaNamespaceAttr.setValue("http://www.w3.org/1999/XMLSchema-instance");
      root.setAttributeNode(schemaNamespaceAttr);

      Attr schemaLocAttr = document.createAttributeNS("http://www.w3.org/1999/XMLSchema-instance", "xsi:noNamespaceSchemaLocation");
      schemaLocAttr.setValue(schemaLocation);
      root.setAttributeNode(schemaLocAttr);
    }


    if (null != debug) {
      debug.println("Message " + msg.getName() + " was successfully parsed.");
      debug.flush();
    }
    return document;
  }


  /**
   * Picks how to read a child by its repeat kind and returns the delimiter the child produced, for
   * the parent struct to act on. A count or repeat field takes precedence over a repeat delimiter,
   * which takes precedence over unbounded. A repeating node with none of these reads nothing and
   * returns null.
   */
  private MFLDelim readRepeatingData(MarkedInputStream in, 
                                     RepeatingNode node, 
                                     Node parentNode,
                                     Document document,
                                     PrintWriter debug,
                                     int level) 
    throws NoDataException, ParseException {
    MFLDelim delim = null;


    if (!node.isRepeating()) {
      delim = readRepeatingData_NoRepeat(in, node, parentNode, document, debug, level);
    } else {
      if (node.hasRepeatCount() || node.hasRepeatField() ) {
        delim = readRepeatingData_RepeatCount(in, node, parentNode, document, debug, level);
      } else if (node.hasRepeatDelim() ) {
        delim = readRepeatingData_RepeatDelim(in, node, parentNode, document, debug, level);
      } else if (node.isRepeatUnbounded()) {
        delim = readRepeatingData_RepeatUnbounded(in, node, parentNode, document, debug, level);
      }  
    }

    if (null != debug) {
      indent(debug, level);
      debug.println(node.getDisplayElementName() + " " + node.getName() + " successfully parsed");
    }

    return delim;
  }

  /**
   * Reads exactly repCount instances, where the count is either fixed in the definition or taken
   * from a value an earlier field stored in targetFields. Every instance is required: a missing
   * one is reported as a ParseException rather than a NoDataException, naming the ordinal, for
   * example "Unable to read 3rd instance of X".
   */
  private MFLDelim readRepeatingData_RepeatCount(MarkedInputStream in, 
                                                 RepeatingNode node,
                                                 Node parentNode,
                                                 Document document,
                                                 PrintWriter debug,
                                                 int level) 
    throws NoDataException, ParseException {
    MFLDelim delim = null;
    int repCount = 0;
    if (node.hasRepeatCount()) {
      repCount = node.getRepeatCount();
    } else {
      if (node.hasRepeatField()) {
        // Returns -1 when the repeat field was never read. For example, a stored "3" gives three
        // iterations, while a field that was never stored gives -1 and this error. A stored "0"
        // reads no instances and returns null.
        repCount = getRepeatFieldValue(node);
        if (repCount < 0) {
          throw new ParseException( (MFLChildNode)node,
                                    "Unable to locate repeat field " +
                                    node.getRepeatField() + " in data.",
                                     in.getPosition(), in.getPrevPosition()  );
        }
      }
      if (null != debug) {
        indent(debug, level);
        debug.println(node.getDisplayElementName() + " " + node.getName() + " repeat count=" + repCount);
      }
    }
    for (int i=0; i < repCount; i++) {
      try {
          if (null != debug) {
            indent(debug, level + 1);
            debug.println("Parsing " + getInstanceCount(i) + " instance of " +
                          node.getDisplayElementName() + " " + node.getName() + 
                          " at offset " + in.getPosition());
          }

          // The level is raised by two so that nested debug output sits under the "Parsing" line,
          // which is printed at level + 1.
          delim = readSingleDataInstance(in, (MFLChildNode)node, parentNode, document, debug, level + 2);

          if (null != delim) { // should never occur
            throw new ParseException((MFLChildNode)node,
                                     "Encountered shared delimiter [" + delim.getDelim() + "] on repeat " + i +
                                     " of " + repCount, in.getPosition(), in.getPrevPosition() );
          }
          if (null != debug) {
            indent(debug, level + 1);
            debug.println("Parsed " + getInstanceCount(i) + " instance of " + node.getDisplayElementName() + " " + node.getName());
          }
        } catch (NoDataException e) {
          throw new ParseException((MFLChildNode)node, "Unable to read " + getInstanceCount(i) + " instance of " + node.getName(), e, 
                                   in.getPosition(), in.getPrevPosition());
        }
    }
    return delim;
  }

  /**
   * Reads instances until one throws NoDataException, consumes no bytes, or ends with a delimiter.
   * Each failed attempt is rewound to its own start, while completed instances stay consumed. At
   * least one instance is required unless the node is optional.
   */
  private MFLDelim readRepeatingData_RepeatUnbounded(MarkedInputStream in, 
                                                     RepeatingNode node, 
                                                     Node parentNode,
                                                     Document document,
                                                     PrintWriter debug,
                                                     int level) 
    throws NoDataException, ParseException {
    MFLDelim delim = null;
    if (null != debug) {
      indent(debug, level);
      debug.println(node.getDisplayElementName() + " " + node.getName() + " repeat unbounded");
    }
    boolean done = false;
    int i = 0;
    while (!done) {
      // Each iteration's mark is closed either by unmark after a successful instance or by reset
      // in the catch, so a failed instance leaves the stream exactly where that instance began.
      in.mark();
      // The optional flag is saved before the attempt and restored in finally, so whatever the
      // nested read leaves in it does not carry over to the next iteration or to the check after
      // the loop.
      boolean optional = node.isOptional();
      int pos = in.getPosition();
      try {
        if (null != debug) {
          indent( debug, level + 1);
          debug.println( "Parsing " + getInstanceCount(i) +
                         " instance of " +
                         node.getDisplayElementName() +
                         " " + node.getName() +
                         " at offset " +
                         in.getPosition()  );
        }
        delim = readSingleDataInstance(
                    in, 
                    (MFLChildNode)node, 
                    parentNode, 
                    document,
                    debug,
                    level + 2);
        // A delimiter ends the loop. checkMsgDelim then keeps it only if it is a shared delimiter
        // that is not this node's own, so the parent sees only delimiters meant for an ancestor.
        if (null != delim) {
          done = true;
          if( node instanceof AbstractMFLNode ) {
            AbstractMFLNode n = (AbstractMFLNode)node;
            if (null != debug) {
              showDelimDebug(debug, level,
                             n, delim);
            }
            delim = checkMsgDelim(n, delim, in);
          }
        }

        if (null != debug) {
          indent(debug, level + 1);
          debug.println("Parsed " + getInstanceCount(i) + " instance of " + node.getDisplayElementName() +  " " + node.getName());
        }
        // This guards against looping forever. An instance that succeeds without consuming bytes,
        // for example a struct whose children are all optional and absent, would otherwise repeat
        // at the same offset. It is treated as no data, so the catch below rewinds the stream and
        // ends the loop.
        if (pos == in.getPosition()) {
          throw new NoDataException(
                          (MFLChildNode)node,
                          "No data parsed for unbounded loop");
        }
        in.unmark();
        i++;
      } catch (NoDataException e) {
        // If not the first time looping, then this error is OK.  
        // Reset now and done.

        // If it's the first time looping. Re-throw error if not optional.
        try {
          // The reset goes back only to the mark of the failed iteration. Instances that already
          // completed keep their bytes and their place in the output.
          in.reset();
          if (null != debug) showResetDebug(debug, (MFLChildNode)node, in, level);
        } catch (IOException ioexcp) {
          throw new ParseException((MFLChildNode)node, ioexcp, 
                                    in.getPosition(), 
                                    in.getPrevPosition());
        }
        done = true;
      }
      finally {
        node.setOptional(optional);
      }
    }
    // Zero instances counts as absent. A non-optional group then throws NoDataException, which
    // lets the enclosing struct report it or try another alternative.
    if (i < 1 && !node.isOptional()) 
      throw new NoDataException(
                      (MFLChildNode)node, 
                      "Required unbounded repeating group not found in data");
    return delim;
  }


  /**
   * Repeats instances until the repeat delimiter is found at the current position, checking before
   * the first instance and after each one; delimPresent consumes the delimiter when it matches.
   * For example, data with two instances followed by the repeat delimiter reads both, then
   * consumes the delimiter and stops.
   */
  private MFLDelim readRepeatingData_RepeatDelim( MarkedInputStream in,
                                                  RepeatingNode node,
                                                  Node parentNode,
                                                  Document document,
                                                  PrintWriter debug,
                                                  int level ) 
    throws NoDataException, ParseException {
    MFLDelim delim = null;
    boolean done = false;

    if (null != debug) {
      indent( debug, level );
      debug.println( node.getDisplayElementName() + " " + 
                      node.getName() + 
                      " repeat until delim=[" + node.getRepeatDelim() +
                      "]");
    }

    // If the delimiter comes immediately, no instance is read. The check after the loop then
    // throws NoDataException unless the node is optional.
    if (delimPresent(in, node) ) done = true;
    boolean optional = node.isOptional();
    // With the node forced to be non-optional, an absent instance throws instead of returning null
    // with nothing consumed, which would leave this loop retrying at the same offset. The original
    // flag is restored on both exits.
    node.setOptional( false );
    int i=0;
    while (!done) {
      try {
        if (null != debug) {
          indent( debug, level+1 );
          debug.println( "Parsing " + getInstanceCount(i) +
                         " instance of " +
                         node.getDisplayElementName() + " " + 
                         node.getName() +
                         " at offset " +
                         in.getPosition());
        }
        delim = readSingleDataInstance(in, 
                                       (MFLChildNode)node, 
                                       parentNode, 
                                       document, debug, level+2);
        if (null != delim) {
          if( node instanceof AbstractMFLNode ) {
            AbstractMFLNode n = (AbstractMFLNode)node;
            if (null != debug) showDelimDebug(debug, level, n, delim);
            done = true;
            // Check if this delimiter is a shared delimiter.
            delim = checkMsgDelim(n, delim, in);
          }
        }

        // A delimiter passed up from the instance, or the repeat delimiter read by delimPresent,
        // ends the loop. delimPresent runs only when no delimiter came back, because of the
        // short-circuit.
        if ((null != delim) || 
            delimPresent(in, node) )
            done = true;

        if (null != debug) {
          indent(debug, level + 1);
          debug.println("Parsed " + getInstanceCount(i) + " instance of " + node.getDisplayElementName() + " " + node.getName());
        }
        i++;
      } catch (NoDataException e) {
        // The flag is restored before the failure is escalated to a ParseException. A partly read
        // delimited group is a hard error here, not a reason for the caller to back off.
        node.setOptional( optional );
        throw new ParseException((MFLChildNode)node, e, in.getPosition(), in.getPrevPosition() );
      }
    }
    node.setOptional( optional );
    if (i < 1 && !node.isOptional()) 
      throw new NoDataException((MFLChildNode)node, "Required repeating group not found in data");
    return delim;
  }




  /**
   * Reads one instance under a mark. If a required node is absent, NoDataException is rethrown for
   * the parent. If an optional node is absent, the stream is reset to the mark and null is
   * returned, so the parent carries on with its next child.
   */
  private MFLDelim readRepeatingData_NoRepeat( MarkedInputStream in,
                                               RepeatingNode node,
                                               Node parentNode,
                                               Document document,
                                               PrintWriter debug,
                                               int level ) 
    throws NoDataException, ParseException {

    MFLDelim delim = null;
    try {
      if (null != debug) {
        indent(debug, level);
        debug.println("Parsing " + node.getDisplayElementName() + " " + 
                      node.getName() + " at offset " + in.getPosition());
      }
      in.mark();
      delim = readSingleDataInstance(in, (MFLChildNode)node, parentNode, 
                                     document, debug, level + 1);
      if( null != delim ) {
        if( node instanceof AbstractMFLNode ) {     
          AbstractMFLNode n = (AbstractMFLNode)node;
          if (null != debug) showDelimDebug(debug, level, n, delim);
          // Check if this delimiter is a shared delimiter.
          delim = checkMsgDelim(n, delim, in);
        }
      }

      in.unmark();
    } catch (NoDataException e) {
      if (!node.isOptional())  {
        // The mark is released before rethrowing so that marks stay paired. Whether to rewind
        // further is left to the caller's own mark.
        in.unmark();
        throw e;
      }
      try {
        in.reset();
        if (null != debug) {
          showResetDebug(debug, (MFLChildNode)node, in, level);
        }
      } catch (IOException i) {
        throw new ParseException((MFLChildNode)node, i, in.getPosition(),
                                 in.getPrevPosition());
      }   
    }
    return delim;
  }


  /**
   * Sends field nodes to readSingleField and struct nodes to readSingleStruct. A node that is
   * neither reads nothing and returns null. A struct's delimiter goes through checkMsgDelim once
   * more here, so only a shared delimiter belonging to an ancestor is returned.
   */
  protected MFLDelim readSingleDataInstance( MarkedInputStream in, 
                                       MFLChildNode node,
                                       Node parentNode, 
                                       Document document,
                                       PrintWriter debug,
                                       int level) 
               throws ParseException, NoDataException
  {
    MFLDelim delim = null;
    if( node.isFieldType() )  {
      delim = 
        readSingleField(in, (AbstractMFLField)node, parentNode, 
                        document, debug, level);
    } else if (node.isMessageType()) {
      AbstractMFLMessage n = (AbstractMFLMessage)node;
      delim = readSingleStruct( in, n, parentNode, document, 
                                debug, level );  
      if (null != debug) showDelimDebug(debug, level, n, delim);
      // Check if this delimiter is a shared delimiter.
      delim = checkMsgDelim(n, delim, in);
    }
    return delim;
  }

  private MFLDelim readSingleStruct( MarkedInputStream in, 
                                     AbstractMFLMessage msg,
                                     Node parentNode, 
                                     Document document,
                                     PrintWriter debug,
                                     int level ) 
    throws ParseException, NoDataException
  {
    // Check the tag field first, if the struct has one.  If the tag in the
    // data doesn't match, the struct is treated as not present, or a
    // mismatch error is thrown when it is required.
    if (msg.hasTagField()) {
      try {
        MFLTagField tag = msg.getTagField();
        // The mark is set before the tag is read so that a mismatch or a read failure can rewind
        // to the struct's first byte.
        in.mark();
        String data = tag.readTag(in);
        // For example, if the tag value is "A1" but the data holds "B2", the stream is rewound. An
        // optional struct is then treated as absent, and a required bounded struct fails with a
        // message showing both values.
        if (!tag.getValue().equals(data)) {
          try {
            in.reset();
          } 
          catch (IOException e) {
          }
          if (null != debug) {
            showResetDebug(debug, (MFLChildNode)msg, in, level);
          }

          if (msg.isOptional())
            return null;
          if (!msg.isRepeatUnbounded()) 
            throw new ParseException(
                                     (MFLChildNode)msg, 
                                     "Tag value [" + data +
                                     "] doesn't match required tag [" +
                                     tag.getValue() + "]");

          // Inside an unbounded loop, this null leaves the stream position unchanged, so
          // readRepeatingData_RepeatUnbounded's no-progress check throws NoDataException and ends
          // the loop cleanly.
          return null;  // Unbounded loop, tag doesn't match. Considered not present.
        }
      } catch (BintypeException e) {
        try {
          in.reset();
          if (null != debug) {
            showResetDebug(debug, (MFLChildNode)msg, in, level);
          }
          if (msg.isOptional())
            return null;
        } catch (IOException e1) { }
        throw new NoDataException((MFLChildNode)msg, e);
      }

      // A matching tag stays consumed, and the struct's children are read from the byte after it.
      in.unmark();
    }

    MFLDelim delim = null;
    if (msg.isAlternative()) {
      delim = readAlternativeStruct(in,msg,parentNode,document,debug,level);
    } else {
      delim = readSimpleStruct(in,msg,parentNode,document,debug,level);
    }
    if (null != debug) showDelimDebug(debug, level, msg, delim);
    // Check if this delimiter is a shared delimiter.
    return checkMsgDelim(msg, delim, in);

  }


  /**
   * Tries each child in order from the same offset and keeps the first that consumes bytes. The
   * struct's own delimiter at the start means the struct is absent. After a match, the struct
   * delimiter is required if the struct has one and no delimiter came back from the alternative.
   */
  private MFLDelim readAlternativeStruct(MarkedInputStream in,
                                         AbstractMFLMessage msg,
                                         Node parentNode, 
                                         Document document,
                                         PrintWriter debug,
                                         int level)
    throws ParseException, NoDataException {
    Element msgElement = document.createElement(msg.getName());
    Element childMsgElement = null; 
    MFLDelim delim = null;
    // Check if delimRef is to be used.  If it is, get the 
    // value from the related targetField.  
    if (msg.hasDelimRef() ) {
      // A delimRef takes its text from the value a target field stored earlier. If that field has
      // not been read, the value set is null.
      String s = (String)targetFields.get( msg.getDelimRef() );
      msg.setDelimRefValue(s);
    }
    // Check for the delimiter. If it's present for the 
    // alternative message then deal with it.
    delim = checkForDelim(in, msg) ;
    // A delimiter before any child means none of the alternatives is present. An optional struct
    // returns the filtered delimiter, and a required one throws NoDataException.
    if (null != delim) { 
      if (null != debug) showDelimDebug(debug, level, msg, delim);
      delim = checkMsgDelim(msg, delim, in); // Check if delimiter is shared.
      if (msg.isOptional()) 
        return delim;
      throw new NoDataException(msg, 
                                msg.getElementName() + " " + msg.getName() +
                                " not present, "+
                                " delimiter " + msg.getDelim() +
                                " found before children." +
                                msg);
    }

    boolean success = false;
    Iterator iter = msg.getChildIterator();
    while (!success && iter.hasNext()) { 
      MFLChildNode altChild = (MFLChildNode)iter.next();
      
      // Only RepeatingNode children are candidates, and any other child is skipped without being
      // tried.
      if (! (altChild instanceof RepeatingNode) )
        continue; 

      in.mark(); 
      int pos = in.getPosition();
      try {
        altChild.setAlternateParent(msg); // Set alternate parent for parent struct delimiter.
        if (null != debug) {
          indent(debug, level );
          debug.println("Trying alternative " + altChild.getName() );
        }
        // A child that cannot repeat is not read at all. The position stays the same, so the check
        // below rejects it and the loop moves on to the next alternative.
        if (altChild.canRepeat()) {
          RepeatingNode repeatNode = (RepeatingNode)altChild;
          delim = readRepeatingData(in, repeatNode, msgElement, document, debug, level);
        } 

        // Consuming zero bytes counts as a failure even when the child itself returned normally,
        // for example an optional alternative that was absent. Otherwise that alternative would
        // always win without reading anything.
        if( pos == in.getPosition() ) {
          // Nothing parsed.
          if (msg.hasDelimRef()) msg.setDelimRefValue( null );
          throw new NoDataException( altChild, "Alternative child not present");
        }
        if (null != debug) {
          indent(debug, level );
          debug.println("Parse successful for alternative " + altChild.getName() );
        }
        success = true;
        in.unmark();
      } catch (NestedException e) {
        if (null != debug) { 
          indent(debug, level );
          debug.println("Unable to match alternative " + altChild.getName() + " - trying next alternative." );
        }
        try {
          in.reset();
          if (null != debug) showResetDebug(debug,(MFLChildNode)msg, in, level);
        } catch (IOException ioExcp) {
          if (msg.hasDelimRef()) msg.setDelimRefValue( null );
          throw new ParseException((MFLChildNode)msg, ioExcp, in.getPosition(), in.getPrevPosition());
        }
      } 
      finally {
        // The alternate parent is cleared on every exit, so it is set only while this struct is
        // reading that child.
        altChild.setAlternateParent(null); // Set alternate parent for parent struct delimiter.
      }
    } 
 
    // If every alternative failed, the delimRef value is cleared and NoDataException is raised, so
    // an enclosing optional or repeating context can back off.
    if (!success) {
      if (msg.hasDelimRef()) msg.setDelimRefValue( null );
      throw new NoDataException( msg, "ERROR: No matching alternative found for data.");
    }

    // If there isn't a pass value for delim then set it now if the 
    // struct delimiter matches.
    if (null == delim && msg.hasDelim()) {
      // Here checkForDelim consumes the struct delimiter if it is present. If the struct requires
      // one and it is missing, the whole struct fails.
      delim = checkForDelim(in, msg);
      if (null == delim ) {
        if (msg.hasDelimRef()) msg.setDelimRefValue( null );
        throw new NoDataException(msg, "Structure delimiter " + msg.getDelim() + " not found.");
      }
    }

    // The struct element is added to the DOM only once an alternative has matched and any required
    // delimiter has been found.
    parentNode.appendChild(msgElement);

    // Check if this is a shared delim - i.e. is it the same as 
    // the parent message delimiter.  If it is, return null and if not
    // return the delimiter.
    if (null != delim) {
      if (null != debug) showDelimDebug(debug, level, msg, delim);
      // This follows the same rule as checkMsgDelim. Suppose the struct's shared delimiter is "|".
      // A shared "|" is its own, so null is returned. A shared delimiter of an ancestor, such as
      // ",", is returned to the parent. A delimiter that is not shared always becomes null.
      if (delim.isSharedDelim()) {
        String msgDelim = msg.getDelim();
        if (AbstractMFLMessage.isEscaped(msgDelim)) {
          try {
            msgDelim = AbstractMFLMessage.unescapeLiteral(msgDelim);
          } catch (MFLException e) {
            throw new ParseException(msg, e, in.getPosition(), in.getPrevPosition());
          }
        }
        if (msg.isSharedDelim() && delim.equals(msgDelim)) 
          delim = null;
      } else
        delim = null;
    }
    // Clear the targetfield value that's used for delim refs if the message 
    // has a dleim ref.
    if (msg.hasDelimRef()) msg.setDelimRefValue( null );

    return delim;
  }

  /**
   * Reads the children in order, checking for the struct's delimiter before each one, and stops
   * early when a delimiter appears. One mark covers the whole struct, so an absent optional struct
   * rewinds to its start. The element is appended only if some child consumed bytes, or for the
   * root message.
   */
  private MFLDelim readSimpleStruct( MarkedInputStream in, 
                                     AbstractMFLMessage msg,
                                     Node parentNode,
                                     Document document,
                                     PrintWriter debug,
                                     int level ) 
    throws ParseException, NoDataException {
    MFLDelim delim = null;
    boolean structDelimRead = false;
    // This struct-wide mark is released on every exit, by unmark or by reset, including when a
    // NoDataException is rethrown.
    in.mark();
    Element msgElement = (document.createElement(msg.getName()));
    boolean readSomeChild = false;
    // Check if delimRef is to be used.  If it is, get the 
    // value from the related targetField.  
    if (msg.hasDelimRef() ) {
      String s = (String)targetFields.get( msg.getDelimRef() );
      msg.setDelimRefValue(s);
    }
    MFLChildNode childNode = null;
    try {
      Iterator iter = msg.getChildIterator();

      // Read the children until the struct delimiter is found or
      // there are no more children.
      while (!structDelimRead && iter.hasNext()) {
        childNode = (MFLChildNode)iter.next();
        childNode.setAlternateParent(msg); // Set alternate parent for parent struct delimiter.
        // The struct delimiter is looked for before each child. If it is already here, the
        // remaining children are absent, which is allowed only if findRequiredChild reports none
        // of them as required.
        delim = checkForDelim(in, msg);
        if (null == delim ) {
          if (childNode.canRepeat() ) {
            RepeatingNode repeatNode = (RepeatingNode)childNode;
            int pos = in.getPosition();
            delim = readRepeatingData(in, 
                                      repeatNode, 
                                      msgElement, 
                                      document,
                                      debug,
                                      level);
            // readSomeChild records whether any child actually consumed bytes. An optional child
            // that returned without reading does not count.
            if ((in.getPosition() > pos )) readSomeChild = true;
            if (null != delim) {
              // A delimiter coming out of a repeat loop ends the struct early. A non-optional
              // struct accepts that only when findRequiredChild finds no required child; otherwise
              // the struct fails with the delimiter's clear text in the message.
              if (!msg.isOptional() ) {
                MFLChildNode requiredChild = msg.findRequiredChild(childNode, false);
                if (null != requiredChild) // Read a delim before a required field.
                  throw new NoDataException(msg, "Delimiter [" + delim.getClrTxtDelim() + 
                                            "] found before required " + 
                                            requiredChild.getElementName() + " " + requiredChild.getName() );
              }   
              // Break when there's a delim from a repeat loop. We know
              // that the present element is either unbounded or an alternative. 
              // The only time it can be
              // an alternative is if that alternative is unbounded.
              structDelimRead = true; 
              if (null != debug) showDelimDebug(debug, level, msg, delim);
              delim = checkMsgDelim(msg, delim, in); // Check if delim is shared
             
            }
          }
          childNode.setAlternateParent(null); // Set alternate parent for parent struct delimiter.
          // A delimiter passed up by a child that does not repeat also ends the struct, after
          // being filtered through checkMsgDelim.
          if (null != delim ) {
            structDelimRead = true;
            delim = checkMsgDelim(msg, delim, in); // Check if delim is shared
          }
        } else {
          // The delimiter was found before this child. The loop ends with the break below, and the
          // required-child check applies unless the child is a filler.
          if (null != debug) showDelimDebug(debug, level, msg, delim);
          structDelimRead = true; 
          // If we're skipping a filler field, then there isn't room for a delim.
          boolean isFiller = false;
          if (childNode instanceof AbstractMFLField) {
            isFiller = ((AbstractMFLField)childNode).isFiller();
          } 

          if (!isFiller ) {  // if not filler field, then there should be an element here.
            if (!msg.isOptional() ) {
              MFLChildNode requiredChild = msg.findRequiredChild(childNode, true);
              if (null != requiredChild) // delim before required child
                throw new NoDataException(msg, "Delimiter [" + delim.getClrTxtDelim() +
                                          "] found before required " + 
                                          requiredChild.getElementName() + " " + requiredChild.getName());
            }   
            delim = checkMsgDelim(msg, delim, in); // Check if delim is shared
          }
          break;
        }   
      }
      // If the delimiter wasn't found, then look for it now.
      if (!structDelimRead) {
        // If every child was read without meeting a delimiter, the struct delimiter must follow
        // now when the struct defines one, or the struct is treated as missing.
        delim = checkForDelim(in, msg);
        if (null == delim) {
          if (msg.hasDelim())
            throw new NoDataException(msg,"Structure delimiter [" + msg.getDelim() + "] not found.");
        } else {
          if (null != debug) showDelimDebug(debug, level, msg, delim);
          delim = checkMsgDelim(msg, delim, in); // Check if delim is shared.
        }
      }
    } catch (NoDataException e) {
      // If the struct allows for alternatives then a no data exception is expected. It is
      // caught and re-thrown so that the parent can try to parse another alternative.
      if (msg.isAlternative()) { 
        in.unmark();
        if (msg.hasDelimRef()) msg.setDelimRefValue( null );
        throw e; 
      }
      // A required struct releases its mark and lets the parent decide. An optional one rewinds to
      // the start of the struct and reports itself absent by returning null.
      if (!msg.isOptional()) { 
        in.unmark(); 
        throw e; 
      }
 
      try {
        in.reset();
        if (null != debug) {
          showResetDebug(debug, (MFLChildNode)msg, in, level);
        }
      } catch (IOException i) {
        throw new ParseException((MFLChildNode)msg, i, in.getPosition(), in.getPrevPosition());
      }
      return null;
    } finally {
        // Clear the targetfield value that's used for delim refs if the message 
        // has a dleim ref.
        if (msg.hasDelimRef()) msg.setDelimRefValue( null );
        if (null != childNode) childNode.setAlternateParent(null); 
    }
    // A struct that consumed nothing, while having at least one required child, is absent. An
    // optional one returns null. When a delimiter was read it is only unmarked, so that delimiter
    // stays consumed.
    if( !readSomeChild && !msg.allChildrenOptional() ) {
      if (msg.isOptional() ) {
        try {
          if (!structDelimRead) in.reset();  // don't need to reset if there was a delim.
          else in.unmark();
          if (null != debug) showResetDebug(debug, (MFLChildNode)msg, in, level);
        } catch (IOException i) {
          throw new ParseException((MFLChildNode)msg, i, in.getPosition(), in.getPrevPosition());
        }
        return null;
      }
      in.unmark();
      throw new NoDataException((MFLChildNode)msg, "Struct " + msg.getName() + " not present.");
    }

    in.unmark();
    // A struct whose children were all optional and absent produces no element, except the root
    // message, which is always appended.
    if (readSomeChild || msg.isMFLRoot() )
      parentNode.appendChild(msgElement);
    return delim;
  }



  /**
   * Reads one field under a mark. On success it may store the value in targetFields and passes up
   * any shared delimiter matched by the field's delimiter set. On failure it rewinds, then either
   * returns null for an optional field, falls back to the default value, or raises
   * NoDataException.
   */
  private MFLDelim readSingleField( MarkedInputStream in, 
                   AbstractMFLField field,
                   Node parentNode,
                   Document document,
                   PrintWriter debug,
                   int level )
    throws ParseException, NoDataException
  {
    MFLDelim delim = null;

    String value = null;
    // The mark lets a failed read rewind to the field's first byte before the optional and default
    // handling runs.
    in.mark();
    try {      
      int ofs = in.getPosition();

      // if this field has a delimRef and it's go the name of an associate 
      // targetField that has read, then use this targetField's value as 
      // a delim for this field.
      if (field.hasDelimRef() ) {
        String s = (String)targetFields.get( field.getDelimRef() );
        field.setDelimRefValue(s);
      }

      value = field.read(in);
      // The value is stored under the field's name for later delimRef or repeat-field lookups. A
      // later field with the same name overwrites it.
      if (field.isValueRefTarget() || field.isRepFieldTarget()) {
        targetFields.put( field.getName(), value);
      }
      // Only a shared delimiter found at the end of the field is passed up to the enclosing
      // struct. A delimiter that is not shared belongs to the field alone and is dropped here.
      MFLDelimSet delimSet = field.getDelimSet();
      if( null != delimSet ) {
        delim = delimSet.getMatchingDelim();
        if (null != delim) {
          if (null != debug) showDelimDebug(debug, level, field, delim);
          if (!delim.isSharedDelim() ) 
            delim = null;
        }    
      }
      if (null != debug) {
        indent(debug, level);
        debug.println("Field " +field.getName() + 
              " type " + field.getType() + " offset " + ofs +
              " value=[" + value + "]");
      }
      in.unmark();
    } catch (BintypeException e) {
      // If there is a value ref with a literal then add the value 
      // here.
      if (field.isLiteral() && field.isValueRefTarget())
        targetFields.put(field.getName(), field.getValue());
      try {
        in.reset();
        if (null != debug) {
          showResetDebug(debug, (MFLChildNode)field, in, level);
        }
      } catch (IOException i) {
        throw new ParseException((MFLChildNode)field, i, 
                                  in.getPosition(), 
                                  in.getPrevPosition() );
      }
      // An optional field that is missing yields null and no element. A required field with a
      // default still produces an element, holding the default value, and no bytes are consumed.
      if (field.isOptional()) return null;
      if (!field.hasDefaultValue() ) // field isn't optional
        throw new NoDataException(e); // Already full msg
      value = field.getDefaultValue();
      if (null != debug) {
        indent(debug, level);
        debug.println("Field " + field.getName() + 
                      " type " + field.getType() +
                      " defaulted to value=[" + value + "]");
      }
    } 
    finally {
      // The delimRef value is cleared in finally, so a value looked up for this read never remains
      // set on the field afterwards.
      if (field.hasDelimRef()) 
        field.setDelimRefValue(null);
    }

    // Ordinary fields, and literals marked to be passed through, become elements. Fillers and
    // literals not passed through are consumed without output. For example, a pass literal "HDR"
    // yields an element with text "HDR".
    if( (!field.isLiteral() && !field.isFiller() ) || 
        ( field.isLiteral() && field.isPassLiteral() )) {

      // The escape flag is set through setEscape and is false by default. When it is set,
      // EntityReplacer.insertEntities rewrites the value before it becomes a text node.
      if (escape) {
        value = EntityReplacer.insertEntities( value );
      }
      Element fieldElement = document.createElement(field.getName());
      fieldElement.appendChild( document.createTextNode(value) );
      parentNode.appendChild( fieldElement );
    }
    return delim;
  }

  /**
   * Scans forward one byte at a time, feeding each byte to the node's delimiter set, until a
   * delimiter matches, the set reports itself disabled, or the stream ends. On a match, the
   * scanned bytes stay consumed and the matching delimiter is returned. Otherwise the stream is
   * reset and null is returned.
   */
  protected MFLDelim checkForDelim(MarkedInputStream in, MFLChildNode node)
               throws ParseException {
    MFLDelim delim = null;
    if (node instanceof AbstractMFLNode) {
        try {
          AbstractMFLNode n = (AbstractMFLNode)node;
          MFLDelimSet delimSet = n.calcDelimSet();

          // An empty delimiter set returns at once, before any mark, so the stream is left
          // untouched.
          if( delimSet.isEmpty() ) return null;
          in.mark();
          int c;
          while( !delimSet.isDisabled() 
                  && (c = in.read()) >= 0 ) {
            // Bytes are offered to the set one at a time, so a delimiter several bytes long
            // matches only after its last byte, and the bytes before it remain consumed.
            if( delimSet.matched( new byte[] { (byte)c } ) ) {
              in.unmark();
              return delimSet.getMatchingDelim();
            }
          }
        }
        catch (Exception e) {
          try {
            in.reset();
          }
          catch (IOException ioe ) {
            throw new ParseException(node, 
                                     "Unable to reset input stream", ioe,
                                     in.getPosition(),
                                     in.getPrevPosition());
          }
          throw new ParseException(node, "Error looking for delimiter", e,
                                   in.getPosition(), in.getPrevPosition() );
        }
    }
    // When no delimiter matched, the stream is rewound to the mark, so the bytes that were scanned
    // are read again by the next child.
    try {
      in.reset();
    }
    catch (IOException ioe ) {
      throw new ParseException(node, 
                               "Unable to reset input stream", ioe,
                               in.getPosition(), in.getPrevPosition() );
    }
    return delim;
  }  

  /**
   * Tests whether the repeat delimiter appears at the current position. It reads a String field
   * exactly as long as the delimiter text and compares the result with the delimiter after
   * unescaping. A match stays consumed. No match, or a BintypeException from reading, rewinds the
   * stream and returns false. An MFLException from unescaping becomes a ParseException.
   */
  private boolean delimPresent(MarkedInputStream in, RepeatingNode node) 
    throws ParseException {
    boolean delimPresent = false;

    // Create an MFLField to represent the delim since
    // an MFLField knows how to read itself.
    String repeatDelim = node.getRepeatDelim();


    // The temporary field is marked for internal use only. It reads in the node's own codepage, or
    // the encoding found through findEncoding when the node has no codepage.
    MFLField delim = new MFLField("String");
    delim.setLength( repeatDelim.length() );
    delim.setName( "** internal delimiter **" );
    delim.setValue(repeatDelim);
    delim.setInternalUseOnly( true );

    String codepage = null;
    codepage = node.getCodepage();
    if (null == codepage) {
      codepage = ((MFLChildNode)node).findEncoding();
    }
    delim.setCodepage( codepage );
    in.mark();
    try {
      String newDelim = "";
      String oldDelim = null;
      newDelim = delim.read(in); 
      if (delim.isEscaped() ) {
        oldDelim = MFLField.unescapeLiteral(delim.getValue());  // unescape node delim for compare
      }
      else
        oldDelim = delim.getValue();
      if (oldDelim.equals(newDelim) )  {
        delimPresent = true;
      }
    } catch (BintypeException e) {
    } catch (MFLException e) {
      try {
        in.reset();
      } catch (Exception e1) {
      }
      throw new ParseException(delim, e, in.getPosition(), in.getPrevPosition() );
    }
    // The delimiter's bytes stay consumed only when they matched. On any other outcome, including
    // an unreadable delimiter, the stream goes back to the mark.
    if (delimPresent) 
      in.unmark();
    else {
      try {
        in.reset();
      } catch (IOException i) {
        throw new ParseException(delim, i, 
                                 in.getPosition(), 
                                 in.getPrevPosition() );
      }
    }
    return delimPresent;
  }

  /**
   * Looks up the repeat field's stored text and returns -1 when that field was never read. For
   * example, "05" gives 5, while "-2" or "x" throws a ParseException naming the field.
   */
  private int getRepeatFieldValue(RepeatingNode mflNode)
                             throws ParseException {
    int val = -1;
    String repField = mflNode.getRepeatField();
    String s  = (String)targetFields.get(repField);
    try {
      if (null != s) {
        // The ParseException for a negative value is not a NumberFormatException, so it passes
        // through the catch below unchanged.
        val = Integer.parseInt(s);
        if (val < 0)
          throw new ParseException((MFLChildNode)mflNode,
                                   "repField " + repField + " contains invalid value [" + s + "]");
      }
    } catch (NumberFormatException e) {
        throw new ParseException((MFLChildNode)mflNode,
                                 "repField " + repField + " contains non-numeric value [" + s + "]");
    }
                                  
    return val;
  }

  /**
   * Decides whether a delimiter goes further up. Null stays null, and a delimiter that is not
   * shared becomes null. A shared delimiter equal to this node's own unescaped delimiter, when the
   * node is marked as sharing, also becomes null because the parent already expects it. Any other
   * shared delimiter is returned for an ancestor.
   */
  protected MFLDelim checkMsgDelim(AbstractMFLNode msg, 
                                   MFLDelim delim,
                                   MarkedInputStream in ) throws ParseException
  {
    if (null != delim) {
      if (delim.isSharedDelim()) {
        String msgDelim = msg.getDelim();
        if (AbstractMFLNode.isEscaped(msgDelim)) {
          try {
            msgDelim = AbstractMFLNode.unescapeLiteral(msgDelim);
          } catch (MFLException e) {
            throw new ParseException( msg, e, in.getPosition(), in.getPrevPosition() );
          } 
        }
        if (msg.isSharedDelim() && delim.equals(msgDelim)) {
          delim = null; // No need to return a value. The calling parent already knows!
        } 
      } else
        delim = null; //  Not a shared delim.
    }
    return delim;
  }

  /**
   * Turns a zero-based index into an English ordinal for debug messages. For example, 0 gives
   * "1st", 1 gives "2nd", 10 gives "11th", 21 gives "22nd" and 111 gives "112th".
   */
  protected String getInstanceCount(int n) { 
    // Evaluation runs left to right, so n + 1 is added as numbers before the concatenation with ""
    // makes the result a string.
    String num = n + 1 + ""; 
    // 11, 12 and 13 (and 111, 112, ...) take "th"
    if (num.length() > 1 && num.charAt(num.length() - 2) == '1') {
      return num + "th";
    }
    switch (num.charAt(num.length() - 1)) {
      case '1':
        return num + "st";
      case '2':
        return num + "nd"; 
      case '3':
        return num + "rd"; 
      default:
        return num + "th";
        
    }
  }

  /**
   * Prints two spaces per level. A level of zero or below prints nothing.
   */
  protected void indent(PrintWriter debug, int level) {
    if (null != debug) {
      while (level-- > 0) {
        debug.print("  ");
      }
    }
  }

  /**
   * Logs that the stream was rewound, with wording chosen by whether the node is currently flagged
   * optional, and reports the offset after the reset.
   */
  protected void showResetDebug(PrintWriter debug, 
                                MFLChildNode node, MarkedInputStream in, int level) {
    if (null == debug) return;
    indent( debug, level );
    if (node.isOptional() ) {
      debug.println(node.getDisplayElementName() + " " +
                    node.getName() + " is optional and is not present.  Stream reset to offset " + in.getPosition());
    }
    else
      debug.println(node.getDisplayElementName() + " " +
                    node.getName() + " is missing.  Stream reset to offset " + in.getPosition());
      
  }

  /**
   * Remembers the last node whose delimiter was logged. The same delimiter often passes through
   * several methods for one node, and consecutive reports for that node are printed only once. The
   * value persists across parses on the same instance.
   */
  private AbstractMFLNode lastDebugDelimNode = null;
  protected void showDelimDebug(PrintWriter debug, int level,
                                AbstractMFLNode node, MFLDelim delim) {
    if (null == delim ) return;
    if (lastDebugDelimNode == node) return;
    lastDebugDelimNode = node;
    if (null != debug) {
      indent(debug, level);
      if (delim.isSharedDelim()) {
        debug.println(node.getDisplayElementName() + " " +
                      node.getName() +
                      " Found shared delimiter [" + 
                      delim.getClrTxtDelim() + "]");
      } else  {
        debug.println(node.getDisplayElementName() + " " +
                      node.getName() +
                      " Found delimiter [" + 
                      delim.getClrTxtDelim() + "]");
      }
    }
  }

  /**
   * The setting applies to reads made after the call, and only to text written into field
   * elements.
   */
  public void setEscape(boolean escape) {
    this.escape = escape;
  }


  /**
   * Maps a field name to the last string value stored for it during the current parse. Each read
   * call replaces the map, so one instance holds the values of only one parse at a time.
   */
  protected Map targetFields = null;
  protected boolean escape;
}
