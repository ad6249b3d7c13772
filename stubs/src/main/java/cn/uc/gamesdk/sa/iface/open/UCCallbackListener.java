/* Stand-in for the UC platform SDK's callback type (the SDK can't be had here). */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
    void callback(int code, T msg);
}
