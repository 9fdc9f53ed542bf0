package com.belviro.android.common.Interface;

import com.belviro.android.news.entity.AreaEntity;

/**
 * Result of a location lookup (common.tool.AMapLocation): the area found, or an error text.
 */
public interface MapLocationInterface {

    void onLocationSuccess(AreaEntity areaEntity);

    void onLocationError(String errorInfo);
}
