package auth.session;

public interface UserCallback {
    /**
     * Single-method callback that takes the task as its only argument.
     */
    void onResult(w3.c_2 task);
}
