// Stand-in for Firebase Instance ID's InstanceIdResult.
package com.google.firebase.iid;

/** The result of FirebaseInstanceId.getInstanceId(): the device's token. */
public interface InstanceIdResult {
    String getToken();
}
