/*
 * Stand-in for Aztec's AztecToolbar: the formatting toolbar (inflated from XML), a scrollable row
 * of buttons built in code. Bold, italic, underline, strikethrough and list apply their format to
 * the editor and tell the listener; the image button asks the listener for media.
 */
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.AztecTextFormat;

public class AztecToolbar extends HorizontalScrollView {

    private AztecText editor;
    private IAztecToolbarClickListener listener;

    public AztecToolbar(Context context) {
        this(context, null);
    }

    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);

        row.addView(formatButton(styled("B", new StyleSpan(Typeface.BOLD)), AztecTextFormat.FORMAT_BOLD));
        row.addView(formatButton(styled("I", new StyleSpan(Typeface.ITALIC)), AztecTextFormat.FORMAT_ITALIC));
        row.addView(formatButton(styled("U", new UnderlineSpan()), AztecTextFormat.FORMAT_UNDERLINE));
        row.addView(formatButton(styled("S", new StrikethroughSpan()), AztecTextFormat.FORMAT_STRIKETHROUGH));
        row.addView(button("\u2022", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor == null) return;
                editor.toggleFormatting(AztecTextFormat.FORMAT_UNORDERED_LIST);
                if (listener != null) listener.onToolbarListButtonClicked();
            }
        }));
        row.addView(button("\uD83D\uDDBC", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onToolbarMediaButtonClicked();
            }
        }));
    }

    /**
     * The editor the buttons format, and who hears of the presses.
     */
    public void setEditor(AztecText editor, IAztecToolbarClickListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    private static CharSequence styled(String label, Object span) {
        SpannableString s = new SpannableString(label);
        s.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private View formatButton(CharSequence label, final AztecTextFormat format) {
        return button(label, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor == null) return;
                editor.toggleFormatting(format);
                if (listener != null) listener.onToolbarFormatButtonClicked(format, false);
            }
        });
    }

    private TextView button(CharSequence label, OnClickListener onClick) {
        TextView b = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        b.setText(label);
        b.setTextSize(18);
        b.setGravity(Gravity.CENTER);
        b.setMinWidth((int) (48 * density));
        b.setMinHeight((int) (48 * density));
        // The buttons must not take focus, or the editor would lose its selection and the
        // toolbar would hide itself.
        b.setFocusable(false);
        b.setClickable(true);
        b.setOnClickListener(onClick);
        return b;
    }
}
