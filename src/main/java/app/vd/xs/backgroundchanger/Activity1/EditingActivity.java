/*
 * Runs the editor's main screen: it shows the working image, opens one tool screen at a time for a
 * result, keeps an undo and redo history, and saves the finished picture. Each tool starts with
 * startActivityForResult under its own request code, and its output comes back through the static
 * currentBitmap, which onActivityResult pushes onto undoStack before refreshing the preview. undo
 * and redo move bitmaps between the two static lists and reset currentBitmap to the new top. Five
 * tools and the Next button first show an interstitial ad when one is loaded; they record the
 * choice in selectedTool so that InterstitialCallback can carry it out after the ad closes. Saving
 * draws the image container into a bitmap, trims its transparent border, writes it as a JPEG to
 * external storage and then opens SaveShare.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.Activity1.EditActivity.AdjustActivity;
import app.vd.xs.backgroundchanger.Activity1.EditActivity.BrightenActivity;
import app.vd.xs.backgroundchanger.Activity1.EditActivity.DarkenActivity;
import app.vd.xs.backgroundchanger.Activity1.EditActivity.EffectActivity;
import app.vd.xs.backgroundchanger.Activity1.EditActivity.RotateActivity;
import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.PolicyConfig;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bitmaps that undo() took off undoStack, newest last; redo() moves them back, and a new edit
     * clears them.
     */
    public static ArrayList redoStack = new ArrayList();
    /**
     * Undo history shared by every instance; index 0 holds the starting bitmap and undo() never
     * removes it, so the list keeps at least one entry once onCreate has run.
     * Entries are Bitmaps, cast back when read in undo() and redo().
     */
    public static ArrayList undoStack = new ArrayList();

    /**
     * The image being edited. onActivityResult takes a tool's output only from this field and
     * compares it by reference with the top of undoStack to decide whether anything changed.
     */
    public static Bitmap currentBitmap;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private ImageView adjustButton;
    private TextView adjustLabel;
    private ImageView rotateButton;
    private TextView rotateLabel;
    private ImageView backButton;
    private ImageView blurButton;
    private TextView blurLabel;
    private ImageView brightenButton;
    private TextView brightenLabel;
    private ImageView compareButton;
    private ImageView compareImage;
    private ImageView darkenButton;
    private TextView darkenLabel;
    private ImageView effectButton;
    private TextView effectLabel;
    private ImageView frameButton;
    private TextView frameLabel;
    private int imageHeight;
    private FrameLayout imageContainer;
    private int imageWidth;
    private ImageView nextButton;
    private ImageView originalImage;
    private ImageView overlayButton;
    private TextView overlayLabel;
    private ImageView stickerButton;
    private TextView stickerLabel;
    private ImageView textButton;
    private TextView textLabel;
    private ImageView redoButton;
    private ImageView undoButton;
    int selectedTool;
    boolean active = true;
    Handler handler = new Handler();
    Runnable delayedTask = new FlagRunnable();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_editing);
        this.adView = (AdView) findViewById(R.id.adView);
        // Unlike the setup below, this runs whether or not Const.adsEnabled is set.
        this.adView.loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        // Ad setup runs only when Const.adsEnabled is set, and any exception it throws is dropped.
        // interstitialAd is created either way, as onClick calls isLoaded() on it in every gated
        // case.
        if (Const.adsEnabled) {
            try {
                // The ad unit id comes from the admob_inter_id string resource. The listener is
                // set before the first load, so a close of any ad shown later reaches
                // InterstitialCallback.
                this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                this.interstitialAd.setAdListener(new InterstitialCallback());
                requestAd();
            } catch (Exception unused) {
            }
        }
        // The history starts from PolicyConfig.sourceBitmap, which becomes both the working image
        // and the bottom entry that undo() keeps.
        currentBitmap = PolicyConfig.sourceBitmap;
        // Both lists are static and outlive any one instance, so they are cleared here and history
        // from an earlier editing session does not carry over.
        undoStack.clear();
        redoStack.clear();
        undoStack.add(currentBitmap);
        // initViews runs only after currentBitmap is set, because it puts that bitmap into the
        // preview.
        initViews();
    }

    private void requestAd() {
        // Starts loading the next interstitial. isLoaded() stays false until the load finishes, so
        // gated clicks in the meantime open their tool at once.
        this.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    private void initViews() {
        this.nextButton = (ImageView) findViewById(R.id.editing_Next);
        this.nextButton.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.editing_Back);
        this.backButton.setOnClickListener(this);
        this.redoButton = (ImageView) findViewById(R.id.redo);
        this.redoButton.setOnClickListener(this);
        this.undoButton = (ImageView) findViewById(R.id.undo);
        this.undoButton.setOnClickListener(this);
        this.imageContainer = (FrameLayout) findViewById(R.id.fl_Image_Container);
        this.originalImage = (ImageView) findViewById(R.id.iv_Original_Image);
        // originalImage shows the working image, and undo, redo and tool results all update it.
        this.originalImage.setImageBitmap(currentBitmap);
        this.compareImage = (ImageView) findViewById(R.id.iv_CompareImage);
        // compareImage always keeps PolicyConfig.sourceBitmap, whatever undo or redo do to the
        // preview.
        this.compareImage.setImageBitmap(PolicyConfig.sourceBitmap);
        this.compareButton = (ImageView) findViewById(R.id.iv_Compare);
        this.compareButton.setOnTouchListener(new CompareTouchListener());
        this.adjustLabel = (TextView) findViewById(R.id.tt_Adjust);
        this.rotateLabel = (TextView) findViewById(R.id.tt_rotate);
        this.effectLabel = (TextView) findViewById(R.id.tt_Effact);
        this.blurLabel = (TextView) findViewById(R.id.tt_Blur);
        this.brightenLabel = (TextView) findViewById(R.id.tt_Brighten);
        this.darkenLabel = (TextView) findViewById(R.id.tt_Darken);
        this.overlayLabel = (TextView) findViewById(R.id.tt_OverLay);
        this.frameLabel = (TextView) findViewById(R.id.tt_Frame);
        this.textLabel = (TextView) findViewById(R.id.tt_Text);
        this.stickerLabel = (TextView) findViewById(R.id.tt_Sticker);
        this.stickerButton = (ImageView) findViewById(R.id.iv_Sticker);
        this.stickerButton.setOnClickListener(this);
        this.textButton = (ImageView) findViewById(R.id.iv_Text);
        this.textButton.setOnClickListener(this);
        this.frameButton = (ImageView) findViewById(R.id.iv_Frame);
        this.frameButton.setOnClickListener(this);
        this.overlayButton = (ImageView) findViewById(R.id.iv_OverLay);
        this.overlayButton.setOnClickListener(this);
        this.darkenButton = (ImageView) findViewById(R.id.iv_Darken);
        this.darkenButton.setOnClickListener(this);
        this.blurButton = (ImageView) findViewById(R.id.iv_Blur);
        this.blurButton.setOnClickListener(this);
        this.effectButton = (ImageView) findViewById(R.id.iv_Effact);
        this.effectButton.setOnClickListener(this);
        this.adjustButton = (ImageView) findViewById(R.id.iv_Adjust);
        this.adjustButton.setOnClickListener(this);
        this.rotateButton = (ImageView) findViewById(R.id.iv_Rotate);
        this.rotateButton.setOnClickListener(this);
        this.brightenButton = (ImageView) findViewById(R.id.iv_Brighten);
        this.brightenButton.setOnClickListener(this);
        // resetToolColors touches every button and label field, so it can run only after all of
        // them are found above. The rotate tool is then highlighted as the default choice.
        resetToolColors();
        this.rotateButton.setColorFilter(getResources().getColor(R.color.custom_main));
        this.rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    @Override
    public void onClick(View view) {
        // The size is read on every click, Back included, so currentBitmap must be non-null
        // whenever a button is pressed.
        this.imageHeight = EditingActivity.currentBitmap.getHeight();
        this.imageWidth = EditingActivity.currentBitmap.getWidth();
        switch (view.getId()) {
            case R.id.editing_Back:
                // Back finishes without setting a result and leaves the static history as it is;
                // the next instance clears it in onCreate.
                finish();
                return;
            case R.id.editing_Next:
                // selectedTool codes are read back by InterstitialCallback.onAdClosed(): 0 frame, 1
                // sticker, 2 effect, 3 overlay, 4 brighten, 5 save and share. A code changed here
                // must change there too.
                this.selectedTool = 5;
                // When interstitialAd.isLoaded() is true, this returns without saving; saveAndShare
                // then runs only from InterstitialCallback.onAdClosed().
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                } else {
                    saveAndShare();
                    return;
                }
            // Adjust, blur, darken, rotate and text have no ad gate: they highlight their own pair
            // and open at once. Request codes 1 to 10 each map to one tool, and onActivityResult
            // treats all of them the same way.
            case R.id.iv_Adjust:
                resetToolColors();
                this.adjustButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.adjustLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, AdjustActivity.class), 2);
                return;
            case R.id.iv_Blur:
                resetToolColors();
                this.blurButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.blurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, BlurActivity.class), 4);
                return;
            case R.id.iv_Brighten:
                // Gated tools record selectedTool before checking the ad. If an ad shows, the
                // highlight and launch happen later in onAdClosed; if none is loaded, they happen
                // right here.
                this.selectedTool = 4;
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                }
                resetToolColors();
                this.brightenButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.brightenLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, BrightenActivity.class), 5);
                return;
            case R.id.iv_Darken:
                resetToolColors();
                this.darkenButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.darkenLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, DarkenActivity.class), 6);
                return;
            case R.id.iv_Effact:
                this.selectedTool = 2;
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                }
                resetToolColors();
                this.effectButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.effectLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, EffectActivity.class), 3);
                return;
            case R.id.iv_Frame:
                this.selectedTool = 0;
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                }
                resetToolColors();
                this.frameButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.frameLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, FrameActivity.class), 8);
                return;
            case R.id.iv_OverLay:
                this.selectedTool = 3;
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                }
                resetToolColors();
                this.overlayButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.overlayLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, OverLayActivity.class), 7);
                return;
            case R.id.iv_Rotate:
                resetToolColors();
                this.rotateButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, RotateActivity.class), 1);
                return;
            case R.id.iv_Sticker:
                this.selectedTool = 1;
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                }
                resetToolColors();
                this.stickerButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.stickerLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, StickerActivity.class), 10);
                return;
            case R.id.iv_Text:
                resetToolColors();
                this.textButton.setColorFilter(getResources().getColor(R.color.custom_main));
                this.textLabel.setTextColor(getResources().getColor(R.color.custom_main));
                startActivityForResult(new Intent(this, TextActivity.class), 9);
                return;
            case R.id.redo:
                redo();
                return;
            case R.id.undo:
                undo();
                return;
            default:
                return;
        }
    }

    /**
     * Draws the container as it currently looks, with every layer inside it, into a new ARGB_8888
     * bitmap of its laid-out size. The view must have a non-zero width and height, because
     * createBitmap rejects zero dimensions.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return trimBitmap(bitmap);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
    Bitmap trimBitmap(Bitmap bitmap) {
        // The box starts empty, with the minimums at the far edges and the maximums at -1, so the
        // first opaque pixel sets all four bounds.
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Makes one getPixel call per pixel; a 1080 by 1080 capture takes 1,166,400 calls.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int. Any value above 0, even an almost
                // transparent pixel, counts as content.
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // With no opaque pixel, the minimums stay at width and height and the maximums at -1, so
        // this test catches the empty case.
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // The bounds are inclusive, hence the +1. With opaque pixels only at (1,0) and (2,2), the
        // crop starts at (1,0) and is 2 wide by 3 high.
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    private void saveAndShare() {
        // captureView can return null when the container has no opaque pixel; compress then throws
        // inside the try in saveBitmapToStorage, which then reports the failure.
        PolicyConfig.resultBitmap = captureView(this.imageContainer);
        // resultBitmap keeps the captured image whether or not the write succeeds. On failure the
        // Snackbar shows and SaveShare is not opened.
        if (!saveBitmapToStorage(PolicyConfig.resultBitmap)) {
            Snackbar.make(this.imageContainer, "Image Not Saved", Snackbar.LENGTH_LONG).show();
            return;
        }
        // Reached only after a successful write, when savedImagePath names the new file.
        startActivity(new Intent(this, SaveShare.class));
    }

    // Returns false when the image could not be written.
    private boolean saveBitmapToStorage(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The target is the external storage root, then PolicyConfig.folderName, then a
        // timestamped JPEG.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File folder = new File(absolutePath + "/" + PolicyConfig.folderName);
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // below throws, and the catch returns false.
        folder.mkdirs();
        // Names have one-second resolution, so two saves within the same second get the same name,
        // and the second write replaces the first file.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File imageFile = new File(folder, fileName);
        imageFile.renameTo(imageFile);
        String fileUri = "file://" + absolutePath + "/" + PolicyConfig.folderName + "/" + fileName;
        // Set before the write, so it holds the new path even when this method returns false.
        PolicyConfig.savedImagePath = absolutePath + "/" + PolicyConfig.folderName + "/" + fileName;
        Log.d("cache uri=", fileUri);
        // Any failure from opening, compressing, flushing or broadcasting is caught, including a
        // null bitmap, and turns into false.
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // JPEG has no alpha channel, so transparent areas of the trimmed capture lose their
            // transparency in the file. Quality 100 is the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The scan broadcast asks the media scanner to index the new file, so gallery apps can
            // list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileUri))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Paints all ten tool buttons and their labels black. Each tool branch calls this first and
     * then recolours only its own pair, so exactly one tool looks selected.
     */
    private void resetToolColors() {
        this.blurButton.setColorFilter(getResources().getColor(R.color.black));
        this.rotateButton.setColorFilter(getResources().getColor(R.color.black));
        this.adjustButton.setColorFilter(getResources().getColor(R.color.black));
        this.effectButton.setColorFilter(getResources().getColor(R.color.black));
        this.brightenButton.setColorFilter(getResources().getColor(R.color.black));
        this.darkenButton.setColorFilter(getResources().getColor(R.color.black));
        this.overlayButton.setColorFilter(getResources().getColor(R.color.black));
        this.frameButton.setColorFilter(getResources().getColor(R.color.black));
        this.textButton.setColorFilter(getResources().getColor(R.color.black));
        this.stickerButton.setColorFilter(getResources().getColor(R.color.black));
        this.stickerLabel.setTextColor(getResources().getColor(R.color.black));
        this.textLabel.setTextColor(getResources().getColor(R.color.black));
        this.frameLabel.setTextColor(getResources().getColor(R.color.black));
        this.overlayLabel.setTextColor(getResources().getColor(R.color.black));
        this.darkenLabel.setTextColor(getResources().getColor(R.color.black));
        this.brightenLabel.setTextColor(getResources().getColor(R.color.black));
        this.blurLabel.setTextColor(getResources().getColor(R.color.black));
        this.effectLabel.setTextColor(getResources().getColor(R.color.black));
        this.rotateLabel.setTextColor(getResources().getColor(R.color.black));
        this.adjustLabel.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked. A return under any other code is judged only by whether
        // currentBitmap changed, so a tool that was cancelled but left a new bitmap still adds a
        // history entry.
        if (requestCode != 111) {
            // A tool left by Back hands back the bitmap already on top: nothing to push.
            if (currentBitmap == undoStack.get(undoStack.size() - 1)) {
                return;
            }
            // A new edit drops what undo set aside, so redo cannot bring it back over this one.
            redoStack.clear();
            // Codes 1 to 10 all push and refresh in the same way. Any other code that reaches this
            // switch only clears redoStack.
            switch (requestCode) {
                case 1:
                    // For example, with undoStack [A, B] and rotate returning C, the stack becomes
                    // [A, B, C], redoStack is empty, and the preview shows C.
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 2:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 3:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 4:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 5:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 6:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 7:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 8:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 9:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                case 10:
                    undoStack.add(currentBitmap);
                    this.originalImage.setImageBitmap(EditingActivity.currentBitmap);
                    return;
                default:
                    return;
            }
        } else {
            // Request code 111 closes this screen with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void redo() {
        // An empty list means nothing was undone since the last edit or the last redo.
        if (redoStack.size() == 0) {
            Snackbar snackbar = Snackbar.make(this.imageContainer, "No Task to redo", Snackbar.LENGTH_SHORT);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
            return;
        }
        // The newest undone bitmap goes back on top of undoStack. For example, undoStack [A] with
        // redoStack [C, B] becomes [A, B] with [C].
        undoStack.add(redoStack.get(redoStack.size() - 1));
        redoStack.remove(redoStack.size() - 1);
        // currentBitmap follows the new top, so the next tool works from the redone image.
        currentBitmap = (Bitmap) undoStack.get(undoStack.size() - 1);
        this.originalImage.setImageBitmap(currentBitmap);
    }

    private void undo() {
        // Size 1 means only the starting entry is left, and it is never moved to redoStack.
        if (undoStack.size() == 1) {
            Snackbar snackbar = Snackbar.make(this.imageContainer, "No Task to undo", Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
            return;
        }
        // The top entry moves to redoStack. For example, [A, B, C] with an empty redo list becomes
        // [A, B] with [C], and the preview shows B.
        redoStack.add(undoStack.get(undoStack.size() - 1));
        undoStack.remove(undoStack.size() - 1);
        // Once only the bottom entry is left, the preview and currentBitmap become
        // PolicyConfig.baseBitmap instead of undoStack[0], while undoStack[0] stays in the list as
        // its floor.
        if (undoStack.size() == 1) {
            currentBitmap = PolicyConfig.baseBitmap;
            this.originalImage.setImageBitmap(currentBitmap);
            return;
        }
        currentBitmap = (Bitmap) undoStack.get(undoStack.size() - 1);
        this.originalImage.setImageBitmap(currentBitmap);
    }

    // Shows the unedited image while the compare button is held down.
    class CompareTouchListener implements View.OnTouchListener {
        CompareTouchListener() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any other action, such as a move, returns false and leaves the visibility as it is.
            switch (motionEvent.getAction()) {
                // Returning true on DOWN keeps the gesture coming to this listener, so the UP or
                // CANCEL that hides the image is delivered.
                case MotionEvent.ACTION_DOWN:
                    // compareImage holds the starting image and is made visible for as long as the
                    // press lasts.
                    EditingActivity.this.compareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    EditingActivity.this.compareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume posts delayedTask again, to run once on the main thread after 3000 ms.
        this.handler.postDelayed(this.delayedTask, 3000);
    }

    /**
     * Posted from onResume; its run only reads active and changes no state.
     */
    class FlagRunnable implements Runnable {
        FlagRunnable() {
        }

        @Override
        public void run() {
            boolean unused = EditingActivity.this.active;
        }
    }

    // Opens the tool that was chosen before the interstitial ad was shown, then loads the next ad.
    class InterstitialCallback extends AdListener {
        InterstitialCallback() {
        }

        @Override
        public void onAdClosed() {
            // These branches mirror the gated cases in onClick with the same request codes, so
            // their results come back through onActivityResult in the same way.
            if (EditingActivity.this.selectedTool == 0) {
                EditingActivity.this.resetToolColors();
                EditingActivity.this.frameButton.setColorFilter(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.frameLabel.setTextColor(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.startActivityForResult(new Intent(EditingActivity.this, FrameActivity.class), 8);
            } else if (EditingActivity.this.selectedTool == 1) {
                EditingActivity.this.resetToolColors();
                EditingActivity.this.stickerButton.setColorFilter(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.stickerLabel.setTextColor(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.startActivityForResult(new Intent(EditingActivity.this, StickerActivity.class), 10);
            } else if (EditingActivity.this.selectedTool == 2) {
                EditingActivity.this.resetToolColors();
                EditingActivity.this.effectButton.setColorFilter(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.effectLabel.setTextColor(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.startActivityForResult(new Intent(EditingActivity.this, EffectActivity.class), 3);
            } else if (EditingActivity.this.selectedTool == 3) {
                EditingActivity.this.resetToolColors();
                EditingActivity.this.overlayButton.setColorFilter(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.overlayLabel.setTextColor(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.startActivityForResult(new Intent(EditingActivity.this, OverLayActivity.class), 7);
            } else if (EditingActivity.this.selectedTool == 4) {
                EditingActivity.this.resetToolColors();
                EditingActivity.this.brightenButton.setColorFilter(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.brightenLabel.setTextColor(EditingActivity.this.getResources().getColor(R.color.custom_main));
                EditingActivity.this.startActivityForResult(new Intent(EditingActivity.this, BrightenActivity.class), 5);
            } else if (EditingActivity.this.selectedTool == 5) {
                // When an ad was shown first, Next reaches saveAndShare only from here.
                EditingActivity.this.saveAndShare();
            }
            // A new ad is requested after every close, whatever selectedTool held, so the next
            // gated click can show an ad again.
            EditingActivity.this.requestAd();
        }
    }
}
