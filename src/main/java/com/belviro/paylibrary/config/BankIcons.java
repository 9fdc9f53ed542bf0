/*
 * Maps server card-type numbers to a display name and bank codes to a bank icon resource. Both are
 * plain lookups with a fallback: unknown types read as a savings card, and unknown or null codes
 * give the default bank icon.
 */
package com.belviro.paylibrary.config;

import com.belviro.paylibrary.R;

/**
 * 描述: 银行图标
 */
public class BankIcons {

    ///////////////////////////////////////////////////////////////////////////
    // 银行图标
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取银行卡类型
     *
     * @param type 卡类型
     * @return 卡类型描述
     */
    public static String cardTypeName(Integer type) {
        // 0 gives 储蓄卡 (savings card), 1 gives 信用卡 (credit card), and any other number, such as 2,
        // also gives 储蓄卡. type must be non-null, because it is unboxed for the comparison.
        return type == 0 ? "储蓄卡" : type == 1 ? "信用卡" : "储蓄卡";
    }

    /**
     * 根据银行代码获取对应的银行icon
     */
    public static int bankIconRes(String bankCode) {
        // Null is handled before the switch, because switching on a null String throws
        // NullPointerException.
        if (bankCode == null) {
            return R.mipmap.hm_icon_bank_default_bank;
        }
        int res = R.mipmap.hm_icon_bank_default_bank;
        // Matching is exact and case-sensitive, and several codes share one icon: HXB and HXBANK,
        // BOCM and COMM, BJBANK and BCCB. A code not listed, such as "icbc" in lower case, keeps
        // the default set above.
        switch (bankCode) {
            case "SPDB":
                res = R.mipmap.hm_icon_bank_spdb;
                break;
            case "ABC":
                res = R.mipmap.hm_icon_bank_abc;
                break;
            case "HXB":
            case "HXBANK":
                res = R.mipmap.hm_icon_bank_hxbank;
                break;
            case "BOCM":
            case "COMM":
                res = R.mipmap.hm_icon_bank_comm;
                break;
            case "CITIC":
                res = R.mipmap.hm_icon_bank_citic;
                break;
            case "CMB":
                res = R.mipmap.hm_icon_bank_cmb;
                break;
            case "CCB":
                res = R.mipmap.hm_icon_bank_ccb;
                break;
            case "CMBC":
                res = R.mipmap.hm_icon_bank_ccb;
                break;
            case "BOC":
                res = R.mipmap.hm_icon_bank_boc;
                break;
            case "ICBC":
                res = R.mipmap.hm_icon_bank_icbc;
                break;
            case "BJBANK":
            case "BCCB":
                res = R.mipmap.hm_icon_bank_bjbank;
                break;
            case "SHBANK":
                res = R.mipmap.hm_icon_bank_shbank;
                break;
            case "CIB":
                res = R.mipmap.hm_icon_bank_cib;
                break;
            case "CGB":
                res = R.mipmap.hm_icon_bank_cgb;
                break;
            case "CEB":
                res = R.mipmap.hm_icon_bank_ceb;
                break;
            case "PAYH":
                res = R.mipmap.hm_icon_bank_payh;
                break;
            case "PSBC":
                res = R.mipmap.hm_icon_bank_psbc;
                break;
            case "DAQINGB":
                res = R.mipmap.hm_icon_bank_daqingb;
                break;
            case "SZFZ":
                res = R.mipmap.hm_icon_bank_szfz;
                break;
            case "TCCB":
                res = R.mipmap.hm_icon_bank_tccb;
                break;
        }
        return res;
    }
}
