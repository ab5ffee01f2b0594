<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="greeting" select="'hi'"/>
  <xsl:template match="/">
    <out><xsl:apply-templates select="list/item"/></out>
  </xsl:template>
  <xsl:template match="item">
    <xsl:variable name="n" select="."/>
    <xsl:variable name="rtf"><b><xsl:value-of select="$n"/></b></xsl:variable>
    <i><xsl:value-of select="concat($greeting, ' ', $n)"/></i>
  </xsl:template>
</xsl:stylesheet>
