<?xml version="1.0" encoding="UTF-8"?>
<!-- The look of a CDA shown as HTML. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template name="style">
        <style type="text/css">
            body { font-family: sans-serif; color: #37474F; }
            h1 { font-size: 1.3em; color: #0B5394; }
            h2 { font-size: 1.1em; color: #0B5394; }
            .patient { color: #5F6B7A; }
        </style>
    </xsl:template>
</xsl:stylesheet>
