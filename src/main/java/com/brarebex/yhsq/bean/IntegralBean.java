/*
 * Summarises a user's points balances as float fields. Some getters cut their value to two decimal
 * places, while the rest return the raw float. The OldAvaInteger accessors are a second name for
 * the OldIntegral field.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class IntegralBean implements Serializable
{
	private float OldIntegral;	//原有积分
	private float incomeSUMAll;
	private float ZengSongPointsSum;
	/** 会员赠送积分总数 */
	private float BoundmemGiveIntegralSum;	
	/** 可消费本金 */
	private float OldIntergralPoints;
	/** 当前结余积分 */
	private float ZengSongBalancePoints;
	
	/** 已消费本金 */
	private float XiaoFeiPointsSum;
	private float IntergralPoints;
	/** 原有的Shopping积分*/
	private float OldShoppingIntegral;
	
	/**
	 * Multiplies by 100, casts to int and divides by 100f, which truncates toward zero. For
	 * example, 12.345f becomes 1234.5, then 1234, then 12.34, and -1.239f becomes -1.23. Values
	 * above about 21474836.47 clamp at the int limit.
	 */
	public float getOldIntergralPoints()
	{
		return (int) (OldIntergralPoints*100)/100f;
	}
	public void setOldIntergralPoints(float oldIntergralPoints)
	{
		OldIntergralPoints = oldIntergralPoints;
	}
	public float getOldIntegral()
	{
		return (int) (OldIntegral*100)/100f;
	}
	public void setOldIntegral(float oldIntegral)
	{
		OldIntegral = oldIntegral;
	}
	public float getOldShoppingIntegral()
	{
		return (int) (OldShoppingIntegral*100)/100f;
	}
	public void setOldShoppingIntegral(float oldShoppingIntegral)
	{
		OldShoppingIntegral = oldShoppingIntegral;
	}
	/**
	 * Reads the same OldIntegral field as getOldIntegral, so a value set through setOldAvaInteger
	 * also shows through getOldIntegral.
	 */
	public float getOldAvaInteger()
	{
		return (int) (OldIntegral*100)/100f;
	}
	/**
	 * The parameter shadows the field, so the this prefix is needed for the assignment to reach
	 * it.
	 */
	public void setOldAvaInteger(float OldIntegral)
	{
		this.OldIntegral = OldIntegral;
	}
	public float getIncomeSUMAll()
	{
		return incomeSUMAll;
	}
	public void setIncomeSUMAll(float incomeSUMAll)
	{
		this.incomeSUMAll = incomeSUMAll;
	}
	public float getZengSongBalancePoints()
	{
		return (int) (ZengSongBalancePoints*100)/100f;
	}
	public void setZengSongBalancePoints(float zengSongBalancePoints)
	{
		ZengSongBalancePoints = zengSongBalancePoints;
	}
	/**
	 * No truncation here, so this sum keeps all its float digits, unlike the cut balances above.
	 */
	public float getXiaoFeiPointsSum()
	{
		return XiaoFeiPointsSum;
	}
	public void setXiaoFeiPointsSum(float xiaoFeiPointsSum)
	{
		XiaoFeiPointsSum = xiaoFeiPointsSum;
	}
	public float getIntergralPoints()
	{
		return IntergralPoints;
	}
	public void setIntergralPoints(float intergralPoints)
	{
		IntergralPoints = intergralPoints;
	}
	public float getZengSongPointsSum()
	{
		return ZengSongPointsSum;
	}
	public void setZengSongPointsSum(float zengSongPointsSum)
	{
		ZengSongPointsSum = zengSongPointsSum;
	}
	public float getBoundmemGiveIntegralSum()
	{
		return BoundmemGiveIntegralSum;
	}
	public void setBoundmemGiveIntegralSum(float boundmemGiveIntegralSum)
	{
		BoundmemGiveIntegralSum = boundmemGiveIntegralSum;
	}
	
	
	
}
