package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerix.framework_common.util.StoragePaths;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.net.ApiFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Row of a voice message, played on a tap. A voice message proper carries its file in the body;
 * a text message of type "audio" names its file by the ext keys chuid, msg_huid and suffix, and
 * the file is downloaded into the voice cache the first time it is played.
 */
public class EaseChatRowVoice extends EaseChatRowFile {

    private static MediaPlayer currentPlayer;
    private static EaseChatRowVoice playingRow;

    private TextView voiceView;
    private String audioMark;

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /** audioMark is "audio" for a text message that stands for a voice file. */
    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter, String audioMark) {
        this(context, message, position, adapter);
        this.audioMark = audioMark;
    }

    @Override
    protected void onInflatView() {
        voiceView = new TextView(context);
        voiceView.setTextSize(16);
        voiceView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        voiceView.setPadding(padding, padding, padding, padding);
        voiceView.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        buildFrame(voiceView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView(String msgHuid) {
        super.onSetUpView(msgHuid);
        voiceView.setText(message.direct() == EMMessage.Direct.RECEIVE
                ? "((( " + voiceLength() + "\"" : voiceLength() + "\" )))");
    }

    /** Seconds: from the voice body, or the "length" ext of an audio text message ("3.7" gives 3). */
    private int voiceLength() {
        if (message.getBody() instanceof EMVoiceMessageBody) {
            return ((EMVoiceMessageBody) message.getBody()).getLength();
        }
        Object length = message.ext().get("length");
        if (length instanceof Number) {
            return ((Number) length).intValue();
        }
        if (length instanceof String && !TextUtils.isEmpty((String) length)) {
            try {
                return Double.valueOf((String) length).intValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private String ext(String key) {
        Object value = message.ext().get(key);
        return value instanceof String ? (String) value : null;
    }

    /** Where the voice file is, or would be once downloaded. */
    private String localPath() {
        if (message.getBody() instanceof EMVoiceMessageBody) {
            String local = ((EMVoiceMessageBody) message.getBody()).getLocalUrl();
            if (!TextUtils.isEmpty(local)) {
                return local;
            }
        }
        return StoragePaths.getVoicePath(ext("msg_huid"), ext("suffix"));
    }

    @Override
    protected void onBubbleClick(String msgHuid) {
        if (playingRow == this && currentPlayer != null) {
            stopPlaying();
            return;
        }
        final String path = localPath();
        if (path != null && new File(path).exists()) {
            play(path);
        } else if (path != null && ext("chuid") != null && ext("msg_huid") != null) {
            download(path);
        } else {
            Toast.makeText(context, "语音文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void download(final String path) {
        ApiFactory.create(ext("token")).getChatsVoice(ext("chuid"), ext("msg_huid"), ext("suffix") == null ? "" : ext("suffix"))
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    try {
                        save(body, new File(path));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    return path;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("EaseChatRowVoice", "voice download failed", e);
                        Toast.makeText(context, "语音下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String file) {
                        play(file);
                    }
                });
    }

    private static void save(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".part");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot move " + tmp + " to " + file);
        }
    }

    private void play(String path) {
        stopPlaying();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            player.release();
            Toast.makeText(context, "语音无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
            }
        });
        currentPlayer = player;
        playingRow = this;
        voiceView.setAlpha(0.6f);
        player.start();
    }

    private static void stopPlaying() {
        if (currentPlayer != null) {
            try {
                currentPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            currentPlayer.release();
            currentPlayer = null;
        }
        if (playingRow != null) {
            playingRow.voiceView.setAlpha(1f);
            playingRow = null;
        }
    }

}
