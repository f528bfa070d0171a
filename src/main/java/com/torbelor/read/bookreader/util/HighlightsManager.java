/*
 * Builds highlight entities from a JSON selection payload, and loads a book's stored highlights
 * grouped by spine position. createHighlight compares the new range string with the previous one
 * to isolate the added entry, then fills the entity from it. getRangyHighlight runs the database
 * query on an IO thread and delivers the grouped map on the main thread.
 */
package com.torbelor.read.bookreader.util;

import com.torbelor.read.saxolib.entity.HighlightEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HighlightsManager {

    public static HighlightEntity createHighlight(String item, String book, int spinePos, String filePath, String oldRangy) {

        JSONObject jsonObject;
        String content = "";
        String rangy = "";
        String color = "";

        try {
            jsonObject = new JSONObject(item);
            rangy = jsonObject.getString("rangy");
            content = jsonObject.getString("content");
            color = jsonObject.getString("color");

        } catch (JSONException e) {
            // A malformed payload is only logged. The fields not yet read stay empty strings, and
            // an entity is still built.
            e.printStackTrace();
        }

        HighlightEntity highlightEntity = new HighlightEntity();
        highlightEntity.setBookId(book);
        highlightEntity.setContent(content);
        highlightEntity.setColor(color);

        // Treats a null previous range as empty, so the split in getRangyArray has a string to
        // work on.
        if (oldRangy == null) {
            oldRangy = "";
        }

        String[] pairs;
        String preMatch;
        String postMatch;
        // Strips the leading bar that getRangyString adds, then splits on dollar signs. For a$b,
        // pre is a and post is b. With no dollar sign post is empty, and an empty result gives
        // empty pre and post.
        String rangyConcat = getRangyString(rangy, oldRangy, color).replace("|", "");
        pairs = rangyConcat.split("\\$");
        preMatch = pairs[0];
        postMatch = pairs.length > 1 ? pairs[1] : "";

        highlightEntity.setContentPre(preMatch);
        highlightEntity.setContentPost(postMatch);

        highlightEntity.setRangy(rangyConcat);

        // The id joins the book, the full new range string and the spine position, so identical
        // inputs yield identical ids.
        highlightEntity.setHighlightId(book + rangy + spinePos);
        highlightEntity.setFile(filePath);
        highlightEntity.setSpinePosition(spinePos);
        highlightEntity.setDate(System.currentTimeMillis());

        return highlightEntity;
    }

    /**
     * For each old entry, removes at most one matching copy from the new list. Returns the first
     * remaining entry that contains the color, prefixed with a bar, or an empty string if none
     * does.
     */
    private static String getRangyString(String rangyNew, String rangyOld,String color) {
        List<String> listarraynew = getRangyArray(rangyNew);
        List<String> listarrayold = getRangyArray(rangyOld);

        for (String temp : listarrayold) {
            if (listarraynew.contains(temp)) {
                listarraynew.remove(temp);
            }
        }

        if (listarraynew.size() >= 1) {
            // return the first new rangy entry with the given color
            Iterator<String> iterator = listarraynew.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.contains(color)) {
                    return "|" + next;
                }
            }
        }
        return "";
    }

    /**
     * Splits on bars and drops one type:textContent marker. If there is no marker and any piece is
     * empty, as when empty input splits into one empty string, an empty list is returned.
     */
    private static List<String> getRangyArray(String rangy) {
        List<String> arraylist = new ArrayList<>();
        arraylist.addAll(Arrays.asList(rangy.split("\\|")));

        // Remove the "type:textContent" entry if present
        if (arraylist.contains("type:textContent")) {
            arraylist.remove("type:textContent");
        } else if (arraylist.contains("")){
            return new ArrayList<>();
        }
        return arraylist;
    }

    /**
     * The result reaches the caller only through the observer, since the method itself returns
     * nothing.
     */
    public static void getRangyHighlight(String bookId, SingleObserver<Map<Integer, List<HighlightEntity>>> observer) {
        Single.fromCallable(() -> {

            return createHighlightsMap(DatabaseHelper.getInstance().getHighlightEntityDao()
                    .queryForEq("bookId", bookId));

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Groups entities by spine position and keeps query order within each list. An empty query
     * result gives an empty map.
     */
    private static Map<Integer, List<HighlightEntity>> createHighlightsMap(List<HighlightEntity> allHighlightsQuery) {
        Map<Integer, List<HighlightEntity>> highlightsMap = new HashMap<>();
        for (HighlightEntity highlightEntity : allHighlightsQuery) {
            if (highlightsMap.containsKey(highlightEntity.getSpinePosition())) {
                List<HighlightEntity> highlightEntityList = highlightsMap.get(highlightEntity.getSpinePosition());
                highlightEntityList.add(highlightEntity);
            } else {
                List<HighlightEntity> highlightEntities = new ArrayList<>();
                highlightEntities.add(highlightEntity);
                highlightsMap.put(highlightEntity.getSpinePosition(), highlightEntities);
            }
        }

        return highlightsMap;
    }


}
