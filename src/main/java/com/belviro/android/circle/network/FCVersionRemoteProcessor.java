/*
 * Handles fcVersion pushes by parsing an IncreateVersionVo and storing its version under its type
 * through IncreateVersionUtils, with no events posted.
 */
package com.belviro.android.circle.network;

import com.google.gson.Gson;
import com.belviro.android.circle.network.entity.IncreateVersionVo;
import com.belviro.android.hmt.network.RemotePushProcessor;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.annotation.RemotePush;

@RemotePush(pushId = "fcVersion")
public class FCVersionRemoteProcessor implements RemotePushProcessor {

    @Override
    public void invoke(String objectJson) {

        Gson gson = GsonUtils.getBasicGson();
        // Basic Gson suffices, since only the type and version fields are read.
        IncreateVersionVo increateVersionVo = gson.fromJson(objectJson, IncreateVersionVo.class);
        // 将版本号保存到本地
        IncreateVersionUtils.saveOrUpadate(increateVersionVo.getType(), increateVersionVo.getVersion());
    }

}
