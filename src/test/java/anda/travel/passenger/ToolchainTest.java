/*
 * Checks that the build yields an app Robolectric can load. The Application subclass is created,
 * the launcher intent resolves to LaunchActivity, and a string resource is read. Fastjson then
 * maps a JSON object onto an app entity.
 */
package anda.travel.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anda.travel.passenger.data.entity.HomeOrderEntity;

/** The build end to end: the app's manifest, Application and resources load under Robolectric, R resolves, app code runs. */
@RunWith(RobolectricTestRunner.class)
public class ToolchainTest {

    @Test
    public void manifestResourcesAndAppCodeWork() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(ctx instanceof anda.travel.passenger.common.Application);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo info = ctx.getPackageManager().resolveActivity(launcher, 0);
        assertEquals("anda.travel.passenger.module.launch.LaunchActivity", info.activityInfo.name);
        // The configured host must point at loopback, where the test BackendServer listens.
        assertTrue(ctx.getString(R.string.app_config_host).startsWith("http://127.0.0.1:"));

        // Only orderUuid and status are checked; isCity just has to parse without error.
        HomeOrderEntity order = JSON.parseObject("{\"orderUuid\":\"o1\",\"status\":2,\"isCity\":1}", HomeOrderEntity.class);
        assertEquals("o1", order.getOrderUuid());
        assertEquals(2, order.getStatus());
    }
}
