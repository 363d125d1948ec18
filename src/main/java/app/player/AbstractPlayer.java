package app.player;

/**
 * 抽象播放器类
 */
public abstract class AbstractPlayer extends PlayerBase {
    
}
