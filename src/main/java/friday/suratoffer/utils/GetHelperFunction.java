/*
 * Builds fixed menu entries for the SOS, customer service, bank and health sections, opens a
 * location in a maps app, and shares a remote image with text. The four builders each return a
 * fresh MenuData that differs only in color, name, flag and icon. shareImage loads a bitmap
 * through a Volley ImageLoader, asks for storage permission when it is missing, writes the bitmap
 * into the media store as a JPEG and opens a share chooser; on a load error it shows a dialog
 * whose retry starts the whole process again.
 */
package friday.suratoffer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.R;
import friday.suratoffer.modal.MenuData;

import java.io.OutputStream;
import java.util.Locale;

public class GetHelperFunction {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together, with REQUEST_EXTERNAL_STORAGE as the request code, when writing the
     * shared image is not yet allowed.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static MenuData getSosMenuData() {
        MenuData menu_data = new MenuData();
        menu_data.setMenuColor("#c0b20e");
        // Display names start with a space, as in " SOS". No icon is set here, so getMenuIcon on
        // this entry returns the text "null".
        menu_data.setMenuName(" SOS");
        menu_data.setType(1);
        menu_data.setFlag(1);

        return menu_data;
    }

    public static MenuData getCustomerServiceMenuData() {
        MenuData menu_data = new MenuData();
        menu_data.setMenuColor("#e91e63");
        menu_data.setMenuName(" Service");
        menu_data.setType(1);
        menu_data.setFlag(4);
        menu_data.setMenuIcon("ic_customer_service.png");

        return menu_data;
    }

    public static MenuData getBankMenuData() {
        MenuData menu_data = new MenuData();
        menu_data.setMenuColor("#009688");
        menu_data.setMenuName(" Bank");
        menu_data.setType(1);
        menu_data.setFlag(2);
        menu_data.setMenuIcon("bank.png");

        return menu_data;
    }

    public static MenuData getHealthMenuData() {
        MenuData menu_data = new MenuData();
        menu_data.setMenuColor("#ff7043");
        menu_data.setMenuName(" Health");
        menu_data.setType(1);
        menu_data.setFlag(3);
        menu_data.setMenuIcon("health.png");


        return menu_data;
    }

    /**
     * The location goes into daddr encoded, all but its spaces and commas, so a "%", "&" or "#" in
     * it stays part of the place.
     */
    public static final void setLocationOnGoogleMap(String location, Context ctx) {
        // Uri.encode leaves spaces and commas as they are, so "Main Road, Block 4" goes into daddr
        // unchanged while a "&" becomes %26.
        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=My Location&daddr=%s", Uri.encode(location, " ,"));
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pins the intent to the Google Maps activity; if that app or activity is missing,
        // startActivity throws and the catch below retries.
        mapsIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            ctx.startActivity(mapsIntent);
        } catch (Exception e0) {

            try {
                // The same view intent without a class name, so any installed app that handles the
                // URI can open it.
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                ctx.startActivity(unrestrictedIntent);

            } catch (Exception e1) {
                // Reached when the unrestricted intent also fails to start.
                Toast.makeText(ctx, "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static final void shareImage(final String loadedImage, final String offerName, final ImageLoader mImageLoader, final Context ctx) {
        // With a null loader nothing is loaded and the call does nothing.
        if (mImageLoader != null) {
            mImageLoader.get("" + loadedImage, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap mBitmap = response.getBitmap();
                    // the immediate callback carries no bitmap when the image is not cached yet
                    if (mBitmap == null) {
                        return;
                    }
                    ContentValues image = new ContentValues();
                    image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    int permission = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // We don't have permission so prompt the user
                        ActivityCompat.requestPermissions(
                                (Activity) ctx,
                                PERMISSIONS_STORAGE,
                                REQUEST_EXTERNAL_STORAGE
                        );
                    } else {
                        // Creates an empty media store entry typed image/jpeg; the bitmap is then
                        // written into the stream opened on its URI.
                        Uri uri = ctx.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                        try {
                            OutputStream outStream = ctx.getContentResolver().openOutputStream(uri);
                            // Quality 100 keeps the most detail; the chooser opens only if
                            // compress reports success.
                            boolean res = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            outStream.close();
                            if (res) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, offerName);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.setType("image/*");
                                ctx.startActivity(Intent.createChooser(shareIntent, "Share image via..."));
                            }
                        } catch (Exception e) {
                            // Write failures are only printed, so no chooser appears.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog cannot be cancelled by back or an outside touch; its one button
                    // retries with the same image, text, loader and context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyAlertDialogStyle);
                    builder.setTitle(ctx.getString(R.string.app_name));
                    builder.setMessage("Something went wrong?");
                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            shareImage(loadedImage, offerName, mImageLoader, ctx);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            });
        }
    }
}
