/*
 * Carries key, name and quantity through a Parcel by writing them and reading them back in the
 * same order.
 */
package com.igaworks.adpopcorn.cores.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reward item of a campaign (JSON "RewardItem" entry). Parcelable: it travels in the bridge
 * activity's intent.
 */
public class APRewardItemInfo implements Parcelable {

	private String itemKey;
	private String itemName;
	private int quantity;

	public APRewardItemInfo(String itemKey, String itemName, int quantity) {
		this.itemKey = itemKey;
		this.itemName = itemName;
		this.quantity = quantity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemKey);
		dest.writeString(itemName);
		dest.writeInt(quantity);
	}

	public static final Parcelable.Creator<APRewardItemInfo> CREATOR = new Parcelable.Creator<APRewardItemInfo>() {
		@Override
		public APRewardItemInfo createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the two strings and the int are read in
			// the order writeToParcel wrote them; reordering either side would swap key and name.
			return new APRewardItemInfo(in.readString(), in.readString(), in.readInt());
		}

		@Override
		public APRewardItemInfo[] newArray(int size) {
			return new APRewardItemInfo[size];
		}
	};
}
