/*
 * Each network's keys are set one field per network-specific key, but only primaryKey has a
 * getter. The network name and the other keys are stored and not read back in this class.
 */
package com.igaworks.displayad.model;

/**
 * The keys of one mediation network, from its schedule entry's "IntegrationKey".
 */
public class MediationKeyModel {
	private String networkName;
	private String primaryKey;
	private String inMobiPlacementKey;
	private String nendApiKey;
	private String iMobileMediaID;
	private String iMobilePublisherID;

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setInMobiPlacementKey(String inMobiPlacementKey) {
		this.inMobiPlacementKey = inMobiPlacementKey;
	}

	public void setNendApiKey(String nendApiKey) {
		this.nendApiKey = nendApiKey;
	}

	public void setIMobileMediaID(String iMobileMediaID) {
		this.iMobileMediaID = iMobileMediaID;
	}

	public void setIMobilePublisherID(String iMobilePublisherID) {
		this.iMobilePublisherID = iMobilePublisherID;
	}
}
