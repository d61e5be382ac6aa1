/*
 * A TextView that sets the typeface loaded from the asset font/sans.ttf in each of its three
 * constructors. Views built from XML layouts and views built in code therefore show the same font.
 * onDraw only defers to TextView.
 */
package ir.torbevan.mp3onlinemusic.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public    class    FontTextView     extends    TextView    {
    public    FontTextView(Context    context,    AttributeSet    attrs,    int    defStyle){
        super(context,    attrs,    defStyle);
        // Loaded again for every instance; createFromAsset throws if the asset is missing.
        Typeface    typeface=    Typeface.createFromAsset(context.getAssets(),"font/sans.ttf");
        setTypeface(typeface);
    }

    public    FontTextView(Context    context,    AttributeSet    attrs){
        super(context,    attrs);
        Typeface    typeface=Typeface.createFromAsset(context.getAssets(),"font/sans.ttf");
        setTypeface(typeface);
    }

    public    FontTextView(Context    context){
        super(context);
        Typeface    typeface=Typeface.createFromAsset(context.getAssets(),"font/sans.ttf");
        setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
