/*
 * Project-derived object that carries an explicit version, stored in the inherited version field.
 * hasVersion always reports true.
 */
package oracle.patchcore;

import java.io.File;

import oracle.deps.BuilderNode;
import oracle.namingpolicies.ProductMapper;

public class SnowballProjectDerivedObject extends ProjectDerivedObject
{
  public SnowballProjectDerivedObject(File file, BuilderNode node, ProductMapper productMapper, String version)
  {
    super(file, node, productMapper);
    super.version = version;
  }

  @Override
  public Boolean hasVersion()
  {
    return true;
  }
}
