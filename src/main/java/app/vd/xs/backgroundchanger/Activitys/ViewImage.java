/*
 * Shows one image chosen from a list of file paths passed in the launching intent, and lets the
 * user share it, delete it or set it as the wallpaper. onCreate first starts the banner,
 * interstitial and native ads inside their own try block, so a failure there still lets the image
 * setup run. It then decodes the file at the given position into imageBitmap, which the share and
 * wallpaper listeners reuse, while delete works on the path itself. Delete, back and a confirmed
 * wallpaper each start ViewActivity; delete and back also finish this screen. A loaded
 * interstitial is shown after a one-second spinner.
 */
package app.vd.xs.backgroundchanger.Activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ViewImage extends Activity{
	ImageView fullImageView;
	Bitmap imageBitmap = null;
	ImageView shareButton;
	ImageView deleteButton;
	ImageView wallpaperButton;
	private float rotation = 0;
	RelativeLayout controlsLayout;
	/**
	 * Starts true and mirrors controlsLayout's visibility; only ToggleControlsListener flips it,
	 * together with the visibility.
	 */
	boolean controlsVisible = true;
	/**
	 * Static, so every instance shares it, and each onCreate overwrites it from the "filepath"
	 * extra.
	 */
	public static String[] filePaths;

	private InterstitialAd interstitialAd;
	private float[] matrixValues = null;
	private Matrix drawMatrix = new Matrix();
	private PointF startPoint = new PointF();
	private int touchMode = 0;
	private float startDistance = 0.0f;
	private float scale = 1.0f;
	private Matrix savedMatrix = new Matrix();
	private PointF midPoint = new PointF();
	private ImageView freeAppImage = null;
	private NativeAdDetails nativeAdDetails = null;
	private TextView freeAppText = null;
	private AdEventListener adEventListener = new NativeAdEventListener();
	/**
	 * Built with this during field initialisation, before onCreate runs; the ad it loads is read
	 * back in NativeAdEventListener.
	 */
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	KProgressHUD progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			try{
				setContentView(R.layout.dz_view_image);
				interstitialAd = new InterstitialAd(this);
				// With the flag off, the interstitial object exists but is never given a unit id
				// or loaded, so InterstitialAdListener never fires. The banner below loads either
				// way.
				if (Const.adsEnabled){
					interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
					interstitialAd.loadAd(new AdRequest.Builder().build());
					interstitialAd.setAdListener(new InterstitialAdListener());
				}
				AdView adView = findViewById(R.id.adView);
				adView.loadAd(new AdRequest.Builder().build());
				freeAppImage = findViewById(R.id.imgFreeApp);
				freeAppText = findViewById(R.id.txtFreeApp);

				// Get the Native Ad with your preferences
				startAppNativeAd.loadAd(new NativeAdPreferences()
						.setAdsNumber(1)
						.setAutoBitmapDownload(true)
						.setPrimaryImageSize(2), adEventListener);
			}catch (Exception e){

			}
			Intent intent = getIntent();
			// If the intent has no extras, b is null and getInt throws; the outer catch then skips
			// the rest of setup, leaving the buttons without listeners.
			Bundle b=intent.getExtras();
			// Declared final because the delete listener captures it to find the same path later.
			final int position = b.getInt("position");
			filePaths = intent.getStringArrayExtra("filepath");

			controlsLayout=(RelativeLayout)findViewById(R.id.LL1);
			fullImageView = (ImageView) findViewById(R.id.full_image_view);
			fullImageView.setOnClickListener(new ToggleControlsListener());
			shareButton =(ImageView)findViewById(R.id.sharebutton);

			// decodeFile returns null when the file cannot be decoded, and imageBitmap is what share
			// and wallpaper use.
			imageBitmap = BitmapFactory.decodeFile(filePaths[position]);
			fullImageView.setImageBitmap(imageBitmap);

			shareButton.setOnClickListener(new ShareClickListener());
			deleteButton = (ImageView)findViewById(R.id.deletebutton);
			deleteButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
						// Deletes by path, not through imageBitmap, so the file is removed even if
						// it could not be decoded.
						final File fdelete = new File(filePaths[position]);
						AlertDialog.Builder builder = new AlertDialog.Builder(ViewImage.this);
						builder.setTitle("Delete Image");
						builder.setMessage("Are you Sure Want To Delete permanently");
						builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
						{
							@SuppressLint("WrongConstant")
							public void onClick(DialogInterface dialog, int which) {
								// The toast below is shown whatever delete returns, after
								// ViewActivity has been started.
								fdelete.delete();
								try{
									startActivity(new Intent(getApplicationContext(), ViewActivity.class));
									finish();
								}catch (Exception e){

								}
								Toast.makeText(getApplicationContext(), "Deleted Successfully", Toast.LENGTH_SHORT).show();
							}
						});
						builder.setNegativeButton("NO", new DeleteCancelListener());
						builder.create().show();
					}catch (Exception e){

					}
				}

				class DeleteCancelListener implements DialogInterface.OnClickListener {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}
			});
			wallpaperButton = (ImageView)findViewById(R.id.wallpaperbutton);
			wallpaperButton.setOnClickListener(new WallpaperClickListener());
		}catch (Exception e){

		}
	}
	@Override
	public void onBackPressed() {
		// Returns to ViewActivity as a new start rather than relying on the back stack, then
		// closes this screen.
		startActivity(new Intent(getApplicationContext(), ViewActivity.class));
		finish();
	}

	/**
	 * Fills the "free app" image and text views from the first native ad returned; if the list is
	 * empty, nativeAdDetails keeps its earlier value, null at first.
	 */
	class NativeAdEventListener implements AdEventListener {
		@Override
		public void onFailedToReceiveAd(Ad ad) {
			if (freeAppText != null) {
				freeAppText.setText("Error while loading Native Ad");
			}
		}

		@Override
		public void onReceiveAd(Ad ad) {
			ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
			if (nativeAds.size() > 0) {
				nativeAdDetails = nativeAds.get(0);
			}
			if (nativeAdDetails != null) {
				// Send impression for showing the ad
				nativeAdDetails.sendImpression(ViewImage.this);
				if (freeAppImage != null && freeAppText != null) {
					freeAppImage.setEnabled(true);
					freeAppText.setEnabled(true);
					freeAppImage
							.setImageBitmap(nativeAdDetails.getImageBitmap());
					freeAppText.setText(nativeAdDetails.getTitle());
				}
			}
		}
	}


	/**
	 * Tapping the image hides or shows controlsLayout.
	 */
	class ToggleControlsListener implements View.OnClickListener {
		@SuppressLint("WrongConstant")
		public void onClick(View view) {
			if(controlsVisible)
			{
				controlsLayout.setVisibility(View.GONE);
				controlsVisible=false;
			}
			else{
				controlsLayout.setVisibility(View.VISIBLE);
				controlsVisible=true;
			}
		}

	}

	class ShareClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try{
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// The leading dot makes the folder hidden on most file browsers; mkdirs failures
				// are swallowed, and the stream open below then throws into the outer catch.
				String path = Environment.getExternalStorageDirectory() + "/.Photo Mirror Effects/";
				File direct = new File(path);
				try {
					if (!direct.exists()) {
						direct.mkdirs();
					}
				} catch (Exception e) {

				}
				// A millisecond timestamp names each copy, so repeated shares create separate
				// files rather than overwrite one.
				File f = new File(path + String.valueOf(System.currentTimeMillis()) + ".jpeg");
				if (f.exists()) {
					f.delete();
				}
				// The finally block closes this stream even when compress or write throws.
				FileOutputStream out = new FileOutputStream(f);
				try{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// Re-encodes at JPEG quality 40 of 100, so the shared copy is smaller and
					// lossier than the decoded bitmap. A null imageBitmap throws here and ends in
					// the failure toast.
					imageBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
					out.write(bytes.toByteArray());
				}finally {
					out.close();
				}
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				startActivity(Intent.createChooser(share, "Share Image via"));
			}catch (Exception e){
				Toast.makeText(ViewImage.this,"Failed to share Image!",Toast.LENGTH_SHORT).show();
			}
		}
	}

	class WallpaperClickListener implements View.OnClickListener {
		public void onClick(View v) {
			final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
			try{
				AlertDialog.Builder builder = new AlertDialog.Builder(ViewImage.this);
				builder.setTitle("Set Wallpaper");
				builder.setMessage("Do you wan't to set the image as Wallpaper ");
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{
					@SuppressLint("WrongConstant")
					public void onClick(DialogInterface dialog, int which) {
						try{
							// Replaces the system wallpaper with the decoded bitmap; an
							// IOException gives the failure toast, and ViewActivity is started in
							// both cases without finishing this screen.
							myWallpaperManager.setBitmap(imageBitmap);
							Toast.makeText(ViewImage.this,"Wallpaper set successfully",Toast.LENGTH_SHORT).show();
						}catch (IOException e)
						{
							Toast.makeText(ViewImage.this,"Failed to set Wallpaper!",Toast.LENGTH_SHORT).show();
						}
						try{
							startActivity(new Intent(getApplicationContext(), ViewActivity.class));
						}catch (Exception e){

						}
					}

				});
				builder.setNegativeButton("NO", new WallpaperCancelListener());
				builder.create().show();
			}catch (Exception e){

			}
		}
		class WallpaperCancelListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}
	}

	class InterstitialAdListener extends AdListener  {
		@Override
		public void onAdFailedToLoad(int arg0) {
		}
		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdLoaded() {
			// The spinner cannot be cancelled by the user, and it stays up until the delayed
			// runnable dismisses it.
			progressDialog = KProgressHUD.create(ViewImage.this)
					.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
					.setLabel("Showing Ad")
					.setCancellable(false);
			progressDialog.show();
			Handler handler = new Handler();
			Runnable run = new ShowInterstitialRunnable();
			// The Handler is created on the thread running this callback, and the ad is shown 1000
			// ms later through ShowInterstitialRunnable.
			handler.postDelayed(run, 1000);
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdLeftApplication() {
		}


		class ShowInterstitialRunnable implements Runnable {
			public void run() {
				// Dismisses the spinner before showing the ad, so it is not left on screen once
				// the interstitial opens.
				progressDialog.dismiss();
				interstitialAd.show();
			}
		}

	}


}
