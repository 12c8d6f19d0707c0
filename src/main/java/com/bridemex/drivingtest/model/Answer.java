/*
 * Plain holder for one answer's text, whether the user selected it, and whether it is right.
 */
package com.bridemex.drivingtest.model;

/**
 * One answer of a question. For a true/false answer the text starts with 'o' (true) or 'x'
 * (false); for a cloze question the first answer's text is the cloze text.
 */
public class Answer {
    public String text;
    public boolean selected;
    public boolean correct;
}
