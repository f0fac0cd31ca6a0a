/*
 * Shows one status image in a zoomable view and lets the user share or repost it. onCreate reads
 * the ImagesVideoModel passed as the "model" serializable extra, wires the three buttons, then has
 * Glide load the model's file path into the image view. Both share actions turn that same path
 * into a FileProvider content URI and send it through an ACTION_SEND chooser; repost additionally
 * pins the intent to one fixed package.
 */
package norritor.savestatus.ImageDetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import norritor.savestatus.AppClass;
import norritor.savestatus.BaseActivity;
import norritor.savestatus.HomeScreen.ImagesVideoModel;
import norritor.savestatus.R;
import norritor.savestatus.Utils.TouchImageView;

import java.io.File;

public class ImageDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TouchImageView ivImage;
    private ImageView ivBack, ivShare, ivRePost;
    private ImagesVideoModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);

        // The caller must supply this extra, because showData and shareImage both dereference
        // model.
        model = (ImagesVideoModel) getIntent().getSerializableExtra("model");

        // initialize must run first because showData loads into ivImage, which is only looked up
        // there.
        initialize();
        showData();
    }

    private void initialize() {
        ivBack = findViewById(R.id.iv_ImageDetailsActivity_backButton);
        ivShare = findViewById(R.id.iv_ImageDetailsActivity_shareButton);
        ivRePost = findViewById(R.id.iv_ImageDetailsActivity_repostButton);
        ivImage = findViewById(R.id.tiv_ImageDetailsActivity_image);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivRePost.setOnClickListener(this);
    }

    private void showData() {
        Glide.with(baseActivity)
                .load(model.getFilePath())
                .apply(AppClass.optionsEmpty)
                .into(ivImage);
    }

    @Override
    public void onClick(View view) {
        // Repost and share both go to shareImage and differ only in whether the target package is
        // pinned.
        switch (view.getId()) {
            case R.id.iv_ImageDetailsActivity_backButton:
                onBackPressed();
                break;

            case R.id.iv_ImageDetailsActivity_repostButton:
                shareImage(true);
                break;
            case R.id.iv_ImageDetailsActivity_shareButton:
                shareImage(false);
                break;
        }
    }

    private void shareImage(boolean isWhatsapp) {
        File file = new File(model.getFilePath());
        // A content URI is sent instead of a raw path so the receiver can read the file through
        // the grant added below; the authority must match a provider declared as the package name
        // plus ".provider".
        Uri fileUri = FileProvider.getUriForFile(baseActivity, getPackageName() + ".provider", file);

        //creating implicit intent for sharing
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (isWhatsapp) {
            // With the package pinned, only that app can handle the intent; if it is absent, the
            // exception is caught below.
            shareIntent.setPackage("com.whatsapp");
        }
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Without this flag the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Any ActivityNotFoundException is reported with the not-installed message, whichever
        // button was pressed.
        try {
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.shareImage)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(baseActivity, getResources().getString(R.string.whatsappNotInstalled), Toast.LENGTH_SHORT).show();
        }

    }
}
