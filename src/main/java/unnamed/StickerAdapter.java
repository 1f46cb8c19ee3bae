/*
 * Creates a square ImageView per sticker id in code, without inflating a layout, and on a tap
 * passes the tapped id to the hosting MirrorImageEditing screen. The context given must be that
 * activity, since the click handler casts it.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.vd.xs.backgroundchanger.Activitys.MirrorImageEditing;

/**
 * The mirror editor's sticker strip: one thumbnail per drawable id; a tap adds that sticker.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    private final Context context;
    private final int[] stickerIds;

    public StickerAdapter(Context context, int[] stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp in pixels: at density 2 this is 112 px, with 14 px of padding per side from size /
        // 8.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(stickerIds[position]);
        // A new listener is set on every bind and reads the holder's position when clicked, so it
        // follows the item after list changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MirrorImageEditing) context).addSticker(stickerIds[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
