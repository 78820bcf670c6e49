// Stand-in for the Facebook SDK's FacebookException: an SDK error, passed to
// FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {
}
