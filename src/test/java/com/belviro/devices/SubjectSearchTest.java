package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Find or add an economic subject" (shared/parts/devices.md), its find half: on the collect
 * screen (as CollectMainTest reaches it) the food/drug type is picked, the economic subject opens
 * SearchSubjectActivity; typing searches the server's subjects, the area picker narrows the area to
 * a city, and the subject tapped becomes the record's subject.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class SubjectSearchTest {

    @Test
    public void subjectIsFoundAndChosen() throws Exception {
        AppDriver driver = new AppDriver();
        CollectMainActivity collect = DevicesTestSupport.openCollectScreenAsStaff(driver);
        DevicesTestSupport.pickType(driver, collect, 0);
        driver.settle();

        DevicesTestSupport.chooseSubject(driver, collect);
        assertEquals("南池子药房", collect.getCommonParam().getEnterpriseName());
    }
}
