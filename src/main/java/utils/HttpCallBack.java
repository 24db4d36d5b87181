/*
 * Receives a request code with the decrypted body or an error message.
 */
package utils;

public interface HttpCallBack {
    void onSuccess(int request, String msg);

    void onFailure(int request, String msg);
}
