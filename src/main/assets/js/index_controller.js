// Pagination and indexing of a loaded page. The Kotlin side (SaxoChapterFragment, VirtualWebFragment)
// calls these; they answer through "FolioPageFragment", "WebViewPager" and, for the index, the console
// ("saxo_index_<saxo-text-id>:<page>;..." or "no_indexed_saxo_content").
var fixedLayout = false;

function checkCompatMode() {
    if (document.compatMode === 'BackCompat') console.warn('Page in quirks mode: pagination may be off');
}

function pageCount() {
    return fixedLayout ? 1 : Math.max(1, Math.round(document.scrollingElement.scrollWidth / window.innerWidth));
}

function initHorizontalDirection(fixed) {
    fixedLayout = fixed;
    var s = document.scrollingElement;
    FolioPageFragment.setHorizontalPageCount(pageCount(), s.scrollWidth);
    if (fixed) FolioPageFragment.setScrollWidthHeight(s.scrollWidth, s.scrollHeight);
    FolioPageFragment.initiated();
}

function indexPage() {
    var w = window.innerWidth, x = window.scrollX, pairs = [];
    document.querySelectorAll('[saxo-text-id]').forEach(function (el) {
        var r = el.getClientRects()[0] || el.getBoundingClientRect();
        pairs.push(el.getAttribute('saxo-text-id') + ':' + (fixedLayout ? 0 : Math.max(0, Math.floor((r.left + x) / w))));
    });
    console.log(pairs.length ? 'saxo_index_' + pairs.join(';') : 'no_indexed_saxo_content');
}

function receiveData() {
    indexPage();
}

function receiveFixedFormatData() {
    fixedLayout = true;
    indexPage();
}

function goToPage(page) {
    window.scrollTo(page * window.innerWidth, 0);
    if (window.WebViewPager && WebViewPager.setCurrentPage) WebViewPager.setCurrentPage(page);
}

function scrollToFirst() {
    goToPage(0);
}

function scrollToLast() {
    goToPage(pageCount() - 1);
}
