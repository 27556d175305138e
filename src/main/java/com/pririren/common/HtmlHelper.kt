/*
 * Turns server markup into display text: cleanHtml yields compact HTML and cleanText plain text,
 * both decoding entities first through unescapeHtml. A null input gives an empty string.
 */
package com.pririren.common

class HtmlHelper {

    fun cleanHtml(html: String?): String {
        html?:return ""
        // Order matters: four-space runs become breaks before whitespace is collapsed, and "**" is
        // replaced before "*" so a double asterisk yields one bullet, not two.
        val result = html
            .replace("<pre>", "")
            .replace("</pre>", "")
            .unescapeHtml()
            .trim()
            .replace("    ", "<br/><br/>")
            .replace("**", "•")
            .replace("*", "•")
            .replace(Regex("\\s+"), " ")
            .replace(Regex("<Origin [^<]+</Origin>", RegexOption.IGNORE_CASE), "")
            .replace(Regex("<\\^\\^\\^\\^\\^\\^[\\s\\w]+\\^\\^\\^\\^>", RegexOption.IGNORE_CASE), "")
        return result
    }

    fun cleanText(text: String?): String {
        text?:return ""
        // Entities are decoded before tags are stripped, so escaped markup such as &lt;b&gt; is
        // removed as well.
        val result = text
            .unescapeHtml()
            .replace(Regex("<[^>]+>", RegexOption.IGNORE_CASE), "")
            .trim()
        return result
    }

    private fun String.unescapeHtml(): String {
        // Steps run in sequence on the result, so "&amp;lt;" becomes "&lt;" and then "<"; numeric
        // forms match with or without the semicolon.
        var result = this
        result = result.replace("&amp;", "&")
        result = result.replace(Regex("&#38;?"), "&")
        result = result.replace("&lt;", "<")
        result = result.replace(Regex("&#60;?"), "<")
        result = result.replace("&gt;", ">")
        result = result.replace(Regex("&#62;?"), ">")
        result = result.replace("&quot;", "\"")
        result = result.replace(Regex("&#34;?"), "\"")
        result = result.replace("&apos;", "'")
        result = result.replace(Regex("&#39;?"), "'")
        result = result.replace(Regex("&#96;?"), "`")
        result = result.replace("&nbsp;", " ")
        return result
    }

    fun generateAssetsFontCss(fontFileName: String, fileFormat: String = "ttf"): String{
        val url = "file:///android_asset/fonts/$fontFileName.$fileFormat"
        val format = if (fileFormat == "ttf") "truetype" else "opentype"
        return "@font-face {font-family: '$fontFileName';src: local('$fontFileName'), url('$url') format('$format'); }"
    }

}
