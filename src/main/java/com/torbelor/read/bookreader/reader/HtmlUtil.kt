package com.torbelor.read.bookreader.reader

import android.content.Context
import com.torbelor.read.bookreader.R
import com.torbelor.read.bookreader.util.ColorMode
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.saxolib.utils.SaxoLibUtils

/**
 * Turns a chapter's raw markup into a page for the reader's WebView. getHtmlContent puts
 * stylesheet and script tags before the closing head tag, using getJsPath and injectLineHeight. It
 * adds to the html tag the CSS classes that getInjectClasses builds from the ConfigCache reading
 * settings, and adds a doctype. The last two helpers pull an element id and an audio path out of
 * source references.
 */
object HtmlUtil {
    fun getHtmlContent(context: Context, base: String, isFixedFormat: Boolean, isLandScapeOrientation: Boolean): String {
        // String.replace changes every match. If the markup has no "</head>", no styles or scripts
        // are added. The html tag also gets an onclick that calls onClickHtml(). The META tag is
        // rewritten in self-closing form.
        return base
                .replace("</head>", if (isFixedFormat) {
                    StringBuilder("\n")
                            .append(context.getString(R.string.css_tag).format("file:///android_asset/css/Highlight.css"))
                            .append("\n")
                            .append(getJsPath(true, isLandScapeOrientation, context))
                            .append("\n</head>").toString()
                } else {
                    // Reflowable pages get Style.css, the line-height sheet chosen from settings,
                    // and the scripts. The scripts include a viewport tag because false is passed.
                    StringBuilder("\n")
                            .append(context.getString(R.string.css_tag).format("file:///android_asset/css/Style.css"))
                            .append("\n")
                            .append(injectLineHeight(context))
                            .append("\n")
                            .append(getJsPath(false, false, context))
                            .append("\n</head>").toString()
                })
                .replace("<html", "<html class=\"" + getInjectClasses() + "\" onclick=\"onClickHtml()\"")

                .replace("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">", "<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>")
                .let {
                    // An XML declaration must stay first, so the doctype goes right after "?>".
                    // Otherwise it is put at the very start.
                    if (it.contains("?>"))
                        it.replace("?>", "?>\n<!DOCTYPE html>\n")
                    else
                        "<!DOCTYPE html>\n$it"
                }
    }

    /**
     * Script tags follow a fixed order. The rangy plugins come after rangy-core. The inline
     * setMediaOverlayStyleColors call is placed after every library tag.
     */
    private fun getJsPath(isFixedFormat: Boolean, isLandScapeOrientation: Boolean, context: Context): String {
        var path = StringBuilder()
        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/jsface.min.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/jquery-3.6.0.min.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/rangy-core.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/rangy-highlighter.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/rangy-classapplier.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/rangy-serializer.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/Bridge.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/index_controller.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/rangefix.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag)
                .format("file:///android_asset/js/readium-cfi.umd.js")).append("\n")

        path = path.append(context.getString(R.string.script_tag_method_call)
                .format("setMediaOverlayStyleColors('#C0ED72','#C0ED72')")).append("\n")

        // Only reflowable content gets the viewport meta tag.
        if (!isFixedFormat) {
            path = path.append("<meta name=\"viewport\" content=\"height=device-height, user-scalable=no\" />")
        }

        return path.toString()
    }

    /**
     * Builds a space-separated class list: the font first, then the size, then any color mode. For
     * example, font 2, size 5 and NIGHT give "lora textSizeSix nightMode". Values outside the
     * ranges fall back to lato and textSizeFour.
     */
    private fun getInjectClasses(): String {
        val className = when (ConfigCache.getInstance().font) {
            0 -> "andada"
            1 -> "lato"
            2 -> "lora"
            3 -> "raleway"
            else -> "lato"
        }

        val textSizeClassName = when (ConfigCache.getInstance().fontSize) {
            0 -> " textSizeOne"
            1 -> " textSizeTwo"
            2 -> " textSizeThree"
            3 -> " textSizeFour"
            4 -> " textSizeFive"
            5 -> " textSizeSix"
            6 -> " textSizeSeven"
            7 -> " textSizeEight"
            8 -> " textSizeNine"
            else -> " textSizeFour"
        }

        // Modes other than NIGHT and SEPIA add no class.
        val colorModeClassName = when (ConfigCache.getInstance().colorMode) {
            ColorMode.NIGHT -> " nightMode"
            ColorMode.SEPIA -> " sepiaMode"
            else -> ""
        }

        return className + textSizeClassName + colorModeClassName
    }

    private fun injectLineHeight(context: Context): String {
        // The float is matched exactly. 1.6f picks LineHeight_1_6.css, while a value like 1.3f
        // falls back to the 1.2 sheet.
        val cssName = when (ConfigCache.getInstance().lineHeight) {
            1f -> "LineHeight_1_0.css"
            1.2f -> "LineHeight_1_2.css"
            1.4f -> "LineHeight_1_4.css"
            1.6f -> "LineHeight_1_6.css"
            1.8f -> "LineHeight_1_8.css"
            2f -> "LineHeight_2_0.css"
            else -> "LineHeight_1_2.css"
        }
        return context.getString(R.string.css_tag).format("file:///android_asset/css/$cssName")
    }

    fun getOverlayElementId(highlightTextSrc: String): String {
        // "ch1.xhtml#p12" gives "p12". A source with no '#' is returned whole.
        return highlightTextSrc.substringAfter("#")
    }

    fun getFormattedAudioSrc(bookId: String, audioSrc: String): String? {
        // Removes everything up to the first "..", so "../audio/a.mp3" becomes "/audio/a.mp3". The
        // book id and this path go to getSmilAudioPath, which may return null.
        return SaxoLibUtils.getSmilAudioPath(bookId, audioSrc.substringAfter(".."))
    }
}
