/*
 * Sets up the main screen in two parts: a side menu injected by SlidingRootNav, and a five-page
 * pager bound to a bottom NavigationTabBar. Each of the five menu items hands a link from
 * Constant.mainmenu to Setting.opensite. Each pager page is a layout inflated on demand and
 * passed, with the context, to its own page class. Page i and tab model i are built in the same
 * order, so the tab index, the page position and the badge hidden on selection all refer to the
 * same entry. A back press closes an open menu before it leaves the screen.
 */
package ir.torbevan.mp3onlinemusic.Activity;

import android.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import devlight.io.library.ntb.NavigationTabBar;

import ir.torbevan.mp3onlinemusic.Fragment.FragArtist;
import ir.torbevan.mp3onlinemusic.Fragment.FragFavorites;
import ir.torbevan.mp3onlinemusic.Fragment.FragFiles;
import ir.torbevan.mp3onlinemusic.Fragment.Fraghome;
import ir.torbevan.mp3onlinemusic.Fragment.Fragsearch;
import ir.torbevan.mp3onlinemusic.R;
import ir.torbevan.mp3onlinemusic.Utils.Constant;
import ir.torbevan.mp3onlinemusic.Utils.CustomViewPager;
import ir.torbevan.mp3onlinemusic.Utils.NavigationMenu.menu.DrawerAdapter;
import ir.torbevan.mp3onlinemusic.Utils.NavigationMenu.menu.DrawerItem;
import ir.torbevan.mp3onlinemusic.Utils.NavigationMenu.menu.SimpleItem;
import ir.torbevan.mp3onlinemusic.Utils.Setting;

import java.util.ArrayList;
import java.util.Arrays;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class MainActivity extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {


    /**
     * These positions must match the order of the items given to DrawerAdapter. They are also
     * indices into screenIcons and screenTitles, so each value must stay below the length of both
     * resource arrays.
     */
    private static final int POS_CONTACT = 0;
    private static final int POS_TARAFE = 1;
    private static final int POS_TELEGRAM = 2;
    private static final int POS_ROBAT = 3;
    private static final int POS_INSTAGRAM = 4;

    NavigationTabBar navigationTabBar;

    private SlidingRootNav slidingRootNav;
    Context context = this;
    private String[] screenTitles;
    /**
     * Static, so one Setting is shared by every instance of this screen; shareapp and
     * onItemSelected both call through it.
     */
    public static Setting setting = new Setting();
    private Drawable[] screenIcons;

    View ViewProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Navigation(savedInstanceState);


        initTabhost();


    }


    /**
     * Takes a View so it can be bound as a click handler from a layout; the view itself is not
     * read.
     */
    public void shareapp(View view) {
        setting.Share(context, Constant.linkMainShare);


    }


    /**
     * Wires the pager and its tab bar. The adapter builds pages lazily as the pager asks for them,
     * while the tab models are built once and kept in models for the page listener below.
     */
    private void initTabhost() {

        final CustomViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the layout itself, as returned from instantiateItem,
                // so the key test is whether the view and that layout are the same object.
                return view.equals(object);
            }

            // The object is the layout added in instantiateItem, so a later visit to this position
            // inflates a fresh layout and creates a new page class.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((CustomViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // Positions 0..4 are the only ones handled; a position outside getCount would
                // leave layout null.
                View layout = null;
                // Each branch inflates with a null parent and without attaching, so the addView
                // below is what puts the page into the pager. Only the home page receives the
                // pager itself instead of its position.
                if (position == 0) {
                    layout = LayoutInflater.from(getBaseContext()).inflate(R.layout.fragment_favorites, null, false);
                    new FragFavorites(context, layout, position);
                }
                if (position == 1) {
                    layout = LayoutInflater.from(getBaseContext()).inflate(R.layout.fragment_search, null, false);
                    new Fragsearch(context, layout, position);
                }
                if (position == 2) {
                    layout = LayoutInflater.from(getBaseContext()).inflate(R.layout.fragment_artist, null, false);
                    new FragArtist(context, layout, position);
                }
                if (position == 3) {
                    layout = LayoutInflater.from(getBaseContext()).inflate(R.layout.fragment_home, null, false);
                    new Fraghome(context, layout, viewPager);
                }
                if (position == 4) {
                    layout = LayoutInflater.from(getBaseContext()).inflate(R.layout.fragment_files, null, false);
                    new FragFiles(context, layout, position);
                }

                container.addView(layout);
                return layout;
            }

            @Override
            public int getCount() {
                return 5;
            }
        });


        // Indices 0..4 are read, so default_preview needs at least five entries, each in a format
        // Color.parseColor accepts or it throws IllegalArgumentException.
        String[] colors = getResources().getStringArray(R.array.default_preview);

        navigationTabBar = findViewById(R.id.ntb);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();

        // Models are added in page order 0 to 4, but the colour indices run 1, 2, 3, 4 and then 0.
        // Entry 0 of default_preview therefore colours the last tab, the one over fragment_files.
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.bookmark_multiple_outline),
                        Color.parseColor(colors[1]))
                        .title("علاقه مندیها")
                        .build()
        );


        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.magnify),
                        Color.parseColor(colors[2]))
                        .title("جستجو")
                        .build()
        );


        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.account_music_outline),
                        Color.parseColor(colors[3]))
                        .title("هنرمندان")
                        .build()
        );


        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.home_outline),
                        Color.parseColor(colors[4]))
                        .title("خانه")
                        .build()
        );

        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.mipmap.place_holder),
                        Color.parseColor(colors[0]))
                        .title("فایل ها")
                        .build()
        );

        navigationTabBar.setModels(models);

        // Starts on index 3, the home tab.
        navigationTabBar.setViewPager(viewPager, 3);


        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is the selected page position, which doubles as the model index because both
                // lists share one order; the badge of the tab just selected is hidden.
                final NavigationTabBar.Model model = models.get(i);

                model.hideBadge();


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * The icon's click listener reads slidingRootNav only when it is clicked, which is after
     * inject below has assigned it. Icons and titles must be loaded before the items are created,
     * since createItemFor indexes into both arrays.
     */
    private void Navigation(Bundle savedInstanceState) {


        MaterialIconView ic_menu = findViewById(R.id.ic_menu);
        ic_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingRootNav.openMenu();
            }
        });


        // The menu starts closed, but withSavedState lets a recreated screen restore its earlier
        // state. The content stays clickable while the menu is open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.nav_menu_left_drawer)
                .inject();


        screenIcons = loadScreenIcons();
        screenTitles = getResources().getStringArray(R.array.ld_activityScreenTitles);


        DrawerAdapter adapter = new DrawerAdapter(Arrays.asList(
                createItemFor(POS_CONTACT),
                createItemFor(POS_TARAFE),
                createItemFor(POS_TELEGRAM),
                createItemFor(POS_ROBAT),
                createItemFor(POS_INSTAGRAM)
        ));
        // Selections from the list come back to this screen through onItemSelected.
        adapter.setListener(this);

        RecyclerView list = findViewById(R.id.list);
        // With nested scrolling off, the list does not pass its scrolls on to a scrolling parent.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);


    }




    @Override
    public void onItemSelected(int position) {
        if (position == POS_CONTACT) {
            setting.opensite(context, Constant.mainmenu.getTamas());
        }

        if (position == POS_TARAFE) {
            setting.opensite(context, Constant.mainmenu.getTarafe());
        }
        if (position == POS_TELEGRAM) {
            setting.opensite(context, Constant.mainmenu.getChanel_tel());
        }
        if (position == POS_ROBAT) {
            setting.opensite(context, Constant.mainmenu.getBot_tel());
        }
        if (position == POS_INSTAGRAM) {
            setting.opensite(context, Constant.mainmenu.getInstagram());
        }




        slidingRootNav.closeMenu();
    }

    /**
     * Reads the icon array in resource order. An entry with no resource id makes getResourceId
     * return the default 0, which leaves a null at that index. The TypedArray is recycled after
     * the loop and is not read again.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);

        Drawable[] icons = new Drawable[ta.length()];

        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }

        ta.recycle();

        return icons;
    }

    private void showFragment(Fragment fragment) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    private DrawerItem createItemFor(int position) {
        // Icon and title come from the same index, so the two resource arrays must stay aligned
        // and hold at least five entries. Idle items use textColorSecondary for the icon and
        // textColorPrimary for the text; selected items use colorAccent for both.
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.textColorSecondary))
                .withTextTint(color(R.color.textColorPrimary))
                .withSelectedIconTint(color(R.color.colorAccent))
                .withSelectedTextTint(color(R.color.colorAccent));
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }


    @Override
    public void onBackPressed() {

        if (slidingRootNav.isMenuOpened()) {
            slidingRootNav.closeMenu();
        } else {


            super.onBackPressed();
        }


    }


}
