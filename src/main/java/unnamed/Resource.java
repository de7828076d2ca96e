package unnamed;

/**
 * A loaded value, or the error that kept it from loading.
 */
public class Resource<T> {
    private final T data;
    private final Throwable error;

    public Resource(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
