// The page side of the reader's selection, highlights, colour mode and media overlay. The Kotlin side
// calls these functions; they answer through the SaxoWebView, added as "FolioWebView" and "Highlight".
var HIGHLIGHT_CLASSES = ['rangy-highlight-yellow', 'rangy-highlight-green', 'rangy-highlight-blue',
    'rangy-highlight-pink', 'rangy-highlight-red'];
var clickedHighlight = null;
var overlayColor = '', overlayColorNight = '';

var ssReader = (function () {
    var highlighter = null;
    function get() {
        if (!highlighter) {
            rangy.init();
            highlighter = rangy.createHighlighter(document, 'textContent');
            HIGHLIGHT_CLASSES.forEach(function (c) {
                highlighter.addClassApplier(rangy.createClassApplier(c, {ignoreWhiteSpace: true, tagNames: ['span', 'a']}));
            });
        }
        return highlighter;
    }
    return {
        highlighter: get,
        // Highlights the selection and hands all highlights of the page (rangy serialized) to the app.
        highlightSelection: function (className) {
            var h = get(), text = rangy.getSelection().toString();
            h.highlightSelection(className);
            rangy.getSelection().removeAllRanges();
            Highlight.onReceiveHighlights(JSON.stringify({rangy: h.serialize(), content: text, color: className}));
        },
        setHighlights: function (serialized) {
            var h = get();
            h.removeAllHighlights();
            h.deserialize(serialized);
        }
    };
})();

function clearSelection() {
    window.getSelection().removeAllRanges();
}

function rectOf(range) {
    var r = (window.RangeFix && RangeFix.getBoundingClientRect(range)) || range.getBoundingClientRect();
    return {left: r.left, top: r.top, right: r.right, bottom: r.bottom};
}

function getSelectionRect() {
    var sel = window.getSelection();
    return sel.rangeCount ? rectOf(sel.getRangeAt(0)) : {left: 0, top: 0, right: 0, bottom: 0};
}

// A tap on a highlight selects it and opens the app's popup (colours, delete) over it.
function onClickHtml() {
    var e = window.event, h = e ? ssReader.highlighter().getHighlightForElement(e.target) : null;
    clickedHighlight = h;
    if (!h) return;
    var range = h.getRange();
    rangy.getSelection().setSingleRange(range);
    var r = rectOf(range.nativeRange);
    FolioWebView.setSelectionRect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
}

function deleteThisHighlight() {
    var hl = ssReader.highlighter(), h = clickedHighlight || hl.getHighlightsInSelection()[0];
    if (!h) return;
    var c = h.characterRange;
    Highlight.deleteThisHighlight([c.start, c.end, h.id, h.classApplier.className, h.containerElementId].join('$'));
    hl.removeHighlights([h]);
    clickedHighlight = null;
}

function onTextSelectionItemClicked(id) {
    FolioWebView.onTextSelectionItemClicked(id, window.getSelection().toString());
}

// rangy: one serialized highlight, "start$end$id$class$containerId".
function goToHighlight(rangyEntry) {
    ssReader.highlighter();
    var p = rangyEntry.split('$'), range = rangy.createRange();
    range.moveToBookmark({start: +p[0], end: +p[1], containerNode: document.getElementById(p[4]) || document.body});
    var r = range.nativeRange.getClientRects()[0];
    if (r) goToPage(Math.floor((r.left + window.scrollX) / window.innerWidth));
}

function changeColorMode(mode) {
    var c = document.documentElement.classList;
    c.remove('nightMode', 'sepiaMode');
    if (mode !== 'day') c.add(mode + 'Mode');
}

function setMediaOverlayStyleColors(color, colorNight) {
    overlayColor = color;
    overlayColorNight = colorNight;
}

function highlightMediaOverlay(id) {
    var el = document.getElementById(id);
    if (el) el.style.backgroundColor = document.documentElement.classList.contains('nightMode') ? overlayColorNight : overlayColor;
}

function removeMediaOverlayHighlight(id) {
    var el = document.getElementById(id);
    if (el) el.style.backgroundColor = '';
}
