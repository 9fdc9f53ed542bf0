package com.belviro.android.hmt.network;

import com.belviro.android.hmt.activity.RadarActivity;
import com.belviro.hmt.vo.RadarResultVo;

import java.util.List;

/**
 * Socket replies of radarAction: the people found around the user. The last result is kept until
 * the radar screen closes; an open radar screen shows it.
 */
public class RadarProcessor {

    public static List<RadarResultVo> radarResultVos;

    /** Reply of radarAction.scan(Coordinate). */
    public void scanSuccess(List<RadarResultVo> results) {
        radarResultVos = results;
        RadarActivity activity = RadarActivity.radarActivity;
        if (activity != null && results != null) {
            activity.dealData(results);
        }
    }
}
