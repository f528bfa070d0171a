package com.torbelor.read.bookreader.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReaderUtil {

    private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);


    /**
     * Line breaks are dropped when lines are joined, so the asset comes back as one line. Returns
     * null if the asset cannot be opened or read.
     */
    static String getStringFromCss(Context context, String cssPath) {

        String inputLine;
        StringBuilder string = new StringBuilder("");
        InputStream stream = null;

        try {
            stream = context.getAssets().open(cssPath);


            BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

            while ((inputLine = in.readLine()) != null) {
                string.append(inputLine);
            }
            stream.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return string.toString();
    }


    /**
     * Guesses canonical filename that a download would have, using
     * the URL and contentDisposition. File extension, if not defined,
     * is added based on the mimetype
     *
     * @param url
     * @param contentDisposition Content-Disposition HTTP
     * @param mimeType
     * @return Suggested filename
     */
    public static String guessFileName(
            String url, String contentDisposition, String mimeType) {
        String filename = null;
        String extension = null;

        // Try the content disposition first
        if (contentDisposition != null) {
            // Only the part after the last '/' is kept. For example, filename="docs/a.pdf" gives
            // "a.pdf".
            filename = parseContentDisposition(contentDisposition);
            if (filename != null) {
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }

        // If the content disposition gave no name, use the plain uri
        if (filename == null) {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                // If there is a query string strip it, same as desktop browsers
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                if (!decodedUrl.endsWith("/")) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }

        // Fall back to the url itself, then to a default name
        if (filename == null) {
            filename = url;
        }
        if (filename == null) {
            filename = "downloadfile";
        }

        // Splitting happens at the first dot, so "a.tar.gz" has base "a" and extension ".tar.gz".
        int dotIndex = filename.indexOf('.');

        // Split filename between base and extension
        // Add an extension if filename does not have one
        if (dotIndex < 0) {
            if (mimeType != null) {
                extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (mimeType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
        } else {
            if (mimeType != null) {

                // Compare the last segment of the extension against the mime type.
                // If there's a mismatch, discard the entire extension.
                int lastDotIndex = filename.lastIndexOf('.');
                String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        filename.substring(lastDotIndex + 1));
                if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(mimeType)) {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (extension != null) {
                        extension = "." + extension;
                    }
                }
            }
            if (extension == null) {
                extension = filename.substring(dotIndex);
            }
            filename = filename.substring(0, dotIndex);
        }

        return filename + extension;

    }


    /**
     * Parse the Content-Disposition HTTP Header.
     * This header provides a filename for content that is going to be
     * downloaded to the file system. We only support the attachment type.
     */
    private static String parseContentDisposition(String contentDisposition) {
        try {
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(2);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }


    /**
     * Cuts source into chunks of at least size chars, and each chunk extends to end just after a
     * space. The last chunk takes the remaining text. For example, "ab cd ef" with size 2 gives
     * ["ab ", "cd ", "ef"]. size must be positive.
     */
    public static String[] splitTextAndConsiderWhitespaces(String source, int size) {

        int length = source.length();
        // This also covers empty source with size 0 or more, which gives a one-element array.
        if (size >= length)
            return new String[]{source};

        List<String> list = new ArrayList<>();

        int i = size;
        int d = 0;
        while (i <= length) {

            int j = source.charAt(i - 1);
            if (j == ' ' || i == length) {
                String sub
                        = source.substring(
                        d, i);
                list.add(sub);

                // Update the substring range
                d = i;
                i = i + size;

                if (i >= length && d != length){

                    String substring = source.substring(d, length);

                    list.add(substring);

                    break;
                }
            } else
                i++;
        }

        return list.toArray(new String[0]);
    }

    public static Spanned fromHtml(String html) {
        Spanned result;
        // FROM_HTML_MODE_LEGACY keeps the same parsing as the one-argument call used below API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
