package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmAddCompanyAccountCardActivity;
import com.belviro.paylibrary.activity.HmPutForwardActivity;
import com.belviro.paylibrary.activity.HmTypeAddCardActivity;
import com.belviro.paylibrary.config.Environment2;
import com.belviro.paylibrary.data.bean.HmCashBank;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job "Add company or legal-person card" (shared/parts/devices.md), the company account: cash out →
 * the card list's "add" row → HmTypeAddCardActivity → 企业 → HmAddCompanyAccountCardActivity; company,
 * bank, account number and sub-branch bind the account (corporateCard/bind; an account number the server
 * refuses keeps the form open with its message), both screens close and the cash-out screen lists it;
 * deleting an account the server no longer holds shows the server's message.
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

        // the account, unbound meanwhile elsewhere: deleting it shows the server's refusal instead of passing for done
        List<?> banks = (List<?>) DevicesTestSupport.field(cash, "bankList");
        int row = ((HmCashBank.ResInfoBean) banks.get(0)).getType() == 0 ? 0 : 1;
        DevicesTestSupport.http("POST", Environment2.financeHost + "/pay/app/corporateCard/unBind",
                "SSOID=" + DevicesTestSupport.field(cash, "ticketKey") + "&id=" + ((HmCashBank.ResInfoBean) banks.get(row)).getId());
        driver.tap(cash.findViewById(R.id.hm_pay_bank));
        RecyclerView list = (RecyclerView) DevicesTestSupport.field(cash, "hmRecyclerView");
        driver.tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.hm_item_bank_delete));
        driver.waitUntil(() -> "银行卡不存在".equals(ShadowToast.getTextOfLatestToast()), 20000);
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
