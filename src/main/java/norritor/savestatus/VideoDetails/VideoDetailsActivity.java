/*
 * Plays one video passed in through the launching intent and lets the user go back, share it with
 * any app, or repost it through the app with package name com.whatsapp. onCreate reads the model
 * first, then finds the views and binds the video source. Playback starts in onResume and pauses
 * in onPause, so the video resumes each time the screen returns to the foreground.
 */
package norritor.savestatus.VideoDetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import norritor.savestatus.BaseActivity;
import norritor.savestatus.HomeScreen.ImagesVideoModel;
import norritor.savestatus.R;

import java.io.File;
import java.util.ArrayList;

public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView iv_VideoDetailsActivity_backButton;
	private ImageView iv_VideoDetailsActivity_shareButton;
	private ImageView iv_VideoDetailsActivity_repostButton;
	private VideoView vv_VideoDetailsActivity_videoPlayer;
	MediaController m;
	private ImagesVideoModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);

		// The model must be read before loadVideo, which parses its file path into the player's
		// URI; the "model" extra must hold a serializable ImagesVideoModel or the cast fails.
		model = (ImagesVideoModel) getIntent().getSerializableExtra("model");
		initialize();
		loadVideo();

	}

	private void initialize()
	{
		iv_VideoDetailsActivity_backButton = findViewById(R.id.iv_VideoDetailsActivity_backButton);
		iv_VideoDetailsActivity_shareButton = findViewById(R.id.iv_VideoDetailsActivity_shareButton);
		iv_VideoDetailsActivity_repostButton = findViewById(R.id.iv_VideoDetailsActivity_repostButton);
		vv_VideoDetailsActivity_videoPlayer = findViewById(R.id.vv_VideoDetailsActivity_videoPlayer);

		//	on click listener
		iv_VideoDetailsActivity_backButton.setOnClickListener(this);
		iv_VideoDetailsActivity_shareButton.setOnClickListener(this);
		iv_VideoDetailsActivity_repostButton.setOnClickListener(this);
	}

	private void loadVideo()
	{
		// Attaching a MediaController gives the player its on-screen controls; setVideoURI only
		// sets the source, and playback begins in onResume.
		MediaController mediaController = new MediaController(baseActivity);
		vv_VideoDetailsActivity_videoPlayer.setMediaController(mediaController);
		vv_VideoDetailsActivity_videoPlayer.setVideoURI(Uri.parse(model.getFilePath()));

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_VideoDetailsActivity_backButton:
				onBackPressed();
				break;
			// Repost and share build the same intent; the flag only decides whether the target app
			// is fixed to one package.
			case R.id.iv_VideoDetailsActivity_repostButton:
				shareVideo(true);
				break;
			case R.id.iv_VideoDetailsActivity_shareButton:
				shareVideo(false);
				break;
		}
	}

	private void shareVideo(boolean isWhatsApp)
	{
		//be sure there a file on this path!
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("video/*");
		// With the package set, the chooser is limited to that one app; if it is not installed,
		// startActivity throws ActivityNotFoundException, which the catch below turns into a
		// toast.
		if (isWhatsApp)
			shareIntent.setPackage("com.whatsapp");

		ArrayList<Uri> videos = new ArrayList<>();
		File videoFile = new File(model.getFilePath());

		// FileProvider maps the file path to a content URI under the authority packageName +
		// ".provider"; that authority must match a declared provider whose paths cover the file,
		// or getUriForFile throws IllegalArgumentException.
		videos.add(FileProvider.getUriForFile(baseActivity, this.getPackageName() + ".provider", videoFile));
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videos);
		try
		{
			startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.shareVideo)));

		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(baseActivity, getResources().getString(R.string.whatsappNotInstalled), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs after onCreate, so this call both starts the first playback and
		// restarts it after onPause.
		vv_VideoDetailsActivity_videoPlayer.start();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		vv_VideoDetailsActivity_videoPlayer.pause();
	}
}
