/*
 * Looks up product codes and LBA names for JDeveloper project names in a colon-delimited taxonomy
 * text file. The first lookup reads the file chosen by getAdTaxonomy into a static line list, and
 * only once. findProduct and findLba then scan those lines in file order and record the first hit
 * in a per-name static map, which the public getters check before scanning. A name with no
 * matching line is never stored, so each later call scans again and returns null.
 */
package oracle.namingpolicies;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// notes
// 'tax' is a single line in the taxonomy file, which has the following format
// (with fields delimited by ':').
// LBA:PRODUCT_CODE:FAMILY_DIR:jdev template:safeJPXname
// eg:
// XXMSSCACPCOGS:XXMS:PRJ:/fusionapps/prj/tools/jdev/templates/PRJAppName/ProjectName/C_LocalJDeveloperHome/fusionappsSOAProjectTemplate.jpt:xxmssdtr
// we don't want 'safeJPXname' we want 'LBA', which we to map the input path
// to.  This gives us:
// PRODUCT_CODE 
// FAMILY_DIR 
// full path to jdev template


// parser for ad_taxonomy utility

public final class AdTaxonomyParser {
    /**
     * Stays null until parse runs. It is assigned before reading, so after a read failure later
     * calls keep whatever lines were read and do not retry.
     */
    private static List<String> taxList = null;
    private static Map<String,String> productMap = new HashMap<String,String>();
    private static Map<String,String> lbaMap = new HashMap<String,String>();

    private AdTaxonomyParser() {}


    public static String getProduct(String jprName) {
        // have we parsed product code for jpr?
        if(!productMap.containsKey(jprName)) {
            findProduct(jprName);
        }
        return productMap.get(jprName);
    }

    /**
     * Keys on the full file name, extension included. A null file yields an empty string rather
     * than null.
     */
    public static String getLba(File jprFile) {
        if (jprFile == null)
            return "";
        String jprName = jprFile.getName();
        if(!lbaMap.containsKey(jprName)) {
            findLba(jprName);
        }
        return lbaMap.get(jprName);
    }

    private static void parse() {
        if(taxList == null) {
            taxList = new ArrayList<String>();
            String taxonomyfile = getAdTaxonomy();
            if(taxonomyfile != null) {
                try {
                    FileReader fr = new FileReader(taxonomyfile);
                    BufferedReader br = new BufferedReader(fr);
                    String thisLine;
                    
                    while ((thisLine = br.readLine()) != null)   {
                        taxList.add(thisLine);
                    }
                    br.close();
                    fr.close();
                } catch(IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }

    }

    
    /**
     * A line matches when its first field is a prefix of jprName: the line "ABC:XYZ:fin" and the
     * name "ABCProj" store XYZ. The length check skips lines without a second field, including
     * blank lines, whose empty first field would otherwise prefix-match every name.
     */
    private static void findProduct(String jprName) {
        parse();
        String[] taxInfo;
        for (String tax : taxList) {
            String[] s = tax.split(":");
            taxInfo = s;
            if(taxInfo != null && taxInfo.length > 1 && jprName.startsWith(taxInfo[0])) {
                productMap.put(jprName,taxInfo[1]);
                break;
            }
        }
    }

    /**
     * Runs the same scan as findProduct but stores the matched first field itself, so "ABCProj"
     * above maps to ABC.
     */
    private static void findLba(String jprName) {
        parse();
        String [] taxInfo;
        for (String tax : taxList) {
            String[] s = tax.split(":");
            taxInfo = s;
            if(taxInfo != null && taxInfo.length > 1 && jprName.startsWith(taxInfo[0])) {
                lbaMap.put(jprName,taxInfo[0]);
                break;
            }
        }
    }

    /**
     * Tries three locations under ADE_VIEW_ROOT in order. The fourth is returned without an
     * existence check, so if that file is missing, parse throws a RuntimeException.
     */
    public static String getAdTaxonomy() {
        String taxonomy       = "adTaxonomyInfo.txt";
        String taxonomyfile   = System.getenv("ADE_VIEW_ROOT") + "/fusionapps/build_metadata/" + taxonomy;
        if (!(new File(taxonomyfile)).exists()) {
            taxonomyfile = System.getenv("ADE_VIEW_ROOT") + "/pfcore/lcm/ad/noship/admin/" + taxonomy;
            if (!(new File(taxonomyfile)).exists()) {
                taxonomyfile = System.getenv("ADE_VIEW_ROOT") + "/pfcore/addev/noship/admin/" + taxonomy;
                if (!(new File(taxonomyfile)).exists()) {
                    taxonomyfile = System.getenv("ADE_VIEW_ROOT") + "/fusionapps/install/intg/" + taxonomy;
                }
            }
        }
        return taxonomyfile;
    }



}
