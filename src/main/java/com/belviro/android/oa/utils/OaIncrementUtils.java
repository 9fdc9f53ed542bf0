/*
 * Keeps a local xUtils SQLite copy of an OA organization tree in step with server increments, and
 * reads it back for display. toUpdateOa runs on a background thread and applies a received batch
 * in a fixed order: the originator, then user rows, layer rows, the team record, and last the two
 * stored version numbers, before calling the UpdateSuccess listener. On the read side, layers are
 * queried by fatherId and users by teamOrgId. getFatherAdapterEntity merges the two into one list
 * and records each layer's leader in currentLeaders, so that sortUsers can move leaders to the
 * front. Most queries and writes are scoped to the current login user's loginOaUserId, and
 * database errors are printed and swallowed.
 */
package com.belviro.android.oa.utils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.util.IncreateOAVersionUtils;
import com.belviro.android.oa.entity.CompanyTeamEntity;
import com.belviro.android.oa.entity.OaStructEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.StructLayerEntity;
import com.belviro.android.oa.entity.StructReceiveEntity;
import com.belviro.android.oa.entity.StructUserEntity;
import com.belviro.android.oa.entity.TeamOrganizational;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 处理OA组织架构的增量更新
 */
public class OaIncrementUtils {

    /**
     * Database handle used by every query and write here; the constructor sets it once.
     */
    private DbManager dm;
    /**
     * Completion callback for toUpdateOa; when it is null, the update finishes without notice.
     */
    private UpdateSuccess listener;
    /**
     * Leader usernames gathered from the layer list passed to getFatherAdapterEntity. It is
     * cleared at the start of each call, so sortUsers ranks against the current layers only.
     */
    private List<String> currentLeaders;


    public OaIncrementUtils(DbManager dm) {
        if (this.dm == null) {
            this.dm = dm;
        }
        currentLeaders = new ArrayList<>();
    }

    /**
     * 获取下级组织架构
     * teamId 团队的id
     * fatherId 父级网络id
     * teamOrgId 当前部门id
     * isRemoveCur 是否移除当前层级的人员
     */
    public List<OaStructEntity> getStructList(int teamId, int fatherId, int teamOrgId, boolean isRemoveCur) {
        List<TeamOrganizational> layerEntities = new ArrayList<>();
        List<OaUserEntity> userEntities = new ArrayList<>();
        WhereBuilder whereBuilder = WhereBuilder.b("teamId", "=", teamId)
                .and("fatherId", "=", fatherId)
                .and("loginOaUserId", "=", NewApplication.instance.getOaUser().getId());
        WhereBuilder whereUser;
        // With isRemoveCur, the signed-in user's own row is filtered out by username, so the
        // returned member list leaves out the viewer.
        if (isRemoveCur) {
            whereUser = WhereBuilder.b("teamId", "=", teamId)
                    .and("teamOrgId", "=", teamOrgId)
                    .and("loginOaUserId", "=", NewApplication.instance.getOaUser().getId())
                    .and("username", "!=", NewApplication.instance.getHmtUser().getUserid());//移除自己
        } else {
            whereUser = WhereBuilder.b("teamId", "=", teamId)
                    .and("loginOaUserId", "=", NewApplication.instance.getOaUser().getId())
                    .and("teamOrgId", "=", teamOrgId);
        }

        // Both queries share one try block. If the layer query throws, the user query is skipped
        // and both lists stay empty, which yields an empty result.
        try {
            layerEntities = dm.selector(TeamOrganizational.class)
                    .where(whereBuilder)
                    .orderBy("sort").findAll();
            userEntities = dm.selector(OaUserEntity.class)
                    .where(whereUser)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return getFatherAdapterEntity(layerEntities, userEntities);
    }

    /**
     * 获取父级适配器的数据
     */
    public List<OaStructEntity> getFatherAdapterEntity(List<TeamOrganizational> layerEntities, List<OaUserEntity> userEntities) {
        List<OaStructEntity> entities = new ArrayList<>();
        // Clearing first is needed because the instance is reused for each level; without it,
        // leaders from an earlier level would still be ranked first here.
        currentLeaders.clear();

        if (layerEntities != null) {
            for (TeamOrganizational orgEntity : layerEntities) {
                // 赋值到父类属性
                OaStructEntity oaStructEntity = orgEntity;
                // The assignment is an upcast, not a copy, so setType marks the layer object
                // itself; type 2 tags layers and type 1 below tags users, so the two kinds can be
                // told apart in the merged list.
                oaStructEntity.setType(2);
                entities.add(oaStructEntity);
                currentLeaders.add(orgEntity.getLeader());
            }
        }

        // Users come after all layers, and they must be sorted only after the layer loop has
        // filled currentLeaders.
        if (userEntities != null) {
            userEntities = sortUsers(userEntities);
            for (OaUserEntity userEntity : userEntities) {
                String pic = UserEntityUtils.getHeadPic(userEntity.getUsername());
                userEntity.setHeadPic(pic);
                OaStructEntity oaStructEntity = userEntity;
                oaStructEntity.setType(1);
                entities.add(oaStructEntity);
            }
        }
        return entities;
    }

    /**
     * 对同级别的用户进行排序，部门主管靠前
     */
    public List<OaUserEntity> sortUsers(List<OaUserEntity> userEntities) {
        // Collections.sort is stable, and the comparator returns 0 for two leaders or two
        // non-leaders, so the query order is kept inside each group. Example: users [a, b, c]
        // where only c is a leader become [c, a, b]. The list is sorted in place and the same list
        // is returned.
        Collections.sort(userEntities, new Comparator<OaUserEntity>() {
            @Override
            public int compare(OaUserEntity o1, OaUserEntity o2) {
                if (currentLeaders.contains(o1.getUsername()) && !currentLeaders.contains(o2.getUsername())) {
                    return -1;
                } else if (!currentLeaders.contains(o1.getUsername()) && currentLeaders.contains(o2.getUsername())) {
                    return 1;
                }
                return 0;
            }
        });
        return userEntities;
    }

    /**
     * 获取当前层级的主管
     */
    public List<String> getCurrentLeader() {
        // Returns the live field, not a copy, so its contents change on the next
        // getFatherAdapterEntity call.
        return currentLeaders;
    }

    /**
     * 更新下级组织架构
     */
    public void toUpdateOa(final StructReceiveEntity receiveEntity) {
        // The work runs on a new thread, so this method returns at once, and onUpdateComplete is
        // called on that worker thread, not on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<StructLayerEntity> listOrgIs = receiveEntity.getResInfo().getListOrgIs();
                List<StructUserEntity> listOrgUserIs = receiveEntity.getResInfo().getListOrgUserIs();
                CompanyTeamEntity teamEntity = receiveEntity.getResInfo().getTeam();
                OaUserEntity originator = receiveEntity.getResInfo().getOriginator();
                //发起人不在本地时先保存发起人
                if (originator != null) {
                    originator.setLoginOaUserId(NewApplication.instance.getOaUser().getId());
                    OaUserEntity oaUser = getOaUser(originator);
                    // An originator with no stored row for this username, team and login user is
                    // saved with teamOrgId 0 before the member rows are applied.
                    if (oaUser == null) {
                        originator.setTeamOrgId(0);
                        save(originator);
                    }
                }
                // Users are applied before layers, then the team; the versions are stored last, so
                // they advance only after every write in this run has been attempted.
                updateOaUser(listOrgUserIs);
                updateLayer(listOrgIs);
                updateTeam(teamEntity);
                updateVertion(receiveEntity);
                if (listener != null) {
                    listener.onUpdateComplete();
                }
            }
        }).start();
    }

    /**
     * 更新本地的更新版本号
     * receiveEntity 服务器返回的数据
     */
    private void updateVertion(StructReceiveEntity receiveEntity) {
        if (receiveEntity == null) {
            return;
        }
        //更新layer和oaUser的版本号
        long layerVersion = 1;
        long oaUserVersion = 1;

        for (StructLayerEntity structLayerEntity : receiveEntity.getResInfo().getListOrgIs()) {
            if (structLayerEntity.getIncrementUpdate().getVersion() > layerVersion) {
                layerVersion = structLayerEntity.getIncrementUpdate().getVersion();
            }
        }

        for (StructUserEntity structUserEntity : receiveEntity.getResInfo().getListOrgUserIs()) {
            if (structUserEntity.getIncrementUpdate().getVersion() > oaUserVersion) {
                oaUserVersion = structUserEntity.getIncrementUpdate().getVersion();
            }
        }
        // Keys 10 and 11 keep the layer and user versions apart in IncreateOAVersionUtils.
        IncreateOAVersionUtils.saveOrUpadate(10, layerVersion);
        IncreateOAVersionUtils.saveOrUpadate(11, oaUserVersion);
    }

    /**
     * 更新OA用户的组织人员关系
     */
    public void updateOaUser(List<StructUserEntity> listOrgUserIs) {
        for (StructUserEntity structUserEntity : listOrgUserIs) {
            int status = structUserEntity.getIncrementUpdate().getStatus();
            // Any status other than 0, 1 or 2 matches no case, and that entry is ignored.
            switch (status) {
                case 0://增量
                    saveOrUpdateOaUser(structUserEntity.getOaUser());
                    break;
                case 2://修改
                    saveOrUpdateOaUser(structUserEntity.getOaUser());
                    break;
                case 1://删除
                    delOaUser(structUserEntity.getOaUser());
                    break;
            }
        }
    }

    /**
     * 更新组织架构的层级关系
     */
    public void updateLayer(List<StructLayerEntity> listOrgIs) {
        for (StructLayerEntity layerEntity : listOrgIs) {
            int status = layerEntity.getIncrementUpdate().getStatus();
            // The stored row is found through netId using relationId, not the layer's own id.
            int relationId = layerEntity.getIncrementUpdate().getRelationId();
            switch (status) {
                case 0://增量
                    saveOrUpdateLayer(layerEntity.getTeamOrganizational(), relationId);
                    break;
                case 2://修改
                    saveOrUpdateLayer(layerEntity.getTeamOrganizational(), relationId);
                    break;
                case 1://删除
                    delLayer(layerEntity.getTeamOrganizational(), relationId);
                    break;
            }
        }
    }


    /**
     * 更新本地公司或团队的信息
     */
    public void updateTeam(CompanyTeamEntity team) {
        // The login user id is set on the incoming team before the lookup, so a team inserted by
        // the else branch carries it too.
        team.setLoginOaUserId(NewApplication.instance.getOaUser().getId());
        WhereBuilder whereBuilder = WhereBuilder.b("netId", "=", team.getId()).and("loginOaUserId", "=", team.getLoginOaUserId());
        try {
            CompanyTeamEntity teamEntity = dm.selector(CompanyTeamEntity.class)
                    .where(whereBuilder)
                    .findFirst();
            // A matched row is updated in place with only location, create time, name, originator
            // and originator name; its other stored fields keep their values.
            if (teamEntity != null) {
                teamEntity.setLocation(team.getLocation());
                teamEntity.setCreateTime(team.getCreateTime());
                teamEntity.setName(team.getName());
                teamEntity.setOriginator(team.getOriginator());
                teamEntity.setOriginatorName(team.getOriginatorName());
            } else {
                teamEntity = team;
            }
            dm.saveOrUpdate(teamEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增或更新组织架构的人员数据
     */
    public void saveOrUpdateOaUser(OaUserEntity oaUserEntity) {
        oaUserEntity.setLoginOaUserId(NewApplication.instance.getOaUser().getId());
        // getOaUser matches on username, teamId and loginOaUserId. When a row exists, the listed
        // fields are copied onto that stored object, and it is saved in place of the incoming one.
        OaUserEntity userEntity = getOaUser(oaUserEntity);
        if (userEntity != null) {
            userEntity.setHeadPic(oaUserEntity.getHeadPic());
            userEntity.setJoinday(oaUserEntity.getJoinday());
            userEntity.setMacaddress(oaUserEntity.getMacaddress());
            userEntity.setMobilephone(oaUserEntity.getMobilephone());
            userEntity.setNickName(oaUserEntity.getNickName());
            userEntity.setRealname(oaUserEntity.getRealname());
            userEntity.setTeamId(oaUserEntity.getTeamId());
            userEntity.setTeamOrgId(oaUserEntity.getTeamOrgId());
        } else {
            userEntity = oaUserEntity;
        }
        save(userEntity);
    }

    /**
     * 增加到数据库
     */
    public void save(OaUserEntity oaUserEntity) {
        try {
            //将名称和图片保存到检索表
            UserEntityUtils.saveOrUpdate(oaUserEntity.getUsername(), oaUserEntity.getNickName(), oaUserEntity.getHeadPic());
            dm.saveOrUpdate(oaUserEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取人员数据
     */
    public OaUserEntity getOaUser(OaUserEntity oaUserEntity) {
        // As a side effect, this writes loginOaUserId into the argument, so the argument carries
        // the current login user id afterwards.
        oaUserEntity.setLoginOaUserId(NewApplication.instance.getOaUser().getId());
        WhereBuilder whereBuilder = WhereBuilder.b("username", "=", oaUserEntity.getUsername())
                .and("teamId", "=", oaUserEntity.getTeamId())
                .and("loginOaUserId", "=", oaUserEntity.getLoginOaUserId());
        OaUserEntity userEntity = null;
        try {
            userEntity = dm.selector(OaUserEntity.class)
                    .where(whereBuilder)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Returns null when no row matches or the query throws.
        return userEntity;
    }

    /**
     * 删除人员数据
     */
    public void delOaUser(OaUserEntity oaUserEntity) {
        // Every row matching username, teamId and the login user is removed, not only the first.
        WhereBuilder whereBuilder = WhereBuilder.b("username", "=", oaUserEntity.getUsername())
                .and("teamId", "=", oaUserEntity.getTeamId())
                .and("loginOaUserId", "=", NewApplication.instance.getOaUser().getId());
        try {
            dm.delete(OaUserEntity.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增或更新组织架构的部门层级
     */
    public void saveOrUpdateLayer(TeamOrganizational teamOrgEntity, int relationId) {
        teamOrgEntity.setLoginOaUserId(NewApplication.instance.getOaUser().getId());
        // The stored row is found by netId equal to relationId. On a match, every copied field,
        // including id, is overwritten from the incoming layer; otherwise the incoming layer, with
        // its login id set, is saved as new.
        WhereBuilder whereBuilder = WhereBuilder.b("teamId", "=", teamOrgEntity.getTeamId())
                .and("netId", "=", relationId)
                .and("loginOaUserId", "=", teamOrgEntity.getLoginOaUserId());
        try {
            TeamOrganizational orgEntity = dm.selector(TeamOrganizational.class)
                    .where(whereBuilder)
                    .findFirst();
            if (orgEntity != null) {
                orgEntity.setCreateTime(teamOrgEntity.getCreateTime());
                orgEntity.setFatherId(teamOrgEntity.getFatherId());
                orgEntity.setId(teamOrgEntity.getId());
                orgEntity.setIntroduction(teamOrgEntity.getIntroduction());
                orgEntity.setLeader(teamOrgEntity.getLeader());
                orgEntity.setName(teamOrgEntity.getName());
                orgEntity.setTeamId(teamOrgEntity.getTeamId());
                orgEntity.setOaUsers(teamOrgEntity.getOaUsers());
                orgEntity.setSort(teamOrgEntity.getSort());
            } else {
                orgEntity = teamOrgEntity;
            }
            dm.saveOrUpdate(orgEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除组织架构的部门层级
     */
    public void delLayer(TeamOrganizational teamOrgEntity, int relationId) {
        // The row is matched on netId equal to the relationId, scoped to the current login user.
        WhereBuilder whereBuilder = WhereBuilder.b("teamId", "=", teamOrgEntity.getTeamId())
                .and("netId", "=", relationId)
                .and("loginOaUserId", "=", NewApplication.instance.getOaUser().getId());
        try {
            // Only the matched layer row is removed; child layers and member rows under it are
            // left as they are.
            dm.delete(TeamOrganizational.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听器
     */
    public void setCompleteListener(UpdateSuccess listener) {
        // Set this before calling toUpdateOa, because the worker thread reads the field when it
        // finishes.
        this.listener = listener;
    }

    /**
     * 更新完成的回调
     */
    public interface UpdateSuccess {
        void onUpdateComplete();
    }

    /**
     * 获取下级所有的成员数据，包含所有层级的递归获取
     */
    public List<OaUserEntity> getBelowOaUser(int teamId, int fatherId, int teamOrgId) {
        // The fatherId links must form a tree, because a cycle would recurse without end. These
        // queries are scoped by loginOaUserId.
        List<OaUserEntity> userEntities = new ArrayList<>();
        WhereBuilder whereBuilder = WhereBuilder.b("teamId", "=", teamId)
                .and("fatherId", "=", fatherId)
                .and("loginOaUserId", "=", NewApplication.instance.getOaUser().getId());
        WhereBuilder whereUser = WhereBuilder.b("teamId", "=", teamId)
                .and("teamOrgId", "=", teamOrgId)
                .and("loginOaUserId", "=", NewApplication.instance.getOaUser().getId())
                .and("username", "!=", NewApplication.instance.getHmtUser().getUserid());//移除自己
        try {
            List<TeamOrganizational> layerEntities = dm.selector(TeamOrganizational.class)
                    .where(whereBuilder)
                    .findAll();
            if (layerEntities != null) {
                // Each child layer's id is passed as both the next fatherId and the next
                // teamOrgId, so the recursion gathers members of every nested layer. Users of
                // deeper layers come first, then this level's own users, and the signed-in user is
                // excluded at every level.
                for (TeamOrganizational orgEntity : layerEntities) {
                    userEntities.addAll(getBelowOaUser(teamId, orgEntity.getId(), orgEntity.getId()));
                }
            }
            List<OaUserEntity> oaUserTeams = dm.selector(OaUserEntity.class)
                    .where(whereUser)
                    .findAll();
            if (oaUserTeams != null) {
                userEntities.addAll(oaUserTeams);
            }

        } catch (DbException e) {
            // An exception stops this level only; users gathered before it are still returned.
            e.printStackTrace();
        }
        return userEntities;
    }

    /**
     * 获取下级的所有层级，包含所有层级的递归获取
     */
    public List<TeamOrganizational> getBelowLayer(int teamId, int fatherId) {
        List<TeamOrganizational> layerEntities = new ArrayList<>();
        // Filters on teamId and fatherId only, with no loginOaUserId condition.
        WhereBuilder whereBuilder = WhereBuilder.b("teamId", "=", teamId)
                .and("fatherId", "=", fatherId);
        try {
            List<TeamOrganizational> teamOrganizationals = dm.selector(TeamOrganizational.class)
                    .where(whereBuilder).findAll();
            if (teamOrganizationals != null) {
                layerEntities.addAll(teamOrganizationals);
                // All direct children are added before any descendant. Example: children A and B,
                // where A holds A1, give [A, B, A1].
                for (TeamOrganizational orgEntity : teamOrganizationals) {
                    layerEntities.addAll(getBelowLayer(teamId, orgEntity.getId()));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return layerEntities;
    }

    /**
     * 获取用户所在的层级信息
     */
    public TeamOrganizational getUserAboveLayer(int teamId, int teamOrgId) {
        TeamOrganizational teamOrganizational = null;
        // Looks up by netId, the same key saveOrUpdateLayer matches on; returns null when nothing
        // is found or on a database error.
        WhereBuilder whereBuilder = WhereBuilder.b("teamId", "=", teamId)
                .and("netId", "=", teamOrgId);
        try {
            teamOrganizational = dm.selector(TeamOrganizational.class)
                    .where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return teamOrganizational;
    }

    /**
     * 获取上级所有的层级信息
     */
    public List<TeamOrganizational> getAboveLayer(int teamId, int fatherId) {
        List<TeamOrganizational> layerEntities = new ArrayList<>();
        // The recursion walks up through each found layer's fatherId and ends when no layer has
        // that netId. Example: fatherId 5 finds layer 5, whose fatherId is 2, and that finds layer
        // 2; if nothing has netId equal to layer 2's fatherId, the result is [5, 2].
        WhereBuilder whereBuilder = WhereBuilder.b("teamId", "=", teamId)
                .and("netId", "=", fatherId);
        try {
            List<TeamOrganizational> teamOrganizationals = dm.selector(TeamOrganizational.class)
                    .where(whereBuilder).findAll();
            if (teamOrganizationals != null) {
                layerEntities.addAll(teamOrganizationals);
                for (TeamOrganizational orgEntity : teamOrganizationals) {
                    // The layer whose id is fatherId comes first, then its own parent layers in turn.
                    layerEntities.addAll(getAboveLayer(teamId, orgEntity.getFatherId()));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return layerEntities;
    }

}
