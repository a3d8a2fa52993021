// Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth): what Tencent hands to a QQShare.
package com.tencent.connect.auth;

public class QQToken {
}
