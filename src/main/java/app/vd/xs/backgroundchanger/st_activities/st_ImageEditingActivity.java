/*
 * Lets the user lay text and image stickers over a background bitmap taken from
 * st_CollageEditingActivity.snapshot, style them, and export the result as a JPEG. onCreate
 * schedules an interstitial ad, then initSaveLayout binds the canvas and save button, and
 * setupTextPanel builds the swatch and font lists, the text dialog and the tool buttons. Texts are
 * created in doneText, and the static selectedId, together with selectedText and selectedTextView,
 * names the text every tool acts on. An export captures saveLayout, crops it to its
 * non-transparent bounds and writes it to external storage before opening st_ShareActivity with
 * request 11. The sticker picker returns through request 12.
 */
package app.vd.xs.backgroundchanger.st_activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import app.vd.xs.backgroundchanger.View1.HorizontalListView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.Storage;
import unnamed.ResetCallback;
import unnamed.ColorAdapter;
import unnamed.FontAdapter;
import unnamed.FontGridAdapter;
import unnamed.ColorItem;
import unnamed.TextItem;
import unnamed.TextStickerView;
import unnamed.StickerEvents;
import unnamed.StickerRegistry;
import unnamed.StickerView;

/**
 * onClick below dispatches by view id for the back, text, sticker and save buttons; of these, only
 * saveButton is registered with this listener in this class, in initSaveLayout.
 */
public class st_ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Cropped capture of saveLayout from the latest export; null when the capture had no visible
     * pixel. Being static, it outlives this instance.
     */
    public static Bitmap resultBitmap;
    /**
     * Id of the text that the tools act on. It is also used as an index into textItems, which
     * works because ids are handed out from nextTextId in the same order items are appended.
     */
    public static int selectedId = 0;
    /**
     * Text of the selected item; the edit button passes it to showTextDialog to prefill the input.
     */
    public static CharSequence selectedText;
    /**
     * Absolute path of the last JPEG that saveBitmap tried to write.
     */
    public static String savedPath;
    /**
     * Set true in onEdit and after a text is added in doneText; set false on delete, on a tap on
     * the empty canvas and on the save button's deselect path.
     */
    private static boolean textSelected = false;

    /**
     * Title-less dialog holding the text input, size bar and align button. It is built once in
     * setupTextPanel and shown again by every showTextDialog call.
     */
    Dialog textDialog;
    int fontPos = 0;

    /**
     * Labels passed together with fontFiles to both font adapters.
     */
    ArrayList<String> fontNames;
    /**
     * Asset file names loaded with Typeface.createFromAsset; a tapped position in either font list
     * indexes this array directly.
     */
    String[] fontFiles = new String[]{"BLANCH_CONDENSED.otf",
            "MavenProLight-200.otf", "Sullivan-Regular.otf",
            "vevey.ttf", "font22.ttf",
            "4.ttf", "font26.ttf",
            "font27.ttf", "font30.ttf",
            "font31.otf", "font36.TTF",
            "font2.ttf", "3.ttf",
            "font9.ttf", "font12.ttf",
            "font16.TTF", "font20.ttf"};
    /**
     * The text sticker being created or re-edited inside doneText; after the call it still points
     * at the last one handled.
     */
    TextStickerView textView;
    /**
     * Id of the text whose tool bars onEdit last opened; together with layoutReset it decides
     * whether the bars are shown again or hidden.
     */
    private int lastEditedId;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    EditText textInput;
    /**
     * Close and done areas of the dialog; their listeners are attached again on every
     * showTextDialog call.
     */
    private LinearLayout closeDialogLayout;
    private LinearLayout doneDialogLayout;
    private ImageView alignButton;
    /**
     * One swatch strip serves both text color and background color; textColorMode and bgColorMode
     * decide which one a tap changes.
     */
    private HorizontalListView colorList;
    private HorizontalListView fontList;
    /**
     * Range 0 to 100, started at 30; any value of 15 or less is raised to 16 both in the preview
     * and when the text is applied.
     */
    private SeekBar textSizeSeekBar;
    /**
     * Posts showAdRunnable 3.5 seconds after creation; onDestroy removes it so it does not run on
     * a finished activity.
     */
    private Handler adHandler;
    /**
     * Handle above the font grid; tapping it toggles the grid open or closed, tracked by
     * fontListOpen.
     */
    private LinearLayout drawerLayout;
    /**
     * Shows titleText as set by setTextState.
     */
    private TextView titleLabel;
    private LinearLayout dialogLayout;
    private ImageView backgroundView;
    /**
     * Frame holding the background and every text and image sticker; it is what captureView draws
     * on export, and a tap on its empty area clears the selection.
     */
    private FrameLayout saveLayout;
    /**
     * Its icon shows ic_font_new while a text is selected and ic_save otherwise, matching the two
     * paths in onClick.
     */
    private ImageView saveButton;
    private GridView fontGrid;
    private FontAdapter fontAdapter;
    private FontGridAdapter fontGridAdapter;
    private InterstitialAd interstitialAd;
    /**
     * 0 when the timed ad is shown, 1 when the save button showed it; onAdClosed only goes on to
     * export for 1.
     */
    private int adAction;
    private Typeface selectedTypeface;
    private ColorAdapter colorAdapter;
    private int stickerResId;
    /**
     * 0 left, 1 center, 2 right; showTextDialog resets it to 1 each time the dialog opens.
     */
    private int alignMode = 1;
    /**
     * bgColorMode and textColorMode pick the target of a swatch tap; textColorPicked and
     * bgColorPicked record that a swatch was just applied, so that tapping it again opens the full
     * picker.
     */
    private boolean bgColorMode = false;
    private boolean textColorPicked = false;
    private boolean bgColorPicked = false;
    /**
     * True means the next tap on the drawer collapses the font grid; false means it opens it.
     */
    private boolean fontListOpen = true;
    /**
     * True when the dialog edits the selected text, so doneText replaces it; false when the dialog
     * adds a new text.
     */
    private boolean textEditMode = false;
    /**
     * True while the text tool bars are closed; onEdit sets it false when it opens them.
     */
    private boolean layoutReset = true;
    private boolean flipped = true;
    private boolean textColorMode = false;
    private TextStickerView selectedTextView;
    /**
     * Closes every text panel and deselects the image sticker. The two bottom bars are hidden only
     * when they were opened by onEdit (layoutReset false) or the current text is the one they were
     * opened for. Example: bars opened for id 1, then reset hides them and sets layoutReset true;
     * if a new text with id 3 is selected next, selectedId 3 differs from lastEditedId 1, so a
     * further reset leaves the bars as they are.
     */
    ResetCallback textActionListener = new ResetCallback() {
        @Override
        @SuppressLint("WrongConstant")
        public void reset() {
            // Null until the first image sticker is added, hence the check.
            if (selectedSticker != null)
                selectedSticker.setInEdit(false);
            hideAllControls();
            colorList.setVisibility(View.GONE);
            fontList.setVisibility(View.GONE);
            fontGrid.setVisibility(View.GONE);
            dialogLayout.setVisibility(View.GONE);
            drawerLayout.setVisibility(View.GONE);
            if (!layoutReset || selectedId == lastEditedId) {
                layoutReset = true;
                bottomLayout.setVisibility(View.GONE);
                colorList.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Image stickers in stacking order; onBringToFront moves an entry to the end, so the last
     * entry is the front-most.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Starts at 0 and grows by one after each added text, so a text's id equals its position in
     * textItems. Deleted texts keep their entry, so later ids still line up.
     */
    int nextTextId = 0;

    /**
     * Image sticker currently in edit mode; null until the first one is added.
     */
    private StickerView selectedSticker;
    /**
     * One TextItem per text in creation order, looked up with selectedId as index.
     */
    ArrayList<TextItem> textItems = new ArrayList<>();

    /**
     * Given to every new TextStickerView; onEdit opens the text tools for the text named by
     * selectedId. Any exception is caught and ignored, so a failed lookup leaves the screen as it
     * was.
     */
    StickerEvents.EditListener textEditCallback = new StickerEvents.EditListener() {
        @Override
        @SuppressLint("WrongConstant")
        public void onEdit() {
            try {
                // Reset runs first and may set layoutReset true. Example: bars open for id 2,
                // onEdit fires again for id 2; reset hides them and sets layoutReset true, so the
                // check below shows them again with the animation.
                textActionListener.reset();

                // Switches the save button to its deselect role until the selection is cleared.
                textSelected = true;
                saveButton.setImageResource(R.mipmap.ic_font_new);
                selectedText = textItems.get(selectedId).getText();
                selectedTextView = textItems.get(selectedId).getTextView();

                // The main bottom bar gives way to the text tool bars while a text is selected.
                LinearLayout mainBar = (LinearLayout) findViewById(R.id.ll_bottom_main);
                mainBar.setVisibility(View.GONE);

                // Show the text tools again unless the same text was already being edited
                if (layoutReset || selectedId != lastEditedId) {
                    layoutReset = false;

                    lastEditedId = selectedId;
                    bottomLayout2.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_out));
                    bottomLayout2.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_out));
                }
                // Hides the on-sticker controls of every text view.
                hideAllControls();
            }
            catch (Exception e){

            }
        }

    };

    /**
     * Color of the last swatch applied; it is also the starting color of both picker dialogs.
     */
    int textColor;
    /**
     * Entry 0 carries the add icon and the trans integer; entries 1 to 16 carry the sixteen color
     * integers.
     */
    ArrayList<ColorItem> colorItems = new ArrayList<>();

    /**
     * Position of the last swatch applied; a tap on it while a picked flag is set opens the picker
     * instead.
     */
    int lastColorPos = 0;
    /**
     * doneAction, closeAction and titleText are set together by setTextState; doneText and the
     * ll_close listener branch on the first two.
     */
    String doneAction = "";
    String closeAction = "";
    String titleText = "";

    /**
     * Sets adAction to 1 before anything else, so if a loaded ad is shown, onAdClosed runs the
     * same export once it is dismissed.
     */
    private void shareImage() {

        adAction = 1;

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Capture, crop, save, then open the share screen with request code 11 once the file
            // is written.
            // trimTransparent returns null for a fully transparent capture.
            resultBitmap = captureView(saveLayout);
            resultBitmap = trimTransparent(resultBitmap);
            if (saveBitmap(resultBitmap))
                startActivityForResult(new Intent(st_ImageEditingActivity.this, st_ShareActivity.class), 11);
        }
    }

    /**
     * Builds the swatch and font data and the text dialog, binds the panel views, and wires every
     * text tool button; the listeners read selectedId and selectedTextView when they run, not when
     * they are attached.
     */
    @SuppressLint("WrongConstant")
    private void setupTextPanel() {

        // Shows the container of the text tool buttons and sets the icon of each button.
        RelativeLayout textPanel = (RelativeLayout) findViewById(R.id.hello);
        textPanel.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_add_text)).setImageResource(R.mipmap.ic_add_text2);

        ((ImageView) findViewById(R.id.iv_edit)).setImageResource(R.mipmap.ic_edit);

        ((ImageView) findViewById(R.id.iv_flip_vert)).setImageResource(R.mipmap.ic_flip_vert);

        ((ImageView) findViewById(R.id.iv_flip_hori)).setImageResource(R.mipmap.ic_flip_hori);

        ((ImageView) findViewById(R.id.iv_front)).setImageResource(R.mipmap.ic_flip_to_front);

        ((ImageView) findViewById(R.id.btndelete)).setImageResource(R.mipmap.ic_delete);

        ((ImageView) findViewById(R.id.iv_font)).setImageResource(R.mipmap.ic_font_new);
        ((ImageView) findViewById(R.id.iv_text_color)).setImageResource(R.mipmap.format_color_fill);


        // The list is rebuilt from resources here, so entry positions match the adapter positions
        // used by the swatch listener.
        colorItems = new ArrayList<ColorItem>();

        colorItems.add(new ColorItem(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_add_text2), getResources().getInteger(R.integer.trans)));

        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c3), getResources().getInteger(R.integer.c3)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c1), getResources().getInteger(R.integer.c1)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c2), getResources().getInteger(R.integer.c2)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c4), getResources().getInteger(R.integer.c4)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c5), getResources().getInteger(R.integer.c5)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c6), getResources().getInteger(R.integer.c6)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c7), getResources().getInteger(R.integer.c7)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c8), getResources().getInteger(R.integer.c8)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c9), getResources().getInteger(R.integer.c9)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c10), getResources().getInteger(R.integer.c10)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c11), getResources().getInteger(R.integer.c11)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c12), getResources().getInteger(R.integer.c12)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c13), getResources().getInteger(R.integer.c13)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c14), getResources().getInteger(R.integer.c14)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c15), getResources().getInteger(R.integer.c15)));
        colorItems.add(new ColorItem(getResources().getInteger(R.integer.c16), getResources().getInteger(R.integer.c16)));


        fontNames = new ArrayList<>();
        fontNames.add("AbrahamLincoln");
        fontNames.add("Airship 27-Regular");
        fontNames.add("Arvil_Sans");
        fontNames.add("Bender-Inline");
        fontNames.add("BLANCH_CONDENSED");
        fontNames.add("cubano-regular-webfont");
        fontNames.add("Franchise-Bold");
        fontNames.add("GearedSlab");
        fontNames.add("governor");
        fontNames.add("Haymaker");
        fontNames.add("Liberator");
        fontNames.add("MavenProLight-200");
        fontNames.add("mensch");
        fontNames.add("Muncie");
        fontNames.add("Sullivan-Regular");
        fontNames.add("Tommaso");
        fontNames.add("ValenciaRegular");
        fontNames.add("vevey");

        // Dialog content comes from dialog_st; the views found on it below stay bound for the life
        // of the activity.
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.dialog_st);

        // A transparent window background leaves only the layout's own content visible.
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alignButton = (ImageView) textDialog.findViewById(R.id.iv_align);
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles center, right, left, center. Since showTextDialog starts at 1, three taps
                // give right, left and then center again.
                if (alignMode == 0) {
                    alignMode = 1;
                    alignButton.setImageResource(R.mipmap.ic_align_center);
                    textInput.setGravity(Gravity.CENTER);

                } else if (alignMode == 1) {
                    alignMode = 2;
                    alignButton.setImageResource(R.mipmap.ic_align_right);
                    textInput.setGravity(Gravity.RIGHT);
                } else {
                    alignMode = 0;
                    alignButton.setImageResource(R.mipmap.ic_align_left);
                    textInput.setGravity(Gravity.LEFT);

                }
            }
        });
        // Views of the activity layout, apart from dialogLayout and the seek bar, which come from
        // the dialog.
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomLayout2 = (LinearLayout) findViewById(R.id.ll_bottom2);
        colorList = (HorizontalListView) findViewById(R.id.text_picker);
        fontList = (HorizontalListView) findViewById(R.id.hlv_font);
        fontGrid = (GridView) findViewById(R.id.gv_font2);
        drawerLayout = (LinearLayout) findViewById(R.id.ll_drwr);
        titleLabel = (TextView) findViewById(R.id.tv_text);
        dialogLayout = (LinearLayout) textDialog.findViewById(R.id.dialog1);
        textSizeSeekBar = (SeekBar) textDialog.findViewById(R.id.seek_text_size);
        // Progress 30 is set before setMax(100); 100 is also the SeekBar default, so 30 is within
        // range either way.
        textSizeSeekBar.setProgress(30);
        textSizeSeekBar.setMax(100);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 10 becomes 16 and 40 stays 40. This only sets the preview size
                // in the input; doneText raises the bar itself before applying it.
                if (progress <= 15)
                    progress = 16;
                textInput.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });


        colorAdapter = new ColorAdapter(st_ImageEditingActivity.this, colorItems);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Marks the tapped swatch and redraws the strip so the mark shows.
                colorAdapter.setSelected(position);
                colorAdapter.notifyDataSetChanged();
                // A second tap on the same swatch opens the full color picker
                if ((textColorPicked || bgColorPicked == true) && position == lastColorPos) {
                    // With the picker path chosen, the mode decides the target: text color here,
                    // background color in the next branch.
                    if (textColorMode == true && position == lastColorPos) {
                        ColorPickerDialogBuilder.with(st_ImageEditingActivity.this)
                                .setTitle("Choose color")
                                .initialColor(textColor)
                                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                .density(12)
                                .setOnColorChangedListener(new OnColorChangedListener() {
                                    @Override
                                    public void onColorChanged(int color) {

                                    }
                                }).setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor,
                                             Integer[] allColors) {
                                // The picked color goes straight to the selected text; textColor
                                // is left unchanged.
                                selectedTextView.setTextColor(selectedColor);
                            }
                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).build().show();
                        // Clearing the flag means the next tap on the same swatch applies it
                        // again. Example: tap 5 applies, tap 5 opens the picker, tap 5 applies
                        // again.
                        textColorPicked = false;
                    } else if (bgColorMode == true && position == lastColorPos) {
                        ColorPickerDialogBuilder.with(st_ImageEditingActivity.this)
                                .setTitle("Choose color")
                                .initialColor(textColor)
                                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                .density(12)
                                .setOnColorChangedListener(new OnColorChangedListener() {
                                    @Override
                                    public void onColorChanged(int color) {

                                    }
                                }).setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor,
                                             Integer[] allColors) {
                                // The target is the view with selectedId inside saveLayout, looked
                                // up when the color is confirmed.
                                saveLayout.findViewById(selectedId).setBackgroundColor(selectedColor);
                            }
                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).build().show();
                        bgColorPicked = false;
                    }
                } else {

                    // First tap on a swatch: apply its color and remember position and flag, so a
                    // second tap on it opens the picker.
                    if (textColorMode == true) {
                        textColor = colorItems.get(position).getColor();
                        selectedTextView.setTextColor(textColor);
                        textColorPicked = true;
                        lastColorPos = position;
                    } else if (bgColorMode == true) {
                        textColor = colorItems.get(position).getColor();
                        saveLayout.findViewById(selectedId).setBackgroundColor(textColor);
                        bgColorPicked = true;
                        lastColorPos = position;
                    }
                }
            }
        });


        // Adapter positions follow fontFiles, which the click below indexes.
        fontAdapter = new FontAdapter(st_ImageEditingActivity.this, fontFiles, fontNames);
        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                fontAdapter.setSelected(position);
                fontAdapter.notifyDataSetChanged();
                // Loads a new Typeface from assets on each tap and applies it to the selected
                // text.
                selectedTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                selectedTextView.setTypeface(selectedTypeface);
            }
        });
        fontGridAdapter = new FontGridAdapter(st_ImageEditingActivity.this, fontFiles, fontNames);
        fontGrid.setAdapter(fontGridAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                fontGridAdapter.setSelected(position);
                fontGridAdapter.notifyDataSetChanged();
                selectedTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                selectedTextView.setTypeface(selectedTypeface);
                // Choosing from the grid collapses it: the push_up_in animation runs, and the grid
                // goes GONE 300 ms later so the animation can play first. fontListOpen false makes
                // the next drawer tap reopen it.
                fontListOpen = false;
                fontGrid.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.push_up_in));
                drawerLayout.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.push_up_in));

                Handler handler;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        fontGrid.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });


        // Hides every panel, then shows the drawer and font list, and toggles the grid by
        // fontListOpen: when true it collapses with a delayed hide, when false it slides back in.
        drawerLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.VISIBLE);

                fontList.setVisibility(View.VISIBLE);
                if (fontListOpen) {
                    fontListOpen = false;
                    fontGrid.setVisibility(View.VISIBLE);
                    fontGrid.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_in));
                    drawerLayout.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_in));
                    Handler handler;
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void run() {
                            fontGrid.setVisibility(View.GONE);
                        }
                    }, 300);
                } else {
                    fontListOpen = true;
                    fontGrid.setVisibility(View.VISIBLE);
                    fontGrid.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_out));
                    drawerLayout.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_out));
                }
            }
        });
        // Opens the font strip, grid and drawer; setTextState with fontclose and fontdone makes
        // the done and close buttons only restore the title.
        findViewById(R.id.iv_font).setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                colorList.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                setTextState("fontclose", "fontdone", "Font");
                fontAdapter.notifyDataSetChanged();
                fontGridAdapter.notifyDataSetChanged();
                // Refreshes selectedText from textItems for the current selectedId.
                selectedText = textItems.get(selectedId).getText();
                fontList.setVisibility(View.VISIBLE);
                fontGrid.setVisibility(View.VISIBLE);
                drawerLayout.setVisibility(View.VISIBLE);
                fontList.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.push_up_out));
                fontGrid.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.push_up_out));
                drawerLayout.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.push_up_out));

            }
        });
        // Removes the selected text from the canvas and returns to the main bar with the save
        // icon. Its textItems entry stays, so ids of later texts still match their positions.
        findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                final View v = saveLayout.findViewById(selectedId);
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                saveLayout.removeView(v);

                hideAllControls();
                // Same bar-closing rule as textActionListener.reset.
                if (!layoutReset || selectedId == lastEditedId) {
                    layoutReset = true;
                    bottomLayout.setVisibility(View.GONE);
                    colorList.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.GONE);
                }
                dialogLayout.setVisibility(View.GONE);
                textSelected = false;

                saveButton.setImageResource(R.mipmap.ic_save);

                LinearLayout mainBar = (LinearLayout) findViewById(R.id.ll_bottom_main);
                mainBar.setVisibility(View.VISIBLE);
            }
        });
        // Opens an empty dialog in add mode, so doneText creates a new text.
        findViewById(R.id.iv_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                textEditMode = false;

                showTextDialog("");

            }
        });
        // Refreshes selectedTextView before showing the swatches so a color lands on the current
        // text.
        findViewById(R.id.iv_text_color).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                colorAdapter.notifyDataSetChanged();
                setTextState("Colorclose", "Colordone", "Color");
                textColorMode = true;
                bgColorMode = false;
                selectedTextView = textItems.get(selectedId).getTextView();
                colorList.setVisibility(View.VISIBLE);
                colorList.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.push_up_out));

            }
        });
        // Background mode; the target view is looked up by selectedId only when a swatch is
        // tapped.
        findViewById(R.id.iv_text_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                colorAdapter.notifyDataSetChanged();
                setTextState("BgColorclose", "BgColordone", "Bg Color");
                bgColorMode = true;
                textColorMode = false;
                colorList.setVisibility(View.VISIBLE);
                colorList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            }

        });

        // bringToFront moves the selected view to the top of saveLayout's drawing order, above
        // every other sticker.
        findViewById(R.id.iv_front).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                final View v = saveLayout.findViewById(selectedId);
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                v.bringToFront();
            }
        });
        findViewById(R.id.iv_flip_hori).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                final View v = saveLayout.findViewById(selectedId);
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                // Mirrors the view left to right; a second tap restores it.
                v.setScaleX(-v.getScaleX());
            }
        });
        findViewById(R.id.iv_flip_vert).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                final View v = saveLayout.findViewById(selectedId);
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                // Turns the view upside down; a second tap restores it. Each view's own scale tells
                // its state, so flipping one text does not depend on another.
                if (v.getScaleY() > 0) {
                    v.setScaleY(-1);
                } else {
                    v.setScaleY(1);
                }

            }
        });
        // Opens the dialog prefilled with selectedText in edit mode, so doneText replaces the
        // selected text.
        findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                textEditMode = true;
                showTextDialog(selectedText);


            }
        });
        // Hides the font and color panels, then lets doneText act on doneAction.
        findViewById(R.id.ll_done).setOnClickListener(new View.OnClickListener() {


            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                doneText();
            }
        });
        // matches takes a regular expression, but these literals contain no special characters, so
        // each test behaves like equals. Only the dialog case also leaves edit mode and hides
        // dialogLayout.
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {


            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                if (closeAction.matches("textDialogclose")) {
                    textEditMode = false;
                    setTextState("", "", "Text");
                    dialogLayout.setVisibility(View.GONE);
                    dialogLayout.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_in));
                } else if (closeAction.matches("fontclose")) {
                    setTextState("", "", "Text");
                } else {
                    setTextState("", "", "Text");
                }
            }
        });

    }

    /**
     * Stores the close and done actions and the title, and shows the title with an animation. An
     * empty close action hides both the close and done icons; INVISIBLE keeps their space in the
     * layout.
     */
    @SuppressLint("WrongConstant")
    private void setTextState(String closeaction, String doneaction, String titleTxt) {
        closeAction = closeaction;
        doneAction = doneaction;
        titleText = titleTxt;
        titleLabel.setText(titleText);
        titleLabel.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_up_out));

        // matches("") is true only for an empty string.
        if (closeAction.matches("")) {
            findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.INVISIBLE);

        } else {
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.VISIBLE);

        }
    }
    /**
     * Binds the canvas, its background image and the save button; must run before setupTextPanel
     * so the panel listeners find saveLayout and saveButton set.
     */
    private void initSaveLayout() {
        saveLayout = (FrameLayout) findViewById(R.id.save_layout);
        // A tap on the empty canvas clears the text selection exactly as the save button's
        // deselect path does.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                textActionListener.reset();
                LinearLayout mainBar = (LinearLayout) findViewById(R.id.ll_bottom_main);
                mainBar.setVisibility(View.VISIBLE);
                hideAllControls();
                textSelected = false;

                saveButton.setImageResource(R.mipmap.ic_save);
                colorList.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                drawerLayout.setVisibility(View.GONE);
                if (!layoutReset || selectedId == lastEditedId) {
                    layoutReset = true;
                    bottomLayout.setVisibility(View.GONE);
                    colorList.setVisibility(View.GONE);
                    bottomLayout2.setVisibility(View.GONE);
                }
            }
        });
        backgroundView = (ImageView) findViewById(R.id.container);
        // Reads the static snapshot field of st_CollageEditingActivity as the background.
        backgroundView.setImageBitmap(st_CollageEditingActivity.snapshot);

        saveButton = (ImageView) findViewById(R.id.iv_save);
        // Routes save taps to onClick, which decides between deselect and export.
        saveButton.setOnClickListener(this);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, since Bitmap.createBitmap rejects a width or height of zero. Areas nothing draws
     * on stay transparent, which trimTransparent then crops away.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Branches on doneAction: the dialog action creates or updates a text, and every other action
     * only restores the title state.
     */
    @SuppressLint("WrongConstant")
    private void doneText() {
        if (doneAction.matches("textdialogdone")) {
            // An empty input shows a toast and leaves the dialog open.
            if (textInput.getText().toString().equals("")) {
                Toast.makeText(this, "add text first", Toast.LENGTH_SHORT).show();
            } else {
                setTextState("", "", "Text");

                textSelected = true;
                saveButton.setImageResource(R.mipmap.ic_font_new);
                textDialog.dismiss();
                textActionListener.reset();
                dialogLayout.setVisibility(View.GONE);
                dialogLayout.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.push_up_in));

                String text = textInput.getText().toString();
                // Edit mode reuses selectedTextView and replaces its TextItem at the same index,
                // keeping id and position.
                if (textEditMode) {
                    textEditMode = false;
                    textView = selectedTextView;
                    // The sticker's frame takes the measured size of the input box, centered in
                    // saveLayout.
                    textView.setLayoutParams(
                            new FrameLayout.LayoutParams(textInput.getWidth(), textInput.getHeight(), Gravity.CENTER));


                    textView.setText(text);
                    textView.setGravity(textInput.getGravity());
                    // Example: progress 12 moves the bar to 16 and the text gets size 16.
                    if (textSizeSeekBar.getProgress() <= 15) {
                        textSizeSeekBar.setProgress(16);
                    }
                    textView.setTextSize1(textSizeSeekBar.getProgress());
                    // The color returns to white on every apply, so a color picked earlier is
                    // replaced.
                    textView.setTextColor(Color.WHITE);

                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_out));
                    bottomLayout2.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_out));
                    // set keeps the list length unchanged, so the index still equals the id.
                    textItems.set(selectedId, new TextItem(selectedId, textView, text));
                    selectedText = textItems.get(selectedId).getText();
                    selectedTextView = textItems.get(selectedId).getTextView();
                } else {
                    hideAllControls();

                    // Passing textEditCallback makes edit events from this sticker open the text
                    // tools.
                    textView = new TextStickerView(getApplicationContext(), textEditCallback);


                    textView.setLayoutParams(
                            new FrameLayout.LayoutParams(textInput.getWidth(), textInput.getHeight(), Gravity.CENTER));


                    textView.setText(text);
                    textView.setGravity(textInput.getGravity());
                    if (textSizeSeekBar.getProgress() <= 15) {
                        textSizeSeekBar.setProgress(16);
                    }
                    textView.setTextSize1(textSizeSeekBar.getProgress());
                    textView.setTextColor(Color.WHITE);
                    // The id comes from nextTextId, and selectedId follows it, so the new text
                    // becomes the selection.
                    textView.setId(nextTextId);
                    selectedId = nextTextId;

                    // Added last, so it draws above every earlier child of saveLayout.
                    saveLayout.addView(textView);

                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_in));
                    bottomLayout2.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.push_up_in));
                    textView.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.fade_out));

                    // Appended at index nextTextId, so get(selectedId) just below finds this item.
                    textItems.add(new TextItem(nextTextId, textView, text));
                    selectedText = textItems.get(selectedId).getText();
                    selectedTextView = textItems.get(selectedId).getTextView();

                    // Incremented only after the lookups above, which still use the old value.
                    nextTextId++;
                }

                // Attached in both branches, replacing any earlier listener; a tap sets selectedId
                // from the view's own id, then loads its text and view from textItems.
                textView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.startAnimation(AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.push_up_out));
                        selectedId = v.getId();
                        selectedText = textItems.get(v.getId()).getText();
                        selectedTextView = textItems.get(selectedId).getTextView();
                    }
                });


            }
        }else if(doneAction.matches("fontdone")){
            // Font changes are applied as they are tapped, so done only restores the title.
            setTextState("", "", "Text");

        }
        else {
            setTextState("", "", "Text");
        }
    }

    /**
     * Clears the text selection and closes the text panels before the sticker picker or an export.
     */
    private void resetSelection() {
        textActionListener.reset();
    }

    /**
     * Every call resets the size to 30 and the alignment to center, attaches the dialog listeners
     * again, prefills the text with the cursor at its end, then shows the dialog full-screen.
     */
    @SuppressLint("WrongConstant")
    private void showTextDialog(CharSequence text) {
        dialogLayout.setVisibility(View.VISIBLE);
        dialogLayout.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_up_out));
        textSizeSeekBar.setProgress(30);
        closeDialogLayout = (LinearLayout) textDialog.findViewById(R.id.ll_closedialog);
        closeDialogLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Only the dialog is dismissed; the main bar returns only when adding, because
                // editing keeps the text tools in place.
                LinearLayout mainBar = (LinearLayout) findViewById(R.id.ll_bottom_main);

                if (textEditMode) {
                    mainBar.setVisibility(View.GONE);
                } else {
                    mainBar.setVisibility(View.VISIBLE);
                }
                textDialog.dismiss();
            }
        });
        doneDialogLayout = (LinearLayout) textDialog.findViewById(R.id.ll_donedialog);
        doneDialogLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                doneText();

            }
        });
        // Points the done and close buttons at the dialog actions that doneText and the ll_close
        // listener check.
        setTextState("textDialogclose", "textdialogdone", "Text");
        textInput = (EditText) textDialog.findViewById(R.id.edittext);
        textInput.setTextSize(30);

        textInput.requestFocus();

        textInput.setGravity(Gravity.CENTER);
        alignMode = 1;
        alignButton.setImageResource(R.mipmap.ic_align_center);
        textInput.setText(text);
        textInput.setSelection(textInput.getText().length());
        // Enter on key-down applies the text like the done button; Back on key-down shows the main
        // bar. Returning true consumes these key-downs, while any other key goes on to the input.
        textInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            @SuppressLint("WrongConstant")
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    doneText();
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    LinearLayout mainBar = (LinearLayout) findViewById(R.id.ll_bottom_main);
                    mainBar.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
        // The window size is changed after show, filling the screen in both directions.
        textDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
        window.setAttributes(layoutParams);
        titleLabel.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_up_out));
        saveLayout.invalidate();
    }



    /**
     * Looks up each text's view by id; deleted texts no longer exist in saveLayout, so the lookup
     * fails the instanceof test and they are skipped.
     */
    private void hideAllControls() {

        for (int i = 0; i < textItems.size(); i++) {
            final View v = saveLayout.findViewById(textItems.get(i).getId());
            if (v instanceof TextStickerView) {
                 ((TextStickerView) v).setControlItemsHidden(true);
            }
        }

    }


    /**
     * Writes the bitmap as JPEG at quality 100 into a folder under the external storage root,
     * named from the time in yyyyMMdd_HHmmss form; two saves in the same second share a name, and
     * the second overwrites the first. A null bitmap throws inside the try, lands in the catch,
     * and the method returns false.
     */
    private boolean saveBitmap(Bitmap bitmapImage) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        File photoDirectory = new File(root + "/" + Storage.FOLDER_NAME);
        // mkdirs creates any missing folders; if the folder already exists it does nothing.
        photoDirectory.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + ".jpeg";
        File f = new File(photoDirectory, fileName);
        f.renameTo(f);
        String uri = "file://" + root + "/" + Storage.FOLDER_NAME + fileName;
        // savedPath is assigned before the write, so it is set even when writing fails; the
        // callers open the share screen only when this returns true.
        savedPath = root + "/" + Storage.FOLDER_NAME + "/" + fileName;
        Log.d("cache uri=", uri);
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream fos = new FileOutputStream(f)) {
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The media scan broadcast makes the new file visible to gallery apps. A failure
            // above is told to the user, and the share screen does not open.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_on_save, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Hides the main bar and every panel, then opens an empty dialog in add mode.
     */
    @SuppressLint("WrongConstant")
    private void startNewText() {

        LinearLayout mainBar =
                (LinearLayout) findViewById(R.id.ll_bottom_main);
        mainBar.setVisibility(View.GONE);

        colorList.setVisibility(View.GONE);
        fontList.setVisibility(View.GONE);
        fontGrid.setVisibility(View.GONE);
        drawerLayout.setVisibility(View.GONE);
        textEditMode = false;


        showTextDialog("");
    }



    /**
     * Deselects the previous image sticker, if any, so at most one is in edit mode.
     */
    private void selectSticker(StickerView sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        sticker.setInEdit(true);
    }






    /**
     * Scans every pixel and keeps the smallest and largest column and row whose alpha is above
     * zero, then crops to that box. Example: a 100 by 50 bitmap whose visible pixels lie in
     * columns 10 to 19 and rows 5 to 9 gives a 10 by 5 crop at (10, 5).
     */
    Bitmap trimTransparent(Bitmap bmp) {
        int smallX = bmp.getWidth();
        int smallY = bmp.getHeight();
        int largeX = -1;
        int largeY = -1;

        // Bounds of all pixels whose alpha is above zero
        for (int i = 0; i < bmp.getHeight(); ++i) {
            for (int j = 0; j < bmp.getWidth(); ++j) {
                // The alpha channel is the top byte of the ARGB int.
                int alpha = (bmp.getPixel(j, i) >> 24) & 0xFF;
                if (alpha > 0) {
                    if (j < smallX) smallX = j;
                    if (j > largeX) largeX = j;
                    if (i < smallY) smallY = i;
                    if (i > largeY) largeY = i;
                }
            }
        }

        // Fully transparent image: nothing to crop to
        if (largeX < smallX || largeY < smallY)
            return null;
        // The bounds are inclusive, hence the added 1 in width and height.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Only RESULT_OK is handled; a cancelled share or picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Share screen confirmed: this activity finishes with RESULT_OK as well.
                case 11:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 12:
                    // The sticker picker fills StickerRegistry.selectedStickers, cleared just before launch,
                    // so only the newly chosen stickers are added here. Each one is centered,
                    // added to stickerViews and selected in turn; the last one added ends up
                    // selected.
                    for (int i = 0; i < StickerRegistry.selectedStickers.size(); i++) {
                        final StickerView sticker = new StickerView(this);
                        stickerResId = StickerRegistry.selectedStickers.get(i).getImageResId();
                        sticker.setImageResource(stickerResId);
                        // A separate listener per sticker, each closing over its own sticker
                        // instance.
                        sticker.setOperationListener(new StickerView.OperationListener() {
                            @Override
                            public void onRemove() {
                                // Drops the sticker from both the order list and the canvas.
                                stickerViews.remove(sticker);
                                saveLayout.removeView(sticker);
                            }

                            @Override
                            public void onSelect(StickerView view) {
                                selectedSticker.setInEdit(false);
                                selectedSticker = view;
                                selectedSticker.setInEdit(true);

                            }

                            @Override
                            public void onBringToFront(StickerView view) {
                                // Moves the entry to the end of stickerViews unless it is already
                                // last, keeping the list in front-to-back order.
                                int position = stickerViews.indexOf(view);
                                if (position != stickerViews.size() - 1) {
                                    stickerViews.add(stickerViews.remove(position));
                                }
                            }
                        });
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Gravity.CENTER);

                        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                        saveLayout.addView(sticker, params);

                        stickerViews.add(sticker);
                        // Selecting it leaves the previous sticker out of edit mode;
                        // hideAllControls then hides the controls of the text stickers.
                        selectSticker(sticker);
                        hideAllControls();

                    }
                    break;
            }

        }
    }

    /**
     * Dispatches button taps by view id; ids not listed are ignored.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.iv_Back:
                finish();
                break;

            case R.id.lltext:
                startNewText();
                break;
            case R.id.llsticker:
                // Closes the text tools, and empties the shared list so the picker's results are
                // the only entries when request 12 returns.
                resetSelection();
                StickerRegistry.selectedStickers.clear();
                Intent intent = new Intent(this, AddStickerActivity.class);
                startActivityForResult(intent, 12);
                break;
            case R.id.iv_save:
                // textSelected is true while a text is selected or just added. In that state the
                // save button only deselects and closes the text tools; saving and sharing happen
                // on the next tap.
                if (textSelected) {
                    LinearLayout mainBar = (LinearLayout) findViewById(R.id.ll_bottom_main);
                    mainBar.setVisibility(View.VISIBLE);
                    hideAllControls();
                    textActionListener.reset();
                    textSelected = false;

                    saveButton.setImageResource(R.mipmap.ic_save);
                    colorList.setVisibility(View.GONE);
                    fontList.setVisibility(View.GONE);
                    fontGrid.setVisibility(View.GONE);
                    dialogLayout.setVisibility(View.GONE);
                    drawerLayout.setVisibility(View.GONE);
                    if (!layoutReset || selectedId == lastEditedId) {
                        layoutReset = true;
                        bottomLayout.setVisibility(View.GONE);
                        colorList.setVisibility(View.GONE);
                        bottomLayout2.setVisibility(View.GONE);
                    }


                } else {
                    // Deselects, then exports, through the ad first when one is loaded.
                    resetSelection();
                    shareImage();
                }

                break;
        }

    }



    /**
     * The timed ad is posted before interstitialAd exists, but it runs 3.5 seconds later, after
     * the assignment below. The ad unit, listener and first load are set only when
     * Const.adsEnabled. initSaveLayout runs before setupTextPanel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing_st);
        adHandler = new Handler();
        adHandler.postDelayed(showAdRunnable, 3500);
        interstitialAd = new InterstitialAd(this);
        if (Const.adsEnabled) {
            interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
            interstitialAd.setAdListener(new InterstitialListener());
            loadInterstitial();
        }
        initSaveLayout();
        setupTextPanel();

    }

    @Override
    public void onDestroy() {
        // Removes the pending timed ad so it cannot fire after destruction.
        adHandler.removeCallbacks(showAdRunnable);
        super.onDestroy();
    }

    /**
     * Requests a new interstitial; called at start and again after every close.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * adAction 0 marks this as the timed ad, so closing it does not trigger an export.
     */
    private final Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            adAction = 0;
            interstitialAd.show();
        }
    };

    /**
     * After any close it loads the next ad; after a close that the save button started, it first
     * runs the export.
     */
    class InterstitialListener extends AdListener {

        @Override
        public void onAdLoaded() {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onAdClosed() {
            // The ad was shown from the save button: continue with sharing
            if (adAction == 1) {
                resultBitmap = captureView(saveLayout);
                resultBitmap = trimTransparent(resultBitmap);
                if (saveBitmap(resultBitmap))
                    startActivityForResult(new Intent(st_ImageEditingActivity.this, st_ShareActivity.class), 11);
            }

            // Loads a fresh ad after every close, whether the timed ad or the save button showed
            // it.
            loadInterstitial();
        }
    }


}
