// Stand-in for Google Play services' Task: one that has already finished, successful when it holds a
// result (GoogleSignIn.getSignedInAccountFromIntent answers with it).
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult mResult;

    public Task(TResult result) {
        mResult = result;
    }

    public boolean isSuccessful() {
        return mResult != null;
    }

    public TResult getResult() {
        if (mResult == null) {
            // Play services' Task throws RuntimeExecutionException here.
            throw new IllegalStateException("the task failed");
        }
        return mResult;
    }
}
