/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance id, which needs Google
 * Play services and Google's servers), written for this project. The id and the token are
 * generated locally (random UUIDs) once per process; the token is the id followed by ":" and a
 * second UUID, the shape of an FCM registration token.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        id = UUID.randomUUID().toString();
        token = id + ":" + UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns an already completed Task, whereas the real one completes only once Google's servers
     * issue the token.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
