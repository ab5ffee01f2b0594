package com.bea.nonxml.util;

import com.bea.mfl.FieldFormat;
import com.bea.mfl.LenField;
import com.bea.mfl.MessageFormat;
import com.bea.mfl.StructFormat;
import com.bea.mfl.TagField;
import com.bea.nonxml.common.UnsupportedSchemaException;
import com.bea.nonxml.model.DateNode;
import com.bea.nonxml.model.DecimalNode;
import com.bea.nonxml.model.LenNode;
import com.bea.nonxml.model.Node;
import com.bea.nonxml.model.SimpleNode;
import com.bea.nonxml.model.StringNode;
import com.bea.nonxml.model.StructNode;
import com.bea.nonxml.model.TagNode;
import com.bea.nonxml.model.TopLevelNode;
import com.bea.nonxml.model.ValueNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.xb.xsdschema.AnnotationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.AppinfoDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.ComplexType;
import org.apache.xmlbeans.impl.xb.xsdschema.Element;
import org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalElement;
import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelComplexType;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelElement;

public class NonXMLNodeGenerator {
    private SchemaDocument.Schema _schema;
    private TopLevelNode _root;
    private HashSet _repeatRefFields = new HashSet();
    private HashSet _delimRefFields = new HashSet();
    private HashSet _delimEscCharRefFields = new HashSet();

    private static final String MFL_NS = "http://www.bea.com/mfl";
    private static final String DEFAULT_ENCODING =
        new InputStreamReader(new ByteArrayInputStream(new String("a")
                                                       .getBytes()))
        .getEncoding();

    private static final String ENCODING_EBCDIC = "EBCDIC";
    private static final String CODEPAGE_EBCDIC = "cp037";

    public static Node parseXsd(String schema) throws XmlException {
        SchemaTypeLoader loader = getXsdLoader();

        SchemaDocument schemaDoc = (SchemaDocument)loader.parse(schema, SchemaDocument.type, null);
        return parseXsd(schemaDoc);
    }
    
    public static Node parseXsd(Reader reader) throws XmlException, IOException {
        SchemaTypeLoader loader = getXsdLoader();
        
        SchemaDocument schemaDoc = (SchemaDocument)loader.parse(reader, SchemaDocument.type, null);
        return parseXsd(schemaDoc);
    }

    public static Node parseXsd(InputStream is) throws XmlException, IOException {
        SchemaTypeLoader loader = getXsdLoader();
        
        SchemaDocument schemaDoc = (SchemaDocument)loader.parse(is, SchemaDocument.type, null);
        return parseXsd(schemaDoc);
    }

    private static Node parseXsd(SchemaDocument schemadoc) {
        NonXMLNodeGenerator nodegen = new NonXMLNodeGenerator(schemadoc);
        return nodegen.parseSchema();
    }

    private static SchemaTypeLoader getXsdLoader() {
        SchemaTypeLoader[] loaders = new SchemaTypeLoader[2];
        loaders[0] = SchemaDocument.type.getTypeSystem();
        loaders[1] = MessageFormat.type.getTypeSystem();
        return XmlBeans.typeLoaderUnion(loaders);
    }

    private NonXMLNodeGenerator(SchemaDocument schemadoc) {
        _schema = schemadoc.getSchema();
    }
    
    private Node parseSchema() {
        TopLevelElement[] elementarr = _schema.getElementArray();

        TopLevelComplexType[] complexTypeArray = _schema.getComplexTypeArray();

        HashMap complextypemap = new HashMap();
        for (int i=0;i<complexTypeArray.length;i++) {
            complextypemap.put(((ComplexType)complexTypeArray[i]).getName(), complexTypeArray[i]);
        }
        if (elementarr.length > 1) {
            throw new UnsupportedSchemaException("Only one top level element is supported");
        }
        TopLevelElement toplevelelem = elementarr[0];
        
        _root = new TopLevelNode();

        // set name and encoding
        _root.setName(toplevelelem.getName());
        XmlObject annotation = getAnnotationObj(toplevelelem.getAnnotation());
        MessageFormat toplevelannotation = (MessageFormat) annotation;
        String encoding = null;
        if (toplevelannotation != null) {
            encoding = toplevelannotation.getEncoding();
        }
        if (encoding == null) {
            encoding = DEFAULT_ENCODING;
        }            
        _root.setEncoding(encoding);
        
        ComplexType complextype = toplevelelem.getComplexType();
        if (complextype.isSetSequence()) {
            ExplicitGroup sequence = complextype.getSequence();
            LocalElement[] elementArray = sequence.getElementArray();
            doElementArray(_root, elementArray, complextypemap, false);
            revisitNodes();
            return _root;
        }

        throw new UnsupportedSchemaException("complex type must be a sequence");
    }

    private void doElementArray(Node parent, Element[] elementarr, Map complextypemap, boolean isAlternative) {
        Node child = null;
        for (int i=0;i<elementarr.length;i++) {
            XmlObject annotation = getAnnotationObj(elementarr[i].getAnnotation());
            if (elementarr[i].isSetComplexType()) {                
                // if it is an inline complex type
                child = doComplexType(elementarr[i], elementarr[i].getComplexType(), annotation, complextypemap, isAlternative);                
            } else if (elementarr[i].isSetType()) {
                // if it refers to a named type
                // check if it is a complex type
                ComplexType complextype = (ComplexType)complextypemap.get(elementarr[i].getType().getLocalPart());
                if (complextype != null) {
                    child = doComplexType(elementarr[i], complextype, annotation, complextypemap, isAlternative);
                } else {
                    child = doSimpleElement(elementarr[i], elementarr[i].getType(), annotation, isAlternative);
                }
            }            
            parent.addChild(child);
        }
    }

    private Node doSimpleElement(Element elem, QName type, XmlObject annotation, boolean isAlternative) {
        SimpleNode simpleNode = null;
        FieldFormat appInfo = (FieldFormat)annotation;
                
        // set repeat count
        if (appInfo.isSetRepeat()) {
            if (appInfo.isSetRepeatDelim() || appInfo.isSetRepeatField()) {
                throw new UnsupportedSchemaException("Only one of the Repeat, RepeatDelim, and RepeatField is allowed to be set");
            }
            final String repeatCount = appInfo.getRepeat();
            if (repeatCount.equals("*")) {
                simpleNode = new SimpleNode.RepeatUnboundedSimpleNode();
            } else {
                simpleNode = new SimpleNode.RepeatCountSimpleNode();
                ((SimpleNode.RepeatCountSimpleNode)simpleNode).setRepeatCount(Integer.parseInt(repeatCount));
            }            
        } else if (appInfo.isSetRepeatDelim()) {
            if (appInfo.isSetRepeatField()) {
                throw new UnsupportedSchemaException("Only one of the Repeat, RepeatDelim, and RepeatField is allowed to be set");
            }
            simpleNode = new SimpleNode.RepeatDelimitedSimpleNode();
            // the delimiter from the string may be escaped,
            // so it needs to be unescaped again.
            String delim = StringUtil.unescapeMetaChars(appInfo.getRepeatDelim());
            delim = LiteralUtil.unescapeLiteral(delim);
            ((SimpleNode.RepeatDelimitedSimpleNode)simpleNode).setRepeatDelim(delim);            
            ((SimpleNode.RepeatDelimitedSimpleNode)simpleNode).setRepeatDelimPattern(Pattern.compile(LiteralUtil.escapeChars(delim)));            
        } else if (appInfo.isSetRepeatField()) {
            simpleNode = new SimpleNode.RepeatCountSimpleNode();
            ((SimpleNode.RepeatCountSimpleNode)simpleNode).setRepeatField(appInfo.getRepeatField());
            _repeatRefFields.add(appInfo.getRepeatField());
        } else {
            simpleNode = new SimpleNode.SingleSimpleNode();
        }

        simpleNode.setName(elem.getName());

        // check if it is a predefined type
        if (!type.getNamespaceURI().equals(MFL_NS)) {
            throw new UnsupportedSchemaException("Simple type has to be one of the simple types defined in mfl.xsd");
        }

        // handle EBCDIC as a special case of the charset
        // always use cp037 as the charset and EBCDIC encoding is always cp037
        if (type.getLocalPart().equals(ENCODING_EBCDIC)) {
            simpleNode.setEncoding(CODEPAGE_EBCDIC);
        } else {
            // setting encoding name before setting length.
            if (appInfo.isSetCodepage()) {
                String encoding = appInfo.getCodepage();
                if (encoding.equalsIgnoreCase("default")) {
                    encoding = DEFAULT_ENCODING;
                }
                simpleNode.setEncoding(encoding);
            } else {
                simpleNode.setCharset(_root.getCharset());
            }
        }

        ValueNode valueNode = ValueNode.create(type.getLocalPart());

        if (type.getLocalPart().equals("Literal")) {
            simpleNode.setIsLiteral();
        } else if (type.getLocalPart().equals("Filler")) {
            simpleNode.setIsFiller();
        }

        if (appInfo.isSetBasetype()) {
            String basetype = appInfo.getBasetype().toString();
            if (basetype.lastIndexOf(':') != -1) {
                basetype = basetype.substring(basetype.lastIndexOf(':')+1);
            }
            if (valueNode instanceof DateNode) {
                ((DateNode)valueNode).setBaseType(basetype);
            } else if (valueNode instanceof DecimalNode.ZonedDecimal) {
                ((DecimalNode.ZonedDecimal)valueNode).setBaseType(basetype);
            } else {
                throw new UnsupportedSchemaException("Base type is only valid for Date type or ZonedDecimal type");
            }
        }

        if (appInfo.isSetCutoff()) {
            if (valueNode instanceof DateNode) {
                ((DateNode)valueNode).setCutoff(appInfo.getCutoff().intValue());
            } else {
                throw new UnsupportedSchemaException("cutoff is only valid for Date type");
            }
        }

        // if data delimiter is set but this field is not
        // a string field, an exception will be thrown
        // since the data delimiter should be encoded,
        // the encoding must be set before we setting
        // the data delimiter.
        if (appInfo.isSetDataDelim()) {
            if (valueNode instanceof StringNode) {
                ((StringNode)valueNode).setDataDelim(appInfo.getDataDelim());
                try {
                    ((StringNode)valueNode).setEncodedDataDelim(appInfo.getDataDelim().getBytes(simpleNode.getCharset().name()));
                } catch (UnsupportedEncodingException e) {
                    throw new UnsupportedSchemaException(e);
                }
            } else {
                throw new UnsupportedSchemaException("Data delimiter is only supported on String type");
            }
        }
        
        if (appInfo.isSetDecimalPlaces()) {
            if (valueNode instanceof DecimalNode) {
                ((DecimalNode)valueNode).setDecimalPlaces(appInfo.getDecimalPlaces().intValue());
            } else {
                throw new UnsupportedSchemaException("Decimal places attribute is only supported for decimal field");
            }
        }
        
        if (elem.getMinOccurs().intValue() == 0) {
            simpleNode.setOptional();
        }

        if (elem.isSetDefault()) {
            simpleNode.setDefault(StringUtil.unescapeMetaChars(elem.getDefault()));
        }

        if (elem.isSetFixed()) {
            if (type.getLocalPart().equals("Literal")) {
                StringNode.LiteralString literalField = (StringNode.LiteralString)valueNode;
                if (appInfo.isSetLiteralSeparator() && !appInfo.getLiteralSeparator().equals("")) {
                    String literalSeparator = appInfo.getLiteralSeparator();
                    StringTokenizer tok = new StringTokenizer(elem.getFixed(), literalSeparator);
                    while (tok.hasMoreTokens()) {
                        literalField.addValue(tok.nextToken());
                    }
                } else {
                    literalField.addValue(StringUtil.unescapeMetaChars(elem.getFixed()));
                }
            } else {
                throw new UnsupportedSchemaException("Attribute value is only supported for Literal type field");
            }
        } else if (type.getLocalPart().equals("Literal")) {
            throw new UnsupportedSchemaException("Attribute value has to be set for Literal field");
        }
        
        if (appInfo.isSetPassLiteral()) {
            if (type.getLocalPart().equals("Literal")) {
                if (appInfo.getPassLiteral()) {
                    ((StringNode.LiteralString)valueNode).setPassLiteral();
                    simpleNode.setPassLiteral();
                }
            } else {
                throw new UnsupportedSchemaException("Attribute passLiteral is only supported for Literal type field");
            }
        }
        
        // set the delimiters, optionally split by the delimiter separator
        if (appInfo.isSetDelim()) {
            String delim = appInfo.getDelim();
            delim = StringUtil.unescapeMetaChars(appInfo.getDelim());
            if (appInfo.isSetDelimSeparator()) {
                StringTokenizer toker = new StringTokenizer(delim, appInfo.getDelimSeparator());                
                while (toker.hasMoreTokens()) {
                    final String token = toker.nextToken();
                    String delimstr;
                    delimstr = token;
                    delimstr = LiteralUtil.unescapeLiteral(token);
                    delimstr = StringUtil.unescapeMetaChars(delimstr);
                    simpleNode.addDelim(delimstr);
                }
            } else {
                String delimstr;
                delimstr = delim;
                delimstr = LiteralUtil.unescapeLiteral(delim);
                delimstr = StringUtil.unescapeMetaChars(delimstr);
                simpleNode.addDelim(delimstr);
            }
        }

        if (appInfo.isSetDelimRef()) {
            final String drf = appInfo.getDelimRef();
            simpleNode.setDelimRefField(drf);
            StringTokenizer st = new StringTokenizer(drf, ",", false);
            while (st.hasMoreTokens()) {
                _delimRefFields.add(st.nextToken());
            }
        }

        if (appInfo.isSetDelimEscCharRef()) {
            simpleNode.setDelimEscCharRefField(appInfo.getDelimEscCharRef());
            _delimEscCharRefFields.add(appInfo.getDelimEscCharRef());
        }

        // setting escape character
        if (appInfo.isSetDelimEscChar()) {
            simpleNode.setDelimEscChar(StringUtil.unescapeMetaChars(appInfo.getDelimEscChar()));
        }

        // set length if it is given explicitly

        if (appInfo.isSetLength()) {
            valueNode.setLength(appInfo.getLength().intValue());
            if (valueNode instanceof StringNode) {
                ((StringNode)valueNode).setStrlenInChars(appInfo.getStrlenInChars());
            }
        }

        if (appInfo.isSetPad()) {
            if (valueNode instanceof StringNode) {
                String pad = appInfo.getPad();
                pad = LiteralUtil.unescapeLiteral(pad);
                ((StringNode)valueNode).setPad(pad);
                try {
                    ((StringNode)valueNode).setEncodedPad(pad.getBytes(simpleNode.getCharset().name()));
                } catch (UnsupportedEncodingException e) {
                    throw new UnsupportedSchemaException("pad encoding failed");
                }
            } else {
                throw new UnsupportedSchemaException("pad is only valid for string type value");
            }
        }

        if (appInfo.isSetPadType()) {
            if (valueNode instanceof StringNode) {
                ((StringNode)valueNode).setPadType(appInfo.getPadType().toString());
            } else {
                throw new UnsupportedSchemaException("pad is only valid for string type value");
            }
        }

        if (appInfo.isSetTrimLeading()) {
            if (valueNode instanceof StringNode) {
                String trim = appInfo.getTrimLeading();
                trim = LiteralUtil.unescapeLiteral(trim);
                ((StringNode)valueNode).setTrimLeading(trim);
            } else {
                throw new UnsupportedSchemaException("trim leading is only valid for string type value");
            }
        }

        if (appInfo.isSetTrimTrailing()) {
            if (valueNode instanceof StringNode) {
                String trim = appInfo.getTrimTrailing();
                trim = LiteralUtil.unescapeLiteral(trim);
                ((StringNode)valueNode).setTrimTrailing(trim);
            } else {
                throw new UnsupportedSchemaException("trim trailing is only valid for string type value");
            }
        }

        if (appInfo.isSetTrumcateFirst()) {
            if (valueNode instanceof StringNode) {
                ((StringNode)valueNode).setTruncateFirst(appInfo.getTrumcateFirst().intValue());
            } else {
                throw new UnsupportedSchemaException("truncate first is only valid for string type value");
            }
        }

        if (appInfo.isSetTruncateAfter()) {
            if (valueNode instanceof StringNode) {
                ((StringNode)valueNode).setTruncateAfter(appInfo.getTruncateAfter().intValue());
            } else {
                throw new UnsupportedSchemaException("truncate after is only valid for string type value");
            }
        }
                
        if (isAlternative) {
            simpleNode.setAlternativeChild();
        }

        // add tag and len as children before the value
        TagNode tagnode = null;
        LenNode lennode = null;
        if (appInfo.getTag() != null) {
            TagField tag = appInfo.getTag();
            // get base type
            String tagtype = tag.getTagtype();
            String localpart = tagtype.substring(tagtype.lastIndexOf(':')+1, tagtype.length());
            String tagval = StringUtil.unescapeMetaChars(tag.getValue());
            tagval = LiteralUtil.unescapeLiteral(tagval);
            tagnode = new TagNode(tagval, localpart, simpleNode.getCharset(), simpleNode.getName());
        }
        if (appInfo.getLen() != null) {
            LenField len = appInfo.getLen();
            // get base type
            String lentype = len.getLentype();
            String localpart = lentype.substring(lentype.lastIndexOf(':')+1, lentype.length());
            lennode = new LenNode(localpart, len.getDelim(), len.isSetLength() ? len.getLength().intValue() : -1, len.isSetInclusive() ? len.getInclusive() : false, simpleNode.getCharset(), simpleNode.getName());
        }

        if (appInfo.isSetTagbeforelen()) {
            if (tagnode != null) {
                simpleNode.addChild(tagnode);
            }
            if (lennode != null) {
                simpleNode.addChild(lennode);
            }
        } else {
            if (lennode != null) {
                simpleNode.addChild(lennode);
            }
            if (tagnode != null) {
                simpleNode.addChild(tagnode);
            }
        }
        if (appInfo.isSetDelimOptional()) {
            simpleNode.setIsDelimOptional(appInfo.getDelimOptional());
        }

        // if the length is determined by delimiters,
        // add 0 as the default delimiter here.
        // but don't add this default delimiter when
        // length field or length ref field is set

        if (!valueNode.isFixedSize() && simpleNode.getDelims() == null &&
            simpleNode.getDelimRefField() == null &&
            !valueNode.isLengthSet() && lennode == null) {
            simpleNode.addDelim("\u0000");
        }
        
        // add value as the last child
        simpleNode.addChild(valueNode);
        return simpleNode;
    }

    private Node doComplexType(final Element elem, ComplexType complextype, final XmlObject annotation, final Map complextypemap, boolean isAlternative) {
        StructNode complexNode = null;
        if (!(annotation instanceof StructFormat)) {
            throw new UnsupportedSchemaException("The AppInfo element for complex type element has to be of type StructFormat");
        }
        final StructFormat appInfo = (StructFormat)annotation;
                
        if (appInfo.isSetRepeat()) {
            if (appInfo.isSetRepeatDelim() || appInfo.isSetRepeatField()) {
                throw new UnsupportedSchemaException("Only one of the Repeat, RepeatDelim, and RepeatField is allowed to be set");
            }
            final String repeatCount = appInfo.getRepeat();
            if (repeatCount.equals("*")) {
                complexNode = new StructNode.RepeatUnboundedStructNode();
            } else {
                complexNode = new StructNode.RepeatCountStructNode();
                ((StructNode.RepeatCountStructNode)complexNode).setRepeatCount(Integer.parseInt(repeatCount));
            }            
        } else if (appInfo.isSetRepeatDelim()) {
            if (appInfo.isSetRepeatField()) {
                throw new UnsupportedSchemaException("Only one of the Repeat, RepeatDelim, and RepeatField is allowed to be set");
            }
            complexNode = new StructNode.RepeatDelimitedStructNode();
            String delim = StringUtil.unescapeMetaChars(appInfo.getRepeatDelim());
            delim = LiteralUtil.unescapeLiteral(delim);
            ((StructNode.RepeatDelimitedStructNode)complexNode).setRepeatDelim(delim);
            ((StructNode.RepeatDelimitedStructNode)complexNode).setRepeatDelimPattern(Pattern.compile(LiteralUtil.escapeChars(delim)));
        } else if (appInfo.isSetRepeatField()) {
            complexNode = new StructNode.RepeatCountStructNode();
            ((StructNode.RepeatCountStructNode)complexNode).setRepeatField(appInfo.getRepeatField());
            _repeatRefFields.add(appInfo.getRepeatField());
        } else {
            complexNode = new StructNode.SingleStructNode();
        }
        
        complexNode.setName(elem.getName());        
        if (elem.getMinOccurs().intValue() == 0) {
            complexNode.setOptional();
        }
        if (appInfo.isSetAlternative()) {            
            complexNode.setIsAlternative();
        }
        
        if (appInfo.isSetDelim()) {
            String delim = StringUtil.unescapeMetaChars(appInfo.getDelim());
            delim = LiteralUtil.unescapeLiteral(delim);
            complexNode.setLongestDelimLen(delim.length());
            complexNode.setShortestDelimLen(delim.length());
            complexNode.addDelim(delim);
            complexNode.setDelimPattern(LiteralUtil.escapeChars(delim));
        }

        if (appInfo.isSetSharedDelim()) {
            complexNode.setDelimShared();
        }

        if (appInfo.isSetDelimRef()) {
            complexNode.setDelimRef(appInfo.getDelimRef());
            _delimRefFields.add(appInfo.getDelimRef());
        }
                
        if (isAlternative) {
            complexNode.setAlternativeChild();
        }
        
        complexNode.setCharset(_root.getCharset());
        
        // add tag as the first child
        if (appInfo.isSetTag()) {            
            final TagField tag = appInfo.getTag();
            if (tag != null) {
                final String type = tag.getTagtype();
                final String localpart = type.substring(type.lastIndexOf(':')+1, type.length());
                final String tagval = StringUtil.unescapeMetaChars(tag.getValue());
                complexNode.addChild(new TagNode(LiteralUtil.unescapeLiteral(tagval), localpart, complexNode.getCharset(), complexNode.getName()));
            }
        }

        if (complextype.isSetSequence()) {
            ExplicitGroup sequence = complextype.getSequence();
            Element[] elementarr = sequence.getElementArray();
            
            doElementArray(complexNode, elementarr, complextypemap, complexNode.isAlternative());
        } else if (complextype.isSetChoice()) {
            final ExplicitGroup choices = complextype.getChoice();
            final Element[] elementarr = choices.getElementArray();
            
            doElementArray(complexNode, elementarr, complextypemap, complexNode.isAlternative());
        }

        if (appInfo.isSetDelimOptional()) {
            complexNode.setIsDelimOptional(appInfo.getDelimOptional());
        }
        
        return complexNode;
    }

    private XmlObject getAnnotationObj(AnnotationDocument.Annotation annotation) {
        if (annotation == null) {
            return null;
        }
        final AppinfoDocument.Appinfo[] appinfoarr = annotation.getAppinfoArray();
        for (int i=0;i<appinfoarr.length; i++) {
            XmlCursor cursor = appinfoarr[i].newCursor();
            try {
                while (cursor.hasNextToken()) {
                    XmlCursor.TokenType t = cursor.toNextToken();
                    if (t.isStart()) {
                        return cursor.getObject();
                    }
                }
            } finally {
                cursor.dispose();
            }            
        }
        
        return null;
    }

    private void revisitNodes() {
        final List delims = new ArrayList();
        final List delimrefs = new ArrayList();
        revisitChildren(_root, delims, delimrefs);
    }
    
    private void revisitChildren(Node node, List delims, List delimrefs) {
        final List children = node.getChildren();
        if (children != null) {
            Node child;
            Iterator iter = children.iterator();
            while (iter.hasNext()) {
                if ((child = (Node)iter.next()) instanceof SimpleNode) {
                    revisitSimpleNode((SimpleNode)child, delims, delimrefs);
                } else if (child instanceof StructNode) {
                    revisitComplexNode((StructNode)child, delims, delimrefs);
                }
            }
        }
    }

    private void revisitComplexNode(StructNode node, List delims, List delimrefs) {
        // if the complex node contains no non-optional
        // children, make it as optional child
        if (!node.hasNonOptionalChild() && !node.isOptional()) {
            node.setOptional();
        }

        if (!delims.isEmpty()) {
            Iterator iter = delims.iterator();
            while (iter.hasNext()) {
                node.addSharedDelim((String)iter.next());
            }
        }
        if (!delimrefs.isEmpty()) {
            Iterator iter = delimrefs.iterator();
            while (iter.hasNext()) {
                node.addSharedDelimRefField((String)iter.next());
            }
        }

        if (node.isDelimShared()) {
            if (node.getDelimRefField() != null) {
                delimrefs.add(node.getDelimRefField());
            }
            if (node.getDelims() != null) {
                int maxlen = node.getLongestDelimLen();
                int minlen = node.getShortestDelimLen();

                String delim;
                int len;
                Iterator iter = node.getDelims().iterator();
                while (iter.hasNext()) {
                    delim = (String)iter.next();
                    len = delim.length();
                    if (maxlen < len) {
                        maxlen = len;
                    }
                    if (minlen == -1 || minlen > len) {
                        minlen = len;
                    }
                    delims.add(delim);
                }
                node.setShortestDelimLen(minlen);
                node.setLongestDelimLen(maxlen);
            }
        }

        
        if (node.isAlternative()) {
            // alternative is a special case here
            // all the fields are optional but that
            // doesn't mean the repeating group is
            // optional.
            revisitChildren(node, delims, delimrefs);
        } else {
            ArrayList children = (ArrayList)node.getChildren();
            if (children != null) {
                int i = -1;
                for (i=children.size()-1;i>=0;i--) {
                    Node cn = (Node)children.get(i);
                    if ((cn instanceof SimpleNode && !((SimpleNode)cn).isOptional()) ||
                        (cn instanceof StructNode && !((StructNode)cn).isOptional())) {
                        break;
                    }
                }

                for (int j=0;j<children.size();j++) {
                    final Node cn = (Node)children.get(j);
                    if (cn instanceof SimpleNode) {
                        if (i != -1 && j < i) {
                            revisitSimpleNode((SimpleNode)cn, new ArrayList(), new ArrayList());
                        } else {
                            ((SimpleNode)cn).setAfterLastNonOptionalChild();
                            revisitSimpleNode((SimpleNode)cn, delims, delimrefs);
                        }
                    } else if (cn instanceof StructNode) {
                        if (i != -1 && j < i) {
                            revisitComplexNode((StructNode)cn, new ArrayList(), new ArrayList());
                        } else {
                            ((StructNode)cn).setAfterLastNonOptionalChild();
                            revisitComplexNode((StructNode)cn, delims, delimrefs);
                        }
                    }
                }
            }
        }

        if (node.isDelimShared()) {
            if (node.getDelimRefField() != null) {
                delimrefs.remove(node.getDelimRefField());
            }
            if (node.getDelims() != null) {                
                Iterator iter = node.getDelims().iterator();
                while (iter.hasNext()) {
                    String delim  = (String)iter.next();
                    delims.remove(delim);
                }
            }
        }
    }

    private void revisitSimpleNode(SimpleNode node, List delims, List delimrefs) {
        // mark fields that are referred to by other fields
        if (_delimRefFields.contains(node.getName())) {
            node.setDelimRefField();
        }

        if (_delimEscCharRefFields.contains(node.getName())) {
            node.setDelimEscCharRefField();
        }

        if (_repeatRefFields.contains(node.getName())) {
            node.setRepeatRefField();
        }

        if (node.getDelims() != null || node.getDelimRefField() != null) {
            // add all delims to its delim
            Iterator iter = delimrefs.iterator();
            while (iter.hasNext()) {
                node.addSharedDelimRefField((String)iter.next());
            }

            iter = delims.iterator();
            while (iter.hasNext()) {
                node.addSharedDelim((String)iter.next());
            }

            int maxlen = -1;
            int minlen = -1;

            if (node.getDelims() != null) {
                String delim;
                int len;
                StringBuffer sb = new StringBuffer();

                iter = node.getDelims().iterator();
                while (iter.hasNext()) {
                    delim = (String)iter.next();
                    len = delim.length();
                    if (maxlen < len) {
                        maxlen = len;
                    }
                    if (minlen == -1 || minlen > len) {
                        minlen = len;
                    }
                    sb.append(LiteralUtil.escapeCharsForRegex(delim));
                    sb.append('|');
                }
                
                if (_root.getCharset().equals(node.getCharset())) {
                    if (!delims.isEmpty()) {
                        iter = delims.iterator();
                        while (iter.hasNext()) {
                            delim = (String)iter.next();
                            len = delim.length();
                            if (maxlen < len) {
                                maxlen = len;
                            }
                            if (minlen == -1 || minlen > len) {
                                minlen = len;
                            }
                            sb.append(LiteralUtil.escapeChars(delim));
                            sb.append('|');
                        }
                    }
                    sb.deleteCharAt(sb.length()-1);
                    
                    node.setShortestDelimLen(minlen);
                    node.setLongestDelimLen(maxlen);
                    node.setDelimPattern(Pattern.compile(sb.toString()));        
                } else {
                    // in case the alt delim is defined in its parent
                    // it should be treated as an alternative delimiter
                    // in addition to the delimiter defined in the node itself.

                    sb.deleteCharAt(sb.length()-1);                
                    node.setShortestDelimLen(minlen);
                    node.setLongestDelimLen(maxlen);
                    node.setDelimPattern(Pattern.compile(sb.toString()));        

                    if (!delims.isEmpty()) {
                        minlen = -1;
                        maxlen = -1;
                        sb.delete(0, sb.length());
                        iter = delims.iterator();
                        while (iter.hasNext()) {
                            delim = (String)iter.next();
                            len = delim.length();
                            if (maxlen < len) {
                                maxlen = len;
                            }
                            if (minlen == -1 || minlen > len) {
                                minlen = len;
                            }
                            sb.append(LiteralUtil.escapeChars(delim));
                            sb.append('|');
                        }
                        sb.deleteCharAt(sb.length()-1);
                        node.setMinSharedDelimLen(minlen);
                        node.setMaxSharedDelimLen(maxlen);
                        node.setSharedDelimPattern(Pattern.compile(sb.toString()));
                    }
                }
            }
        }
    }
    
}
