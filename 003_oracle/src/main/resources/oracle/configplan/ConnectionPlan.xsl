<?xml version="1.0" encoding="UTF-8"?>
<!-- ConnectionPlans.xml as HTML: the new tokens, then each workspace's references. The new-token
     notification hands in the Tokens element alone and gets only its table. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>

  <xsl:template match="/FusionAppsReferences">
    <html>
      <head><title>Connection plans</title></head>
      <body>
        <h2>Connection plans, label <xsl:value-of select="@adeLabel"/></h2>
        <xsl:apply-templates select="Tokens"/>
        <xsl:apply-templates select="References"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="Tokens">
    <h3>New tokens</h3>
    <table border="1">
      <tr><th>Token</th><th>Default</th><th>Comment</th></tr>
      <xsl:for-each select="NewTokens/Token">
        <tr><td><xsl:value-of select="@name"/></td><td><xsl:value-of select="@default"/></td><td><xsl:value-of select="@comment"/></td></tr>
      </xsl:for-each>
    </table>
  </xsl:template>

  <xsl:template match="References">
    <h3><xsl:value-of select="@jws"/> (<xsl:value-of select="@productFamily"/>): <xsl:value-of select="@totalNoOfReferences"/> references, <xsl:value-of select="@totalNoOfUnusedReferences"/> unused</h3>
    <table border="1">
      <tr><th>Reference</th><th>Type</th><th>Binding</th><th>Unused</th><th>Action</th></tr>
      <xsl:for-each select="Reference">
        <tr><td><xsl:value-of select="@name"/></td><td><xsl:value-of select="@type"/></td><td><xsl:value-of select="@binding"/></td><td><xsl:value-of select="@unused"/></td><td><xsl:value-of select="@action"/></td></tr>
      </xsl:for-each>
    </table>
  </xsl:template>
</xsl:stylesheet>
