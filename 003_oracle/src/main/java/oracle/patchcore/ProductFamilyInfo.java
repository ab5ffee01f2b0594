package oracle.patchcore;

import oracle.deps.BuilderNode;
import oracle.namingpolicies.ProductMapper;

/**
 * Takes a pair of BuilderNode and ProductMapper instances and provides an
 * interface to the various product pieces as the correct type.
 *
 */
class ProductFamilyInfo
{
  private BuilderNode builderNode;
  private ProductMapper productMapper;
  
  ProductFamilyInfo(BuilderNode node, ProductMapper productMapper)
  {
    builderNode = node;
    this.productMapper = productMapper;

  }

  public String getProduct()
  {
    // The product is looked up from the project file, while the family below comes from the
    // workspace of the owning application.
    return productMapper.getProduct(builderNode.getJpr());
  }
  
  public String getFamily()
  {
    //Need workspace and not builderNode
    return productMapper.getFamily(builderNode.getApplicationNode().getJws());
  }
  
}
