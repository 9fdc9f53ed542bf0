package com.belviro.android.oa;

import com.belviro.android.common.activity.MyApplication;

/**
 * Wallet bank-card URLs (finance host). checkBankTypeUrl takes the card number appended.
 */
public class Constants {

    private static final String BANK_HOST = MyApplication.CASH + "/bankcard";

    /** GET + card number: {validated, cardType (DC/CC), bank} */
    public static final String checkBankTypeUrl = BANK_HOST + "/checkType.do?cardNo=";

    public static final String getBankcardListUrl = BANK_HOST + "/list.do";

    public static final String bindBankcardUrl = BANK_HOST + "/bind.do";

    public static final String unbindBankcardUrl = BANK_HOST + "/unbind.do";

    public static final String getBankNameUrl = BANK_HOST + "/bankName.do";

    public static final String sendVerificationCodeUrl = BANK_HOST + "/sendCode.do";
}
