/*
 * Records microphone audio into an AMR-NB file on external storage and reports each outcome to an
 * AudioRecorderListener. startRecord configures a MediaRecorder and starts a watcher thread that
 * polls the elapsed time and calls stopRecord itself once the limit passes, so listener callbacks
 * may arrive on that thread. stopRecord classifies the take by its length, while cancelRecord
 * discards it and deletes the file. Both do nothing unless isRecording is true.
 */
package com.cytarix.mjida.common.util;

import android.media.MediaRecorder;
import android.os.Environment;

import com.cytarix.mjida.CommAppConstants;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

	/** 语音文件名字 */
	private String voiceFileName = null; 
	private MediaRecorder recorder;
	/**
	 * These are wall-clock millisecond marks. stopRecord subtracts them to get the take length
	 * reported to the listener.
	 */
	private long startTime;
	private long stopTime;
	
	/** 是否在录音 */
	private boolean isRecording = false;
	
	/** 允许的最大录制时间，时间到，停止录音 */
	public static final int MAX_TIME_LEN = 60 * 1000;
	
	/** 允许的最小录制时间，小于这个时间，录音失败*/
	public static final int MIN_TIME_LEN = 1 * 1000;
	
	/** 判断是否超时录音 */
	private boolean isTimeOut = false;
	
	/** 监测录音时间线程 */
	private Thread timeLimitThread; 
	
	private AudioRecorderListener audioRecorderListener;
	
	public AudioRecorder(AudioRecorderListener audioRecorderListener) {
		this.audioRecorderListener = audioRecorderListener;
	}
	
	/**
	 * Busy-waits while recording. Only when more than MAX_TIME_LEN ms have passed does it set
	 * isTimeOut and stop the recording. If stopRecord or cancelRecord clears isRecording first,
	 * the loop ends and nothing else happens.
	 */
	private Runnable timeLimitRunnable = new Runnable() {
		@Override
		public void run() {
			while (isRecording) {
				if ((System.currentTimeMillis() - startTime) > MAX_TIME_LEN) {
					isTimeOut = true;
					break;
				}
			}
			
			if (isTimeOut) {
				System.out.println("录音时间最大"+MAX_TIME_LEN+",自动关闭录音");
				stopRecord();
			}
		}
	};
	
	/**
	 * 开始录音，使用amr格式
	 * */
	public void startRecord() throws IOException {		
		String state = Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED))  {
			throw new IOException("SD Card is not mounted,It is  " + state + ".");
		}
		
        // The file name is appended straight onto this directory string, so cancelRecord must
        // build its path the same way to find the file.
        String saveVoicePathDir = Environment.getExternalStorageDirectory().getAbsolutePath() + CommAppConstants.WY_VOICE_PATH_DIR;        
        File dir = new File(saveVoicePathDir);
        if(!dir.exists()) {
            if(!dir.mkdirs()) {
            	throw new IOException("Path to file could not be created");
            }
        }
        
	    /* ++ 构造语音文件名字 ++ */
		voiceFileName = VoiceFileUtils.getVoiceFileName();
		
		String voiceFileSaveName = saveVoicePathDir + voiceFileName + ".amr" ;
		/* -- end -- */
        recorder = new MediaRecorder();
		// MediaRecorder needs this order: audio source, output format, encoder, output file, then
		// prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		/* ++ 设置录音文件的输出格式 ++  */
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);		
		/* -- end -- */
        
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voiceFileSaveName);
		
		recorder.prepare();
		recorder.start();
		
		// If prepare or start throws, this line and the ones after it are skipped. isRecording
		// then stays false, so stopRecord and cancelRecord leave the recorder alone.
		this.audioRecorderListener.onRecordStart();
		
		isRecording = true;
		System.out.println("开始录制");
		
		// startTime and isTimeOut are set before the watcher thread starts, so the thread sees the
		// fresh values.
		startTime  = System.currentTimeMillis();
		timeLimitThread = new Thread(timeLimitRunnable);
		isTimeOut = false;
		timeLimitThread.start();		
	}
		
	/**
	 * 停止录音
	 * */
	public void stopRecord() {
		if (isRecording) {
			 try {
				 recorder.stop();
			 } catch (RuntimeException e) {
				 // stop throws when no audio has arrived yet; the time check below calls that too short.
			 }
			 recorder.release(); 
			 isRecording = false;
			 
			 stopTime  = System.currentTimeMillis();
			 // Up to 1000 ms is too short, 60000 ms or more is too long, and anything between is a
			 // normal stop. For example, 1500 ms reports onRecordStop with the file name and 1500.
			 // An automatic stop from the watcher happens only after more than 60000 ms, so it
			 // always lands in the too-long band.
			 long sumTime = stopTime - startTime;
			 
			 if (sumTime <= MIN_TIME_LEN) {
				 audioRecorderListener.onRecordTooShort();
			 } else if(sumTime >= MAX_TIME_LEN ) {
				 audioRecorderListener.onRecordTooLong(voiceFileName, sumTime);
			 } else {
				 audioRecorderListener.onRecordStop(voiceFileName, sumTime);
			 }
		}
		System.out.println("停止录制");
	}
	
	public void cancelRecord() {
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop throws when no audio has arrived yet; the file is deleted below all the same.
            }
            recorder.release();
            isRecording = false;
            
            // The listener is told before the file is deleted.
            audioRecorderListener.onRecordCancel();
            
            /* ++ 用户取消录音,删除已经录制的语音文件 ++ */
            String tempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CommAppConstants.WY_VOICE_PATH_DIR +voiceFileName + ".amr";
            File f = new File(tempFilePath);
            if (f != null && f.exists()) {
                f.delete();
                System.out.println("删除录音文件");
            }
            /* -- end -- */
        }
        System.out.println("取消录制");
	}
	
	/**
	 * 是否处于录制状态
	 * */
	public boolean isRecording() {
		return isRecording;
	}
		
	/**
	 * 录音状态监听器
	 *
	 */
	public interface AudioRecorderListener {
		/** 开始录制 */
		void onRecordStart();
		
		/** 停止录制 ， voiceFileName 是录制完成的语音文件名字 , voiceFileLen 语音文件时长 ; 语音文件最终名字为voicePath/voiceFileName + ".amr" */
		void onRecordStop(String voiceFileName , long voiceFileLen);
		
		/** 录制时间过长 ,语音文件默认保存最大时长(MAX_TIME_LEN毫秒)的语音*/
		void onRecordTooLong(String voiceFileName, long voiceFileLen);
		
		/** 录制时间过短 */
		void onRecordTooShort();
		
		/** 用户取消录制行为*/
		void onRecordCancel();
	}
}
