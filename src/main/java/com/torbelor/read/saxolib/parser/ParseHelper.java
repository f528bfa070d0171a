/*
 * Parses an unpacked EPUB, found by its uuid, into book metadata, manifest items,
 * table-of-contents entries and spine entries, and decides whether the book is fixed layout.
 * parseEpubWithErrorHandler runs the steps in a fixed order because each step reads state the
 * earlier ones leave behind. The container file gives opfFilePath, whose directory is the base for
 * every relative href. The manifest step fills manifestItems and sets ncxFileName, and the TOC,
 * cover and spine steps then read those. File text is always fetched through SaxoLibUtils by uuid,
 * parsed with DOM and queried with XPath, and the results stay in fields read through the getters.
 */
package com.torbelor.read.saxolib.parser;

import android.text.TextUtils;

import com.torbelor.read.core.error.SaxoError;
import com.torbelor.read.core.utils.CoreConstants;
import com.torbelor.read.saxolib.parser.model.ManifestItem;
import com.torbelor.read.saxolib.parser.model.Metadata;
import com.torbelor.read.saxolib.parser.model.NavPoint;
import com.torbelor.read.saxolib.parser.model.Smil;
import com.torbelor.read.saxolib.parser.model.Spine;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Each instance is tied to one book uuid and holds the mutable state of its parse; the getters
 * hand out the lists filled by parseEpubWithErrorHandler.
 */
public final class ParseHelper {

    /**
     * Compared case-sensitively with metadata.layout, which comes from a rendition:layout meta or
     * defaults to "reflowable".
     */
    private static final String META_DATA_FIXED_EPUB = "pre-paginated";

    /**
     * Key passed to every SaxoLibUtils lookup, so all file reads resolve inside this book's
     * unpacked folder.
     */
    private String uuid;

    private Document opfDocument;
    /**
     * Path of the OPF package as named by the container's full-path attribute; its directory
     * prefix, from getBasePath, is joined in front of manifest, spine, SMIL and TOC hrefs.
     */
    private String opfFilePath;
    private String  bookTitle;
    /**
     * Href, relative to the OPF directory, of the first manifest item that is an NCX or has id
     * "nav"; while it is null the TOC step is skipped.
     */
    private String ncxFileName;
    /**
     * Deepest nesting level seen among NCX navPoints; top-level entries are level 0, so a flat TOC
     * leaves it at 0.
     */
    private int tocDepth;
    private boolean isFixedEpub;

    private Metadata metadata;
    private List<ManifestItem> manifestItems;
    private List<NavPoint> navPoints;
    /**
     * Spine hrefs in reading order, each prefixed with the OPF directory and URL-decoded, e.g.
     * "OEBPS/Text/ch 1.xhtml".
     */
    private List<String> spineHrefs;
    private List<Spine> spineItems;

    /**
     * Only prepares empty containers; nothing is read until parseEpubWithErrorHandler is called.
     */
    public ParseHelper(String uuid) {
        this.uuid = uuid;
        setupOfParser();
    }

    /**
     * Lets the getters return empty lists rather than null before a parse or after one that stops
     * early; metadata is later swapped whole by parseOPFMetadata.
     */
    private void setupOfParser() {
        metadata = new Metadata();
        navPoints = new ArrayList<>();
        manifestItems = new ArrayList<>();
        spineItems = new ArrayList<>();
        spineHrefs = new ArrayList<>();
        bookTitle = "";
    }

    /**
     * The generic return lets the caller pick the type, but the value is either a SaxoError or
     * this ParseHelper. Callers must test it with instanceof, since assigning a SaxoError to a
     * ParseHelper variable throws ClassCastException at the call site.
     */
    public <T> T parseEpubWithErrorHandler() {
        return parseEpubWithErrorHandler(null);
    }

    /**
     * Runs container, OPF, metadata, manifest, cover, TOC, spine and fixed-layout steps in that
     * order, reporting 12, 24, 36, 48, 60, 72, 84 and 100 along the way. The first step that
     * throws ends the run with a SaxoError that carries the exception message and a description of
     * the step; fields set by earlier steps keep their values.
     */
    public <T> T parseEpubWithErrorHandler(IOnProgress progress) {
        // Null when the container cannot be parsed or has no full-path attribute, since
        // getOpfFilePath swallows all failures.
        opfFilePath = parseOPFPathManifestInFile();

        if (opfFilePath == null) {
            return (T) new SaxoError.Builder()
                .setErrorMessage("OPF file path is null")
                .setErrorDescription("null")
                .build();
        }

        if (progress != null) {
            progress.onProgress(12);
        }

        try {
            // Must come before every other step, as they all work on opfDocument or on state
            // derived from it.
            opfDocument = retrieveOPFDoc();
        } catch (Exception e) {
            e.printStackTrace();
            return (T) new SaxoError.Builder()
                .setErrorMessage(e.getMessage())
                .setErrorDescription("Error while parsing OPF file.")
                .build();
        }

        if (progress != null) {
            progress.onProgress(24);
        }

        try {
            parseOPFMetadata(opfDocument);
        } catch (Exception e) {
            e.printStackTrace();
            return (T) new SaxoError.Builder()
                .setErrorMessage(e.getMessage())
                .setErrorDescription("Error while parsing metadata of OPF doc.")
                .build();
        }

        if (progress != null) {
            progress.onProgress(36);
        }

        try {
            parseOPFManifestItems(opfDocument);
        } catch (Exception e) {
            e.printStackTrace();
            return (T) new SaxoError.Builder()
                .setErrorMessage(e.getMessage())
                .setErrorDescription("Error while parsing OPF manifest items.")
                .build();
        }

        if (progress != null) {
            progress.onProgress(48);
        }

        // Has to follow the manifest step because the lookup scans manifestItems; coverReference
        // holds the content of the meta whose name is "cover".
        ManifestItem coverReferenceItem = findManifestItemByReference(metadata.coverReference);

        if (coverReferenceItem != null) {
            metadata.coverImage = coverReferenceItem.href;
        }

        if (progress != null) {
            progress.onProgress(60);
        }

        // ncxFileName is set only by the manifest step, so a book with no NCX or "nav" item simply
        // gets an empty TOC rather than an error.
        if (ncxFileName != null) {
            try {
                parseTOC(ncxFileName);
            } catch (Exception e) {
                e.printStackTrace();
                return (T) new SaxoError.Builder()
                    .setErrorMessage(e.getMessage())
                    .setErrorDescription("Error while parsing TOC.")
                    .build();
            }
        }

        if (progress != null) {
            progress.onProgress(72);
        }

        try {
            // Needs manifestItems to resolve each idref and opfFilePath for the base path, so it
            // runs after both are ready.
            parseOPFSpines(opfDocument);
        } catch (Exception e) {
            e.printStackTrace();
            return (T) new SaxoError.Builder()
                .setErrorMessage(e.getMessage())
                .setErrorDescription("Error while parsing spines.")
                .build();
        }

        if (progress != null) {
            progress.onProgress(84);
        }

        // Cannot fail the parse: parseIsFixedEpub catches its own exceptions and falls back to
        // false.
        parseIsFixedEpub();

        if (progress != null) {
            progress.onProgress(100);
        }

        // A final callback after 100 that sends CoreConstants.PROGRESS_UNDETERMINED to the
        // listener.
        if (progress != null) {
            progress.onProgress(CoreConstants.PROGRESS_UNDETERMINED);
        }

        return (T) this;
    }

    /**
     * A layout of exactly "pre-paginated" wins at once. Otherwise the book's fixed-format file, if
     * SaxoLibUtils reports one, decides through isFixedFormatFile; with no such file, or on any
     * exception, the result is false.
     */
    private void parseIsFixedEpub() {
        String layoutTag = metadata.layout;
        if (!TextUtils.isEmpty(layoutTag) && layoutTag.equals(META_DATA_FIXED_EPUB)){
            isFixedEpub = true;
        } else {
            try {
                if (SaxoLibUtils.getFixedFormatFileExists(uuid)){
                    isFixedEpub = isFixedFormatFile(SaxoLibUtils.getFixedFormatFileContent(uuid));
                    return;
                }

                isFixedEpub = false;
            } catch (Exception e) {
                e.printStackTrace();
                isFixedEpub = false;
            }

        }
    }
    
    /**
     * Reads the book's container file and pulls the OPF path out of it; null flows back to the
     * caller as the first error.
     */
    private String parseOPFPathManifestInFile() {
        String containerFileContent = SaxoLibUtils.getContainerFileContent(uuid);
        return getOpfFilePath(containerFileContent);
    }

    /**
     * Reads the OPF text and re-encodes it as UTF-8 for the DOM parser.
     */
    private Document retrieveOPFDoc() throws ParserConfigurationException, IOException, SAXException {
        String opfFileContent = SaxoLibUtils.getFileContent(opfFilePath, uuid);
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        Charset utf8Charset = Charset.forName("UTF-8");
        ByteBuffer inputBuffer = utf8Charset.encode(opfFileContent);
        byte[] bytesFromInflateFile = inputBuffer.array();
        // The length passed is limit(), not the array length, because the array behind a buffer
        // from Charset.encode can be longer than the bytes actually written.
        return docBuilder.parse(new ByteArrayInputStream(bytesFromInflateFile, 0, inputBuffer.limit()));
    }

    /**
     * Builds a fresh Metadata and assigns it to the field only at the end, so an exception partway
     * through leaves the previous metadata in place. The layout default "reflowable" holds unless
     * a rendition:layout meta overrides it.
     */
    private void parseOPFMetadata(Document opfDocument) throws XPathExpressionException {
        Metadata info = new Metadata();
        info.layout = "reflowable";

        // get the version attribute of package
        NamedNodeMap packageNodeMap = opfDocument.getDocumentElement().getAttributes();
        // Only the first attribute named "version", compared case-insensitively, is taken from the
        // package root element.
        for (int i = 0; i < packageNodeMap.getLength(); i++) {
            if ( packageNodeMap.item(i).getNodeName().equalsIgnoreCase( "version" ) ) {
                info.version = packageNodeMap.item(i).getNodeValue();
                break;
            }
        }

        // get metadata node
        Node metadataNode = opfDocument.getDocumentElement().getElementsByTagName("metadata").item(0);
        NodeList metadataChildNodeList = metadataNode.getChildNodes();

        for (int i = 0; i < metadataChildNodeList.getLength(); i++) {
            Node child = metadataChildNodeList.item(i);

            // Text and comment children have names like "#text", so only meta elements pass this
            // test.
            if (child.getNodeName().equalsIgnoreCase("meta")) {
                NamedNodeMap namedNodeMap = child.getAttributes();

                for (int k = 0; k < namedNodeMap.getLength(); k++) {
                    Node attrNode = namedNodeMap.item(k);

                    // EPUB 2 style cover entry, matched case-sensitively: content holds the
                    // manifest id of the cover image, or coverReference becomes null if content is
                    // absent.
                    if (attrNode.getNodeName().equals("name") && attrNode.getNodeValue().equals("cover")) {
                        Node attributeParent = child.getAttributes().getNamedItem("content");
                        info.coverReference = attributeParent != null ? attributeParent.getNodeValue() : null;
                    }

                    // EPUB 3 style property metas carry their value as text, e.g. <meta
                    // property="rendition:layout">pre-paginated</meta> sets layout to
                    // "pre-paginated".
                    if ( attrNode.getNodeName().equalsIgnoreCase( "property" ) ) {
                        if ( attrNode.getNodeValue().equalsIgnoreCase( "rendition:layout" ) ) {
                            info.layout = child.getTextContent();
                        }
                        if ( attrNode.getNodeValue().equalsIgnoreCase( "rendition:orientation" ) ) {
                            info.orientation = child.getTextContent();
                        }
                        if ( attrNode.getNodeValue().equalsIgnoreCase( "rendition:spread" ) ) {
                            info.spread = child.getTextContent();
                        }
                    }
                }
            }
        }

        XPathFactory xFactory = XPathFactory.newInstance();
        XPath xpath = xFactory.newXPath();
        // name() includes the prefix, so this picks every element whose qualified name contains
        // "dc:" in document order; Dublin Core elements written without a prefix are not found.
        String query3 = "//*[contains(name(),'dc:')]";
        XPathExpression queryExpression = xpath.compile(query3);
        NodeList resultNodes = (NodeList)queryExpression.evaluate(opfDocument,XPathConstants.NODESET);

        // Later elements with the same name overwrite earlier ones, so with two dc:creator entries
        // only the last one is kept; dc:version here also overrides the package version read
        // above.
        for (int idx = 0; idx < resultNodes.getLength(); ++idx) {
            String nodeName = resultNodes.item(idx).getNodeName();
            // Only the first child's value is used and elements with no children are skipped; if
            // that first child is an element rather than text, getNodeValue gives null and null is
            // stored.
            if (resultNodes.item(idx).getChildNodes().item(0) != null) {
                String nodeVal = resultNodes.item(idx).getChildNodes().item(0).getNodeValue();
                if (nodeName.equalsIgnoreCase("dc:identifier")) {
                    info.identifier = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:identifier")) {
                    info.title = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:title")) {
                    // dc:title also feeds bookTitle, the value getBookTitle returns.
                    bookTitle = nodeVal;
                    info.title = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:language")) {
                    info.language = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:version")) {
                    info.version = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:creator")) {
                    info.creator = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:contributor")) {
                    info.contributor = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:date")) {
                    info.date = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:source")) {
                    info.source = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:type")) {
                    info.type = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:description")) {
                    info.desc = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:format")) {
                    info.format = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:publisher")) {
                    info.publisher = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:relation")) {
                    info.relation = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:rights")) {
                    info.rights = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:subject")) {
                    info.subject = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:coverage")) {
                    info.coverage = nodeVal;
                } else if (nodeName.equalsIgnoreCase("dc:source")) {
                    info.source = nodeVal;
                }
            }
        }

        metadata = info;
    }

    /**
     * Joins the OPF directory with the NCX href, e.g. "OEBPS/content.opf" and "toc.ncx" give
     * "OEBPS/toc.ncx". When the OPF path has no separator, lastIndexOf yields -1 and the prefix is
     * empty.
     */
    private void parseTOC(final String ncxFileName) throws XPathExpressionException, ParserConfigurationException, IOException, SAXException {
        String ncxFilePath = opfFilePath.substring(0, opfFilePath.lastIndexOf(File.separator) + 1) + ncxFileName;
        String ncxFileContent = SaxoLibUtils.getFileContent(ncxFilePath, uuid);
        // Trims whitespace and drops the U+FEFF byte order mark, because the XML parser rejects
        // content that comes before the XML declaration.
        ncxFileContent = ncxFileContent.trim().replace("\uFEFF", "");
        DocumentBuilderFactory ncxDocBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder ncxDocBuilder = ncxDocBuilderFactory.newDocumentBuilder();
        InputSource inputSource = new InputSource(new StringReader(ncxFileContent));
        Document ncxDocument = ncxDocBuilder.parse(inputSource);

        // An html root marks an EPUB 3 navigation document; any other root is treated as an NCX.
        if (ncxDocument.getDocumentElement().getNodeName().equalsIgnoreCase("html")) {
            XPathFactory xFactory = XPathFactory.newInstance();
            XPath xpath = xFactory.newXPath();
            // Selects the children of the element with id "toc" whose name contains "ol",
            // typically its li items; only that top level is read and nested lists are not walked.
            String query = "//*[@id=\"toc\"]/*[contains(name(), 'ol')]/*";
            XPathExpression expression = xpath.compile(query);
            NodeList tocNodeList = (NodeList)expression.evaluate(ncxDocument,XPathConstants.NODESET);

            for (int idx = 0; idx < tocNodeList.getLength(); ++idx) {
                Node childNode = tocNodeList.item(idx);
                parseEPUB3TOCFromElement(childNode);
            }
        }
        else {
            // An NCX without a navMap yields an empty TOC and no error; only direct navPoint
            // children start the recursion at level 0.
            Node navMapNode = ncxDocument.getElementsByTagName("navMap").item(0);
            if (navMapNode == null) {
                return;
            }
            NodeList navPointNodeList = navMapNode.getChildNodes();
            for (int idx = 0; idx < navPointNodeList.getLength(); ++idx) {
                Node navPoint = navPointNodeList.item(idx);
                if (navPoint.getNodeName().equals("navPoint")) {
                    parseTOCFromElement(navPoint, 0);
                }
            }
        }
    }

    /**
     * If the text holds a dtb:uid meta whose content, up to "/>", has no '&' and no "urn:isbn",
     * the literal opening content=" is given a "urn:isbn:" prefix. For example content="12345"/>
     * becomes content="urn:isbn:12345"/>. replace changes every occurrence of that opening, and
     * text without a match comes back unchanged.
     */
    private String removeFailedEncodedSymbols(String filePath) {
        Pattern pattern = Pattern.compile("<meta name=\"dtb:uid\" content=\"[^&]*\\/>");
        Matcher matcher = pattern.matcher(filePath);
        if (matcher.find()) {
            String metaData = matcher.group(0);
            if (!metaData.contains("urn:isbn")) {
                filePath = filePath.replace("<meta name=\"dtb:uid\" content=\"", "<meta name=\"dtb:uid\" content=\"urn:isbn:");
            }
            else {
                return filePath;
            }
        }
        return filePath;
    }

    /**
     * Like the other list getters, this hands back the field itself, so a caller's changes alter
     * this helper's data.
     */
    public Metadata getMetadata() {
        return metadata;
    }

    public List<NavPoint> getNavPoints() {
        return navPoints;
    }

    public List<String> getSpineHrefs() {
        return spineHrefs;
    }

    public boolean isFixedEpub() {
        return isFixedEpub;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    /**
     * Returns the OPF directory with its trailing separator, e.g. "OEBPS/" for
     * "OEBPS/content.opf", or "" when the OPF sits at the root. Before opfFilePath is set,
     * lastIndexOf throws a NullPointerException, which is caught so the result is null.
     */
    public String getBasePath() {
        try {
            int indexLastSlash = opfFilePath.lastIndexOf(File.separator);
            return opfFilePath.substring(0, indexLastSlash + 1);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Scans the root element for its first descendant named platform, then that element's option
     * descendants. The first option with any attribute value equal to "fixed-layout", ignoring
     * case, decides the result through Boolean.valueOf of its text, so "true" in any case gives
     * true and any other text gives false. Parse errors, an empty option or no match give false.
     */
    public static boolean isFixedFormatFile(String fileContent) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Charset utf8Charset = Charset.forName("UTF-8");
            ByteBuffer inputBuffer = utf8Charset.encode(fileContent);
            byte[] bytesFromInflateFile = inputBuffer.array();
            Document document = documentBuilder.parse(new ByteArrayInputStream(bytesFromInflateFile, 0, inputBuffer.limit()));
            NodeList rootChildren = document.getChildNodes();
            for (int i = 0; i < rootChildren.getLength(); i++) {
                if (rootChildren.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element childElement = (Element)rootChildren.item(i);
                    NodeList platformNodeList = childElement.getElementsByTagName("platform");
                    if (platformNodeList.getLength() > 0) {
                        Element platformElement = (Element)platformNodeList.item(0);
                        NodeList optionNodeList = platformElement.getElementsByTagName("option");
                        for (int o = 0; o < optionNodeList.getLength(); o++) {
                            Node platformNode = optionNodeList.item(o);
                            NamedNodeMap platformNodeDefaultAttributes = platformNode.getAttributes();
                            for (int j = 0; j < platformNodeDefaultAttributes.getLength(); j++) {
                                if (platformNodeDefaultAttributes.item(j).getNodeValue().equalsIgnoreCase("fixed-layout")) {
                                    // An option with no child makes getFirstChild null; the
                                    // resulting NullPointerException is swallowed below and the
                                    // answer is false.
                                    return Boolean.valueOf(platformNode.getFirstChild().getTextContent());
                                }
                            }
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {}
        return false;
    }

    /**
     * The XPath picks full-path attributes, and evaluating it as a single NODE returns the first
     * one in document order, i.e. the first rootfile. With none present, node is null and the
     * exception is swallowed, as is any parse failure, so the method returns null.
     */
    public static String getOpfFilePath(String containerFileContent) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Charset utf8Charset = Charset.forName("UTF-8");
            ByteBuffer inputBuffer = utf8Charset.encode(containerFileContent);
            byte[] bytesFromInflateFile = inputBuffer.array();
            Document document = builder.parse(new ByteArrayInputStream(bytesFromInflateFile, 0, inputBuffer.limit()));
            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();
            XPathExpression expr = xpath.compile("//@full-path[1]");
            Node node = (Node)expr.evaluate(document,XPathConstants.NODE);
            return node.getNodeValue();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Find all the manifest items included in
     * and fill the container with them
     *
     * @param opfDocument xml document to parse from
     * @throws XPathExpressionException
     */
    private void parseOPFManifestItems(Document opfDocument) throws XPathExpressionException {
        XPathFactory xFactory = XPathFactory.newInstance();
        XPath xpath = xFactory.newXPath();
        // Matches the children of any element whose name contains "manifest", with or without a
        // prefix, in document order.
        String query = "//*[contains(name(),'manifest')]/*";
        XPathExpression expr = xpath.compile(query);
        NodeList nodeList = (NodeList)expr.evaluate(opfDocument,XPathConstants.NODESET);
        List<ManifestItem> newManifestItems = new ArrayList<>();
        for (int idx = 0; idx < nodeList.getLength(); ++idx) {
            Node node = nodeList.item(idx);
            NamedNodeMap manifestItemNodeMap = node.getAttributes();
            // Attributes default to "" so later equalsIgnoreCase and contains calls on these
            // fields never meet null.
            String identifier = "";
            String mediaType = "";
            String href = "";
            String properties = "";
            String mediaOverlayRef = "";
            for (int k = 0; k < manifestItemNodeMap.getLength(); ++k) {
                String nodeName = manifestItemNodeMap.item(k).getNodeName();
                String nodeVal = manifestItemNodeMap.item(k).getNodeValue();

                if (nodeName.equalsIgnoreCase("id")) {
                    identifier = nodeVal;
                } else if (nodeName.equalsIgnoreCase("href")) {
                    href = nodeVal;
                } else if(nodeName.equalsIgnoreCase("media-type")) {
                    mediaType = nodeVal;
                } else if (nodeName.equalsIgnoreCase("properties")) {
                    properties = nodeVal;
                } else if (nodeName.equalsIgnoreCase("media-overlay")) {
                    mediaOverlayRef = nodeVal;
                }
            }
            ManifestItem manifest = new ManifestItem();
            manifest.identifier = identifier;
            manifest.mediaType = mediaType;
            manifest.href = href;
            manifest.properties = properties;
            manifest.mediaOverlayRef = mediaOverlayRef;

            // The first NCX-typed item, or the first with id "nav", becomes ncxFileName and is
            // kept out of manifestItems, so cover and spine lookups cannot return it. Any later
            // such item is added as a normal entry.
            if ((mediaType.equalsIgnoreCase("application/x-dtbncx+xml") || identifier.equalsIgnoreCase("nav")) && ncxFileName == null) {
                ncxFileName = href;
            }
            else {
                newManifestItems.add(manifest);
            }
        }
        // The list is replaced as a whole, so a manifest step that fails midway leaves the earlier
        // list untouched.
        manifestItems = newManifestItems;
    }

    /**
     * Parse all the spine items included and add their hrefs to a list of strings
     * @param opfDocument
     * @throws UnsupportedEncodingException
     * @throws XPathExpressionException
     */
    public void parseOPFSpines(Document opfDocument) throws UnsupportedEncodingException, XPathExpressionException {
        List<String> srcHrefs = new ArrayList<>();
        XPathFactory xFactory = XPathFactory.newInstance();
        XPath xpath = xFactory.newXPath();
        // Children of the spine element, in reading order; each is expected to be an itemref.
        String query = "//*[contains(name(),'spine')]/*";
        XPathExpression expr = xpath.compile(query);
        NodeList itemRefs = (NodeList)expr.evaluate(opfDocument, XPathConstants.NODESET);
        for (int idx = 0; idx < itemRefs.getLength(); ++idx) {
            Spine spine = new Spine();
            Node itemRef = itemRefs.item(idx);
            NamedNodeMap itemRefNodeMap = itemRef.getAttributes();
            String idref = "";
            String linear = "";
            for (int k = 0; k < itemRefNodeMap.getLength(); ++k) {
                if (itemRefNodeMap.item(k).getNodeName().equalsIgnoreCase("idref")) {
                    idref = itemRefNodeMap.item(k).getNodeValue();
                } else if (itemRefNodeMap.item(k).getNodeName().equalsIgnoreCase("linear")) {
                    linear = itemRefNodeMap.item(k).getNodeValue();
                }
            }
            if (linear != null) {
                linear.equalsIgnoreCase("");
            }

            // The "nav" itemref is skipped, in any case, because the manifest step may have held
            // that item back as the TOC.
            if (!idref.equalsIgnoreCase("nav")) {
                // The lookup returns null when no manifest item has this id, and the next line
                // then throws a NullPointerException, which the caller reports as a spine error.
                ManifestItem manifestItem = findManifestItemByIDRef(idref);
                // Decoding turns escapes into characters, e.g. "Text/ch%201.xhtml" becomes
                // "Text/ch 1.xhtml", so hrefs match file names on disk.
                String subPath = URLDecoder.decode(manifestItem.href, "UTF-8");
                spine.setHref(subPath);
                spine.setMediaType(manifestItem.mediaType);
                spine.setIdref(manifestItem.identifier);
                // mediaOverlayRef is a manifest id; SMIL entries are attached only when that id
                // resolves and the file parses.
                List<Smil> smilList = fillSmilInfo(manifestItem.mediaOverlayRef);
                if (smilList != null) {
                    spine.setSmil(smilList);
                }
                // spineItems grows in place on the list made in setupOfParser, while spineHrefs
                // below is swapped for a new list.
                spineItems.add(spine);
                // getBasePath is non-null here because opfFilePath was checked at the start, e.g.
                // "OEBPS/" plus "Text/ch1.xhtml".
                srcHrefs.add(String.format("%s%s", getBasePath(), subPath));
            }
        }
        spineHrefs = srcHrefs;
    }

    /**
     * Despite the parameter name, the value is matched case-insensitively against manifest ids,
     * the media-overlay reference. It returns null for an empty reference, an unknown id or an
     * unreadable SMIL file.
     */
    private List<Smil> fillSmilInfo(String href) {
        if (!TextUtils.isEmpty(href)) {
            for (ManifestItem manifestItem : manifestItems) {
                if (manifestItem.identifier.equalsIgnoreCase(href)) {
                    return findSmilsByHref(manifestItem.href);
                }
            }
        }
        return null;
    }

    /**
     * Reads the SMIL file from the OPF directory and turns each par element, in document order,
     * into one Smil. Any failure gives null instead of a partial list, so the spine entry then
     * gets no SMIL data.
     */
    private List<Smil> findSmilsByHref(String href) {
        List<Smil> smils = new ArrayList<>();
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Charset utf8Charset = Charset.forName("UTF-8");
            ByteBuffer inputBuffer = utf8Charset.encode(SaxoLibUtils.getFileContent(getBasePath() + href, uuid));
            byte[] bytesFromInflateFile = inputBuffer.array();
            Document document = documentBuilder.parse(new ByteArrayInputStream(bytesFromInflateFile, 0, inputBuffer.limit()));
            NodeList nodeList = document.getElementsByTagName("par");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                smils.add(getSmilFromChildNodes(node.getChildNodes()));
            }
            return smils;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works on the children of one par: a text child supplies the highlight src and an audio child
     * supplies src, clipBegin and clipEnd. Text nodes have null attributes and are skipped, and if
     * a par has several audio children the last one wins.
     */
    private Smil getSmilFromChildNodes(NodeList nodeList) {
        Smil smil = new Smil();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node item = nodeList.item(i);
            String nodeName = item.getNodeName();
            NamedNodeMap attributeList = item.getAttributes();

            if (attributeList != null) {
                for (int j = 0; j < attributeList.getLength(); j++) {
                    Node itemNode = attributeList.item(j);
                    String attrName = itemNode.getNodeName();
                    if (nodeName.equalsIgnoreCase("text")) {
                        if (attrName.equalsIgnoreCase("src")) {
                            smil.setHighlightTextSrc(itemNode.getNodeValue());
                        }
                    } else if (nodeName.equalsIgnoreCase("audio")) {
                        if (attrName.equalsIgnoreCase("src")) {
                            smil.setAudioSrc(itemNode.getNodeValue());
                        } else if (attrName.equalsIgnoreCase("clipBegin")) {
                            smil.setAudioClipBegin(itemNode.getNodeValue());
                        } else if (attrName.equalsIgnoreCase("clipEnd")) {
                            smil.setAudioClipEnd(itemNode.getNodeValue());
                        }
                    }
                }
            }
        }

        return smil;
    }

    /**
     * Makes one NavPoint per EPUB 3 list item, with no level or playOrder set. An item with no a
     * child is still added, with href and title left unset.
     */
    private void parseEPUB3TOCFromElement(Node elem) {
        String idName = "";
        NavPoint point = new NavPoint();
        if (elem.hasAttributes()) {
            for (int k = 0; k < elem.getAttributes().getLength(); ++k) {
                if (elem.getAttributes().item(k).getNodeName().equalsIgnoreCase("id")) {
                    idName = elem.getAttributes().item(k).getNodeValue();
                    point.setIdref(idName);
                    break;
                }
            }
        }
        String src = "";
        String spineIdRef = "";
        NodeList navPointChildNodeList = elem.getChildNodes();
        for (int i = 0; i < navPointChildNodeList.getLength(); ++i) {
            Node child = navPointChildNodeList.item(i);
            if (child.getNodeName().equalsIgnoreCase("a")) {
                NamedNodeMap anchorAttr = child.getAttributes();
                for (int j = 0; j < anchorAttr.getLength(); ++j) {
                    if (anchorAttr.item(j).getNodeName().equalsIgnoreCase("href")) {
                        spineIdRef = anchorAttr.item(j).getNodeValue();
                        break;
                    }
                }
                if (getBasePath() != null) {
                    // The href is joined as base path, nav-document directory and anchor href,
                    // without decoding or normalizing. For example "OEBPS/", "nav/toc.xhtml" and
                    // "../c1.xhtml" give "OEBPS/nav/../c1.xhtml".
                    src = String.format("%s%s%s", getBasePath(), ncxFileName.substring(0, ncxFileName.lastIndexOf('/') + 1), spineIdRef);
                } else {
                    src = String.format("%s%s", ncxFileName.substring(0, ncxFileName.lastIndexOf('/') + 1), spineIdRef);
                }
                point.setHref(src);
                // An a element with no children makes item(0) null and throws here; nothing
                // catches it in this method, so parseEpubWithErrorHandler reports it as a TOC
                // error.
                point.setTitle(child.getChildNodes().item(0).getTextContent());
            }
        }

        navPoints.add(point);
    }

    /**
     * Adds this navPoint before recursing into its children, so navPoints becomes a flat pre-order
     * list whose level field records the nesting.
     */
    private void parseTOCFromElement(Node elem, int level) {
        String idName = "";
        String playOrder = "";
        if (elem.hasAttributes()) {
            for (int k = 0; k < elem.getAttributes().getLength(); ++k) {
                // An explicit playOrder always wins: if it comes before the id, the derivation is
                // skipped, and if after, it overwrites the derived value. Without one, all digits
                // of the id are joined, e.g. "navPoint-12" gives 12 and "np3s4" gives 34, and an
                // id with no digits gives 0.
                if (elem.getAttributes().item(k).getNodeName().equalsIgnoreCase("id")) {
                    idName = elem.getAttributes().item(k).getNodeValue();
                    // without an explicit playOrder, derive it from the digits of the id
                    if (playOrder.isEmpty()) {
                        if (idName.matches(".*\\d.*")) {
                            playOrder = idName.replaceAll("\\D+","");
                        } else {
                            playOrder = "0";
                        }
                    }
                    continue;
                }
                if (elem.getAttributes().item(k).getNodeName().equalsIgnoreCase("playOrder")) {
                    playOrder = elem.getAttributes().item(k).getNodeValue();
                }
            }
        }

        NavPoint point = new NavPoint();
        point.setIdref(idName);
        // With neither id nor playOrder the string is "", and parseInt throws
        // NumberFormatException, as it does for values beyond int range; the caller reports this
        // as a TOC error.
        point.setPlayOrder(Integer.parseInt(playOrder));
        point.setLevel(level);

        String title = "";
        String src = "";
        boolean hasNestedPoint = false;

        List<Node> nestedPoints = new ArrayList<>();

        NodeList navPointChildNodeList = elem.getChildNodes();
        for (int i = 0; i < navPointChildNodeList.getLength(); ++i) {
            Node child = navPointChildNodeList.item(i);
            String currentNodeName = child.getNodeName();

            // The title comes from the text child of navLabel; an empty text element gives a
            // single space and a null node value gives "".
            if (currentNodeName.equalsIgnoreCase("navLabel")) {
                NodeList navLabelNodeList = child.getChildNodes();
                for (int j = 0; j < navLabelNodeList.getLength(); ++j) {
                    if (navLabelNodeList.item(j).getNodeName().equalsIgnoreCase("text")) {
                        Node firstChild = navLabelNodeList.item(j).getFirstChild();
                        if (firstChild != null) {
                            title = firstChild.getNodeValue() == null ? "" : firstChild.getNodeValue();
                            point.setTitle(title);
                        } else {
                            point.setTitle(" ");
                        }
                    }
                }
            } else {
                // The src is joined with the OPF directory, not the NCX's own, before decoding,
                // e.g. "OEBPS/" plus "ch%201.xhtml#s1" gives "OEBPS/ch 1.xhtml#s1". Only the first
                // src attribute counts.
                if (currentNodeName.equalsIgnoreCase("content")) {
                    for (int j = 0; j < child.getAttributes().getLength(); ++j) {
                        if (child.getAttributes().item(j).getNodeName().equalsIgnoreCase("src")) {
                            try {
                                src = URLDecoder.decode(String.format("%s%s", getBasePath(), child.getAttributes().item(j).getNodeValue()), "UTF-8");
                                point.setHref(src);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    continue;
                }
                // Nested navPoints are only collected here and parsed after this point is added,
                // which keeps the parent ahead of its children.
                if (currentNodeName.equalsIgnoreCase("navPoint")) {
                    nestedPoints.add(navPointChildNodeList.item(i));
                    hasNestedPoint = true;
                }
            }
        }


        navPoints.add(point);
        if (hasNestedPoint) {
            int newLevel = level + 1;
            // Three nested levels give levels 0, 1 and 2 and leave tocDepth at 2.
            tocDepth = Math.max(tocDepth, newLevel);
            for (Node node : nestedPoints) {
                parseTOCFromElement(node, newLevel);
            }
        }
    }

    /**
     * Case-insensitive id match that returns the first hit in manifest order, or null when none
     * matches.
     */
    private ManifestItem findManifestItemByIDRef(String idref) {
        for (ManifestItem manifestItem : manifestItems) {
            if (manifestItem.identifier.equalsIgnoreCase(idref)) {
                return manifestItem;
            }
        }
        return null;
    }

    /**
     * An exact, case-sensitive id match is tried first. Failing that, the first item in manifest
     * order whose id or href contains the reference is taken, e.g. "cover" can match the href
     * "images/cover.jpg".
     */
    private ManifestItem findManifestItemByReference(String reference) {
        if (reference == null) {
            return null;
        }
        for (ManifestItem item : manifestItems) {
            if (item.identifier.equals(reference)) {
                return item;
            }
        }
        for (ManifestItem item : manifestItems) {
            if (item.identifier.contains(reference)) {
                return item;
            }
            if (item.href.contains(reference)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Unlike getBasePath, which is the OPF directory inside the book, this and getRootPath come
     * from SaxoLibUtils for the uuid.
     */
    public String getBaseURLPath() {
        return SaxoLibUtils.getBasePath(uuid);
    }

    public String getRootPath() {
        return SaxoLibUtils.getBookPath(uuid);
    }

    public List<Spine> getSpineItems() {
        return spineItems;
    }
}
