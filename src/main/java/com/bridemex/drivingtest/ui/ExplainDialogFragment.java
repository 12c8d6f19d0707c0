/*
 * Shows a full-screen, non-cancelable dialog with a right/wrong image and the explanation of a
 * question passed in its arguments. When the dialog first appears the image animates in, and for a
 * wrongly answered question the device vibrates when the animation ends. The showed flag, kept in
 * saved state, stops this from repeating after recreation. The OK button hands control to the
 * listener, or dismisses the dialog when none is set, and any dismissal is reported to the
 * listener.
 */
package com.bridemex.drivingtest.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.model.Question;

public class ExplainDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    ImageView correctionImage;
    TextView messageText;
    Button okButton;
    Question question;

    boolean showed;
    ExplainListener listener;

    /**
     * Subclassed by the host to react to the OK button and to dismissal. onDismissed does nothing
     * unless overridden.
     */
    public static class ExplainListener {
        public void onOkClicked(ExplainDialogFragment dialog) {
            throw null;
        }

        public void onDismissed(ExplainDialogFragment dialog) {
        }
    }


    public static ExplainDialogFragment newInstance(Question question) {

        ExplainDialogFragment fragment = new ExplainDialogFragment();
        Bundle args = new Bundle();
        // The question travels as a Parcelable in the arguments, so onCreateDialog can read it
        // back after the fragment is recreated.
        args.putParcelable("question", question);

        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ExplainListener value) {
        listener = value;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismissed(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // The animation listener below needs the context to get the vibrator service, so nothing
        // starts without one.
        if (!showed && getContext() != null) {

            // mark as showed
            showed = true;

            // start an animation for displaying the image
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.correction_image_in);

            // when animation completes shows a vibration
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (!question.answeredCorrectly) {
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // Only a wrong answer vibrates, for 300 ms, and only after the image has
                        // finished animating in.
                        vibrator.vibrate(300);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            correctionImage.startAnimation(animation);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View fragment_root = LayoutInflater.from(getContext()).inflate(R.layout.explain_dialog, null);

        correctionImage = fragment_root.findViewById(R.id.correctionImage);
        messageText = fragment_root.findViewById(R.id.messageText);
        okButton = fragment_root.findViewById(R.id.okButton);

        question = getArguments().getParcelable("question");

        if (savedInstanceState != null) {
            showed = savedInstanceState.getBoolean("showed");
        }

        correctionImage.setImageResource(question.answeredCorrectly ? R.drawable.right_q : R.drawable.wrong_q);
        messageText.setText(question.explanation);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOkClicked(ExplainDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });

        // Back presses and outside touches do not close the dialog, so it ends through the OK
        // button path or an explicit dismiss.
        setCancelable(false);

        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_FullScreenDialog);
        dialog.setContentView(fragment_root);
        // The fragment itself is the show listener, so onShow runs the entrance animation once the
        // dialog window is displayed.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showed", showed);
    }
}
