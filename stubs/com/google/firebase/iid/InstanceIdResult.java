/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase instance id, which needs Google
 * Play services and Google's servers), written for this project.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
