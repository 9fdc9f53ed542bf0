/*
 * Intercepts paste and turns emoticon tokens of the form #[exNN]# (two digits) in the pasted text
 * into 50 by 50 image spans loaded from assets. onTextContextMenuItem reads the clipboard, and
 * handleTextEmotionLittle finds each token and builds its asset path. cacheStaticEmotionLittle
 * decodes the image once per path into staticDrawableMap and attaches the span over the token's
 * characters. The token text stays in the editable; only its display becomes the image.
 */
package com.belviro.android.common.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionEditTextView extends AppCompatEditText {

    private static final int ID_PASTE = android.R.id.paste;

    /**
     * Decoded emoticon bitmaps keyed by asset path, kept for the life of the view so repeated
     * tokens and later pastes reuse them.
     */
    private Map<String, Bitmap> staticDrawableMap = new HashMap<>();

    public EmotionEditTextView(Context context) {
        super(context);
    }

    public EmotionEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only a paste with a non-empty clip is handled here; every other case, an empty clipboard
        // included, falls to the default handling.
        if (id == ID_PASTE) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard != null) {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only the first clip item is used; a null text inserts an empty string.
                    CharSequence text = clipData.getItemAt(0).getText();

                    Editable editable = getEditableText();
                    int selectionStart = Math.min(getSelectionStart(), getSelectionEnd()); // 获取光标所在位置
                    int selectionEnd = Math.max(getSelectionStart(), getSelectionEnd());

                    // A selection inside the text is replaced. A cursor at the very end, or no
                    // cursor (-1), takes the append branch instead.
                    if (selectionStart >= 0 && selectionStart < editable.length()) {
                        editable.replace(selectionStart, selectionEnd, handleTextEmotionLittle(text != null ? text.toString() : null, getContext())); // 光标所在位置插入文字
                    } else {
                        editable.append(handleTextEmotionLittle(text != null ? text.toString() : null, getContext())); // 将文字追加到尾部
                    }
                    // Returning true stops the default paste from inserting the text a second
                    // time.
                    return true;
                }
            }
        }

        return super.onTextContextMenuItem(id);
    }

    /**
     * 将EditText默认的paste handle
     *
     * @param text  粘贴的文字
     * @param  context 上下文环境
     * @return
     */
    private SpannableStringBuilder handleTextEmotionLittle(String text, Context context) {

        if (text == null || text.isEmpty()) return new SpannableStringBuilder("");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        String regex = "\\#\\[ex\\d{2}\\]\\#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);

        // For "#[ex05]#" the name is "ex05" and the asset path is "face/png/ex05.png". Because
        // staticDrawableMap is never null here, cacheStaticEmotionLittle returns false and the
        // loop visits every match.
        while (m.find()) {
            String tempText = m.group();
            try {
                String replaceConted = tempText.substring(tempText.indexOf("#[") + 2, tempText.indexOf("]#"));

                String temp = "|" + text + "|"; //将两端的文字刷边，以防极端情况下返回0长度数组
                String[] imageLables = temp.split(regex); //得到文字数组
                //分数数量，就是被拆分的数组的大小-1
                int imageCount = imageLables.length - 1;

                String zipEmotionPath = "face/png/" + replaceConted + ".png";

                //从assets加载表情图片并缓存
                if (cacheStaticEmotionLittle(context,staticDrawableMap,spannableString,m,zipEmotionPath)) return spannableString;


            } catch (Exception e) {
                // If the asset can't be opened, the bare token name, such as "ex05", is tried as
                // the asset path. If that also fails, the token stays as plain text.
                String zipEmotionPath = tempText.substring("#[".length(), tempText.length() - "]#".length());
                try {
                    if (cacheStaticEmotionLittle(context,staticDrawableMap,spannableString,m,zipEmotionPath)) return spannableString;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        return spannableString;
    }

    /**
     * @Describe: 缓冲发送的默认
     */
    private boolean cacheStaticEmotionLittle(Context context, Map<String, Bitmap> staticDrawableMap, SpannableStringBuilder spannableString, Matcher m, String path) throws IOException {
        // This branch has no cache: it loads and spans the image and returns true, which makes the
        // caller stop after this match.
        if (staticDrawableMap == null) {
            Drawable drawable;
            try (InputStream in = context.getAssets().open(path)) {
                drawable = bitmap2Drawable(BitmapFactory.decodeStream(in));
            }
            // An ImageSpan draws its drawable within these bounds, so 50 by 50 pixels fixes the
            // emoticon size whatever the image size.
            drawable.setBounds(0, 0, 50, 50);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token outside the
            // image span.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return true;
        }
        Bitmap bitmap = staticDrawableMap.get(path);
        if (bitmap != null) {
            Drawable drawable = bitmap2Drawable(bitmap);
            drawable.setBounds(0, 0, 50, 50);
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A cache miss decodes the asset once and stores the bitmap under its path for later
            // matches.
            try (InputStream in = context.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            Drawable drawable = bitmap2Drawable(bitmap);
            drawable.setBounds(0, 0, 50, 50);
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            staticDrawableMap.put(path, bitmap);
            return false;
        }
        return false;

    }


    /**
     * @param bitmap 传入Bitmap对象
     * @return
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

}
