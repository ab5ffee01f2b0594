/*
 * BaseType variant whose type definition narrows to SimpleTypeDef.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.spi.SimpleTypeDef;

public interface SimpleType extends BaseType {
    SimpleTypeDef getTypeDef();
}
