/*
 * A single shared instance that stores each test case as JSON in the private preferences file
 * "test_cases".
 */
package com.dormelin.weeye.test;

import android.content.Context;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.util.GsonUtil;
import com.dormelin.weeye.test.db.CaseEntity;

/** Keeps the built-in test cases in the app's preferences, one entry per case. */
public class TestCaseManager {
    private static final TestCaseManager INSTANCE = new TestCaseManager();

    public static TestCaseManager getInstance() {
        return INSTANCE;
    }

    public void updateCase(CaseEntity caseEntity) {
        // The key is the creation time as decimal text, so saving a case with the same time
        // overwrites the earlier entry. apply writes to disk in the background.
        FenrofenApplication.getInstance().getSharedPreferences("test_cases", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(caseEntity.getCreateTime()), GsonUtil.toJson(caseEntity)).apply();
    }
}
