/*
 * Builds an AccountRepository by hand on a fresh local BackendServer and PreferenceStore, without
 * the app's component graph, and walks SMS sign-in. It requests a code, reads it back from the
 * server and tries a wrong code. It then signs in with the right one and checks what the store
 * holds after each attempt.
 */
package anda.travel.passenger.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import anda.travel.network.RequestError;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.stub.BackendServer;
import anda.travel.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SMS sign-in through AccountRepository against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRoundTripTest {

    private static final String PHONE = "13800000001";

    private BackendServer server;
    private PreferenceStore store;
    private AccountRepository account;

    @Before
    public void setUp() throws Exception {
        // Port 0 for both lets the server take free ports.
        server = new BackendServer(0, 0).start();
        store = new PreferenceStore(RuntimeEnvironment.getApplication());
        account = new AccountRepository(RetrofitRequestTool.create(PassengerApi.class, server.httpHost(), store), store);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeIssuedWrongCodeRefusedRightCodeSignsIn() {
        account.sendCode(PHONE).toBlocking().single();
        String code = server.lastSmsCode(PHONE);
        // The four-digit check keeps the digit arithmetic below valid.
        assertTrue(code.matches("\\d{4}"));

        // The first digit is raised by one modulo 10, so the result always differs from the real
        // code: 4071 becomes 5071, 9071 becomes 0071.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        try {
            account.login(PHONE, wrong).toBlocking().single();
            fail("a wrong code was accepted");
        } catch (RequestError refused) {
            assertEquals("验证码错误", refused.getMsg());
        }
        assertFalse(account.isLogin());
        // No token in the store shows the refused attempt saved nothing.
        assertNull(RetrofitRequestTool.getToken(store));

        PassengerEntity passenger = account.login(PHONE, code).toBlocking().single();
        assertTrue(account.isLogin());
        // On success the stored token, uuid and phone must match the returned passenger and the
        // number used.
        assertEquals(passenger.getToken(), RetrofitRequestTool.getToken(store));
        assertEquals(passenger.getUuid(), RetrofitRequestTool.getUuid(store));
        assertEquals(PHONE, RetrofitRequestTool.getPhone(store));
    }
}
