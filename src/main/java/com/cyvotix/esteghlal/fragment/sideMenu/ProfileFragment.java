/*
 * Shows and edits the signed-in user's profile: name, family name, mobile number, gender, birth
 * date and a profile photo. When the view is built, the fields are filled from a JSON user record
 * kept in a preference store. Pressing save sends the form values through a queued API call, and a
 * reply that carries a message writes the returned record back to that store. Tapping the photo
 * area first asks for camera and storage permissions, then opens a bottom sheet leading to the
 * gallery, the camera, a crop screen or a delete call. Returned bitmaps come back through
 * onActivityResult, are re-encoded into the cache and uploaded as multipart data, and the server's
 * user object then replaces the stored record.
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.CropImageActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.DeleteProfile;
import com.cyvotix.esteghlal.model.EditProfile;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConstants;
import app.ads.PreferenceStore;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import id.zelory.compressor.Compressor;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    public AVLoadingIndicatorView loading;
    /**
     * Set when the remove choice is tapped, whatever the outcome of the delete call, and cleared
     * again in removePhoto once a successful delete reply is applied.
     */
    public boolean remove_photo = false;
    /**
     * Path of the most recent compressed photo written by setUserPhoto, which is the same file
     * that is then uploaded.
     */
    public String image_path = null;
    /**
     * Filled by initViews with the day numbers 1 to 31 for the day spinner. It is cleared first so
     * that re-creating the view does not append a second copy.
     */
    public ArrayList<String> months = new ArrayList<>();
    public ArrayList<String> years = new ArrayList<>();
    public File compressedFile;
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell gallery, camera and crop results apart.
     */
    public int GALLERY = 1, CAMERA = 2, CROP = 3;
    public String user_id, profile_photo_url;
    public AppCompatEditText edt_name, edt_family;
    public AppCompatTextView edt_mobile;
    public AppCompatTextView txt_mobile;
    public RelativeLayout rl_select_image;
    public CircleImageView img_profile_photo;
    public AppCompatImageView img_camera;
    public AppCompatSpinner spin_day, spin_month, spin_year, spin_gender;
    public RippleView rpl_save;
    public View rootView;

    /**
     * Holds the user record as a JSON string. readUserInfo reads it, and writeUserInfo, updateUser
     * and removePhoto each overwrite it with the latest server data.
     */
    public PreferenceStore pref_user_info = new PreferenceStore(App.getContext(), AppConstants.userInfoKey);
    /**
     * Empty string means there is no known photo address, and the sheet's crop choice is then
     * refused with a toast. Otherwise it holds the server image path handed to the crop screen.
     */
    public String profile_uri = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Views must be looked up before initListeners attaches handlers to them. Running
        // readUserInfo inside initViews also means the stored selections are applied before the
        // spinner listener is set.
        initViews();
        initListeners();
        return rootView;
    }


    /**
     * One listener shared by all four spinners. It recolours the text of the spinner's currently
     * shown item so that it uses the app's dark primary colour.
     */
    public AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Child 0 is the view displaying the selection. It can be null if the spinner has not
            // laid out a child yet, hence the check.
            TextView text = (TextView) adapterView.getChildAt(0);
            if (text != null) {
                text.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    private void initViews() {
        loading = rootView.findViewById(R.id.loading);
        img_profile_photo = rootView.findViewById(R.id.img_profile_photo);
        img_camera = rootView.findViewById(R.id.img_camera);
        rl_select_image = rootView.findViewById(R.id.rl_select_image);
        spin_day = rootView.findViewById(R.id.spin_day);
        spin_month = rootView.findViewById(R.id.spin_month);
        spin_year = rootView.findViewById(R.id.spin_year);

        spin_gender = rootView.findViewById(R.id.spin_gender);

        edt_name = rootView.findViewById(R.id.edt_name);
        edt_family = rootView.findViewById(R.id.edt_family);
        txt_mobile = rootView.findViewById(R.id.txt_mobile);
        edt_mobile = rootView.findViewById(R.id.edt_mobile);
        rpl_save = rootView.findViewById(R.id.rpl_save);


        months.clear();
        // Every day from 1 to 31 is offered for every month; the list itself does not check days
        // against months.
        for (int i = 1; i <= 31; i++) {
            months.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(App.getContext(), android.R.layout.simple_spinner_item, months);
        spin_day.setAdapter(adapter);


        years.clear();
        // Descending order puts 1398 at position 0. readUserInfo relies on this order to turn a
        // year into a spinner position.
        for (int i = 1398; i >= 1300; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter_month = new ArrayAdapter<>(App.getContext(), android.R.layout.simple_spinner_item, years);
        spin_year.setAdapter(adapter_month);

        // Called only after the day and year adapters are set, so the setSelection calls in
        // readUserInfo have entries to point at.
        readUserInfo();
    }


    private void readUserInfo() {


        // Null when nothing has been stored yet. In that case every field keeps its layout
        // default.
        String user_info = pref_user_info.getValue();

        if (user_info != null) {

            Gson gson = new Gson();
            // The stored JSON must match the EditProfile.Info shape, which is the same shape
            // writeUserInfo serializes.
            EditProfile.Info myModel = gson.fromJson(user_info, EditProfile.Info.class);


            String image = myModel.getImage();
            String full_image_path = myModel.getFull_image_path();
            String nickname = myModel.getNickname();
            String lastname = myModel.getLastname();
            String birthday = myModel.getBirthday();
            String gender = myModel.getGender();
            String mobile = myModel.getMobile();

            // profile_uri is set only for a path containing ".jpeg". Any other path leaves it as
            // it was, so the crop choice stays unavailable.
            if (full_image_path.contains(".jpeg")) {

                profile_uri = full_image_path;

            }

            // The check is on image, but the picture is loaded from full_image_path, with the
            // rounded placeholder shown until loading finishes.
            if (image != null) {
                Glide.with(App.context).load(full_image_path).placeholder(R.drawable.ic_profile_rounded).into(img_profile_photo);
            } else {
                img_profile_photo.setImageResource(R.drawable.ic_profile_rounded);
            }

            if (nickname != null)
                edt_name.setText(nickname);
            if (lastname != null)
                edt_family.setText(lastname);
            if (mobile != null)
                edt_mobile.setText(mobile);


            // Maps the stored text to spinner positions 0 for none, 1 for male and 2 for female,
            // which is the inverse of the mapping in the save handler.
            if (gender != null) {
                if (gender.equals("male")) {
                    spin_gender.setSelection(1);
                } else if (gender.equals("female")) {
                    spin_gender.setSelection(2);
                } else {
                    spin_gender.setSelection(0);
                }
            }

            if (birthday != null) {

                // The birthday is expected as year/month/day in numbers, for example "1370/5/12".
                // A part that is not a number makes parseInt throw.
                String[] date = birthday.split("/");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);

                // years are listed from 1398 down to 1300
                year = (98 - (year - 1300));
                // Month and day become zero-based positions. For "1370/5/12" the year position is
                // 98 - 70 = 28, which is the 29th entry and holds 1370. The month position is 4
                // and the day position is 11.
                month = month - 1;
                day = day - 1;

                spin_year.setSelection(year);
                spin_month.setSelection(month);
                spin_day.setSelection(day);
            }
        }
    }


    private void initListeners() {


        // All four spinners share the same listener, so each one recolours its own selected text.
        spin_day.setOnItemSelectedListener(listener);
        spin_month.setOnItemSelectedListener(listener);
        spin_year.setOnItemSelectedListener(listener);
        spin_gender.setOnItemSelectedListener(listener);

        rl_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are requested first. The photo options sheet opens only from the
                // permission callback.
                requestMultiplePermissions();
            }
        });


        rpl_save.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String nickname = edt_name.getText().toString();
                String family = edt_family.getText().toString();
                String mobile = edt_mobile.getText().toString();

                // Day and year are taken from the selected entry's text. The month is taken from
                // its position plus one, so position 0 becomes month 1.
                String day = spin_day.getSelectedItem().toString();
                String year = spin_year.getSelectedItem().toString();
                String month = String.valueOf((spin_month.getSelectedItemPosition() + 1));

                // Builds the same year/month/day form that readUserInfo splits. For example, year
                // "1370", month position 4 and day "12" give "1370/5/12".
                String date = year + "/" + month + "/" + day;
                String gender;

                // Position 0 sends "none", 1 sends "male" and any other position sends "female".
                if (spin_gender.getSelectedItemPosition() == 0) {
                    gender = "none";
                } else if (spin_gender.getSelectedItemPosition() == 1) {
                    gender = "male";
                } else {
                    gender = "female";
                }


                // The argument order here (name, family, gender, mobile, date) matches the
                // parameter order of editProfile.
                editProfile(nickname, family,gender, mobile,   date);

            }
        });
    }


    /**
     * Applied only after a successful delete reply. It shows the placeholder image, stores the
     * reply's data as the new user record and empties profile_uri so that cropping is refused
     * until a new photo is known.
     */
    private void removePhoto(DeleteProfile.Data data) {
        img_profile_photo.setImageResource(R.drawable.ic_profile_rounded);
        remove_photo = false;

        Gson gson = new Gson();
        String json = gson.toJson(data);
        pref_user_info.setValue(json);
        profile_uri = "";
    }

    /**
     * Asks for camera, write-storage and read-storage permissions on the current activity. The two
     * report checks are independent: the sheet opens only when all three are granted, and a toast
     * appears when any one is permanently denied.
     */
    private void requestMultiplePermissions() {
        Dexter.withActivity(App.currentActivity)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // all granted, show the photo options
                            setupBottomSheetDialog();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {

                            Toast.makeText(App.getContext(), getResources().getString(R.string.str_permission_not_granted), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing a rationale, so the system prompt
                        // appears again.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                    }
                })
                .onSameThread()
                .check();


    }

    public void choosePhotoFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The chosen image comes back to onActivityResult under the GALLERY code.
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output location is given, so the camera app returns only a small bitmap in the "data"
        // extra, which onActivityResult reads.
        startActivityForResult(intent, CAMERA);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result ends handling for every request code before any branch runs.
        if (resultCode == App.currentActivity.RESULT_CANCELED) {
            return;
        }


        if (requestCode == GALLERY) {
            if (resultCode == App.currentActivity.RESULT_OK) {
                if (data != null) {
                    Uri contentURI = data.getData();

                    try {

                        // Gallery images are loaded at full size from the content resolver and
                        // then re-encoded at quality 50.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(App.getContext().getContentResolver(), contentURI);
                        setUserPhoto(bitmap, 50);


                    } catch (IOException e) {
                        Toast.makeText(App.getContext(), R.string.str_upload_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == CAMERA) {

            if (resultCode == App.currentActivity.RESULT_OK) {
                if (data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        // The camera thumbnail is read from the "data" extra. When it is absent,
                        // nothing is uploaded.
                        Bitmap bitmap = (Bitmap) extras.get("data");
                        if (bitmap != null)
                            setUserPhoto(bitmap, 50);


                    } catch (IOException e) {
                    }
                }
            }
        } else if (requestCode == CROP) {

            if (resultCode == App.currentActivity.RESULT_OK) {
                if (data != null) {
                    try {
                        // The crop screen returns its bitmap under "edited_bitmap". It is encoded
                        // at quality 100, while gallery and camera images use 50.
                        Bitmap bitmap = data.getParcelableExtra("edited_bitmap");
                        if (bitmap != null)
                            setUserPhoto(bitmap, 100);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Writes the bitmap as a JPEG at full quality to a cache file named "ic_nav_profile".
     * Compressor then decodes that file, and the result is re-encoded at the given quality into
     * cache/images under the same name before being uploaded. Fixed names mean each new photo
     * overwrites the previous files.
     */
    private void setUserPhoto(Bitmap bitmap, int quality) throws IOException {

        File file = new File(App.getContext().getCacheDir(), "ic_nav_profile");

        // Returns false when the file already exists. That is harmless because the stream below
        // truncates the file.
        file.createNewFile();

        //Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 here keeps the temporary copy unchanged in detail, so only the second
        // encoding applies the requested quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapData = bos.toByteArray();

        //write the bytes in file
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bitmapData);
        fos.flush();
        fos.close();

        // scale down and re-compress into cache/images
        Context context = App.getContext();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String images_dir = context.getCacheDir().getPath() + File.separator + "images";
        String compressed_path = images_dir + File.separator + file.getName();
        File parentFile = new File(compressed_path).getParentFile();
        // The images folder is created on first use. Later calls find it already present.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream compressed_out = null;
        try {
            compressed_out = new FileOutputStream(compressed_path);
            // Compressor decodes the temporary file into a bitmap, which is then encoded at the
            // caller's quality into the output stream.
            new Compressor(context).compressToBitmap(file).compress(format, quality, compressed_out);
        } finally {
            if (compressed_out != null) {
                compressed_out.flush();
                compressed_out.close();
            }
        }

        compressedFile = new File(compressed_path);

        // Recorded before the upload starts, so it points at the file being sent.
        image_path = compressedFile.getPath();


        // call profile api

        uploadImage(compressedFile.getPath());

    }

    /**
     * Sends the file as a multipart request with the field "image", a user_id parameter and a
     * bearer token. The upload runs in the background, and the result returns through the delegate
     * callbacks.
     */
    private void uploadImage(String file_path) {

        File file_user = new File(file_path);

        SharedPreferences sp_user_id = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE);
        SharedPreferences sp_user_token = App.getContext().getSharedPreferences(AppConstants.userTokenKey, Context.MODE_PRIVATE);


        // The id and token each sit in their own preference file under the key "value". Each is
        // null if it was never stored.
        String p_user_id = sp_user_id.getString("value", null);

        try {

           String token = sp_user_token.getString("value", null);
           // The upload is retried up to five times before onError is reported.
           new MultipartUploadRequest(App.context, AppConstants.profileImagePostUrl)
                   .addFileToUpload(file_user.getAbsolutePath(), "image", file_user.getName())
                   .addParameter("user_id", p_user_id)
                   .addHeader("Content-Type", "multipart/form-data")
                   .addHeader("Authorization", "Bearer " + token)
                   .setUtf8Charset().setMaxRetries(5).setDelegate(new UploadStatusDelegate() {
               @Override
               public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                   // Only HTTP 200 counts as success. Any other code completed by the server shows
                   // the failure toast and leaves the stored record unchanged.
                   if(serverResponse.getHttpCode() == 200){
                       Toast.makeText(context, R.string.str_upload_success, Toast.LENGTH_SHORT).show();
                       // The response body is stored through updateUser before the new image is
                       // shown.
                       updateUser(new String(serverResponse.getBody()));
                       // The image shown is decoded from the local compressed file rather than
                       // loaded from the server.
                       Bitmap bitmap = BitmapFactory.decodeFile(file_path);
                       img_profile_photo.setImageBitmap(bitmap);
                   }else{
                       Toast.makeText(context, R.string.str_upload_failed, Toast.LENGTH_SHORT).show();
                   }
               }

               @Override
               public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception e) {

                   Log.d("upload_image","onError: "+e);
                   Toast.makeText(context, R.string.str_upload_failed, Toast.LENGTH_SHORT).show();

               }

               @Override
               public void onProgress(Context context, UploadInfo uploadInfo) {

               }

               @Override
               public void onCancelled(Context context, UploadInfo uploadInfo) {

               }
           }).startUpload();
        } catch (Exception e) {
            // Errors thrown while building or starting the request are only logged, and the user
            // sees no message.
            Log.d("upload_image", "uploadImage: " + e);

        }
    }

    /**
     * Expects a body shaped like {"data":{"user":{...,"full_image_path":"..."}}}. The user object
     * becomes the stored record, and its image path becomes profile_uri for later cropping.
     */
    private void updateUser(String s){
        JsonElement parsedObject = JsonParser.parseString(s);
        parsedObject = parsedObject.getAsJsonObject().get("data").getAsJsonObject().get("user");
        pref_user_info.setValue(parsedObject.toString());
        profile_uri = parsedObject.getAsJsonObject().get("full_image_path").getAsString();
    }

    private void editProfile(String name, String family,
                             String gender, String mobile,  String birthday ) {

        // Without a network connection nothing is sent, and the user gets no feedback.
        if (AppUtils.isNetworkAvailable()) {
            try {


                String url = AppConstants.profilePath;
                // Request headers come from AppUtils.getHeaders, and the form values are passed in
                // the same order the API method takes them.
                Map<String, String> Headers = AppUtils.getHeaders();

                AppUtils.getApiService().editProfile(url, Headers, name, family,gender,mobile, birthday).enqueue(new Callback<EditProfile>() {
                    @Override
                    public void onResponse(Call<EditProfile> call, Response<EditProfile> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The record is stored and the toast shown only for a successful
                                // reply that has a body and a non-null message. Other replies and
                                // failures change nothing.
                                if (response.body().getMessage() != null) {

                                    writeUserInfo(response);

                                    Toast.makeText(App.getContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EditProfile> call, Throwable t) {

                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes data.info from the reply into the preference store. It uses the same shape
     * readUserInfo parses when the view is next built.
     */
    private void writeUserInfo(Response<EditProfile> response) {

        EditProfile.Info UserInfo = response.body().getData().getInfo();

        Gson gson = new Gson();
        String json = gson.toJson(UserInfo);
        pref_user_info.setValue(json);
    }


    /**
     * Builds a new bottom sheet on each call, attached to the current activity. Every choice
     * dismisses it.
     */
    private void setupBottomSheetDialog() {

        final BottomSheetDialog dialog;
        dialog = new BottomSheetDialog(App.currentActivity);


        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_profile, null);

        dialog.setContentView(sheetView);
        dialog.show();

        RelativeLayout rl_profile = sheetView.findViewById(R.id.rl_profile);
        RelativeLayout rl_camera = sheetView.findViewById(R.id.rl_camera);
        RelativeLayout rl_gallery = sheetView.findViewById(R.id.rl_gallery);
        RelativeLayout rl_remove = sheetView.findViewById(R.id.rl_remove);
        AppCompatButton btn_cancel = sheetView.findViewById(R.id.btn_cancel);


        rl_profile.setOnClickListener(view -> {

            // Cropping needs a known server image path. Without one, the user is asked to upload a
            // photo first.
            if (!profile_uri.equals("")) {
                Intent cropImageIntent = new Intent(App.getContext(), CropImageActivity.class);
                cropImageIntent.putExtra("imageUri", profile_uri);
                startActivityForResult(cropImageIntent, CROP);
            } else
                Toast.makeText(App.getContext(), R.string.str_upload_profile_photo, Toast.LENGTH_SHORT).show();

            dialog.dismiss();
        });

        rl_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        rl_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallery();
                dialog.dismiss();
            }
        });

        rl_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sheet closes before the delete request is sent, so the result is reported
                // only through toasts.
                remove_photo = true;
                dialog.dismiss();
                try {


                    AppUtils.deleteProfile().enqueue(new Callback<DeleteProfile>() {
                        @Override
                        public void onResponse(Call<DeleteProfile> call, Response<DeleteProfile> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // A successful HTTP reply counts only when its success flag is
                                    // true and its message is non-empty. Only then is removePhoto
                                    // applied.
                                    if ((response.body().getSuccess())) {
                                        if (response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                                            Toast.makeText(App.getContext(), R.string.str_upload_success, Toast.LENGTH_SHORT).show();
                                            removePhoto(response.body().getData());
                                        } else
                                            Toast.makeText(App.getContext(), R.string.str_upload_failed, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DeleteProfile> call, Throwable t) {
                            // A network failure is only logged. The photo and the stored record
                            // stay as they were.
                            Log.d("delete_profile", "onFailure: " + t.getMessage());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet without any other action.
                dialog.dismiss();
            }
        });


    }


}
