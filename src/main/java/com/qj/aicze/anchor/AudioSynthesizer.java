/*
 * Abstract base for speech synthesis. It splits text into chunks at runs of "[N秒]" pause markers
 * and keeps progress counters. Per-chunk mp3 files in the tmp directory are assembled into one
 * synthesized file, either locally or through a server request. start() resets the shared state,
 * prepares the record and directories, then hands control to the subclass through onStart and
 * synthesizeNext; runAsync re-enters synthesizeNext on a pool thread. Results reach the caller
 * only through SynthesisListener: onStage marks phases, onError(0, "") follows a stored duration,
 * and onFailCode carries server codes.
 */
package com.qj.aicze.anchor;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.audio.ffmpeg.AudioTasks;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.anchor.join.AudioJoiner;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.MediaTransfer;
import com.qj.aicze.model.SynInfos;
import com.qj.aicze.network.db.SynthesisTask;
import com.qj.aicze.player.PlayerManager;
import com.qj.aicze.utils.Base64DES;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.EmojiFilter;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.baseutils.Base64Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AudioSynthesizer {
    public int mixCount;
    public boolean finished = false;
    //合并片段数
    protected int segmentTotal = 0;
    int segmentSkipCount = -1;
    public boolean streaming = false;
    public int writtenCount;
    /**
     * Static, so it is shared by every instance; start() sets it back to 0.
     */
    public static int pendingCount;
    protected int mergedCount = 0;
    protected SynthesisListener listener;
    protected int elapsed = 0;
    public int retryCount;
    public int maxRetry;
    public boolean stopped;
    protected Context context;
    String voicePersonId;
    protected AnchorManager voiceDatabase;
    protected AnchorItem voiceConfig;
    protected boolean initialized = true;
    protected String sourceText;//源文字
    protected String cleanedText;//处理后的文字
    protected int currentSegment;
    /**
     * Chooses between reusing files already in the tmp directory and starting clean, in
     * initRecord, start, cleanDirs, synthesizeSegments and saveEncodedResult.
     */
    public boolean cacheEnabled = false;
    public int pendingChunks;
    public int cursor;
    public boolean synthesizing;
    public boolean ready = true;
    public boolean paused=false;
    boolean waiting = false;
    public SynthesisTask currentRecord;
    //****UI控制相关参数****
    public int progressStart;
    public int progressEnd;
    /**
     * requestSynthesis compares the incoming taskId with this to decide whether the existing
     * synthesized file can be reused.
     */
    public String lastTaskId="";
    /**
     * Set by initRecord from the number of files already in the tmp directory when caching is on,
     * otherwise 0.
     */
    public int skipCount=0;
    /**
     * Cleared and refilled by splitTimedSegments and splitTextForBuffer, so only the last split's
     * result is kept.
     */
    protected  List<SplitTextInfo> segmentList=new ArrayList<>();
    public static int MAX_SEGMENT_LENGTH=300;

    public  static final int CODE_SEGMENT=10000;
    public  static final int CODE_DONE=10001;
    /**
     * Raw bytes of delay.mp3, loaded by prepareDelayAudio during start() and written verbatim by
     * writeDelayAudio.
     */
    byte[] delayAudio;
    /**
     * Holds the number strings of pause markers, in text order, for findBreakPoint; start() gives
     * each task a fresh queue so markers from the previous text are not reused.
     */
    ObjectQueue timeMarkers;

    public abstract void onStopped();

    public abstract void onAbort();

    public abstract void onPrepare();

    public abstract void synthesizeNext();

    public abstract void onStart();

    public abstract void onFinish();
    public interface SynthesisListener {
        void onComplete();
        void onCancel();
        void onSegment(int segmentIndex);
        void onFailCode(String errorCode);
        void onProgress(int progress);
        void onError(int code, String message);
        void onMessage(int id, String text);
        void onRecordReady(SynthesisTask record,int segmentTotal) throws IOException;
        void onRange(int index, int percentage);
        void onStage(int stage);
    }


    boolean running=false;
    /**
     * voicePersonId is read once here, so getRawPath keeps using the voice selected when this
     * object was built.
     */
    public AudioSynthesizer(Context context) {
        this.context = context;
        voiceDatabase = AnchorManager.getInstance();
        voiceConfig = voiceDatabase.findAnchorById(CommonSetting.instance().getVoicePersonId());
        voicePersonId=CommonSetting.instance().getVoicePersonId();
    }
    private void prepareDelayAudio() {
        Utils.getDelay2Mp3();
        File file=new File(CommonConfig.getSignPath() + "delay.mp3");
        delayAudio=readFileBytes(file);
    }

    /**
     * The buffer is sized from File.length(), which is 0 for a missing file; both exceptions are
     * only printed and the buffer is returned anyway.
     */
    public static byte[] readFileBytes(File floderName) {
        byte[] contents=new byte[(int)floderName.length()];
        try {
            FileInputStream in = new FileInputStream(floderName);
            in.read(contents);
            in.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contents;
    }
    /**
     * Example: "你好[1秒][0.5秒]世界" splits into "你好" and "世界"; the one marker run adds 1 and 0.5, so
     * "你好" gets delay 1.5, and "世界" is added after the loop with delay 0. The return value is the
     * total number of text chunks that StringUtil.splitLongText2 produced, using segmentIndex as
     * its second argument.
     */
    protected int splitTimedSegments(String content, int segmentIndex) {
        content = EmojiFilter.filterEmoji(content);
        int totalSegmentCount = 0;
        this.segmentList.clear();
        String delayPattern = "(\\[(\\d+(.\\d+)?)秒\\])+";
        Matcher matcher = Pattern.compile(delayPattern).matcher(content);
        String[] segments = content.split(delayPattern);
        int segmentIndex2 = 0;
        while (matcher.find()) {
            float delayTime = 0.0f;
            SplitTextInfo splitTextInfo = new SplitTextInfo();
            splitTextInfo.setIndex(segmentIndex2);
            for (String item : matcher.group().split("[秒\\[\\]]")) {
                if (!StringUtil.isEmpty(item)) {
                    delayTime += Float.parseFloat(item);
                }
            }
            String segment = this.cleanText(segments[segmentIndex2], true);
            // A piece that is only commas or spaces adds no segment; when segmentIndex2 is at
            // least 2, its pause is added to the last kept segment, if there is one.
            if (StringUtil.isEmpty(segment.replace(",", "").trim())) {
                int size = segmentIndex2 - 1;
                if (size > 0 && !this.segmentList.isEmpty()) {
                    SplitTextInfo splitTextInfo3 = this.segmentList.get(this.segmentList.size() - 1);
                    splitTextInfo3.setDelay(splitTextInfo3.getDelay() + delayTime);
                }
            } else {
                List<String> stringArrayList = StringUtil.splitLongText2(segments[segmentIndex2], segmentIndex);
                if (!stringArrayList.isEmpty()) {
                    splitTextInfo.setTexts(stringArrayList);
                    splitTextInfo.setDelay(delayTime);
                    this.segmentList.add(splitTextInfo);
                    totalSegmentCount += splitTextInfo.getTexts().size();
                    // Stores the running chunk total through this piece, so pieces of 2 and 3
                    // chunks record 2 and 5, which is the chunk count after which their pause
                    // follows.
                    splitTextInfo.setDelayFrames(totalSegmentCount);
                }
            }
            segmentIndex2++;
        }
        // String.split drops trailing empty strings, so a piece after the last marker exists only
        // when the text doesn't end in a marker.
        if (segmentIndex2 < segments.length) {
            SplitTextInfo splitTextInfo = new SplitTextInfo();
            splitTextInfo.setDelay(0.0f);
            // Unlike the pieces before markers, this last piece is not checked for being empty and
            // gets no delayFrames.
            List<String> stringArrayList = StringUtil.splitLongText2(segments[segmentIndex2], segmentIndex);
            splitTextInfo.setTexts(stringArrayList);
            splitTextInfo.setIndex(segmentIndex2);
            this.segmentList.add(splitTextInfo);
            totalSegmentCount += splitTextInfo.getTexts().size();
        }

        return totalSegmentCount;
    }



    public void applyDeviceInfo() {
        if (currentRecord != null) {
            // Replaces the record id with a freshly generated one; it does nothing before
            // initRecord has set a record.
            currentRecord.recordId = Base64Util.DeviceInfo.generateId();
        }
    }

    /**
     * Returns how many characters from start the next chunk takes. Example: text "ab[2秒]cd", start
     * 0, length 300: end is the remaining 8, the queue gets "2", and "[2秒]" sits at index 2, so 2
     * is returned. The next call with start 2 strips "[2秒]" (1 + 3 characters), empties the queue
     * and returns end, 6.
     */
    public int findBreakPoint(String text, int start, int length) {
        // When more text remains than fits, the window is cut at StringUtil.getLastDotLocation;
        // otherwise the rest of the text is taken.
        long end = (text.length() - start) > length ? StringUtil.getLastDotLocation(text.substring(start, (start + length))) : (text.length() - start);
        if (end > length) {
            end = length;
        }
        String segment = text.substring(start, (((int) end) + start));
        // A full-length window containing a space past its first character is shortened to end at
        // its last space.
        if (segment.contains(" ") && segment.length() == length && segment.lastIndexOf(" ") > 0) {
            segment = segment.substring(0, segment.lastIndexOf(" "));
            end = segment.length();
        }
        if (timeMarkers.isEmpty()) {
            Matcher matcher = Utils.getTimesNumber(text);
            while (matcher.find()) {
                timeMarkers.append(matcher.group(1));
            }
        }
        int skipLength = 0;
        while (timeMarkers.size() > 0) {
            if (timeMarkers.isEmpty())
                continue;

            String time=(String) timeMarkers.peek();
            // Markers at the head of the window are stripped only while they match the queue head
            // in order; "[" + time + "秒]" is time.length() + 3 characters long.
            if(segment.startsWith( "["+time+"秒]")){
                segment = segment.substring(time.length()+3);
                skipLength +=time.length()+3;
                timeMarkers.pop();
            }else{
                break;
            }
        }
        int totalLength = 0;
        if (!timeMarkers.isEmpty()) {
            String marker = (String) timeMarkers.peek();
            // If the next queued marker is not in the window, the whole remaining window counts.
            int markerPosition = segment.contains("["+marker+"秒]") ? segment.indexOf("["+marker+"秒]") : segment.length();
            totalLength = markerPosition + skipLength;
        }
        // 0 means no markers are left, so the punctuation or space based end is used.
        if(totalLength==0){
            return (int) end;
        }
        return totalLength;
    }


    public void updateDuration() {
        // Requires currentRecord and listener to be set; requestSynthesis and synthesizeSegments
        // reach this once the synthesized file is in place.
        long duration = PlayerManager.getInstance().getFileDuration(getSynthesizedPath());
        currentRecord.duration = duration;
        listener.onError(0, "");
    }

    public void stop() {
        // The flag makes retryOrNext skip further synthesizeNext calls; the listener still
        // receives onComplete.
        stopped = true;
        onStopped();
        synthesizing = false;
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Maps full-width and ASCII punctuation and newlines to commas, removes ☺ and double quotes,
     * turns "*" into "乘", then applies Utils.filter. Any exception is swallowed and the text as
     * far as it got is returned. Since replaceAll takes a regex, characters such as "*", "(" and
     * "|" sit inside brackets.
     */
    public String cleanText(String text, boolean keepDots) {
        try {
            text = text.replaceAll("\n",",");
            // In a replacement string "\\$" yields a literal "$", so "＄" becomes "$".
            text = text.replaceAll("＄","\\$");
            text = text.replaceAll("｀",",");
            text = text.replaceAll("～",",");
            text = text.replaceAll("！",",");
            text = text.replaceAll("@",",");
            text = text.replaceAll("＃",",");
            text = text.replaceAll("……",",");
            text = text.replaceAll("&",",");
            text = text.replaceAll("＊",",");
            text = text.replaceAll("（",",");
            text = text.replaceAll("）",",");
            text = text.replaceAll("[：]",",");
            text = text.replaceAll("？",",");
            text = text.replaceAll("／",",");
            text = text.replaceAll("｜",",");
            text = text.replaceAll("[《]",",");
            text = text.replaceAll("[》]",",");
            text = text.replaceAll("[；]",",");
            text = text.replaceAll("[。]",",");

            text = text.replaceAll("~",",");
            text = text.replaceAll("!",",");
            text = text.replaceAll("@",",");
            text = text.replaceAll("#",",");
            text = text.replaceAll("&",",");
            text = text.replaceAll("/^",",");
            text = text.replaceAll("[:]",",");
            text = text.replaceAll("[*]","乘");
            text = text.replaceAll("[(]",",");
            text = text.replaceAll("[)]",",");
            text = text.replaceAll("[|]",",");
            text = text.replaceAll("[<]",",");
            text = text.replaceAll("[>]",",");
            text = text.replaceAll("[;]",",");
            text = text.replaceAll("：",",");
            text = text.replaceAll("\\：",",");
            text = text.replaceAll("\\”",",");
            text = text.replaceAll("\\“",",");
            text=text.replaceAll("☺","");
            text=text.replaceAll("\"","");//英文双引号也要替换

            text=Utils.filter(text);
        } catch (Exception e) {
        }

        return text;
    }


    public final void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    public void prepareTmpDir() {
        File file = new File(CommonConfig.getTmpPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        // Removes the previous synthesized output so a stale file can't be mistaken for a new
        // result.
        FileHelper.delete(getSynthesizedPath());
    }



    /**
     * With caching on, completion is reported at once; with more than one segment the server joins
     * them; with one segment, chunk 0's mp3 becomes the output directly. In streaming mode
     * onStage(1) is not sent.
     */
    public void synthesizeSegments(HashMap<String, Object> params, int segmentTotal) {
        if (cacheEnabled) {
            listener.onError(0, "");
        } else {
            if (segmentTotal > 1) {
                if (!streaming) {
                    listener.onStage(1);
                }
                requestSynthesis(params, (String) params.get("taskId"));
            } else {
                // ".0.mp3" is the same name getSegmentMp3Path(0) builds.
                FileUtil.copyFile(CommonConfig.getTmpPath()+".0.mp3", getSynthesizedPath());
                if (!streaming) {
                    listener.onStage(1);
                }
                updateDuration();
            }
        }
    }

    private void requestSynthesis(HashMap<String, Object> params, String taskId) {
        // Repeating the last task id while the output exists skips the request and only refreshes
        // the duration.
        if(taskId.equals(lastTaskId)&& FileUtil.isExist(getSynthesizedPath())){
            updateDuration();
            return;
        }
        String requestJson = new Gson().toJson(params);
        // params go as JSON with request type "1017"; on success the returned intactOssUrl is
        // stored under "audioUrl" and downloaded to getSynthesizedPath(), after which
        // updateDuration reports completion.
        ChatRequests.sendChatMessage(context, "1017", requestJson, 0, new UrlCallback() {
            @Override
            public void onSuccess(String urlContent) {
                SynInfos synInfos = new Gson().fromJson(urlContent, SynInfos.class);
                AudioJoiner audioJoiner=AudioJoiner.getInstance();
                SPUtils.put("audioUrl",synInfos.intactOssUrl);
                audioJoiner.download(synInfos.intactOssUrl, CommonConfig.getTmpPath(), ".synthesizer.mp3", new MediaTransfer.TransferCallback() {
                    @Override
                    public void onSuccess() {
                        updateDuration();
                    }

                    @Override
                    public void onError(String errMsg) {
                        listener.onError(500,"音频拼接失败!");
                    }
                });

            }

            @Override
            public void onUrlPair(String code, String response) {
                // Codes 100046 to 100051 all surface as "100046"; 100054 and 100055 give a Chinese
                // message about the monthly character quota and fail code "100055"; any other code
                // passes the raw response with code 500.
                if(code.equals("100046")||
                        code.equals("100047")||code.equals("100048")||code.equals("100049")
                        ||code.equals("100050")||code.equals("100051")){
                    listener.onFailCode("100046");
                }else if("100054".equals(code)||"100055".equals(code)){
                    listener.onError(100055,"本月金牌字符已用尽，您可以切换至普通主播或购买字符加量包");
                    listener.onFailCode("100055");
                }else {
                    listener.onError(500,response);
                    listener.onFailCode("500");
                }

            }
        });
    }


    /**
     * Same marker splitting as splitTimedSegments, but chunks come from StringUtil.splitLongText
     * with segmentLength, and the pause sum f is declared outside the loop and reset at the end of
     * each pass.
     */
    protected int splitTextForBuffer(String content, int segmentLength) {
        content = EmojiFilter.filterEmoji(content);
        int totalCount=0;
        this.segmentList.clear();
        Pattern pattern = Pattern.compile("(\\[(\\d+(.\\d+)?)秒\\])+");
        Matcher matcher = pattern.matcher(content);
        String[] split = content.split("(\\[(\\d+(.\\d+)?)秒\\])+");
        int i=0;
        float f=0.0f;
        while (matcher.find()) {
            SplitTextInfo splitTextInfo = new SplitTextInfo();
            splitTextInfo.setIndex(i);
            String[] split2 = matcher.group().split("[秒\\[\\]]");
            for (String str : split2) {
                if(!StringUtil.isEmpty(str)){
                    f += Float.parseFloat(str.toString());
                }
            }
            String cleaned=cleanText(split[i], true).replace(",","").trim();
            if(StringUtil.isEmpty(cleaned)){
                int i2 = i - 1;
                if (i2 > 0) {
                    SplitTextInfo splitTextInfo3 = this.segmentList.get(this.segmentList.size() - 1);
                    splitTextInfo3.setDelay(splitTextInfo3.getDelay() + f);
                }
            }else{
                List<String> stringArrayList = StringUtil.splitLongText(split[i], segmentLength);
                if (!stringArrayList.isEmpty()) {
                    splitTextInfo.setTexts(stringArrayList);
                    splitTextInfo.setDelay(f);
                    this.segmentList.add(splitTextInfo);
                    totalCount += splitTextInfo.getTexts().size();
                    splitTextInfo.setDelayFrames(totalCount);
                }
            }
            f = 0.0f;
            i++;
        }
        if (i < split.length) {
            SplitTextInfo splitTextInfo = new SplitTextInfo();
            splitTextInfo.setDelay(0.0f);
            List<String> stringArrayList = StringUtil.splitLongText(split[i], segmentLength);
            splitTextInfo.setTexts(stringArrayList);
            splitTextInfo.setIndex(i);
            this.segmentList.add(splitTextInfo);
            totalCount += splitTextInfo.getTexts().size();
        }

        return totalCount;
    }


    /**
     * Index 3 gives "<tmp>.3.mp3"; mixSegments and synthesizeSegments build the same names inline.
     */
    protected String getSegmentMp3Path(int segmentIndex) {
        return CommonConfig.getTmpPath() + "." + segmentIndex + ".mp3";
    }
    protected String getSegmentPcmPath(int segmentIndex) {
        return CommonConfig.getTmpPath() + "." + segmentIndex + ".pcm";
    }



   /**
    * Delays of 0.1 s or less become 0.1. Silence files are cached by tenths, so 1.55 s gives key
    * 15 and ".delay/15.mp3". A file is generated only when absent, so calls falling in the same
    * tenth share it.
    */
   public  String getDelayPath(float second) {
        if(second<=0.1f){
            second=0.1f;
        }
        int key= (int) (second*10);
        String delayPath= CommonConfig.getSignPath() + ".delay/" +key+".mp3";
        File file=new File(delayPath);
        if(!file.exists()){
            AudioTasks.generateSilence(delayPath, Utils.div(second+"","1",1));
        }


        return delayPath;

    }

    public String getMixPcmPath(){
        return CommonConfig.getVoiceDataPath() + "mix.pcm";
    }
    public String getLrcPath(){
        return CommonConfig.getVoiceDataPath() + "lrc.lrc";
    }


    public String getRawPath(){
        String path;
        // Voice ids containing "bd_" use a pcm raw file, all others mp3.
        if(voicePersonId.contains("bd_")){
            path= CommonConfig.getVoiceDataPath() + "raw.pcm";
        }else {
            path = CommonConfig.getVoiceDataPath() + "raw.mp3";
        }
        return path;
    }
    public String getSynthesizedPath() {
        return CommonConfig.getTmpPath() + ".synthesizer.mp3";
    }


    /**
     * Only an existing synthesized file is encoded with Base64DES into
     * "<voiceData><recordId>raw.mykj" and recorded as audioPath; onRecordReady is sent only in
     * cache mode, onStage(2) whenever a record exists.
     */
    public void saveEncodedResult() {
        if (currentRecord == null)
            return;

        String path = CommonConfig.getVoiceDataPath() + currentRecord.recordId + "raw";
        String synthesizerPath = getSynthesizedPath();
        if(FileHelper.exists(synthesizerPath)){
            Base64DES.encodeToFile(synthesizerPath, path + ".mykj");
            currentRecord.audioPath = path + ".mykj";
        }
        if (cacheEnabled) {
            try {
                this.listener.onRecordReady(currentRecord,segmentTotal);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        listener.onStage(2);
    }



    /**
     * Writes delayAudio count times. A null stream is opened on the synthesized path, truncating
     * it, and closed here; a stream passed in stays open for the caller. count 0 opens nothing.
     */
    protected void writeDelayAudio(FileOutputStream fileOutputStream, int count) {
        boolean openedHere = fileOutputStream == null;
        for (int i = 0; i < count; i++) {
            try {
                if (fileOutputStream == null) {
                    fileOutputStream = new FileOutputStream(getSynthesizedPath());
                }
                fileOutputStream.write(delayAudio);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (openedHere && fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the file with a silence file into tmp "delay.mp3", then renames that over filePath, so
     * the file gains trailing silence.
     */
    protected void appendDelay(String filePath, float second) {
        ArrayList<String> audioPaths=new ArrayList<>();
        audioPaths.add(filePath);
        audioPaths.add(getDelayPath(second));
        String outputPath=CommonConfig.getTmpPath() + "delay.mp3";
        AudioTasks.joinAudios(audioPaths,outputPath,null);
        FileUtil.renameFile(outputPath,filePath);
    }

    public void initRecord(SynthesisTask record) {
        this.currentRecord = record;
        // Status 1, the current voice name, device info and a new id are written before any
        // synthesis starts.
        record.status = 1;
        record.voiceName = CommonSetting.instance().getVoicePersonName();
        currentRecord.deviceInfo = Base64Util.DeviceInfo.getInfo();
        currentRecord.recordId = Base64Util.DeviceInfo.generateId();
        if (cacheEnabled) {
            try {
                // Example: 4 files listed for the tmp path, one being the synthesized output, give
                // skipCount 3.
                List<File> cacheList=FileUtil.readfile(CommonConfig.getTmpPath());
                skipCount = cacheList.size() > 0 ? cacheList.size() : 0;
                boolean isFile= FileUtil.isExist(getSynthesizedPath());
                if(isFile){
                    skipCount--;
                    if(skipCount<0){
                        skipCount=0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            skipCount=0;
        }
    }


    /**
     * Maps a position within sourceText onto the progressStart to progressEnd range. Example:
     * length 200, start 50, end 150, percentage 100: 100 × 100 / 200 = 50, plus 50 / 200 × 100 =
     * 25, gives 75. Needs setSourceText first.
     */
    public  int getProgress(int percentage) {
        int stringLength = sourceText.length();
        double progressRange = progressEnd  - progressStart;
        double conversionFactor = (double) progressRange / stringLength;
        double progressCorrection = (double) progressStart / sourceText.length();
        int result = (int) (percentage * conversionFactor + progressCorrection * 100);
        return result;
    }

    public void runAsync() {
        ThreadManager.getInstance().execute(() -> {
            retryOrNext();
        });
    }

    /**
     * In streaming mode each call uses one of maxRetry attempts (3 after start); otherwise
     * synthesizeNext runs whenever not stopped. Only start() resets retryCount.
     */
    private void retryOrNext() {
            if (streaming) {
                if (!stopped && retryCount < maxRetry) {
                    ++retryCount;
                    synthesizeNext();
                }
            } else {
                if (!stopped) {
                    synthesizeNext();
                }
            }

    }


    public void setSourceText(String text) {
        // sourceText keeps the Utils.getSynText form, which getProgress measures; cleanedText is
        // that form after cleanText.
        sourceText= Utils.getSynText(text);
        cleanedText = cleanText(sourceText, true);
    }

    /**
     * initRecord counts cached files before cleanDirs can empty the tmp directory. timeMarkers and
     * delayAudio are set up before the first synthesizeNext, which runs on the caller's thread
     * rather than through runAsync.
     */
    public void start(SynthesisTask task) {
        initRecord(task);
        if (!cacheEnabled) {
            cleanDirs();
        }
        setSourceText(task.content);
        timeMarkers = new ObjectQueue();
        prepareDelayAudio();
        writtenCount = 0;
        progressEnd = progressStart = 0;
        mergedCount = 0;
        currentSegment = pendingCount = 0;
        elapsed = 0;
        mixCount = 0;
        synthesizing = false;
        cursor = pendingChunks=0;
        retryCount = 0;
        maxRetry = 3;
        stopped=running=false;
        onStart();
        synthesizeNext();
    }

    /**
     * Joins chunk files 0 to segmentTotal - 1 in index order into the synthesized path, skipping
     * any that are missing or empty.
     */
    public void mixSegments() {
        ArrayList<String> paths=new ArrayList<>();
        for(int i=0;i<segmentTotal;i++){
            if(FileUtil.getFileSize(this.context,CommonConfig.getTmpPath()+"."+i+".mp3")>0){
                paths.add(CommonConfig.getTmpPath()+"."+i+".mp3");
            }
        }
        listener.onStage(1);
        AudioTasks.joinAudios(paths,getSynthesizedPath(),null);
    }

    public void cleanDirs() {
        // The whole tmp directory is deleted only when caching is off; the directory is always
        // recreated and the lrc file removed.
        if (!cacheEnabled) {
            FileHelper.delete(CommonConfig.getTmpPath());
        }
        File file = new File(CommonConfig.getTmpPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        FileHelper.delete(getLrcPath());
    }

}
