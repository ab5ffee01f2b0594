/*
 * Builds a lookup from workspace and composite name to the target domain of each cross-domain
 * composite. The constructor reads each CrossDomainDeployments.xml that Finder returns under every
 * family's components directory below the product top. For each document it calls addJws, then
 * addCrossDomainComposite for each Composite child that has a TargetDomain. The jws value is held
 * in shared state, so each document's composites are keyed under that same document's jws.
 * getTargetDomain answers lookups afterwards and throws when no entry exists.
 */
package oracle.soaops;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.Finder;
import oracle.antcore.JDomTemplate;
import oracle.namingpolicies.Family;

import org.jdom.Document;
import org.jdom.Element;

public class CrossDomainRefs
{
    /**
     * The jws of the document being read. addJws sets it and every later addCrossDomainComposite
     * reads it, so addJws must run first for each document.
     */
    private String currentJws;
    /**
     * Keys have the form "jws:composite", as built by getKey. A later file with the same key
     * overwrites the earlier target domain.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private AntContext ac;

    CrossDomainRefs(final AntContext ac)
    {
        this.ac = ac;
        final JDomTemplate template = new JDomTemplate(ac);
        try
        {
            for (final Family family : Family.values())
            {
                final File familyComponentsDir =
                        new File(ac.getProductTop(), family.getDirName() + "/components");
                // A family whose components directory does not exist is skipped without error.
                if (familyComponentsDir.exists())
                {
                    final Finder finder =
                            new Finder(familyComponentsDir, Pattern.compile("CrossDomainDeployments.xml"), 2);
                    for (final String f : finder)
                    {
                        // A failure reading one file is printed and the scan moves on to the next
                        // file. Entries already added from that file stay in the map.
                        try
                        {
                        template.read(new File(familyComponentsDir, f), new JDomTemplate.JDomUser()
                                                                        {
                                                                            public void use(final Document doc)
                                                                            {
                                                                                // The root's jws attribute is recorded before the
                                                                                // Composite children are walked, because their keys
                                                                                // are built from it.
                                                                                addJws(doc.getRootElement().getAttributeValue("jws"));
                                                                                final List<Element> compositeElement = doc.getRootElement().getChildren("Composite");
                                                                                for (final Element child : compositeElement)
                                                                                {
                                                                                    // A Composite element without a TargetDomain child
                                                                                    // is skipped.
                                                                                    final Element targetDomain = child.getChild("TargetDomain");
                                                                                    if (targetDomain != null)
                                                                                    {
                                                                                        addCrossDomainComposite(child.getAttributeValue("name"),
                                                                                                                targetDomain.getAttributeValue("name"));
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                        }
                        catch (final Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (final Exception e)
        {
            // An error outside the per-file reads stops the rest of the scan and is only printed.
            // The object still holds whatever was loaded up to that point.
            e.printStackTrace();
        }
    }

    void addJws(final String jws)
    {
        currentJws = jws;
    }

    void addCrossDomainComposite(final String compositeName, final String targetDomain)
    {
        ac.info("add cross domain composite " + getKey(currentJws, compositeName) + " for target domain " +
                targetDomain);
        map.put(getKey(currentJws, compositeName), targetDomain);
    }

    /**
     * Throws instead of returning null for an unknown key, and GenerateCompositePlansDriver relies
     * on this to fall back to its default host and port.
     */
    String getTargetDomain(final String workspace, final String composite) throws Exception
    {
        final String key = getKey(workspace, composite);
        if (map.containsKey(key))
        {
            return map.get(key);
        }
        throw new Exception("no CrossDomain composite registered for " + getKey(workspace, composite));
    }

    private String getKey(final String w, final String c)
    {
        // Example: workspace "ws1" and composite "Orders" give the key "ws1:Orders".
        return w + ":" + c;
    }
}
