/*
 * Stand-in for AwesomeQR's AwesomeQrRenderer: encodes the option's content as a QR code with
 * zxing and draws it on a bitmap (background color, then the background image, then one dot per
 * module), off the calling thread.
 */
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.github.sumimakito.awesomeqr.option.background.Background;
import com.github.sumimakito.awesomeqr.option.color.Color;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

/**
 * renderAsync runs render on a new thread and hands either the result or the exception to one of
 * the two callbacks on that thread. render encodes the content with zxing in UTF-8, fills the
 * square with the background colour, lays the background image over it at its clamped alpha and
 * repaints the margin if asked. It then draws one square or round dot per module, dark for set
 * modules.
 */
public class AwesomeQrRenderer {

    public interface ResultCallback {
        void onResult(RenderResult result);
    }

    public interface ErrorCallback {
        void onError(Exception e);
    }

    /**
     * Renders on a new thread. Exactly one of the callbacks is called, on that thread.
     */
    public static void renderAsync(final RenderOption renderOption, final ResultCallback resultCallback,
                                   final ErrorCallback errorCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RenderResult result;
                try {
                    result = render(renderOption);
                } catch (Exception e) {
                    errorCallback.onError(e);
                    return;
                }
                resultCallback.onResult(result);
            }
        }, "AwesomeQrRenderer").start();
    }

    private static RenderResult render(RenderOption option) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        ByteMatrix matrix = Encoder.encode(option.getContent(), option.getEcl(), hints).getMatrix();

        int size = option.getSize();
        int border = option.getBorderWidth();
        Color color = option.getColor();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color.getBackground());

        Paint paint = new Paint();
        Background background = option.getBackground();
        Bitmap backgroundImage = background != null ? background.getBitmap() : null;
        if (backgroundImage != null) {
            Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            imagePaint.setAlpha(Math.round(Math.max(0f, Math.min(1f, background.getAlpha())) * 255));
            canvas.drawBitmap(backgroundImage, background.getClippingRect(), new Rect(0, 0, size, size), imagePaint);
        }
        if (option.getClearBorder() && border > 0) {
            paint.setColor(color.getBackground());
            canvas.drawRect(0, 0, size, border, paint);
            canvas.drawRect(0, size - border, size, size, paint);
            canvas.drawRect(0, border, border, size - border, paint);
            canvas.drawRect(size - border, border, size, size - border, paint);
        }

        int dark = color.getAuto() && backgroundImage != null ? darkenedAverage(backgroundImage) : color.getDark();
        int modules = matrix.getWidth();
        float cell = (size - 2f * border) / modules;
        float inset = cell * (1 - Math.max(0f, Math.min(1f, option.getPatternScale()))) / 2;
        paint.setAntiAlias(option.getRoundedPatterns());
        RectF dot = new RectF();
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                // Cell edges are rounded to whole pixels so neighbouring square dots meet without
                // seams.
                dot.set(Math.round(border + x * cell), Math.round(border + y * cell),
                        Math.round(border + (x + 1) * cell), Math.round(border + (y + 1) * cell));
                dot.inset(inset, inset);
                paint.setColor(matrix.get(x, y) == 1 ? dark : color.getLight());
                if (option.getRoundedPatterns()) {
                    canvas.drawOval(dot, paint);
                } else {
                    canvas.drawRect(dot, paint);
                }
            }
        }
        return new RenderResult(bitmap);
    }

    private static int darkenedAverage(Bitmap image) {
        Bitmap one = Bitmap.createScaledBitmap(image, 1, 1, true);
        int c = one.getPixel(0, 0);
        return android.graphics.Color.rgb(android.graphics.Color.red(c) / 2,
                android.graphics.Color.green(c) / 2, android.graphics.Color.blue(c) / 2);
    }
}
