/*
 * Holds a scored test's right and wrong counts, its percentage and its pass flag.
 */
package com.bridemex.drivingtest.model;

public class TestResult {
    public int correctCount;
    public int wrongCount;
    /** Percentage of correct answers. */
    public float score;
    public boolean passed;
}
