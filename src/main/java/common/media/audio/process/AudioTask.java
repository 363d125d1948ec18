/*
 * An audio job that runs on its own thread, can be cancelled, and reports its end to a callback.
 */
package common.media.audio.process;

public abstract class AudioTask extends Thread {

    public interface Callback {
        void onComplete();

        void onError();
    }

    public abstract void cancel();

    public abstract void execute(Callback callback);
}
