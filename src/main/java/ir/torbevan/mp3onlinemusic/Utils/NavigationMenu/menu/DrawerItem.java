package ir.torbevan.mp3onlinemusic.Utils.NavigationMenu.menu;

import android.view.ViewGroup;

/**
 * One row of the drawer list. DrawerAdapter creates its view and binds it with the row's selected
 * state.
 */
public abstract class DrawerItem<T extends DrawerAdapter.ViewHolder> {

    protected boolean isChecked;

    public abstract T createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder);

    public DrawerItem<T> setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        return this;
    }
}
