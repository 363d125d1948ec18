/*
 * Media types that players test through supportsSourceType().
 */
package app.player;

/**
 * 播放器支持的媒体类型
 */
public enum SourceType {
    TypeTTS,
    TypeNetMusic,
    //本地音乐
    TypeLocalMusic,

    TypeResMusic, TypePCM, TypeAssets,
}
