/*
 * Connects an operation to the Task handed to the caller. Its TaskCompletionSource is completed
 * with either the result or a FirebaseException naming the operation and the status code.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

/**
 * Completes the task of one run of an operation with its result or its failure.
 */
final class OperationTask<R> {

  private final AuthOperation<R, ?> operation;
  private final TaskCompletionSource<R> completer;

  OperationTask(AuthOperation<R, ?> operation, TaskCompletionSource<R> completer) {
    this.operation = operation;
    this.completer = completer;
  }

  final void setResult(R result) {
    completer.setResult(result);
  }

  final void setFailure(Status status) {
    // Only the status code goes into the exception message; the status text is not included.
    completer.setException(new FirebaseException(
        operation.getName() + " failed with status " + status.getStatusCode()));
  }
}
