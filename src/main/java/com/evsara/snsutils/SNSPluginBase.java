package com.evsara.snsutils;

/**
 * Base class of the SDK helpers.
 */
public class SNSPluginBase {
}
