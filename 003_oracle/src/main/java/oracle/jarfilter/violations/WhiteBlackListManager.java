/*
 * Sorts tech-stack jar names into TechStackJarClass colours, using name lists loaded from text
 * files on the classpath. The constructor reads one name per line into seven sets, choosing the
 * pair of EAR and UI white lists by the Ant context's branch. getColor then checks a jar name
 * against the sets in a fixed order, and the first match wins. The location argument matters only
 * for white-listed jars: such a jar is white in its listed location and black in the other.
 */
package oracle.jarfilter.violations;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.namingpolicies.ProductMapper;

public class WhiteBlackListManager
{
    private AntContext antContext;

    private Set<String> blackList = new HashSet<String>();

    private Set<String> whiteListForUi = new HashSet<String>();

    /**
     * A jar on this list is allowed in an EAR. In a UI location it becomes BLACK_IN_UI, which
     * TechStackJarViolation moves to APP-INF/lib.
     */
    private Set<String> whiteListForEar = new HashSet<String>();

    private Set<String> systemClassLoader = new HashSet<String>();

    private Set<String> thirdParty = new HashSet<String>();

    private Set<String> outsideAde = new HashSet<String>();
    
    private Set<String> noshipFatools = new HashSet<String>();
    

    public WhiteBlackListManager(AntContext antContext)
    {
        this.antContext = antContext;
        process("oracle/jarfilter/rules/blacklist.txt", blackList);
        
        String branch = antContext.getBranch();
        antContext.info("branch equals " + branch );
        // Branch names are compared exactly; any branch not listed here uses the default white
        // lists.
        if(branch.equals("PT.STQA07"))
        {
            antContext.info("use STQA07 white lists");
            process("oracle/jarfilter/rules/whitelist_ear_stqa07.txt", whiteListForEar);
            process("oracle/jarfilter/rules/whitelist_ui_stqa07.txt", whiteListForUi);
        }
        else if(branch.equals("PT.ST3B16"))
        {
            antContext.info("use ST3B16 white lists");
            process("oracle/jarfilter/rules/whitelist_ear_st3b16.txt", whiteListForEar);
            process("oracle/jarfilter/rules/whitelist_ui_st3b16.txt", whiteListForUi);
        }
        else if(branch.equals("PT.ST3B15"))
        {
            antContext.info("use ST3B15 white lists");
            process("oracle/jarfilter/rules/whitelist_ear_st3b15.txt", whiteListForEar);
            process("oracle/jarfilter/rules/whitelist_ui_st3b15.txt", whiteListForUi);
        }
        else if(branch.equals("PT.ST3B14"))
        {
            antContext.info("use ST3B14 white lists");
            process("oracle/jarfilter/rules/whitelist_ear_st3b14.txt", whiteListForEar);
            process("oracle/jarfilter/rules/whitelist_ui_st3b14.txt", whiteListForUi);
        }
        else if(branch.equals("PT.ST3B13"))
        {
            antContext.info("use ST3B13 white lists");
            process("oracle/jarfilter/rules/whitelist_ear_st3b13.txt", whiteListForEar);
            process("oracle/jarfilter/rules/whitelist_ui_st3b13.txt", whiteListForUi);
        }
        else
        {
            antContext.info("use tip WhiteLists");
            process("oracle/jarfilter/rules/whitelist_ear.txt", whiteListForEar);
            process("oracle/jarfilter/rules/whitelist_ui.txt", whiteListForUi);
        }
        // These four lists are loaded the same way on every branch.
        process("oracle/jarfilter/rules/noship_fatools_fpp3tmplib.txt", noshipFatools);
        process("oracle/jarfilter/rules/systemClassloader.txt", systemClassLoader);
        process("oracle/jarfilter/rules/thirdParty.txt", thirdParty);
        process("oracle/jarfilter/rules/Unknown.txt", outsideAde);
    }

    private void process(String resource, Collection<String> list)
    {
        // A missing resource gives a null stream, and the InputStreamReader constructor then
        // throws NullPointerException.
        InputStream is = ProductMapper.class.getClassLoader().getResourceAsStream(resource);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        while (true)
        {
            String line = null;
            try
            {
                // Each line is stored as read, without trimming, so a name with trailing spaces
                // never matches a jar name.
                line = reader.readLine();
            }
            catch (IOException e)
            {
                this.antContext.error("error reading line from " + resource);
            }
            // After an IOException the line stays null, so reading stops at the first error and
            // keeps the names read so far.
            if (line == null)
                break;
            list.add(line);
        }
    }

    public enum TechStackJarClass
    {
        BLACK_ALWAYS, BLACK_IN_UI, BLACK_IN_EAR, WHITE_UI, WHITE_EAR, GREY, 
        BLACK_SYSTEM_CLASSLOADER, WHITE_THIRD_PARTY, BLACK_OUTSIDE_ADE, 
        BLACK_NOSHIP, BLACK_MIDDLE_TIER_SERVICE, WHITE_COMMON
    };

    public enum TechStackJarLocation
    {
        UI, EAR
    };

    public TechStackJarClass getColor(String jar,
                                      TechStackJarLocation location)
    {
        // The _Common.jar suffix wins over every list, so a blacklisted name such as
        // Foo_Common.jar is still WHITE_COMMON.
        if (jar.endsWith("_Common.jar"))
            return TechStackJarClass.WHITE_COMMON;
        
        // check blackList
        if (blackList.contains(jar))
            return TechStackJarClass.BLACK_ALWAYS;

        // ok, not black.    check if it's ok in this location
        if (whiteListForUi.contains(jar))
        {
            // The UI list is checked before the EAR list, so a jar on both is BLACK_IN_EAR in an
            // EAR location and never reaches WHITE_EAR.
            if (location.equals(TechStackJarLocation.UI))
                return TechStackJarClass.WHITE_UI;
            else
                return TechStackJarClass.BLACK_IN_EAR;
        }
        if (whiteListForEar.contains(jar))
        {
            if (location.equals(TechStackJarLocation.EAR))
                return TechStackJarClass.WHITE_EAR;
            else
                return TechStackJarClass.BLACK_IN_UI;
        }

        // The remaining checks ignore location, and their order settles a jar on several lists: a
        // jar on both the system class loader and third-party lists is BLACK_SYSTEM_CLASSLOADER.
        if (systemClassLoader.contains(jar))
            return TechStackJarClass.BLACK_SYSTEM_CLASSLOADER;

        if (thirdParty.contains(jar))
            return TechStackJarClass.WHITE_THIRD_PARTY;
        
        if (outsideAde.contains(jar))
            return TechStackJarClass.BLACK_OUTSIDE_ADE;

        if (noshipFatools.contains(jar))
            return TechStackJarClass.BLACK_NOSHIP;
        
        // matches tests the whole name, so SvcOrderMiddleTier.jar matches but
        // SvcOrderMiddleTier.jar.bak does not.
        if (jar.matches("Svc.*MiddleTier\\.jar"))
            return TechStackJarClass.BLACK_MIDDLE_TIER_SERVICE;

        // A name on no list that does not match the pattern is GREY.
        return TechStackJarClass.GREY;
    }
}
