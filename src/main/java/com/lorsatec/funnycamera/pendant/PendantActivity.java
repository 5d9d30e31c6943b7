/*
 * Runs the photo decoration screen. It decodes the photo named by the "photoUrl" intent extra into
 * a PendantEditView and lets the user add pendants from two grids and text through a separate
 * editor. It can also upload the result through ShareSender. onCreate finds each view and wires it
 * to helper listener objects, each holding this activity and working on its package-private
 * fields. It then calls setMode, which chooses among the edit, frame and pendant panels. The
 * activity registers listeners with the PendantManager and EditHistory singletons in onCreate and
 * removes them in onDestroy.
 */
package com.lorsatec.funnycamera.pendant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.layout.ActivityStack;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.pendant.edit.BaseLayer;
import com.lorsatec.funnycamera.pendant.edit.EditHistory;
import com.lorsatec.funnycamera.pendant.edit.ImageLayer;
import com.lorsatec.funnycamera.pendant.edit.TextPendant;
import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.image.PendantAdapter;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.pendant.view.PendantEditView;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.ShareSender;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;

public class PendantActivity extends BaseActivity {

    private FrameLayout framePanel;
    private FrameLayout editPanel;

    FrameLayout pendantPanel;
    private View touchArea;
    private ImageView previewImage2;
    View editTextOption;
    View deleteOption;
    View undoOption;

    LinearLayout stickerPanel;
    LinearLayout gridPanel;

    private SeekBar rotationSeekBar;
    private ImageView alphaIcon;
    private ImageView alphaLabelIcon;
    private SeekBar scaleSeekBar;
    private ImageView rotationIcon;
    private ImageView rotationLabelIcon;

    ImageButton gridTabButton;
    ImageButton stickerTabButton;
    ImageButton toolButton;
    ImageButton flipButton;
    private ImageButton zoomInButton;
    private ImageButton zoomButton;
    ImageButton tabButton;
    ImageButton backButton;

    ImageButton rotateButton;
    ImageView mirrorButton;
    ImageView redoButton;
    ImageView undoButton;
    ImageView previewButton;
    ImageView deleteButton;

    ImageButton stickerButton;

    ScrollView topSheet;
    ScrollView bottomSheet;

    private GridView primaryGrid;
    private GridView secondaryGrid;

    PendantEditView editView;

    ImageView guideButton;

    AbsoluteLayout pendantLayer;
    AbsoluteLayout stickerLayer;

    FrameLayout photoContainer;

    PendantAdapter primaryAdapter;
    PendantAdapter secondaryAdapter;

    private String photoUrl;
    ImageView applyButton;
    Button saveButton;
    Button doneButton;
    ImageView topSheetToggle;
    ImageView bottomSheetToggle;
    ImageView addTextButton;
    LinearLayout stickerMenu;
    String localId = "";
    private int bucket = 0;
    ProgressDialog progressDialog = null;

    /**
     * toggleClickListener and panelClickListener are two separate ToggleClickListener instances
     * with the same behaviour. Like the other listener fields, they are created when the activity
     * object is constructed, before onCreate binds any view to them.
     */
    View.OnClickListener toggleClickListener = new ToggleClickListener(this);

    /**
     * The last mode passed to setMode. It starts at 0, so onCreate opens the edit panel.
     */
    int currentMode = 0;

    /**
     * Decodes the file path from the "photoUrl" extra and remembers it in photoUrl only when it is
     * non-empty. A missing or undecodable file zeroes photoWidth and photoHeight and returns null.
     * A positive rotation builds a filtered rotated copy: 90 on a 640 × 480 photo gives 480 × 640.
     * Zero or a negative value returns the decoded bitmap unchanged.
     */
    Bitmap loadPhoto(int rotation) {
        Bitmap bitmap = null;
        final String uri = getIntent().getStringExtra("photoUrl");
        if (uri != null && !uri.equals("")) {

            photoUrl = uri;
            bitmap = BitmapFactory.decodeFile(uri);
        }
        if (bitmap == null) {
            photoWidth = 0;
            photoHeight = 0;
            bitmap = null;
        }

        //对照片进行处理

        if (bitmap != null && rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Only the two sheets have a toggle icon to swap. The "_b" drawable marks an open sheet, and
     * hidePanel restores "_a". Other views just become visible.
     */
    final void showPanel(View view) {
        view.setVisibility(View.VISIBLE);
        if (view == bottomSheet) {
            bottomSheetToggle.setBackgroundResource(R.drawable.btn_mainmenu_decal_b);
        } else if (view == topSheet) {
            topSheetToggle.setBackgroundResource(R.drawable.btn_mainmenu_dialogue_b);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden panel gives up its layout space.
     */
    final void hidePanel(View view) {
        view.setVisibility(View.GONE);
        if (view == bottomSheet) {
            bottomSheetToggle.setBackgroundResource(R.drawable.btn_mainmenu_decal_a);
        } else if (view == topSheet) {
            topSheetToggle.setBackgroundResource(R.drawable.btn_mainmenu_dialogue_a);
        }
    }

    /**
     * Static pass-throughs let the listener classes reach the instance methods through an activity
     * reference. composeBitmap only returns the decoded photo.
     */
    static Bitmap composeBitmap(PendantActivity activity, int rotation) {
        return activity.loadPhoto(rotation);
    }

    static void hideSheet(PendantActivity activity, ScrollView sheet) {
        activity.hidePanel(sheet);
    }

    /**
     * Closes both sheets; the clicked view itself stays as it is.
     */
    static void hidePanel(PendantActivity activity, View clicked) {
        activity.hidePanel(activity.bottomSheet);
        activity.hidePanel(activity.topSheet);
    }

    /**
     * Only modes 1 and 4 have a preview target: the selected bitmap goes on applyButton or
     * previewImage2. Every other mode leaves both untouched.
     */
    private void updatePreview(int mode) {
        Bitmap bitmap = editView.getSelectedBitmap();
        if (mode == 1) {
            applyButton.setImageBitmap(bitmap);
        } else if (mode == 4) {
            previewImage2.setImageBitmap(bitmap);
        }
    }

    /**
     * The edit view's mode is set first, so the selection read next reflects the new mode. For an
     * ImageLayer, scale percent goes to scaleSeekBar and rotation percent to rotationSeekBar. A
     * value of -1 means none, and the bar is centred at 50.
     */
    public final void setMode(int mode) {
        editView.setMode(mode);
        BaseLayer selectedTransform = editView.getSelectedTransform();
        BaseLayer obj = selectedTransform;
        // The seek bars are synced only when the selection is an ImageLayer; otherwise they keep
        // their previous positions.
        if (obj != null && (selectedTransform instanceof ImageLayer)) {//表示选择了饰品
            int scalePercent = obj.getScalePercent();
            int rotationPercent = obj.getRotationPercent();
            if (scalePercent != -1) {
                scaleSeekBar.setProgress(scalePercent);
            } else {
                scaleSeekBar.setProgress(50);
            }
            if (rotationPercent != -1) {
                rotationSeekBar.setProgress(rotationPercent);
            } else {
                rotationSeekBar.setProgress(50);
            }
        }
        // Mode 0 shows the edit panel, 1 the frame panel and 4 the pendant panel, while 2 and 3
        // hide all three. Values outside 0–4 change no panel but are still recorded.
        switch (mode) {
            case 0:
                editPanel.setVisibility(View.VISIBLE);
                framePanel.setVisibility(View.GONE);
                pendantPanel.setVisibility(View.GONE);
                break;

            case 1:
                // Panel visibility changes only on entering mode 1 from another mode, but the
                // preview refreshes on every call.
                if (currentMode != mode) {//打开饰品编辑按钮层
                    editPanel.setVisibility(View.GONE);
                    framePanel.setVisibility(View.VISIBLE);
                    pendantPanel.setVisibility(View.GONE);
                }
                updatePreview(1);
                break;

            case 2:
                editPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                pendantPanel.setVisibility(View.GONE);
                updatePreview(2);
                break;

            case 3:
                editPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                pendantPanel.setVisibility(View.GONE);
                updatePreview(3);
                break;

            case 4:
                editPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                pendantPanel.setVisibility(View.VISIBLE);
                updatePreview(4);
                break;
        }
        // Recorded last so that the mode-1 test above compares against the previous mode.
        currentMode = mode;
    }

    View.OnClickListener panelClickListener = new ToggleClickListener(this);
    View.OnClickListener toolClickListener = new MainClickListener(this);
    DisplayMetrics displayMetrics = new DisplayMetrics();

    View.OnTouchListener slideTouchListener = new SlideTouchListener(this);
    AdapterView.OnItemClickListener primaryItemClickListener = new PendantItemClickListener(this);
    SeekBar.OnSeekBarChangeListener rotationChangeListener = new PendantRotationListener(this);
    SeekBar.OnSeekBarChangeListener scaleChangeListener = new PendantScaleListener(this);
    AdapterView.OnItemClickListener secondaryItemClickListener = new SecondaryItemClickListener(this);
    Handler handler = new PendantHandler(this);
    View.OnClickListener bgOptionListener = new ToolbarClickListener(this);
    PendantEventListener pendantListener = new PendantEventListener(this);
    HistoryChangeListener historyListener = new HistoryChangeListener(this);

    /**
     * Shows a cancelable spinner, kept in the progressDialog field rather than a local. It then
     * stores an int flag of 1 in the private "digufunny" preferences, with a synchronous commit,
     * before sending.
     */
    final void uploadPicture(String picPath, int orgId) {
        System.out.println("+_+_+_+_+_+_+_+_+_" + picPath + "---" + orgId);
        progressDialog = ProgressDialog.show(this, getString(R.string.qingshaodeng), getString(R.string.fasongzhong), true, true);
        SharedPreferences sharedpreferences = getSharedPreferences("digufunny", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("fucktongbu", 1);
        editor.commit();
        int i = picPath.lastIndexOf('/');
        if (i != -1) {
            picPath.substring(i + 1);
        }
        // Six form fields go to ShareSender.sendFunnyPic. pic is the full path with an "images:"
        // prefix, so "/sdcard/a.jpg" is sent as "images:/sdcard/a.jpg". The result comes back to a
        // ShareCallbackListener holding this activity.
        PostParameter aparameter[] = new PostParameter[6];
        aparameter[0] = new PostParameter("localId", localId);
        aparameter[1] = new PostParameter("client_id", ShareAccount.getAppKey());
        aparameter[2] = new PostParameter("client_secret", ShareAccount.getAppSecret());
        aparameter[3] = new PostParameter("pic", (new StringBuilder("images:")).append(picPath).toString());//发图地址
        aparameter[4] = new PostParameter("orgid", orgId);
        aparameter[5] = new PostParameter("content", "");
        shareHelper.sendFunnyPic(aparameter, this, new ShareCallbackListener(this));
    }

    int photoWidth = 0;
    int photoHeight = 0;
    int defaultSize = 640;

    View.OnClickListener saveListener = new SaveShareClickListener(this);

    ShareSender shareHelper = new ShareSender();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled. Request code 1 is the text editor started by
        // ToggleClickListener. Its output arrives through the TextPendant singleton rather than
        // the intent, and createNew defaults to false when no intent comes back.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    TextPendant textPendant = TextPendant.getInstance();
                    if (textPendant != null) {
                        boolean create = false;
                        if (data != null) {
                            create = data.getBooleanExtra("createNew", false);
                        }
                        editView.applyTransform(textPendant, create);
                        // Cleared after applying so that a later result cannot apply the same text
                        // again.
                        TextPendant.setInstance(null);
                    }
                    ActivityStack.finishBelow(PendantActivity.this);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The random bucket picks the save/done button variant below. The screen metrics read next
        // are later handed to setSourceBitmap.
        bucket = DeviceCache.getRandomBucket(this);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setContentView(R.layout.main);

        // Type 1 pendants feed the primary grid and type 2 pendants the secondary grid. The
        // adapters are created before the grids are found and are attached near the end.
        primaryAdapter = new PendantAdapter(this, PendantManager.getInstance(this).getPendantsByType(1));

        secondaryAdapter = new PendantAdapter(this, PendantManager.getInstance(this).getPendantsByType(2));

        PendantManager.getInstance(this).addListener(pendantListener);

        topSheet = (ScrollView) findViewById(R.id.top_sheet);
        topSheetToggle = (ImageView) findViewById(R.id.toggle_top_sheet);
        topSheetToggle.setOnClickListener(toggleClickListener);

        tabButton = (ImageButton) findViewById(R.id.button_tab);
        tabButton.setOnClickListener(toolClickListener);

        pendantLayer = (AbsoluteLayout) findViewById(R.id.pendant_layer);
        stickerLayer = (AbsoluteLayout) findViewById(R.id.sticker_layer);
        photoContainer = (FrameLayout) findViewById(R.id.image_container);

        saveButton = (Button) findViewById(R.id.save_button);
        doneButton = (Button) findViewById(R.id.done_button);

        // srcId 0 with a bucket below 5 keeps the layout's save button and only logs the variant.
        // A bucket of 5 or more, or any non-zero srcId, retitles doneButton and sets its width to
        // ScreenUtil.getStandardHeight. Each path logs a "test_shareway" event naming its variant.
        int source = getIntent().getIntExtra("srcId", 0);
        if (source == 0) {
            if (bucket < 5) {
                Analytics.onEvent(this, "test_shareway", DeviceCache.getVersionName(this)+"_"+DeviceCache.getChannel(this)+"_"+"有保存按钮");
            }
            if (bucket >= 5)
            {
                doneButton.setText(getString(R.string.wancheng));
                ViewGroup.LayoutParams viewLayoutParams = doneButton.getLayoutParams();
                viewLayoutParams.width = ScreenUtil.getStandardHeight(this);
                doneButton.setLayoutParams(viewLayoutParams);

                Analytics.onEvent(this, "test_shareway", DeviceCache.getVersionName(this)+"_"+DeviceCache.getChannel(this)+"_"+"无保存按钮");
            }
        } else {
            doneButton.setText(getString(R.string.wancheng));
            ViewGroup.LayoutParams viewLayoutParams = doneButton.getLayoutParams();
            viewLayoutParams.width = ScreenUtil.getStandardHeight(this);
            doneButton.setLayoutParams(viewLayoutParams);
            Analytics.onEvent(this, "test_shareway", DeviceCache.getVersionName(this)+"_"+DeviceCache.getChannel(this)+"_"+"无保存按钮");
        }

        // Save and done share one listener.
        saveButton.setOnClickListener(saveListener);
        doneButton.setOnClickListener(saveListener);

        editView = (PendantEditView) findViewById(R.id.pendant_edit_view);
        // The same handler is set again later as the message handler.
        editView.setClickHandler(handler);

        editPanel = (FrameLayout) findViewById(R.id.pendant_panel);
        zoomButton = (ImageButton) findViewById(R.id.zoom_button);

        rotateButton = (ImageButton) findViewById(R.id.rotation_button);

        mirrorButton = (ImageButton) findViewById(R.id.mirror_button);

        // Field names and layout ids differ here: redoButton is the view with id undo_button, and
        // undoButton is the one with id revert_button.
        redoButton = (ImageButton) findViewById(R.id.undo_button);
        undoButton = (ImageView) findViewById(R.id.revert_button);
        previewButton = (ImageView) findViewById(R.id.preview_button);

        deleteButton = (ImageButton) findViewById(R.id.delete_button);
        stickerButton = (ImageButton) findViewById(R.id.button_sticker);
        stickerButton.setOnClickListener(panelClickListener);
        stickerMenu = (LinearLayout) findViewById(R.id.menu_sticker);
        stickerMenu.setOnClickListener(panelClickListener);
        deleteButton.setOnClickListener(toolClickListener);
        rotateButton.setOnClickListener(toolClickListener);
        redoButton.setOnClickListener(toolClickListener);
        undoButton.setOnClickListener(toolClickListener);
        previewButton.setOnClickListener(toolClickListener);
        mirrorButton.setOnClickListener(toolClickListener);
        zoomButton.setOnTouchListener(slideTouchListener);

        framePanel = (FrameLayout) findViewById(R.id.frame_panel);
        applyButton = (ImageView) findViewById(R.id.makeup_button);
        applyButton.setOnClickListener(panelClickListener);
        zoomInButton = (ImageButton) findViewById(R.id.zoomin_button);
        zoomInButton.setOnTouchListener(slideTouchListener);
        flipButton = (ImageButton) findViewById(R.id.flip_button);
        flipButton.setOnClickListener(toolClickListener);
        toolButton = (ImageButton) findViewById(R.id.button_tool);
        toolButton.setOnClickListener(toolClickListener);
        gridPanel = (LinearLayout) findViewById(R.id.grid_panel);
        stickerPanel = (LinearLayout) findViewById(R.id.sticker_panel);

        gridTabButton = (ImageButton) findViewById(R.id.grid_button);
        gridTabButton.setOnClickListener(panelClickListener);
        rotationIcon = (ImageView) findViewById(R.id.rotation_icon);
        alphaIcon = (ImageView) findViewById(R.id.alpha_icon);
        stickerTabButton = (ImageButton) findViewById(R.id.sticker_button);
        stickerTabButton.setOnClickListener(panelClickListener);
        rotationLabelIcon = (ImageView) findViewById(R.id.rotation_label_icon);
        alphaLabelIcon = (ImageView) findViewById(R.id.alpha_label_icon);
        // scaleSeekBar is the layout's rotation_seekbar and rotationSeekBar is its alpha_seekbar.
        // setMode fills them with the selected layer's scale and rotation percents.
        scaleSeekBar = (SeekBar) findViewById(R.id.rotation_seekbar);
        rotationSeekBar = (SeekBar) findViewById(R.id.alpha_seekbar);
        scaleSeekBar.setOnSeekBarChangeListener(scaleChangeListener);
        rotationSeekBar.setOnSeekBarChangeListener(rotationChangeListener);

        pendantPanel = (FrameLayout) findViewById(R.id.pendent_panel2);
        editTextOption = findViewById(R.id.bg_option_a);
        deleteOption = findViewById(R.id.bg_option_b);
        undoOption = findViewById(R.id.bg_option_c);
        previewImage2 = (ImageView) findViewById(R.id.preview_image2);
        touchArea = findViewById(R.id.bg_touch_area);

        editTextOption.setOnClickListener(bgOptionListener);
        deleteOption.setOnClickListener(bgOptionListener);
        undoOption.setOnClickListener(bgOptionListener);
        touchArea.setOnTouchListener(slideTouchListener);

        primaryGrid = (GridView) findViewById(R.id.primary_pendant_list);
        bottomSheet = (ScrollView) findViewById(R.id.bottom_sheet);
        secondaryGrid = (GridView) findViewById(R.id.secondary_pendant_list);
        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(toolClickListener);

        bottomSheetToggle = (ImageView) findViewById(R.id.toggle_bottom_sheet);
        addTextButton = (ImageView) findViewById(R.id.add_text_button);
        addTextButton.setOnClickListener(toggleClickListener);

        guideButton = (ImageView) findViewById(R.id.guide_button);
        guideButton.setOnClickListener(toggleClickListener);
        bottomSheetToggle.setOnClickListener(toggleClickListener);
        secondaryGrid.setOnItemClickListener(secondaryItemClickListener);
        primaryGrid.setOnItemClickListener(primaryItemClickListener);

        primaryGrid.setAdapter(primaryAdapter);
        secondaryGrid.setAdapter(secondaryAdapter);


        // Redo, rotate and mirror start out disabled.
        redoButton.setEnabled(false);
        rotateButton.setEnabled(false);
        mirrorButton.setEnabled(false);

        /**
         * 注册事件监听
         */
        EditHistory.getInstance().addListener(historyListener);
        // loadPhoto(0) decodes without rotation; when the file cannot be read, a null bitmap is
        // passed on.
        editView.setSourceBitmap(loadPhoto(0), displayMetrics);

        // Must come after the findViewById calls, because setMode touches the panels and seek bars
        // found above.
        setMode(currentMode);
        editView.setMessageHandler(handler);

        Analytics.onEvent(this, "view_gaoguai", DeviceCache.getChannel(getApplication()));

        // A "model" extra only adds a second analytics event.
        PicDetailModel picDetailModel = getIntent().getParcelableExtra("model");
        if(picDetailModel!=null){
            Analytics.onEvent(this, "view_gaoguaibieren", DeviceCache.getChannel(getApplicationContext()));
        }

    }

    @Override
    protected void onDestroy() {
        // Adapters are detached before being dropped. EditHistory and PendantManager are
        // singletons that outlive this screen, so this screen's listeners leave them and the
        // history is cleared here.
        primaryGrid.setAdapter(null);
        secondaryGrid.setAdapter(null);
        secondaryAdapter = null;
        primaryAdapter = null;
        PendantManager.getInstance(this).removeListener(pendantListener);
        EditHistory.getInstance().removeListener(historyListener);
        EditHistory.getInstance().clear();
        editView.recycleBitmaps();
        editView = null;
        ImageCache.clearAllMemory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean result = true;
        // Back first closes an open sticker menu. Otherwise it asks for confirmation in a dialog
        // that back and outside touches cannot dismiss, and FinishActivityListener or
        // CancelDialogListener handles the choice. Back is consumed either way, and other keys get
        // the default handling.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (stickerMenu.getVisibility() == View.VISIBLE) {
                stickerMenu.setVisibility(View.GONE);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.xianzaifanhui)).setCancelable(false).setPositiveButton(
                        getResources().getString(R.string.queren),
                        new FinishActivityListener(this)).setNegativeButton(getResources().getString(R.string.quxiao),
                        new CancelDialogListener(this));
                final AlertDialog alert = builder.create();
                alert.show();

            }
        } else {
            result = super.onKeyDown(i, keyevent);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
