// Stand-in for the Facebook SDK's FacebookAuthorizationException: a login (authorization) error.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
}
