package im.actor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The round check on a chosen item, as a plain check box.
 */
public class CircleAnimatedCheckBox extends AppCompatCheckBox {

    public CircleAnimatedCheckBox(Context context) {
        super(context);
    }

    public CircleAnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
