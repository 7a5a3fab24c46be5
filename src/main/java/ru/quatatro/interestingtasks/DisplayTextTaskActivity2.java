package ru.quatatro.interestingtasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.StringTokenizer;

/**
 * Основной класс, в котором происходит работа с вопросами и ответами.
 */
public class DisplayTextTaskActivity2 extends Activity implements View.OnClickListener{

	/** Вопрос. */
	private String _question = new String();
	
	/** Подсказка. */
	private String _hint = new String();
	
	/** Лист с ответами. */
	private String _listOfAnswer = new String();
	
	/** Пояснение. */
	private String _explanation = new String();
	
	/** Путь к файлу с вопросом. */
	private String _fileNameQuestion = new String();
	
	/** Путь к файлу с подсказкой. */
	private String _fileNameHint = new String();
	
	/** Путь к файлу с ответами. */
	private String _fileNameAnswer = new String();
	
	/** Путь к файлу с пояснением. */
	private String _fileNameExplanation = new String();
	
	/** Тип задачи: вопрос. */
	private final String _typeQuestion = "question";
	
	/** Тип задачи: подсказки. */
	private final String _typeHint = "hint";
	
	/** Тип задачи: правильный ответ. */
	private final String _typeAnswer = "answer";
	
	/** Тип задачи: пояснение. */
	private final String _typeExplanation = "explanation";
	
	/** Контекст. */
	private final Context _context = this;
	
	/** Массив с правильными ответами. */
	String _answers[];
	
	/** Количество вариантов ответа. */
	private int _countOfAnswers = 0;
	
	/** Введённый правильный ответ. */
	private String _trueAnswer = new String();
	
	/** Фрейм. */
	private FrameLayout _main_frame;
	
	/** Разметка в целом. */
	private LinearLayout _buttonPannel_linear; 
	
	/** Фрейм с вопросом. */
	private FrameLayout _questionWindow_frame;
	
	/** Разметка для ввода ответа. */
	private LinearLayout _inputField_linearLayout;
	
	/** Функция выхода из активности. */
	private ImageView _toBack_button;
	
	/** Вызов подсказки. */
	private ImageView _hint_button;
	
	/** Вызов меню. */
	private ImageView _toMenu_button;
	
	/** Проверка ответа. */
	private ImageView _entry_button;
	
	/**	Текст с вопросом в окне. */
	private TextView _text;
	
	/** Поле для ввода ответов. */
	private EditText _entryField_editText;
	
	/** Решена ли задача? */
	private boolean _isSolved;
	
	/** Настройки приложения (размер шрифта и качество изображения). */
	private SharedPreferences _sp;
	
	private int _font = 20;
	
	private int _quality = 1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        InitializeData();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	InitializeSettings();
        setContentView(R.layout.display_text_task);
        InitializeViewElements();
        // The page is built anew, so a task solved here shows its answer again.
        if (CheckString(_trueAnswer))
        	ShowAnswer(1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    
    /**
     * Показать ответ и скрыть вид задания.
     * @param status 1 - пользователь только что решил задачу; 2 - показать варианты ответа ранее решённой задачи.
     */
    private void ShowAnswer(int status)
    {
    	_text.setText(_question);
    	_inputField_linearLayout.setVisibility(View.INVISIBLE);
    	_questionWindow_frame.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,	
																 0.08f ));
    	_inputField_linearLayout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,	
																 1f )); 
    	_buttonPannel_linear.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,	
																 0.92f ));
    	_hint_button.setVisibility(View.INVISIBLE);
    	_toMenu_button.setVisibility(View.INVISIBLE);
    	_toBack_button.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
    	_hint_button.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,	
																	 1f ));
    	_toMenu_button.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT,	
																	 1f ));
    	if (status == 1)
    	{
    		// пользователь решил задачу верно
    		_text.append("\n\n\nОтвет: " + _trueAnswer);
    	}
    	else
    	{
    		// показ всех вариантов правильного ответа
    		_text.append("\n\n\nВарианты ответа: ");
    		// Each '|' is shown as " или ", so "a|b" shows "a или b".
    		for (int i=0;i<_listOfAnswer.length();i++)
        	{
        		if (_listOfAnswer.charAt(i) != '|')
        			_text.append(_listOfAnswer.charAt(i) + "");
        		else
        			_text.append(" или ");
        	}
    	}
    	if (CheckString(_explanation))
    		_text.append("\nПояснение: " + _explanation);
    	// The keyboard is hidden because the input field has just been made invisible.
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(_entryField_editText.getWindowToken(), 0);
    }
    
    /** 
     * Инициализация элементов на экране.
     */
    private void InitializeViewElements()
    {
    	_main_frame = (FrameLayout) findViewById(R.id.main_frame);
    	_questionWindow_frame = (FrameLayout) findViewById(R.id.questionWindowFrame);
    	_inputField_linearLayout = (LinearLayout) findViewById(R.id.InputField);
    	_buttonPannel_linear = (LinearLayout) findViewById(R.id.buttonPannelLinear);
    	_toBack_button = (ImageView) findViewById(R.id.toBack);
    	_hint_button = (ImageView) findViewById(R.id.getHint);
    	_toMenu_button = (ImageView) findViewById(R.id.toMenu);
    	_entry_button = (ImageView) findViewById(R.id.entry);
    	_text = (TextView) findViewById(R.id.text);
    	_entryField_editText = (EditText) findViewById(R.id.editText);
    	// These ids must match the cases in onClick: 1 back, 2 hint, 3 check, 4 menu.
    	_toBack_button.setId(1);
    	_hint_button.setId(2);
    	_toMenu_button.setId(4);
    	_entry_button.setId(3);
    	_text.setText(_question);
    	
    	// 1 uses the category's background.jpg, 2 its _background.jpg, and 3 the shared
    	// questions.jpg. Any other value sets no background.
    	switch (_quality)
    	{
    	case 1:
    		new InstallerBackground(_main_frame, getIntent().getStringExtra("Категория") + "/background.jpg", this);
    		break;
    	case 2:
    		new InstallerBackground(_main_frame, getIntent().getStringExtra("Категория") + "/_background.jpg", this);
    		break;
    	case 3:
    		new InstallerBackground(_main_frame, "questions.jpg", this);
    		break;
    	default:
    		break;
    	}
    	
    	if (CheckString(_hint))
    		_hint_button.setBackgroundResource(R.drawable.hint);
    }
    
    /**
     * Инициализация настроечных параметров приложения (размер шрифта, качество изображения).
     */
    private void InitializeSettings()
    {
    	_sp = PreferenceManager.getDefaultSharedPreferences(this);
    	String font = _sp.getString("font", "");
    	// The empty check is needed because CheckWhetherStringIsTheNumber returns true for "".
    	if (!font.equalsIgnoreCase("") && CheckWhetherStringIsTheNumber(font))
    		_font = new Integer(font);
    	
    	// new Integer throws NumberFormatException if the stored value is not a number. A missing
    	// key falls back to "1".
    	_quality = new Integer(_sp.getString("quality", "1"));
    }
    
    /**
     * Проверяет, число ли данная строка
     * @return true - да, false - нет
     */
    private static boolean CheckWhetherStringIsTheNumber(String str)
    {
    	// An empty string passes, since the loop never runs.
    	for (int i=0;i<str.length();i++)
    		if ((str.charAt(i) < '0') || (str.charAt(i) > '9'))
    			return false;
    	return true;
    }
    
    /**
     * Получить имена файлов, с которыми дальнейшая работа.
     */
    public void InitializeData()
    {			
		AssetsManager am = new AssetsManager();
		
		_fileNameQuestion = CreateFileName(_typeQuestion);
		_question = am.ReadFile(_fileNameQuestion, this);
    			
		_fileNameHint = CreateFileName(_typeHint);		
		_hint = am.ReadFile(_fileNameHint, this);
		
		_fileNameAnswer = CreateFileName(_typeAnswer);
		_listOfAnswer = am.ReadFile(_fileNameAnswer, this);
		
		SeparateString(_listOfAnswer );
		
		_fileNameExplanation = CreateFileName(_typeExplanation);
		_explanation = am.ReadFile(_fileNameExplanation, this);
		
		// Only the value 1 marks the task solved. A missing extra counts as 0.
		if (getIntent().getIntExtra("Решённость", 0) == 1)
			_isSolved = true;
		else
			_isSolved = false;
	}
    
    /**
     * Созданить путь к файлу в зависимости от требуемого типа задачи (вопрос, ответ, пояснение, подсказка)
     * @return Путь к файлу с именем.
     */
    private String CreateFileName(String type)
    {
    	String filename = new String();
    	
    	// For category "cat", type "hint" and task 5, this gives "cat/hint/5.txt". A missing task
    	// number gives "0.txt".
    	filename += getIntent().getStringExtra("Категория") + "/";
    	filename += type + "/" ;
    	filename += getIntent().getIntExtra("Номер задачи", 0) + ".txt";
    	
    	return filename;
    }
    
	public void OnDestroy()
    {
    	 super.onDestroy();
    }
    
    /**
     * Показать подсказку по кнопке.
     */
    @SuppressWarnings("deprecation")
	private void ShowHint()
    {
    	if (CheckString(_hint))
    	{
    		Toast toast = Toast.makeText(getApplicationContext(), _hint, 
    				   Toast.LENGTH_LONG);
    				toast.show();
    	}
    	else
    	{
    		Toast toast = Toast.makeText(getApplicationContext(), "Подсказка отсутствует...", 
 				   Toast.LENGTH_SHORT);
    			toast.show();
    	}
    }
    /**
     * Разделение слова ответов в массив для проверки каждаого
     */
    private void SeparateString(String w) // разделение слова ответов в массив для проверки каждаого
    {
    	 StringTokenizer st = new StringTokenizer(w, "|", false);
    	 // The array is sized as separators plus one, but StringTokenizer skips empty tokens, so
    	 // "a||b" gives three slots and only two answers. _countOfAnswers, not the array length,
    	 // marks how many slots are filled.
    	 _answers = new String[ConsiderCountAnswers(w)];
         while (st.hasMoreTokens()) 
         {
             // This relies on _countOfAnswers being 0 on entry, so it runs once per activity
             // instance.
             _answers[_countOfAnswers] = st.nextToken();
             _countOfAnswers++;
         }
    }
    /**
     * Посчитать, сколько в строке ответов
     */
    private static int ConsiderCountAnswers(String w) // посчитать, сколько в строке ответов
    {
    	// Starts at 1 because n separators split n+1 answers: "a|b|c" gives 3. An empty string
    	// still gives 1.
    	int count = 1;
    	for (int i=0;i<w.length();i++)
    		if (w.charAt(i) == '|')
    			count++;
    	return count;		
    }
    /**
     * Сравнивает введённую строку с правильными ответами.
     */
    @SuppressWarnings("deprecation")
	private void CheckAnswer() // сравнение введённой строки с имеющимися ответами
    {
    	// The loop is bounded by _countOfAnswers because slots past it stay null. The match
    	// ignores case but not spaces, so " a" does not match "a".
    	for (int i=0;i<_countOfAnswers;i++)
		{
			if (_entryField_editText.getText().toString().equalsIgnoreCase(_answers[i]))
			{
				// The text is kept as typed, not as stored, and ShowAnswer(1) shows it.
				_trueAnswer = _entryField_editText.getText().toString();
				Toast toast = Toast.makeText(getApplicationContext(), "Правильно", 
						 Toast.LENGTH_SHORT);
						toast.show();
				WriteResult();
				ShowAnswer(1);
				return;
			}
		}
		Toast toast = Toast.makeText(getApplicationContext(), "Неправильно", 
				 Toast.LENGTH_SHORT);
				toast.show();
    }
    /**
     * запись в файл решённость
     */
    private void WriteResult()
    {
    	String w = new String();
		
		FileExplorerManager fileExplorerManager = new FileExplorerManager(this, getIntent().getStringExtra("Категория"));
		w = fileExplorerManager.ReadFile();
		// The whole progress string for the category is read, one character is changed, and the
		// string is written back.
		w = RecordCharInString(getIntent().getIntExtra("Номер задачи", 0), w);
		fileExplorerManager.WriteToFile(w);
    }
    /**
     * запись решённости в строку и возврат готовой строки
     */
    private static String RecordCharInString(int i, String s)
    {
    	String word = new String();
    	// i is the 1-based task number: the character at index i-1 becomes '+', and the length is
    	// kept. For i=3, "abcd" becomes "ab+d". If i is 0 or beyond the length, the string comes
    	// back unchanged.
    	for (int j=0;j<s.length();j++)
    		if (j + 1 == i)
    			word += "+";
    		else
    			word += s.charAt(j) + "";
    	return word;
    }
    /**
     * проверка строки на наличие чего-нибудь
     */
    private static boolean CheckString(String w)
    {
    	// Empty means the item is absent. A null argument throws NullPointerException.
    	if (w.equalsIgnoreCase(""))
    		return false;
    	return true;    			
    }

    	//вызов подсказки, выход из активности, проверка правильности ответов, вызов меню.
    @Override
    public void onClick(View v) {
    	switch (v.getId())
    	{
    	case 1: 
    		finish();
    		break;
    	case 2:
    		ShowHint();
    		break;
    	case 3: 
    		CheckAnswer();
    		break;
    	case 4:
    		// Activity caches the dialog under id 1, so onCreateDialog runs only once.
    		showDialog(1);
    		break;
    	}
	}
    /**
     * создание меню при нажатии на кнопку
     */
    @Override
	protected Dialog onCreateDialog(int id) 
	{
	    final String items[] = {"Настройки", "Показать ответ"};
	    AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Меню");
	    adb.setItems(items, new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int item) 
	        {
	            // == works here only because items holds these same literals, and string literals
	            // are interned. A copied or translated string would never match.
	            if (items[item] == "Настройки")
	            {
	            	 	Intent intent = new Intent(_context, PreferenceTask.class);
		            	startActivity(intent);
	            }
	            if (items[item] == "Показать ответ")
	            {
	            	// _isSolved comes only from the launching intent, so solving the task in this
	            	// screen does not unlock this item.
	            	if (_isSolved)
	            		ShowAnswer(2);
	            	else
	            		Toast.makeText(getApplicationContext(), "Вы ещё не решали эту задачу, ответ недоступен", Toast.LENGTH_SHORT).show();
	            }
	        }
	    });
	    adb.setCancelable(true);
	    return adb.create();
	}
}
