/*
 * Stand-in for the Supersonic ad SDK's error, which is not rebuilt.
 */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
