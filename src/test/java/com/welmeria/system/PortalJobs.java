package com.welmeria.system;

import com.welmeria.portal.Portal;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.util.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** What each job test starts from: the portal stand-in, fresh from its seed, and the app's config cleared. */
public abstract class PortalJobs {

    protected Portal portal;

    @Before
    public void startPortal() throws Exception {
        portal = Jobs.portal();
        // Saving a new ConfigEntity overwrites whatever an earlier test left, such as the guide's
        // first-start flag.
        ConfigUtil.saveConfig(RuntimeEnvironment.getApplication(), new ConfigEntity());
    }

    @After
    public void stopPortal() throws Exception {
        Jobs.close();
        portal.stop();
    }
}
