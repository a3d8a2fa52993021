/*
 * Contract for starting a login that reports its outcome to a PlatformActionListener.
 */
package com.obbedex.driving.share.model;

public interface ILoginManager {

    void login(PlatformActionListener listener);
}
