/*
 * Keeps the local list of system chat backgrounds in the shared xUtils database, each row with an
 * id, an online URL and download fields. saveOrUpdate merges a fresh list: unknown ids are
 * inserted as given, and known ids whose real URL changed get new URLs and reset download fields
 * so they are fetched again. The query methods return null when a DbException occurs. update
 * clears ifSelected on the object returned by ParcelHelper.copy before writing it.
 */
package com.belviro.android.hmt.util;

import android.text.TextUtils;

import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.HmtChatSystemBgsDto;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 系统背景本地持久化
 */
public enum HmtChatSystemBgsDtoInstance {
    INSTANCE;

    private DbManager dm;
    HmtChatSystemBgsDtoInstance() {
        dm = Dbutils.getInstance().getDM();
    }

    // 查询所有待下载的系统背景
    public List<HmtChatSystemBgsDto> getAllUnloadedSystemBgs(){
        try {
            // Only state 0 is selected here. Rows reset by saveOrUpdate get state 2, so they are
            // not returned by this query.
            WhereBuilder whereBuilder = WhereBuilder.b("state", "=", 0);
            return dm.selector(HmtChatSystemBgsDto.class).where(whereBuilder).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 查询某个
    public HmtChatSystemBgsDto getChatSystemBgById(int id){
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("id", "=", id);
            return dm.selector(HmtChatSystemBgsDto.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public HmtChatSystemBgsDto getChatSystemBgByUrl(String onlineUrl){
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("realUrl", "=", onlineUrl);
            return dm.selector(HmtChatSystemBgsDto.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 查询所有背景数据
    public List<HmtChatSystemBgsDto> getAllSystemChatBg(){
        try {
            return dm.selector(HmtChatSystemBgsDto.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update(HmtChatSystemBgsDto systemBgsDto){
        try {
            // ifSelected is cleared on the copy before the write, so the row is stored as not
            // selected.
            HmtChatSystemBgsDto hmtChatSystemBgsDto = ParcelHelper.copy(systemBgsDto);
            hmtChatSystemBgsDto.setIfSelected(false);
            dm.update(hmtChatSystemBgsDto);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 存储/更新
    public void saveOrUpdate(List<HmtChatSystemBgsDto> systemBgsDtos) {
        // 筛选出需要存储(新背景)和更新(url变化)的项
        try {
            List<HmtChatSystemBgsDto> newDatas = new ArrayList<>(); // 新背景集合
            List<HmtChatSystemBgsDto> update = new ArrayList<>(); // 需要更新的集合
            for (int i = 0; i < systemBgsDtos.size(); i++) {
                HmtChatSystemBgsDto hmtChatSystemBgsDto = systemBgsDtos.get(i);
                // Each incoming item costs one id lookup; that lookup prints and swallows its own
                // DbException, returning null, so the item then counts as new.
                HmtChatSystemBgsDto oldSystemBgDto = getChatSystemBgById(hmtChatSystemBgsDto.getId()); // 本地有 更新
                if(oldSystemBgDto == null) {
                    newDatas.add(hmtChatSystemBgsDto);
                } else {
                    // TextUtils.equals treats two nulls as equal, so a row is rewritten only when
                    // the real URL differs. A change to the thumbnail URL alone is not picked up.
                    if(!TextUtils.equals(hmtChatSystemBgsDto.getRealUrl(), oldSystemBgDto.getRealUrl())) {
                        // 赋值新值
                        oldSystemBgDto.setRealUrl(hmtChatSystemBgsDto.getRealUrl());
                        oldSystemBgDto.setThumbUrl(hmtChatSystemBgsDto.getThumbUrl());
                        // 状态设置(需重新下载)
                        oldSystemBgDto.setLocalUrl("");
                        oldSystemBgDto.setState(2);
                        oldSystemBgDto.setProgress(0L);
                        oldSystemBgDto.setIfSelected(false);
                        update.add(oldSystemBgDto);
                    }
                }
            }
            // Inserts go in one batch call before the updates. If the insert batch throws, the
            // catch below is reached and the update batch is not attempted.
            dm.save(newDatas);
            dm.update(update);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
