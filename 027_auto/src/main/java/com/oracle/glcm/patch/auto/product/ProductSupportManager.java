package com.oracle.glcm.patch.auto.product;

import com.oracle.glcm.patch.auto.OPatchAutoHelper;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.session.PatchTarget;
import java.util.ArrayList;
import java.util.List;

/**
 * The product supports of a run and the options they share; registers their message bundles.
 */
public class ProductSupportManager
{
  private static final ProductType DEFAULT_PRODUCT_TYPE = new ProductType("default");

  private final OPatchAutoOptions options;
  private final List<ProductSupport> productSupports;

  public ProductSupportManager(OPatchAutoOptions options, List<ProductSupport> productSupports)
  {
    this.options = options;
    // Copied, so later changes to the caller's list do not change which support clones homes.
    this.productSupports = new ArrayList<ProductSupport>(productSupports);
    // Each support's message bundles are registered as soon as the manager is built.
    for (ProductSupport ps : productSupports) {
      OPatchAutoHelper.addResourceBundles(ps.getResourceBundles());
    }
  }

  public static ProductType getDefaultProductType()
  {
    return DEFAULT_PRODUCT_TYPE;
  }

  public OPatchAutoOptions getOptions()
  {
    return options;
  }

  /**
   * The product support that clones the target's home: the first one for the default product
   * type; null when there is none.
   */
  public ProductSupport getHomeCloningProductSupport(PatchTarget patchTarget)
  {
    // The target is not consulted. When several supports claim the default type, list order
    // decides.
    for (ProductSupport ps : productSupports) {
      if (ps.getProductTypes().contains(DEFAULT_PRODUCT_TYPE)) {
        return ps;
      }
    }
    return null;
  }
}
