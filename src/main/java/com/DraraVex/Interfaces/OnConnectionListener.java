package com.DraraVex.Interfaces;

/**
 * Result of ConnectionHelper's ad config fetch.
 */
public interface OnConnectionListener {
    void onConnectionSuccessful();

    void onConnectionFailed(String error);
}
