// Stand-in for update-app (not served here): told of failures during the update check.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
