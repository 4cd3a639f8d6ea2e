/*
 * Robolectric tests of PortralService calls against the test portal: fetching settings, boss and
 * driver login, querying and retrieving messages, and logout. Failures are also checked for an
 * unknown app code, an empty address and a closed port. Results are read through
 * PortralServiceResult's Result flag, its Message text and GetResult lookups by key.
 */
package zenvalin.OilBoss.portral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zenvalin.OilBoss.PortalTestSupport;
import zenvalin.OilBoss.base.CommonProvider;

@RunWith(RobolectricTestRunner.class)
public class PortralServiceTest extends PortalTestSupport {
	private static final String DRIVER_GUID = "8e4f2d63-6c2b-4a5f-8b62-1c7d2e3b0001";

	@Test
	public void settingsLoginsLogoutAndMessages() {
		// The portal accepts only this app code; unknownAppCodeFails shows the message returned
		// for any other.
		CommonProvider.AppCode = "OilBoss_LHY";
		PortralService serv = new PortralService(portal.getUrl());
		PortralServiceResult res = serv.GetSetting();
		assertTrue(res.Message, res.Result);
		assertEquals(portal.getUrl(), res.GetResult("WebServerUrlDriver"));
		assertEquals("1.0", res.GetResult("ClientVersion"));

		res = serv.DoLogin("boss01", "boss123");
		assertTrue(res.Result);
		assertEquals("boss01", res.GetResult("UserCode"));
		assertEquals("账号或密码错误!", serv.DoLogin("boss01", "x").Message);
		assertFalse(serv.DoLogin("nobody", "boss123").Result);

		res = serv.DoLoginDriver("13900000001", "driver123");
		assertEquals(DRIVER_GUID, res.GetResult("UserGUID"));
		assertFalse(serv.DoLoginDriver("13900000001", "boss123").Result);

		// Two messages are queued for the driver. Retrieving M001 leaves one, and M001 then reads
		// as an empty string.
		res = serv.DoMessageQuery(DRIVER_GUID);
		assertEquals("请到三号油库装油", res.GetResult("M001"));
		assertEquals(2, res.GetJsonObject().length());
		assertTrue(serv.DoMessageRetieved("M001").Result);
		res = serv.DoMessageQuery(DRIVER_GUID);
		assertEquals("", res.GetResult("M001"));
		assertEquals(1, res.GetJsonObject().length());
		assertEquals("消息不存在: M999", serv.DoMessageRetieved("M999").Message);

		assertTrue(serv.DoLogout(DRIVER_GUID).Result);
		// A second logout with the same GUID fails, so a session ends only once.
		assertEquals("用户没有登录.", serv.DoLogout(DRIVER_GUID).Message);
	}

	@Test
	public void unknownAppCodeFails() {
		CommonProvider.AppCode = "Other";
		PortralServiceResult res = new PortralService(portal.getUrl()).GetSetting();
		assertFalse(res.Result);
		assertEquals("应用代码无效: Other", res.Message);
	}

	@Test
	public void emptyAddressAndUnreachablePortalFail() throws Exception {
		// An empty address fails with its own message, not a call error.
		PortralServiceResult res = new PortralService("").DoLogin("boss01", "boss123");
		assertFalse(res.Result);
		assertEquals("没有指定服务地址,不能获取远程信息.", res.Message);

		// A closed port yields a failure whose message carries the call-error prefix.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		res = new PortralService("http://localhost:" + closedPort + "/AppClient.asmx").GetSetting();
		assertFalse(res.Result);
		assertTrue(res.Message, res.Message.startsWith("调用错误:"));
	}
}
