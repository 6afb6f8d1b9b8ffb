/*
 * Reports whether a tag is among the current profile's favorites. When no user profile is loaded,
 * it checks the anonymous profile instead.
 */
package com.dorrivel.android.tools;

import unnamed.TagInfo;

public class FavoriteChecker {
    public static boolean isLiked(String tagName, int tagType) {
        // The match depends on TagInfo's equality. isLiked probes with 1218 and isSaved with 1217,
        // and both search the same favorites collection.
        TagInfo curTag = new TagInfo(tagName, null, tagType, 1218);
        boolean tagged = false;
        if (ProfileStore.getProfile() == null) {
            tagged = ProfileStore.getAnonymousProfile().getFavorites().contains(curTag);
        } else {
            tagged = ProfileStore.getProfile().getFavorites().contains(curTag);
        }
        return tagged;
    }

    public static boolean isSaved(String tagName, int tagType) {
        TagInfo curTag = new TagInfo(tagName, null, tagType, 1217);
        boolean tagged = false;
        if (ProfileStore.getProfile() == null) {
            tagged = ProfileStore.getAnonymousProfile().getFavorites().contains(curTag);
        } else {
            tagged = ProfileStore.getProfile().getFavorites().contains(curTag);
        }
        return tagged;
    }
}
