package com.oracle.cie.common.dao;

/**
 * Data handler implementation parameter enumeration.
 * 
 */
public class DataHandlerEnum {
    
  /**
   * Names of the provider classes; they are loaded by name through a classloader, so renaming one
   * needs no change here but breaks the lookup.
   */
  public final static String TREE_DH_SPI_CLASSNAME = 
      "com.oracle.cie.common.dao.tree.TreeDataHandlerSpiImpl";
  
  public final static String XBEAN_DH_SPI_CLASSNAME = 
      "com.oracle.cie.common.dao.xbean.XBeanDataHandlerSpiImpl";
  
  /**
   * Tree based data handler framework implementation 
   */
  public final static DataHandlerEnum TREE = 
      new DataHandlerEnum(TREE_DH_SPI_CLASSNAME);
  
  public final static DataHandlerEnum XBEAN = 
      new DataHandlerEnum(XBEAN_DH_SPI_CLASSNAME);
  
  private String _spi;
  
  /**
   * Private constructor, so TREE and XBEAN are the only instances.
   */
  private DataHandlerEnum(String spi) {
    _spi = spi;
  }

  /**
   * Retrieve the data handler name.
   * 
   * @return the data handler Spi class name.
   */
  public String value() {
    return _spi;
  }
  
}
