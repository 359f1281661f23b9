/*
 * Runs a voice-driven question dialogue about one fixed project. While the talk button is held,
 * the cloud recognizer records speech. The final transcript is added to the chat list and reported
 * through HumanMessageChange.setVar(1), and the BroadListener registered with the same singleton
 * advances a step counter through four choices: price or bill-list information, then a sub-type,
 * then a model, then a version. Robot replies go through MessageReminder, which adds a bubble and
 * speaks the plain text, while model and version menus come from SOAP calls and are shown as
 * numbered rows. A finished query adds a result row whose type code from "1" to "4" the list click
 * handler maps to a detail activity. The static getDrawable helpers decode a nine-patch asset used
 * as the background of the recording overlay.
 */
package com.selnenia.Controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.selnenia.adapter.TalkAdapter;
import com.selnenia.model.Human;
import com.selnenia.model.ModelInfo;
import com.selnenia.model.Rdata;
import com.selnenia.model.RdataSon;
import com.selnenia.model.Robot;
import com.selnenia.model.RobotQueryModel;
import com.selnenia.model.VersionModel;

import org.ksoap2.serialization.SoapObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import util.BroadListener;
import util.ClipCircleView;
import util.FucUtil;
import util.HelpUtil;
import util.HumanMessageChange;
import util.JsonParser;
import util.MyDialog;
import util.PreferencesSetService;
import util.WebServiceUtil;

public class Activity_SpeechQueryTest  extends AppCompatActivity {
    private Button btnBack;
    private ListView list_content;
    /**
     * Request code sent with each RECORD_AUDIO permission request made by
     * checkRecordAudioPermission.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Chat transcript behind every TalkAdapter built here; it holds Robot, Human, Rdata and
     * RobotQueryModel items, appended in arrival order and never removed by this class.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();
    private TalkAdapter myAdapter = null;
    /**
     * Collects the partial recognition results of one utterance; initSpeechRecognizer replaces it
     * on every press, so the dialogue listener only reads the latest utterance.
     */
    private StringBuilder receiveMessage = new StringBuilder();
    /**
     * Rows of the most recent model or version menu, rebuilt by getPModelList and getVersionList
     * before each is wrapped in an Rdata item.
     */
    ArrayList<RdataSon> DataSon = new ArrayList<RdataSon>();
    /**
     * Models loaded by getPModelList; a non-empty list means the dialogue is waiting for a model
     * choice, and it is emptied on a match or by resetState.
     */
    private List<ModelInfo> Modellist = new ArrayList<>();
    /**
     * Versions loaded by getVersionList; a non-empty list means a version choice is pending, and
     * resetState empties it.
     */
    private List<VersionModel> Versionlist = new ArrayList<>();
    private ArrayList<String> tempModellist = new ArrayList<String>();
    private String UserId = "";
    private String ProjectId = "";  //选择的项目ID
    private String ModelId = "";    //选择的模型ID
    private String VersionId = "";   //选择版本的Id
    /**
     * Digits accepted as a bill item code in step 3, later passed to ListCodeActivity.
     */
    private String List_Code;
    /**
     * Price label chosen in step 2, later passed to PriceQueryActivity.
     */
    private String priceType;
    /**
     * Default voice settings, overwritten in onCreate from PreferencesSetService.
     */
    private String ViocePerson = "xiaoyan"; //发言人
    private String VioceLevel = "80";
    private String VioceSpeed = "80";
    /**
     * Current dialogue step from 1 to 4; it rises by one at the start of the utterance after an
     * accepted answer and goes back to 1 in resetState.
     */
    private int flowInt = 1;
    /**
     * Set once the current step accepts an answer, so the next utterance is handled by the
     * following step.
     */
    private boolean flowStatus = false;
    private int flowFirstStatus = 0;  //首轮问询的选择：1 清单信息，2 价格信息
    /**
     * Sub-choice that picks the step-3 reprompt: 1 single item list, 2 full list, 3 model named
     * directly in step 2.
     */
    private int flowSecondStatus = 0;
    ClipCircleView circleView;
    /**
     * Overlay shown only while the talk button is pressed.
     */
    RelativeLayout layout;
    /**
     * Gives the circle a random radius below the current volume.
     */
    Random rand = new Random();
    private String TAG = "SpeechIflytek";
    private long startTime;

    /**
     * Passed to updateLexicon on each recognizer start; the update result and any error are
     * ignored.
     */
    private LexiconListener mLexiconListener = new LexiconListener() {
        @Override
        public void onLexiconUpdated(String lexiconId, SpeechError error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // Voice settings are loaded before the welcome prompt is synthesized below, so that prompt
        // already uses the stored voice, volume and speed.
        ViocePerson = getVioce();
        VioceLevel = getVioceLevel();
        VioceSpeed = getVioceSpeed();
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_SpeechQueryTest.this.finish();
            }
        });
        Button btn = (Button) findViewById(R.id.btn_talk);
        // A touch listener is used instead of a click listener so that press and release can start
        // and stop recognition separately.
        btn.setOnTouchListener(buttonListener);
        layout = (RelativeLayout) findViewById(R.id.bg_layout);
        circleView = (ClipCircleView) findViewById(R.id.fengview);
        UserId = "2";
        ProjectId = "3";
        // The plain welcome text goes to the synthesizer, and the variant with a font tag around
        // the project name becomes the first chat bubble.
        String pName ="迪尼斯项目";
        String WelcomeInfo="您好，欢迎来到5D云平台,我是（您的管理）小助手，请问您想要查询项目:"+pName+"的什么信息";
        String WelcomeInfoColor = "您好，欢迎来到5D云平台,我是您的管理小助手，请问您想要查询项目:<font color=\"#FF0000\">"+pName+"</font>的什么信息";
        mData.add(new Robot(R.drawable.logonew, WelcomeInfoColor));
        //通过ListView显示数据
        list_content = (ListView) findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        // Speaks the welcome text without markup.
        initSpeechSynthesizer(WelcomeInfo);

        //监听用户语音识别完成的通知，按当前问询步骤处理
        HumanMessageChange.getInstance().setBroadListener(new BroadListener() {
            @Override
            public void onSuccess() {
                // Words is the whole transcript of the utterance just recognized.
                String Words = receiveMessage.toString();
                // The step only advances on the utterance after an accepted answer; for example
                // "价格信息" at step 1 sets flowStatus, so the next utterance is handled by case 2.
                if (flowStatus == true) {    //上一步已得到有效回答，进入下一步
                    flowInt++;
                    flowStatus = false;
                }
                // Saying either top-level keyword at any step restarts the dialogue; resetState
                // also clears flowStatus, so case 1 below handles the sentence.
                if (Words.contains("清单信息") || Words.contains("价格信息")) {
                    resetState();
                }
                switch (flowInt) {
                    case 1:
                        //根据用户的语音提取关键字，判断需要查询的数据内容
                        if (Words.contains("清单信息") || Words.contains("价格信息")) {
                            flowStatus = true;
                            // "清单信息" is tested first, so a sentence that names both keywords
                            // selects the bill-list branch (flowFirstStatus 1).
                            if (Words.contains("清单信息")) {   //用户请求的是清单信息
                                flowFirstStatus = 1;
                                String htmlText = "";
                                String text = "您想查的是某个单项清单还是某个专业的完整清单?";
                                MessageReminder(htmlText, text);
                            } else if (Words.contains("价格信息")) {
                                flowFirstStatus = 2;
                                String htmlText = "";
                                String text = "您想查的是招标控制价,合同中标价，还是当前合同价";
                                MessageReminder(htmlText, text);
                            }
                        } else {
                            String htmlText = "这句话我没有听懂，请问你想查的是<font color=\"#FF0000\">价格信息</font>还是<font color=\"#FF0000\">清单信息</font>？";
                            String text = "这句话我没有听懂，请问你想查的是价格信息还是清单信息？";
                            MessageReminder(htmlText, text);
                        }
                        break;
                    case 2:
                        if (Words.contains("单项清单") || Words.contains("完整清单")) {   //判断用户输入的是否是类型--->是否完整清单或单项清单
                            flowStatus = true;
                            if (Words.contains("单项清单")) {
                                flowSecondStatus = 1;
                                String htmlText = "";
                                String text = "您想查的清单编码是多少?";
                                MessageReminder(htmlText, text);
                            } else if (Words.contains("完整清单")) {
                                flowSecondStatus = 2;
                                String htmlText = "";
                                String text = "请问您想查询的是下列哪个模型的完整清单?";
                                MessageReminder(htmlText, text);
                                // The model menu is fetched after the prompt, so its row appears
                                // below the question in the list.
                                getPModelList();
                            }
                        } else if (Modellist.size() > 0) {    //判断是否需要选择模型
                            boolean erro = true;
                            // flowSecondStatus is set before the search, so even a failed match
                            // switches the step-3 reprompt to the version-comparison wording.
                            flowSecondStatus = 3;
                            for (int i = 0; i < Modellist.size(); i++) {
                                String modelIndex = Modellist.get(i).getModel_Name();
                                if (Words.contains(modelIndex)) {
                                    flowStatus = true;
                                    ModelId = Modellist.get(i).getModel_Internal_Id();
                                    getVersionList(ProjectId, Modellist.get(i).getModel_Internal_Id());
                                    // Replacing Modellist with an empty list makes the loop
                                    // condition fail, so only the first matching model is used.
                                    Modellist = new ArrayList<>();
                                    erro = false;
                                }
                            }
                            if (erro) {
                                String htmlText = "";
                                String text = "我听不懂您说的话,请重新选择模型项";
                                MessageReminder(htmlText, text);
                            }
                        } else {    //查询价格信息
                            if (Words.contains("招标控制价") || Words.contains("合同中标价") || Words.contains("当前合同价")) {
                                String Result;
                                if (Words.contains("招标控制价")) {
                                    priceType = "招标价";
                                    Result = "招标价查询结果";
                                    queryResult(Result, "3");
                                } else if (Words.contains("合同中标价")) {
                                    priceType = "中标价";
                                    Result = "中标价查询结果";
                                    queryResult(Result, "3");
                                } else if (Words.contains("当前合同价")) {
                                    priceType = "当前合同价";
                                    Result = "合同价的查询结果";
                                    queryResult(Result, "3");
                                }
                            } else if (flowFirstStatus == 1) {
                                String htmlText = "我听不懂您说的话，请告诉我你想查的是" +
                                        "<font color=\"#FF0000\">单项清单</font>还是<font color=\"#FF0000\">完整清单</font>";
                                String text = "我听不懂您说的话，请告诉我你想查的是单项清单还是完整清单";
                                MessageReminder(htmlText, text);
                            } else {
                                String htmlText = "您想查的是<font color=\"#FF0000\">招标控制价</font>" +
                                        ",<font color=\"#FF0000\">合同中标价</font>，还是<font color=\"#FF0000\">当前合同价</font>";
                                String text = "您想查的是招标控制价,合同中标价，还是当前合同价";
                                MessageReminder(htmlText, text);
                            }
                        }
                        break;
                    case 3:
                        if (Modellist.size() > 0) {
                            boolean erro = true;
                            // flowStatus is set only when a model matches, so the next utterance
                            // goes to step 4 once a model is chosen.
                            for (int i = 0; i < Modellist.size(); i++) {
                                // The label is built with the same expression getPModelList uses
                                // for its menu rows, so the user must say the row label, not the
                                // model name.
                                String modelIndex = "模型" + HelpUtil.numConvert(i);
                                if (Words.contains(modelIndex)) {
                                    flowStatus = true;
                                    ModelId = Modellist.get(i).getModel_Internal_Id();
                                    getVersionList(ProjectId, Modellist.get(i).getModel_Internal_Id());
                                    Modellist = new ArrayList<>();
                                    erro = false;
                                }
                            }
                            if (erro) {
                                String htmlText = "";
                                String text = "我听不懂您说的话,请重新选择模型项";
                                MessageReminder(htmlText, text);
                            }
                        } else if (Versionlist.size() > 0) {
                            boolean erro = true;
                            // A version chosen here follows a model picked by name in step 2 and
                            // yields a total price comparison (type "4"); queryResult empties
                            // Versionlist, which ends the loop after the first match.
                            for (int i = 0; i < Versionlist.size(); i++) {
                                String modelIndex = "版本" + HelpUtil.numConvert(i);
                                if (Words.contains(modelIndex)) {
                                    VersionId = Versionlist.get(i).getVersion_Code();
                                    erro = false;
                                    String Result = "总价对比的查询结果";
                                    queryResult(Result, "4");
                                }
                            }
                            if (erro) {
                                String htmlText = "";
                                String text = "我听不懂您说的话,请重新选择版本项";
                                MessageReminder(htmlText, text);
                            }
                        } else {
                            // A transcript made only of digits is taken as a bill item code;
                            // recognition runs without punctuation, so "0101" arrives unbroken.
                            if (IsNumber(Words)) {
                                List_Code = Words;
                                String queryResult = "清单列项的查询结果";
                                queryResult(queryResult, "1");
                            } else if (flowSecondStatus == 1) {
                                String htmlText = "";
                                String text = "我听不懂您说的话,请告诉我您想查的清单列项的编号是多少";
                                MessageReminder(htmlText, text);
                            } else if (flowSecondStatus == 2) {
                                String htmlText = "";
                                String text = "我听不懂您说的话,请告诉我您想查的是列表中的哪个模型的完整清单";
                                MessageReminder(htmlText, text);
                            } else if (flowSecondStatus == 3) {
                                String htmlText = "";
                                String text = "我听不懂您说的话,请告诉我您想查是列表中哪个模型版本的总价对比";
                                MessageReminder(htmlText, text);
                            }
                        }
                        break;
                    case 4:
                        // Reached after a model was picked by its label in step 3; the version
                        // choice here yields the full bill list (type "2").
                        if (Versionlist.size() > 0) {
                            boolean erro = true;
                            for (int i = 0; i < Versionlist.size(); i++) {
                                String modelIndex = "版本" + HelpUtil.numConvert(i);
                                if (Words.contains(modelIndex)) {
                                    VersionId = Versionlist.get(i).getVersion_Code();
                                    erro = false;
                                    String reportResult = "完整清单的查询结果";
                                    queryResult(reportResult, "2");
                                }
                            }
                            if (erro) {
                                String htmlText = "";
                                String text = "我听不懂您说的话,请重新选择版本项";
                                MessageReminder(htmlText, text);
                            }
                        } else {
                            String htmlText = "";
                            String text = "我听不懂您说的话,请告诉我您想查是列表中哪个模型版本的完整清单";
                            MessageReminder(htmlText, text);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(String messages) {
            }
        });


        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text of the row's txt_Type view is compared with the QueryType codes passed
                // to queryResult to choose the detail screen.
                TextView t = (TextView) view.findViewById(R.id.txt_Type);
                String type = t.getText().toString();
                // Each branch reads the id fields as they are at click time and hands them to the
                // target activity in a Bundle.
                if ("1".equals(type)) {    //单项清单
                    Bundle bundle = new Bundle();
                    bundle.putString("User_Id", UserId);
                    bundle.putString("Project_Id", ProjectId);
                    bundle.putString("List_Code", List_Code);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(Activity_SpeechQueryTest.this, ListCodeActivity.class);
                    startActivity(intent);
                } else if ("2".equals(type)) {   //完整清单
                    Bundle bundle = new Bundle();
                    bundle.putString("User_Id", UserId);
                    bundle.putString("Project_Id", ProjectId);
                    bundle.putString("Model_Id", ModelId);
                    bundle.putString("Version_Id", VersionId);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(Activity_SpeechQueryTest.this, ListReportActivity.class);
                    startActivity(intent);
                } else if ("3".equals(type)) {  //单项价格
                    Bundle bundle = new Bundle();
                    bundle.putString("strProjectId", ProjectId);
                    bundle.putString("strPriceType", priceType);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(Activity_SpeechQueryTest.this, PriceQueryActivity.class);
                    startActivity(intent);
                } else if ("4".equals(type)) {    //总价对比
                    Bundle bundle = new Bundle();
                    bundle.putString("User_Id", UserId);
                    bundle.putString("Project_Id", ProjectId);
                    bundle.putString("Model_Id", ModelId);
                    bundle.putString("Version_Id", VersionId);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(Activity_SpeechQueryTest.this, UpmvActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private View.OnTouchListener buttonListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // On press, the permission check runs, the overlay is shown with the asset nine-patch
            // background, the circle is reset and a new recognizer starts listening.
            if (action == MotionEvent.ACTION_DOWN) {
                checkRecordAudioPermission();
                layout.setVisibility(View.VISIBLE);
                layout.setBackgroundDrawable(getDrawable(Activity_SpeechQueryTest.this,"voice_bg.9.png"));
                circleView.init();

                initSpeechRecognizer();//开始监听
            }else if(action == MotionEvent.ACTION_UP)  {
                // On release, recording stops; the transcript is then handled by the onResult
                // callback installed when the button was pressed.
                mIat.stopListening();//停止监听
                layout.setBackgroundResource(0);
                layout.setVisibility(View.INVISIBLE);
            }
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // touch handling.
            return false;
        }
    };

    /**
     * Returns true only when RECORD_AUDIO is already granted; otherwise both the rationale branch
     * and the plain branch issue the same request and false is returned, because the user's answer
     * is not read here.
     */
    public boolean checkRecordAudioPermission() {
        boolean canAuthen = false;
        int persResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (persResult != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else
            return true;
        return canAuthen;
    }

    /**
     * Decodes the stream with density scaling: an inDensity of TypedValue.DENSITY_DEFAULT becomes
     * 160, DENSITY_NONE leaves it unset so no scaling happens, and the target is the screen
     * density; for example, a 100-pixel-wide asset tagged 240 dpi decodes 200 pixels wide on a 480
     * dpi screen.
     */
    public static Bitmap getDrawable(Resources res, TypedValue value, InputStream is, Rect pad, BitmapFactory.Options opts) {
        if (opts == null) opts = new BitmapFactory.Options();
        if (opts.inDensity == 0 && value != null) {
            final int density = value.density;
            if (density == TypedValue.DENSITY_DEFAULT) {
                opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            } else if (density != TypedValue.DENSITY_NONE) {
                opts.inDensity = density;
            }
        }

        if (opts.inTargetDensity == 0 && res != null) {
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
        }

        return BitmapFactory.decodeStream(is, pad, opts);
    }

    /**
     * Builds a NinePatchDrawable when a chunk is supplied, and a plain BitmapDrawable otherwise.
     */
    private static Drawable getDrawable(Resources res, Bitmap bmp, byte[] np, Rect pad,
                                        String srcName) {
        if (np != null) {
            return new NinePatchDrawable(res, bmp, np, pad, srcName);
        }
        return new BitmapDrawable(res, bmp);
    }

    public static Drawable getDrawable(Resources res, TypedValue value, InputStream is,
                                       String srcName, BitmapFactory.Options opts) {
        Drawable dr = null;
        if (is != null) {
            Rect pad = new Rect();
            if (opts == null) opts = new BitmapFactory.Options();
            // pad is filled by the decoder with any nine-patch padding.
            Bitmap bmp = getDrawable(res, value, is, pad, opts);
            if (bmp != null) {
                byte[] np = bmp.getNinePatchChunk();
                // A missing or invalid chunk makes the image a plain bitmap, and its padding is
                // dropped as well.
                if (np == null || !NinePatch.isNinePatchChunk(np)) {
                    np = null;
                    pad = null;
                }
                dr = getDrawable(res, bmp, np, pad, srcName);
            }
        }
        return dr;
    }

    /**
     * Opens the named asset, tags it as high density so it is scaled from 240 dpi to the screen
     * density, and returns null if opening fails or nothing is decoded.
     */
    public static Drawable getDrawable(Context context, String key) {
        Drawable image = null;
        InputStream is = null;
        try {
            Resources res = context.getResources();
            is = context.getAssets().open(key);
            TypedValue value = new TypedValue();
            value.density = DisplayMetrics.DENSITY_HIGH;
            // Above API level CUPCAKE the local decoder is used; otherwise the platform's
            // createFromResourceStream builds the drawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.CUPCAKE) {
                image = getDrawable(res, value, is, key, null);
            } else {
                image = Drawable.createFromResourceStream(res, value, is, key);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Replaced on each press of the talk button by initSpeechRecognizer.
     */
    private SpeechRecognizer mIat;

    private void initSpeechRecognizer() {
        // A new builder stops text from an earlier utterance from mixing into this one.
        receiveMessage = new StringBuilder();
        mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TAG, "SpeechRecognizer init() code = " + code);
                // An initialization failure is only logged; setup and listening continue below.
                if (code != ErrorCode.SUCCESS) {
                    System.out.println("初始化失败，错误码：" + code);
                }
            }
        });
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 口音
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 不生成标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 静默时长
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");

        // The words read from the "userwords" file through FucUtil are uploaded below as a user
        // lexicon before listening starts.
        String contents = FucUtil.readFile(this, "userwords", "utf-8");
        // 指定引擎类型
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
        mIat.updateLexicon("userword", contents, mLexiconListener);

        mIat.startListening(new RecognizerListener() {


            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Each callback carries a JSON fragment; parseIatResult extracts its text, and
                // appending joins the partial results into one sentence.
                String text = recognizerResult.getResultString();
                JsonParser parser = new JsonParser();
                String re = parser.parseIatResult(text);
                receiveMessage.append(re);
                // Only the last fragment completes the utterance; it becomes a Human bubble, the
                // list is rebuilt and scrolled to the end, and HumanMessageChange is then
                // notified.
                if (isLast) {
                    mData.add(new Human(R.drawable.mini_avatar_shadow, receiveMessage.toString()));
                    //通过ListView显示数据
                    list_content = (ListView) findViewById(R.id.list_content);
                    myAdapter = new TalkAdapter(Activity_SpeechQueryTest.this, mData);
                    myAdapter.notifyDataSetChanged();
                    list_content.setAdapter(myAdapter);
                    list_content.setSelection(myAdapter.getCount());
                    HumanMessageChange.getInstance().setVar(1);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                int errorCode = speechError.getErrorCode();
                switch (errorCode) {
                    // No speech opens a dialog, a recording error triggers the permission check
                    // again, and other error codes are ignored.
                    case ErrorCode.MSP_ERROR_NO_DATA:
                        showAlertDialog("你好像没有说话呦");
                        break;

                    case ErrorCode.ERROR_AUDIO_RECORD:
                        checkRecordAudioPermission();
                        break;
                }
            }


            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                // The volume is forwarded as a float to drive the circle animation.
                onRmsChanged(volume);
            }
        });
    }

    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            float rmsdB = (Float) msg.obj;
            // Volumes below 1 are skipped because Random.nextInt needs a positive bound; a volume
            // of 7 gives a radius from 0 to 6.
            if (rmsdB >= 1) {
                int crmsdB = (int) rmsdB;
                circleView.initPath(rand.nextInt(crmsdB));
                circleView.invalidate();
            }
            return false;
        }
    };
    /**
     * The Handler is created during field initialization on the main thread, so circleView is
     * always redrawn on that thread.
     */
    Handler circleHandler = new Handler(callback);

    public void onRmsChanged(float rmsdB) {
        Message msg = new Message();
        // The float is boxed to a Float, which is the type handleMessage casts msg.obj to.
        msg.obj = rmsdB;
        circleHandler.sendMessage(msg);
    }

    /**
     * 获得当前项目下的模型列表
     */

    public void getPModelList() {
        // Sends intProjectId to the getModelNameFromProject SOAP method and reads a JSON array of
        // ModelInfo from the first response property.
        final String SERVICE_NAMESPACE_LIST = "http://tempuri.org/";
        final String SERVICE_URL_LIST = "http://203.0.113.10:61116/MobileSOA/JsonProjectInfoSOA.asmx";
        final String SERVICE_METHOD_LIST = "getModelNameFromProject";

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        DataSon = new ArrayList<RdataSon>();
        map.put("intProjectId", ProjectId);
        list.add(map);

        SoapObject object = WebServiceUtil.getData(SERVICE_URL_LIST, SERVICE_NAMESPACE_LIST, SERVICE_METHOD_LIST, list);
        // A null SOAP result is treated as an empty JSON array, so Modellist becomes empty and the
        // menu row shows no entries.
        String detail = object == null ? "[]" : object.getProperty(0).toString();
        Gson gson = new Gson();
        // json转换成实体对象
        Modellist = gson.fromJson(detail, new TypeToken<List<ModelInfo>>() {
        }.getType());

        for (int i = 0; i < Modellist.size(); i++) {
            // Each row label comes from the index through HelpUtil.numConvert, the same expression
            // step 3 matches against.
            String Index = "模型" + HelpUtil.numConvert(i);
            RdataSon Database = new RdataSon(Index, Modellist.get(i).getModel_Name());
            DataSon.add(Database);
        }
        // The whole menu is added as a single Rdata item, and the adapter is rebuilt and scrolled
        // to the last row.
        mData.add(new Rdata(R.drawable.logonew, DataSon));
        //通过ListView显示数据
        list_content = (ListView) findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(Activity_SpeechQueryTest.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        list_content.setSelection(myAdapter.getCount());
    }


    /**
     * 获得模型下的版本列表
     *
     * @param ProjectId
     * @param ModelId
     */

    public void getVersionList(String ProjectId, String ModelId) {
        // The parameters shadow the fields of the same names; the project and model ids are sent
        // as intProjectId and intModelId.
        final String SERVICE_NAMESPACE_LIST = "http://tempuri.org/";
        final String SERVICE_URL_LIST = "http://203.0.113.10:61116/MobileSOA/JsonProjectInfoSOA.asmx";
        final String SERVICE_METHOD_LIST = "getModelVersionInfo";

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        DataSon = new ArrayList<RdataSon>();
        map.put("intProjectId", ProjectId);
        map.put("intModelId", ModelId);
        list.add(map);
        SoapObject object = WebServiceUtil.getData(SERVICE_URL_LIST, SERVICE_NAMESPACE_LIST, SERVICE_METHOD_LIST, list);
        String detail = object == null ? "[]" : object.getProperty(0).toString();
        Gson gson = new Gson();
        // json转换成实体对象
        Versionlist = gson.fromJson(detail, new TypeToken<List<VersionModel>>() {
        }.getType());
        for (int i = 0; i < Versionlist.size(); i++) {
            String Index = "版本" + HelpUtil.numConvert(i);
            // The rows show the user-defined version name, while steps 3 and 4 store the chosen
            // version's Version_Code.
            RdataSon Database = new RdataSon(Index, Versionlist.get(i).getUser_Defined_Version());
            DataSon.add(Database);
        }
        mData.add(new Rdata(R.drawable.logonew, DataSon));
        //通过ListView显示数据
        list_content = (ListView) findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(Activity_SpeechQueryTest.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        list_content.setSelection(myAdapter.getCount());
    }

    /**
     * 消息提醒
     */
    public void MessageReminder(String HtmlMessage, String Message) {
        // An HTML message is shown when one is given and the plain text otherwise, but only the
        // plain text is ever spoken, so markup never reaches the synthesizer.
        String TextMessage = "";
        if (HtmlMessage != "") {
            TextMessage = HtmlMessage;
        } else {
            TextMessage = Message;
        }
        mData.add(new Robot(R.drawable.logonew, TextMessage));
        //通过ListView显示数据
        list_content = (ListView) findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(Activity_SpeechQueryTest.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        list_content.setSelection(myAdapter.getCount());
        initSpeechSynthesizer(Message);
    }


    /**
     * listview中添加查询结果
     */
    public void queryResult(String Result, String QueryType) {
        // Adds a result row with its type code, then resets the dialogue so the next utterance
        // starts at step 1; flowFirstStatus and flowSecondStatus are kept until they are chosen
        // again.
        mData.add(new RobotQueryModel(R.drawable.logonew, Result, QueryType));
        //通过ListView显示数据
        list_content = (ListView) findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(Activity_SpeechQueryTest.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        list_content.setSelection(myAdapter.getCount());
        resetState();
    }


    /**
     * 显示弹出框
     *
     * @param Content 要输出的内容
     */
    private void showAlertDialog(String Content) {
        // The dialog is shown through the support fragment manager under the tag "fragment_alert".
        FragmentManager fm = getSupportFragmentManager();
        MyDialog editNameDialog = MyDialog.newInstance(Content);
        editNameDialog.show(fm, "fragment_alert");
    }


    /**
     * 人声合成
     *
     * @param speechText 人声合成文本
     */
    public void initSpeechSynthesizer(String speechText) {
        // A new cloud synthesizer is created on each call, with no init listener, and speaks with
        // the voice, speed and volume loaded in onCreate.
        SpeechSynthesizer mTts; //创建合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        //设置合成的发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, ViocePerson);
        //设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, VioceSpeed);
        mTts.setParameter(SpeechConstant.VOLUME, VioceLevel);
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // Concatenating with "" passes a String even when speechText is null; every listener
        // callback is empty.
        mTts.startSpeaking(speechText + "", new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }


    public void startSpeech(View view) {

    }


    /**
     * 判断字符是否是为数字
     *
     * @param str
     * @return
     */
    public static boolean IsNumber(String str) {
        // Returns true when every character is a digit, so "0101" gives true, "01 01" gives false,
        // and an empty string gives true; Character.isDigit also accepts digits from other Unicode
        // scripts.
        boolean flag = true;
        char[] temp = str.toCharArray();
        for (int i = 0; i < temp.length; i++) {
            if (!Character.isDigit(temp[i])) {
                flag = false;
                break;
            }
        }
        return flag;
    }


    /**
     * 重置当前问询状态，清除模型与版本列表
     */
    public void resetState() {
        // Only the step counter, flowStatus and the two pending lists are cleared; the chosen ids,
        // DataSon and the chat history stay as they are.
        flowInt = 1;
        flowStatus = false;
        Versionlist = new ArrayList<>();
        Modellist = new ArrayList<>();
    }

    /**
     * Each getter builds its own PreferencesSetService and returns one stored voice setting.
     */
    private String getVioce() {
        PreferencesSetService sp = new PreferencesSetService(this);
        return sp.getViocePerson();
    }

    private String getVioceLevel() {
        PreferencesSetService sp = new PreferencesSetService(this);
        return sp.getVioceLevel();
    }

    private String getVioceSpeed() {
        PreferencesSetService sp = new PreferencesSetService(this);
        return sp.getVioceSpeed();
    }

}
