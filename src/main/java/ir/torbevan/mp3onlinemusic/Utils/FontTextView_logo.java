/*
 * Behaves like FontTextView: each of the three constructors loads font/sans.ttf from the assets
 * and applies it, whether the view comes from XML or from code, and onDraw adds nothing.
 */
package ir.torbevan.mp3onlinemusic.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public    class    FontTextView_logo     extends    TextView    {
    public    FontTextView_logo(Context    context,    AttributeSet    attrs,    int    defStyle){
        super(context,    attrs,    defStyle);
        // A missing font asset makes createFromAsset throw, so the view cannot be built.
        Typeface typeface =  Typeface.createFromAsset(context.getAssets(),"font/sans.ttf");
        setTypeface(typeface);
    }

    public    FontTextView_logo(Context    context,    AttributeSet    attrs){
        super(context,    attrs);
        Typeface    typeface=Typeface.createFromAsset(context.getAssets(),"font/sans.ttf");
        setTypeface(typeface);
    }

    public    FontTextView_logo(Context    context){
        super(context);
        Typeface    typeface=Typeface.createFromAsset(context.getAssets(),"font/sans.ttf");
        setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
