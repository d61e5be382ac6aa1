// Stand-in for the SlidingRootNav library, which no registry here serves: builds the drawer menu
// from a layout and injects it into the activity's window beside the content.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingRootNavBuilder {

    private static final String EXTRA_IS_OPENED = "slidingrootnav.opened";

    private final Activity activity;
    private int menuLayoutRes;
    private boolean isMenuOpened;
    private boolean contentClickableWhenMenuOpened = true;
    private Bundle savedState;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        menuLayoutRes = layout;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        isMenuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickableWhenMenuOpened = clickable;
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle state) {
        savedState = state;
        return this;
    }

    /**
     * Adds the menu over the left of the content. While it is open and the content is not to be
     * clickable, a tap on the content closes it. The open state is kept across recreation.
     */
    public SlidingRootNav inject() {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);

        View shield = null;
        if (!contentClickableWhenMenuOpened) {
            shield = new View(activity);
            root.addView(shield, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, root, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(menu.getLayoutParams());
        params.gravity = Gravity.START;
        // In this stub the menu is laid over the left of the content and is only shown or hidden
        // at once, with no drag to open and no animation, unlike the SlidingRootNav library, whose
        // content view slides aside to reveal the menu.
        root.addView(menu, params);
        menu.setClickable(true);

        final SlidingRootNav nav = new SlidingRootNav(menu, shield);
        if (shield != null) {
            shield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nav.closeMenu();
                }
            });
        }
        nav.show(savedState != null ? savedState.getBoolean(EXTRA_IS_OPENED, isMenuOpened) : isMenuOpened);

        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                if (a == activity) {
                    outState.putBoolean(EXTRA_IS_OPENED, nav.isMenuOpened());
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }
        });
        return nav;
    }
}
