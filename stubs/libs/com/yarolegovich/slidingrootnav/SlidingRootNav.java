// Stand-in for the SlidingRootNav library, which no registry here serves: the drawer menu that
// SlidingRootNavBuilder puts into an activity's window, shown over the left of the content.
package com.yarolegovich.slidingrootnav;

import android.view.View;

public class SlidingRootNav {

    private final View menu;
    private final View contentShield;

    SlidingRootNav(View menu, View contentShield) {
        this.menu = menu;
        this.contentShield = contentShield;
    }

    public boolean isMenuOpened() {
        return menu.getVisibility() == View.VISIBLE;
    }

    public void openMenu() {
        show(true);
    }

    public void closeMenu() {
        show(false);
    }

    void show(boolean opened) {
        menu.setVisibility(opened ? View.VISIBLE : View.GONE);
        if (contentShield != null) {
            contentShield.setVisibility(menu.getVisibility());
        }
    }
}
