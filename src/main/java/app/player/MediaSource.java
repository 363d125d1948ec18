/*
 * Base for anything a player can open: a subclass reports its kind and SourceType and may override
 * the defaults here, which give no URL, empty title and artist, seeking supported, not live, no
 * auth and not cached. userData holds an arbitrary caller object.
 */
package app.player;

import java.io.IOException;

public abstract class MediaSource {
    /** 媒体源类型 */
    public static enum SourceKind {
        Type_TTS,
        Type_TTS2,
        Type_Res, Type_Network, Type_Url, Type_Local, Type_PCM, 
        Type_MultiPCM, 
        Type_Assets
    }
    
    /** 媒体源回调 */
    public interface Callback {
        void onReady();
        void onError(String message, int errorCode, String id);
        void onClosed();
    }
    
    private Object userData;
    public abstract SourceKind getKind();
    public abstract SourceType getType();
    public String getUrl() { return null; }
    
    public void setUrl(String url) {}
    public Object getUserData() {
        return userData;
    }
    public void setUserData(Object userData) {
        this.userData = userData;
    }
    public String getTitle() { return "";}
    public String getArtist() { return ""; }
    public String getMimeType() { return null; }
    public boolean supportsSeeking() { return true; }
    public boolean isLive() { return false; }
    public boolean requiresAuth() { return false; }
    public void close() throws IOException {}
    public boolean isCached() {
        return false;
    }
    
    /**
     * Sources of different kinds never match, so checkSameSource() only has to compare sources of
     * its own kind.
     */
    public boolean isSameSource(MediaSource that) {
        if (that == null || this.getKind() != that.getKind()) {
            return false;
        }
        return checkSameSource(that);
    }
    
    protected abstract boolean checkSameSource(MediaSource that); 
}
