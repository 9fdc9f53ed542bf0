/*
 * Holds listNest, a list of IncrementUpdateNewestVo items, which is null when the list was never
 * filled.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.pojo.IncrementUpdateNewestVo;
import java.io.Serializable;
import java.util.List;

public class NewestEntity implements Serializable {

    private List<IncrementUpdateNewestVo> listNest;

    public List<IncrementUpdateNewestVo> getListNest() {
        return listNest;
    }
}
