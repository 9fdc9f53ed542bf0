/*
 * Supplies one shared InputFilter that rejects typed or pasted text containing any character
 * outside a whitelist. The whitelist covers ASCII letters and digits, CJK ideographs
 * U+4E00–U+9FA5, and a set of ASCII and full-width punctuation. Helpers install the filter on an
 * EditText, optionally together with a length limit.
 */
package com.belviro.paylibrary.uitl;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class EditTextFilters {

	public static InputFilter illegalCharFilter = new InputFilter() {
		Pattern pattern = Pattern
				.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Text that is exactly one space or one newline is dropped silently, with no toast.
			if (source.equals(" ") || source.equals("\n")) {
				return "";
			}
			// The pattern is a negated class, so find() succeeds if any character is not
			// whitelisted, and then the whole chunk is dropped. Returning null keeps the source
			// unchanged.
			if (pattern.matcher(source).find()) {
				// 过滤
				ToastUtil2.show("非法字符！");
				return "";
			}
			return null;
		}
	};

	public static void setIllegalCharFilter(Context mContext, EditText et) {
		et.setFilters(new InputFilter[] { illegalCharFilter });
	}

	public static void setIllegalCharFilterWithMaxLength(Context mContext,
			EditText et, int maxLength) {
		// setFilters replaces any filters already on the field. The character filter runs first,
		// then the LengthFilter.
		et.setFilters(new InputFilter[] { illegalCharFilter,
				new InputFilter.LengthFilter(maxLength) });

	}
}
