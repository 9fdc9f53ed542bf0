package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmLegalInputSMSActivity;
import com.belviro.paylibrary.activity.HmLegalPersonCardActivity;
import com.belviro.paylibrary.activity.HmPutForwardActivity;
import com.belviro.paylibrary.activity.HmTypeAddCardActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job "Add company or legal-person card" (shared/parts/devices.md), the legal person's own card:
 * cash out → the card list's "add" row → HmTypeAddCardActivity → 法人 → HmLegalPersonCardActivity
 * shows the certified legal person (views as its checked-in ViewBinding binds them); card number and phone get an SMS code, the SMS screen
 * refuses a mistyped code and stays open, then binds the card with the right one, and the cash-out screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class LegalPersonCardTest {

    @Test
    public void legalPersonCardIsBoundForCashOut() throws Exception {
        AppDriver driver = new AppDriver();
        HmPutForwardActivity cash = (HmPutForwardActivity) DevicesTestSupport.openCashOut(driver);
        Activity type = DevicesTestSupport.openAddCardType(driver, cash);
        driver.tap(type.findViewById(R.id.tv_person));
        Activity legal = driver.settle();
        assertEquals(HmLegalPersonCardActivity.class, legal.getClass());
        TextView owner = legal.findViewById(R.id.legal_tv_card_owner_value);
        driver.waitUntil(() -> "王店主".contentEquals(owner.getText()), 20000);

        ((EditText) legal.findViewById(R.id.legal_et_card_num)).setText("6228480012345678901");
        ((EditText) legal.findViewById(R.id.legal_et_owner_phonenum)).setText("13800000005");
        driver.tap(legal.findViewById(R.id.legal_next));
        Activity sms = driver.waitForNextScreen(20000);
        assertEquals(HmLegalInputSMSActivity.class, sms.getClass());
        String code = DevicesTestSupport.smsCode("13800000005");
        // a mistyped code is refused: the SMS screen stays open with the server's message, the card is not added
        ((EditText) sms.findViewById(R.id.et_input_code)).setText(code.equals("000000") ? "111111" : "000000");
        driver.tap(sms.findViewById(R.id.tv_next));
        DevicesTestSupport.closeRefusal(driver, "a refused code closed the SMS screen as if the card were added", "验证码错误", sms, type);
        Thread.sleep(1000);   // the user reads the message: the next button takes one tap a second
        ((EditText) sms.findViewById(R.id.et_input_code)).setText(code);
        driver.tap(sms.findViewById(R.id.tv_next));
        driver.waitUntil(sms::isFinishing, 20000);

        String cards = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=bankCards", null);
        assertTrue(cards, cards.contains("\"cardNo\":\"6228480012345678901\",\"bindId\":\"B") && !cards.contains("pending"));
        // the cash-out screen reloads its cards: both cards and the "add" row
        driver.waitUntil(() -> ((List<?>) DevicesTestSupport.fieldOrNull(cash, "bankList")).size() == 3, 20000);
    }
}
