/*
 * Adds only ViewPager's two standard constructors, for code and for inflation from layout
 * attributes, so it behaves as a plain ViewPager.
 */
package ir.torbevan.mp3onlinemusic.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager, declared in activity_main.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
