/*
 * Stand-in for the cocos2d-x engine's helper, which is not rebuilt: there is no GL thread here, so
 * the runnable runs at once.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static void runOnGLThread(Runnable r)
	{
		r.run();
	}
}
