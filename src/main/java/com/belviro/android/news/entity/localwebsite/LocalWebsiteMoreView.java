/*
 * Trailing "more" row for a website in the expandable list, with fixed item type 3. It keeps its
 * owning LocalWebsiteLevel through the inherited parent reference.
 */
package com.belviro.android.news.entity.localwebsite;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 站点-------------更多view
 */

public class LocalWebsiteMoreView extends AbstractCollapseItem<LocalWebsiteLevel> implements MultiItemEntity {

    /**
     * Arrow states, not read anywhere inside this class.
     */
    public static int NEWS_ARROW_DOWN = 0;
    public static int NEWS_ARROW_UP = 1;

    @Override
    public int getItemType() {
        return 3;
    }
}
