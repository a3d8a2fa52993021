/*
 * Contract for sharing ShareContent by an int share type and reporting to a
 * PlatformActionListener.
 */
package com.obbedex.driving.share.model;

public interface IShareManager {

    void share(ShareContent shareData, int shareType,
               PlatformActionListener shareResultListener);
}
