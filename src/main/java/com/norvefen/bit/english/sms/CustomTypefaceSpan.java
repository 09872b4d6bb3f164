package com.norvefen.bit.english.sms;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that draws and measures its text in the given Typeface, such as one loaded from
 * the assets, instead of a family looked up by name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface font;

    public CustomTypefaceSpan(String family, Typeface font) {
        super(family);
        this.font = font;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(font);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(font);
    }
}
