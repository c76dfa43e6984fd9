/*
 * A serializable holder of a test case's creation time and result text.
 */
package com.dormelin.weeye.test.db;

import java.io.Serializable;

/** One built-in test case; its creation time identifies it. */
public class CaseEntity implements Serializable {
    /**
     * TestCaseManager uses it as the preferences key, so two cases with the same value share one
     * stored entry.
     */
    private long createTime;
    private String testResult;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }
}
