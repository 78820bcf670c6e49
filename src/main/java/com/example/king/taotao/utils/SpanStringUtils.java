package com.example.king.taotao.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.example.king.taotao.R;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji codes such as "[smile]" travel in chat messages as plain text. getEmotionContent shows
 * each known code as its picture, sized a little above the TextView's text; unknown bracketed
 * text and everything else stay as they are.
 */
public class SpanStringUtils {

    /** The classic emoji set, the only one: ChatFragment passes 1. */
    public static final int EMOTION_CLASSIC_TYPE = 1;

    /** Code to picture, in keyboard order. */
    public static final LinkedHashMap<String, Integer> EMOTION_CLASSIC_MAP = new LinkedHashMap<>();

    static {
        EMOTION_CLASSIC_MAP.put("[smile]", R.drawable.emotion_smile);
        EMOTION_CLASSIC_MAP.put("[laugh]", R.drawable.emotion_laugh);
        EMOTION_CLASSIC_MAP.put("[wink]", R.drawable.emotion_wink);
        EMOTION_CLASSIC_MAP.put("[cry]", R.drawable.emotion_cry);
        EMOTION_CLASSIC_MAP.put("[angry]", R.drawable.emotion_angry);
        EMOTION_CLASSIC_MAP.put("[love]", R.drawable.emotion_love);
        EMOTION_CLASSIC_MAP.put("[cool]", R.drawable.emotion_cool);
        EMOTION_CLASSIC_MAP.put("[shock]", R.drawable.emotion_shock);
    }

    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static CharSequence getEmotionContent(int emotion_map_type, Context context, TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        int size = (int) tv.getTextSize() * 13 / 10;
        Matcher matcher = EMOTION_PATTERN.matcher(source);
        while (matcher.find()) {
            Integer imgRes = emotion_map_type == EMOTION_CLASSIC_TYPE ? EMOTION_CLASSIC_MAP.get(matcher.group()) : null;
            if (imgRes != null) {
                Drawable drawable = ContextCompat.getDrawable(context, imgRes);
                drawable.setBounds(0, 0, size, size);
                spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
