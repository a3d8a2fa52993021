// Stand-in for the QQ SDK's UiError (com.tencent.tauth): a failed QQ share (the app reads nothing from it).
package com.tencent.tauth;

public class UiError {
}
