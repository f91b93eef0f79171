/*
 * Stand-in for the Chartboost ad SDK's error kinds, which are not rebuilt.
 */
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError { INTERNAL, NO_AD_FOUND }
	public enum CBClickError { INTERNAL, URI_INVALID }
}
