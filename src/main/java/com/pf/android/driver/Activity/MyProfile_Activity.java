/*
 * Shows the driver's profile from the session and lets the driver change the email address,
 * replace the profile image and log out. onCreate fills the views from SessionManager and wires
 * the listeners. An image tap runs showImageSourceDialog, which starts the camera or the gallery
 * with request code 1. onActivityResult turns the result into a file path in imagePath and a
 * bitmap in profileBitmap, shows it, and calls uploadProfileImage, which reads both fields. The
 * update button posts the edited email and on success saves the session with only the email
 * changed. Logout cancels the driver-status alarm, clears the session and restarts at
 * SplashActivity.
 */
package com.pf.android.driver.Activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.content.res.AppCompatResources;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.net.Callback;
import com.pf.android.driver.net.ImageInfo;
import com.pf.android.driver.net.PermissionHelper;
import com.pf.android.driver.net.RequestTask;
import com.pf.android.driver.net.SnackbarHelper;
import com.pf.android.driver.service.DriverStatusBroadCastRecreiver;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyProfile_Activity extends BaseActivity {
	private TextView userNameView,mobileView,emailView,nameView;
	private Button updateButton;
	private LinearLayout mainLayout;
	private ImageButton editButton;
	private EditText emailEdit;
	private ImageView backButton;
	CircleImageView profileImage;
	Context context;
	/**
	 * Last choice made in the image source dialog; it is set even when storage permission is
	 * missing.
	 */
	String selectedSource;
	/**
	 * Path of the chosen image. onActivityResult sets it, and uploadProfileImage rewrites it after
	 * the rename.
	 */
	private String imagePath;
	/**
	 * Decoded chosen image. It is shown in profileImage and Base64-encoded when the upload request
	 * builds its parameters.
	 */
	private Bitmap profileBitmap;
	/**
	 * Offers camera, gallery or cancel. Storage permission is checked on each tap, and when it is
	 * not granted the choice is only recorded and no picker opens. Options are matched by their
	 * text, so renaming an entry in options needs the same change in the comparisons.
	 */
	private void showImageSourceDialog() {

		final CharSequence[] options = {"Click From Camera",
				"From Gallery", "Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MyProfile_Activity.this);
		builder.setTitle("Update profile Image");

		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {


				boolean isPermissionGranted = PermissionHelper.checkStoragePermission(MyProfile_Activity.this);
				if (options[item].equals("Click From Camera")) {
					selectedSource="Click From Camera";
					if (isPermissionGranted) {
						openCamera();

					}
				}

				else if (options[item].equals("From Gallery")) {
					selectedSource="From Gallery";
					if (isPermissionGranted) {
						openGallery();

					}

				} else if (options[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	/**
	 * Uses request code 1, the same as openCamera, so both results go to the single case in
	 * onActivityResult.
	 */
	private void openGallery() {
		Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore
				.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(
				openGalleryIntent, 1);
	}

	/**
	 * Needs imagePath and profileBitmap to be set, as onActivityResult does before calling it. It
	 * renames the file so its extension matches its MIME type and hands the path to RequestTask.
	 * It then posts the encoded bitmap and phone number to ApiConstants.baseUrl behind a progress
	 * dialog.
	 */
	private void uploadProfileImage() {

		File inputFile = new File(imagePath);
		String imageFileMimeType = ImageInfo.getImageMimeType(inputFile.getAbsolutePath());
		// Takes the subtype after the last slash: "image/jpeg" gives "jpeg", so ".../camera.png"
		// becomes ".../camera.jpeg".
		String mimeTypeExtension = imageFileMimeType.substring(imageFileMimeType.lastIndexOf("/") + 1);
		File renamedImageFile;
		// Only a ".png" in the path is replaced. For other paths, imagePath stays the same and the
		// rename targets the same file. A failed rename keeps the file's own path.
		imagePath = imagePath.replace(".png", "." + mimeTypeExtension);
		Log.d("Imagepath",imagePath);
		renamedImageFile = new File(imagePath);
		if (!inputFile.renameTo(renamedImageFile)) {
			imagePath = inputFile.getPath();
		}


		List<String> fileListToUpload = new ArrayList<>();
		fileListToUpload.add(imagePath);
		// RequestTask is built with this activity, an empty Callback and true, and is executed
		// with the one-element path list.
		new RequestTask(this, new Callback() {
		}, true).execute(fileListToUpload);

		// Not cancelable; only the Volley response or error listener below dismisses it.
		final ProgressDialog dialog = ProgressDialog.show(this, "Uploading...",
				"Please wait...", false, false);


		String url = ApiConstants.baseUrl;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
			}
		}) {
			// Volley calls getParams when it builds the form body, so profileBitmap is encoded at
			// send time, not when the request is created. Hashtable.put throws
			// NullPointerException on a null value, so both values must be non-null.
			@Override
			protected Map<String, String> getParams() {

				String image = encodeImage(profileBitmap);

				//Creating parameters
				Map<String, String> params = new Hashtable<String, String>();

				//Adding parameters
				params.put("image", image);
				params.put("custphoneno", SessionManager.getMobile(getApplicationContext()));

				//returning parameters
				return params;
			}
		};

		Volley.newRequestQueue(MyProfile_Activity.this).add(stringRequest);


	}
	/**
	 * Starts the camera without an output URI, so the result carries only a thumbnail bitmap in
	 * its extras, which onActivityResult saves to a file.
	 */
	private void openCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(takePictureIntent, 1);
	}

	/**
	 * Compresses at JPEG quality 100 and Base64-encodes the bytes; Base64.DEFAULT puts line breaks
	 * into the output. A null bm throws NullPointerException at compress.
	 */
	public String encodeImage(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String encImage = Base64.encodeToString(b, Base64.DEFAULT);

		return encImage;
	}

	/**
	 * Not cancelable, so only its OK button closes it, and that button also opens the system
	 * Settings screen.
	 */
	public void showNoInternetDialog() {
		final Dialog dialogNoInternet = new Dialog(MyProfile_Activity.this);
		dialogNoInternet.setCancelable(false);
		dialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNoInternet.setContentView(R.layout.popup_nointernet);
		Button lblSettings = (Button) dialogNoInternet.findViewById(R.id.btnnointernetOk);
		lblSettings.setText(R.string.okay);
		TextView lblTittle = (TextView) dialogNoInternet.findViewById(R.id.txtnointernet);
		TextView lblMessage = (TextView) dialogNoInternet.findViewById(R.id.txtnointernetmsg);
		lblTittle.setText(R.string.networkmsg);
		lblMessage.setText(R.string.networkemsg);
		lblSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogNoInternet.dismiss();
				startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			}
		});
		dialogNoInternet.show();
	}

	AlarmManager alarmManager;
	/**
	 * Must equal the request code used when the status alarm was set; otherwise cancelAlarm builds
	 * a PendingIntent that matches no alarm.
	 */
	int requestCode=567;
	/**
	 * Rebuilds the broadcast PendingIntent for DriverStatusBroadCastRecreiver and cancels it;
	 * AlarmManager.cancel removes any alarm whose intent matches. It needs alarmManager, which
	 * onCreate sets.
	 */
	public void cancelAlarm() {

		Intent broadcast = new Intent(getApplicationContext(), DriverStatusBroadCastRecreiver.class);
		PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(),
				requestCode, broadcast, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.cancel(pending);

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// Only request code 1 is handled, and it covers both the camera and the gallery.
		switch (requestCode) {

			case 1:
				// A cancelled pick or a missing intent keeps the old image and sends nothing.
				if (requestCode == 1 && resultCode==RESULT_OK && null != imageReturnedIntent) {

					Uri selectedImage = imageReturnedIntent.getData();
					if (selectedImage == null) {
						// The camera hands back no URI, only a thumbnail in the "data" extra. It is
						// saved to a file, which then goes the same way as a picked image.
						File photo = new File(getCacheDir(), "camera.png");
						try (FileOutputStream out = new FileOutputStream(photo)) {
							((Bitmap) imageReturnedIntent.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
						} catch (IOException e) {
							e.printStackTrace();
						}
						selectedImage = Uri.fromFile(photo);
					}

					String[] filePathColumn = {MediaStore.Images.Media.DATA};

					// Reads the file path from the MediaStore DATA column. A file URI has no
					// provider, so query returns null and the URI's own path is used.
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					// Starts as the URI's own path and is replaced by the DATA column when the
					// query returns a cursor.
					String filename = selectedImage.getPath();
					if (cursor != null) {
						// Takes the first row's DATA column as the file path.
						cursor.moveToFirst();
						filename = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
						cursor.close();
					}
					String name = selectedImage.getLastPathSegment().toString();
					imagePath = filename;
					File imgFile = new  File(filename);
					// decodeFile returns null when the file at the path cannot be decoded.
					profileBitmap = BitmapFactory.decodeFile(imagePath);
					profileImage.setImageBitmap(profileBitmap);

					// Starts the rename and upload with imagePath and profileBitmap as just set.
					uploadProfileImage();

				}
				break;


		}
	}



	/**
	 * Binds every view and fills the name, mobile and email from SessionManager. It keeps the
	 * alarm service in alarmManager and wires the back, update, image, edit and logout listeners.
	 * The keyboard starts hidden, and the edit button shows it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprofile);

		mainLayout 	= (LinearLayout) findViewById(R.id.mainview);
		userNameView= (TextView)findViewById(R.id.txtUserName);
		userNameView.setText(SessionManager.getUsername(getApplicationContext()));
		mobileView	= (TextView)findViewById(R.id.txt_d_mobileno);
		// emailView and emailEdit both refer to the same edtemailid field.
		emailView	= (EditText)findViewById(R.id.edtemailid);
		mobileView.setText(SessionManager.getMobile(getApplicationContext()));
		emailView.setText(SessionManager.getEmail(getApplicationContext()));
		nameView	= (TextView)findViewById(R.id.txtName);
		editButton	= (ImageButton)findViewById(R.id.btnEdit);
		context =	getApplicationContext();
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		backButton	= (ImageView) findViewById(R.id.btnMenu);
		emailEdit	= (EditText)findViewById(R.id.edtemailid);

		Drawable drawable = AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_backarrow);
		backButton.setImageDrawable(drawable);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		updateButton	=(Button)findViewById(R.id.btnUpdateProfile);
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty field shows a prompt and sends nothing; any other text is sent as
				// typed.
				if (!emailEdit.getText().toString().equals("")) {

					if(NetConnectReceiver.isNetworkConnected()){
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("DriverId", SessionManager.getUserId(getApplicationContext()));
							params.put("DriverGuid", SessionManager.getDguid(getApplicationContext()));
							params.put("MobileNo", SessionManager.getMobile(getApplicationContext()));
							params.put("DEmail", emailEdit.getText().toString());
							JsonObjectRequest jsObjRequest = new JsonObjectRequest(
									Request.Method.POST, ApiConstants.baseUrl + ApiConstants.editDriverEmailMethod,
									new JSONObject(params), new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {

									try {

										// A DriverId of "0" means the update failed. A missing key
										// throws and ends in the catch, which shows the same
										// error.
										if (!response.getString("DriverId").toString().equals("0")) {
											// Every session field is read back and saved unchanged
											// except the email, which takes the edited text.
											new SessionManager(getApplicationContext()).saveSession(SessionManager.getUserId(getApplicationContext()), SessionManager.getDtokenId(getApplicationContext()), SessionManager.getMobile(getApplicationContext()),
													SessionManager.getUsername(getApplicationContext()), SessionManager.getVerifiedOtp(getApplicationContext()), SessionManager.getCustomerImgUrl(getApplicationContext()), SessionManager.getDriverStatus(getApplicationContext()),
													SessionManager.getDguid(getApplicationContext()), SessionManager.getVehicleName(getApplicationContext()), SessionManager.getVehicleNo(getApplicationContext()), emailEdit.getText().toString());
											SnackbarHelper snackbarHelper = new SnackbarHelper(mainLayout);
											SessionManager.loadProfilePicture(getApplicationContext(),profileImage);
											snackbarHelper.show("Email id update successfully.");

											// The field stays locked until the edit button is
											// tapped again.
											emailEdit.setEnabled(false);
										} else {
											SnackbarHelper snackbarHelper = new SnackbarHelper(mainLayout);
											snackbarHelper.show("Error in updating email id");
										}
									} catch (Exception e) {
										e.printStackTrace();
										new SnackbarHelper(mainLayout).show("Error in updating email id");
									}

								}
							}, new Response.ErrorListener() {

								public void onErrorResponse(VolleyError error) {
									new SnackbarHelper(mainLayout).show("Error in updating email id");
								}
							});

							Volley.newRequestQueue(getApplicationContext()).add(jsObjRequest);
					}
					else{
						Toast.makeText(getApplicationContext(),"No Internet",Toast.LENGTH_LONG).show();
						showNoInternetDialog();
					}



				} else {
					SnackbarHelper snackbarHelper = new SnackbarHelper(mainLayout);
					snackbarHelper.show("Please enter email id");
				}
			}
		});
		nameView.setText(SessionManager.getUsername(getApplicationContext()));
		TextView headerTextView = (TextView) this.findViewById(R.id.lblTitle);

		headerTextView.setText(getString(R.string.myprofile));
		// The users drawable shows until loadProfilePicture, called at the end of onCreate, sets
		// the stored picture.
		profileImage = (CircleImageView)findViewById(R.id.myprofileimg);
		profileImage.setImageResource(R.drawable.users);
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImageSourceDialog();

			}
		});

		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Unlocks the email field and forces the keyboard open, overriding the hidden
				// state set below.
				emailEdit.setEnabled(true);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

			}
		});

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView goToLogOut = (TextView) findViewById(R.id.txtlogout);
		goToLogOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// alarmManager is set in onCreate, so the status alarm is cancelled here.
				if(alarmManager!=null)
				{
					cancelAlarm();
				}
				// The session is cleared before SplashActivity starts, so it starts with no
				// logged-in driver. NEW_TASK with CLEAR_TASK removes all earlier activities, so
				// back cannot return to the profile.
				new SessionManager(getApplicationContext()).clearSession();
				Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		profileImage = (CircleImageView)findViewById(R.id.myprofileimg);
		SessionManager.loadProfilePicture(getApplicationContext(),profileImage);


	}


	/**
	 * Returns true without inflating anything, so the options menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// action_settings is consumed with no action; every other item goes to the superclass.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
