package app.callback;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span that draws its text in a fixed blue (#1F94F1) with no underline; its click
 * handler is empty, so it only styles the text it covers.
 */
public final class NoUnderlineLinkSpan extends ClickableSpan {
    public NoUnderlineLinkSpan() {
    }

    @Override
    public final void onClick(View widget) {
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super sets the default link style first, and the two calls after it then override the
        // color and the underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#1F94F1"));
        ds.setUnderlineText(false);
    }
}
