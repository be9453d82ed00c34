package im.actor.runtime.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row holder whose content is the view it was made with.
 */
public class BindedViewHolder extends RecyclerView.ViewHolder {

    public BindedViewHolder(View itemView) {
        super(itemView);
    }

    public View getContentView() {
        return itemView;
    }
}
