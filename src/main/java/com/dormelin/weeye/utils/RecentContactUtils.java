/*
 * Keeps the list as a JSON array under the key "recent_contacts", in a preferences file of the
 * same name. Each save reads the whole list, edits it and writes it back.
 */
package com.dormelin.weeye.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.util.db.RecentContact;
import com.fenrofen.sdk.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The accounts recently found to share with, newest first and each once, kept in the app's preferences. */
public class RecentContactUtils {
    private static final String KEY = "recent_contacts";
    /**
     * The cap enforced after each insert.
     */
    private static final int MAX = 10;

    public static void saveRecentContact(RecentContact contact) {
        SharedPreferences preferences = FenrofenApplication.getInstance().getSharedPreferences(KEY, Context.MODE_PRIVATE);
        List<RecentContact> contacts = GsonUtil.fromJson(preferences.getString(KEY, "[]"), new TypeToken<ArrayList<RecentContact>>() { });
        for (Iterator<RecentContact> it = contacts.iterator(); it.hasNext(); ) {
            // Removes every earlier entry for the same account, so the contact moves to the front
            // instead of appearing twice.
            if (it.next().getAccount().equals(contact.getAccount())) it.remove();
        }
        // Inserting at the front and then trimming keeps at most MAX entries. With 10 stored and a
        // new account, the list grows to 11 and the entry at index 10, the oldest, is dropped.
        contacts.add(0, contact);
        while (contacts.size() > MAX) contacts.remove(MAX);
        preferences.edit().putString(KEY, GsonUtil.toJson(contacts)).apply();
    }
}
