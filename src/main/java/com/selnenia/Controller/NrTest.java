/*
 * Push-to-talk speech screen. Pressing the button puts a nine-patch background from assets behind
 * the layout, calls init on the circle view, records the press time, and creates and starts a new
 * speech recognizer. Releasing the button stops listening and clears the background. Volume
 * updates from the recognizer pass through onRmsChanged into a Handler message, whose callback
 * hands a random value below the volume to the circle view and redraws it. The asset loader chain
 * opens a file, marks it as high density, decodes it scaled to the screen density and wraps the
 * bitmap as a NinePatchDrawable or BitmapDrawable depending on its chunk.
 */
package com.selnenia.Controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import util.ClipCircleView;

public class NrTest extends Activity {

	/**
	 * Recreated by initSpeechRecognizer on every press. The release branch calls stopListening on
	 * it, so it is null until the first ACTION_DOWN has arrived.
	 */
	private SpeechRecognizer mIat;
	private TextView tvContent;
	private final static int EVENT_ERROR = 11;
	private String TAG = "SpeechIflytek";
	private StringBuilder sb = new StringBuilder();
	SpeechRecognizer speechRecognizer;
	ClipCircleView circleView;
	/**
	 * Set on each press; onRmsChanged subtracts it from the current time to get milliseconds since
	 * the press.
	 */
	private long startTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nrtest);
		Button btn = (Button)findViewById(R.id.btn1);
		btn.setOnTouchListener(buttonListener);
		circleView = (ClipCircleView)findViewById(R.id.fengview);
		PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * 按密度解码Bitmap
	 */
	public static Bitmap getDrawable(Resources res, TypedValue value, InputStream is, Rect pad, BitmapFactory.Options opts)
	{
		// A null opts is replaced so the density fields start at 0 and are filled in below.
		if (opts == null) opts = new BitmapFactory.Options();

		// Densities the caller has already set are kept; only zero fields are derived.
		// TypedValue.DENSITY_DEFAULT maps to 160 dpi, DENSITY_NONE leaves inDensity at 0 so the
		// decoder does not scale, and any other value is used as is.
		if (opts.inDensity == 0 && value != null)
		{
			final int density = value.density;
			if (density == TypedValue.DENSITY_DEFAULT)
			{
				opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
			} else if (density != TypedValue.DENSITY_NONE)
			{
				opts.inDensity = density;
			}
		} if (opts.inTargetDensity == 0 && res != null)
		{
			// Example: the asset loader sets 240 (high), so on a 480 dpi screen inDensity 240 and
			// inTargetDensity 480 make decodeStream return a bitmap twice the pixel size.
			opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
		} return BitmapFactory.decodeStream(is, pad, opts);
	} /**
	 * 获取Drawable
	 */
	private static Drawable getDrawable(Resources res, Bitmap bm, byte[ ] np, Rect pad, String source)
	{
		// A nine-patch chunk selects NinePatchDrawable with the decoded padding; with np null a
		// plain BitmapDrawable is built and the padding is not used.
		return np != null ? new NinePatchDrawable(res, bm, np, pad, source) : new BitmapDrawable(res, bm);
	 }
	/**
	 * 加载Drawable
	 */
	public static Drawable getDrawable(Resources res, TypedValue value, InputStream is, String source, BitmapFactory.Options opts)
	{ Drawable dr = null; if (is != null)
	{
		// Filled by decodeStream with the nine-patch padding, if the image has any.
		Rect pad = new Rect();
		if (opts == null) opts = new BitmapFactory.Options();
		Bitmap bm = getDrawable(res, value, is, pad, opts);
		if (bm != null)
		{
			// A missing or malformed chunk clears both np and pad, so the helper below builds a
			// BitmapDrawable.
			byte[ ] np = bm.getNinePatchChunk(); if (np == null || !NinePatch.isNinePatchChunk(np))
		{
			np = null;pad = null;
		}
			dr = getDrawable(res, bm, np, pad, source);
		} }
		// Stays null when the stream is null or the bitmap cannot be decoded.
		return dr; }
	
	/**
	 * 加载Drawable
	 */
	public static Drawable getDrawable(Context c, String file) {
		Drawable dr = null;
		try
		{
			Resources res = c.getResources();
			AssetManager am = c.getAssets();
			// The path is relative to the assets folder; a missing file throws IOException, which
			// is printed and makes the method return null.
			InputStream is = am.open(file);
			TypedValue tv = new TypedValue();
			// Assets carry no density of their own, so they are treated as high density (240 dpi),
			// which drives the scaling in the decoder above.
			tv.density = DisplayMetrics.DENSITY_HIGH;
			// Above API level 3 the local loader is used; otherwise the framework's
			// createFromResourceStream decodes the same stream.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.CUPCAKE) dr = NrTest.getDrawable(res, tv, is, file, null);
			else dr = Drawable.createFromResourceStream(res, tv, is, file);
			is.close();
		} catch (IOException e) { e.printStackTrace(); } return dr;
	}

	private View.OnTouchListener buttonListener = new View.OnTouchListener() {

		@SuppressWarnings("deprecation")
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.bg_layout);
				// A null result from the loader leaves the layout with no background.
				Drawable draw = getDrawable(NrTest.this, "voice_bg.9.png");
				myLayout.setBackgroundDrawable(draw);
				circleView.init();
				startTime = System.currentTimeMillis();
				// Each press builds and starts a fresh recognizer and replaces mIat.
				initSpeechRecognizer();
			} else if (action == MotionEvent.ACTION_UP) {
				mIat.stopListening();
				RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.bg_layout);
				// Resource id 0 removes the background set on press.
				myLayout.setBackgroundResource(0);
			}
			// Returning false leaves the event unconsumed, so the button still handles the touch
			// itself.
			return false;
		}
	};
	
	Random rand = new Random();
	Handler.Callback callback = new Handler.Callback() {
		@Override
		/**
		 * 实现接口Callback中的handlerMessage方法
		 */
		public boolean handleMessage(Message msg) {
			// obj holds the Float boxed in onRmsChanged.
			float value = (Float) msg.obj;
			// The guard keeps the nextInt bound positive: 7.8 truncates to 7 and gives 0 to 6,
			// while 0.9 would give bound 0, which nextInt rejects with IllegalArgumentException.
			if(value >= 1.0f) {
				circleView.initPath(rand.nextInt((int)value));
				circleView.invalidate();
			}
			return false;
		}
	};
	//用来接收消息
	Handler circleHandler = new Handler(callback);
	
	 //讯飞语音输入实现初始化
	private void initSpeechRecognizer(){
        sb.delete(0, sb.length());
        InitListener mInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TAG, "SpeechRecognizer init() code = " + code);
                // A failure code is only printed; the recognizer is still configured and started
                // below.
                if (code != ErrorCode.SUCCESS) {
                    System.out.println("初始化失败，错误码：" + code);
                }
            }
        };
        // 初始化识别无UI识别对象，使用SpeechRecognizer对象，可根据回调消息自定义界面
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
         
        // 设置识别参数，设置为听写模式
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        
        RecognizerListener recognizerListener=new RecognizerListener(){

			@Override
			public void onBeginOfSpeech() {
				//进入录音状态
			}

			@Override
			public void onEndOfSpeech() {
				//录音结束,进入转换状态
			}

			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				String text = results.getResultString();
				// Each result string is printed to standard output; it is not stored in sb and
				// isLast is not checked.
				System.out.println(text);
			}

			@Override
			public void onError(SpeechError error) {
				int error_code=error.getErrorCode();
				System.out.println(error_code);
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2,
					Bundle arg3) {
				
			}

			@Override
			public void onVolumeChanged(int value, byte[] arg1) {
				// The int volume is widened to float and forwarded for the circle view update.
				onRmsChanged(value);
			}
        	
        };
        // Callbacks on recognizerListener begin once listening starts; the button release stops
        // it.
        mIat.startListening(recognizerListener);
	}
    
    //音量变化时通知圆形视图刷新
    public void onRmsChanged(float rmsdB) {
    	//当前音频值
    	Message msg = new Message();
    	// Autoboxed to Float, the type the handler callback unboxes.
    	msg.obj = rmsdB;
    	// Posting a message instead of drawing here routes the view update through the handler's
    	// thread.
    	circleHandler.sendMessage(msg);
    	//音频持续时间
    	long currentTime = System.currentTimeMillis();
    	long duration = currentTime - startTime;
    }
    
    static final int MSG_DELAY = 100;
}
