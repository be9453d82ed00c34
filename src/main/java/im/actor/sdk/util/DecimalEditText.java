package im.actor.sdk.util;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;

/**
 * A text field for amounts. Its text is read and written as a BigDecimal; an empty field reads
 * as zero, so callers can treat a missing amount and a zero amount alike.
 */
public class DecimalEditText extends AppCompatEditText {

    public DecimalEditText(@NonNull Context context) {
        super(context);
        init();
    }

    public DecimalEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecimalEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Reads the amount typed so far. Digits of any script count, grouping separators are skipped
     * and the first decimal point ('.' or the Arabic '٫') starts the fraction.
     */
    @NonNull
    public BigDecimal getValue() {
        CharSequence text = getText();
        StringBuilder plain = new StringBuilder();
        boolean point = false;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                int digit = Character.digit(c, 10);
                if (digit >= 0) {
                    plain.append((char) ('0' + digit));
                } else if ((c == '.' || c == '\u066B') && !point) {
                    point = true;
                    plain.append('.');
                }
            }
        }
        if (plain.length() == 0 || plain.toString().equals(".")) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(plain.toString());
    }

    public void setValue(@NonNull BigDecimal value) {
        setText(value.stripTrailingZeros().toPlainString());
        // Keeps the cursor after the amount so typing continues it.
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    /**
     * Shows the message as this field's error and moves the focus here.
     */
    public void setCustomError(@StringRes int message) {
        setCustomError(getContext().getString(message));
    }

    public void setCustomError(CharSequence message) {
        setError(message);
        requestFocus();
    }
}
