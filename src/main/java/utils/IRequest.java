/*
 * Generic callback that receives one value of type T.
 */
package utils;

public interface IRequest<T> {
    void request(T t);
}
