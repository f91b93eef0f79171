package com.evsara.snsutils;

/**
 * Told by SNSPaymentSendRequest how the game server judged a purchase.
 */
public interface SNSPaymentSendListener {
	void onVerifySuccess(boolean isValid, String transactionInfo);
	void onVerifyFailed(String transactionInfo);
}
