// Stand-in for uCrop's crop screen (the library is not served by the registries here): crops the
// input image to the requested aspect ratio around its centre, writes it to the output uri as the
// requested format and quality, and returns the output uri. No interactive cropping.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final String PREFIX = "com.yalantis.ucrop.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(PREFIX + "InputUri");
        Uri output = intent.getParcelableExtra(PREFIX + "OutputUri");
        float ratioX = intent.getFloatExtra(PREFIX + "AspectRatioX", 0f);
        float ratioY = intent.getFloatExtra(PREFIX + "AspectRatioY", 0f);
        String format = intent.getStringExtra(PREFIX + "CompressionFormatName");
        int quality = intent.getIntExtra(PREFIX + "CompressionQuality", 90);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            // A file output is written straight to its file: the content resolver's stream for a
            // file uri can't be closed under Java 17 (its close reaches into a closed module).
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG
                        : Bitmap.CompressFormat.valueOf(format), quality, out);
            }
            // Only the output uri goes back, while uCrop also returns the cropped image's size and
            // aspect ratio.
            setResult(RESULT_OK, new Intent().putExtra(PREFIX + "OutputUri", output));
        } catch (Exception e) {
            // Any failure gives RESULT_CANCELED with no error extra, while uCrop reports errors
            // with its own error result code.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
