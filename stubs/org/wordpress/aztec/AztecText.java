/*
 * Stand-in for Aztec's AztecText: the rich text editor, an EditText (inflated from XML) whose
 * text carries the formats as spans. fromHtml and toFormattedHtml convert through
 * android.text.Html; images are AztecImageSpans whose pictures come from the ImageGetter, sized
 * to the editor's width.
 */
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import org.wordpress.aztec.spans.AztecImageSpan;

public class AztecText extends EditText {

    private Html.ImageGetter imageGetter;

    public AztecText(Context context) {
        super(context);
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageGetter(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    /**
     * Replaces the text with the parsed HTML. Images show a placeholder until the image getter
     * set by then delivers them, which is asked once the current UI work is done.
     */
    public void fromHtml(String html) {
        Spanned parsed = android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_COMPACT,
                new android.text.Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        return sizeToWidth(new ColorDrawable(0x22000000));
                    }
                }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(parsed);
        // Compact mode ends the last block with a line break that the source did not hold.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        // An <img> with no src stays a plain image, as it names nothing to load.
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            if (span.getSource() == null) continue;
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            AztecAttributes attributes = new AztecAttributes();
            attributes.setValue("src", span.getSource());
            text.setSpan(new AztecImageSpan(span.getDrawable(), attributes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        post(new Runnable() {
            @Override
            public void run() {
                redrawImages();
            }
        });
    }

    /**
     * The text as HTML, one paragraph per line.
     */
    public String toFormattedHtml() {
        return android.text.Html.toHtml(getText(), android.text.Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    /**
     * Puts the image in place of the selection, sized to the editor's width.
     */
    public void insertImage(Drawable drawable, AztecAttributes attributes) {
        Editable text = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        SpannableStringBuilder image = new SpannableStringBuilder("\uFFFC");
        image.setSpan(new AztecImageSpan(sizeToWidth(drawable), attributes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.replace(start, end, image);
        setSelection(start + 1);
    }

    /**
     * Asks the image getter again for every image, at the current width (after a rotation, say).
     */
    public void redrawImages() {
        if (imageGetter == null) return;
        Editable text = getText();
        int maxWidth = maxImageWidth();
        for (AztecImageSpan span : text.getSpans(0, text.length(), AztecImageSpan.class)) {
            final AztecImageSpan[] shown = {span};
            imageGetter.loadImage(span.getSource(), new Html.ImageGetter.Callbacks() {
                @Override
                public void onImageFailed() {
                    // The image keeps what it showed.
                }

                @Override
                public void onImageLoaded(Drawable drawable) {
                    if (drawable != null) replaceImage(shown, drawable);
                }

                @Override
                public void onImageLoading(Drawable drawable) {
                    if (drawable != null) replaceImage(shown, drawable);
                }
            }, maxWidth);
        }
    }

    /**
     * Swaps the drawable of the span in shown[0] for drawable, keeping its place and attributes,
     * unless the image was deleted meanwhile. shown[0] then holds the new span.
     */
    private void replaceImage(final AztecImageSpan[] shown, final Drawable drawable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    replaceImage(shown, drawable);
                }
            });
            return;
        }
        Editable text = getText();
        int start = text.getSpanStart(shown[0]);
        int end = text.getSpanEnd(shown[0]);
        if (start < 0) return;
        AztecImageSpan replacement = new AztecImageSpan(sizeToWidth(drawable), shown[0].getAttributes());
        text.removeSpan(shown[0]);
        text.setSpan(replacement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shown[0] = replacement;
    }

    private int maxImageWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sets the bounds to the full image width keeping the picture's proportions; a drawable with
     * no size of its own gets a 2:1 box.
     */
    private Drawable sizeToWidth(Drawable drawable) {
        int width = maxImageWidth();
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        int height = w > 0 && h > 0 ? Math.round((float) h * width / w) : width / 2;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Applies format to the selection, or removes it if the whole selection has it already.
     * With no selection, a character format is switched on or off for the text typed next.
     */
    public void toggleFormatting(ITextFormat format) {
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) return;
        if (format == AztecTextFormat.FORMAT_UNORDERED_LIST) {
            toggleList(text, start, end);
            return;
        }
        if (start == end) {
            Object open = null;
            for (Object span : text.getSpans(start, end, Object.class)) {
                int flags = text.getSpanFlags(span);
                boolean growsAtEnd = (flags & Spanned.SPAN_POINT_MARK_MASK) == Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        || (flags & Spanned.SPAN_POINT_MARK_MASK) == Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
                if (matches(span, format, flags) && text.getSpanEnd(span) == start && growsAtEnd) {
                    open = span;
                }
            }
            if (open != null) {
                int openStart = text.getSpanStart(open);
                text.removeSpan(open);
                if (openStart < start) {
                    text.setSpan(newSpan(format), openStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                text.setSpan(newSpan(format), start, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return;
        }
        boolean covered = covers(text, start, end, format);
        removeFormat(text, start, end, format);
        if (!covered) {
            text.setSpan(newSpan(format), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static Object newSpan(ITextFormat format) {
        if (format == AztecTextFormat.FORMAT_BOLD) return new StyleSpan(Typeface.BOLD);
        if (format == AztecTextFormat.FORMAT_ITALIC) return new StyleSpan(Typeface.ITALIC);
        if (format == AztecTextFormat.FORMAT_UNDERLINE) return new UnderlineSpan();
        if (format == AztecTextFormat.FORMAT_STRIKETHROUGH) return new StrikethroughSpan();
        throw new IllegalArgumentException("Unknown format " + format);
    }

    /**
     * Whether span is the character style of format. The keyboard's composing underline does not
     * count.
     */
    private static boolean matches(Object span, ITextFormat format, int flags) {
        if ((flags & Spanned.SPAN_COMPOSING) != 0) return false;
        if (format == AztecTextFormat.FORMAT_BOLD || format == AztecTextFormat.FORMAT_ITALIC) {
            int style = format == AztecTextFormat.FORMAT_BOLD ? Typeface.BOLD : Typeface.ITALIC;
            return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == style;
        }
        if (format == AztecTextFormat.FORMAT_UNDERLINE) return span.getClass() == UnderlineSpan.class;
        if (format == AztecTextFormat.FORMAT_STRIKETHROUGH) return span instanceof StrikethroughSpan;
        return false;
    }

    private static boolean covers(Editable text, int start, int end, ITextFormat format) {
        int pos = start;
        while (pos < end) {
            int reach = -1;
            for (Object span : text.getSpans(pos, pos + 1, Object.class)) {
                if (!matches(span, format, text.getSpanFlags(span))) continue;
                if (text.getSpanStart(span) <= pos && text.getSpanEnd(span) > pos) {
                    reach = Math.max(reach, text.getSpanEnd(span));
                }
            }
            if (reach < 0) return false;
            pos = reach;
        }
        return true;
    }

    /**
     * Takes format off [start, end), keeping it on the parts of each span outside that range.
     */
    private static void removeFormat(Editable text, int start, int end, ITextFormat format) {
        for (Object span : text.getSpans(start, end, Object.class)) {
            int flags = text.getSpanFlags(span);
            if (!matches(span, format, flags)) continue;
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd <= start || spanStart >= end) continue;
            text.removeSpan(span);
            if (spanStart < start) text.setSpan(newSpan(format), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (spanEnd > end) text.setSpan(newSpan(format), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Makes every line touched by [start, end] a bullet item, or, when all of them already are,
     * plain lines again.
     */
    private static void toggleList(Editable text, int start, int end) {
        int from = start == 0 ? 0 : indexOf(text, '\n', start - 1, true) + 1;
        int lineEnd = indexOf(text, '\n', end, false);
        int to = lineEnd < 0 ? text.length() : lineEnd;

        boolean allBullets = true;
        for (int line = from; line <= to; ) {
            int next = indexOf(text, '\n', line, false);
            int lineStop = next < 0 ? text.length() : next;
            if (bulletAt(text, line, lineStop) == null) allBullets = false;
            if (next < 0 || next >= to) break;
            line = next + 1;
        }
        for (int line = from; line <= to; ) {
            int next = indexOf(text, '\n', line, false);
            int lineStop = next < 0 ? text.length() : next;
            BulletSpan bullet = bulletAt(text, line, lineStop);
            if (allBullets) {
                while (bullet != null) {
                    text.removeSpan(bullet);
                    bullet = bulletAt(text, line, lineStop);
                }
            } else if (bullet == null) {
                text.setSpan(new BulletSpan(), line, next < 0 ? text.length() : next + 1, Spanned.SPAN_PARAGRAPH);
            }
            if (next < 0 || next >= to) break;
            line = next + 1;
        }
    }

    /**
     * The bullet over the line [lineStart, lineStop], if any. A bullet ending where the line
     * starts belongs to the line before, except for the empty bullet of an empty text.
     */
    private static BulletSpan bulletAt(Editable text, int lineStart, int lineStop) {
        for (BulletSpan span : text.getSpans(lineStart, lineStop, BulletSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanStart <= lineStart && (spanEnd > lineStart || spanStart == lineStart && lineStop == text.length())) {
                return span;
            }
        }
        return null;
    }

    /**
     * Index of c searching from from, backwards or forwards; -1 when there is none.
     */
    private static int indexOf(CharSequence text, char c, int from, boolean backwards) {
        if (backwards) {
            for (int i = Math.min(from, text.length() - 1); i >= 0; i--) if (text.charAt(i) == c) return i;
        } else {
            for (int i = Math.max(from, 0); i < text.length(); i++) if (text.charAt(i) == c) return i;
        }
        return -1;
    }
}
