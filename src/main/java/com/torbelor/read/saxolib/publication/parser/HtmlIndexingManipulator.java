/*
 * Parses an XHTML resource and walks the text under its body element in two ways.
 * calculateCharCount only sums the trimmed length of text reachable through allowedTags and leaves
 * the content unchanged. injectIndexing first cuts long text nodes into span chunks. It then marks
 * each reached element with an index class and a sequential saxo-text-id, records the character
 * offset where that element starts and the text gathered since the previous mark, and returns the
 * reserialised markup. Both methods share the counter fields, so calls on one instance must not
 * run concurrently.
 */
package com.torbelor.read.saxolib.publication.parser;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.DeviceInfoApi;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.saxolib.parser.model.SpineSentence;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HtmlIndexingManipulator {
    /**
     * Created on the first coloring call and reused after that.
     */
    private Random colorRandom;
    /**
     * Maps each saxo-text-id to the character count reached when that element was indexed. It is
     * created once in the constructor and never cleared: a later run overwrites the ids it reuses,
     * since numbering restarts at 1, but keeps higher ids left by earlier runs.
     */
    private ArrayMap<String, Integer> characterIndexDictionary;
    private ArrayMap<String, String> subchapterIndexDictionary = new ArrayMap<>();
    /**
     * Replaced with a new list at the start of every injectIndexing run.
     */
    private List<SpineSentence> spineSentenceList;
    /**
     * The document injectIndexing rewrites. split creates its spans from it, so split may only run
     * after this field is set.
     */
    private Document document;
    private int textIdIndexCount = 0;
    private int currentCharacterCount = 0;
    /**
     * Text gathered since the last indexed element, with each piece prefixed by a space.
     */
    private String currentClassSentence = "";
    /**
     * A text node whose trimmed length exceeds TEXT_LIMIT (200) is cut into chunks of about
     * TEXT_SPLIT_SIZE (100) characters.
     */
    private final static int TEXT_SPLIT_SIZE = 100;
    private final static int TEXT_LIMIT = 200;

    /**
     * Only element children whose node name exactly equals one of these (case-sensitive) are
     * walked. Any other element, with its whole subtree, adds no text and gets no index.
     */
    private String[] allowedTags = {"div", "span", "a", "ul", "li", "ol", "p", "h1", "h2", "h3", "h4", "h5", "h6",
            "img", "tr", "td", "th", "strong", "small", "footer", "dl", "dt", "em", "code", "cite", "button", "article",
            "address", "section"};
    /**
     * Both values are read once, at construction. Debug coloring happens only when both are true.
     */
    private boolean isDebug = AppServices.get(DeviceInfoApi.class).isDebug();
    private boolean isColoringEnabled = CorePreferences.INSTANCE.getBoolValue("color_indexing", false);

    public HtmlIndexingManipulator() {
        characterIndexDictionary = new ArrayMap<>();
    }

    public int calculateCharCount(String resourceHtmlContent) {
        // Resets the running count. A parse failure prints the stack trace and returns 0 instead
        // of throwing.
        currentCharacterCount = 0;

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        Document doc = null;
        try {
            doc = documentBuilderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(resourceHtmlContent.getBytes()), "UTF-8");
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }

        if (null == doc)
            return 0;

        NodeList bodyNodeList = doc.getElementsByTagName("body");

        for (int i = 0; i < bodyNodeList.getLength(); i++) {
            Node node = bodyNodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                manipulateHTMLTextNode(((Element) node));
            }
        }

        return currentCharacterCount;
    }

    public String injectIndexing(String resourceHtmlContent) throws Exception {
        // Numbering starts at 1, so the first indexed element gets xxx-saxo-id-1.
        textIdIndexCount = 1;
        currentCharacterCount = 0;
        spineSentenceList = new ArrayList<>();

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Coalescing turns CDATA sections into text and merges them with neighbouring text, so
        // each text run is one node when it is split and measured.
        documentBuilderFactory.setCoalescing(true);

        document = documentBuilderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(resourceHtmlContent.getBytes()), "UTF-8");
        NodeList bodyNodeList = document.getElementsByTagName("body");

        for (int i = 0; i < bodyNodeList.getLength(); i++) {
            Node node = bodyNodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                // Splitting must run before the indexing walk. The new spans are in allowedTags,
                // so the walk then indexes each chunk as its own element.
                split(element);
                manipulateHTMLNodes(element);
            }
        }

        // Text after the last indexed element is stored under the next unused id, which no element
        // carries.
        if (!currentClassSentence.isEmpty()) {
            spineSentenceList.add(new SpineSentence(String.format("xxx-saxo-id-%s", textIdIndexCount), currentClassSentence));
        }

        DOMSource source = new DOMSource(document);
        StringWriter out = new StringWriter();
        StreamResult result = new StreamResult(out);

        TransformerFactory tfFactory = TransformerFactory.newInstance();
        Transformer t = tfFactory.newTransformer();

        t.transform(source, result);
        t.reset();

        out.close();
        return out.toString();
    }

    public ArrayMap<String, Integer> getCharacterIndexDictionary() {
        return characterIndexDictionary;
    }

    public List<SpineSentence> getSpineSentenceList() {
        return spineSentenceList;
    }

    /**
     * Depth-first walk in document order. A text node adds its trimmed length to the running count
     * and appends to the pending sentence. Every element except body is indexed before its
     * children, so its stored offset counts only the text that comes before it.
     */
    private void manipulateHTMLNodes(Node node) {
        if (node.getNodeType() == Node.TEXT_NODE) {
            String text = getText(node);
            currentClassSentence += " " + text;
            currentCharacterCount += retrieveLength(text);
        } else if (node.getNodeType() == Node.ELEMENT_NODE) {
            Element element = (Element) node;

            if (!element.getTagName().equalsIgnoreCase("body")) {
                index(element);
                currentClassSentence = "";
            }

            NodeList children = element.getChildNodes();
            for (int childCount = 0; childCount < children.getLength(); childCount++) {
                Node n = children.item(childCount);
                if (n.getNodeType() == Node.TEXT_NODE) {
                    manipulateHTMLNodes(n);
                } else {
                    for (String tagName : allowedTags) {
                        if (tagName.equals(n.getNodeName())) {
                            manipulateHTMLNodes(n);
                        }
                    }
                }
            }
        }
    }

    private String getText(Node node) {
        // Turns non-breaking spaces into plain spaces and trims, so leading and trailing
        // whitespace never counts toward lengths.
        return node.getTextContent().replace('\u00A0', ' ').replace("[\n\r]", "").trim();
    }

    private int retrieveLength(String text) {
        return text.length() > 0 ? text.length() : 0;
    }

    private void split(Node parentNode1) {
        NodeList childNodesNodeList = parentNode1.getChildNodes();
        // The children are copied first because replaceChild and insertBefore below change the
        // live NodeList while it is being walked.
        ArrayList<Node> list = new ArrayList<>();

        for (int i = 0; i < childNodesNodeList.getLength(); i++) {
            list.add(childNodesNodeList.item(i));
        }

        for (Node childNode : list) {
            if (childNode.getNodeType() == Node.TEXT_NODE) {
                String text = getText(childNode);
                int length = retrieveLength(text);

                // The limit is tested on the trimmed text, but the chunks are cut from the raw
                // content so that no characters are lost.
                if (length > TEXT_LIMIT) {
                    String[] splits = splitTextAndConsiderWhitespaces(childNode.getTextContent(), TEXT_SPLIT_SIZE);
                    List<Node> insertedNodes = new LinkedList<>();

                    for (String split : splits) {
                        Element span = document.createElement("span");
                        span.setTextContent(split);

                        makeColored(span);

                        insertedNodes.add(span);
                    }

                    // Inserts working back from the last span. The last span replaces the text
                    // node, and each earlier span goes in front of the one placed just before it.
                    // For chunks A, B and C: C replaces the text, B goes before C, then A before
                    // B, which keeps the original order.
                    ListIterator<Node> ltr = insertedNodes.listIterator(insertedNodes.size());
                    Node lastInserted = null;

                    while (ltr.hasPrevious()) {
                        Node previousNode = ltr.previous();
                        if (null == lastInserted) {
                            parentNode1.replaceChild(previousNode, childNode);
                        } else {
                            parentNode1.insertBefore(previousNode, lastInserted);
                        }

                        lastInserted = previousNode;
                    }
                } else if (length > 0) {
                    // Short text stays in place, and only its parent element is colored.
                    Node parentNodeOfChild = childNode.getParentNode();
                    if (parentNodeOfChild instanceof Element) {
                        Element parentNodeElement = (Element) parentNodeOfChild;
                        makeColored(parentNodeElement);
                    }
                }
            } else {
                // Descends into every non-text child, whether or not its tag is in allowedTags.
                split(childNode);
            }
        }
    }

    private void makeColored(Element element) {
        // Colors only in debug builds with the color_indexing preference on, and replaces any
        // existing style attribute.
        if (isDebug) {
            if (isColoringEnabled) {
                if (null == colorRandom) {
                    colorRandom = new Random();
                }

                String style = "background-color: " + generateRandomColor(colorRandom);

                element.setAttribute("style", style);
            }
        }
    }

    private String generateRandomColor(Random random) {
        // Each channel averages white's 255 with a random value from 0 to 255, which gives 127 to
        // 255 and so a light tint. For example, a draw of 100 gives (255 + 100) / 2 = 177, written
        // as b1.
        int red = Color.red(Color.WHITE);
        int green = Color.green(Color.WHITE);
        int blue = Color.blue(Color.WHITE);

        red = (red + random.nextInt(256)) / 2;
        green = (green + random.nextInt(256)) / 2;
        blue = (blue + random.nextInt(256)) / 2;

        return String.format("#%02x%02x%02x", red, green, blue);
    }

    // Splits into chunks of at least `size` characters, each extended up to the next space
    public static String[] splitTextAndConsiderWhitespaces(String input, int size) {
        // Only spaces count as break points, and each chunk keeps the space that ends it. Tracing
        // "aaaa bbbb cc" with size 3: the end moves from 3 to 5 to give "aaaa ", then jumps to 8
        // and moves to 10 to give "bbbb ". The next jump, 13, passes the length, so "cc" is added
        // as the remainder. The last piece can therefore be shorter than size.
        int inputLength = input.length();

        if (size >= inputLength) {
            return new String[]{input};
        } else {
            List<String> list = new ArrayList<>();

            int whitespaceIndex = size;
            int index = 0;

            while (whitespaceIndex <= inputLength) {
                // Pushes the end forward until the chunk ends just after a space or reaches the
                // end of the input.
                if ((input.charAt(whitespaceIndex - 1) != ' ') && (whitespaceIndex != inputLength)) {
                    ++whitespaceIndex;
                    continue;
                }

                list.add(input.substring(index, whitespaceIndex));
                int nextIndex = whitespaceIndex + size;
                // If the next jump would reach or pass the end, the rest becomes the final chunk.
                // If the chunk just added already ended at the input's end, the jump past the
                // length stops the loop instead.
                if (nextIndex >= inputLength && whitespaceIndex != inputLength) {
                    list.add(input.substring(whitespaceIndex, inputLength));
                    break;
                }

                index = whitespaceIndex;
                whitespaceIndex = nextIndex;
            }

            return list.toArray(new String[0]);
        }
    }

    private void index(Element element) {
        // Appends the index class to any existing classes rather than replacing them.
        String previousClass = element.getAttribute("class");

        if (TextUtils.isEmpty(previousClass)) {
            element.setAttribute("class", "xxx-saxo-index");
        } else {
            element.setAttribute("class", previousClass + " " + "xxx-saxo-index");
        }

        String textId = String.format("xxx-saxo-id-%s", textIdIndexCount);
        element.setAttribute("saxo-text-id", textId);
        // The offset is the number of characters counted before this element's own text.
        characterIndexDictionary.put(textId, currentCharacterCount);

        // The sentence stored under this id is the text gathered since the previous indexed
        // element, which is text that comes before this element.
        SpineSentence spineSentence = new SpineSentence(textId, currentClassSentence);
        spineSentenceList.add(spineSentence);

        // The element's own id, if present, is kept on the sentence as its subchapter id.
        if (element.hasAttribute("id")) {
            spineSentence.setSubchapterId(element.getAttribute("id"));
        }

        currentClassSentence = "";
        textIdIndexCount++;
    }

    /**
     * Same walk and allowedTags filter as manipulateHTMLNodes, but it only adds lengths and
     * changes nothing in the document.
     */
    private void manipulateHTMLTextNode(Node node) {
        if (node.getNodeType() == Node.TEXT_NODE) {
            String text = getText(node);
            currentCharacterCount += retrieveLength(text);
        } else if (node.getNodeType() == Node.ELEMENT_NODE) {

            Element element = (Element) node;
            NodeList children = element.getChildNodes();

            for (int i = 0; i < children.getLength(); i++) {
                Node n = children.item(i);

                if (n.getNodeType() == Node.TEXT_NODE) {
                    manipulateHTMLTextNode(n);
                } else {
                    for (String tagName : allowedTags) {
                        if (tagName.equals(n.getNodeName())) {
                            manipulateHTMLTextNode(n);
                        }
                    }
                }
            }
        }
    }
}
