/*
 * Maps the bank and card-type codes carried by a BankCardVo to what the card list shows: a
 * card-kind label, a theme color and a pair of logo images. Each bank code constant is paired with
 * a display-name constant. getMainColor and getBankLogoResource each start from a default and
 * switch on the bank code, so a null or unlisted code keeps that default. getMainColor reads
 * resources through the static NewApplication.instance, so that instance must be set before it is
 * called. The card-type helpers share one convention: 0 means credit card and 1 means deposit
 * card.
 */
package com.belviro.android.oa;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.oa.entity.BankCardVo;

public class BankTypeManager {

    /**
     * Short bank codes, each matched against BankCardVo.getBankType(). Several codes share a
     * display name: BOCM and COMM, HXBANK and HXB, and BCCB and BJBANK. CC and DC are card kinds,
     * not banks, and are read only by getCardType01.
     */
    public static final String TCCB = "TCCB";//天津银行
    public static final String SZFZ = "SZFZ";//深圳发展银行
    public static final String CEB = "CEB";//光大银行
    public static final String BOCM = "BOCM";//交通银行
    public static final String COMM = "COMM";//交通银行
    public static final String CC = "CC";//信用卡
    public static final String DC = "DC";//储蓄卡
    public static final String BOC = "BOC";//中国银行
    public static final String CMBC = "CMBC";//中国民生银行
    public static final String TCCB_STR = "天津银行";//天津银行
    public static final String SZFZ_STR = "深圳发展银行";//深圳发展银行
    public static final String CEB_STR = "光大银行";//光大银行
    public static final String BOCM_STR = "中国交通银行";//交通银行
    public static final String COMM_STR = "中国交通银行";//交通银行
    public static final String CC_STR = "信用卡";//信用卡
    public static final String DC_STR = "储蓄卡";//储蓄卡
    public static final String BOC_STR = "中国银行";//中国银行
    public static final String CMBC_STR = "中国民生银行";//中国民生银行

    /**
     * Codes from here on have no trailing comment; their _STR partner holds the display name.
     */
    public static final String DAQINGB = "DAQINGB";
    public static final String DAQINGB_STR = "龙江银行";


    public static final String SHBANK = "SHBANK";
    public static final String SHBANK_STR = "上海银行";


    public static final String HXBANK = "HXBANK";
    public static final String HXBANK_STR = "华夏银行";


    public static final String CCB = "CCB";
    public static final String CCB_STR = "中国建设银行";

    public static final String BCCB = "BCCB";
    public static final String BCCB_STR = "北京银行";

    public static final String SPDB = "SPDB";
    public static final String SPDB_STR = "上海浦东发展银行";

    public static final String ABC = "ABC";
    public static final String ABC_STR = "中国农业银行";
    
    public static final String CIB = "CIB";
    public static final String CIB_STR = "兴业银行";
    
    public static final String ICBC = "ICBC";
    public static final String ICBC_STR = "中国工商银行";

    public static final String PAYH = "PAYH";
    public static final String PAYH_STR = "平安银行";

    public static final String HXB = "HXB";
    public static final String HXB_STR = "华夏银行";
    
    public static final String CITIC = "CITIC";
    public static final String CITIC_STR = "中信银行";
    
    public static final String PSBC = "PSBC";
    public static final String PSBC_STR = "邮政储蓄银行";
    
    public static final String CGB = "CGB";
    public static final String CGB_STR = "广发银行";
    
    public static final String BJBANK = "BJBANK";
    public static final String BJBANK_STR = "北京银行";
    
    public static final String CMB = "CMB";
    public static final String CMB_STR = "招商银行";

    /**
     * Returns a string resource id rather than text. A null card type, 1 and any other value all
     * give deposit_card, and only 0 gives credit_card; for example, 2 gives deposit_card.
     */
    public static int getCardTypeRes(BankCardVo item){
        Integer cardType = item.getCardType();
        if(cardType == null){
            return R.string.deposit_card;
        }
        switch (cardType){
            case 0://0信用卡
                return R.string.credit_card;
            case 1://1储蓄卡
                return R.string.deposit_card;
            default:
                return R.string.deposit_card;
        }
    }

    /**
     * Returns a literal Chinese label and falls back to the deposit-card label for unknown values.
     * Switching on the Integer unboxes it, so a null argument throws NullPointerException, unlike
     * getCardTypeRes, which checks for null first.
     */
    public static String getCardTypeName(Integer cardType){
        String name = "储蓄卡";
        switch (cardType){
            case 0://0信用卡
                name = "信用卡";
                break;
            case 1://1储蓄卡
                name = "储蓄卡";
                break;
            default:
                break;
        }
        return name;
    }


    /**
     * Converts the string codes to the numeric convention: DC gives 1, CC gives 0 and anything
     * else gives -1. A String switch on null throws NullPointerException, so callers must pass a
     * non-null code.
     */
    public static int getCardType01(String cardType) {
        int type = -1;
        switch (cardType) {
            case DC:
                type = 1;
                break;
            case CC:
                type = 0;
                break;
        }
        return type;
    }

    /**
     * Returns a resolved color int, not a resource id. Null and unlisted codes get ea504d. CEB,
     * PAYH, PSBC and CGB appear in no case, so they also get ea504d.
     */
    public static int getMainColor(BankCardVo item){
        if(item.getBankType() == null){
            return NewApplication.instance.getResources().getColor(R.color.ea504d);
        }
        String bankType = item.getBankType();
        // Starting from the same value as the null branch keeps unmatched codes on the default
        // color. It is also why the first case group, which sets ea504d explicitly, looks the same
        // as the default.
        int bgCorlorRes = R.color.ea504d;
        switch (bankType){
            case BJBANK:
            case BCCB:
            case CITIC:
            case HXB:
            case HXBANK:
            case CMB:
            case BOC:
            case ICBC:
                // These codes set the default color explicitly, so this group gives the same
                // result as falling through.
                bgCorlorRes = R.color.ea504d;
                break;
            case ABC:
            case CMBC:
                bgCorlorRes = R.color.c28c098;
                break;

            case DAQINGB:
            case SHBANK:
                bgCorlorRes = R.color.e5a635;
                break;

            case TCCB:
            case SZFZ:
            case BOCM:
            case COMM:
            case CCB:
            case SPDB:
            case CIB:
                bgCorlorRes = R.color.c569ce2;
                break;
        }
        return NewApplication.instance.getResources().getColor(bgCorlorRes);
    }

    /**
     * Builds a new BankTypeImage on every call, so callers may change it freely. The null branch
     * and unmatched codes both return the default logo pair, and each case replaces both ids
     * together. Codes that name the same bank, such as BJBANK and BCCB or COMM and BOCM, share one
     * image pair.
     */
    public static BankTypeImage getBankLogoResource(BankCardVo item){
        if (item.getBankType() == null) {
            return new BankTypeImage(R.mipmap.icon_bank_default_bank, R.mipmap.icon_bank_default_bank_bg);
        }
        String bankType = item.getBankType();
        // Preset to the default pair so that a code with no case below still returns usable
        // images.
        BankTypeImage bankTypeImage = new BankTypeImage(R.mipmap.icon_bank_default_bank, R.mipmap.icon_bank_default_bank_bg);
        switch (bankType) {
            case CEB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_ceb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_ceb_bg);
                break;
            case BJBANK:
            case BCCB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_bjbank);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_bjbank_bg);
                break;
            case CITIC:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_citic);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_citic_bg);
                break;
            case HXB:
            case HXBANK:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_hxbank);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_hxbank_bg);
                break;
            case CMB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_cmb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_cmb_bg);
                break;
            case COMM:
            case BOCM:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_comm);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_comm_bg);
                break;
            case BOC:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_boc);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_boc_bg);
                break;
            case DAQINGB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_daqingb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_daqingb_bg);
                break;
            case SHBANK:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_shbank);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_shbank_bg);
                break;
            case TCCB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_tccb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_tccb_bg);
                break;
            case CCB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_ccb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_ccb_bg);
                break;
            case CMBC:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_ccb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_ccb_bg);
                break;
            case SPDB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_spdb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_spdb_bg);
                break;
            case ABC:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_abc);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_abc_bg);
                break;
            case CIB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_cib);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_cib_bg);
                break;
            case SZFZ:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_szfz);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_szfz_bg);
                break;
            case PAYH:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_payh);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_payh_bg);
                break;
            case ICBC:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_icbc);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_icbc_bg);
                break;
            case PSBC:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_psbc);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_psbc_bg);
                break;
            case CGB:
                bankTypeImage.setLogoRes(R.mipmap.icon_bank_cgb);
                bankTypeImage.setLogoWhiteRes(R.mipmap.icon_bank_cgb_bg);
                break;
        }
        return bankTypeImage;
    }


    /**
     * Mutable holder for two drawable resource ids: the logo, and the _bg variant stored as
     * logoWhiteRes. getBankLogoResource creates it with defaults and then overwrites both ids
     * through the setters.
     */
    public static class BankTypeImage {
        private int logoRes;
        private int logoWhiteRes;

        public BankTypeImage(int logoRes, int logoWhiteRes) {
            this.logoRes = logoRes;
            this.logoWhiteRes = logoWhiteRes;
        }

        public int getLogoRes() {
            return logoRes;
        }

        public void setLogoRes(int logoRes) {
            this.logoRes = logoRes;
        }

        public int getLogoWhiteRes() {
            return logoWhiteRes;
        }

        public void setLogoWhiteRes(int logoWhiteRes) {
            this.logoWhiteRes = logoWhiteRes;
        }
    }

}
