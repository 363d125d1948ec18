/*
 * Runs one text-to-speech job for a TtsData task and turns the engine's PCM output into saved
 * files. start binds and stamps the task, clears the working files, normalizes the text, resets
 * every counter and then calls the subclass hooks prepareEngine and runSynthesis. Subclasses write
 * audio into the synthesizer file in the tmp directory. saveSegment renames that file to a
 * numbered segment, and finishMix joins segments 0..segmentCount into raw.pcm, then stores the
 * duration and writes the lyric file. copyOutputFiles copies raw, mix and lyric files to names
 * prefixed with task.fileId. extractSegment keeps its pause-tag queue in textSegmenter between
 * calls.
 */
package com.qj.aicze.xzui.activity.dub;

import android.content.Context;

import com.qj.aicze.anchor.AnchorItem;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.anchor.FileHelper;
import com.qj.aicze.anchor.ObjectQueue;
import com.qj.aicze.network.db.TtsData;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;

import voice.audio.lrc.LrcWriter;
import audio.pcm.mixer.PcmConverter;
import com.qj.baseutils.util.TimestampUtils;
import audio.pcm.mixer.core.AudioUtil;

public abstract class AbstractVoiceSynthesizer {
    /**
     * Volatile so other threads see the change; start, cancel and reset all set it to false.
     */
    public volatile boolean finished;
    protected boolean running = true;
    protected String text;
    protected int segmentIndex = 0;
    public boolean pauseRequested;
    public TtsData task;
    public static final int CODE_OK = 10000;
    public static int waitTimeout = 300;
    protected SynthesisListener listener; // 文本合成监听器
    protected Context context;
    protected AnchorManager engine;
    protected AnchorItem voiceConfig;
    /**
     * Reset to 0 by start; extractSegment reads its own charIndex argument, not this field.
     */
    public int charIndex;
    public int playIndex;
    ThreadPoolExecutor executor;
    public volatile boolean cancelled;
    byte[] silenceData;
    /**
     * Character range of the text being spoken, which calcProgress turns into a share of the whole
     * text.
     */
    public int rangeStart;
    public int rangeEnd;
    boolean silenced = false;
    /**
     * Builds silenceData from 1600 zero bytes. It must run before writeSilence, and start
     * rebuilds it on every start.
     */
    private void fillSilence(){
        byte zeroPcm[]=new byte[1600];
        short[] lin = new short[1600];
        for (int i = 0; i < 1600; i++) {
            zeroPcm[i] = 0;
        }
        // The round trip through PcmConverter produces the silent block that writeSilence writes,
        // and its byte length comes from those conversions.
        silenceData= PcmConverter.toBytes(PcmConverter.toShorts(zeroPcm, 1600, lin));
    }
    public AbstractVoiceSynthesizer(Context context) {
        this.context = context;
        engine = AnchorManager.getInstance();
        // The voice is looked up once per instance, so a later change to the voice setting only
        // applies to a new synthesizer.
        voiceConfig = engine.findAnchorById(CommonSetting.instance().getVoicePersonId());
    }

    /**
     * 设置 文本合成 回调监听
     */
    public final void setListener(SynthesisListener l) {
        this.listener = l;
    }

    /**
     * 全局播放进度
     */
    public int progress;
    protected int segmentCount;
    public int elapsed;

    /**
     * Setting cancelled first makes a pending startSynthesisThread run return early; the listener
     * is told through onComplete.
     */
    public void cancel() {
        cancelled = true;
        stopEngine();
        finished = false;
        if (listener != null) {
            listener.onComplete();
        }

    }
    /**
     * Example: text length 200, rangeStart 50, rangeEnd 100, utteranceDuration 40 gives base 0.25,
     * so 40*0.25 + 50/200*100 = 10 + 25 = 35. The text must already be set, which start does.
     */
    public int calcProgress(int utteranceDuration) {
        int charCount = text.length();
        double base = (rangeEnd - rangeStart) * 1.0 / charCount;
        return (int) (utteranceDuration * base + rangeStart * 1.0 / text.length() * 100);
    }
    public abstract void prepareEngine();
    public abstract void runSynthesis();
    public abstract void releaseEngine();
    public abstract void stopEngine();
    public abstract void onEngineDone();
    /**
     * The task is bound before anything else because the listener and copyOutputFiles read its
     * fields. A new textSegmenter makes the pause tags be read from the new text. Counters are
     * cleared before prepareEngine and runSynthesis run on the caller's thread.
     */
    public void start(TtsData task) {
        //要保存的合并合成音音
        bindTask(task);
        prepareDirectories();

        String inputText = task.content;
        setText(inputText);
        textSegmenter = new ObjectQueue();
        fillSilence();
        progress = 0;
        rangeStart = 0;
        rangeEnd = 0;
        elapsed = 0;
        segmentCount = 0;
        segmentIndex = 0;
        charIndex = 0;
        playIndex = 0;
        finished = false;
        silenced= false;
        cancelled = false;
        prepareEngine();
        runSynthesis();
    }
    /**
     * Changes the passed task in place; fileId becomes the prefix of the files that
     * copyOutputFiles creates.
     */
    public void bindTask(TtsData task){
        this.task = task;
        this.task.status = 1;
        this.task.voiceName = CommonSetting.instance().getVoicePersonName();
        this.task.createTime = TimestampUtils.format("yyyy-MM-dd HH:mm:ss");
        this.task.fileId = TimestampUtils.getTimestamp();
    }
    public void finishSynthesis() {

        // The listener must be set, because onSegmentText is called below with no null check.
        task.duration= AudioUtil.getPcmDuration(FileHelper.getFileSize(getRawPcmPath()), 16, 16000);
        LrcWriter.write(getLrcPath(),text,task.duration );
        listener.onSegmentText(0, "");
    }

    /**
     * Does nothing without a task. Raw and lyric sources are deleted after a successful copy, but
     * the mix source is kept. On IOException the path field stays unset and the source stays.
     * Example: fileId 1700 gives the voice data path followed by 1700raw.pcm.
     */
    public void copyOutputFiles() {
        if(task == null) {
            return;
        }
        //原始音
        String newRawPcmPath = String.format("%s%sraw.pcm", CommonConfig.getVoiceDataPath(), task.fileId);
        String rawPcmPath = getRawPcmPath();
        if(FileHelper.fileExists(rawPcmPath)){

            File soure= new File(rawPcmPath);
            File dest= new File(newRawPcmPath);
            try {
                FileUtil.copyFile(soure,dest);
                task.rawPath = newRawPcmPath;
                soure.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //混音
        if (CommonSetting.instance().getIsBackgroundMusic()) {
            String newMixPath = String.format("%s%smix.pcm", CommonConfig.getVoiceDataPath(), task.fileId);
            String mixPath = getMixPath();
            if(FileHelper.fileExists(mixPath)){
                File soure= new File(mixPath);
                File dest= new File(newMixPath);
                try {
                    FileUtil.copyFile(soure,dest);
                    task.mixPath = newMixPath;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //字幕
        String newLrcPath = String.format("%s%slrc.lrc", CommonConfig.getVoiceDataPath(), task.fileId);
        String lrcPath = getLrcPath();
        if(FileHelper.fileExists(lrcPath)){
            File soure= new File(lrcPath);
            File dest= new File(newLrcPath);
            try {
                FileUtil.copyFile(soure,dest);
                task.lrcPath = newLrcPath;
                soure.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public String getLrcPath() {
        return String.format("%slrc.lrc", CommonConfig.getVoiceDataPath());
    }

    public String getRawPcmPath() {
        return String.format("%sraw.pcm", CommonConfig.getVoiceDataPath());
    }

    public void setText(String text) {
        this.text = normalizeWhitespace(text);
    }

    /**
     * Each of the three characters becomes exactly one space, so the length and character indexes
     * do not change. A null text makes replaceAll throw, the exception is swallowed, and null is
     * returned.
     */
    public static String normalizeWhitespace(String text) {
        try {
            text = text.replaceAll("\n", " ");
            text = text.replaceAll("\u00a0", " ");
            text = text.replaceAll("\u3000", " ");
        } catch (Exception e) {
        }
        return text;
    }

 
    /**
     * With a null stream it opens the synthesizer file, replacing its contents, and closes it at
     * the end. A stream passed in by the caller is left open. A count of zero or less writes
     * nothing and opens no file.
     */
    protected void writeSilence(FileOutputStream fos,int silenceCount) {
        boolean opened = fos == null;
        for (int i=0;i<silenceCount;i++){
            try {
                if(fos == null){
                    fos = new FileOutputStream(getSynthesizerPath());
                }
                fos.write(silenceData);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (opened && fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public String getSynthesizerPath() {
        return String.format("%ssynthesizer.pcm", CommonConfig.getTmpPath());
    }

    /**
     * Holds the seconds value of each pause tag in text order; tags are popped as segments pass
     * them.
     */
    ObjectQueue textSegmenter;

    /**
     * 从text的charIndex处截取不超过maxLenUtil个字符的文本，并按[n秒]停顿标记确定本段长度
     *
     * @return 本段文本的长度
     */
    public int extractSegment(String text, int charIndex, int maxLenUtil) {
        // If more than maxLenUtil characters remain, the window is cut at StringUtil's last dot
        // location. Otherwise the rest of the text is used. Example: length 100, charIndex 90,
        // maxLenUtil 30 gives 10.
        long lastDotLocation = text.length() - charIndex > maxLenUtil ? StringUtil.getLastDotLocation(text.substring(charIndex, charIndex + maxLenUtil)) : text.length() - charIndex;
        int rangeLength = (int) (lastDotLocation > maxLenUtil ? maxLenUtil : lastDotLocation);
        String subTextA = text.substring(charIndex, charIndex + rangeLength);
        // The queue is refilled from the whole text whenever it is empty, including after every
        // tag has been popped.
        if (textSegmenter.isEmpty()) {
            //获取整段文本中的停顿标记
            Matcher matcher = app.common.util.TimeTagPattern.match(text);
            while (matcher.find()) {
                //停顿秒数
                textSegmenter.append(matcher.group(1));
            }
        }
        int segmentEnd = 0;
        int timesedSubText = 0;
        // Strips pause tags at the head of the window that match the queue in order. A tag "[2秒]"
        // is id.length()+3 = 4 characters, and those characters are counted in timesedSubText so
        // offsets still refer to the original window.
        while (textSegmenter.size() > 0) {
            if (!textSegmenter.isEmpty()) {
                String id = (String) textSegmenter.peek();
                if (subTextA.startsWith("[" + id + "秒]")) {
                    subTextA = subTextA.substring(id.length() + 3);
                    timesedSubText += id.length() + 3;
                    textSegmenter.pop();

                } else {
                    break;
                }
            } else {
                continue;
            }
        }
        // Example: window "[2秒]你好[1秒]再见" with queue [2,1]. Stripping leaves "你好[1秒]再见" and
        // timesedSubText 4. The next tag is at index 2, so the segment ends at 6, just before
        // "[1秒]".
        if (!textSegmenter.isEmpty()) {
            //本段在下一个停顿标记处结束
            String id = (String) textSegmenter.peek();
            if (subTextA.contains("[" + id + "秒]")) {
                segmentEnd = subTextA.indexOf("[" + id + "秒]") + timesedSubText;
            } else {
                segmentEnd = subTextA.length() + timesedSubText;
            }
        }
        // Zero means no pending tag was left, so the length cut by dots is used.
        if (segmentEnd!=0) {
            return segmentEnd;
        }
        return  rangeLength;
    }
    /**
     * The file name carries segmentCount, so each segment needs its own count value.
     * concatSegments reads indexes 0 through segmentCount inclusive.
     */
    public void saveSegment() {
        String path = CommonConfig.getTmpPath();
        String synthesizerPath = getSynthesizerPath();
        String segmentPath = String.format("%s%d.pcm", path, segmentCount);
        FileUtil.renameFile(synthesizerPath, segmentPath);
    }
    /**
     * The old raw.pcm must be removed because concatSegments opens it with "rw", which appends
     * into an existing file without shortening it.
     */
    public void prepareDirectories() {
        FileHelper.deleteFile(CommonConfig.getTmpPath());
        File file = new File(CommonConfig.getTmpPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        FileHelper.deleteFile(getRawPcmPath());
        FileHelper.deleteFile(getMixPath());
        FileHelper.deleteFile(getLrcPath());
    }
    public void finishMix() {
        // With segments, the last synthesizer file is saved as segment segmentCount before
        // joining; otherwise the single synthesizer file becomes the raw audio.
        if(segmentCount>0) {
            saveSegment();
            concatSegments();
        } else {
            useSynthesizedAsRaw();
        }
        // Passes 16 and 16000 to AudioUtil along with the file size; the lyric file is timed with
        // that duration.
        task.duration = AudioUtil.getPcmDuration(FileHelper.getFileSize(getRawPcmPath()), 16, 16000);
        task.filePath = getRawPcmPath();
        LrcWriter.write(getLrcPath(), text, task.duration);
    }
    public String getMixPath() {
        return String.format("%smix.pcm", CommonConfig.getVoiceDataPath());
    }

    /**
     * Each call starts a new thread. A cancel made before the thread runs stops it from
     * synthesizing.
     */
    public void startSynthesisThread() {
       new Thread() {
            @Override
            public void run() {
                if(cancelled){
                    return;
                }
                runSynthesis();
            }
        }.start();
    }
    /**
     * Copies in index order through a 5120-byte buffer and deletes each segment after it is
     * copied. A missing segment throws inside the loop, which ends the join and leaves the later
     * segment files in place.
     */
    public void concatSegments() {
        String path = CommonConfig.getTmpPath();
        String rawPcmPath = getRawPcmPath();
       RandomAccessFile rawPcmFile = null;
       try {
            rawPcmFile = new RandomAccessFile(rawPcmPath, "rw");
            byte[] bytes = new byte[5120];
            for (int i = 0; i <= segmentCount; i++) {
                String segmentPath = String.format("%s%d.pcm", path, i);
                RandomAccessFile raf = new RandomAccessFile(segmentPath, "r");
                try {
                    int read;
                    while ((read = raf.read(bytes)) != -1) {
                        rawPcmFile.write(bytes, 0, read);
                    }
                } finally {
                    raf.close();
                }
                FileHelper.deleteFile(segmentPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rawPcmFile != null) {
                try {
                    rawPcmFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Maps most ASCII and full-width punctuation to commas, "＄" to a literal "$" and "*" to 乘,
     * then filters emoji. An exception returns the text as converted so far, and a null input
     * returns null.
     */
    public String cleanText(String text, boolean keepPunctuation) {
        try {
            text = text.replaceAll("\n", ",");
            text = text.replaceAll("＄", "\\$");
            text = text.replaceAll("｀", ",");
            text = text.replaceAll("～", ",");
            text = text.replaceAll("！", ",");
            text = text.replaceAll("@", ",");
            text = text.replaceAll("＃", ",");
            text = text.replaceAll("……", ",");
            text = text.replaceAll("&", ",");
            text = text.replaceAll("＊", ",");
            text = text.replaceAll("（", ",");
            text = text.replaceAll("）", ",");
            text = text.replaceAll("[：]", ",");
            text = text.replaceAll("？", ",");
            text = text.replaceAll("／", ",");
            text = text.replaceAll("｜", ",");
            text = text.replaceAll("[《]", ",");
            text = text.replaceAll("[》]", ",");
            text = text.replaceAll("[；]", ",");
            text = text.replaceAll("[。]", ",");
            text = text.replaceAll("~", ",");
            text = text.replaceAll("!", ",");
            text = text.replaceAll("@", ",");
            text = text.replaceAll("#", ",");
            text = text.replaceAll("&", ",");
            text = text.replaceAll("\\^", ",");
            text = text.replaceAll("[:]", ",");
            text = text.replaceAll("[?]", ",");
            text = text.replaceAll("[*]", "乘");
            text = text.replaceAll("[(]", ",");
            text = text.replaceAll("[)]", ",");
            text = text.replaceAll("[|]", ",");
            text = text.replaceAll("[<]", ",");
            text = text.replaceAll("[>]", ",");
            text = text.replaceAll("[;]", ",");
            text = text.replaceAll("：", ",");
            text = text.replaceAll("\\：", ",");
            text = text.replaceAll("\\”", ",");
            text = text.replaceAll("\\“", ",");
            text = com.qj.aicze.utils.EmojiFilter.filterEmoji(text);
        } catch (Exception e) {
        }
        return text;
    }
    /**
     * The synthesizer file is copied, not moved. If the copy fails, raw.pcm is missing when
     * finishMix measures its duration.
     */
    public void useSynthesizedAsRaw() {
        String synthesizerPath = getSynthesizerPath();
        String rawPcmPath = getRawPcmPath();

        File source = new File(synthesizerPath);
        File dest = new File(rawPcmPath);
        try {
            FileUtil.copyFile(source, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Of these callbacks, the shown code calls only onComplete, from cancel, and onSegmentText,
     * from finishSynthesis.
     */
    public interface SynthesisListener {
        void onProgress(int ms);

        void onSegment(int length);

        void onRange(int rangeStart, int rangeEnd);

        void onSegmentText(int segmentIndex, String text);

        void onComplete();

        void onCancel();

        void onFailCode(String error);

        void onError(int code, String message);
    }
    public static final int CODE_FAILED = 10001;


    /** True from the dub screen's synthesize until the screen resets it. */
    public boolean ready;

    /** The dub screen's start: synthesizes the task's text. */
    public void synthesize(TtsData data) {
        // start reads content, so the text is copied there first. ready is set before start runs
        // the synthesis on this thread.
        data.content = data.text;
        ready = true;
        start(data);
    }

    /** Forgets the progress of the last text. */
    public void reset() {
        // Touches only these fields; the task, the files and the other counters stay until the
        // next start.
        progress = 0;
        ready = false;
        finished = false;
    }
}
