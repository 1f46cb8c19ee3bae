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

/**
 * Full-screen viewer for one image from filePaths, with share, delete and set-as-wallpaper
 * actions; both back and delete return to ViewActivity.
 */
public class ViewImage extends Activity{
	ImageView fullImageView;
	Bitmap bmp1 = null;
	ImageView shareButton;
	ImageView deleteButton;
	ImageView wallpaperButton;
	private float rotation = 0;
	RelativeLayout LL1;
	boolean visisble = true;
	/**
	 * Static, so it is replaced by the "filepath" extra each time this screen is created.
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
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	KProgressHUD progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			// Ad setup sits in its own try so that an ad failure still lets the image load below.
			try{
				setContentView(R.layout.dz_view_image);
				interstitialAd = new InterstitialAd(this);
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
			Intent viewImage = getIntent();
			Bundle b=viewImage.getExtras();
			// Needs the "position" and "filepath" extras; position must be a valid index into that
			// array.
			final int position = b.getInt("position");
			filePaths = viewImage.getStringArrayExtra("filepath");

			LL1=(RelativeLayout)findViewById(R.id.LL1);
			fullImageView = (ImageView) findViewById(R.id.full_image_view);
			fullImageView.setOnClickListener(new ToggleControlsListener());
			shareButton =(ImageView)findViewById(R.id.sharebutton);

			// decodeFile returns null when the file cannot be decoded, and bmp1 is what share and
			// wallpaper use.
			bmp1 = BitmapFactory.decodeFile(filePaths[position]);
			fullImageView.setImageBitmap(bmp1);

			shareButton.setOnClickListener(new ShareClickListener());
			deleteButton = (ImageView)findViewById(R.id.deletebutton);
			deleteButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
						// The path is resolved on the tap, before the dialog opens, so YES deletes
						// the file shown at that moment.
						final File fdelete = new File(filePaths[position]);
						AlertDialog.Builder alert1 = new AlertDialog.Builder(ViewImage.this);
						alert1.setTitle("Delete Image");
						alert1.setMessage("Are you Sure Want To Delete permanently");
						alert1.setPositiveButton("YES", new DialogInterface.OnClickListener()
						{
							@SuppressLint("WrongConstant")
							public void onClick(DialogInterface dialog, int which) {
								fdelete.delete();
								try{
									// Starts ViewActivity afresh and closes this screen, the same
									// route as back.
									startActivity(new Intent(getApplicationContext(), ViewActivity.class));
									finish();
								}catch (Exception e){

								}
								Toast.makeText(getApplicationContext(), "Deleted Successfully", 0).show();
							}
						});
						alert1.setNegativeButton("NO", new DeleteCancelListener());
						AlertDialog alert11 = alert1.create();
						alert11.show();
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
		startActivity(new Intent(getApplicationContext(), ViewActivity.class));
		finish();
	}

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
			// Only one ad is requested, so only the first is used; if the list is empty, any
			// earlier nativeAdDetails is kept.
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
	 * Tapping the image hides or shows the LL1 controls; 8 is View.GONE and 0 is View.VISIBLE,
	 * hence the WrongConstant suppression.
	 */
	class ToggleControlsListener implements View.OnClickListener {
		@SuppressLint("WrongConstant")
		public void onClick(View view) {
			if(visisble)
			{
				LL1.setVisibility(8);
				visisble=false;
			}
			else{
				LL1.setVisibility(0);
				visisble=true;
			}
		}

	}

	class ShareClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try{
				Intent share = new Intent("android.intent.action.SEND");
				share.setType("image/*");
				// The leading dot makes this a hidden directory on external storage.
				String path = Environment.getExternalStorageDirectory() + "/.Photo Mirror Effects/";
				File direct = new File(path);
				try {
					if (!direct.exists()) {
						direct.mkdirs();
					}
				} catch (Exception e) {

				}
				// Named by the current time in milliseconds, so each share writes a new file and
				// the exists check only matters for two taps in the same millisecond.
				File f = new File(path + String.valueOf(System.currentTimeMillis()) + ".jpeg");
				if (f.exists()) {
					f.delete();
				}
				FileOutputStream out = new FileOutputStream(f);
				try{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// JPEG quality is 40 on the 0–100 scale, so the shared copy is smaller and lossier
					// than the decoded original.
					bmp1.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
					out.write(bytes.toByteArray());
				}finally {
					out.close();
				}
				share.putExtra("android.intent.extra.STREAM", Uri.fromFile(f));
				startActivity(Intent.createChooser(share, "Share Image via"));
			}catch (Exception e){
				Toast.makeText(ViewImage.this,"Failed to share Image!",0).show();
			}
		}
	}

	class WallpaperClickListener implements View.OnClickListener {
		public void onClick(View v) {
			final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
			try{
				AlertDialog.Builder alert1 = new AlertDialog.Builder(ViewImage.this);
				alert1.setTitle("Set Wallpaper");
				alert1.setMessage("Do you wan't to set the image as Wallpaper ");
				alert1.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{
					@SuppressLint("WrongConstant")
					public void onClick(DialogInterface dialog, int which) {
						try{
							myWallpaperManager.setBitmap(bmp1);
							Toast.makeText(ViewImage.this,"Wallpaper set successfully",0).show();
						}catch (IOException e)
						{
							Toast.makeText(ViewImage.this,"Failed to set Wallpaper!",0).show();
						}
						try{
							startActivity(new Intent(getApplicationContext(), ViewActivity.class));
						}catch (Exception e){

						}
					}

				});
				alert1.setNegativeButton("NO", new WallpaperCancelListener());
				AlertDialog alert11 = alert1.create();
				alert11.show();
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
			// Shows a non-cancelable spinner, then shows the interstitial after 1000 ms.
			progressDialog = KProgressHUD.create(ViewImage.this)
					.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
					.setLabel("Showing Ad")
					.setCancellable(false);
			progressDialog.show();
			// A Handler created with no arguments posts to the looper of the thread that calls
			// this.
			Handler handler = new Handler();
			Runnable run = new ShowInterstitialRunnable();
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
				// The spinner is dismissed before the interstitial is shown so it does not remain
				// behind it.
				progressDialog.dismiss();
				interstitialAd.show();
			}
		}

	}


}
