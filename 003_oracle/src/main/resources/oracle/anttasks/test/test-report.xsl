<?xml version="1.0" encoding="UTF-8"?>
<!-- HTML report of the merged JUnit results (test-results holding the testsuite elements of the
     TEST-*.xml files), written by oracle.anttasks.test.TestReport. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" indent="yes"/>
  <xsl:template match="/test-results">
    <html>
      <head><title>Test Results</title></head>
      <body>
        <h1>Test Results</h1>
        <table border="1">
          <tr><th>Tests</th><th>Failures</th><th>Errors</th></tr>
          <tr><td><xsl:value-of select="@tests"/></td><td><xsl:value-of select="@failures"/></td><td><xsl:value-of select="@errors"/></td></tr>
        </table>
        <h2>Suites</h2>
        <table border="1">
          <tr><th>Suite</th><th>Tests</th><th>Failures</th><th>Errors</th><th>Time (s)</th></tr>
          <xsl:for-each select="testsuite">
            <tr>
              <td><xsl:value-of select="@name"/></td>
              <td><xsl:value-of select="@tests"/></td>
              <td><xsl:value-of select="@failures"/></td>
              <td><xsl:value-of select="@errors"/></td>
              <td><xsl:value-of select="@time"/></td>
            </tr>
          </xsl:for-each>
        </table>
        <h2>Failures and errors</h2>
        <table border="1">
          <tr><th>Suite</th><th>Test</th><th>Kind</th><th>Message</th></tr>
          <xsl:for-each select="testsuite/testcase[failure or error]">
            <tr>
              <td><xsl:value-of select="../@name"/></td>
              <td><xsl:value-of select="@name"/></td>
              <td><xsl:value-of select="name((failure|error)[1])"/></td>
              <td><xsl:value-of select="(failure|error)[1]/@message"/></td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
