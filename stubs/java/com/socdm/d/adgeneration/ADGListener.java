package com.socdm.d.adgeneration;

/** Stand-in for AdGeneration's ad listener. */
public interface ADGListener {

	void onReceiveAd();

	void onFailedToReceiveAd(ADGConsts.ADGErrorCode code);

	void onClickAd();
}
