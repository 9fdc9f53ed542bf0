/*
 * Pulls an UpdataInfo out of the version XML with an XmlPullParser. Start tags are matched by name
 * at any depth. A repeated tag overwrites the earlier value, and a missing tag leaves its field
 * untouched. Parser and I/O errors propagate, and the stream is not closed here.
 */
package com.belviro.android.common.tool;

import android.util.Xml;

import com.belviro.android.common.entity.UpdataInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the version file of the download server:
 * &lt;info&gt;&lt;version/&gt;&lt;minVersion/&gt;&lt;url/&gt;&lt;description/&gt;&lt;/info&gt;.
 */
public class UpdataInfoParser {

    public static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        UpdataInfo info = new UpdataInfo();
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("version".equals(name)) {
                    // nextText consumes the text and stops on the matching end tag, so the next()
                    // below moves past that element.
                    info.setVersion(parser.nextText());
                } else if ("minVersion".equals(name)) {
                    info.setMinVersion(parser.nextText());
                } else if ("url".equals(name)) {
                    info.setUrl(parser.nextText());
                } else if ("description".equals(name)) {
                    info.setDescription(parser.nextText());
                }
            }
            // Advancing in the loop's tail makes every event, including the first, pass the
            // START_TAG check once.
            type = parser.next();
        }
        return info;
    }
}
