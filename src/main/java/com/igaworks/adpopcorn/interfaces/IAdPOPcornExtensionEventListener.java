package com.igaworks.adpopcorn.interfaces;

/**
 * Listener of the extension (plug-in) layer; kept by AdPOPcornSDKVer2.setExtensionEventListener.
 */
public interface IAdPOPcornExtensionEventListener {
}
