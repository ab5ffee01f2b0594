package oracle.as.scheduler.core;

public enum ClusterMode {
    Standard,
    Extended;

    /**
     * This method is used to convert the one of the String values (standard or extended,
     * case INSENSITIVE) to the corresponding ClusterMode enum value.
     * @param str - value to map from String to ClusterMode enum
     * @return convenient enum value
     * @throws IllegalArgumentException when <code>str</code> is not a valid enum string for
     * ClusterMode
     * */
    public static ClusterMode valueOfIgnoreCase(String str)
    {
      ClusterMode result = null;
      ClusterMode findMode;
      // The loop stops at the first case-insensitive match; a null str matches nothing and so
      // throws.
      for (int i = 0; i < ClusterMode.values().length && result == null ; i = i+1)
      {
        findMode = ClusterMode.values()[i];
        String modeStr = findMode.toString();
        if(modeStr.equalsIgnoreCase(str))
        {
          result = findMode;
        }
      }
      
      if(result == null)
      {
        // problem occurred
        throw new IllegalArgumentException(str + " is not a valid ClusterMode enum string");
      }
      
      return result;
    }
}
