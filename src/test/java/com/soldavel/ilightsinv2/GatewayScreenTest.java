package com.soldavel.ilightsinv2;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import app.gateway.GatewayManager;
import standin.StandInGateway;

/** What the screen tests that log in share: the stand-in gateway, started and stopped per test. */
public abstract class GatewayScreenTest {
    protected StandInGateway standIn;

    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @Before
    public void startStandIn() throws Exception {
        GatewayManager.allGatewaysByMac.clear();
        GatewayManager.onlineGatewayMacMap.clear();
        standIn = new StandInGateway();
        standIn.start();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }
}
