/*
 * Adds item click and long-click callbacks to a RecyclerView by hooking each child view as it
 * attaches. from() creates one instance per RecyclerView and stores it as a view tag, so later
 * calls return the same object, and the setters record the listeners on it. When a child attaches,
 * the attach listener installs the shared per-view handlers only for listeners already set, so
 * listeners should be set before children are laid out. Those handlers look up the child's view
 * holder and pass the RecyclerView, the adapter position and the view to the listener.
 */
package app.vd.xs.backgroundchanger;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport
{
    private final RecyclerView recyclerView;
    private ItemClickSupport.OnItemClickListener clickListener;
    private ItemClickSupport.OnItemLongClickListener longClickListener;
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new ItemClickSupport.ChildAttachStateListener();
    private View.OnClickListener childClickListener = new ItemClickSupport.ChildClickListener();
    private View.OnLongClickListener childLongClickListener = new ItemClickSupport.ChildLongClickListener();

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Storing itself under this tag lets from() find this instance later instead of creating a
        // second one with its own attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
    }


    /**
     * Returns the instance tagged on the RecyclerView, creating and tagging one on the first call.
     */
    public static ItemClickSupport from(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport)recyclerView.getTag(R.id.item_click_support);
        if(support == null) {
            support = new ItemClickSupport(recyclerView);
        }

        return support;
    }

    public ItemClickSupport setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    class ChildAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
        /**
         * Runs for each child view as it attaches, so any child attached after a listener is set
         * gets the shared handler.
         */
        public void onChildViewAttachedToWindow(View view) {
            if(ItemClickSupport.this.clickListener != null) {
                view.setOnClickListener(ItemClickSupport.this.childClickListener);
            }

            if(ItemClickSupport.this.longClickListener != null) {
                view.setOnLongClickListener(ItemClickSupport.this.childLongClickListener);
            }

        }

        public void onChildViewDetachedFromWindow(View view) {

        }
    }

    class ChildLongClickListener implements View.OnLongClickListener {
        public boolean onLongClick(View view) {
            // Returns false when no long-click listener is set, so the long press is not reported
            // as consumed; otherwise the listener's return value decides.
            return ItemClickSupport.this.longClickListener == null?false:ItemClickSupport.this.longClickListener.onItemLongClick(ItemClickSupport.this.recyclerView, ItemClickSupport.this.recyclerView.getChildViewHolder(view).getAdapterPosition(), view);
        }
    }

    class ChildClickListener implements View.OnClickListener {
        public void onClick(View view) {
            if(ItemClickSupport.this.clickListener != null) {
                ItemClickSupport.this.clickListener.onItemClick(ItemClickSupport.this.recyclerView, ItemClickSupport.this.recyclerView.getChildViewHolder(view).getAdapterPosition(), view);
            }

        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View view);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View view);
    }

}
