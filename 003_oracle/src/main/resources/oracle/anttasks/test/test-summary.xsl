<?xml version="1.0" encoding="UTF-8"?>
<!-- Summary of the merged JUnit results: totals per family and regression suite (lrg);
     oracle.anttasks.test.TestReport fills in the family and lrg names. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/test-results">
    <test-summary>
      <family>
        <lrg tests="{@tests}" failures="{@failures}" errors="{@errors}">
          <xsl:for-each select="testsuite">
            <suite name="{@name}" tests="{@tests}" failures="{@failures}" errors="{@errors}"/>
          </xsl:for-each>
        </lrg>
      </family>
    </test-summary>
  </xsl:template>
</xsl:stylesheet>
