package com.bea.wlxt.mfl;

import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.bintype.Bintype;
import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import org.apache.xerces.parsers.DOMParser;

/**
*  Writes an XML instance out to a BinaryStream using the specifications
*  set forth by an MFL Document. The delimiter reference values collected
*  during a write are reset on every call, so an instance can be re-used
*  for writing different types of XML instances if needed.
*/
public class MFLBinaryWriter
{

  /**
  *  The constructor for this class.  Initializes the DOM parser
  *  to parse an incoming XML file.
  */
  public MFLBinaryWriter() {
     // The parser is reused across write calls and is not synchronized, so one instance must not
     // be used by several threads at once.
     parser = new DOMParser();
     try {
       // External entities are disabled when the parser supports these features. If either call
       // throws, the remaining parser features are left at their defaults.
       parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
       parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
     } catch (SAXException e) {
       // parser does not support these features; keep its defaults
     }
  }

  /**
  *  Generates a binary file based on an input MFL specification and an XML input
  *  stream that must adhere to the DTD specified by the MFL file.
  *
  *  @param xml the input stream containing the XML data
  *  @param mfl the MFL document to define the binary file format
  *  @param out the binary output stream to write the binary data to
  *  @exception org.xml.sax.SAXException
  *  @exception com.bea.wlxt.bintype.BintypeException
  *  @exception com.bea.wlxt.mfl.MFLException
  *  @exception java.io.IOException
  */
     public void write(InputSource xml, MFLRoot mfl, OutputStream out)
                  throws BintypeException, MFLException, IOException, SAXException {
        write(xml, mfl, out, null);
    }


  /**
  *  Generates a binary file based on an input MFL specification and an XML input
  *  stream that must adhere to the DTD specified by the MFL file.
  *
  *  @param xml the input stream containing the XML data
  *  @param mfl the MFL document to define the binary file format
  *  @param out the binary output stream to write the binary data to
  *  @param debug the output stream to dump debug information to
  *  @exception org.xml.sax.SAXException
  *  @exception com.bea.wlxt.bintype.BintypeException
  *  @exception com.bea.wlxt.mfl.MFLException
  *  @exception java.io.IOException
  */
  public void write(InputSource xml, MFLRoot mfl, OutputStream out,
                    PrintWriter debug)
         throws BintypeException, MFLException, IOException, SAXException {
     try {
       parser.parse(xml);
       Document document = parser.getDocument();
       write(document, mfl, out, debug);
     } catch(SAXParseException e) {
       throw new SAXException("XML parse error at line " +
                              e.getLineNumber() +
                              " column " +
                              e.getColumnNumber() +
                              " : " + e.getMessage());
     }
  }

  /**
  *  Generates a binary file based on an input MFL specification and a DOM object
  *  representing an XML object that must adhere to the DTD specified by the MFL file.
  *
  *  @param document the DOM object containing the XML data
  *  @param mfl the MFL document to define the binary file format
  *  @param out the binary output stream to write the binary data to
  *  @exception com.bea.wlxt.bintype.BintypeException
  *  @exception com.bea.wlxt.mfl.MFLException
  */
     public void write(Document document, MFLRoot mfl, OutputStream out)
                  throws BintypeException, MFLException {
        write(document, mfl, out, null);
    }


  /**
  *  Generates a binary file based on an input MFL specification and a DOM
  *  specification that must adhere to the DTD specified by the MFL file.
  *
  *  @param document the DOM object containing the XML data
  *  @param mfl the MFL document to define the binary file format
  *  @param out the binary output stream to write the binary data to
  *  @param debug the output stream to dump debug information to
  *  @exception com.bea.wlxt.bintype.BintypeException
  *  @exception com.bea.wlxt.mfl.MFLException
  */
  public void write(Document document, MFLRoot mfl, OutputStream out,
                    PrintWriter debug)
         throws BintypeException, MFLException {

    writeMsg(document, mfl, out, debug);
  }


  /** Entry point that writes the root element of the XML document as binary data.
   */
  public void writeMsg(Document document, MFLRoot mfl, OutputStream out, PrintWriter debug) throws BintypeException{
        // The map is reset before each message so that reference values from an earlier message
        // cannot be resolved.
        delimValues = new HashMap();
        Element root = document.getDocumentElement();
    BintypeOutputStream bytesOut;
    // An existing BintypeOutputStream is reused rather than wrapped a second time.
    if (out instanceof BintypeOutputStream) {
      bytesOut = (BintypeOutputStream) out;
    } else {
      bytesOut = new BintypeOutputStream(out);
    }
        try {
              writeSingleDataInstance(root, mfl.getMessageFormat(), bytesOut, debug);
          bytesOut.flush();
        } catch (IOException e) {
          // An IOException is wrapped with the root message format. Any exception from the flush
          // is reported under that same node.
          throw new BintypeException(mfl.getMessageFormat(), e);
        }
  }

    /** Write a single instance of the data specified by the input node and
     *  the XML element.
     */
    protected void writeSingleDataInstance(Element xmlElement,
                                           MFLChildNode node,
                                           BintypeOutputStream out,
                                           PrintWriter debug)
               throws BintypeException, IOException {
       if(node.isMessageType()) {
         writeSingleStruct(xmlElement, (AbstractMFLMessage)node, out, debug);
       } else if(node.isFieldType()) {
         writeSingleField(xmlElement, (AbstractMFLField)node, out, debug);
       }
    }

    /** Write out every XML instance of a repeating node, padding with blank
     *  instances up to a fixed repeat count.  A node that does not repeat is
     *  written out as a single instance.
     */
    private void writeRepeatingData(XMLChildElementIterator xmlIterator,
                                    RepeatingNode repeatNode,
                                    BintypeOutputStream out,
                                    PrintWriter debug) throws BintypeException, IOException {
       if(repeatNode.isRepeating()) {
         int xmlRepCount = xmlIterator.getInstanceCount();

         // Only an XML count above a fixed repeat count is rejected; a lower count is padded with
         // blank instances further down. With a repeat count of 3 and 5 XML elements this throws,
         // while 2 elements plus 1 blank instance is accepted.
         if (repeatNode.hasRepeatCount() &&
             repeatNode.getRepeatCount() != xmlRepCount &&
             repeatNode.getRepeatCount() < xmlRepCount) {
                 throw new BintypeException((MFLChildNode)repeatNode,
                                            "There are " + xmlRepCount + " instances of XML node "
                                               + repeatNode.getName() + ", but MFL for " + repeatNode.getName()
                                             + " specifies a fixed repeat of "
                                             + repeatNode.getRepeatCount() + " instances.");
         }

         if (repeatNode.hasRepeatField()) {
         }
         int outputRepeatCount = 0;
         // The iterator already points at the first instance, so current() is read before next().
         // next() is called only while more instances remain, which leaves the iterator on the
         // last consumed element for the caller's own hasNext() and next() calls.
         while(outputRepeatCount < xmlRepCount) {
           Element childXMLElement = xmlIterator.current();
           if(null != debug) {
              debug.println("Writing " + outputRepeatCount + "th child " + childXMLElement.getNodeName());
           }
           writeSingleDataInstance(childXMLElement, (MFLChildNode)repeatNode, out, debug);

           if(++(outputRepeatCount) < xmlRepCount) {
             xmlIterator.next();
           }
         }

         // If there are fewer xml elements than the MFL requires, output the binary
         // data for a blank element to fill in for the rest.
         while (outputRepeatCount < repeatNode.getRepeatCount()) {
            if(null != debug) {
               debug.println
			   	("Padding binary file with blank data as " + outputRepeatCount + "th child.");
			}

               writeBlankSingleDataInstance((MFLChildNode)repeatNode,out,debug);

               outputRepeatCount++;
         }

         // The repeat delimiter is written once after all instances, padded ones included, and not
         // after each instance.
         if (repeatNode.hasRepeatDelim()) {
           writeRepeatDelim(repeatNode, out, debug);
         }

       } else { // no repeating ...
         // The caller has already advanced the iterator onto the matching element, so current() is
         // used here and no element is consumed.
         Element xmlElement = xmlIterator.current();
         writeSingleDataInstance(xmlElement, (MFLChildNode)repeatNode, out, debug);
       }
    }

     private void writeSingleStruct(Element xmlElement,
                                    AbstractMFLMessage mflMsg,
                                    BintypeOutputStream out,
                                    PrintWriter debug)
                  throws BintypeException, IOException {

        // The tag is written before anything else in the struct, including an optional struct that
        // ends up holding only its delimiter.
        if (mflMsg.hasTagField()) {
           mflMsg.getTagField().writeTag(out);
        }

        if(mflMsg.isAlternative()) {

           XMLChildElementIterator xmlIterator =
                 new XMLChildElementIterator(xmlElement);
           // An alternative message chooses its branch from the first XML child element only. A
           // null child means the element has no child elements at all.
           Element xmlChildElement = xmlIterator.next();
           if(mflMsg.hasDelimRef()) {
              // The referenced delimiter value comes from a field written earlier in this same
              // write call. It is cleared again at the end of the method so that a stale value
              // cannot leak into a later message.
              mflMsg.setDelimRefValue((String) delimValues.get(mflMsg.getDelimRef()));
           }
           if(null == xmlChildElement) {
           // If optional, write only the delimiter instead of throwing the exception.
           // This will leave a blank field in the binary output
           if(mflMsg.isOptional()) {
             if (mflMsg.hasDelim()) {
               if (mflMsg.isSharedDelim()) {
                 // A shared delimiter first resets the output stream before this message's
                 // delimiter is written. The same reset precedes every message delimiter in this
                 // class.
                 out.reset();
               }
               writeDelim(mflMsg, out, debug);
             }
             return;

           } else {
             throw new BintypeException(mflMsg,
                                        "Unable to find matching alternative for " + xmlElement.getNodeName());
           }
           }
           if(null != debug) {
              debug.println("Searching " + mflMsg.getName()  +
                            " for child " + xmlChildElement.getNodeName());
           }
           boolean foundMatch = false;
           Iterator iter = mflMsg.getChildIterator();
           MFLChildNode mflChildNode = null;
           // The first MFL child whose name equals the XML element name wins, so duplicate names
           // among the alternatives are never reached.
           while((!foundMatch) && iter.hasNext()) {
             mflChildNode = (MFLChildNode)iter.next();
             if(xmlChildElement.getNodeName().equals(mflChildNode.getName())) {
                foundMatch = true;
                if(null != debug) {
                   debug.println("Found matching alternative " +
                                 mflChildNode.getName());
                }
           }
           }
           if(!foundMatch) {
             if(null != debug) {
                debug.println("Found no matching alternative for " +
                              xmlChildElement.getNodeName());
             }
           // If optional, write only the delimiter instead of throwing the exception.
           // This will leave a blank field in the binary output
           if(mflMsg.isOptional()) {
             if (mflMsg.hasDelim()) {
               if (mflMsg.isSharedDelim()) {
                 out.reset();
               }
               writeDelim(mflMsg, out, debug);
             }
             return;

           } else {
                throw new BintypeException(mflMsg,
                    "Unable to find matching MFL element for XML element "
                                           + xmlChildElement.getNodeName());
             }
           }
           // Only a child that can repeat is written here. A matched child that cannot repeat
           // produces no output.
           if(mflChildNode.canRepeat()) {
             RepeatingNode repeatNode = (RepeatingNode)mflChildNode;
             writeRepeatingData(xmlIterator, repeatNode, out, debug);
           }
           // A non-repeating alternative must consume exactly one XML child; any leftover XML
           // element is an error.
           if((! mflMsg.isRepeating()) && xmlIterator.hasNext()) {
              Element nextElement = xmlIterator.next();
              throw new BintypeException(mflMsg,
                                         "No MFL definition for remaining XML node "
                                         + nextElement.getNodeName());
           }
           if (mflMsg.hasDelim()) {
              if (mflMsg.isSharedDelim()) {
                 out.reset();
              }
              writeDelim(mflMsg, out, debug);
           }

        } else {
           writeSimpleStruct(xmlElement, mflMsg, out, debug);
        }

        if(mflMsg.hasDelimRef()) {
           mflMsg.setDelimRefValue(null);
        }
      }


      private void writeSimpleStruct(Element xmlElement,
                                     AbstractMFLMessage mflMsg,
                                     BintypeOutputStream out,
                                     PrintWriter debug)
            throws BintypeException, IOException {


           // The element name must equal the message name exactly. Namespace prefixes take part in
           // the comparison because the DOM node name is used.
           if (!xmlElement.getNodeName().equals(mflMsg.getName())) {
             throw new BintypeException(mflMsg, "XML Node " +
                                        xmlElement.getNodeName() +
                                        " does not match " +
                                        mflMsg.getName());
           }

           if(null != debug) {
              debug.println("Processing xml and mfl nodes " +
                                  xmlElement.getNodeName());
           }

           if(mflMsg.hasDelimRef()) {
              mflMsg.setDelimRefValue((String) delimValues.get(mflMsg.getDelimRef()));
           }

           XMLChildElementIterator xmlIterator = new XMLChildElementIterator(xmlElement);

          // If there's not even any data, check if this is optional.
          // Otherwise move on.  This is a normal procedure down below.
          if (!xmlIterator.hasNext() && mflMsg.isOptional()) {
            if (mflMsg.hasDelim()) {
              if (mflMsg.isSharedDelim()) {
                out.reset();
              }
              writeDelim(mflMsg, out, debug);
            }
            return;

          }

           Iterator mflIterator = mflMsg.getChildIterator();
           // Iteration continues while either side has elements left. Once the MFL children run
           // out, a surplus XML element ends the loop below without raising an error.
           while (mflIterator.hasNext() || xmlIterator.hasNext()) {


               MFLChildNode mflChildNode = null;
               if(mflIterator.hasNext())
                  mflChildNode =  (MFLChildNode)  mflIterator.next();


               //handle comments specially - don't consume the child
               if (mflChildNode != null && mflChildNode.isComment()  )
                 continue;

               if (mflChildNode != null && mflChildNode.isFieldType()) {

                  AbstractMFLField mflField = (AbstractMFLField)mflChildNode;
                  if (mflField.hasDelimRef()) {
                     mflField.setDelimRefValue((String) delimValues.get(mflField.getDelimRef()));
                  }
                  // Literal and filler fields normally take no XML element. The exception is a
                  // pass-literal field, which consumes the next XML element when its name matches
                  // and writes that element's text in place of the fixed value.
                  if (mflField.isLiteral() || mflField.isFiller()) {
                  if(null != debug) {
                      debug.println("Writing " +
                                    mflField.getType()
                                    + " " + mflField.getName());
                  }
                  String literalValue = null;
                  if (mflField.isPassLiteral()) {
                      /* skip ahead to subelement */
                      Element xmlChildElement = xmlIterator.peek();
                      String mflName = mflChildNode.getName();
                      if (xmlChildElement != null && mflName.equals(xmlChildElement.getNodeName())) {
                          Element childXMLElement = xmlIterator.next();
                          NodeList nodeList = childXMLElement.getChildNodes();
                          literalValue = "";
                          // Only text and CDATA children are concatenated, so nested elements and
                          // comments inside the literal are dropped. For example, "ab<x/>cd" gives
                          // "abcd".
                          for (int i = 0; i < nodeList.getLength(); i++) {
                            org.w3c.dom.Node node = nodeList.item(i);
                            short nodeType = node.getNodeType() ;
                            if ((nodeType == org.w3c.dom.Node.TEXT_NODE) ||
                                (nodeType == org.w3c.dom.Node.CDATA_SECTION_NODE)) {
                                literalValue += node.getNodeValue();
                            }
                          }

                       }
                  }

                  mflField.write(out, literalValue);

                  // A literal that is a value-reference target records what was written: the
                  // passed text when it is non-empty, otherwise the field's own value.
                  if (mflField.isLiteral() && mflField.isValueRefTarget()) {
                      delimValues.put(mflField.getName(),
                                      (literalValue != null && !(literalValue.equals(""))) ?
                                        literalValue : mflField.getValue());
                  }

                  continue;

                  }
               }

               // This consumes the next XML element. It returns null once the XML children are
               // exhausted.
               Element xmlChildElement = xmlIterator.next();
               if (mflChildNode == null && xmlChildElement != null) {
                 break;
               }
               if (mflChildNode != null && xmlChildElement == null) {

                 // no more xml elements. if the mfl is optional, continue;
                 // if not optional, but has a default, write out that,
                 // otherwise we can't let a missing node go silently ...

                   if(mflChildNode.isOptional()) {
                     // continue on cycle until nothing left for either.
                     handleNoDataForMFLNode(mflMsg, mflChildNode, out, debug);
                       continue;
                   } else if (((AbstractMFLNode) mflChildNode).hasDefaultValue() &&
                              (! mflChildNode.isOptional())) {
                        // got a node with no xml data,
                        // but it is _required_ and has a default value
                        // RepeatingNode has "hasDefaultValue".
                          RepeatingNode repeatNode = (RepeatingNode) mflChildNode;
                          // A required node with a default value is written as blank data, which
                          // for a field means its default value.
                          writeBlankRepeatingData(repeatNode, out, debug);
                          continue;
                      } else {
                          // either required with no default, or else not any valid alternative
                        handleNoDataForMFLNode(mflMsg, mflChildNode, out, debug);
                        continue;
                      }
                  }
                  boolean found = false;
                  // Before a match is found, both the MFL child and the current XML element can
                  // advance. MFL nodes that have no XML data are written as blank or missing, and
                  // XML elements that no later MFL sibling expects are skipped.
                  while(!found && mflChildNode != null) {
       if(null == xmlChildElement) {
         handleNoDataForMFLNode(mflMsg, mflChildNode, out, debug);
         break;
       }

                   if (mflChildNode != null && mflChildNode.isComment()) {
                	  mflChildNode = mflIterator.hasNext()?
					                (MFLChildNode) mflIterator.next() : null;
				              continue;
                   }

                   // Handle literal and filler field children of the message.
                   if (mflChildNode != null && mflChildNode.isFieldType()) {

                      AbstractMFLField mflField = (AbstractMFLField)mflChildNode;
                      if (mflField.isLiteral() || mflField.isFiller()) {
                     if(null != debug) {
                        debug.println("Writing " +
                                      mflField.getType()
                                       + " " + mflField.getName());
                     }

              // Here the XML element was already consumed by next() above, so current() refers to
              // it. Its text is used only when the name matches.
              String literalValue = null;
              if (mflField.isPassLiteral()) {
                  String mflName = mflChildNode.getName();
                  if (mflName.equals(xmlChildElement.getNodeName())) {
                      Element childXMLElement = xmlIterator.current();
                      NodeList nodeList = childXMLElement.getChildNodes();
                      literalValue = "";
                      for (int i = 0; i < nodeList.getLength(); i++) {
                        org.w3c.dom.Node node = nodeList.item(i);
                        short nodeType = node.getNodeType() ;
                        if ((nodeType == org.w3c.dom.Node.TEXT_NODE) ||
                            (nodeType == org.w3c.dom.Node.CDATA_SECTION_NODE)) {
                            literalValue += node.getNodeValue();
                        }
                      }
                   }
              }

                     // In this branch the value reference is recorded before the field is written,
                     // the reverse of the order in the loop above. Neither order changes the
                     // recorded value.
                     if (mflField.isLiteral() && mflField.isValueRefTarget()) {
                         delimValues.put(mflField.getName(),
                                         (literalValue != null && !(literalValue.equals(""))) ?
                                           literalValue : mflField.getValue());
                     }

              mflField.write(out, literalValue);

                     mflChildNode = mflIterator.hasNext() ?
                                    (MFLChildNode) mflIterator.next() : null;
                     continue;
                      }
                   }

                   if(null != debug) {
                      debug.println("Processing xml node " +
                                    xmlChildElement.getNodeName());
                      debug.println("Checking MFL node " +
                                     mflChildNode.getName());
                   }

                   String mflName = mflChildNode.getName();
                   if(mflName.equals(xmlChildElement.getNodeName())) {

                        found = true;
                           if(null != debug) {
                              debug.println("Found matching MFL node " +
                                            mflChildNode.getName());
                      }

                       // A child that cannot repeat is matched but writes nothing here.
                       if(mflChildNode.canRepeat()) {
                         RepeatingNode repeatNode = (RepeatingNode)mflChildNode;

                         writeRepeatingData(xmlIterator, repeatNode, out, debug);

                     }

                  } else {

       /* No matching MFL node: skip the XML element if no later MFL sibling matches it. */

                     if (ignoreXML(mflChildNode,
                                   xmlChildElement,
                                   mflMsg.getChildIterator())) {
                         // The unexpected XML element is dropped and the same MFL child is tried
                         // against the next element.
                         xmlChildElement = (xmlIterator.hasNext()) ?
                                            xmlIterator.next() : null;
                     } else {

                         if( ((AbstractMFLNode) mflChildNode).hasDefaultValue()
                            && (! mflChildNode.isOptional())) {

                           // The cast assumes that every node reporting a default value also
                           // implements RepeatingNode.
                           RepeatingNode repeatNode = (RepeatingNode)mflChildNode;
                           writeBlankRepeatingData(repeatNode, out, debug);
                         } else {
                           handleNoDataForMFLNode(mflMsg, mflChildNode, out, debug);
                       }

                      // move on to the next MFL node
                      mflChildNode = (mflIterator.hasNext()) ? (MFLChildNode)mflIterator.next() : null;
                   }
                 }
               } // end while loop
           }

           if (mflMsg.hasDelim()) {
              if (mflMsg.isSharedDelim()) {
                 out.reset();
              }
              writeDelim(mflMsg, out, debug);
           }

           if(mflMsg.hasDelimRef()) {
              mflMsg.setDelimRefValue(null);
           }
      }

      private void handleNoDataForMFLNode(AbstractMFLMessage mflMsg,
                                          MFLChildNode mflChildNode,
                                          BintypeOutputStream out,
                                          PrintWriter debug)
         throws IOException, BintypeException {

            // A zero-or-more node that is absent writes nothing except its repeat delimiter, if it
            // has one. A repeat-field node may have zero instances, as its count field says; any
            // other such node is still rejected when it is not marked optional.
            if(mflChildNode.repeatsZeroOrMore()) {

              // it can repeat, so either it's a repeated node. or a group.
              // we can skip this.
              if (!mflChildNode.isOptional() && !((RepeatingNode)mflChildNode).hasRepeatField()) {
                throw new BintypeException(mflChildNode,
                                           "Required repeat group requires at least one instance");
              }
          if (mflChildNode.canRepeat()) {
            /* if we have a field with a repeat number or a parent struct with a repeat count
               we need to print out any delim ... */
            RepeatingNode repeatNode = (RepeatingNode)mflChildNode;
            if(repeatNode.hasRepeatDelim()) {
              writeRepeatDelim(repeatNode, out, debug);
            }
          }

              return;
            }

            // can't repeat, so check if it's optional.
            if (mflChildNode.isOptional()) {
              // An absent optional field writes only its own delimiter. An absent optional group
              // writes its delimiter only when that delimiter is not itself optional.
              if (mflChildNode.isFieldType()) {
                MFLField fld = (MFLField)mflChildNode;
                fld.writeDelim(out);

              } else if (mflChildNode.hasDelim() && !(mflChildNode.isDelimOptional())) {
                writeDelim((AbstractMFLMessage)mflChildNode, out, debug);
              }
              if(null != debug) {
                debug.println("Optional element " +
                              mflChildNode.getName() +
                              " is not present");
              }
              return; // skip it

            }

            if (mflChildNode.isFieldType()) {
              AbstractMFLField fld = (AbstractMFLField)mflChildNode;

              // Literals and fillers need no XML data, so they are always written, using their
              // fixed value.
              if (fld.isLiteral() || fld.isFiller()) {
                if(null != debug) {
                  debug.println("Writing " +
                                fld.getType()
                                + " " + fld.getName());
                }
                if (fld.isLiteral() && fld.isValueRefTarget()) {
                    delimValues.put(fld.getName(),
                                    fld.getValue());
                }
                fld.write(out, null);
                return;
              }
              // A required field with a default value takes that default. A required field without
              // one falls through to the error below.
              if (fld.hasDefaultValue()) {
                fld.write(out, fld.getDefaultValue());
                if(null != debug) {
                  debug.println("Default supplied for field "
                                + fld.getName()
                                + " value=["
                                + fld.getDefaultValue()
                                + "]");
                }
                return;
              }
            }
            // fall through
            String nodeType = "group";
            if (mflChildNode.isFieldType()) nodeType = "field";
            throw new BintypeException(mflMsg,
                                       "No XML data for MFL " + nodeType +
                                       " " +
                                       mflChildNode.getName());

      }


      private void writeSingleField(Element xmlElement,
                                    AbstractMFLField mflField,
                                    BintypeOutputStream out,
                                    PrintWriter debug)
         throws BintypeException, IOException {

         if (mflField.hasDelimRef()) {
             mflField.setDelimRefValue((String) delimValues.get(mflField.getDelimRef()));
         }

         StringBuffer xmlValue = new StringBuffer();
         NodeList children = xmlElement.getChildNodes();
         // XML element may not have any children, as is the case of a form field that is left blank.
         if ( children == null )
       {
             if( debug != null )
           debug.println("XML for field " + mflField.getName() +" contained no data." );
       }
       else
       {
           int len = children.getLength();
           int currentChild=0;
           for(; currentChild != len; currentChild++) {
         if ((children.item(currentChild).getNodeType() == org.w3c.dom.Node.TEXT_NODE) ||
             (children.item(currentChild).getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE)) {
                  xmlValue = xmlValue.append(children.item(currentChild).getNodeValue());
          }
       }
           if( (debug != null) && (0 == xmlValue.length()) )
         debug.println("XML for field " + mflField.getName() +" contained no data." );  
       }

       // Entity replacement runs on the concatenated text before the empty check. The default
       // value is used only when that result is empty.
       String value = EntityReplacer.replaceEntities(xmlValue.toString());

       if (0 == value.length() && mflField.hasDefaultValue()) {
         value = mflField.getDefaultValue();
       }


       if(null != debug) {
          debug.println("Writing field " + mflField.getName()
                         + " value ["
                         + value
                         + "]");
       }

       // Now write the data to the binary stream.  We don't worry about parsing
       // any substructures.
       mflField.write(out, value);

       // The recorded value is the one actually written, which may be the default, so later
       // delimiter references see the same bytes.
       if (mflField.isValueRefTarget()) {
         delimValues.put(mflField.getName(), value);
       }

           if (mflField.hasDelimRef()) {
              mflField.setDelimRefValue(null);
           }

      }

  protected void writeRepeatDelim(RepeatingNode repeatNode,
                BintypeOutputStream out,
                PrintWriter debug) throws BintypeException, IOException {
    if (null != debug) {
      debug.println("Writing repeat delimiter:" +
          repeatNode.getRepeatDelim());
    }

    // An escaped delimiter is unescaped and converted to raw bytes. An unescaped one is encoded
    // with the node's own codepage, or the root encoding if the node has none.
    if(repeatNode.isRepeatDelimEscaped()) {
      try {
        out.writeDelim(Bintype.getBinaryBytes(MFLChildNode.unescapeLiteral(repeatNode.getRepeatDelim())));
      } catch (MFLException e) {
        throw new BintypeException((MFLChildNode)repeatNode, "Writing repeating delimiter [" +
                                   repeatNode.getRepeatDelim() +
                                   "] failed",
                                   e);
      }
    } else {
      String codepage = null;
      if (repeatNode.hasEncoding()) {
        codepage = repeatNode.getCodepage();

      } else {
        codepage = repeatNode.getRootNode().getEncoding();
      }

      // getBytes throws UnsupportedEncodingException, which is an IOException, when the mapped
      // name is unknown to Java.
      String javaCodepage = EncodingMap.getJavaEncoding(codepage);
      out.writeDelim(repeatNode.getRepeatDelim().getBytes(javaCodepage));
    }

  }

  /** Writes out the delimiter of an MFL message.
   */
    private void writeDelim(AbstractMFLMessage mflMsg,
                            BintypeOutputStream out,
                            PrintWriter debug)
       throws BintypeException, IOException {
     if (null != debug) {
       debug.println("Writing delimiter:" + mflMsg.getDelim());
     }

     if(mflMsg.isDelimEscaped()) {
       try {
         out.writeDelim(Bintype.getBinaryBytes(MFLChildNode.unescapeLiteral(mflMsg.getDelim())));
       } catch (MFLException e) {
        throw new BintypeException(mflMsg, "Writing delimiter [" +
                                   mflMsg.getDelim() +
                                   "] failed",
                                   e);
       }
     } else {
       String codepage = null;
       if (mflMsg.hasEncoding()) {
         codepage = mflMsg.getCodepage();

       } else {
         codepage = mflMsg.getRootNode().getEncoding();
       }

       String javaCodepage = EncodingMap.getJavaEncoding(codepage);
       out.writeDelim(mflMsg.getDelim().getBytes(javaCodepage));
     }
  }

         /**
          * Returns true if no MFL sibling following mflNode has the name of the
          * XML element, i.e. the XML element can be skipped.
          */
         private boolean ignoreXML(MFLChildNode mflNode,
                                   Element xmlChildElement,
                                   Iterator mflIterator ) {

           String xmlName = xmlChildElement.getNodeName();
           // The iterator is first advanced past mflNode itself, so that only siblings after it
           // are checked for a matching name.
           MFLChildNode sibling = (MFLChildNode) mflIterator.next();

           while (mflNode!=sibling) {
              if (!mflIterator.hasNext()) {
                 throw new RuntimeException("Internal error in ignoreXML(); couldn't find myself");
              }
              sibling = (MFLChildNode) mflIterator.next();
           }
        while (mflIterator.hasNext()) {
           sibling = (MFLChildNode) mflIterator.next();
           if (xmlName.equals(sibling.getName()))
             return false;
        }

           return true;
         }


      /**
       * Write a single blank instance of the data specified by the input node.
       */
      private void writeBlankSingleDataInstance(MFLChildNode node,
                        BintypeOutputStream out,
                        PrintWriter debug) throws BintypeException, IOException {
       if(node.isMessageType()) {
         writeBlankSingleStruct((AbstractMFLMessage)node, out, debug);
       } else if(node.isFieldType()) {
         writeBlankSingleField((AbstractMFLField)node, out, debug);
       }
    }



    private void writeBlankRepeatingData(RepeatingNode repeatNode,
                                        BintypeOutputStream out, PrintWriter debug)
           throws BintypeException, IOException {
    if (repeatNode.isRepeating()) {
      int outputRepeatCount = 0;

      // A delimited or unbounded repeat gets a single blank instance, the least the reader takes
      // for a required one. A fixed-count repeat gets exactly that many blank instances, and a
      // repeat-field one gets none.
      if (repeatNode.hasRepeatDelim() || repeatNode.isRepeatUnbounded()) {
        writeBlankSingleDataInstance((MFLChildNode)repeatNode, out, debug);
      } else if (repeatNode.hasRepeatCount()) {
        while ( outputRepeatCount < repeatNode.getRepeatCount()) {
           writeBlankSingleDataInstance((MFLChildNode)repeatNode,out,debug);
           outputRepeatCount++;
        }
      }

      if (repeatNode.hasRepeatDelim()) {
        writeRepeatDelim(repeatNode, out, debug);
      }
    } else {
      writeBlankSingleDataInstance((MFLChildNode)repeatNode, out, debug);

    }

    }


  private void writeBlankSingleStruct(AbstractMFLMessage mflMsg,
                                      BintypeOutputStream out,
                                      PrintWriter debug)
               throws BintypeException, IOException {
      if (mflMsg.hasTagField()) {
     mflMsg.getTagField().writeTag(out);
      }

      writeBlankSimpleStruct(mflMsg, out, debug);

      // This clears the delimiter reference again after writeBlankSimpleStruct has already cleared
      // it. The second call is harmless.
      if (mflMsg.hasDelimRef()) {
        mflMsg.setDelimRefValue(null);
      }
    }


  private void writeBlankSimpleStruct(AbstractMFLMessage mflMsg,
                                      BintypeOutputStream out,
                                      PrintWriter debug)
       throws BintypeException, IOException {

    if (mflMsg.hasDelimRef()) {
       mflMsg.setDelimRefValue((String) delimValues.get(mflMsg.getDelimRef()));
    }

    Iterator mflIterator = mflMsg.getChildIterator();
    while (mflIterator.hasNext()) {
      MFLChildNode mflChildNode = null;
      if(mflIterator.hasNext()) {
          mflChildNode =  (MFLChildNode)  mflIterator.next();
      }

      // Handle comment, literal and filler children of the message.
      if (mflChildNode != null && mflChildNode.isComment()) {
          continue;
      }
      // In blank output, literals and fillers record their reference values and write their
      // fixed bytes, as the non-blank paths above do.
      if (mflChildNode != null && mflChildNode.isFieldType()) {

        AbstractMFLField mflField = (AbstractMFLField)mflChildNode;
        if (mflField.isLiteral() || mflField.isFiller()) {
          if (mflField.isLiteral() && mflField.isValueRefTarget()) {
              delimValues.put(mflField.getName(),
                              mflField.getValue());
          }
          mflField.write(out, null);

          continue;

        }
      }


      // we have an MFL node with no corresponding XML data.  Check for optional
      // or default value.
      if (((AbstractMFLNode) mflChildNode).hasDefaultValue() &&
          (! mflChildNode.isOptional())) {
        // got a node with no xml data,
        // but it is _required_ and has a default value
        // RepeatingNode has "hasDefaultValue".
          RepeatingNode repeatNode = (RepeatingNode) mflChildNode;
          writeBlankRepeatingData(repeatNode, out, debug);
      } else {
        // either required with no default, or else not any valid alternative
        handleNoDataForMFLNode(mflMsg, mflChildNode, out, debug);
      }
    }


    if (mflMsg.hasDelim()) {
      if (mflMsg.isSharedDelim()) {
        out.reset();
      }
      writeDelim(mflMsg, out, debug);
    }

    if (mflMsg.hasDelimRef()) {
      mflMsg.setDelimRefValue(null);
    }
  }


  private void writeBlankSingleField(AbstractMFLField mflField,
                                     BintypeOutputStream out, PrintWriter debug)
       throws BintypeException, IOException {
    if (mflField.hasDelimRef()) {
           mflField.setDelimRefValue((String) delimValues.get(mflField.getDelimRef()));
    }

    // The default value may be null when the field has none. It is passed through to write and
    // recorded as the reference value unchanged.
    String value = mflField.getDefaultValue();

    // Now write the data to the binary stream.  We don't worry about parsing
    // any substructures (by definition, blank data has none).
    mflField.write(out, value);

    if (mflField.isValueRefTarget()) {
      delimValues.put(mflField.getName(), value);
    }

    if (mflField.hasDelimRef()) {
      mflField.setDelimRefValue(null);
    }
  }


  
    /**
     * This holds field values by name for delimiter references. It is recreated on every writeMsg
     * call, so values never carry over between writes.
     */
    protected Map delimValues = null;

  private DOMParser parser = null;
}
