/*
 * Holds one category's identity, display text and task counts; callers set the counts, and
 * GetProcent turns them into a solved percentage.
 */
package ru.quatatro.interestingtasks;

public class Category
{
	public String _name;
	public int _countOfTasks;
	public int _countOfSolvedTasks;
	public int _id;
	public String _title;
	public String _info;
	
	Category(String name, String title, int id, String info)
	{
		_name = name;
		_info = info;
		_id = id;
		_title = title;
	}
	
	Category(String name, int countOfTasks)
	{
		_name = name;
		_countOfTasks = countOfTasks;
	}
	
	public void AddCountOfTasks(int count) 
	{
		_countOfTasks = count;
	}
	
	public void AddCountOfSolvedTasks(int count)
	{
		_countOfSolvedTasks = count;
	}
	
	public double GetProcent()
	{
		// Example: 2 of 3 solved gives about 66.67; with zero tasks it returns NaN.
		return (_countOfSolvedTasks/(double)_countOfTasks)*100;
	}
}
