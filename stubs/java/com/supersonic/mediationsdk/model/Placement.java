/*
 * Stand-in for the Supersonic ad SDK's reward placement, which is not rebuilt.
 */
package com.supersonic.mediationsdk.model;

public class Placement {
	private final String rewardName;
	private final int rewardAmount;

	public Placement(String rewardName, int rewardAmount)
	{
		this.rewardName = rewardName;
		this.rewardAmount = rewardAmount;
	}

	public String getRewardName() { return rewardName; }
	public int getRewardAmount() { return rewardAmount; }
}
