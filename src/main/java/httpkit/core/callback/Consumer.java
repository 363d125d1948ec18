/* Takes one value; HttpPlugins hands each request's parameters to it as they are assembled. */
package httpkit.core.callback;

public interface Consumer<T> {
    void accept(T t);
}
