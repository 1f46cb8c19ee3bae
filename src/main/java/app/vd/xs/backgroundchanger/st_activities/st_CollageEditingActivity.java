/*
 * Runs a collage editing screen. A strip of thumbnails chooses which collage fragment fills the
 * container. Over it, a frame layout (saveLayout) collects text stickers and image stickers that
 * the user adds, styles, flips, reorders and deletes. Text goes through one shared dialog whose
 * close and done actions are strings stored by setTextState and checked later by the ll_close
 * handler and finishTextEdit. The static selectedId is both a view id inside saveLayout and an
 * index into textItems. Thumbnail lock states are stored as JSON in preferences, and saving draws
 * saveLayout into a bitmap before opening the image editor.
 */
package app.vd.xs.backgroundchanger.st_activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.Activity1.AddStickerActivity;
import app.vd.xs.backgroundchanger.st_fragment.Collage_1;
import app.vd.xs.backgroundchanger.st_fragment.Collage_10;
import app.vd.xs.backgroundchanger.st_fragment.Collage_12;
import app.vd.xs.backgroundchanger.st_fragment.Collage_13;
import app.vd.xs.backgroundchanger.st_fragment.Collage_14;
import app.vd.xs.backgroundchanger.st_fragment.Collage_2;
import app.vd.xs.backgroundchanger.st_fragment.Collage_3;
import app.vd.xs.backgroundchanger.st_fragment.Collage_4;
import app.vd.xs.backgroundchanger.st_fragment.Collage_5;
import app.vd.xs.backgroundchanger.st_fragment.Collage_6;
import app.vd.xs.backgroundchanger.st_fragment.Collage_7;
import app.vd.xs.backgroundchanger.st_fragment.Collage_8;
import app.vd.xs.backgroundchanger.st_fragment.Collage_9;
import app.vd.xs.backgroundchanger.View1.HorizontalListView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CollageThumb;
import unnamed.CollageThumbAdapter;
import unnamed.ColorAdapter;
import unnamed.ColorItem;
import unnamed.FontAdapter;
import unnamed.FontGridAdapter;
import unnamed.StickerView;
import unnamed.PrefsHelper;
import unnamed.ResetCallback;
import unnamed.StickerRegistry;
import unnamed.StickerEvents;
import unnamed.TextItem;
import unnamed.TextStickerView;
import com.google.gson.Gson;

/**
 * The public static fields belong to the class, not to one screen: thumbnails, selectedId,
 * selectedText and snapshot keep their last values for a new instance until they are assigned
 * again.
 */
public class st_CollageEditingActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Text of the selected sticker, used to prefill the dialog on edit; it is refreshed wherever
     * selectedId changes: in finishTextEdit, in the sticker tap listener and in TextEditListener.
     */
    public static CharSequence selectedText;
    /**
     * Collage thumbnails with lock states; each load from preferences replaces this list object,
     * so setupThumbnailList is called after each load to build an adapter over the new list.
     */
    public static ArrayList<CollageThumb> thumbnails = new ArrayList();
    /**
     * Bitmap of saveLayout, made by openImageEditor just before request 11 is started.
     */
    public static Bitmap snapshot = null;
    /**
     * Id of the selected text sticker. Ids come from nextTextId and items are appended in the same
     * order, so the value is also the item's index: the third text added has id 2 and sits at
     * textItems.get(2).
     */
    public static int selectedId;
    /**
     * True while a text sticker is being edited; the save button then only closes the text
     * controls instead of opening the editor.
     */
    private static boolean textSelected = false;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Chooses what the colour strip changes: with textColorMode a tap recolours currentText, with
     * bgColorMode it colours the background of the view whose id is selectedId. The iv_text_color
     * and iv_text_bg handlers each set one mode and clear the other.
     */
    private boolean textColorMode;
    String titleLabel;
    private SeekBar textSizeSeekBar;
    private ImageView saveButton;
    private LinearLayout abcLayout;
    private ImageView alignButton;
    private int stickerResId;
    /**
     * Frame that holds every text and image sticker; its pixels are what captureBitmap saves, and
     * a tap on its empty area runs ResetClickListener.
     */
    private FrameLayout saveLayout;
    private HorizontalListView fontList;
    private HorizontalListView colorList;
    /**
     * Last swatch colour taken from the strip in either mode; it is also the colour the full
     * picker starts from.
     */
    int textColor;
    private Typeface typeface;
    /**
     * Position of the last swatch applied; a second tap on the same position opens the full picker
     * instead of applying it again.
     */
    int lastColorPos;
    private HorizontalListView collageList;
    /**
     * Text sticker that font, colour and picker changes go to; assigned when a text is created,
     * tapped, edited, entered through TextEditListener or chosen for colouring.
     */
    private TextStickerView currentText;
    private CollageThumbAdapter thumbnailAdapter;
    private ColorAdapter colorAdapter;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    /**
     * Id of the text whose bottom bars TextEditListener last opened; compared with selectedId to
     * decide whether the reset paths close the bars.
     */
    private int previousId;
    /**
     * Set after a swatch is applied and cleared when the full picker opens; with lastColorPos
     * these two flags decide between applying a swatch and opening the picker.
     */
    private boolean bgColorPicked;
    private boolean textColorPicked;
    private TextView titleText;
    private GridView fontGrid;
    private FontGridAdapter fontGridAdapter;
    private FontAdapter fontAdapter;
    private LinearLayout drawerLayout;
    private LinearLayout dialogLayout;
    /**
     * Whether the text bottom bars are hidden; starts true. The reset paths close the bars when
     * this is false or when selectedId still equals previousId.
     */
    private boolean bottomHidden;
    private int textAlign;
    private boolean bgColorMode;
    /**
     * Flipped by each drawerLayout tap: true makes the tap play push_up_in and hide the grid 300
     * ms later, false makes it show the grid with push_up_out. Starts true.
     */
    private boolean fontListOpen;
    /**
     * Picks the branch in finishTextEdit: true updates currentText in place, false creates a new
     * sticker.
     */
    private boolean editingText;
    private boolean facingFront;
    /**
     * Asset file names looked up by position: a tap at position p in the font strip or grid loads
     * fontFiles[p], so positions here must line up with the adapters' items.
     */
    String[] fontFiles;
    /**
     * Id for the next new text; it is only ever incremented, so an id is not reused even after its
     * text is deleted.
     */
    int nextTextId;
    /**
     * One entry per text created on this screen. Deleting a text removes its view but keeps its
     * entry, so later ids still match list positions.
     */
    ArrayList<TextItem> textItems;
    /**
     * adLoading is set when the rewarded video fails to load and cleared when one loads.
     * adDismissed starts true; only when it is false does a finished load dismiss the progress
     * dialog and play the video.
     */
    private boolean adLoading;
    private boolean adDismissed;
    /**
     * Keys stored by setTextState: the text dialog uses textdialogdone and textDialogclose, the
     * font panel fontdone and fontclose, the colour strips their own keys. An empty closeAction
     * hides the close and done icons.
     */
    String doneAction;
    String closeAction;
    /**
     * Image stickers in the order added; onTop moves one to the end and onDeleteClick removes it.
     */
    private ArrayList<View> stickerViews;
    /**
     * Given to each new TextStickerView in finishTextEdit; its onEdit selects the current text and
     * opens the bottom bars.
     */
    StickerEvents.EditListener editListener;
    /**
     * Shared reset routine: takes the selected image sticker out of edit mode, hides text controls
     * and open panels, and closes the bottom bars when the rule on bottomHidden says so.
     */
    ResetCallback actionListener;
    /**
     * Thumbnail position whose fragment is shown; read by showCollageFragment and by the
     * rewarded-ad callbacks, which change that thumbnail's lock state.
     */
    int collageIndex;
    ArrayList<ColorItem> colorItems;
    ArrayList<String> fontNames;
    Dialog textDialog;
    private LinearLayout closeDialogLayout;
    private LinearLayout doneDialogLayout;
    EditText textInput;
    TextStickerView textView;
    /**
     * Image sticker currently in edit mode, or null until the first one is added.
     */
    private StickerView selectedSticker;
    private ProgressDialog progressDialog;
    private Handler handler;
    private InterstitialAd interstitialAd;
    /**
     * The same instance is posted in onCreate and removed in onDestroy, which is why it is kept in
     * a field.
     */
    private final Runnable interstitialRunnable;
    private int adAttempts;

    /**
     * Sets starting state before onCreate; no views exist yet, so only plain values, lists and
     * listener objects are made here.
     */
    public st_CollageEditingActivity() {
        this.bottomHidden = true;
        this.textAlign = 1;
        this.bgColorMode = false;
        this.textColorPicked = false;
        this.bgColorPicked = false;
        this.fontListOpen = true;
        this.editingText = false;
        this.facingFront = true;
        this.fontFiles = new String[]{"BLANCH_CONDENSED.otf", "MavenProLight-200.otf", "Sullivan-Regular.otf", "vevey.ttf", "font22.ttf", "4.ttf", "font26.ttf", "font27.ttf", "font30.ttf", "font31.otf", "font36.TTF", "font2.ttf", "3.ttf", "font9.ttf", "font12.ttf", "font16.TTF", "font20.ttf"};
        this.nextTextId = 0;
        this.textItems = new ArrayList();
        this.adLoading = false;
        this.adDismissed = true;

        this.colorItems = new ArrayList();
        this.lastColorPos = 0;
        this.textColorMode = false;
        this.doneAction = "";
        this.closeAction = "";
        this.titleLabel = "";
        this.stickerViews = new ArrayList();
        this.editListener = new TextEditListener(this);
        this.actionListener = new ResetUiListener(this);
        this.collageIndex = 0;
        // Created here so onCreate can post it and onDestroy can remove the very same object.
        this.interstitialRunnable = new InterstitialTimeoutTask();
    }

    public void onPause() {
        // rewardedVideoAd is assigned in loadRewardedVideoAd during onCreate, before any of these
        // lifecycle calls.
        this.rewardedVideoAd.pause(this);
        super.onPause();
    }

    public void onResume() {
        this.rewardedVideoAd.resume(this);
        super.onResume();
    }

    /**
     * Removing the pending runnable first keeps a delayed interstitial show from running after the
     * screen is gone.
     */
    public void onDestroy() {
        this.handler.removeCallbacks(this.interstitialRunnable);
        this.rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Needs saveLayout laid out, since captureBitmap uses its width and height. A RESULT_OK for
     * request 11 later finishes this screen too.
     */
    private void openImageEditor() {
        snapshot = this.captureBitmap(this.saveLayout);
        this.startActivityForResult(new Intent(this, st_ImageEditingActivity.class), 11);
    }

    /**
     * Builds the colour and font lists, the text dialog and every text toolbar handler. The
     * handlers share one pattern: hide the open panels first, then act on the view found by
     * selectedId in saveLayout or on textItems.get(selectedId).
     */
    @SuppressLint({"WrongConstant"})
    private void initViews() {

        ((RelativeLayout) this.findViewById(R.id.hello)).setVisibility(View.VISIBLE);

        ((ImageView) this.findViewById(R.id.iv_add_text)).setImageResource(R.mipmap.ic_add_text2);
        ((ImageView) this.findViewById(R.id.iv_edit)).setImageResource(R.mipmap.ic_edit);
        ((ImageView) this.findViewById(R.id.iv_flip_vert)).setImageResource(R.mipmap.ic_flip_vert);
        ((ImageView) this.findViewById(R.id.iv_flip_hori)).setImageResource(R.mipmap.ic_flip_hori);
        ((ImageView) this.findViewById(R.id.iv_front)).setImageResource(R.mipmap.ic_flip_to_front);
        ((ImageView) this.findViewById(R.id.btndelete)).setImageResource(R.mipmap.ic_delete);
        ((ImageView) this.findViewById(R.id.iv_font)).setImageResource(R.mipmap.ic_font_new);
        ((ImageView) this.findViewById(R.id.iv_text_color)).setImageResource(R.mipmap.format_color_fill);
        // Position 0 is built from a drawable and the trans integer; each later item passes one
        // colour integer twice. The strip reads getColor(position), so this order is the order on
        // screen.
        this.colorItems = new ArrayList();

        this.colorItems.add(new ColorItem(ContextCompat.getDrawable(this.getApplicationContext(), R.mipmap.ic_add_text2), this.getResources().getInteger(R.integer.trans)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c3), this.getResources().getInteger(R.integer.c3)));

        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c1), this.getResources().getInteger(R.integer.c1)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c2), this.getResources().getInteger(R.integer.c2)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c4), this.getResources().getInteger(R.integer.c4)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c5), this.getResources().getInteger(R.integer.c5)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c6), this.getResources().getInteger(R.integer.c6)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c7), this.getResources().getInteger(R.integer.c7)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c8), this.getResources().getInteger(R.integer.c8)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c9), this.getResources().getInteger(R.integer.c9)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c10), this.getResources().getInteger(R.integer.c10)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c11), this.getResources().getInteger(R.integer.c11)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c12), this.getResources().getInteger(R.integer.c12)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c13), this.getResources().getInteger(R.integer.c13)));

        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c14), this.getResources().getInteger(R.integer.c14)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c15), this.getResources().getInteger(R.integer.c15)));
        this.colorItems.add(new ColorItem(this.getResources().getInteger(R.integer.c16), this.getResources().getInteger(R.integer.c16)));
        // Display names handed to both font adapters together with fontFiles.
        this.fontNames = new ArrayList();
        this.fontNames.add("AbrahamLincoln");
        this.fontNames.add("Airship 27-Regular");
        this.fontNames.add("Arvil_Sans");
        this.fontNames.add("Bender-Inline");
        this.fontNames.add("BLANCH_CONDENSED");
        this.fontNames.add("cubano-regular-webfont");
        this.fontNames.add("Franchise-Bold");
        this.fontNames.add("GearedSlab");
        this.fontNames.add("governor");
        this.fontNames.add("Haymaker");
        this.fontNames.add("Liberator");
        this.fontNames.add("MavenProLight-200");
        this.fontNames.add("mensch");
        this.fontNames.add("Muncie");
        this.fontNames.add("Sullivan-Regular");
        this.fontNames.add("Tommaso");
        this.fontNames.add("ValenciaRegular");
        this.fontNames.add("vevey");

        // One dialog is built here and reused for every add and edit; showTextDialog refills it
        // each time it opens.
        this.textDialog = new Dialog(this);
        // It has to be requested before setContentView or the call throws.
        this.textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.textDialog.setContentView(R.layout.dialog_st);
        // Transparent, so only the dialog layout itself is drawn.
        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The align button, dialogLayout and the seek bar live in the dialog's content view, so
        // they are found through textDialog rather than the activity.
        this.alignButton = (ImageView) this.textDialog.findViewById(R.id.iv_align);

        this.alignButton.setOnClickListener(new AlignClickListener(this));

        this.bottomLayout = (LinearLayout) this.findViewById(R.id.ll_bottom);
        this.bottomLayout2 = (LinearLayout) this.findViewById(R.id.ll_bottom2);

        this.colorList = this.findViewById(R.id.text_picker);
        this.fontList = this.findViewById(R.id.hlv_font);
        this.fontGrid = this.findViewById(R.id.gv_font2);
        this.drawerLayout = this.findViewById(R.id.ll_drwr);
        this.titleText = this.findViewById(R.id.tv_text);
        this.dialogLayout = (LinearLayout) this.textDialog.findViewById(R.id.dialog1);
        this.textSizeSeekBar = this.textDialog.findViewById(R.id.seek_text_size);
        // Progress becomes the edit field's text size in sp through TextSizeListener; the listener
        // is attached after this call, so setting 30 here does not reach it.
        this.textSizeSeekBar.setProgress(30);
        this.textSizeSeekBar.setMax(100);
        this.textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeListener(this));

        this.colorAdapter = new ColorAdapter(this, this.colorItems);
        this.colorList.setAdapter(this.colorAdapter);
        this.colorList.setOnItemClickListener(new ColorItemClickListener(this));
        this.fontAdapter = new FontAdapter(this, this.fontFiles, this.fontNames);
        this.fontList.setAdapter(this.fontAdapter);
        // A strip tap loads the typeface from assets and applies it to currentText at once; the
        // strip stays open.
        this.fontList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int newPosition, long id) {
                st_CollageEditingActivity.this.fontAdapter.setSelected(newPosition);
                st_CollageEditingActivity.this.fontAdapter.notifyDataSetChanged();
                st_CollageEditingActivity.this.typeface = Typeface.createFromAsset(st_CollageEditingActivity.this.getAssets(), st_CollageEditingActivity.this.fontFiles[newPosition]);
                st_CollageEditingActivity.this.currentText.setTypeface(st_CollageEditingActivity.this.typeface);
            }
        });

        this.fontGridAdapter = new FontGridAdapter(this, this.fontFiles, this.fontNames);
        this.fontGrid.setAdapter(this.fontGridAdapter);
        // A grid tap applies the font like the strip, then plays push_up_in on grid and drawer and
        // hides the grid 300 ms later so the animation finishes before it goes GONE. fontListOpen
        // becomes false, so the next drawer tap shows the grid again.
        this.fontGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int newPosition, long id) {
                st_CollageEditingActivity.this.fontGridAdapter.setSelected(newPosition);
                st_CollageEditingActivity.this.fontGridAdapter.notifyDataSetChanged();
                st_CollageEditingActivity.this.typeface = Typeface.createFromAsset(st_CollageEditingActivity.this.getAssets(), st_CollageEditingActivity.this.fontFiles[newPosition]);
                st_CollageEditingActivity.this.currentText.setTypeface(st_CollageEditingActivity.this.typeface);
                st_CollageEditingActivity.this.fontListOpen = false;
                st_CollageEditingActivity.this.fontGrid.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_in));
                st_CollageEditingActivity.this.drawerLayout.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_in));
                (new Handler()).postDelayed(new HideFontGridTask(), 300L);
            }

            class HideFontGridTask implements Runnable {
                @SuppressLint({"WrongConstant"})
                public void run() {
                    st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                }
            }
        });


        // All panels are hidden first, then the drawer and the font strip are shown again, so the
        // strip stays visible whichever way the grid toggles.
        this.drawerLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.VISIBLE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.VISIBLE);
                if (st_CollageEditingActivity.this.fontListOpen) {
                    st_CollageEditingActivity.this.fontListOpen = false;
                    st_CollageEditingActivity.this.fontGrid.setVisibility(View.VISIBLE);
                    st_CollageEditingActivity.this.fontGrid.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_in));
                    st_CollageEditingActivity.this.drawerLayout.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_in));
                    (new Handler()).postDelayed(new HideFontGridTask(), 300L);
                } else {
                    st_CollageEditingActivity.this.fontListOpen = true;
                    st_CollageEditingActivity.this.fontGrid.setVisibility(View.VISIBLE);
                    st_CollageEditingActivity.this.fontGrid.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
                    st_CollageEditingActivity.this.drawerLayout.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
                }

            }

            class HideFontGridTask implements Runnable {
                @SuppressLint({"WrongConstant"})
                public void run() {
                    st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                }
            }
        });
        // Sets fontclose and fontdone, so the next close or done tap just leaves the font panel,
        // and refreshes selectedText from textItems before showing strip, grid and drawer.
        this.findViewById(R.id.iv_font).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.setTextState("fontclose", "fontdone", "Font");

                st_CollageEditingActivity.this.fontAdapter.notifyDataSetChanged();
                st_CollageEditingActivity.this.fontGridAdapter.notifyDataSetChanged();
                st_CollageEditingActivity.selectedText = st_CollageEditingActivity.this.textItems.get(st_CollageEditingActivity.selectedId).getText();
                st_CollageEditingActivity.this.fontList.setVisibility(View.VISIBLE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.VISIBLE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.VISIBLE);
                st_CollageEditingActivity.this.fontList.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
                st_CollageEditingActivity.this.fontGrid.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
                st_CollageEditingActivity.this.drawerLayout.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
            }
        });
        // The text's view leaves saveLayout, but its textItems entry stays, so ids and positions
        // keep matching; the main bottom bar comes back at the end.
        this.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                View selectedView = st_CollageEditingActivity.this.saveLayout.findViewById(st_CollageEditingActivity.selectedId);
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.saveLayout.removeView(selectedView);
                st_CollageEditingActivity.this.hideTextControls();
                // Example: bars open for text 2 (bottomHidden false, previousId 2) pass the first
                // test and close. Hidden bars with selectedId still equal to previousId are closed
                // again; they are left alone only when hidden and another text is selected.
                if (!st_CollageEditingActivity.this.bottomHidden || st_CollageEditingActivity.selectedId == st_CollageEditingActivity.this.previousId) {
                    st_CollageEditingActivity.this.bottomHidden = true;
                    st_CollageEditingActivity.this.bottomLayout.setVisibility(View.GONE);
                    st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                    st_CollageEditingActivity.this.bottomLayout2.setVisibility(View.GONE);
                }

                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.textSelected = false;
                ((LinearLayout) st_CollageEditingActivity.this.findViewById(R.id.ll_bottom_main)).setVisibility(View.VISIBLE);
            }
        });
        // editingText false makes finishTextEdit build a new sticker from the dialog, which opens
        // empty.
        this.findViewById(R.id.iv_add_text).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.editingText = false;
                st_CollageEditingActivity.this.showTextDialog("");
            }
        });

        // Switches to text-colour mode and points currentText at the selected text, so strip taps
        // recolour that text.
        this.findViewById(R.id.iv_text_color).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.colorAdapter.notifyDataSetChanged();
                st_CollageEditingActivity.this.setTextState("Colorclose", "Colordone", "Color");
                st_CollageEditingActivity.this.textColorMode = true;
                st_CollageEditingActivity.this.bgColorMode = false;
                st_CollageEditingActivity.this.currentText = st_CollageEditingActivity.this.textItems.get(st_CollageEditingActivity.selectedId).getTextView();
                st_CollageEditingActivity.this.colorList.setVisibility(View.VISIBLE);
                st_CollageEditingActivity.this.colorList.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
            }
        });
        // Background mode leaves currentText as it is; strip taps colour the background of the
        // view with id selectedId.
        this.findViewById(R.id.iv_text_bg).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.colorAdapter.notifyDataSetChanged();
                st_CollageEditingActivity.this.setTextState("BgColorclose", "BgColordone", "Bg Color");
                st_CollageEditingActivity.this.bgColorMode = true;
                st_CollageEditingActivity.this.textColorMode = false;
                st_CollageEditingActivity.this.colorList.setVisibility(View.VISIBLE);
                st_CollageEditingActivity.this.colorList.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
            }
        });
        // bringToFront moves the view to the end of saveLayout's children so it is drawn over the
        // others; stickerViews keeps its order.
        this.findViewById(R.id.iv_front).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                View selectedView = st_CollageEditingActivity.this.saveLayout.findViewById(st_CollageEditingActivity.selectedId);
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                selectedView.bringToFront();
            }
        });
        this.findViewById(R.id.iv_flip_hori).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                View selectedView = st_CollageEditingActivity.this.saveLayout.findViewById(st_CollageEditingActivity.selectedId);

                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                // Mirrors the view left to right; a second tap restores it.
                selectedView.setScaleX(-selectedView.getScaleX());
            }
        });
        this.findViewById(R.id.iv_flip_vert).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                View selectedView = st_CollageEditingActivity.this.saveLayout.findViewById(st_CollageEditingActivity.selectedId);
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                // Toggles the vertical flip: scaleY of -1 turns the view upside down and 1 restores
                // it. Each view's own scale tells its state, so the first tap on any text flips it.
                if (selectedView.getScaleY() > 0) {
                    selectedView.setScaleY(-1);
                } else {
                    selectedView.setScaleY(1);
                }

            }
        });
        // editingText true makes finishTextEdit update currentText instead of adding one; the
        // dialog opens holding selectedText.
        this.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.editingText = true;
                st_CollageEditingActivity.this.showTextDialog(st_CollageEditingActivity.selectedText);
            }
        });
        // What done means is decided inside finishTextEdit from doneAction.
        this.findViewById(R.id.ll_done).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.finishTextEdit();
            }
        });
        // matches takes a regular expression, but these keys contain no special characters, so it
        // works as an equality test. Only the text dialog key also hides dialogLayout; the other
        // keys just return the title to Text and hide the icons.
        this.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
                st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
                if (st_CollageEditingActivity.this.closeAction.matches("textDialogclose")) {
                    st_CollageEditingActivity.this.editingText = false;
                    st_CollageEditingActivity.this.setTextState("", "", "Text");
                    st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
                    st_CollageEditingActivity.this.dialogLayout.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_in));
                } else if (st_CollageEditingActivity.this.closeAction.matches("fontclose")) {
                    st_CollageEditingActivity.this.setTextState("", "", "Text");
                } else {
                    st_CollageEditingActivity.this.setTextState("", "", "Text");
                }

            }
        });
    }

    /**
     * The keys are stored first because the visibility check below and later close and done taps
     * read the fields. The title restarts its push_up_out animation on every call.
     */
    @SuppressLint({"WrongConstant"})
    private void setTextState(String close, String done, String title) {
        this.closeAction = close;
        this.doneAction = done;
        this.titleLabel = title;
        this.titleText.setText(this.titleLabel);
        this.titleText.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_out));
        if (this.closeAction.matches("")) {
            this.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.iv_done).setVisibility(View.INVISIBLE);
        } else {
            this.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            this.findViewById(R.id.iv_done).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the views that loadData and onCreate need, sends save taps to this activity's onClick
     * and frame taps to ResetClickListener, then loads the thumbnails.
     */
    private void initLayout() {
        this.abcLayout = (LinearLayout) this.findViewById(R.id.ll_abc);
        this.saveLayout = (FrameLayout) this.findViewById(R.id.save_layout);
        this.saveLayout.setOnClickListener(new ResetClickListener(this));
        this.collageList = (HorizontalListView) this.findViewById(R.id.hlv_Collage);
        this.saveButton = (ImageView) this.findViewById(R.id.iv_save);
        this.saveButton.setOnClickListener(this);
        this.loadData();
    }

    /**
     * On the first run LOCK_KEY is unset, so the default thumbnails are made and written as JSON;
     * loadDefaultThumbnails sets LOCK_KEY, so later runs skip that. Both paths then read the list
     * back from preferences.
     */
    private void loadData() {
        if (!PrefsHelper.getBoolean(this, "LOCK_KEY")) {
            this.loadDefaultThumbnails();
            this.saveThumbnails();
        }

        this.loadSavedThumbnails();
        this.setupThumbnailList();
    }

    private Bitmap captureBitmap(View v) {
        // Throws if the view has zero width or height, for example before layout. ARGB_8888 takes
        // 4 bytes per pixel, so a 1080×1080 layout needs 4,665,600 bytes. The view's own matrix
        // is applied first, so the picture is drawn as shown, mirrored after a flip.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(v.getMatrix());
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Acts on doneAction. The text dialog key validates the input, closes the dialog, then updates
     * or adds a text sticker and attaches the tap listener that selects it. Font and other keys
     * only reset the title and hide the icons.
     */
    @SuppressLint({"WrongConstant"})
    private void finishTextEdit() {
        if (this.doneAction.matches("textdialogdone")) {
            // For empty input the dialog stays open with a toast, ready for another done.
            if (this.textInput.getText().toString().equals("")) {
                Toast.makeText(this, "add text first", Toast.LENGTH_SHORT).show();
            } else {
                this.setTextState("", "", "Text");
                textSelected = true;
                this.textDialog.dismiss();
                this.actionListener.reset();
                this.dialogLayout.setVisibility(View.GONE);
                this.dialogLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_in));
                // Read after dismiss; the EditText still holds its content at this point.
                String textToAdd = this.textInput.getText().toString();
                if (this.editingText) {
                    this.editingText = false;
                    this.textView = this.currentText;
                    // The new size is copied from the edit field's measured size, and the text is
                    // centred in saveLayout.
                    this.textView.setLayoutParams(new FrameLayout.LayoutParams(this.textInput.getWidth(), this.textInput.getHeight(), Gravity.CENTER));
                    this.textView.setText(textToAdd);
                    // Gravity is copied from the edit field, so the alignment chosen with
                    // alignButton carries over to the sticker.
                    this.textView.setGravity(this.textInput.getGravity());
                    // Sizes of 15 or less become 16 and the seek bar is moved to match: progress
                    // 10 gives 16, while 40 stays 40.
                    if (this.textSizeSeekBar.getProgress() <= 15) {
                        this.textSizeSeekBar.setProgress(16);
                    }

                    this.textView.setTextSize1(this.textSizeSeekBar.getProgress());
                    // Every finished edit resets the colour to white.
                    this.textView.setTextColor(Color.WHITE);
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomLayout2.setVisibility(View.VISIBLE);
                    this.bottomLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_out));
                    this.bottomLayout2.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_out));
                    // set replaces the entry at the same index, keeping the id and list position
                    // in step.
                    this.textItems.set(selectedId, new TextItem(selectedId, this.textView, textToAdd));
                    selectedText = this.textItems.get(selectedId).getText();
                    this.currentText = this.textItems.get(selectedId).getTextView();
                } else {
                    // The other texts lose their controls before the new one appears.
                    this.hideTextControls();
                    // A new sticker takes id nextTextId, joins saveLayout and is appended to
                    // textItems: with two texts already made it gets id 2 at index 2, and
                    // nextTextId becomes 3.
                    this.textView = new TextStickerView(this.getApplicationContext(), this.editListener);
                    this.textView.setLayoutParams(new FrameLayout.LayoutParams(this.textInput.getWidth(), this.textInput.getHeight(), Gravity.CENTER));
                    this.textView.setText(textToAdd);
                    this.textView.setGravity(this.textInput.getGravity());
                    if (this.textSizeSeekBar.getProgress() <= 15) {
                        this.textSizeSeekBar.setProgress(16);
                    }

                    this.textView.setTextSize1(this.textSizeSeekBar.getProgress());
                    this.textView.setTextColor(Color.WHITE);
                    this.textView.setId(this.nextTextId);
                    selectedId = this.nextTextId;
                    this.saveLayout.addView(this.textView);
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.bottomLayout2.setVisibility(View.VISIBLE);
                    this.bottomLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_in));
                    this.bottomLayout2.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_in));
                    this.textView.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_out));
                    this.textItems.add(new TextItem(this.nextTextId, this.textView, textToAdd));
                    selectedText = this.textItems.get(selectedId).getText();
                    this.currentText = this.textItems.get(selectedId).getTextView();
                    ++this.nextTextId;
                }

                // Set in both branches; a tap reads the view's id back to refresh selectedId,
                // selectedText and currentText, and shows bottomLayout.
                this.textView.setOnClickListener(new OnClickListener() {
                    @SuppressLint({"WrongConstant"})
                    public void onClick(View v) {
                        st_CollageEditingActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                        st_CollageEditingActivity.this.bottomLayout.startAnimation(AnimationUtils.loadAnimation(st_CollageEditingActivity.this.getApplicationContext(), R.anim.push_up_out));
                        st_CollageEditingActivity.selectedId = v.getId();
                        st_CollageEditingActivity.selectedText = st_CollageEditingActivity.this.textItems.get(v.getId()).getText();
                        st_CollageEditingActivity.this.currentText = st_CollageEditingActivity.this.textItems.get(st_CollageEditingActivity.selectedId).getTextView();
                    }
                });
            }
        } else if (this.doneAction.matches("fontdone")) {
            this.setTextState("", "", "Text");
        } else {
            this.setTextState("", "", "Text");
        }

    }

    /**
     * Maps collageIndex to a fragment, not in numeric order: 0→Collage_1, 1→Collage_2,
     * 2→Collage_12, 3→Collage_13, 4 to 9→Collage_5 to Collage_10, 10→Collage_3, 11→Collage_4,
     * 12→Collage_14. Any other value leaves the container as it is. Each branch asks for garbage
     * collection before replace drops the previous fragment.
     */
    private void showCollageFragment() {
        if (this.collageIndex == 0) {
            System.gc();
            Runtime.getRuntime().gc();
            // Activity.getFragmentManager exists from API 11 (HONEYCOMB) on, hence the check in
            // each branch.
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_1(), "Collage_1").commit();
            }
        } else if (this.collageIndex == 1) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_2(), "Collage_2").commit();
            }
        } else if (this.collageIndex == 2) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_12(), "Collage_12").commit();
            }
        } else if (this.collageIndex == 3) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_13(), "Collage_13").commit();
            }
        } else if (this.collageIndex == 4) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_5(), "Collage_5").commit();
            }
        } else if (this.collageIndex == 5) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_6(), "Collage_6").commit();
            }
        } else if (this.collageIndex == 6) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_7(), "Collage_7").commit();
            }
        } else if (this.collageIndex == 7) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_8(), "Collage_8").commit();
            }
        } else if (this.collageIndex == 8) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_9(), "Collage_9").commit();
            }
        } else if (this.collageIndex == 9) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_10(), "Collage_10").commit();
            }
        } else if (this.collageIndex == 10) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_3(), "Collage_3").commit();
            }
        } else if (this.collageIndex == 11) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_4(), "Collage_4").commit();
            }
        } else if (this.collageIndex == 12) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                this.getFragmentManager().beginTransaction().replace(R.id.container, new Collage_14(), "Collage_14").commit();
            }
        }

    }

    /**
     * Builds a progress dialog that cannot be cancelled, gets the rewarded video instance,
     * registers the callbacks and starts a load. The callbacks read collageIndex when they fire,
     * so they act on whichever thumbnail is current then.
     */
    private void loadRewardedVideoAd() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait ad is loading...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            public void onRewardedVideoAdClosed() {
                // Both lock states take the same path: reload the list from preferences and
                // rebuild the strip.
                if (st_CollageEditingActivity.thumbnails.get(st_CollageEditingActivity.this.collageIndex).getLockState() == 0) {
                    st_CollageEditingActivity.this.loadSavedThumbnails();
                    st_CollageEditingActivity.this.setupThumbnailList();
                } else {
                    st_CollageEditingActivity.this.loadSavedThumbnails();
                    st_CollageEditingActivity.this.setupThumbnailList();
                }

                // Calls itself again, which replaces progressDialog and rewardedVideoAd with new
                // instances and registers a new listener.
                st_CollageEditingActivity.this.loadRewardedVideoAd();
            }

            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                st_CollageEditingActivity.this.adLoading = true;
            }

            // Unlocks the current thumbnail by setting lock state 1, writes the whole list, then
            // reads it back and rebuilds the strip to show the change.
            public void onRewarded(RewardItem result) {
                st_CollageEditingActivity.thumbnails.get(st_CollageEditingActivity.this.collageIndex).setLockState(1);
                st_CollageEditingActivity.this.saveThumbnails();
                st_CollageEditingActivity.this.loadSavedThumbnails();
                st_CollageEditingActivity.this.setupThumbnailList();
            }

            public void onRewardedVideoAdOpened() {
            }

            public void onRewardedVideoStarted() {
            }

            // adDismissed is set back to true before showing, so a later load does not play the
            // video again on its own.
            public void onRewardedVideoAdLoaded() {
                st_CollageEditingActivity.this.adLoading = false;
                if (!st_CollageEditingActivity.this.adDismissed) {
                    st_CollageEditingActivity.this.adDismissed = true;
                    st_CollageEditingActivity.this.progressDialog.dismiss();
                    st_CollageEditingActivity.this.rewardedVideoAd.show();
                }

            }

            public void onRewardedVideoAdLeftApplication() {
            }

            public void onRewardedVideoCompleted() {
            }
        });
        this.rewardedVideoAd.loadAd(this.getString(R.string.admob_banner_id), new AdRequest.Builder().build());
    }

    /**
     * Resets selections and panels, then plays anim_bottom on abcLayout; the collage, flip and
     * sticker buttons all go through here.
     */
    private void showBottomBar() {
        this.actionListener.reset();
        this.abcLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_bottom));
    }

    /**
     * Shows the shared dialog for a new text (empty string) or an edit (the current text). The
     * close and done listeners are set again on each call and replace the previous ones; the keys
     * become textDialogclose and textdialogdone.
     */
    @SuppressLint({"WrongConstant"})
    private void showTextDialog(CharSequence text) {
        this.dialogLayout.setVisibility(View.VISIBLE);
        this.dialogLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_out));
        // Resets the size to 30 on each open, which also reaches the edit field through
        // TextSizeListener, so an edit starts at 30 rather than at the text's own size.
        this.textSizeSeekBar.setProgress(30);
        this.closeDialogLayout = (LinearLayout) this.textDialog.findViewById(R.id.ll_closedialog);
        this.closeDialogLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing during an edit keeps the main bar hidden, as the text is still selected;
                // closing a new text brings the main bar back.
                if (st_CollageEditingActivity.this.editingText) {
                    ((LinearLayout) st_CollageEditingActivity.this.findViewById(R.id.ll_bottom_main)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) st_CollageEditingActivity.this.findViewById(R.id.ll_bottom_main)).setVisibility(View.VISIBLE);
                }

                st_CollageEditingActivity.this.textDialog.dismiss();
            }
        });
        this.doneDialogLayout = (LinearLayout) this.textDialog.findViewById(R.id.ll_donedialog);
        this.doneDialogLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st_CollageEditingActivity.this.finishTextEdit();
            }
        });
        this.setTextState("textDialogclose", "textdialogdone", "Text");
        this.textInput = this.textDialog.findViewById(R.id.edittext);
        this.textInput.setTextSize(30.0F);
        this.textInput.requestFocus();
        this.textInput.setGravity(Gravity.CENTER);
        this.textAlign = 1;
        this.alignButton.setImageResource(R.mipmap.ic_align_center);
        this.textInput.setText(text);
        // Puts the cursor after the last character, e.g. at index 5 for a five-letter word.
        this.textInput.setSelection(this.textInput.getText().length());
        this.textInput.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so Enter submits instead of inserting a newline.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    st_CollageEditingActivity.this.finishTextEdit();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    ((LinearLayout) st_CollageEditingActivity.this.findViewById(R.id.ll_bottom_main)).setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Window attributes are set after show(), so the dialog fills the screen.
        this.textDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        this.titleText.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.push_up_out));
        this.saveLayout.invalidate();
    }

    /**
     * Looks each text up by id in saveLayout; a deleted text gives null, which fails instanceof,
     * so it is skipped.
     */
    private void hideTextControls() {
        for (int index = 0; index < this.textItems.size(); ++index) {
            View child = this.saveLayout.findViewById(this.textItems.get(index).getId());
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setControlItemsHidden(true);
            }
        }

    }

    /**
     * Serialises the whole static list with Gson under lockList, the key loadSavedThumbnails
     * reads.
     */
    private void saveThumbnails() {
        Gson converter = new Gson();
        String json = converter.toJson(thumbnails);
        PrefsHelper.putString(this, "lockList", json);
    }

    /**
     * Same steps as the add-text button, plus hiding the main bottom bar.
     */
    @SuppressLint({"WrongConstant"})
    private void openTextPanel() {
        ((LinearLayout) this.findViewById(R.id.ll_bottom_main)).setVisibility(View.GONE);
        this.colorList.setVisibility(View.GONE);
        this.fontList.setVisibility(View.GONE);
        this.fontGrid.setVisibility(View.GONE);
        this.drawerLayout.setVisibility(View.GONE);
        this.editingText = false;
        this.showTextDialog("");
    }

    /**
     * Keeps one image sticker in edit mode: the previous one is taken out before the new one is
     * marked. The argument must not be null.
     */
    private void setSelectedSticker(StickerView selectedSticker) {
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }

        this.selectedSticker = selectedSticker;
        selectedSticker.setInEdit(true);
    }

    /**
     * Builds a new adapter over the current list on each call, which matters because loading
     * replaces the list object.
     */
    private void setupThumbnailList() {
        this.thumbnailAdapter = new CollageThumbAdapter(this, thumbnails);
        this.collageList.setAdapter(this.thumbnailAdapter);
        this.collageList.setOnItemClickListener(new ThumbnailClickListener(this));
    }

    /**
     * Resets to 13 thumbnails, each with lock state 1 and its own image, one for each index
     * showCollageFragment handles, and sets LOCK_KEY so loadData skips this afterwards.
     */
    public void loadDefaultThumbnails() {
        thumbnails = new ArrayList();
        thumbnails.clear();
        thumbnails.add(new CollageThumb(1, R.mipmap.thum1));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum2));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum3));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum4));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum5));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum6));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum7));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum8));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum9));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum10));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum11));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum12));
        thumbnails.add(new CollageThumb(1, R.mipmap.thum13));
        PrefsHelper.putBoolean(this, "LOCK_KEY", true);
    }

    /**
     * Replaces the static list with the stored JSON array; when nothing is stored the current list
     * is kept.
     */
    public void loadSavedThumbnails() {
        CollageThumb[] savedList = null;

        Gson converter = new Gson();
        String loadedJson = PrefsHelper.getString(this, "lockList");
        if (loadedJson != null) {
            thumbnails = new ArrayList();
            thumbnails.clear();
            savedList = converter.fromJson(loadedJson, CollageThumb[].class);
            thumbnails.addAll(new ArrayList(Arrays.asList(savedList)));
        }


    }

    /**
     * Request 11 is the image editor and 12 the sticker picker; any result but RESULT_OK is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    this.setResult(RESULT_OK);
                    // The editor's OK ends this screen as well and passes RESULT_OK to the
                    // activity that started it.
                    this.finish();
                    break;
                case 12:
                    // One StickerView per registry entry, added in order; each is selected as it
                    // is added, so the last one ends up selected.
                    for (int i = 0; i < StickerRegistry.selectedStickers.size(); ++i) {
                        final StickerView sticker = new StickerView(this);
                        this.stickerResId = StickerRegistry.selectedStickers.get(i).getImageResId();
                        sticker.setImageResource(this.stickerResId);
                        sticker.setOperationListener(new StickerView.OperationListener() {
                            public void onDeleteClick() {
                                // Removes the sticker from both the list and the frame.
                                st_CollageEditingActivity.this.stickerViews.remove(sticker);
                                st_CollageEditingActivity.this.saveLayout.removeView(sticker);
                            }

                            // Moves edit mode from the selected sticker to the touched one.
                            public void onEdit(StickerView sticker1) {
                                st_CollageEditingActivity.this.selectedSticker.setInEdit(false);
                                st_CollageEditingActivity.this.selectedSticker = sticker1;
                                st_CollageEditingActivity.this.selectedSticker.setInEdit(true);
                            }

                            // Moves the sticker to the end of stickerViews unless it is already
                            // last: [a, b, c] with a on top becomes [b, c, a]. Only the list
                            // changes here.
                            public void onTop(StickerView sticker) {
                                int currentIndex = st_CollageEditingActivity.this.stickerViews.indexOf(sticker);
                                if (currentIndex != st_CollageEditingActivity.this.stickerViews.size() - 1) {
                                    st_CollageEditingActivity.this.stickerViews.add(st_CollageEditingActivity.this.stickerViews.remove(currentIndex));
                                }

                            }
                        });
                        // addView with these params replaces the 200×200 set on the next line, so
                        // the sticker is laid out to fill saveLayout, centred.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                        this.saveLayout.addView(sticker, params);
                        this.stickerViews.add(sticker);
                        this.setSelectedSticker(sticker);
                        this.hideTextControls();
                    }
            }
        }

    }

    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // Handles the screen's own buttons; save and back come here through initLayout and the
        // layout.
        switch (view.getId()) {
            case R.id.iv_Back:
                this.finish();
                break;
            case R.id.iv_save:
                // While a text is being edited the first tap only closes the editing controls.
                if (textSelected) {
                    ((LinearLayout) this.findViewById(R.id.ll_bottom_main)).setVisibility(View.VISIBLE);
                    this.hideTextControls();
                    this.actionListener.reset();
                    textSelected = false;
                    this.colorList.setVisibility(View.GONE);
                    this.fontList.setVisibility(View.GONE);
                    this.fontGrid.setVisibility(View.GONE);
                    this.dialogLayout.setVisibility(View.GONE);
                    this.drawerLayout.setVisibility(View.GONE);
                    // Example: bars hidden and another text selected returns here with the bars as
                    // they are; in every other case they are closed below.
                    if (this.bottomHidden && selectedId != this.previousId) {
                        return;
                    }

                    this.bottomHidden = true;
                    this.bottomLayout.setVisibility(View.GONE);
                    this.colorList.setVisibility(View.GONE);
                    this.bottomLayout2.setVisibility(View.GONE);
                } else {
                    this.openImageEditor();
                }
                break;
            // Only resets panels and plays the bottom animation.
            case R.id.llcollage:
                this.showBottomBar();
                break;
            case R.id.llflip:
                this.showBottomBar();
                // RotationY 180 shows saveLayout mirrored; 360 draws the same as 0. facingFront
                // starts true, so the first tap mirrors.
                if (this.facingFront) {
                    this.saveLayout.setRotationY(180.0F);
                    this.facingFront = false;
                } else {
                    this.saveLayout.setRotationY(360.0F);
                    this.facingFront = true;
                }
                break;
            default:
                break;
            // Clearing the registry first means the result holds only the stickers picked this
            // time.
            case R.id.llsticker:
                this.showBottomBar();
                StickerRegistry.selectedStickers.clear();
                this.startActivityForResult(new Intent(this, AddStickerActivity.class), 12);
                break;
            case R.id.lltext:
                this.openTextPanel();
        }

    }

    /**
     * The interstitial runnable is posted 3.5 seconds out before any ad setup; the unit id,
     * listener and first load happen only when Const.adsEnabled is true.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_collage_editing_st);


        this.handler = new Handler();
        this.handler.postDelayed(this.interstitialRunnable, 3500L);
        this.interstitialAd = new InterstitialAd(this);
        if (Const.adsEnabled) {
            this.interstitialAd.setAdUnitId(this.getString(R.string.admob_inter_id));
            this.interstitialAd.setAdListener(new InterstitialCloseListener());
            this.loadInterstitialAd();
        }


        // Order matters. initLayout assigns saveLayout and builds thumbnailAdapter, which
        // setSelected needs next. loadRewardedVideoAd assigns rewardedVideoAd, which onResume uses.
        // initViews comes last because its handlers use saveLayout.
        initLayout();
        loadRewardedVideoAd();
        showCollageFragment();
        // Highlights the thumbnail at collageIndex, 0 on a fresh start.
        this.thumbnailAdapter.setSelected(this.collageIndex);


        this.initViews();
    }

    /**
     * Each call requests a new interstitial; InterstitialCloseListener calls it after every close
     * so another ad loads.
     */
    private void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    /**
     * Cancel adds nothing, so the colour set before the picker opened stays.
     */
    class BgColorCancelListener implements DialogInterface.OnClickListener {
        final ColorItemClickListener activity;

        BgColorCancelListener(ColorItemClickListener activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    /**
     * Reaches the activity through ColorItemClickListener and colours the background of the view
     * with id selectedId.
     */
    class BgColorConfirmListener implements ColorPickerClickListener {
        final ColorItemClickListener activity;

        BgColorConfirmListener(ColorItemClickListener activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            this.activity.activity.saveLayout.findViewById(st_CollageEditingActivity.selectedId).setBackgroundColor(selectedColor);
        }
    }

    /**
     * Colour changes while dragging are ignored; only ok applies a colour.
     */
    class BgColorPickerListener implements OnColorChangedListener {
        final ColorItemClickListener activity;

        BgColorPickerListener(ColorItemClickListener activity) {
            this.activity = activity;
        }

        public void onColorChanged(int selectedColor) {
        }
    }

    class InterstitialCloseListener extends AdListener {

        @SuppressLint({"WrongConstant"})
        public void onAdClosed() {
            st_CollageEditingActivity.this.loadInterstitialAd();
        }

        public void onAdLoaded() {
        }
    }

    class TextColorCancelListener implements DialogInterface.OnClickListener {
        final ColorItemClickListener activity;

        TextColorCancelListener(ColorItemClickListener activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    /**
     * Applies the confirmed colour to currentText only; textColor keeps the last swatch, so the
     * next picker opens from that.
     */
    class TextColorConfirmListener implements ColorPickerClickListener {
        final ColorItemClickListener activity;

        TextColorConfirmListener(ColorItemClickListener activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            this.activity.activity.currentText.setTextColor(selectedColor);
        }
    }

    class TextColorPickerListener implements OnColorChangedListener {
        final ColorItemClickListener activity;

        TextColorPickerListener(ColorItemClickListener activity) {
            this.activity = activity;
        }

        public void onColorChanged(int selectedColor) {
        }
    }

    /**
     * A strip tap first marks the position selected, then either applies the swatch or, on a
     * repeat tap, opens the full picker for the current mode.
     */
    class ColorItemClickListener implements OnItemClickListener {
        final st_CollageEditingActivity activity;

        ColorItemClickListener(st_CollageEditingActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            this.activity.colorAdapter.setSelected(position);
            this.activity.colorAdapter.notifyDataSetChanged();
            // Example in text mode: a first tap on position 4 finds both flags false, applies the
            // colour and sets textColorPicked and lastColorPos to 4. A second tap on 4 fails both
            // tests and opens the picker, clearing textColorPicked. A tap on 5 instead applies 5
            // at once.
            if ((!this.activity.textColorPicked && !this.activity.bgColorPicked) || position != this.activity.lastColorPos) {

                if (this.activity.textColorMode) {
                    this.activity.textColor = this.activity.colorItems.get(position).getColor();
                    this.activity.currentText.setTextColor(this.activity.textColor);
                    this.activity.textColorPicked = true;
                    this.activity.lastColorPos = position;
                } else if (this.activity.bgColorMode) {
                    this.activity.textColor = this.activity.colorItems.get(position).getColor();
                    this.activity.saveLayout.findViewById(st_CollageEditingActivity.selectedId).setBackgroundColor(this.activity.textColor);
                    this.activity.bgColorPicked = true;
                    this.activity.lastColorPos = position;
                }
            } else {

                // A second tap on the same colour opens the full colour picker.
                if (this.activity.textColorMode && position == this.activity.lastColorPos) {

                    // The picker starts from textColor, using the flower wheel with density 12.
                    ColorPickerDialogBuilder.with(this.activity).setTitle("Choose color").initialColor(this.activity.textColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorChangedListener(new TextColorPickerListener(this)).setPositiveButton("ok", new TextColorConfirmListener(this)).setNegativeButton("cancel", new TextColorCancelListener(this)).build().show();
                    this.activity.textColorPicked = false;
                } else if (this.activity.bgColorMode && position == this.activity.lastColorPos) {

                    ColorPickerDialogBuilder.with(this.activity).setTitle("Choose color").initialColor(this.activity.textColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorChangedListener(new BgColorPickerListener(this)).setPositiveButton("ok", new BgColorConfirmListener(this)).setNegativeButton("cancel", new BgColorCancelListener(this)).build().show();
                    this.activity.bgColorPicked = false;
                }

            }

        }
    }

    /**
     * Changes only the dialog's EditText; finishTextEdit copies the progress to the sticker
     * afterwards.
     */
    class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
        final st_CollageEditingActivity activity;

        TextSizeListener(st_CollageEditingActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 10 gives size 16, and 50 gives 50.
            int size = progress <= 15 ? 16 : progress;
            this.activity.textInput.setTextSize(size);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Given to each text sticker. reset always leaves bottomHidden true, so the block below runs
     * on every edit: the bars reopen and previousId becomes selectedId.
     */
    class TextEditListener implements StickerEvents.EditListener {
        final st_CollageEditingActivity activity;

        TextEditListener(st_CollageEditingActivity activity) {
            this.activity = activity;
        }

        @SuppressLint("WrongConstant")
        public void onEdit() {
            try {
                this.activity.actionListener.reset();
                st_CollageEditingActivity.textSelected = true;
                st_CollageEditingActivity.selectedText = this.activity.textItems.get(st_CollageEditingActivity.selectedId).getText();
                this.activity.currentText = this.activity.textItems.get(st_CollageEditingActivity.selectedId).getTextView();
                ((LinearLayout) this.activity.findViewById(R.id.ll_bottom_main)).setVisibility(View.GONE);
                if (this.activity.bottomHidden || st_CollageEditingActivity.selectedId != this.activity.previousId) {
                    this.activity.bottomHidden = false;
                    this.activity.previousId = st_CollageEditingActivity.selectedId;
                    this.activity.bottomLayout2.setVisibility(View.VISIBLE);
                    this.activity.bottomLayout.setVisibility(View.VISIBLE);
                    this.activity.bottomLayout.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.push_up_out));
                    this.activity.bottomLayout2.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.push_up_out));
                }

                this.activity.hideTextControls();
            } catch (Exception ignored) {

            }


        }
    }

    /**
     * The constructor argument is not kept; the outer instance is used directly.
     */
    class ResetUiListener implements ResetCallback {
        ResetUiListener(st_CollageEditingActivity activity) {
        }

        @SuppressLint({"WrongConstant"})
        public void reset() {
            if (st_CollageEditingActivity.this.selectedSticker != null) {
                st_CollageEditingActivity.this.selectedSticker.setInEdit(false);
            }

            st_CollageEditingActivity.this.hideTextControls();
            st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
            st_CollageEditingActivity.this.fontList.setVisibility(View.GONE);
            st_CollageEditingActivity.this.fontGrid.setVisibility(View.GONE);
            st_CollageEditingActivity.this.dialogLayout.setVisibility(View.GONE);
            st_CollageEditingActivity.this.drawerLayout.setVisibility(View.GONE);
            // After this block bottomHidden is true whichever branch is taken.
            if (!st_CollageEditingActivity.this.bottomHidden || st_CollageEditingActivity.selectedId == st_CollageEditingActivity.this.previousId) {
                st_CollageEditingActivity.this.bottomHidden = true;
                st_CollageEditingActivity.this.bottomLayout.setVisibility(View.GONE);
                st_CollageEditingActivity.this.colorList.setVisibility(View.GONE);
                st_CollageEditingActivity.this.bottomLayout2.setVisibility(View.GONE);
            }

        }
    }

    class AlignClickListener implements OnClickListener {
        final st_CollageEditingActivity activity;

        AlignClickListener(st_CollageEditingActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Cycles 0 → 1 → 2 → 0, meaning left, centre, right. textAlign starts at 1 to match the
            // centred gravity set in showTextDialog.
            if (this.activity.textAlign == 0) {
                this.activity.textAlign = 1;
                this.activity.alignButton.setImageResource(R.mipmap.ic_align_center);
                this.activity.textInput.setGravity(Gravity.CENTER);
            } else if (this.activity.textAlign == 1) {
                this.activity.textAlign = 2;
                this.activity.alignButton.setImageResource(R.mipmap.ic_align_right);
                this.activity.textInput.setGravity(Gravity.RIGHT);
            } else {
                this.activity.textAlign = 0;
                this.activity.alignButton.setImageResource(R.mipmap.ic_align_left);
                this.activity.textInput.setGravity(Gravity.LEFT);
            }

        }
    }

    /**
     * Either lock state leads to the same steps: show the fragment for the position, mark it
     * selected and refresh the strip.
     */
    class ThumbnailClickListener implements OnItemClickListener {
        final st_CollageEditingActivity activity;

        ThumbnailClickListener(st_CollageEditingActivity activity) {
            this.activity = activity;
        }


        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // collageIndex is set first, so showCollageFragment and later rewarded-ad callbacks
            // act on this thumbnail.
            this.activity.collageIndex = position;
            if (st_CollageEditingActivity.thumbnails.get(position).getLockState() != 0) {

                st_CollageEditingActivity.this.showCollageFragment();
                this.activity.thumbnailAdapter.setSelected(position);
            } else {
                st_CollageEditingActivity.this.showCollageFragment();
                this.activity.thumbnailAdapter.setSelected(position);
            }

            this.activity.thumbnailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap on empty space in saveLayout clears the selection and returns the main bottom bar.
     */
    class ResetClickListener implements OnClickListener {
        final st_CollageEditingActivity activity;

        ResetClickListener(st_CollageEditingActivity activity) {
            this.activity = activity;
        }

        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            this.activity.actionListener.reset();
            ((LinearLayout) this.activity.findViewById(R.id.ll_bottom_main)).setVisibility(View.VISIBLE);
            this.activity.hideTextControls();
            st_CollageEditingActivity.textSelected = false;
            this.activity.colorList.setVisibility(View.GONE);
            this.activity.fontList.setVisibility(View.GONE);
            this.activity.fontGrid.setVisibility(View.GONE);
            this.activity.dialogLayout.setVisibility(View.GONE);
            this.activity.drawerLayout.setVisibility(View.GONE);
            // reset has just set bottomHidden true, so this closes the bars again only when
            // selectedId still equals previousId.
            if (!this.activity.bottomHidden || st_CollageEditingActivity.selectedId == this.activity.previousId) {
                this.activity.bottomHidden = true;
                this.activity.bottomLayout.setVisibility(View.GONE);
                this.activity.colorList.setVisibility(View.GONE);
                this.activity.bottomLayout2.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs once, 3.5 seconds after onCreate, unless onDestroy removed it first; it sets adAttempts
     * to 0 and asks the interstitial to show.
     */
    class InterstitialTimeoutTask implements Runnable {
        InterstitialTimeoutTask() {
        }

        public void run() {
            st_CollageEditingActivity.this.adAttempts = 0;
            st_CollageEditingActivity.this.interstitialAd.show();
        }
    }
}
