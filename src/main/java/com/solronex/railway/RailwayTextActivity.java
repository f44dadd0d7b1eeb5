/*
 * Shows a titled page of plain text: openPage packs title and content into a bundle and starts the
 * activity, and onCreate reads them back.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;

public class RailwayTextActivity extends BaseFlipActivity
{
	public String title;
	public String content;
	
	@ViewInject(id = R.id.txContent)
	public TextView contentText;
	
	public static void openPage(ActivityLauncher launcher, String title, String content)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("title", title);
		bundle.putSerializable("content", content);
		launcher.qStartActivity(RailwayTextActivity.class, bundle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.railway_text_page);
		title = myBundle.getString("title");
		content = myBundle.getString("content");
		// If either value is missing, the page closes immediately instead of showing an empty
		// page.
		if(title != null && content != null)
		{
			setTitleBar(title, true);
			contentText.setText(content);
		}
		else	
		{
			finish();
		}
	}
}
