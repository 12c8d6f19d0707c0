/*
 * One test question with its answers, cloze blanks and answer state, made parcelable so it can
 * pass between screens or into saved state. The parcel layout is written by hand: the private
 * constructor must read the fields in exactly the order writeToParcel writes them, or every later
 * field shifts.
 */
package com.bridemex.drivingtest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Question implements Parcelable {
    public int id;
    public int sectionId;
    public String topic;
    /** May be null: the test screen then drops its header row. */
    public String text;
    public String imagePath;
    public String explanation;
    /**
     * Overwritten from the database's required_answers column by getQuestions.
     */
    public int requiredAnswers = 1;
    public boolean cloze;
    /**
     * Loaded in database id order; for a cloze question the first entry holds the cloze text.
     */
    public ArrayList<Answer> answers = new ArrayList<Answer>();
    public ArrayList<BlankAnswer> blankAnswers = new ArrayList<BlankAnswer>();
    /** Set by TestRepository.saveAnswer. */
    public boolean answered;
    public boolean answeredCorrectly;
    /** Position in the full list, set by the result screen's filter. */
    public int index;

    public Question() {
    }

    private Question(Parcel in) {
        id = in.readInt();
        sectionId = in.readInt();
        topic = in.readString();
        text = in.readString();
        imagePath = in.readString();
        explanation = in.readString();
        requiredAnswers = in.readInt();
        cloze = in.readInt() != 0;
        answered = in.readInt() != 0;
        answeredCorrectly = in.readInt() != 0;
        index = in.readInt();
        // Answer is not Parcelable, so the count is written first and each answer follows as its
        // text, selected flag and correct flag.
        for (int n = in.readInt(); n > 0; n--) {
            Answer answer = new Answer();
            answer.text = in.readString();
            answer.selected = in.readInt() != 0;
            answer.correct = in.readInt() != 0;
            answers.add(answer);
        }
        // Fills blankAnswers from the typed list that writeToParcel writes last.
        in.readTypedList(blankAnswers, BlankAnswer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(sectionId);
        out.writeString(topic);
        out.writeString(text);
        out.writeString(imagePath);
        out.writeString(explanation);
        out.writeInt(requiredAnswers);
        // Booleans are written as the ints 1 or 0, and the reader tests them with != 0.
        out.writeInt(cloze ? 1 : 0);
        out.writeInt(answered ? 1 : 0);
        out.writeInt(answeredCorrectly ? 1 : 0);
        out.writeInt(index);
        out.writeInt(answers.size());
        for (Answer answer : answers) {
            out.writeString(answer.text);
            out.writeInt(answer.selected ? 1 : 0);
            out.writeInt(answer.correct ? 1 : 0);
        }
        out.writeTypedList(blankAnswers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
