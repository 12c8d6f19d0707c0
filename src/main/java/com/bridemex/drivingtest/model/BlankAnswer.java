/*
 * Parcelable pair of a cloze blank's right value and the user's typed value; userAnswer stays null
 * until something is typed.
 */
package com.bridemex.drivingtest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One blank of a cloze question: the value after its '^' and what the user typed.
 */
public class BlankAnswer implements Parcelable {
    public String correctAnswer;
    public String userAnswer;

    public BlankAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the same order that createFromParcel reads: correctAnswer, then userAnswer.
        out.writeString(correctAnswer);
        out.writeString(userAnswer);
    }

    public static final Creator<BlankAnswer> CREATOR = new Creator<BlankAnswer>() {
        @Override
        public BlankAnswer createFromParcel(Parcel in) {
            // The constructor takes the right value, so it is read first and userAnswer is set
            // afterwards.
            BlankAnswer answer = new BlankAnswer(in.readString());
            answer.userAnswer = in.readString();
            return answer;
        }

        @Override
        public BlankAnswer[] newArray(int size) {
            return new BlankAnswer[size];
        }
    };
}
