/*
 * Turns a plain string into a Spannable for display. Markdown links become URLSpans, and ** pairs,
 * single * pairs or _ pairs become bold or italic StyleSpans, with their markers removed from the
 * text. Bare web addresses also become links. processText runs all four passes over one
 * SpannableStringBuilder in a fixed order, while processOnlyLinks runs only the two link passes.
 * openChrome and appendQueryParam are separate URL helpers.
 */
package im.actor.sdk.view.markdown;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Markdown for the screens: **bold**, *italic* or _italic_ and [title](url) links become spans,
 * bare web addresses become links; links open in the browser.
 */
public class AndroidMarkdown {

    private static final Pattern LINK = Pattern.compile("\\[([^\\]\\n]+)\\]\\(([^)\\s]+)\\)");
    private static final Pattern BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");
    /**
     * A match needs the same marker on both sides and no word character or asterisk just outside
     * it: "a *b* c" matches, "snake_case_name" does not.
     */
    private static final Pattern ITALIC = Pattern.compile("(?<![\\w*])([*_])([^*_\\n]+?)\\1(?![\\w*])");

    /**
     * The text with its markdown styles and links as spans, the markers removed.
     */
    public static Spannable processText(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Links go first, so bracketed URLs are already gone and titles already carry URLSpans
        // when addWebLinks scans.
        replaceLinks(builder);
        replaceStyle(builder, BOLD, 1, Typeface.BOLD);
        replaceStyle(builder, ITALIC, 2, Typeface.ITALIC);
        addWebLinks(builder);
        return builder;
    }

    /**
     * The text with only its [title](url) links and bare web addresses as links.
     */
    public static Spannable processOnlyLinks(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        replaceLinks(builder);
        addWebLinks(builder);
        return builder;
    }

    /**
     * Opens url in the browser.
     */
    public static void openChrome(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the URI, nothing opens and the error is only logged.
            e.printStackTrace();
        }
    }

    /**
     * url with the query parameter key=value added.
     */
    public static String appendQueryParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    private static void replaceLinks(SpannableStringBuilder builder) {
        Matcher matcher = LINK.matcher(builder);
        while (matcher.find()) {
            String title = matcher.group(1);
            String url = matcher.group(2);
            int start = matcher.start();
            builder.replace(start, matcher.end(), title);
            builder.setSpan(new URLSpan(url), start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text has changed, so a fresh matcher starts just after the inserted title, and
            // the title is not scanned again. Transparent bounds let look-arounds see the text
            // before the region.
            matcher = LINK.matcher(builder);
            matcher.useTransparentBounds(true).region(start + title.length(), builder.length());
        }
    }

    private static void replaceStyle(SpannableStringBuilder builder, Pattern pattern, int group, int style) {
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            String inner = matcher.group(group);
            int start = matcher.start();
            // In "a **b** c", BOLD matches 2..7, the text becomes "a b c", the span covers 2..3
            // and scanning resumes at 3.
            builder.replace(start, matcher.end(), inner);
            builder.setSpan(new StyleSpan(style), start, start + inner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            matcher = pattern.matcher(builder);
            matcher.useTransparentBounds(true).region(start + inner.length(), builder.length());
        }
    }

    private static void addWebLinks(SpannableStringBuilder builder) {
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            // getSpans finds spans that overlap the match, so an address inside a markdown link
            // title is skipped. Setting a span leaves the text unchanged, so this matcher stays
            // valid.
            if (builder.getSpans(matcher.start(), matcher.end(), URLSpan.class).length > 0) {
                continue;
            }
            String url = matcher.group();
            builder.setSpan(new URLSpan(url.contains("://") ? url : "http://" + url),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
