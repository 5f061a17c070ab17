/*
 * Receives true when the network becomes connected and false when it is lost.
 */
package com.sdk.connectivity;

/**
 * 网络连接变化的监听（MageCommunicationActivity.addConnectivityListener）
 */
public interface ConnectivityListener {

    void onConnectivityChanged(boolean connected);
}
