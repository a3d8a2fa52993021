// Stand-in for afinal's request parameters (com.midian.fastdevelop.afinal.http.AjaxParams); the app only
// constructs one and never fills or sends it.
package com.midian.fastdevelop.afinal.http;

public class AjaxParams {
}
