package callback;

/**
 * Receives a produced image (a Bitmap) once it is ready.
 */
public interface ImageCallback {
    void onResult(Object data);
}
