/*
 * Keeps a server's state in memory and builds the JSON-ready maps that its request handlers send
 * back, while the public synchronized methods let Java callers set up users, subscriptions, seller
 * status, purchases and used-book state changes directly. Signing in through token() stores a
 * refresh token and an access token, which auth() later resolves from a Bearer header; revoke()
 * and the public helpers drop or expire these tokens. A user can open a book that they own or
 * while their subscription is unexpired: contentLink and hlsLink record short-lived grants that
 * grant() looks up, and reported reading or listening events count against a capped subscriber's
 * monthly minutes. Used-book listings carry a numeric state from 0 to 4, which the seller's
 * requests and the public helpers move between for sale, awaiting acceptance, shipped, sold and
 * returned. Answers combine Content's fixed catalogue with each user's shelves, positions and
 * reviews.
 */
package com.torbelor.read.stubs.server;

import static com.torbelor.read.stubs.server.Content.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torbelor.read.stubs.server.Content.Book;
import com.torbelor.read.stubs.server.Content.Work;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The stub server's state, in memory: users, tokens, shelves, positions, reviews, used books, events and cap
 * use, and the answers built from them. A user starts unpaid; only the public methods here (called by tests)
 * make one paid, a seller or an owner.
 */
public final class Store {
    static final int CHARS_PER_HOUR = 30000;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    static final class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    static final class User {
        String id, authId, email, password, firstName, lastName, created, emailUpdated, sellerEnd;
        int shopUserId, capHours;
        boolean loggedInBefore, seller, emailEnabled, emailPopup = true;
        long subscriptionEnd, shelfUpdated = System.currentTimeMillis();
        double capUsedMinutes;
        final Set<String> purchased = new LinkedHashSet<>();
        final Map<String, Map<String, Long>> shelves = new HashMap<>();
        final Map<String, Map<String, Object>> positions = new HashMap<>();
        final Map<String, Object> sellerProfile = new LinkedHashMap<>();
        final Map<String, Integer> audioProgress = new HashMap<>();
    }

    record Token(String user, String refresh, long expires) {}
    record Grant(String user, String book, String file, long expires) {}

    static final class Review {
        String id, book, user, nickname, text, dateTime;
        int score;
    }

    static final class UsedBook {
        String id, user, isbn, label;
        Work work;
        int conditionId, shippingPeriodId, state;
        double totalPrice;
        long paymentDate;
    }

    private final String base;
    private final Map<String, User> byEmail = new HashMap<>(), byId = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Integer> nextStatus = new HashMap<>();
    private final Map<String, Grant> grants = new HashMap<>();
    private final List<Review> reviews = new ArrayList<>();
    private final List<UsedBook> usedBooks = new ArrayList<>();
    private final List<String> events = new ArrayList<>(), errorLogs = new ArrayList<>(), passwordResets = new ArrayList<>();
    private long tokenLifetime = 3_600_000, lastMicro;
    private int counter = 1000;

    Store(String base) {
        this.base = base;
    }

    // ---- for tests only: Java methods, reachable by no request ----

    /** Adds a user as the sign-up endpoint would; returns the user's id. */
    public synchronized String addUser(String email, String password, String firstName, String lastName) {
        return newUser(email, password, firstName, lastName).id;
    }

    /** Gives the user an active subscription for 30 days, without a streaming cap. */
    public synchronized void makePaid(String email) {
        makePaid(email, 0);
    }

    /** Gives the user an active subscription for 30 days with a streaming cap of capHours a month (0: no cap). */
    public synchronized void makePaid(String email, int capHours) {
        User u = user(email);
        u.subscriptionEnd = (System.currentTimeMillis() + 30L * 24 * 3_600_000) * 1000;
        u.capHours = capHours;
    }

    /** Gives the user the seller benefit for 30 days. */
    public synchronized void makeSeller(String email) {
        User u = user(email);
        u.seller = true;
        u.sellerEnd = date(System.currentTimeMillis() + 30L * 24 * 3_600_000);
    }

    /** Records that the user bought the book: it is owned, and on the purchased shelf. */
    public synchronized void addPurchase(String email, String bookId) {
        user(email).purchased.add(need(bookId).id());
    }

    /** Counts minutes of the user's streaming cap as used. */
    public synchronized void useCapMinutes(String email, int minutes) {
        User u = user(email);
        u.capUsedMinutes = Math.min(u.capHours * 60.0, u.capUsedMinutes + minutes);
    }

    /** Lifetime of access tokens issued from now on. */
    public synchronized void setAccessTokenLifetime(long millis) {
        tokenLifetime = millis;
    }

    /** Ends every access token of the user now; refresh tokens stay valid. */
    public synchronized void expireAccessTokens(String email) {
        String id = user(email).id;
        tokens.replaceAll((k, t) -> t.user.equals(id) ? new Token(t.user, t.refresh, 0) : t);
    }

    /** Signs the user out on the server: every access and refresh token of the user stops working. */
    public synchronized void revokeTokens(String email) {
        String id = user(email).id;
        refreshTokens.values().removeIf(id::equals);
        tokens.values().removeIf(t -> t.user.equals(id));
    }

    /** A buyer orders the listing: it moves from for sale to awaiting the seller's acceptance. */
    public synchronized void buyUsedBook(String usedBookId) {
        UsedBook ub = usedBooks.stream().filter(x -> x.id.equals(usedBookId) && x.state == 0).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No used book for sale with id " + usedBookId));
        ub.state = 1;
    }

    /** The shipped listing reached its buyer: it is sold and paid now. */
    public synchronized void completeUsedBookSale(String usedBookId) {
        UsedBook ub = usedBooks.stream().filter(x -> x.id.equals(usedBookId) && x.state == 2).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No shipped used book with id " + usedBookId));
        ub.state = 3;
        ub.paymentDate = nowMicro();
    }

    /** The shipped listing came back unsold (the buyer never collected it): it is returned to its seller. */
    public synchronized void returnUsedBook(String usedBookId) {
        UsedBook ub = usedBooks.stream().filter(x -> x.id.equals(usedBookId) && x.state == 2).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No shipped used book with id " + usedBookId));
        ub.state = 4;
    }

    /** Ids of the user's used-book listings, oldest first. */
    public synchronized List<String> usedBookIds(String email) {
        String id = user(email).id;
        return usedBooks.stream().filter(x -> x.user.equals(id)).map(x -> x.id).collect(Collectors.toList());
    }

    /** Book ids on one of the user's shelves (active, subscription, finished, purchased), as the shelf lists them. */
    public synchronized List<String> shelf(String email, String category) {
        return shelfBooks(user(email), category).stream().map(Book::id).collect(Collectors.toList());
    }

    /** Every event received, as JSON text, oldest first. */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** Every error log received, as JSON text. */
    public synchronized List<String> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    /** The user's next signed-in request is answered with this HTTP status instead (426: the server wants the app upgraded). */
    public synchronized void answerNextRequest(String email, int status) {
        nextStatus.put(user(email).id, status);
    }

    synchronized Integer takeNextStatus(User u) {
        return nextStatus.remove(u.id);
    }

    /** How many refresh tokens of the user still work. */
    public synchronized int refreshTokenCount(String email) {
        String id = user(email).id;
        return (int) refreshTokens.values().stream().filter(id::equals).count();
    }

    /** Emails for which a password reset was requested. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    private User user(String email) {
        User u = byEmail.get(email.toLowerCase(Locale.ROOT));
        if (u == null) throw new IllegalArgumentException("No user " + email);
        return u;
    }

    // ---- auth ----

    User auth(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        Token t = tokens.get(header.substring(7));
        return t == null || t.expires < System.currentTimeMillis() ? null : byId.get(t.user);
    }

    Object token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        if (grant.equals("password")) {
            String email = form.getOrDefault("username", form.getOrDefault("email", ""));
            User u = byEmail.get(email.toLowerCase(Locale.ROOT));
            if (u == null || !u.password.equals(form.get("password")))
                throw new HttpError(400, oauthError("invalid_grant", "The email or password is incorrect."));
            boolean first = !u.loggedInBefore;
            u.loggedInBefore = true;
            String refresh = random();
            refreshTokens.put(refresh, u.id);
            return issue(u, refresh, first);
        }
        if (grant.equals("refresh_token")) {
            String refresh = form.getOrDefault("refresh_token", "");
            if (refresh.isEmpty()) throw new HttpError(400, oauthError("refresh_token_missed", "No refresh token was sent."));
            String id = refreshTokens.get(refresh);
            if (id == null) throw new HttpError(400, oauthError("invalid_grant", "The refresh token is unknown or revoked."));
            return issue(byId.get(id), refresh, false);
        }
        throw new HttpError(400, oauthError("unsupported_grant_type", "Use grant_type password or refresh_token."));
    }

    private Map<String, Object> issue(User u, String refresh, boolean first) {
        String access = random();
        tokens.put(access, new Token(u.id, refresh, System.currentTimeMillis() + tokenLifetime));
        return map("access_token", access, "refresh_token", refresh, "token_type", "Bearer", "expires_in",
                tokenLifetime / 1000, "auth_id", u.authId, "id", u.id, "is_first_login", first);
    }

    Object revoke(User u, String refresh) {
        if (!u.id.equals(refreshTokens.get(refresh))) throw new HttpError(404, oauthError("invalid_grant", "No such refresh token."));
        refreshTokens.remove(refresh);
        tokens.values().removeIf(t -> t.refresh.equals(refresh));
        return map("success", true);
    }

    static Map<String, Object> oauthError(String error, String description) {
        return map("error", error, "error_description", description);
    }

    // ---- accounts ----

    Object createUser(JsonObject body) {
        String email = str(body, "email"), password = str(body, "password"),
                confirm = str(body, "confirmPassword"), first = str(body, "firstName"), last = str(body, "lastName");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("The email address is not valid.");
        if (byEmail.containsKey(email.toLowerCase(Locale.ROOT))) return fail("An account with this email already exists.");
        if (password.length() < 8) return fail("The password must have at least 8 characters.");
        if (!confirm.isEmpty() && !confirm.equals(password)) return fail("The passwords do not match.");
        if (first.isBlank() || last.isBlank()) return fail("Please enter your first and last name.");
        newUser(email, password, first, last);
        return map("success", true, "localizedMessage", "Your account is ready.", "isHardAlert", false);
    }

    private User newUser(String email, String password, String first, String last) {
        if (byEmail.containsKey(email.toLowerCase(Locale.ROOT))) throw new IllegalArgumentException("User exists: " + email);
        User u = new User();
        u.id = java.util.UUID.randomUUID().toString();
        u.authId = String.valueOf(++counter);
        u.shopUserId = counter + 4000;
        u.email = email;
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        u.created = date(System.currentTimeMillis());
        byEmail.put(email.toLowerCase(Locale.ROOT), u);
        byId.put(u.id, u);
        return u;
    }

    Object validateEmail(String body) {
        String email = body.trim();
        if (email.startsWith("\"")) email = JsonParser.parseString(email).getAsString();
        return byEmail.containsKey(email.toLowerCase(Locale.ROOT)) ? map("success", true, "isHardAlert", false)
                : map("success", false, "isHardAlert", true, "localizedMessage", "No account uses this email address.");
    }

    Object resetPassword(String email) {
        if (!byEmail.containsKey(email.toLowerCase(Locale.ROOT)))
            throw new HttpError(404, fail("No account uses this email address."));
        passwordResets.add(email);
        return map("success", true, "localizedMessage", "We have sent you an email with a link to choose a new password.");
    }

    Object profile(User u) {
        return map("id", u.id, "email", u.email, "firstName", u.firstName, "lastName", u.lastName, "dateCreated", u.created,
                "address", text(u.sellerProfile.get("address")), "zipcode", text(u.sellerProfile.get("postalcode")),
                "shopUserId", u.shopUserId, "shelfLastUpdate", date(u.shelfUpdated),
                "subscriptionEndDate", subscribed(u) ? date(u.subscriptionEnd / 1000) : "", "subscriptionIsActive", subscribed(u),
                "sellerBenefitIsActive", u.seller, "sellerBenefitEndDate", u.sellerEnd,
                "emailSubscription", map("showPopup", u.emailPopup, "enabled", u.emailEnabled, "dateUpdated", u.emailUpdated),
                "streamingCap", cap(u));
    }

    Object profileView(User u) {
        return map("shopUserId", u.shopUserId, "authenticationId", Integer.parseInt(u.authId), "email", u.email,
                "firstName", u.firstName, "lastName", u.lastName, "dateCreated", u.created,
                "address", text(u.sellerProfile.get("address")), "zipcode", text(u.sellerProfile.get("postalcode")),
                "city", text(u.sellerProfile.get("city")), "numberOfPurchasedBooks", u.purchased.size(),
                "numberOfFavouriteBooks", shelfBooks(u, "subscription").size(), "streamingCap", cap(u));
    }

    Object emailSubscription(User u, JsonObject body) {
        u.emailEnabled = body.has("enabled") && body.get("enabled").getAsBoolean();
        u.emailPopup = false;
        u.emailUpdated = date(System.currentTimeMillis());
        return map("success", true, "isHardAlert", false);
    }

    Object subscriptionLinks(User u) {
        return map("forceLogout", false, "trialavailable", false, "subscriptions", List.of(
                        map("title", "One month", "subscriptionUrl", base + "/subscribe/month?user=" + u.id),
                        map("title", "One year", "subscriptionUrl", base + "/subscribe/year?user=" + u.id)),
                "priceAnnual", 999.0, "priceMonthly", 99.0);
    }

    // ---- access and cap ----

    static long nowMicroRaw() {
        return System.currentTimeMillis() * 1000;
    }

    private long nowMicro() {
        lastMicro = Math.max(lastMicro + 1, nowMicroRaw());
        return lastMicro;
    }

    boolean subscribed(User u) {
        return u.subscriptionEnd > nowMicroRaw();
    }

    boolean owned(User u, Book b) {
        return u.purchased.contains(b.id());
    }

    boolean hasAccess(User u, Book b) {
        return owned(u, b) || subscribed(u);
    }

    private boolean capActive(User u) {
        return subscribed(u) && u.capHours > 0;
    }

    private int remainingMinutes(User u) {
        return (int) Math.max(0, Math.floor(u.capHours * 60 - u.capUsedMinutes));
    }

    boolean capReached(User u) {
        return capActive(u) && remainingMinutes(u) == 0;
    }

    Object cap(User u) {
        boolean on = capActive(u);
        int left = remainingMinutes(u);
        return map("hasStreamingCap", on, "streamingCapReached", capReached(u), "charsPerHourSetting", CHARS_PER_HOUR,
                "info", on ? map("remainingMinutes", left, "remainingCharacters", left * (CHARS_PER_HOUR / 60),
                        "totalHours", (double) u.capHours, "percentOfCapUsed", 100.0 * u.capUsedMinutes / (u.capHours * 60.0)) : null);
    }

    private void consume(User u, Book b, double minutes) {
        if (capActive(u) && !owned(u, b)) u.capUsedMinutes = Math.min(u.capHours * 60.0, u.capUsedMinutes + minutes);
    }

    private String buttonAction(User u, Book b) {
        return hasAccess(u, b) ? "play" : "subscribe";
    }

    // ---- catalogue answers ----

    Book need(String bookId) {
        Book b = Content.book(bookId);
        if (b == null) throw new HttpError(404, fail("No book with id " + bookId + "."));
        return b;
    }

    private Map<String, Object> image(Book b) {
        String url = base + "/images/" + b.id() + ".png";
        return map("mediumQualityImageUrl", url, "highQualityImageUrl", url);
    }

    private Float fraction(User u, Book b) {
        Map<String, Object> p = u.positions.get(b.id());
        return p == null ? 0f : ((Number) p.get("fraction")).floatValue();
    }

    private Double rating(Book b) {
        return reviews.stream().filter(r -> r.book.equals(b.id())).mapToInt(r -> r.score).average().stream().boxed()
                .findFirst().orElse(null);
    }

    private List<String> types(Work w) {
        return Content.BOOKS.stream().filter(x -> x.work() == w).map(Book::type).distinct().collect(Collectors.toList());
    }

    private static String duration(Book b) {
        int s = Content.totalSeconds(b);
        return (s / 3600) + "h " + ((s % 3600 + 59) / 60) + "m";
    }

    private String productIdentifier(Book b) {
        return b.isbn();
    }

    /** GeneralBookInfoResponseItem. */
    Map<String, Object> item(User u, Book b) {
        return map("author", b.work().author().name(), "bookId", b.id(), "favourite", onShelf(u, "subscription", b),
                "imageUrl", image(b).get("highQualityImageUrl"), "image", image(b), "instantPlay", hasAccess(u, b),
                "isDrmProtected", true, "isReadable", true, "language", "en", "languageLocalized", "English",
                "positionPercent", fraction(u, b), "reviewRating", rating(b), "title", b.title(), "trackDetailsClick", false,
                "type", b.type(), "availableTypes", types(b.work()), "productIdentifier", productIdentifier(b));
    }

    /** BookInfo, one version in the details answer. */
    private Map<String, Object> info(User u, Book b) {
        Work w = b.work();
        long size = Content.fileSize(b);
        return map("id", b.id(), "isbn13", b.isbn(), "title", b.title(), "image", image(b), "author", w.author().name(),
                "language", "en", "languageLocalized", "English", "releaseDate", b.released(),
                "releaseYear", b.released().substring(0, 4), "bookType", b.audio() ? "Audiobook" : "Ebook",
                "bookTypeLocalized", b.audio() ? "Audiobook" : "E-book", "favourite", onShelf(u, "subscription", b),
                "finished", onShelf(u, "finished", b), "duration", b.audio() ? duration(b) : null,
                "description", w.description(), "fileSize", size, "fileSizeLocalized", ((size + 1023) / 1024) + " KB",
                "readable", true, "drmProtected", true, "reviewRating", rating(b), "buttonAction", buttonAction(u, b),
                "authors", List.of(person(w.author())), "readBy", b.audio() ? List.of(person(b.narrator())) : null,
                "series", w.seriesId() > 0 ? map("id", String.valueOf(w.seriesId()), "name", w.series()) : null,
                "sample", map("url", base + "/samples/" + b.id() + (b.audio() ? ".wav" : ".html")),
                "categories", w.categories().stream().map(c -> map("id", c, "title", Content.category(c).title()))
                        .collect(Collectors.toList()),
                "isDownloaded", false, "publisher", map("name", "Torbelor Press"), "targetGroup", map("targetGroup", "Adults"),
                "positionPercent", fraction(u, b));
    }

    private static Map<String, Object> person(Content.Person p) {
        return map("id", p.id(), "name", p.name());
    }

    Object details(User u, String bookId) {
        Book b = need(bookId);
        List<Object> ebooks = new ArrayList<>(), audiobooks = new ArrayList<>();
        for (Book x : Content.BOOKS) if (x.work() == b.work()) (x.audio() ? audiobooks : ebooks).add(info(u, x));
        return map("defaultId", b.id(), "ebooks", ebooks, "audiobooks", audiobooks);
    }

    Object bookData(User u, JsonElement body) {
        List<Object> items = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : body.getAsJsonArray()) {
            Book b = Content.book(e.getAsString());
            if (b == null || !seen.add(b.id())) continue;
            Work w = b.work();
            items.add(map("userId", u.id, "bookId", b.id(), "bookMetadata", map("id", b.id(), "isbn13", b.isbn(),
                            "title", b.title(), "image", image(b), "primaryContributor", w.author().name(), "languageCode", "en",
                            "releaseDate", b.released(), "metadataType", b.audio() ? "audio" : "epub",
                            "duration", b.audio() ? duration(b) : "", "description", w.description(), "filesize", Content.fileSize(b),
                            "readable", true, "drmProtected", true, "isUpdated", false, "drmProtectionType", "aes-cbc",
                            "importStatus", map("metadataImported", "done", "rawFileDownloaded", "done", "converted", "done"),
                            "convertedToHls", b.audio(), "fixedFormatEpub", false, "productIdentifier", productIdentifier(b),
                            "readBy", b.audio() ? List.of(b.narrator().name()) : List.of()),
                    "productAccess", map("userId", u.id, "bookId", b.id(),
                            "expirationDate", owned(u, b) ? 253402300799000000L : subscribed(u) ? u.subscriptionEnd : 0L,
                            "hasAccess", hasAccess(u, b), "accessType", owned(u, b) ? "Owned" : subscribed(u) ? "Subscription" : "Unknown"),
                    "position", position(u, b), "techInfo", Content.techInfo(b)));
        }
        return map("items", items, "size", items.size(), "moreResultsAvailable", false);
    }

    private Map<String, Object> position(User u, Book b) {
        Map<String, Object> p = u.positions.get(b.id());
        return p != null ? p : map("lastModified", 0L, "currentDeviceTime", 0L, "fraction", 0.0,
                "type", b.audio() ? "audiopubposition" : "epubposition", "offline", false, "epubIndex", 0L, "epubFile", "",
                "audioFile", "", "audioPosition", 0L);
    }

    Object putPosition(User u, String bookId, JsonObject r) {
        Book b = need(bookId);
        long ts = nowMicro();
        u.positions.put(b.id(), map("lastModified", ts, "currentDeviceTime", lng(r, "currentDeviceTime"),
                "fraction", r.has("Fraction") ? r.get("Fraction").getAsDouble() : 0.0,
                "type", str(r, "Type").isEmpty() ? (b.audio() ? "audiopubposition" : "epubposition") : str(r, "Type"),
                "offline", r.has("offline") && r.get("offline").getAsBoolean(), "epubIndex", lng(r, "EpubIndex"),
                "epubFile", str(r, "EpubFile"), "audioFile", str(r, "AudioFile"), "audioPosition", lng(r, "AudioPosition")));
        return map("success", true, "isHardAlert", false, "timestamp", ts);
    }

    Object techInfo(String bookId) {
        return Content.techInfo(need(bookId));
    }

    /** EncryptedStreamResponse for the EPUB (file null) or one audio chapter; the link is valid 10 minutes. */
    Object contentLink(User u, String bookId, String file) {
        Book b = checkContentAccess(u, bookId);
        if (Content.encryptedFile(b, file) == null) throw new HttpError(404, fail("No such file in this book."));
        return link(u, b, file, "/content/", "", 600_000);
    }

    Object hlsLink(User u, String bookId) {
        Book b = checkContentAccess(u, bookId);
        if (!b.audio()) throw new HttpError(404, fail("This book has no audio stream."));
        return link(u, b, null, "/hls/", "/playlist.m3u8", 6 * 3_600_000);
    }

    private Object link(User u, Book b, String file, String prefix, String suffix, long validMillis) {
        String token = random();
        long expires = System.currentTimeMillis() + validMillis;
        grants.values().removeIf(g -> g.expires < System.currentTimeMillis());
        grants.put(token, new Grant(u.id, b.id(), file, expires));
        return map("link", base + prefix + token + suffix, "expires", expires * 1000.0, "success", true);
    }

    private Book checkContentAccess(User u, String bookId) {
        Book b = need(bookId);
        if (!hasAccess(u, b)) throw new HttpError(403, map("success", false, "isHardAlert", true,
                "localizedMessage", "A subscription is needed to read or listen to this book."));
        if (capReached(u) && !owned(u, b)) throw new HttpError(403, map("success", false, "isHardAlert", true,
                "localizedMessage", "You have used all the streaming hours of this month."));
        return b;
    }

    Grant grant(String token) {
        Grant g = grants.get(token);
        return g == null || g.expires < System.currentTimeMillis() ? null : g;
    }

    // ---- shelves ----

    private boolean onShelf(User u, String shelf, Book b) {
        return u.shelves.getOrDefault(shelf, Map.of()).containsKey(b.id());
    }

    private List<Book> shelfBooks(User u, String category) {
        List<String> ids = new ArrayList<>();
        switch (category) {
            case "active", "subscription", "finished" -> ids.addAll(u.shelves.getOrDefault(category, Map.of()).keySet());
            case "purchased" -> ids.addAll(u.purchased);
            case "voucher" -> { }
            case "all" -> {
                ids.addAll(u.purchased);
                for (String s : List.of("active", "subscription", "finished")) ids.addAll(u.shelves.getOrDefault(s, Map.of()).keySet());
            }
            default -> throw new HttpError(404, fail("No shelf " + category + "."));
        }
        List<Book> books = ids.stream().distinct().map(Content::book).collect(Collectors.toList());
        Collections.reverse(books);
        return books;
    }

    Object shelf(User u, String category, Map<String, String> q) {
        List<Book> books = filter(shelfBooks(u, category), q.get("booktypefilter"));
        sort(books, q.getOrDefault("orderby", "Added"), u);
        return page(u, books, intOf(q.get("page"), 1), intOf(q.get("limit"), 100));
    }

    Object frontpage(User u) {
        List<Book> active = shelfBooks(u, "active");
        boolean isActive = !active.isEmpty();
        List<Object> items = (isActive ? active : shelfBooks(u, "subscription")).stream().map(b -> item(u, b))
                .collect(Collectors.toList());
        return map("items", items, "size", items.size(), "moreResultsAvailable", false, "type", isActive ? "Active" : "Favourite");
    }

    private void addToShelf(User u, String shelf, String bookId) {
        u.shelves.computeIfAbsent(shelf, k -> new LinkedHashMap<>()).remove(bookId);
        u.shelves.get(shelf).put(bookId, System.currentTimeMillis());
        u.shelfUpdated = System.currentTimeMillis();
    }

    Object changeShelf(User u, String shelf, String op, List<String> bookIds) {
        String name = shelf.equals("subscriptionbook") ? "subscription" : shelf;
        if (!List.of("active", "subscription", "finished").contains(name) || !List.of("add", "remove").contains(op))
            throw new HttpError(404, fail("No such shelf change."));
        for (String id : bookIds) need(id);
        for (String id : bookIds) {
            if (op.equals("add")) addToShelf(u, name, id);
            else if (u.shelves.getOrDefault(name, new HashMap<>()).remove(id) != null) u.shelfUpdated = System.currentTimeMillis();
        }
        return map("success", true, "isHardAlert", false);
    }

    // ---- lists ----

    private static List<Book> filter(List<Book> books, String typeFilter) {
        String f = typeFilter == null ? "" : typeFilter.toLowerCase(Locale.ROOT);
        if (f.isBlank()) return new ArrayList<>(books);
        boolean ebooks = f.contains("ebook"), audio = f.contains("audio");
        return books.stream().filter(b -> b.audio() ? audio : ebooks).collect(Collectors.toList());
    }

    private void sort(List<Book> books, String orderBy, User u) {
        Comparator<Book> c = switch (orderBy == null ? "" : orderBy) {
            case "Opened" -> Comparator.comparingLong(b -> -((Number) position(u, b).get("lastModified")).longValue());
            case "NewestReleaseDate" -> Comparator.comparing(Book::released).reversed();
            case "OldestReleaseDate" -> Comparator.comparing(Book::released);
            case "Author" -> Comparator.comparing(b -> b.work().author().name());
            case "title" -> Comparator.comparing(Book::title);
            case "popularity" -> Comparator.comparingInt(b -> -b.popularity());
            default -> null;
        };
        if (c != null) books.sort(c);
    }

    private Map<String, Object> page(User u, List<Book> books, int page, int limit) {
        int from = Math.min(books.size(), Math.max(0, (page - 1) * Math.max(1, limit)));
        int to = Math.min(books.size(), from + Math.max(1, limit));
        List<Object> items = books.subList(from, to).stream().map(b -> item(u, b)).collect(Collectors.toList());
        return map("items", items, "size", items.size(), "moreResultsAvailable", to < books.size());
    }

    private static List<Book> byPopularity(java.util.function.Predicate<Book> p) {
        return Content.BOOKS.stream().filter(p).sorted(Comparator.comparingInt(b -> -b.popularity())).collect(Collectors.toList());
    }

    Object categories(String code) {
        List<Object> items = Content.CATEGORIES.stream().filter(c -> c.parent().equals(code))
                .map(c -> map("id", c.id(), "title", c.title())).collect(Collectors.toList());
        if (!code.isEmpty() && Content.category(code) == null) throw new HttpError(404, fail("No category " + code + "."));
        return map("size", items.size(), "items", items, "moreResultsAvailable", false);
    }

    static Map<String, Object> categoryDetails(String code) {
        Content.Category c = Content.category(code);
        if (c == null) throw new HttpError(404, fail("No category " + code + "."));
        return map("id", c.id(), "parentCategoryId", c.parent(), "name", c.title());
    }

    Object categoryBooks(User u, String codes, Map<String, String> q) {
        Set<String> wanted = new HashSet<>();
        for (String c : codes.split(",")) if (!c.isBlank()) wanted.add(c.trim());
        List<Book> books = byPopularity(b -> wanted.isEmpty() || b.work().categories().stream().anyMatch(wanted::contains));
        return page(u, filter(books, q.get("booktypefilter")), intOf(q.get("page"), 1), intOf(q.get("limit"), 20));
    }

    Object search(User u, String word, Map<String, String> q) {
        String w = word.toLowerCase(Locale.ROOT).trim();
        List<Book> books = byPopularity(b -> !w.isEmpty() && (b.title().toLowerCase(Locale.ROOT).contains(w)
                || b.work().author().name().toLowerCase(Locale.ROOT).contains(w) || b.isbn().equals(w)
                || (b.narrator() != null && b.narrator().name().toLowerCase(Locale.ROOT).contains(w))
                || (b.work().series() != null && b.work().series().toLowerCase(Locale.ROOT).contains(w))));
        return page(u, filter(books, q.get("booktypefilter")), intOf(q.get("page"), 1), intOf(q.get("limit"), 20));
    }

    Object byContributor(User u, String id, boolean series, Map<String, String> q) {
        int n = intOf(id, -1);
        List<Book> books = byPopularity(b -> series ? b.work().seriesId() == n
                : b.work().author().id() == n || (b.narrator() != null && b.narrator().id() == n));
        sort(books, q.get("orderby"), u);
        return page(u, books, intOf(q.get("page"), 1), intOf(q.get("limit"), 20));
    }

    Object recommendations(User u, String bookId) {
        Work w = need(bookId).work();
        List<Book> books = byPopularity(b -> b.work() != w);
        books.sort(Comparator.comparingInt(b -> b.work().author() == w.author()
                || b.work().categories().stream().anyMatch(w.categories()::contains) ? 0 : 1));
        return page(u, books, 1, 50);
    }

    Object premium(User u, String typeFilter, int page) {
        List<Object> elements = new ArrayList<>();
        if (page <= 1) {
            elements.add(map("order", 1, "name", "Mystery month", "type", "banner", "content",
                    map("imageUrl", base + "/images/banner.png", "target", "category/11"), "isActiveBooksRow", false,
                    "activeBooks", List.of()));
            Object[][] rows = {{"New releases", null}, {"Mystery", "_11"}, {"Nonfiction", "_2"}};
            for (int i = 0; i < rows.length; i++) {
                String cat = (String) rows[i][1];
                List<Book> books = filter(byPopularity(b -> cat == null || b.work().categories().contains(cat)), typeFilter);
                if (cat == null) books.sort(Comparator.comparing(Book::released).reversed());
                if (books.isEmpty()) continue;
                elements.add(map("order", i + 2, "name", rows[i][0], "type", "carousel", "content",
                        map("paginationPublicationViewModel", page(u, books, 1, 50)), "isActiveBooksRow", false,
                        "activeBooks", List.of()));
            }
        }
        return map("elements", elements, "moreResultsAvailable", false);
    }

    Object onboarding() {
        return map("localizedTitle", "What do you like to read?", "localizedSubtitle",
                "Pick a category and we will suggest books for your shelf.", "list", List.of(
                        map("imageUrl", base + "/images/" + Content.LIGHTHOUSE_EBOOK + ".png", "imageEmojiCode", "U+1F50D",
                                "localizedText", "Mystery", "categories", List.of("_11")),
                        map("imageUrl", base + "/images/" + Content.HARBOUR_EBOOK + ".png", "imageEmojiCode", "U+1F4D6",
                                "localizedText", "Fiction", "categories", List.of("_1")),
                        map("imageUrl", base + "/images/" + Content.RIVERS_EBOOK + ".png", "imageEmojiCode", "U+1F30A",
                                "localizedText", "Nonfiction", "categories", List.of("_2"))));
    }

    Object isbnDetails(String isbn) {
        Book b = Content.byIsbn(isbn);
        if (b == null) throw new HttpError(404, fail("No book with ISBN " + isbn + "."));
        return map("id", b.id(), "isbn", b.isbn(), "title", b.title(), "bookType", b.audio() ? "Audiobook" : "Ebook");
    }

    static Object appStatus() {
        return map("goOffline", false, "isPartlyDown", false, "LocalizedMessage", "", "localizedMessage", "");
    }

    // ---- reviews ----

    private Map<String, Object> review(Review r, User u) {
        return map("id", r.id, "nickname", r.nickname, "score", r.score, "text", r.text, "dateTime", r.dateTime,
                "isUserReview", r.user.equals(u.id));
    }

    private Review own(User u, String bookId) {
        return reviews.stream().filter(r -> r.book.equals(bookId) && r.user.equals(u.id)).findFirst().orElse(null);
    }

    Object clientReviews(User u, String bookId, int page, int limit) {
        need(bookId);
        List<Review> all = reviews.stream().filter(r -> r.book.equals(bookId)).collect(Collectors.toList());
        List<Review> others = all.stream().filter(r -> !r.user.equals(u.id)).collect(Collectors.toList());
        Collections.reverse(others);
        int from = Math.min(others.size(), Math.max(0, (page - 1) * Math.max(1, limit))), to = Math.min(others.size(), from + Math.max(1, limit));
        Review mine = own(u, bookId);
        return map("items", others.subList(from, to).stream().map(r -> review(r, u)).collect(Collectors.toList()),
                "size", to - from, "totalSize", all.size(), "moreResultsAvailable", to < others.size(),
                "reviewTotalSize", all.stream().filter(r -> r.text != null && !r.text.isBlank()).count(),
                "userReview", mine == null ? null : review(mine, u));
    }

    Object userReview(User u, String bookId) {
        Review r = own(u, need(bookId).id());
        if (r == null) throw new HttpError(404, fail("You have not reviewed this book."));
        return review(r, u);
    }

    Object addReview(User u, String bookId, JsonObject body) {
        need(bookId);
        int score = body.has("score") ? body.get("score").getAsInt() : 0;
        if (score < 1 || score > 5) throw new HttpError(400, fail("The score must be from 1 to 5."));
        Review r = own(u, bookId);
        if (r == null) {
            r = new Review();
            r.id = "r" + (++counter);
            r.book = bookId;
            r.user = u.id;
            r.nickname = u.firstName;
            reviews.add(r);
        }
        r.score = score;
        r.text = str(body, "text").isEmpty() ? null : str(body, "text");
        r.dateTime = date(System.currentTimeMillis());
        return map("success", true, "isHardAlert", false);
    }

    Object updateReview(User u, String reviewId, JsonObject body) {
        Review r = reviews.stream().filter(x -> x.id.equals(reviewId) && x.user.equals(u.id)).findFirst()
                .orElseThrow(() -> new HttpError(404, fail("No such review of yours.")));
        return addReview(u, r.book, body);
    }

    Object deleteReview(User u, String reviewId) {
        if (!reviews.removeIf(x -> x.id.equals(reviewId) && x.user.equals(u.id))) throw new HttpError(404, fail("No such review of yours."));
        return map("success", true, "isHardAlert", false);
    }

    // ---- events, logs, tracking ----

    Object events(User u, JsonElement body) {
        if (!body.isJsonArray()) throw new HttpError(400, fail("The body must be a JSON array of events."));
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new HttpError(400, fail("Each event must be a JSON object."));
            JsonObject o = e.getAsJsonObject();
            events.add(o.toString());
            Book b = Content.byIsbn(str(o, "isbn"));
            JsonObject data = o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : new JsonObject();
            if (b == null) continue;
            switch (str(o, "type")) {
                case "ui.bookopen" -> addToShelf(u, "active", b.id());
                case "ui.player.progress" -> {
                    int at = intOf(str(data, "progress"), -1);
                    Integer last = u.audioProgress.get(b.id());
                    if (at < 0) break;
                    if (!str(data, "subType").equals("start") && last != null && at > last && at - last <= 300)
                        consume(u, b, (at - last) / 60.0);
                    u.audioProgress.put(b.id(), at);
                }
                case "ui.reader.pageturn" -> {
                    long chars = intOf(str(data, "lastIndexProgress"), 0) - (long) intOf(str(data, "firstIndexProgress"), 0) + 1;
                    if (chars > 1 && chars <= 20_000) consume(u, b, chars * 60.0 / CHARS_PER_HOUR);
                }
                default -> { }
            }
        }
        return map("success", true);
    }

    Object errorLog(User u, JsonElement body) {
        errorLogs.add(body.toString());
        return map("success", true);
    }

    Object track(User u, String bookId, JsonElement body) {
        need(bookId);
        events.add(GSON.toJson(map("type", "details.track", "userId", u.id, "bookId", bookId, "data", body.toString())));
        return null;
    }

    // ---- used books ----

    private static Map<String, Object> priceInfo() {
        return map("logisticFee", 39.0, "adminFee", 0.1, "tax", 0.25);
    }

    private static final List<Object> CONDITIONS = List.of(map("text", "As new", "suggestedPrice", 120),
            map("text", "Good", "suggestedPrice", 90), map("text", "Acceptable", "suggestedPrice", 60));
    private static final List<Object> SHIPPING = List.of(map("text", "1-2 days", "suggestedPrice", 0),
            map("text", "3-5 days", "suggestedPrice", 0));

    private Map<String, Object> usedBook(UsedBook ub, Work w, String isbn) {
        Book cover = Content.BOOKS.stream().filter(b -> b.work() == w).findFirst().orElseThrow();
        return map("id", ub == null ? null : ub.id, "isbn", isbn, "categories",
                w.categories().stream().map(Store::categoryDetails).collect(Collectors.toList()),
                "title", w.title(), "authors", List.of(w.author().name()), "coverImageUrl", image(cover).get("highQualityImageUrl"),
                "conditionId", ub == null ? 0 : ub.conditionId, "stateId", ub == null ? -1 : ub.state,
                "totalPrice", ub == null ? 120.0 : ub.totalPrice, "shippingPeriodId", ub == null ? 0 : ub.shippingPeriodId,
                "paymentDate", ub == null || ub.paymentDate == 0 ? null : ub.paymentDate);
    }

    private Map<String, Object> usedBookResponse(UsedBook ub, Work w, String isbn) {
        return map("usedBook", usedBook(ub, w, isbn), "priceInfo", priceInfo(), "conditions", CONDITIONS, "shippingPeriods", SHIPPING);
    }

    Object usedBookInfo(String isbn) {
        Work w = Content.workByPrintIsbn(isbn);
        if (w == null) throw new HttpError(404, fail("We do not buy or sell the book with ISBN " + isbn + "."));
        return usedBookResponse(null, w, w.printIsbn());
    }

    private UsedBook listing(User u, String idOrIsbn) {
        return usedBooks.stream().filter(x -> x.user.equals(u.id) && x.id.equals(idOrIsbn)).findFirst()
                .or(() -> usedBooks.stream().filter(x -> x.user.equals(u.id) && x.isbn.equals(idOrIsbn))
                        .min(Comparator.comparingInt(x -> x.state == 1 ? 0 : 1)))
                .orElseThrow(() -> new HttpError(404, fail("No such listing of yours.")));
    }

    private Object applyListing(UsedBook ub, JsonObject body) {
        int condition = body.has("conditionId") ? body.get("conditionId").getAsInt() : -1;
        int shipping = body.has("shippingPeriodId") ? body.get("shippingPeriodId").getAsInt() : -1;
        double price = body.has("totalPrice") ? body.get("totalPrice").getAsDouble() : 0;
        if (condition < 0 || condition >= CONDITIONS.size()) return hardAlert("Choose the condition of the book.");
        if (shipping < 0 || shipping >= SHIPPING.size()) return hardAlert("Choose how soon you can ship the book.");
        if (price <= 0) return hardAlert("Enter a price.");
        ub.conditionId = condition;
        ub.shippingPeriodId = shipping;
        ub.totalPrice = price;
        ub.state = 0;
        return null;
    }

    Object createUsedBook(User u, JsonObject body) {
        if (!u.seller) return hardAlert("Selling used books needs the seller benefit.");
        Work w = Content.workByPrintIsbn(str(body, "isbn"));
        if (w == null) return hardAlert("We do not buy or sell this book.");
        // A returned copy of the same book goes on sale again instead of being listed twice.
        UsedBook back = usedBooks.stream().filter(x -> x.user.equals(u.id) && x.work == w && x.state == 4).findFirst().orElse(null);
        if (back != null) {
            Object error = applyListing(back, body);
            return error != null ? error : map("success", true, "isHardAlert", false, "localizedMessage", "Your book is for sale.");
        }
        UsedBook ub = new UsedBook();
        ub.id = "ub" + (++counter);
        ub.user = u.id;
        ub.isbn = w.printIsbn();
        ub.work = w;
        Object error = applyListing(ub, body);
        if (error != null) return error;
        usedBooks.add(ub);
        return map("success", true, "isHardAlert", false, "localizedMessage", "Your book is for sale.");
    }

    Object updateUsedBook(User u, String id, JsonObject body) {
        UsedBook ub = listing(u, id);
        if (ub.state != 0 && ub.state != 4) return hardAlert("A book that is sold or reserved cannot be changed.");
        Object error = applyListing(ub, body);
        return error != null ? error : map("success", true, "isHardAlert", false);
    }

    Object deleteUsedBook(User u, String id) {
        UsedBook ub = listing(u, id);
        if (ub.state != 0 && ub.state != 4) return hardAlert("A book that is sold or reserved cannot be removed.");
        usedBooks.remove(ub);
        return map("success", true, "isHardAlert", false);
    }

    Object usedBookDetails(User u, String id) {
        UsedBook ub = listing(u, id);
        return usedBookResponse(ub, ub.work, ub.isbn);
    }

    Object usedBooks(User u, String list) {
        Set<Integer> states = switch (list) {
            case "forsale" -> Set.of(0, 4);
            case "awaiting" -> Set.of(1, 2);
            case "sold" -> Set.of(3);
            default -> throw new HttpError(404, fail("No list " + list + "."));
        };
        return map("items", usedBooks.stream().filter(x -> x.user.equals(u.id) && states.contains(x.state))
                .map(x -> usedBook(x, x.work, x.isbn)).collect(Collectors.toList()), "priceInfo", priceInfo());
    }

    Object sale(User u, String id, String op) {
        UsedBook ub = listing(u, id);
        if (ub.state != 1 || !List.of("accept", "decline").contains(op))
            throw new HttpError(409, fail("This book is not waiting for your answer."));
        ub.state = op.equals("accept") ? 2 : 0;
        if (ub.state == 2) ub.label = "TL" + (100000000 + RANDOM.nextInt(900000000)) + "DK";
        return map("success", true);
    }

    Object label(User u, String id) {
        return map("label", listing(u, id).label);
    }

    Object dropPoints(User u, String id) {
        listing(u, id);
        return map("dropPoints", List.of(
                map("id", 1, "distance", 0.4, "name", "Corner Shop", "deliveryAddress", "Harbour Street 3", "deliveryCity", "Lakeby",
                        "deliveryZipCode", "9100", "latitude", 57.05, "longitude", 9.92),
                map("id", 2, "distance", 1.2, "name", "Station Kiosk", "deliveryAddress", "Station Square 1", "deliveryCity", "Lakeby",
                        "deliveryZipCode", "9100", "latitude", 57.04, "longitude", 9.91),
                map("id", 3, "distance", 2.8, "name", "Post Office", "deliveryAddress", "Market Road 12", "deliveryCity", "Lakeby",
                        "deliveryZipCode", "9200", "latitude", 57.03, "longitude", 9.95)));
    }

    Object sellerProfile(User u) {
        List<String> keys = List.of("address", "postalcode", "city", "phone", "bankaccount", "bankregno");
        boolean incomplete = keys.stream().anyMatch(k -> text(u.sellerProfile.get(k)).isBlank());
        Map<String, Object> profile = new LinkedHashMap<>();
        for (String k : keys) profile.put(k, u.sellerProfile.get(k));
        return map("datashouldbeconfirmed", incomplete, "profile", profile);
    }

    Object updateSellerProfile(User u, JsonObject body) {
        for (String k : List.of("address", "postalcode", "city", "phone", "bankaccount", "bankregno"))
            u.sellerProfile.put(k, body.has(k) && !body.get(k).isJsonNull() ? body.get(k).getAsString() : null);
        return map("success", true, "isHardAlert", false);
    }

    // ---- helpers ----

    static Map<String, Object> fail(String message) {
        return map("success", false, "isHardAlert", false, "localizedMessage", message);
    }

    private static Map<String, Object> hardAlert(String message) {
        return map("success", false, "isHardAlert", true, "localizedMessage", message);
    }

    static String date(long millis) {
        return DATE.format(Instant.ofEpochMilli(millis));
    }

    private static String random() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return java.util.HexFormat.of().formatHex(b);
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long lng(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0L;
    }

    static int intOf(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray array(JsonElement e) {
        if (!e.isJsonArray()) throw new HttpError(400, fail("The body must be a JSON array."));
        return e.getAsJsonArray();
    }
}
