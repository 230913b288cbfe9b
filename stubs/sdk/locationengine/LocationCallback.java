// Stand-in of the map SDK's location engine (not served; the location is a device): the callback it reports to.
package locationengine;

public interface LocationCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception exception);
}
