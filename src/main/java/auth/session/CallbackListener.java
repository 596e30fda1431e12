/*
 * Declares an interface that adds nothing to InternalTokenProvider, so implementers supply only
 * that interface's methods.
 */
package auth.session;

import com.google.firebase.internal.InternalTokenProvider;

public interface CallbackListener extends InternalTokenProvider {
}
