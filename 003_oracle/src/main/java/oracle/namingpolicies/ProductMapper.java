package oracle.namingpolicies;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

public class ProductMapper  {
    private AntContext antContext;
    private List<String> products = new ArrayList<String>();    
    private Pattern pattern = Pattern.compile(".*/fusionapps/(.*)/components/.*");

    public ProductMapper(AntContext antContext) {
        this.antContext = antContext;
    
        // A missing resource gives a null stream, and the reader constructor then throws
        // NullPointerException.
        InputStream is = ProductMapper.class.getClassLoader().getResourceAsStream("oracle/patchcore/products.txt");
    
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        while (true)  {
            String line = null;
            try {
                line = reader.readLine();
            } catch (IOException e) {
               // On a read error the loop continues; a stream that keeps failing loops forever.
               System.err.println("error reading line from products.txt");
            }
            if (line == null)  {
                break;
            }
            products.add(line);
        }
    }

    /**
     * derive product from a DB file - .xml/.xlf files take it from the directory above db/data,
     * other files from the name prefix before the first '_'
     */
    public String getProductFromDbFile(File file)  {
        if (file.getName().endsWith(".xml") || file.getName().endsWith(".xlf")) {
            // Greedy matching picks the directory directly above the last db/data in the path.
            // Paths must use '/'.
            Pattern dbPattern = Pattern.compile(".*/(.*)/db/data/.*");
            Matcher matcher = dbPattern.matcher(file.getPath());
            if (matcher.matches()) {
                return validateProductName(matcher.group(1));
            }
            antContext.warn(".xml/.xlf DB files should be located in a directory with the structure productCode/db/data:  " + file.getPath());
        }
        else {
            // The reluctant group stops at the first '_', so "ab_cd_x.sql" gives "ab"; a name with
            // no '_' does not match.
            Pattern dbPattern = Pattern.compile("(.*?)_.*");
            Matcher matcher = dbPattern.matcher(file.getName());
            if (matcher.matches()) {
                String product = matcher.group(1);
                return validateProductName(product);
            }
            antContext.warn("all DB files should start with the product code - the file " + file.getName() + " did not");
        }
        // Also reached for an unmatched .xml path after the warning.
        return "UNKNOWN";
    }

    /**
     * getProduct method resolves the product code of a project by looking up the LBA name
     * (the jpr file name up to the first '.') in the ad taxonomy file
     */
    public String getProduct(File jpr) {
        // derive the LBA name from the JPR
        // get the product code from the LBA name by parsing the output of adTaxonomy
        try {
            // A name without '.' makes indexOf return -1 and substring throw, which the catch
            // below turns into UNKNOWN.
            String lbaName = jpr.getName().substring(0, jpr.getName().indexOf("."));
            String prod = AdTaxonomyParser.getProduct(lbaName);
            // The product check ignores case, and a null product never matches.
            if (isInProductSet(prod)) {
                return prod;
            }
            antContext.warn("unable to find product code in directory structure of project " + jpr);
        }
        catch (Throwable t) {
            // any failure falls through to UNKNOWN
        }
        return "UNKNOWN";
    }

    /**
     * getFamily method resolves the family from a path name.  The algorithm is based on the assumption that the path
     * is below the fusionapps top with format /fusionapps/familyDirectory/components/(other stuff we don't care about)
     */
    public String getFamily(File jws)  {
        Matcher matcher = pattern.matcher(jws.getPath());
        if (matcher.matches()) {
            return matcher.group(1);
        }
        antContext.warn("could not extract family name from " + jws.getPath());
        return "UNKNOWN";
    }

    private String validateProductName(String product) {
        if (isInProductSet(product))  {
            return product;
        }
        antContext.warn(product + " is not a valid product name");
        // Unknown names are still returned after the warning; only getProduct falls back to
        // UNKNOWN.
        return product;
    }


    private boolean isInProductSet(String product)  {
        for (String knownProduct : products)  {
            if (knownProduct.equalsIgnoreCase(product)) {
                return true;
            }
        }
        return false;
    }

}
