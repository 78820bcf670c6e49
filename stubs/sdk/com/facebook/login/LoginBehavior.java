// Stand-in for the Facebook SDK's LoginBehavior: where the sign-in page is shown. The stand-in
// sign-in shows no page, so it is only kept.
package com.facebook.login;

public enum LoginBehavior {
    WEB_ONLY
}
