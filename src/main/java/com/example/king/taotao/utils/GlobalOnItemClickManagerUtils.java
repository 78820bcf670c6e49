package com.example.king.taotao.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Links the emoji grids to the chat's EditText: a tapped emoji's code is inserted at the cursor
 * and the text is shown again with its emoji pictures.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private static Context mContext;
    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    /** For the emoji grid: its adapter's items are the emoji codes. */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText == null) {
                    return;
                }
                String code = (String) parent.getAdapter().getItem(position);
                int start = Math.max(mEditText.getSelectionStart(), 0);
                StringBuilder text = new StringBuilder(mEditText.getText().toString());
                text.insert(start, code);
                mEditText.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE,
                        mContext, mEditText, text.toString()));
                mEditText.setSelection(start + code.length());
            }
        };
    }
}
