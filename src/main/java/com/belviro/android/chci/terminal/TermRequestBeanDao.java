/*
 * Keeps the terminal-opening form data of the logged-in user in the local xUtils database, one
 * TermRequestBean row per user id. Each public accessor first calls getBean, which reloads that
 * user's row into the shared requestBean field, or builds a new unsaved bean with the user id when
 * none exists; setters then change that field and write it back. When nobody is logged in, getBean
 * clears the field, so setters do nothing and getters return false.
 */
package com.belviro.android.chci.terminal;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.database.chci.TermRequestBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 开通终端资料缓存
 */

public class TermRequestBeanDao {

    private static TermRequestBeanDao instance = null;

    /**
     * Last bean loaded by getBean; the other methods read and write this field rather than a local
     * copy.
     */
    TermRequestBean requestBean = null;

    private DbManager dm;

    private TermRequestBeanDao() {
        // dm is always null on a fresh instance, so the manager always comes from Dbutils; if that
        // is null, every database call below is skipped.
        if (dm == null)
            dm = Dbutils.getInstance().getDM();
    }


    public static TermRequestBeanDao getInstance() {
        if (instance == null) {
            synchronized (TermRequestBeanDao.class) {
                if (instance == null) {
                    instance = new TermRequestBeanDao();
                }
            }
        }
        return instance;
    }

    public TermRequestBean getBean() {
        if (!NewApplication.instance.isLogin()) {
            requestBean = null;
            return null;
        }
        try {
            if (dm != null) {
                // Finds the row whose userName column equals the logged-in user id; findFirst
                // gives null when there is none.
                requestBean = dm.selector(TermRequestBean.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();
            }
            if (requestBean == null) {
                requestBean = new TermRequestBean();
                requestBean.setUserName(NewApplication.instance.getHmtUser().getUserid());
            }
        } catch (DbException e) {
            // On a database error requestBean keeps the value it held before this call.
            e.printStackTrace();
        }
        return requestBean;
    }

    /**
     * Does nothing when nobody is logged in. An imgName not listed in updateImg leaves the bean
     * unchanged, but it is still saved.
     */
    public void saveImgs(String imgName, String imgSrc) {
        getBean();
        if (requestBean == null) return;
        updateImg(imgName, imgSrc);
        saveOrUpdate();
    }

    public void setStoreStatus(boolean isOpenStore) {
        getBean();
        if (requestBean == null) return;
        requestBean.setStoreRegist(isOpenStore);
        saveOrUpdate();
    }

    public boolean getStoreStatus() {
        getBean();
        if (requestBean == null) return false;
        return requestBean.isStoreRegist();
    }

    public void setQualityVerify(boolean isVerify) {
        getBean();
        if (requestBean == null) return;
        requestBean.setQualityVerify(isVerify);
        saveOrUpdate();
    }

    public boolean getQualityVerify() {
        getBean();
        if (requestBean == null) return false;
        return requestBean.isQualityVerify();
    }

    /**
     * Only the five listed names reach a setter; any other name changes nothing, and a null
     * imgName throws NullPointerException from the switch.
     */
    private void updateImg(String imgName, String imgSrc) {
        if (requestBean == null) return;
        switch (imgName) {
            case "cardFrontImage":
                requestBean.setCardFrontImage(imgSrc);
                break;
            case "cardBackImage":
                requestBean.setCardBackImage(imgSrc);
                break;
            case "cardSelfImage":
                requestBean.setCardSelfImage(imgSrc);
                break;
            case "businessImage":
                requestBean.setBusinessImage(imgSrc);
                break;
            case "storeImage":
                requestBean.setStoreImage(imgSrc);
                break;
        }
    }

    public void delete() {
        try {
            // Each getBean call reloads from the database, so delete receives a fresh copy of the
            // current user's row, or a new unsaved bean when no row exists.
            if (dm != null && getBean() != null) {
                dm.delete(getBean());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given bean directly and leaves requestBean untouched, so the next getBean reloads
     * whatever was saved.
     */
    public void saveOrUpdate(TermRequestBean bean) {
        try {
            if (dm != null) {
                dm.saveOrUpdate(bean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void saveOrUpdate() {
        try {
            if (dm != null) {
                dm.saveOrUpdate(requestBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
