/*
 * Runs every finished edit through Smiles.replaceSmile and writes the result back over the whole
 * text only when a different sequence comes back.
 */
package im.actor.sdk.view.emoji.keyboard.emoji.smiles;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import im.actor.sdk.view.emoji.smiles.Smiles;

/**
 * Puts the smileys of a text being typed through Smiles.replaceSmile, at the font metrics given.
 */
public class SmilesTextWatcher implements TextWatcher {

    private final Paint.FontMetricsInt fontMetrics;

    public SmilesTextWatcher(Paint.FontMetricsInt fontMetrics, Integer size) {
        this.fontMetrics = fontMetrics;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CharSequence replaced = Smiles.replaceSmile(s, fontMetrics);
        // Replacing s here fires afterTextChanged again; when replaceSmile hands back s itself the
        // second pass changes nothing, which ends the chain.
        if (replaced != s) {
            s.replace(0, s.length(), replaced);
        }
    }
}
