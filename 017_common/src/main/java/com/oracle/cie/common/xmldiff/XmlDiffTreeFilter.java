/*
 * Holds the rule elements of a diff tree filter in three lists, which the constructor fills and
 * the rest of the class only reads. Exclude and include queries share the same matching helpers
 * and differ only in the list they search; each returns true on the first rule that matches.
 * Aspect values are turned into text with String.valueOf before they are compared, because rule
 * attributes and rule text are always strings.
 */
package com.oracle.cie.common.xmldiff;

import com.oracle.cie.common.xml.difftreefilter.DiffTreeFilterType;
import com.oracle.cie.common.xml.difftreefilter.XmlDiffRuleType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Decides which parts of two aspects XmlDiff compares. Each rule of a diff-tree-filter document is
 * an element: its name is the element or simple value it matches; for a complex element its
 * attributes must all equal the aspect's attributes, for a simple value its text (if any) must
 * equal the value. An attribute-exclude rule names an element, and its attributes name the
 * attributes of that element that are not compared. A filter without rules excludes nothing.
 */
public class XmlDiffTreeFilter
{
    /**
     * Rule elements in document order; a duplicate rule only repeats a match and changes no
     * result.
     */
    private final List<Element> _exclude = new ArrayList<Element>();
    private final List<Element> _include = new ArrayList<Element>();
    private final List<Element> _attributeExclude = new ArrayList<Element>();

    public XmlDiffTreeFilter()
    {
    }

    /**
     * Each of the three rule lists from the filter document must be non-null, since add iterates
     * them directly.
     */
    public XmlDiffTreeFilter(DiffTreeFilterType filter)
    {
        add(_exclude, filter.getExclude());
        add(_include, filter.getInclude());
        add(_attributeExclude, filter.getAttributeExclude());
    }

    private static void add(List<Element> to, List<XmlDiffRuleType> rules)
    {
        for (XmlDiffRuleType rule : rules)
        {
            // A rule without an element child contributes nothing, so it can never match.
            if (rule.getAny() != null)
            {
                to.add(rule.getAny());
            }
        }
    }

    public boolean hasExcludeRules()
    {
        return !_exclude.isEmpty();
    }

    public boolean hasIncludeRules()
    {
        return !_include.isEmpty();
    }

    public boolean excludeComplexElement(XmlDiffAspect aspect)
    {
        return matchesComplex(_exclude, aspect);
    }

    public boolean includeComplexElement(XmlDiffAspect aspect)
    {
        return matchesComplex(_include, aspect);
    }

    public boolean excludeSimpleElement(String name, Object value)
    {
        return matchesSimple(_exclude, name, value);
    }

    public boolean includeSimpleElement(String name, Object value)
    {
        return matchesSimple(_include, name, value);
    }

    /**
     * Only the presence of the rule attribute counts, not its value; for example a rule server
     * with an empty port attribute stops port from being compared on every server aspect.
     */
    public boolean excludeAttribute(XmlDiffAspect aspect, String attribute)
    {
        for (Element rule : _attributeExclude)
        {
            if (name(rule).equals(aspect.getElement()) && rule.hasAttribute(attribute))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesComplex(List<Element> rules, XmlDiffAspect aspect)
    {
        // A null aspect never matches, so callers may pass an absent element.
        if (aspect == null)
        {
            return false;
        }
        for (Element rule : rules)
        {
            if (name(rule).equals(aspect.getElement()) && attributesMatch(rule, aspect))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean attributesMatch(Element rule, XmlDiffAspect aspect)
    {
        NamedNodeMap attributes = rule.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Attr attr = (Attr) attributes.item(i);
            // The local name is preferred so that a namespace-prefixed rule attribute still
            // matches the aspect's plain attribute name; a DOM built without namespace awareness
            // has no local name, so the full name is used.
            String attrName = attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
            // Namespace declarations on the rule are not conditions and are skipped.
            if (attrName.startsWith("xmlns") || attr.getName().startsWith("xmlns"))
            {
                continue;
            }
            // Values are compared as text: an Integer 8 matches the rule value "8", and a null
            // value becomes "null".
            if (!aspect.hasAttributeName(attrName)
                || !attr.getValue().equals(String.valueOf(aspect.getAttributeValue(attrName))))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesSimple(List<Element> rules, String name, Object value)
    {
        for (Element rule : rules)
        {
            // Trimming keeps indentation inside the rule from counting, and a rule with empty text
            // matches any value of that name.
            String text = rule.getTextContent().trim();
            if (name(rule).equals(name) && (text.isEmpty() || text.equals(String.valueOf(value))))
            {
                return true;
            }
        }
        return false;
    }

    private static String name(Element e)
    {
        // The local name for namespace-aware DOMs, otherwise the node name, which may carry a
        // prefix.
        return e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
    }
}
