package zenvalin.OilBoss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zenvalin.OilBoss.PortalTestSupport;
import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss_LHY.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends PortalTestSupport {

	@Test
	public void startFetchesSettingsAndShowsLoginFields() throws Exception {
		Activity login = launch();
		assertEquals(LoginActivity.class, login.getClass());
		assertNotNull(login.findViewById(R.id.txt_loginuser));
		assertNotNull(login.findViewById(R.id.txt_password));
		assertEquals(portal.getUrl(), CommonProvider.Setting_WebServerUrl);
	}
}
