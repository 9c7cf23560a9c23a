/*
 * Each of the three constructors only passes its arguments to AppCompatEditText, so the view can
 * be built from code, from XML, or with a default style attribute.
 */
package com.normeren.fingerpy.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text input of the order-doubt chat; a plain AppCompatEditText. */
public class PrinterEditText extends AppCompatEditText {

    public PrinterEditText(Context context) {
        super(context);
    }

    public PrinterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
