/*
 * Carries two independent lists: listFs of IncrementUpdateFriendVo and listGs of
 * IncrementUpdateFriendGroupVo. Either getter returns null if its list was never filled.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.pojo.IncrementUpdateFriendGroupVo;
import java.util.List;
import com.belviro.hmt.pojo.IncrementUpdateFriendVo;
import java.io.Serializable;

public class FriendVoIncreateEntity implements Serializable {

    private List<IncrementUpdateFriendVo> listFs;

    public List<IncrementUpdateFriendVo> getListFs() {
        return listFs;
    }

    private List<IncrementUpdateFriendGroupVo> listGs;

    public List<IncrementUpdateFriendGroupVo> getListGs() {
        return listGs;
    }
}
