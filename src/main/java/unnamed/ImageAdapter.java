/*
 * Binds a RecyclerView of saved image paths to item_creation cells and forwards taps to an
 * ItemListener by adapter position. Each bind decodes its file from disk at a quarter of each
 * side; a file that cannot be opened leaves the cell blank.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.vd.xs.backgroundchanger.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of saved pictures: a tap on a picture zooms it, its buttons share or delete it. The list
 * is the caller's own instance, so its removals show after notifyDataSetChanged.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    /**
     * Each callback gets the adapter position at click time, which indexes the same paths list.
     */
    public interface ItemListener {
        void showZoomDialog(int position);
        void shareCreation(int position);
        void confirmDelete(int position);
    }

    private Context context;
    private ItemListener listener;
    private ArrayList<String> paths;

    public ImageAdapter(Context context, ItemListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 4 decodes a quarter of each side: a 4000×3000 photo becomes 1000×750, a
        // sixteenth of the pixels.
        options.inSampleSize = 4;
        try (InputStream in = new FileInputStream(paths.get(position))) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException e) {
            // Holders are recycled, so clearing here stops a failed bind from showing the previous
            // picture.
            holder.image.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_item);
            image.setOnClickListener(this);
            view.findViewById(R.id.btn_item_share).setOnClickListener(this);
            view.findViewById(R.id.btn_item_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read when clicked rather than captured at bind, so it stays right after items above
            // were removed.
            int position = getAdapterPosition();
            if (v.getId() == R.id.btn_item_share) {
                listener.shareCreation(position);
            } else if (v.getId() == R.id.btn_item_delete) {
                listener.confirmDelete(position);
            } else {
                listener.showZoomDialog(position);
            }
        }
    }
}
