package com.example.king.taotao.utils;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A chat message's emoji codes are shown as pictures: a known code becomes an ImageSpan over
 * exactly its characters, the rest of the text is left as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class SpanStringUtilsTest {

    @Test
    public void emojiCodeBecomesImageSpanAndPlainTextStays() {
        Context context = RuntimeEnvironment.getApplication();
        TextView textView = new TextView(context);
        String message = "hi [smile] there";

        CharSequence shown = SpanStringUtils.getEmotionContent(1, context, textView, message);

        assertEquals(message, shown.toString());
        Spanned spanned = (Spanned) shown;
        ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(message.indexOf("[smile]"), spanned.getSpanStart(spans[0]));
        assertEquals(message.indexOf("[smile]") + "[smile]".length(), spanned.getSpanEnd(spans[0]));

        CharSequence plain = SpanStringUtils.getEmotionContent(1, context, textView, "hello [nothing]");
        assertEquals("hello [nothing]", plain.toString());
        assertEquals(0, ((Spanned) plain).getSpans(0, plain.length(), ImageSpan.class).length);
    }
}
