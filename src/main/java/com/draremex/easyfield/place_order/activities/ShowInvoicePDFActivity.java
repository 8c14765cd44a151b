/*
 * Shows a web page given by the "url" extra in a WebView and, when the share icon is tapped, turns
 * that view into a one-page PDF and sends it. screenShotPDF first saves a whole-window screenshot,
 * then captures the web view as a bitmap, writes it as a JPEG and calls convertJPGToPdf. That
 * method reads the JPEG back, writes the PDF and picks the target app from
 * SessionManager.getSetShareApp(). The "number" extra of the starting intent feeds both the PDF
 * file name and the recipient number.
 */
package com.draremex.easyfield.place_order.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.beuni.screenshot.ScreenShot;
import com.draremex.easyfield.R;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.hd.viewcapture.ViewCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShowInvoicePDFActivity extends AppCompatActivity {
    WebView wv_view;
    ImageView iv_back,iv_share;
    String url;
    NestedScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_pdf);
        url = getIntent().getStringExtra("url");
        scrollView = findViewById(R.id.scroll);

        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);

        wv_view = findViewById(R.id.wv_view);
        wv_view.getSettings().setJavaScriptEnabled(true);
        wv_view.setInitialScale(100);
        wv_view.setVerticalScrollBarEnabled(true);
        wv_view.setHorizontalScrollBarEnabled(true);
        // On Lollipop and later this lets the WebView draw its whole document, not only the
        // visible part, so the later capture can include content scrolled off screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        iv_back.setOnClickListener(view -> onBackPressed());

        wv_view.loadUrl(url);
        iv_share.setOnClickListener(view -> {
            wv_view.capturePicture();
            screenShotPDF(wv_view);
        });
    }

    private void screenShotPDF(View view) {
       // Saves a JPEG of the window's root view under the testScreenShot folder, named by the
       // current time in milliseconds; only its path is used here, for the log.
       String getFileAddress = new ScreenShot.Builder(this.getApplicationContext())
                .setQuality(100)
                .setView(getWindow().getDecorView().getRootView())
                .setPath(GoTo.getDir(this) + "/testScreenShot")
                .setFileCompressType(1)
                .setFileNameWithExtension(System.currentTimeMillis() + ".jpg")
                .build()
                .getScreenShotFileAddress();
        Log.e("AddressMsg",getFileAddress);

        // capture the web view as a JPEG, then convert that file to a PDF and share it

        Toast.makeText(this, "Sharing...", Toast.LENGTH_LONG).show();
        // This bitmap of the web view passed in is what ends up in the PDF, not the window
        // screenshot above.
        Bitmap bitmap = ViewCapture.with(view).getBitmap();

        try {
            // A fixed name, so each share overwrites the previous JPEG in the app-named folder.
            String targetFileName = "Bill_Cart" + ".jpeg";
            String downloadFolder = getResources().getString(R.string.app_name);
            String PATH = GoTo.getDir(this) + "/" + downloadFolder + "/";
            File folder = new File(PATH);
            // mkdir creates only the last folder, so the directory from GoTo.getDir must already
            // exist; otherwise the stream below throws and the catch shows the message.
            if (!folder.exists()) {
                folder.mkdir();
            }
            Log.i("PATH", folder.getAbsolutePath());
            FileOutputStream outputStream = new FileOutputStream(PATH + targetFileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            outputStream.flush();
            outputStream.close();
            convertJPGToPdf(PATH, targetFileName, "Cart");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the JPEG at PATH plus file, places it on a single PDF page, saves that PDF in the
     * same folder and shares it through an ACTION_SEND intent.
     */
    public void convertJPGToPdf(String PATH, String file, String orderNumber) {
        Bitmap bitmap = BitmapFactory.decodeFile(PATH + file);
        PdfDocument pdfDocument = new PdfDocument();
        // Page size equals the bitmap's pixel size, for example 1080 by 2400, and the bitmap is
        // drawn at the origin, so it fills the page exactly.
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(myPageInfo);
        page.getCanvas().drawBitmap(bitmap, 0.0f, 0.0f, null);
        pdfDocument.finishPage(page);
        Date currentTime = Calendar.getInstance().getTime();
        String mData = getIntent().getStringExtra("number").replace("Contact Person Name : ", "");
        // The name is the "number" extra with its contact-name label removed, an underscore, then
        // day-month-year and 12-hour time with an am/pm marker.
        String fileName = mData + "_" + new SimpleDateFormat("dd-MM-yyyy h:mm:a").format(currentTime);
        String pdfFile = PATH + fileName + ".pdf";
        Log.e("PDF_FILE", pdfFile);
        File myPDFFile = new File(pdfFile);
        // try-with-resources closes the stream; on a write error the document is closed and the
        // method returns, so nothing is shared.
        try (FileOutputStream out = new FileOutputStream(myPDFFile)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            pdfDocument.close();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        pdfDocument.close();

          // The authority must match the FileProvider declared for the app and the PDF must lie in
          // its configured paths, or getUriForFile throws.
          Uri uriFile = FileProvider.getUriForFile(this, "com.draremex.easyfield.provider", myPDFFile);
         if (uriFile != null) {
            // Setting "0" targets the com.whatsapp package, "1" targets com.whatsapp.w4b, and any
            // other value goes to the mail chooser below.
            if (SessionManager.getSetShareApp().equalsIgnoreCase("0") || SessionManager.getSetShareApp().equalsIgnoreCase("1")) {
                // Strips the label, spaces and a +91 prefix; for example "Phone Number : +91
                // 1234567890" becomes "1234567890".
                String contact1 = getIntent().getStringExtra("number").replace("Phone Number : ", "").trim().replace("+91", "").trim();
                String contact = "";
                Log.i("contact1", contact1);
                Log.i("contact1_length", String.valueOf(contact1.length()));

                if (!contact1.isEmpty()) {
                    // A 10-digit number gets 91 prepended, giving 911234567890; any other length
                    // is kept as it is, and an empty one leaves contact empty.
                    if (contact1.length() == 10) {
                        contact = "91" + contact1;
                    } else {
                        contact = contact1;
                    }
                }
                Log.e("contact", contact);
                try {
                    PackageManager packageManager = getPackageManager();
                    if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
                        // Only an installation check: getPackageInfo throws NameNotFoundException
                        // when the package is absent, which jumps to the catch below.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    } else {
                        packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
                    }

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("application/pdf");
                    share.putExtra("jid", contact + "@s.whatsapp.net");
                    share.putExtra(Intent.EXTRA_STREAM, uriFile);
                    if (SessionManager.getSetShareApp().equalsIgnoreCase("0")) {
                        share.setPackage("com.whatsapp");
                    } else {
                        share.setPackage("com.whatsapp.w4b");
                    }
                    if (share.resolveActivity(getPackageManager()) != null) {
                        startActivity(share);

                    } else {
                        Toast.makeText(this,"whatsapp not install please install whatsapp",Toast.LENGTH_LONG).show();
                    }
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                }
            } else {
                // Targets the com.google.android.gm package with the app name as subject and the
                // PDF attached, shown through a chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("application/pdf");
                sendIntent.setPackage("com.google.android.gm");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
                Intent shareIntent = Intent.createChooser(sendIntent, "Send mail...");
                startActivity(shareIntent);
            }
        }
    }

    /**
     * Makes a bitmap of the given size, fills it with the view's background or with white when it
     * has none, then draws the view on top.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth,
                totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }
}
