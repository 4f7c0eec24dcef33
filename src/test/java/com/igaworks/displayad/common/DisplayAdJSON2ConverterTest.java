/*
 * Checks how convertNetworkInfo reads a mediation schedule, and how IgawDisplayAdTools then
 * filters a saved schedule down to the networks that can run. The first half reads the parsed
 * model directly. The second half saves the same JSON under a spot key, runs processCommands, and
 * reads the result back by that key.
 */
package com.igaworks.displayad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.igaworks.displayad.core.IgawDisplayAdTools;
import com.igaworks.displayad.model.NetworkInfoModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInTestRunner;

@RunWith(StandInTestRunner.class)
public class DisplayAdJSON2ConverterTest {
	/**
	 * Five entries: one with no name, FAN and FAN_Native with a PlacementId, IGAW with an empty
	 * key, and AdMob with an adUnitID; each IntegrationKey is JSON held inside a string.
	 */
	private static final String SCHEDULE = "{\"Result\":true,\"Mediation\":{\"MediationSchedule\":["
			+ "{\"AdNetworkName\":\"\",\"IntegrationTypeCode\":1},"
			+ "{\"AdNetworkName\":\"FAN\",\"IntegrationTypeCode\":2,\"IntegrationKey\":\"{\\\"PlacementId\\\":\\\"p1\\\"}\"},"
			+ "{\"AdNetworkName\":\"IGAW\",\"IntegrationTypeCode\":2,\"IntegrationKey\":\"{}\"},"
			+ "{\"AdNetworkName\":\"AdMob\",\"IntegrationTypeCode\":1,\"IntegrationKey\":\"{\\\"adUnitID\\\":\\\"a1\\\"}\"},"
			+ "{\"AdNetworkName\":\"FAN_Native\",\"IntegrationTypeCode\":1,\"IntegrationKey\":\"{\\\"PlacementId\\\":\\\"p2\\\"}\"}]}}";

	@Test
	public void mediationScheduleRules() {
		// a nameless entry is left out, "FAN" is FACEBOOK_AD everywhere, S2S entries are listed
		NetworkInfoModel model = DisplayAdJSON2Converter.convertNetworkInfo(SCHEDULE, "Native", false);
		// The nameless entry is dropped, FAN is renamed, and the rest keep their order.
		assertEquals(Arrays.asList("FACEBOOK_AD", "IGAW", "AdMob", "FAN_Native"), model.getMediationSchedule());
		// These are the two entries with IntegrationTypeCode 2.
		assertEquals(Arrays.asList("FACEBOOK_AD", "IGAW"), model.getServerTypeMediation());
		assertEquals("p1", model.getMediationKeyMap().get("FACEBOOK_AD").getPrimaryKey());

		// a client network whose adapter is absent is dropped; FAN_Native needs only the network's SDK
		IgawDisplayAdTools tools = IgawDisplayAdTools.getAdTools(RuntimeEnvironment.getApplication());
		tools.saveSpotKeySetting("spot_rules", SCHEDULE);
		tools.processCommands("Native", "spot_rules");
		// Of the four, only AdMob is removed, and FACEBOOK_AD stays because it is a server-type
		// entry.
		assertEquals(Arrays.asList("FACEBOOK_AD", "IGAW", "FAN_Native"), tools.getNetworkInfoModel("spot_rules").getMediationSchedule());
		assertTrue(tools.checkS2SNetwork("FACEBOOK_AD", "spot_rules"));
		// getMediationKeyModel is static and reads the key from the spot's saved settings.
		assertEquals("p2", IgawDisplayAdTools.getMediationKeyModel("FAN_Native", "spot_rules").getPrimaryKey());
	}
}
