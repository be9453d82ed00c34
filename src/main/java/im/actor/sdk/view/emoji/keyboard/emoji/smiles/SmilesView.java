package im.actor.sdk.view.emoji.keyboard.emoji.smiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One emoji of the emoji keyboard, large and centred in its cell.
 */
public class SmilesView extends AppCompatTextView {

    public SmilesView(Context context) {
        this(context, null);
    }

    public SmilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
