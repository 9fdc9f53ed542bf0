package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmAddCompanyAccountCardActivity;
import com.belviro.paylibrary.activity.HmPutForwardActivity;
import com.belviro.paylibrary.activity.HmTypeAddCardActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job "Add company or legal-person card" (shared/parts/devices.md), the company account: cash out →
 * the card list's "add" row → HmTypeAddCardActivity → 企业 → HmAddCompanyAccountCardActivity; company,
 * bank, account number and sub-branch bind the account (corporateCard/bind; an account number the server
 * refuses keeps the form open with its message), both screens close and the cash-out screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class CompanyAccountCardTest {

    @Test
    public void companyAccountIsBoundForCashOut() throws Exception {
        AppDriver driver = new AppDriver();
        HmPutForwardActivity cash = (HmPutForwardActivity) DevicesTestSupport.openCashOut(driver);
        Activity type = DevicesTestSupport.openAddCardType(driver, cash);
        driver.tap(type.findViewById(R.id.tv_enterprise));
        Activity company = driver.settle();
        assertEquals(HmAddCompanyAccountCardActivity.class, company.getClass());

        ((EditText) company.findViewById(R.id.et_company_name_value)).setText("南池子便民店有限公司");
        ((EditText) company.findViewById(R.id.et_bank_name_value)).setText("中国建设银行");
        ((EditText) company.findViewById(R.id.et_card_num)).setText("11050162540000000123");
        ((EditText) company.findViewById(R.id.et_sub_branch_name)).setText("东城支行");
        // an account number the bank refuses keeps the form open with the server's message
        ((EditText) company.findViewById(R.id.et_card_num)).setText("12345");
        driver.tap(company.findViewById(R.id.tv_next));
        DevicesTestSupport.closeRefusal(driver, "a refused account closed the form as if it were bound", "银行账号不正确", company, type);
        ((EditText) company.findViewById(R.id.et_card_num)).setText("11050162540000000123");
        assertTrue(company.findViewById(R.id.tv_next).isEnabled());
        driver.tap(company.findViewById(R.id.tv_next));
        driver.waitUntil(() -> company.isFinishing() && type.isFinishing(), 20000);

        String cards = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=bankCards", null);
        assertTrue(cards, cards.matches("(?s).*\"cardNo\":\"11050162540000000123\"[^}]*\"type\":0,\"enterpriseName\":\"南池子便民店有限公司\","
                + "\"bankName\":\"中国建设银行\"[^}]*\"subBranchBank\":\"东城支行\".*"));
        // the cash-out screen reloads its cards: both cards and the "add" row
        driver.waitUntil(() -> ((List<?>) DevicesTestSupport.fieldOrNull(cash, "bankList")).size() == 3, 20000);
    }

    @Test
    public void namesKeepTheSpacesBetweenWords() throws Exception {
        AppDriver driver = new AppDriver();
        Activity type = DevicesTestSupport.openAddCardType(driver, (HmPutForwardActivity) DevicesTestSupport.openCashOut(driver));
        driver.tap(type.findViewById(R.id.tv_enterprise));
        Activity company = driver.settle();
        ((EditText) company.findViewById(R.id.et_company_name_value)).setText("Nanchizi Trading Co Ltd");
        ((EditText) company.findViewById(R.id.et_bank_name_value)).setText("Bank of China");
        ((EditText) company.findViewById(R.id.et_card_num)).setText("11050162540000000123");
        ((EditText) company.findViewById(R.id.et_sub_branch_name)).setText("Dongcheng Sub Branch");
        driver.tap(company.findViewById(R.id.tv_next));
        driver.waitUntil(company::isFinishing, 20000);

        String cards = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=bankCards", null);
        assertTrue(cards, cards.matches("(?s).*\"enterpriseName\":\"Nanchizi Trading Co Ltd\",\"bankName\":\"Bank of China\"[^}]*\"subBranchBank\":\"Dongcheng Sub Branch\".*"));
    }
}
