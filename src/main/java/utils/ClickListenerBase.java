/*
 * An abstract ClickableSpan whose subclasses supply only onClick. Drawing keeps the default span
 * styling and then overrides the colour and removes the underline.
 */
package utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** Base of the clickable link spans: link colour, no underline. */
public abstract class ClickListenerBase extends ClickableSpan {

    public ClickListenerBase() {
    }

    @Override
    public abstract void onClick(View view);

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called first so the settings below replace the default link colour and underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#1F94F1"));
        ds.setUnderlineText(false);
    }
}
