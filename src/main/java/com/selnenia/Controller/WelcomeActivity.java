/*
 * Runs a voice-driven query assistant for one project: holding the talk button records speech, the
 * recognized sentence is added to a chat list, and a staged dialogue turns the user's answers into
 * one of four result rows. onCreate shows and speaks a greeting and registers the onSuccess
 * handler with HumanMessageChange. The recognizer's final result appends a Human row and calls
 * setVar(1) on that same singleton. The dialogue state lives in fields shared by onSuccess,
 * getPModelList, getVersionList, queryResult and resetState: flowInt, flowStatus, the pending
 * model and version lists, and the chosen IDs. Clicking a result row opens a detail screen with
 * those IDs.
 */
package com.selnenia.Controller;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.app.AlertDialog;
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
import util.HumanMessageChange;
import util.JsonParser;
import util.MyDialog;
import util.PreferencesSetService;
import util.WebServiceUtil;

/**
 * Keeps the whole conversation in mData and rebuilds the list adapter after every appended row, so
 * the list always shows mData in full.
 */
public class WelcomeActivity extends AppCompatActivity {
    private Button btnBack;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Chat rows in display order; the code adds Robot, Human, Rdata (a block of options) and
     * RobotQueryModel (a clickable result) objects.
     */
    private ArrayList<Object> mData = new ArrayList<>(); //创建datalist
    private ListView list_content;
    private TalkAdapter myAdapter = null;
    /**
     * Text of the current utterance; partial recognition results are appended here, and it is
     * replaced with an empty builder at each button press.
     */
    private StringBuilder receiveMessage = new StringBuilder();

    Random rand;
    /**
     * Option rows for the most recent Rdata block; getPModelList and getVersionList each replace
     * it with a new list, so an earlier block keeps its own rows.
     */
    ArrayList<RdataSon> DataSon = new ArrayList<RdataSon>();

    /**
     * Models offered to the user; a non-empty list means the next utterance is matched against
     * model names. resetState and a successful match both empty it.
     */
    private List<ModelInfo> Modellist = new ArrayList<ModelInfo>();
    private List<VersionModel> Versionlist = new ArrayList<VersionModel>();

    /**
     * Filled from the launching intent and passed on to the detail screens.
     */
    private String UserId = "";
    private String ProjectId = "";
    private String ModelId = "";
    private String VersionId = "";
    /**
     * Digits of the last spoken list code; set at stage 3 and read when a type "1" row is clicked.
     */
    private String List_Code;

    // 语音合成参数
    private String ViocePerson = "xiaoyan";
    private String VioceLevel = "80";
    private String VioceSpeed = "80";
    //流程控制

    private int flowInt = 1;
    /**
     * flowInt is the dialogue stage, from 1 to 4. When a turn accepts an answer it sets
     * flowStatus, and the next utterance then increments flowInt before it is handled. A turn that
     * does not understand the answer leaves the stage unchanged.
     */
    private boolean flowStatus = false;
    /**
     * 1 after the user picks list information, 2 after price information; at stage 2 it decides
     * which re-prompt is given.
     */
    private int flowFirstStatus = 0;
    /**
     * 1 for a single list item, 2 for a full list, 3 when a model was matched at stage 2; at stage
     * 3 it chooses the re-prompt text.
     */
    private int flowSecondStatus = 0;
    /**
     * Price kind sent to the price screen when a type "3" row is clicked.
     */
    private String priceType;
    /**
     * Overlay shown only while the talk button is held.
     */
    RelativeLayout layout;

    private long startTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        // The voice settings are read before the greeting below is spoken, because
        // initSpeechSynthesizer uses these fields.
        ViocePerson = getVioce();
        VioceLevel =  getVioceLevel();
        VioceSpeed = getVioceSpeed();

        //返回
        btnBack=(Button)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button btn = (Button)findViewById(R.id.btn_talk);
        btn.setOnTouchListener(buttonListener);

        layout = (RelativeLayout)findViewById(R.id.bg_layout);
        circleView = (ClipCircleView)findViewById(R.id.fengview);

        // The launching intent must carry extras with pName, ProjectId and UserId; getExtras would
        // otherwise give no bundle to read from.
        Bundle bundle = getIntent().getExtras();
        String pName = bundle.getString("pName");
        ProjectId = bundle.getString("ProjectId");
        UserId = bundle.getString("UserId");

        // Two forms of the greeting: the plain text is spoken, and the form with the project name
        // wrapped in red font markup is shown in the list.
        String WelcomeInfo = "您好，欢迎来到5D云平台,我是（您的管理）小助手，请问您想要查询项目:"+pName+"的什么信息";
        String WelcomeInfoColor = "您好，欢迎来到5D云平台,我是您的管理小助手，请问您想要查询项目:<font color=\"#FF0000\">"+ pName +"</font>的什么信息";
        mData.add(new Robot(R.drawable.logonew, WelcomeInfoColor));
        list_content = (ListView)findViewById(R.id.list_content);
        // The same rebuild, notify and setAdapter sequence is repeated after each new row
        // elsewhere in this class.
        myAdapter = new TalkAdapter(this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);

        //语音播出
        initSpeechSynthesizer(WelcomeInfo);
        //判断是否回传过来消息
        HumanMessageChange.getInstance().setBroadListener(new BroadListener() {
            @Override
            public void onSuccess() {
                // Handles one finished utterance. The branches for stages 1 to 4 are tested one
                // after another. flowInt changes only at the top of this method, or back to 1
                // through resetState inside queryResult, so each utterance is handled by at most
                // one stage branch.
                final String Words = receiveMessage.toString();
                // Moves to the next stage only now, when a new answer arrives, because the
                // previous turn accepted an answer.
                if(flowStatus == true){
                    flowInt++;
                    flowStatus = false;
                }
                // Naming either topic restarts the dialogue at stage 1 at any point. This
                // overrides the increment above and drops any pending model or version list.
                if (Words.contains("清单信息") || Words.contains("价格信息")){
                    resetState();
                }
                // Stage 1 chooses between list information and price information. Any other
                // sentence only repeats the question.
                if(flowInt == 1){
                    if(Words.contains("清单信息") || Words.contains("价格信息")){
                        flowStatus = true;
                        if(Words.contains("清单信息")){
                            flowFirstStatus = 1;
                            String htmlText = "";
                            String text = "您想查的是某个单项清单还是某个专业的完整清单?";
                            MessageReminder(htmlText,text);
                        }
                        else if(Words.contains("价格信息")){
                            flowFirstStatus = 2;
                            String htmlText = "";
                            String text = "您想查的是招标控制价,合同中标价，还是当前合同价";
                            MessageReminder(htmlText,text);
                        }
                    }
                    else{
                        String htmlText = "这句话我没有听懂，请问你想查的是<font color=\"#FF0000\">价格信息</font>还是<font color=\"#FF0000\">清单信息</font>？";
                        String text = "这句话我没有听懂，请问你想查的是价格信息还是清单信息？";
                        MessageReminder(htmlText,text);
                    }
                }
                // Stage 2: for list information the user picks a single item or a full list. For
                // price information the user names a price kind.
                if(flowInt == 2){
                    if(Words.contains("单项清单") || Words.contains("完整清单") ){
                        flowStatus = true;
                        if(Words.contains("单项清单")){
                            flowSecondStatus = 1;
                            String htmlText = "";
                            String text = "您想查的清单编码是多少?";
                            MessageReminder(htmlText,text);
                        }
                        else if(Words.contains("完整清单")){
                            flowSecondStatus = 2;
                            String htmlText = "";
                            String text = "请问您想查询的是下列哪个模型的完整清单?";
                            MessageReminder(htmlText,text);
                            getPModelList();
                        }
                    }
                    else{
                        // The loop bound re-reads Modellist.size(), and a match replaces Modellist
                        // with an empty list. The loop therefore stops after the first model name
                        // found in the sentence, and that model's versions are fetched.
                        if(Modellist.size()>0){
                            boolean erro = true;
                            flowSecondStatus = 3;
                            for(int k=0;k<Modellist.size();k++){
                                String modelIndex =Modellist.get(k).getModel_Name();
                                if(Words.contains(modelIndex)){
                                    flowStatus = true;
                                    ModelId = Modellist.get(k).getModel_Internal_Id();
                                    getVersionList(ProjectId,Modellist.get(k).getModel_Internal_Id());
                                    Modellist = new ArrayList<>();
                                    erro = false;
                                }
                            }
                            if(erro == true){
                                String htmlText = "";
                                String text = "我听不懂您说的话,请重新选择模型项";
                                MessageReminder(htmlText,text);
                            }
                        }
                        else{
                            // The price words are checked before flowFirstStatus, so a price kind
                            // is accepted at stage 2 whichever topic was chosen at stage 1.
                            if (Words.contains("招标控制价") || Words.contains("合同中标价") || Words.contains("当前合同价")){
                                if(Words.contains("招标控制价")){
                                    priceType = "招标价";
                                    final String s1 = "招标价查询结果";//招标价
                                    queryResult(s1,"3");
                                }
                                else if(Words.contains("合同中标价")){
                                    priceType = "中标价";
                                    final String s1 = "中标价查询结果";
                                    queryResult(s1,"3");
                                }
                                else if(Words.contains("当前合同价")){
                                    priceType = "当前合同价";
                                    final String s1 = "合同价的查询结果";
                                    queryResult(s1,"3");
                                }
                            }
                            else if(flowFirstStatus == 1){
                                String htmlText = "我听不懂您说的话，请告诉我你想查的是<font color=\"#FF0000\">单项清单</font>还是<font color=\"#FF0000\">完整清单</font>";
                                String text = "我听不懂您说的话，请告诉我你想查的是单项清单还是完整清单";
                                MessageReminder(htmlText,text);
                            }
                            else{
                                String htmlText = "您想查的是<font color=\"#FF0000\">招标控制价</font>,<font color=\"#FF0000\">合同中标价</font>，还是<font color=\"#FF0000\">当前合同价</font>";
                                String text = "您想查的是招标控制价,合同中标价，还是当前合同价";
                                MessageReminder(htmlText,text);
                            }
                        }
                    }
                }
                // Stage 3 has four cases, tried in this order: a pending model list, a pending
                // version list, a spoken list code, then a re-prompt chosen by flowSecondStatus.
                if(flowInt == 3){
                    if(Modellist.size()>0){
                        boolean erro = true;
                        // flowStatus is set only when a model name matches, so the next utterance
                        // is handled at stage 4 once a model is chosen.
                        for(int i=0;i<Modellist.size();i++){
                            String modelIndex =Modellist.get(i).getModel_Name();
                            if(Words.contains(modelIndex)){
                                flowStatus = true;
                                ModelId = Modellist.get(i).getModel_Internal_Id();
                                getVersionList(ProjectId,Modellist.get(i).getModel_Internal_Id());
                                Modellist = new ArrayList<>();
                                erro = false;
                            }
                        }
                        if(erro == true){
                            String htmlText = "";
                            String text = "我听不懂您说的话,请重新选择模型项";
                            MessageReminder(htmlText,text);
                        }
                    }
                    else if(Versionlist.size()>0){
                        boolean erro = true;
                        for(int i=0;i<Versionlist.size();i++){
                            String modelIndex =Versionlist.get(i).getUser_Defined_Version();
                            if(Words.contains(modelIndex)){
                                VersionId = Versionlist.get(i).getVersion_Code();
                                erro = false;
                                final String s1 = "总价对比的查询结果";
                                queryResult(s1,"4");
                            }
                        }
                        if(erro == true){
                            String htmlText = "";
                            String text = "我听不懂您说的话,请重新选择版本项";
                            MessageReminder(htmlText,text);
                        }
                    }
                    else if(IsNumber(Words)){
                        List_Code = Words;
                        final String s1 = "清单列项的查询结果";
                        queryResult(s1,"1");
                    }
                    else if(flowSecondStatus == 1){
                        String htmlText = "";
                        String text = "我听不懂您说的话,请告诉我您想查的清单列项的编号是多少";
                        MessageReminder(htmlText,text);
                    }
                    else if(flowSecondStatus == 2){
                        String htmlText = "";
                        String text = "我听不懂您说的话,请告诉我您想查的是列表中的哪个模型的完整清单";
                        MessageReminder(htmlText,text);
                    }
                    else if(flowSecondStatus == 3){
                        String htmlText = "";
                        String text = "我听不懂您说的话,请告诉我您想查是列表中哪个模型版本的总价对比";
                        MessageReminder(htmlText,text);
                    }
                }
                // Stage 4 follows a model choice made at stage 3. Matching a version gives a
                // full-list result of type "2".
                if(flowInt == 4){
                    if(Versionlist.size()>0){
                        boolean erro = true;
                        for(int i=0;i<Versionlist.size();i++){
                            String modelIndex =Versionlist.get(i).getUser_Defined_Version();
                            if(Words.contains(modelIndex)){
                                VersionId = Versionlist.get(i).getVersion_Code();
                                erro = false;
                                final String s1 = "完整清单的查询结果";
                                queryResult(s1,"2");
                            }
                        }
                        if(erro == true){
                            String htmlText = "";
                            String text = "我听不懂您说的话,请重新选择版本项";
                            MessageReminder(htmlText,text);
                        }
                    }
                    else {
                        String htmlText = "";
                        String text = "我听不懂您说的话,请告诉我您想查是列表中哪个模型版本的完整清单";
                        MessageReminder(htmlText,text);
                    }
                }
            }

            @Override
            public void onFail(String er) {
            }
        });

        //点击查询结果项
        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result type is read from the clicked row's txt_Type view. The IDs sent come
                // from the fields as they are at click time, not from when the row was added.
                TextView t = (TextView) view.findViewById(R.id.txt_Type);
                String type = t.getText().toString();
                if("1".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("User_Id",UserId);
                    bundle.putString("Project_Id",ProjectId);
                    bundle.putString("List_Code",List_Code);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(WelcomeActivity.this, ListCodeActivity.class);
                    startActivity(intent);
                }
                else if("2".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("User_Id",UserId);
                    bundle.putString("Project_Id",ProjectId);
                    bundle.putString("Model_Id",ModelId);
                    bundle.putString("Version_Id",VersionId);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(WelcomeActivity.this, ListReportActivity.class);
                    startActivity(intent);
                }
                else if("3".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("strProjectId",ProjectId);
                    bundle.putString("strPriceType",priceType);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(WelcomeActivity.this, PriceQueryActivity.class);
                    startActivity(intent);
                }
                else if("4".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("User_Id",UserId);
                    bundle.putString("Project_Id",ProjectId);
                    bundle.putString("Model_Id",ModelId);
                    bundle.putString("Version_Id",VersionId);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(WelcomeActivity.this, UpmvActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns true only when recording is already granted. Otherwise both branches make the same
     * request and return false, because the user's answer arrives later.
     */
    public boolean checkRecordAudioPermission() {
        boolean isPermission = false;
        int hasRecordAudioPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        if (hasRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.RECORD_AUDIO},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        else{
            isPermission = true;
        }
        return isPermission;
    }

    // get background from assets
    // 获取nine-patch图片
    public static Bitmap getDrawable(Resources res,TypedValue value, InputStream is, Rect pad,
                                     BitmapFactory.Options opts) {
        // Fills in missing density information so that decodeStream scales the bitmap. For
        // example, a value density of DENSITY_DEFAULT becomes an inDensity of 160, so on a 320 dpi
        // screen the image is decoded at twice its size.
        if (opts == null) opts = new BitmapFactory.Options();

        if (opts.inDensity == 0 && value != null) {
            final int density = value.density;
            if (density == TypedValue.DENSITY_DEFAULT) {
                opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            } else if (density != TypedValue.DENSITY_NONE) {
                opts.inDensity = density;
            }
        }

        // A target density that is already set in opts is kept. Only a zero target is replaced by
        // the screen's dpi.
        if (opts.inTargetDensity == 0 && res != null) {
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
        }

        return BitmapFactory.decodeStream(is, pad, opts);
    }

    /**
     * Uses NinePatchDrawable when a chunk is given, so that the stretch areas and the padding are
     * kept. Otherwise it uses a plain BitmapDrawable.
     */
    private static Drawable getDrawable(Resources res, Bitmap bm, byte[] np,
                                        Rect pad, String srcName) {
        return np != null ? new NinePatchDrawable(res, bm, np, pad, srcName)
                : new BitmapDrawable(res, bm);
    }

    /**
     * Returns null when the stream is null or the bitmap cannot be decoded. Otherwise it decodes
     * with density scaling and wraps the result according to its nine-patch chunk.
     */
    public static Drawable getDrawable(Resources res, TypedValue value, InputStream is,
                                       String srcName, BitmapFactory.Options opts) {

        Rect pad = null;
        if (is == null) return null;

        pad = new Rect();

        if (opts == null) {
            opts = new BitmapFactory.Options();
        }

        Bitmap bm = getDrawable(res, value,is, pad, opts);
        Drawable d = null;
        if (bm != null) {
            byte[] np = bm.getNinePatchChunk();
            // A bitmap without a valid chunk is not a nine-patch, so the padding filled in while
            // decoding is dropped as well.
            if (np == null || !NinePatch.isNinePatchChunk(np)) {
                np = null;
                pad = null;
            }
            d = getDrawable(res, bm, np, pad, srcName);
        }

        return d;
    }

    /**
     * Opens the named file from assets and builds a density-scaled drawable from it. An
     * IOException is printed and null is returned.
     */
    public static Drawable getDrawable(Context context, String name) {
        InputStream is = null;
        Drawable d = null;
        try {
            Resources res = context.getResources();
            is = context.getAssets().open(name);
            TypedValue value = new TypedValue();
            // DENSITY_HIGH (240) marks the asset as hdpi, so decoding scales it to the screen.
            // Example: on a 480 dpi screen it is scaled by 480/240 = 2, on a 160 dpi screen by
            // 160/240 = 2/3.
            value.density = DisplayMetrics.DENSITY_HIGH;
            // Devices newer than API level 3 use the nine-patch-aware path above. Older ones fall
            // back to the framework's own stream decoder.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.CUPCAKE) {
                d = getDrawable(res, value,is, name, null);
            } else {
                d = Drawable.createFromResourceStream(res, value,is, name);
            }
            is.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    // 语音识别对象
    private SpeechRecognizer mIat ;
    private String TAG = "SpeechIflytek";
    /**
     * Called on every button press. It creates a new recognizer, configures it for cloud dictation
     * in Mandarin, uploads the user word list and starts listening at once.
     */
    private void initSpeechRecognizer() {
        // Cleared here so that text from the previous press does not run into the new utterance.
        receiveMessage = new StringBuilder();
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TAG, "SpeechRecognizer init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    System.out.println("初始化失败，错误码："+code);
                }
            }
        });

        // 设置听写领域
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000");

        // The contents of the userwords file are sent to the engine as the lexicon "userword", to
        // help it recognize domain terms.
        String grammarContent = FucUtil.readFile(this,"userwords","utf-8");
        // 指定离线或者在线模式
        mIat.setParameter("engine_type", "cloud");
        // 设置编码格式
        mIat.setParameter("text_encoding",
                "utf-8");
        int ret = mIat.updateLexicon("userword", grammarContent,
                mLexiconListener);
        if (ret != 0){
        }
        // Volume levels drive the circle animation. The final result closes the utterance. Errors
        // other than the two handled codes are ignored.
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                onRmsChanged(volume);
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                String text = "";
                String content = recognizerResult.getResultString();
                JsonParser parser = new JsonParser();
                text = parser.parseIatResult(content);
                // Partial results are appended until the last one (isLast true) arrives. Only then
                // is the whole utterance shown as a Human row.
                receiveMessage.append(text);
                if(isLast == true) {
                    mData.add(new Human(R.drawable.mini_avatar_shadow, receiveMessage.toString()));
                    // After each finished utterance the list is rebuilt from mData and scrolled to
                    // the end.
                    list_content = (ListView) findViewById(R.id.list_content);
                    myAdapter = new TalkAdapter(WelcomeActivity.this, mData);
                    myAdapter.notifyDataSetChanged();
                    list_content.setAdapter(myAdapter);
                    //将ListView定位到最后一行
                    list_content.setSelection(myAdapter.getCount());
                    // Called on the singleton that the onSuccess handler in onCreate is registered
                    // with, after receiveMessage holds the full sentence.
                    HumanMessageChange.getInstance().setVar(1);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // No speech detected shows a dialog. An audio recording error requests the
                // microphone permission again.
                int type = speechError.getErrorCode();
                switch (type){
                    case ErrorCode.MSP_ERROR_NO_DATA: {
                        showAlertDialog("你好像没有说话噢");
                        break;
                    }
                    case ErrorCode.ERROR_AUDIO_RECORD:{
                        checkRecordAudioPermission();
                        break;
                    }
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        });
    }

    ClipCircleView circleView;
    Handler circleHandler;
    /**
     * Runs on the thread whose looper the handler was created with. It turns a volume level into a
     * random radius for the circle view and redraws it.
     */
    Handler.Callback callback = new Handler.Callback(){

        @Override
        public boolean handleMessage(Message message) {
            float rmsdB = (Float)message.obj;
            // Levels below 1 are skipped because rand.nextInt needs a positive bound. For example,
            // 7.6 becomes 7, giving a value from 0 to 6.
            if (rmsdB >= 1f){
                int rmsLenght = (int)rmsdB;
                circleView.initPath(rand.nextInt(rmsLenght));
                circleView.invalidate();
            }
            return false;
        }
    };

    {
        // This initializer runs after the field initializers written above it, so callback already
        // exists when the Handler is built with it.
        rand = new Random();
        circleHandler = new Handler(callback);
    }

    /**
     * Passes each volume level to circleHandler as a boxed Float in message.obj. The handler reads
     * it back and updates the circle view.
     */
    public void onRmsChanged(float rmsdB) {
        Message message = new Message();
        message.obj = rmsdB;
        circleHandler.sendMessage(message);
    }

    /**
     * A press starts recording and shows the overlay. A release stops listening and hides the
     * overlay again. mIat is created on the press, so the release relies on a press having
     * happened first.
     */
    View.OnTouchListener buttonListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int eventid = motionEvent.getAction();
            switch (eventid){
                case MotionEvent.ACTION_DOWN:{
                    checkRecordAudioPermission();
                    layout.setVisibility(View.VISIBLE);
                    layout.setBackgroundDrawable(getDrawable(WelcomeActivity.this,"voice_bg.9.png"));
                    circleView.init();
                    initSpeechRecognizer();
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    mIat.stopListening();
                    layout.setBackgroundResource(0);
                    layout.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            // Returning false does not consume the event, so the Button's own touch handling still
            // runs.
            return false;
        }
    };
    /**
     * The result of the lexicon upload is not acted on.
     */
    private LexiconListener mLexiconListener = new LexiconListener() {
        @Override
        public void onLexiconUpdated(String s, SpeechError speechError) {
        }
    };

    /**
     * Shows the message in a MyDialog fragment under the tag "fragment_alert".
     */
    private void showAlertDialog(String Content){
        FragmentManager fm = getSupportFragmentManager();
        MyDialog alertDialog = MyDialog.newInstance(Content);
        alertDialog.show(fm, "fragment_alert");
    }

    /**
     * Shows the message with a confirm button that runs okListener. Cancel has no listener and
     * only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(WelcomeActivity.this)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
    //模型列表
    public void getPModelList(){
        // Fetches the project's models with a SOAP call and parses the JSON array into Modellist.
        // It then appends one Rdata block that lists each model name labelled "模型".
        List<Map<String, String>> properties = new ArrayList<Map<String, String>>();
        Map<String, String> property = new HashMap<String, String>();
        DataSon = new ArrayList<RdataSon>();
        property.put("intProjectId", ProjectId);
        properties.add(property);
        SoapObject object = WebServiceUtil.getData("http://203.0.113.10:61116/MobileSOA/JsonProjectInfoSOA.asmx",
                "http://tempuri.org/", "getModelNameFromProject", properties);
        // A null response is treated as an empty JSON array. Modellist then becomes empty, and the
        // block added below has no rows.
        String detail = object == null ? "[]" : object.getProperty(0).toString();

        Gson gson = new Gson();
        Modellist = gson.fromJson(detail, new TypeToken<List<ModelInfo>>() {}.getType());
        for(int i=0;i<Modellist.size();i++){
            String Index = "模型";
            RdataSon Database = new RdataSon(Index,Modellist.get(i).getModel_Name());
            DataSon.add(Database);
        }
        mData.add(new Rdata(R.drawable.logonew,DataSon));
        list_content = (ListView)findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(WelcomeActivity.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        //将ListView定位到最后一行
        list_content.setSelection(myAdapter.getCount());
    }
    //版本查询
    public void getVersionList(String ProjectId,String ModelId){
        // Works like getPModelList, but the call carries both the project and the model ID.
        // Versionlist is filled with that model's versions, and each version is listed under the
        // label "版本".
        List<Map<String, String>> properties = new ArrayList<Map<String, String>>();
        Map<String, String> property = new HashMap<String, String>();
        DataSon = new ArrayList<RdataSon>();
        property.put("intProjectId", ProjectId);
        property.put("intModelId", ModelId);
        properties.add(property);
        SoapObject object = WebServiceUtil.getData("http://203.0.113.10:61116/MobileSOA/JsonProjectInfoSOA.asmx",
                "http://tempuri.org/", "getModelVersionInfo", properties);
        String detail = object == null ? "[]" : object.getProperty(0).toString();

        Gson gson = new Gson();
        Versionlist = gson.fromJson(detail, new TypeToken<List<VersionModel>>() {}.getType());

        for(int i=0;i<Versionlist.size();i++){
            String Index = "版本";
            RdataSon Database = new RdataSon(Index,Versionlist.get(i).getUser_Defined_Version());
            DataSon.add(Database);
        }
        mData.add(new Rdata(R.drawable.logonew,DataSon));
        list_content = (ListView)findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(WelcomeActivity.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        //将ListView定位到最后一行
        list_content.setSelection(myAdapter.getCount());
    }
    //进行回复
    public void MessageReminder(String HtmlMessage,String Message){
        String s = HtmlMessage;
        // Callers pass the literal "" when they have no markup. A string literal is always the
        // same interned object, so this reference comparison matches it, and the plain text is
        // shown instead.
        if(HtmlMessage == ""){
            s=Message;
        }
        // The markup form is shown, while the plain Message is the one spoken, so the font tags
        // are never read aloud.
        mData.add(new Robot(R.drawable.logonew,s));
        list_content = (ListView)findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(WelcomeActivity.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        //将ListView定位到最后一行
        list_content.setSelection(myAdapter.getCount());
        //语音播出
        initSpeechSynthesizer(Message);
    }

    public void queryResult(String Result,String QueryType){
        // QueryType ("1" to "4") matches the codes that onItemClick dispatches on: list code, full
        // list, price, and version price comparison.
        mData.add(new RobotQueryModel(R.drawable.logonew, Result, QueryType));
        list_content = (ListView)findViewById(R.id.list_content);
        myAdapter = new TalkAdapter(WelcomeActivity.this, mData);
        myAdapter.notifyDataSetChanged();
        list_content.setAdapter(myAdapter);
        //将ListView定位到最后一行
        list_content.setSelection(myAdapter.getCount());

        // Each finished query sends the next utterance back to stage 1. flowFirstStatus,
        // flowSecondStatus and the chosen IDs are kept for later row clicks.
        resetState();
    }

    //语音合成
    public void initSpeechSynthesizer(String Words){
        // Creates a new cloud synthesizer on every call, using the voice, speed and volume read in
        // onCreate, and speaks the given text. All of the listener's callbacks are empty.
        final SpeechSynthesizer mTts=SpeechSynthesizer.createSynthesizer(WelcomeActivity.this, null);
        mTts.setParameter("voice_name", ViocePerson);
        mTts.setParameter("speed", VioceSpeed);
        mTts.setParameter("volume", VioceLevel);
        // 设置云端
        mTts.setParameter("engine_type", "cloud");
        // 设置合成音频保存路径
        mTts.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");
        mTts.startSpeaking(""+Words, new SynthesizerListener(){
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
            public void onBufferProgress(int arg0, int arg1, int arg2,
                                         String arg3) {

            }

            @Override
            public void onCompleted(SpeechError arg0) {

            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

            }

            @Override
            public void onSpeakProgress(int arg0, int arg1, int arg2) {

            }
        });
    }

    public void startSpeech(View V){

    }

    //判断是不是清单代号
    public static boolean IsNumber(String str) {
        // Character.isDigit also accepts non-ASCII digits. For example, "0301" gives true and
        // "03a1" gives false. An empty string has no character that can fail, so it gives true.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }
    public void resetState(){
        // Returns the dialogue to stage 1 and clears the pending model and version lists. Neither
        // list is then offered for matching.
        flowInt = 1;
        flowStatus = false;
        Versionlist = new ArrayList<>();
        Modellist = new ArrayList<>();

    }

    private String getVioce() {
        // Each of these getters creates a PreferencesSetService and reads one saved voice setting.
        // They are called only in onCreate, so a change takes effect the next time this screen is
        // created.
        PreferencesSetService sp = new PreferencesSetService(WelcomeActivity.this);
        return sp.getViocePerson();
    }
    private String getVioceLevel() {
        PreferencesSetService sp = new PreferencesSetService(WelcomeActivity.this);
        return sp.getVioceLevel();
    }
    private String getVioceSpeed() {
        PreferencesSetService sp = new PreferencesSetService(WelcomeActivity.this);
        return sp.getVioceSpeed();
    }
}
