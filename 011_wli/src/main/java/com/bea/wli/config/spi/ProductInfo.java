/*
 * Holds a product name and version in final fields, optionally with the set of versions it can
 * import from; equality and hashing ignore that set.
 */
package com.bea.wli.config.spi;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public final class ProductInfo implements Serializable
{
    private final String productName;
    private final String productVersion;
    private final Set<String> supportedImportVersions;
    
    public ProductInfo(String productName, String productVersion)
    {
        this(productName, productVersion, null);
    }
    
    public ProductInfo(String productName, String productVersion, Set<String> supportedImportVersions)
    {
        // Both name and version are required; a null in either throws NullPointerException before
        // any field is set.
        if (productName == null || productVersion == null)
            throw new NullPointerException();
        this.productName = productName;
        this.productVersion = productVersion;
        // A null set means every version is importable; otherwise the set is copied and the
        // current version added, so {1.0} with version 2.0 stores {1.0, 2.0}.
        if (supportedImportVersions == null)
            this.supportedImportVersions = null;
        else {
            this.supportedImportVersions = new HashSet<String>(supportedImportVersions);
            this.supportedImportVersions.add(productVersion);
        }
    }
    
    public String getProductName()
    {
        return productName;
    }
    
    public String getProductVersion()
    {
        return productVersion;
    }

    /**
     * Returns the versions, including this product's current version,
     * that this product is able to import artifacts from.
     * 
     * @return a set of versions or null indicating that all importable versions are supported
     */
    public Set<String> getSupportedImportVersions()
    {
        return supportedImportVersions;
    }
    
    public boolean isVersionSupportedForImport(String productVersion)
    {
        // With no set stored, any version, even null, is accepted.
        return this.supportedImportVersions == null || supportedImportVersions.contains(productVersion);
    }
    
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof ProductInfo))
            return false;
        
        final ProductInfo productInfo = (ProductInfo) o;

        // The supported import versions are not compared, so two instances differing only there
        // are equal.
        if (!productName.equals(productInfo.productName))
            return false;
        if (!productVersion.equals(productInfo.productVersion))
            return false;

        return true;
    }

    public int hashCode() {
        int result = productName.hashCode();
        // Combines the hashes of the two fields equals compares: a name hash of 3 and a version
        // hash of 5 give 29*3+5 = 92.
        result = 29 * result + productVersion.hashCode();
        return result;
    }
}
