/*
 * Stand-in for the Supersonic ad SDK's settings, which are not rebuilt.
 */
package com.supersonic.adapters.supersonicads;

public class SupersonicConfig {
	private static final SupersonicConfig config = new SupersonicConfig();
	private boolean clientSideCallbacks = false;

	public static SupersonicConfig getConfigObj() { return config; }

	public void setClientSideCallbacks(boolean enabled) { clientSideCallbacks = enabled; }
}
