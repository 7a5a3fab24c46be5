/*
 * Shows one page per category in a ViewFlipper, each with its title, solved progress, description
 * and a button that opens ListOfTasksActivity for that category. On every resume it rereads the
 * quality preference, rebuilds the five categories, counts their tasks from each category's stored
 * file, and then builds fresh pages, so the pages are built only after the data they display is
 * ready. Clicks go through one listener by view id: negative ids move the flipper or close the
 * screen, and positive ids pick a category.
 */
package ru.quatatro.interestingtasks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.DecimalFormat;

public class CategoriesActivity extends Activity implements View.OnClickListener 
{
	/**
	 * Recreated by every CreatePage call, so the visible page goes back to the first category
	 * after each resume.
	 */
	ViewFlipper _main_Flipper;
	/**
	 * Sizes _categories and bounds every loop over it; the ids 1 to 5 given in
	 * InitializeCategories must stay within it because onClick indexes by id minus one.
	 */
	private final int CountOfCategory = 5;
	private SharedPreferences _sp;
	Category[] _categories = new Category[CountOfCategory];
	/**
	 * Selects the page background: 1 and 2 pick per-category images, 3 a shared image, and any
	 * other value none; it is overwritten from preferences on each resume.
	 */
	private int _quality = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Settings load first because AddCategory reads _quality, and categories are filled before
		// CreatePage reads them.
		InitializeSettings();
		InitializeCategories();
		CreatePage();
	}
	
	private void InitializeSettings() 
	{
		_sp = PreferenceManager.getDefaultSharedPreferences(this); 
		_sp.getString("quality", "1");
		// A missing preference yields 2; a stored value that is not an integer string makes the
		// Integer constructor throw NumberFormatException.
		_quality = new Integer(_sp.getString("quality", "2"));
	}
	
	private void InitializeCategories()
	{
		// The third argument is both the button's view id and, minus one, the array index used in
		// onClick; the first argument names the stored file and the image folder.
		_categories[0] = new Category ("1", "Категория 1",1, "");
		_categories[1] = new Category ("2", "Категория 2", 2, "");
		_categories[2] = new Category ("3", "Категория 3", 3, "");
		_categories[3] = new Category ("4", "Категория 4", 4,"");
		_categories[4] = new Category ("joke", "Шутливые задачи", 5, "Просто несколько шутливых задачек");
		// Counts are recomputed from storage on every resume, so changes to the stored files since
		// the last visit are reflected.
		for (int i = 0; i < CountOfCategory; i++) 
		{
			SetPercentAndCountOfTasks(_categories[i]);
		}
	}
	
	private void CreatePage() 
	{
		_main_Flipper = new ViewFlipper(this);
		ViewGroup.LayoutParams paramsMain_Flipper = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Replaces the previous content view, discarding pages built on an earlier resume.
		setContentView(_main_Flipper, paramsMain_Flipper);
		
		for (int i = 0; i < CountOfCategory; i++) 
			AddCategory(_categories[i]);
	}
	
	/**
	 * Builds a title-only page from a plain string; qualities 1 to 3 all use the shared
	 * questions.jpg background here.
	 */
	private void AddCategory(String info)
	{
		FrameLayout main_Frame = new FrameLayout(CategoriesActivity.this);
		main_Frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		LinearLayout main_Linear = new LinearLayout(CategoriesActivity.this);
		main_Linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		main_Linear.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout categoryInfo_Linear = new LinearLayout(CategoriesActivity.this);
		categoryInfo_Linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1f));
		categoryInfo_Linear.setOrientation(LinearLayout.VERTICAL);
		categoryInfo_Linear.setGravity(Gravity.CENTER_HORIZONTAL);
		{
			TextView title_TextView = new TextView(CategoriesActivity.this);
			title_TextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			title_TextView.setTextSize(24);
			title_TextView.setText(info);
			categoryInfo_Linear.addView(title_TextView);
		}
		main_Linear.addView(categoryInfo_Linear);
		
		CreateButtonsPannel(main_Linear, 12f);
		
		switch (_quality) 
		{
		case 1:
			new InstallerBackground(main_Frame,"questions.jpg",CategoriesActivity.this);
			break;
		case 2:
			new InstallerBackground(main_Frame,"questions.jpg",CategoriesActivity.this);
			break;
		case 3:
			new InstallerBackground(main_Frame,"questions.jpg",CategoriesActivity.this);
			break;
		default:
			break;

		}
		
		main_Frame.addView(main_Linear);
		_main_Flipper.addView(main_Frame);
	}
	
	private void AddCategory(Category category)
	{
		FrameLayout main_Frame = new FrameLayout(CategoriesActivity.this);
		main_Frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		LinearLayout main_Linear = new LinearLayout(CategoriesActivity.this);
		main_Linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		main_Linear.setOrientation(LinearLayout.VERTICAL);
		
		CreateCategoryInfo(main_Linear, 1f, category);
		
		CreateButtonsPannel(main_Linear, 12f);
		
		// Example: with quality 2 and category "joke" the path is joke/_background.jpg; quality 1
		// gives joke/background.jpg.
		switch (_quality) 
		{
		case 1:
			new InstallerBackground(main_Frame,category._name+"/background.jpg",CategoriesActivity.this);
			break;
		case 2:
			new InstallerBackground(main_Frame,category._name+"/_background.jpg",CategoriesActivity.this);
			break;
		case 3:
			new InstallerBackground(main_Frame,"questions.jpg",CategoriesActivity.this);
			break;
		default:
			break;

		}
		
		// Added after the background setup, so the FrameLayout draws it above anything that setup
		// placed in the frame.
		main_Frame.addView(main_Linear);
		_main_Flipper.addView(main_Frame);
	}
	
	private void CreateCategoryInfo(LinearLayout main_Linear, float weight, Category category) 
	{
		LinearLayout categoryInfo_Linear = new LinearLayout(CategoriesActivity.this);
		categoryInfo_Linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, weight));
		categoryInfo_Linear.setOrientation(LinearLayout.VERTICAL);
		categoryInfo_Linear.setGravity(Gravity.CENTER_HORIZONTAL);
		{
			TextView title_TextView = new TextView(CategoriesActivity.this);
			title_TextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			title_TextView.setTextSize(24);
			title_TextView.setText(category._title);
			
			TextView progress_TextView = new TextView(CategoriesActivity.this);
			progress_TextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Example: 2 solved of 3 shows 66.7 (decimal separator follows the default locale)
			// followed by the two counts.
			progress_TextView.setText("Решено "+CustomFormat(category.GetProcent())+"%"+"\n"+category._countOfSolvedTasks+" из "+category._countOfTasks+" задач");
			
			TextView info_TextView = new TextView(CategoriesActivity.this);
			info_TextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			info_TextView.setText(category._info);
			
			ImageView toGame_Button = new ImageView(CategoriesActivity.this);
			// The category id becomes the view id, which onClick maps back to _categories[id - 1],
			// so it must differ from -1, -2 and -3.
			toGame_Button.setId(category._id);
			toGame_Button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			toGame_Button.setBackgroundResource(R.drawable.totaskslist);
			toGame_Button.setOnClickListener(this);
			
			categoryInfo_Linear.addView(title_TextView);
			categoryInfo_Linear.addView(progress_TextView);
			categoryInfo_Linear.addView(info_TextView);
			categoryInfo_Linear.addView(toGame_Button);
		}
		main_Linear.addView(categoryInfo_Linear);
	}
	
	private void CreateButtonsPannel(LinearLayout main_Linear, float weight) 
	{
		LinearLayout buttonsPannel_Linear = new LinearLayout(CategoriesActivity.this);
		buttonsPannel_Linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, weight));
		buttonsPannel_Linear.setOrientation(LinearLayout.HORIZONTAL);
		{
			ImageView toLeftMember_Button = new ImageView(CategoriesActivity.this);
			// Negative ids are reserved for navigation in onClick and cannot clash with the
			// positive category ids.
			toLeftMember_Button.setId(-1);
			// With wrap-content widths, leftover row width is split 3:1:3 between the left, back
			// and right buttons.
			toLeftMember_Button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			toLeftMember_Button.setBackgroundResource(R.drawable.left);
			toLeftMember_Button.setOnClickListener(this);
			
			ImageView toBack_Button = new ImageView(CategoriesActivity.this);
			toBack_Button.setId(-2);
			toBack_Button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			toBack_Button.setBackgroundResource(R.drawable.to_back);
			toBack_Button.setOnClickListener(this);
			
			ImageView toRightMember_Button = new ImageView(CategoriesActivity.this);
			toRightMember_Button.setId(-3);
			toRightMember_Button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			toRightMember_Button.setBackgroundResource(R.drawable.right);
			toRightMember_Button.setOnClickListener(this);
			
			buttonsPannel_Linear.addView(toLeftMember_Button);
			buttonsPannel_Linear.addView(toBack_Button);
			buttonsPannel_Linear.addView(toRightMember_Button);
		}
		main_Linear.addView(buttonsPannel_Linear);
	}
	
	private Category SetPercentAndCountOfTasks(Category category)
	{
		// Every character of the category's stored string counts as one task and every '+' as a
		// solved one; for example "+-+" gives 3 tasks and 2 solved, and an empty string gives 0
		// and 0.
		FileExplorerManager file = new FileExplorerManager(CategoriesActivity.this, category._name);
		String str = file.ReadFile();
		int count = 0;
		for (int i = 0; i < str.length(); i++) 
		{
			if (str.charAt(i) == '+')
				count++;
		}
		category.AddCountOfTasks(str.length());
		category.AddCountOfSolvedTasks(count);
		return category;
	}
	
	private static String CustomFormat(double value)
	{
		// At most one fractional digit with no forced zeros: 66.666 becomes 66.7 and 50.0 becomes
		// 50.
		DecimalFormat myFormatter = new DecimalFormat("###.#");
		String output = myFormatter.format(value);
		return output;
		
	}

	@Override
	public void onClick(View v) {
		// Ids -1 to -3 come from the navigation panel; any other id is taken as a category id.
		switch (v.getId()) {
		case -1:
			_main_Flipper.showPrevious();
			break;
		case -2:
			finish();
			break;
		case -3:
			_main_Flipper.showNext();
			break;
		default:
			{Intent intentListOfTasks = new Intent(CategoriesActivity.this, ListOfTasksActivity.class);
			// Category ids start at 1, so id 5 ("joke") reads _categories[4]; its name and task
			// count travel as extras under these keys.
			intentListOfTasks.putExtra("Категория",_categories[v.getId()-1]._name);
			intentListOfTasks.putExtra("Количество задач",_categories[v.getId()-1]._countOfTasks);
			startActivity(intentListOfTasks);}
			break;
		}		
	}
	
	 
	

}
