/*
 * A mix that runs on its own thread and reports its end to a listener.
 */
package audio.pcm.mixer.core;

public abstract class MixThread extends Thread {

    public interface MixListener {
        void onComplete();

        void onError();
    }

    public abstract void startMix(MixListener listener);

    /** Called when the mix has ended. */
    public abstract void onFinish();
}
