package im.actor.sdk.view.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import im.actor.core.entity.Contact;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.GroupType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;

/**
 * A round avatar: a circle in a colour picked by the user's or group's id with the first letter
 * of its name, or a picture file (bindRaw) shown round through Fresco. As a drawee view it shows
 * its placeholder or image (setImageURI) over the circle.
 */
public class AvatarView extends SimpleDraweeView {

    private static final int[] COLORS = {0xFF59B7D3, 0xFF1D4E6F, 0xFF995D81, 0xFFE07A5F, 0xFF3D9970, 0xFF8E6C8A};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int size;
    private String letter = "";

    private Value<String> boundName;
    private final ValueChangedListener<String> nameListener = (name, valueModel) -> {
        letter = name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        invalidate();
    };

    public AvatarView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    /**
     * size in pixels, textSize of the letter in sp.
     */
    public void init(int size, float textSize) {
        this.size = size;
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
    }

    public void bind(UserVM user) {
        bind(user.getId(), user.getName());
    }

    public void bind(Contact contact) {
        bind(null, contact.getName(), contact.getUid(), null);
    }

    public void bind(GroupVM group) {
        bind(group.getId(), group.getName());
    }

    /**
     * A peer known by its title and id (a search result); the avatar's image is not loaded.
     */
    public void bind(Avatar avatar, String title, int id, GroupType groupType) {
        unbind();
        circlePaint.setColor(COLORS[Math.abs(id) % COLORS.length]);
        letter = title == null || title.isEmpty() ? "" : title.substring(0, 1).toUpperCase();
        invalidate();
    }

    private void bind(int id, Value<String> name) {
        unbind();
        circlePaint.setColor(COLORS[Math.abs(id) % COLORS.length]);
        boundName = name;
        nameListener.onChanged(name.get(), name);
        name.subscribe(nameListener);
    }

    /**
     * Shows the picture file at path in place of a letter.
     */
    public void bindRaw(String path) {
        unbind();
        setImageURI(Uri.fromFile(new File(path)));
    }

    public void unbind() {
        if (boundName != null) {
            boundName.unsubscribe(nameListener);
            boundName = null;
        }
        letter = "";
        setImageURI((Uri) null);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) {
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (boundName == null && letter.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, circlePaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(letter, getWidth() / 2f, y, textPaint);
        super.onDraw(canvas);
    }
}
