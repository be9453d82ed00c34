/*
 * Stand-in for uCrop's UCrop (an AndroidX build): builds the Intent of the crop screen
 * (UCropActivity) from the source and destination Uris and the options, and starts it for a
 * result. The screen returns RESULT_OK with the destination Uri as the data once the cropped
 * image is written there, or RESULT_ERROR with the Throwable under EXTRA_ERROR.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {

    public static final int REQUEST_CROP = 96;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 95;
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_TOOLBAR_TITLE = "com.yalantis.ucrop.ToolbarTitle";
    static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
    static final String EXTRA_TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.ToolbarWidgetColor";
    static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
    static final String EXTRA_ACTIVE_CONTROLS_COLOR = "com.yalantis.ucrop.ActiveControlsColor";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormat";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_ASPECT_RATIO_SELECTED = "com.yalantis.ucrop.AspectRatioSelected";
    static final String EXTRA_ASPECT_RATIO_OPTIONS_X = "com.yalantis.ucrop.AspectRatioOptionsX";
    static final String EXTRA_ASPECT_RATIO_OPTIONS_Y = "com.yalantis.ucrop.AspectRatioOptionsY";
    static final String EXTRA_FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * The result reaches fragment's onActivityResult with REQUEST_CROP.
     */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public static class Options {

        private final Bundle bundle = new Bundle();

        public void setToolbarTitle(String title) {
            bundle.putString(EXTRA_TOOLBAR_TITLE, title);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        /**
         * Color of the title and the bar's buttons.
         */
        public void setToolbarWidgetColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        /**
         * Color of the crop frame.
         */
        public void setActiveControlsWidgetColor(int color) {
            bundle.putInt(EXTRA_ACTIVE_CONTROLS_COLOR, color);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        /**
         * Locks the crop frame to width x : height y.
         */
        public void withAspectRatio(float x, float y) {
            bundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
            bundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        /**
         * The presets the frame may take, the one at selectedByDefault first. With no locked
         * ratio, the frame takes that one.
         */
        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatios) {
            float[] xs = new float[aspectRatios.length];
            float[] ys = new float[aspectRatios.length];
            for (int i = 0; i < aspectRatios.length; i++) {
                xs[i] = aspectRatios[i].getAspectRatioX();
                ys[i] = aspectRatios[i].getAspectRatioY();
            }
            bundle.putInt(EXTRA_ASPECT_RATIO_SELECTED, selectedByDefault);
            bundle.putFloatArray(EXTRA_ASPECT_RATIO_OPTIONS_X, xs);
            bundle.putFloatArray(EXTRA_ASPECT_RATIO_OPTIONS_Y, ys);
        }

        /**
         * True lets the user resize the frame to any shape.
         */
        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }
    }
}
