/*
 * RecyclerView adapter over DrawerItem rows, each of which makes and binds its own holder. A tap
 * reaches setSelected through the holder's back reference to the adapter; setSelected sets every
 * row's checked flag, rebinds all rows so their tints change, and then reports the position to the
 * listener if one is set.
 */
package ir.torbevan.mp3onlinemusic.Utils.NavigationMenu.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The drawer list. A tap on a row marks it as the one selected and reports its position.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private List<DrawerItem> items;
    private OnItemSelectedListener listener;

    public DrawerAdapter(List<DrawerItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a position (see getItemViewType), so the holder comes from the row at that
        // position; the adapter is attached here so the holder's click can call back into it.
        ViewHolder holder = items.get(viewType).createViewHolder(parent);
        holder.adapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row makes its own holder, so the position is the view type.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelected(int position) {
        // Example: with four rows and position 2, rows 0, 1 and 3 get false and row 2 gets true,
        // so exactly one row stays checked.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DrawerAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            adapter.setSelected(getAdapterPosition());
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
