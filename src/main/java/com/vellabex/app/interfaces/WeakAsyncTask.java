/*
 * Runs an AsyncTask that reaches its target only through a WeakReference, so a running task does
 * not keep the target alive. Each phase re-reads the reference and calls the target-taking
 * overload only if the target still exists. doInBackground and onPostExecute are final, so
 * subclasses cannot skip that check.
 */
package com.vellabex.app.interfaces;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget>
                              extends AsyncTask<Params, Progress, Result> {

        protected WeakReference<WeakTarget> mTarget;

        public WeakAsyncTask(WeakTarget target) {
                mTarget = new WeakReference<WeakTarget>(target);
        }

        @Override
        protected void onPreExecute() {
                WeakTarget target = mTarget.get();
                if (target != null) {
                        onPreExecute(target);
                }
        }

        @Override
        protected final Result doInBackground(Params... params) {
                WeakTarget target = mTarget.get();
                if(target != null){
                        return doInBackground(target, params);
                }
                // A cleared target yields a null result, and onPostExecute then finds the target
                // gone as well.
                return null;
        }

        @Override
        protected final void onPostExecute(Result result) {
                WeakTarget target = mTarget.get();
                if (target != null) {
                        onPostExecute(target, result);
                }
        }

        protected void onPreExecute(WeakTarget target) {}

        protected abstract Result doInBackground(WeakTarget target, Params... params);

        protected void onPostExecute(WeakTarget target, Result result) {}
}
