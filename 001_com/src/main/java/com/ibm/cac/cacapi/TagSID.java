package com.ibm.cac.cacapi;

/*! 
*@file
*@addtogroup InternalClasses
*@{
*/
/**
 *Tag for the stream ID.
 *@ingroup InternalClasses
 */
public class TagSID
{
	int	iPHSID;
	int	iSHSID;

	/**
	 * A new stream ID tag starts with both IDs zero.
	 */
	public TagSID()
	{
		iPHSID = 0;
		iSHSID = 0;
	}
}

/* @} */
