/*
 * Stand-in for Aztec's Html: holds ImageGetter, the loader the editor asks for the picture of
 * each image it shows, by the image's src.
 */
package org.wordpress.aztec;

import android.graphics.drawable.Drawable;

public final class Html {

    private Html() {
    }

    public interface ImageGetter {

        /**
         * Starts loading the image named by source, at most maxWidth pixels wide, and reports
         * through callbacks, on any thread.
         */
        void loadImage(String source, Callbacks callbacks, int maxWidth);

        interface Callbacks {
            void onImageFailed();

            void onImageLoaded(Drawable drawable);

            /**
             * Gives a placeholder to show until the image arrives.
             */
            void onImageLoading(Drawable drawable);
        }
    }
}
