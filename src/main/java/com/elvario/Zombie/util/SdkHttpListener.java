/*
 * Callback for an SDK HTTP request: either a cancellation or the response as text.
 */
package com.elvario.Zombie.util;

public interface SdkHttpListener {

    public void onCancelled();

    public void onResponse(String response);
}
