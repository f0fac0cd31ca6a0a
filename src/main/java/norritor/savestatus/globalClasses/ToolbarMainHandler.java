/*
 * Sets up a toolbar that is already part of the activity's layout, with a left button, up to two
 * right buttons and a title. Each constructor stores the icons, title and listener and then calls
 * initialize, which finds the views, sets their images and text, hides any right button whose icon
 * is 0 and routes all clicks to the listener.
 */
package norritor.savestatus.globalClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import norritor.savestatus.R;

public class ToolbarMainHandler implements View.OnClickListener
{
	private ImageView iv_ToolbarLeftIcon_leftButton;
	private ImageView iv_ToolbarLeftIcon_rightButton1;
	private ImageView iv_ToolbarLeftIcon_rightButton2;

	private TextView tv_ToolbarLeftIcon_title;

	private AppCompatActivity activity;
	private int backButtonImage;
	private int rightButtonImage1;
	private int rightButtonImage2;
	private String title;
	private ButtonClickListener listener;

	/**
	 * The listener is called without a null check in onClick, so it must be non-null.
	 */
	public interface ButtonClickListener
	{
		void onLeftButtonClick();

		void onRightButton1Click();

		void onRightButton2Click();
	}

	/*
	 * Constructor for use if only back/ side menu button will be shown
	 * */
	public ToolbarMainHandler(AppCompatActivity activity, int backButtonImage, String title, ButtonClickListener listener)
	{
		this.activity = activity;
		this.backButtonImage = backButtonImage;
		// An icon of 0 means no button: initialize hides that right button.
		rightButtonImage1 = 0;
		rightButtonImage2 = 0;
		this.title = title;
		this.listener = listener;

		initialize();
	}

	/*
	 * Constructor for use if only back/ side menu button will be shown and 1 button
	 * */

	public ToolbarMainHandler(AppCompatActivity activity, int backButtonImage, int rightButtonImage1, String title, ButtonClickListener listener)
	{
		this.activity = activity;
		this.backButtonImage = backButtonImage;
		this.rightButtonImage1 = rightButtonImage1;
		rightButtonImage2 = 0;
		this.title = title;
		this.listener = listener;

		initialize();
	}
	/*
	 * Constructor for use if back/ side menu button and 2 buttons will be shown
	 * */

	public ToolbarMainHandler(AppCompatActivity activity, int backButtonImage, int rightButtonImage1, int rightButtonImage2, String title, ButtonClickListener listener)
	{
		this.activity = activity;
		this.backButtonImage = backButtonImage;
		this.rightButtonImage1 = rightButtonImage1;
		this.rightButtonImage2 = rightButtonImage2;
		this.title = title;
		this.listener = listener;

		initialize();
	}

	/**
	 * Views are looked up in the activity's current content, so the handler must be built after
	 * setContentView and the layout must contain all four IDs, or these calls return null and the
	 * next lines throw.
	 */
	private void initialize()
	{
		iv_ToolbarLeftIcon_leftButton = activity.findViewById(R.id.iv_ToolbarLeftIcon_leftButton);
		iv_ToolbarLeftIcon_rightButton1 = activity.findViewById(R.id.iv_ToolbarLeftIcon_rightButton1);
		iv_ToolbarLeftIcon_rightButton2 = activity.findViewById(R.id.iv_ToolbarLeftIcon_rightButton2);
		tv_ToolbarLeftIcon_title = activity.findViewById(R.id.tv_ToolbarLeftIcon_title);

		iv_ToolbarLeftIcon_leftButton.setImageResource(backButtonImage);
		iv_ToolbarLeftIcon_rightButton1.setImageResource(rightButtonImage1);
		iv_ToolbarLeftIcon_rightButton2.setImageResource(rightButtonImage2);

		tv_ToolbarLeftIcon_title.setText(title);

		// For example, the one-icon constructor stores rightButtonImage2 = 0, so button 1 is
		// VISIBLE and button 2 is GONE.
		iv_ToolbarLeftIcon_rightButton1.setVisibility((rightButtonImage1 != 0) ? View.VISIBLE : View.GONE);
		iv_ToolbarLeftIcon_rightButton2.setVisibility((rightButtonImage2 != 0) ? View.VISIBLE : View.GONE);

		// Hidden buttons also get the listener, but a GONE view takes no touches, so their
		// callbacks do not fire.
		iv_ToolbarLeftIcon_leftButton.setOnClickListener(this);
		iv_ToolbarLeftIcon_rightButton1.setOnClickListener(this);
		iv_ToolbarLeftIcon_rightButton2.setOnClickListener(this);
	}

	public ImageView getImageViewIcon(int whichIcon)
	{
		// A value of 1 returns the first right button and any other value returns the second, so
		// callers can change an icon after construction.
		return (whichIcon == 1) ? iv_ToolbarLeftIcon_rightButton1 : iv_ToolbarLeftIcon_rightButton2;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are told apart by view ID, since all three buttons share this one listener.
		switch (v.getId())
		{
			case R.id.iv_ToolbarLeftIcon_leftButton:
				listener.onLeftButtonClick();
				break;
			case R.id.iv_ToolbarLeftIcon_rightButton1:
				listener.onRightButton1Click();
				break;
			case R.id.iv_ToolbarLeftIcon_rightButton2:
				listener.onRightButton2Click();
				break;
		}

	}
}
