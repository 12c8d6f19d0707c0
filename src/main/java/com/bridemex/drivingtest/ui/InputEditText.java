/*
 * An EditText that treats any editor action, or a release of the back key caught before the IME,
 * as the end of editing. It then hides the soft keyboard, drops focus and calls the
 * EndEditingListener if one is set.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class InputEditText extends EditText implements TextView.OnEditorActionListener {

    public interface EndEditingListener {
        void onEndEditing(InputEditText input);
    }

    EndEditingListener endEditingListener;

    public InputEditText(Context context) {
        super(context);
        setOnEditorActionListener(this);
    }

    private void finishEditing() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();

        if (endEditingListener != null) {
            endEditingListener.onEndEditing(this);
        }
    }

    // *** Implementación de OnEditorActionListener *** //

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        finishEditing();
        // Returning false leaves the action unconsumed, so the default editor-action handling
        // still runs after editing ends.
        return false;
    }

    // *** Overriding onKeyPreIme *** //

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both the press and the release are consumed; editing ends once, on the release.
            if (event.getAction() == KeyEvent.ACTION_UP)
                finishEditing();
            // Returning true consumes the back key here, so it is not passed on for normal
            // handling while this field has focus.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEndEditingListener(EndEditingListener listener) {
        endEditingListener = listener;
    }
}
